/*
 * Tests the search tab against a GifSearchServer that serves the GIFs in a temporary folder. Its
 * address is stored under GIFFY_SERVER before each test, and the server is stopped after. File
 * names carry the words the searches match: "funny" hits two files, "dog" two and "cat" one, while
 * the trending list is expected to show all three. Helpers open the tab on a freshly built
 * activity, wait for an exact row count and pick a dialog choice by position. Connectivity is
 * switched off by setting the shadow's active network to null and switched back on with the
 * NetworkInfo saved at construction.
 */
package com.brivefen.gifmakerPro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.gifmakerPro.ads.AdsViewHolder;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.GifSearchServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GiffyTest {

    /**
     * A fresh temporary folder for each test; a test may add files before calling openSearch so
     * that the server lists them.
     */
    private File gifs;
    private GifSearchServer server;
    private MainTestActivity activity;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        gifs = Files.createTempDirectory("gifs").toFile();
        TestSupport.gif(new File(gifs, "funny_cat.gif"), 100, Color.RED, Color.GREEN);
        TestSupport.gif(new File(gifs, "cute_dog.gif"), 100, Color.BLUE);
        TestSupport.gif(new File(gifs, "funny_dog.gif"), 100, Color.YELLOW);
        server = new GifSearchServer(gifs);
        // The address is saved before any activity is built, so the search tab is pointed at the
        // local server from its first load.
        AppSharedPrefreance.saveStringPrefernce(AppSharedPrefreance.GIFFY_SERVER, server.getAddress());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void openSearch() {
        // A new activity is built on each call, so calling openSearch twice acts like reopening
        // the screen. The remembered-category test relies on this.
        activity = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        activity.findViewById(R.id.tab_search).performClick();
        TestSupport.idleFor(100);
        list = activity.findViewById(R.id.rcv_giffy);
    }

    private void waitForRows(int rows) {
        // The adapter count includes ad rows, so nine results are waited for as 10 rows.
        TestSupport.idleUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    private void chooseCategory(int position) {
        activity.findViewById(R.id.select_txt).performClick();
        TestSupport.idleFor(100);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position is passed as both position and id, matching what a real tap on that list
        // row reports.
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        TestSupport.idleFor(100);
    }

    @Test
    public void trendingLoadsAtStartAndACategoryFromTheDialogLoadsAndIsRemembered() {
        openSearch();
        waitForRows(3);
        assertEquals("trending", ((TextView) activity.findViewById(R.id.select_txt)).getText().toString());

        chooseCategory(1);
        waitForRows(2);
        assertEquals("Funny", ((TextView) activity.findViewById(R.id.select_txt)).getText().toString());
        // The chosen category is stored under "GIFFY_CUREENT", so the second openSearch loads
        // Funny's 2 rows rather than trending's 3.
        assertEquals("Funny", AppSharedPrefreance.fetchStringPrefernce("GIFFY_CUREENT", null));

        openSearch();
        waitForRows(2);
    }

    @Test
    public void aTypedSearchLoadsItsResultsAndClearClosesTheBar() {
        openSearch();
        waitForRows(3);
        // Choice 5 switches to typed search: the search bar parent_rr appears and the category
        // text is hidden.
        chooseCategory(5);
        View bar = activity.findViewById(R.id.parent_rr);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.select_txt).getVisibility());

        EditText text = activity.findViewById(R.id.serch_text);
        text.setText("dog");
        // Both the keyboard's search action and the txt_search button run a search. "dog" matches
        // cute_dog and funny_dog, giving 2 rows, and "cat" matches only funny_cat, giving 1.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(2);
        text.setText("cat");
        activity.findViewById(R.id.txt_search).performClick();
        waitForRows(1);

        activity.findViewById(R.id.txt_clr).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_txt).getVisibility());
    }

    @Test
    public void nineResultsKeepTheirRowsBesideTheAdRow() throws Exception {
        // Six more files make nine results. Ten rows are then expected, with position 7 an ad row,
        // so results fill 0 to 6 and 8 to 9.
        for (int i = 0; i < 6; i++) {
            TestSupport.gif(new File(gifs, "more_" + i + ".gif"), 100, Color.GRAY);
        }
        openSearch();
        waitForRows(10);
        // Scrolling to the last row makes the rows near the end bind, so position 7 has a view
        // holder to test.
        list.scrollToPosition(9);
        TestSupport.idleUntil("the last row", () -> list.findViewHolderForAdapterPosition(9) != null);
        assertTrue(list.findViewHolderForAdapterPosition(7) instanceof AdsViewHolder);
    }

    /**
     * Set up per test instance. network keeps the original NetworkInfo so a test can restore it
     * after setting the active network to null.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();

    @Test
    public void noNetworkShowsTheNoInternetTextAndACategoryLoadsOnceItIsBack() {
        // Connectivity is cut before the tab opens, so the first load sees no network and leaves
        // the list empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openSearch();
        assertEquals("No internet connection", ((TextView) activity.findViewById(R.id.no_txt)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        chooseCategory(1);
        waitForRows(2);
    }

    @Test
    public void playDownloadsTheGifOnceAndAnimatesIt() throws Exception {
        openSearch();
        waitForRows(3);
        TestSupport.idleUntil("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ImageView image = row.findViewById(R.id.img_thumb);
        // Downloads are expected in BrivefenGIFMaker/Download on external storage; the later count
        // checks rely on it holding one file.
        File downloads = new File(Environment.getExternalStorageDirectory(), "BrivefenGIFMaker/Download");

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The first play tap happens offline: the bottom bar stays visible and no file is written,
        // which is why one download is expected after the online tap.
        row.findViewById(R.id.img_gif).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.bootom).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        row.findViewById(R.id.img_gif).performClick();
        TestSupport.idleUntil("the download", () -> downloads.listFiles() != null && downloads.listFiles().length == 1
                && row.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Row 0 is expected to be cute_dog, and the downloaded file must match its bytes exactly.
        assertArrayEquals(Files.readAllBytes(new File(gifs, "cute_dog.gif").toPath()),
                Files.readAllBytes(downloads.listFiles()[0].toPath()));
        TestSupport.idleUntil("the animation", () -> image.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);

        // Tapping the image and then play again must reuse the downloaded file: the folder still
        // holds one file and the image keeps a drawable.
        image.performClick();
        row.findViewById(R.id.img_gif).performClick();
        TestSupport.idleFor(300);
        assertEquals(1, downloads.listFiles().length);
        assertNotNull(image.getDrawable());

        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addDataType("image/*");
        TestSupport.install(new ComponentName("com.whatsapp", "com.whatsapp.Share"), images);
        row.findViewById(R.id.txt_share_whatsApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(downloads.listFiles()[0]), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // From these targets on, a phone refuses a file:// stream and storage without a runtime grant.
        assertTrue(activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M);
    }

    @Test
    public void aRowReboundWhileItsGifDownloadsShowsItsNewItem() {
        openSearch();
        waitForRows(3);
        TestSupport.idleUntil("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        View row = holder.itemView;
        File downloads = new File(Environment.getExternalStorageDirectory(), "BrivefenGIFMaker/Download");

        row.findViewById(R.id.img_gif).performClick();
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_gif).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.bootom).getVisibility());

        TestSupport.idleUntil("the download", () -> downloads.listFiles() != null && downloads.listFiles().length == 1
                && row.findViewById(R.id.progress).getVisibility() == View.GONE);
        TestSupport.idleFor(300);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_gif).getVisibility());
        assertFalse(((ImageView) row.findViewById(R.id.img_thumb)).getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);
    }
}
