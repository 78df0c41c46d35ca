/*
 * Tests the home list of saved GIFs in AppConstants.GIF_FOLDER, which is emptied before each test.
 * GIFs are written with TestSupport.gifOfSize and given set modification times, and the rows are
 * expected newest first with a "Size: N Kb" label. openList waits until the adapter reports the
 * wanted count and the last row is bound, so row helpers can read any position. The tests cover
 * refresh on resume, confirmed deletion, the empty-folder text and its choice dialog, full-screen
 * viewing, and the ad row placed after seven GIFs.
 */
package com.brivefen.gifmakerPro;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.gifmakerPro.ads.AdsViewHolder;
import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;
import com.brivefen.gifmakerPro.fullscreen.FullScreenActivity;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTest {

    private final File folder = new File(AppConstants.GIF_FOLDER);
    /**
     * Captured once per test instance, so every modification time in a test is offset from the
     * same moment.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void emptyGifFolder() {
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    /**
     * Waits for both the row count and a bound last row; the very tall screen qualifier lets every
     * row bind without scrolling.
     */
    private RecyclerView openList(ActivityController<MainTestActivity> controller, int rows) {
        RecyclerView list = controller.get().findViewById(R.id.rcv);
        TestSupport.idleUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.findViewHolderForAdapterPosition(rows - 1) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String size(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_size)).getText().toString();
    }

    @Test
    public void gifsListNewestFirstWithTheirSizes() throws Exception {
        // Ordering is by modification time, not by name: GIF_3 (10 s old, 3 KB), GIF_2 (20 s, 5
        // KB) and GIF_1 (30 s, 2 KB) give sizes 3, 5, 2 from the top.
        TestSupport.gifOfSize(new File(folder, "GIF_1.gif"), 2, now - 30000);
        TestSupport.gifOfSize(new File(folder, "GIF_3.gif"), 3, now - 10000);
        TestSupport.gifOfSize(new File(folder, "GIF_2.gif"), 5, now - 20000);
        RecyclerView list = openList(Robolectric.buildActivity(MainTestActivity.class).setup(), 3);

        assertEquals("Size: 3 Kb", size(list, 0));
        assertEquals("Size: 5 Kb", size(list, 1));
        assertEquals("Size: 2 Kb", size(list, 2));
    }

    @Test
    public void aGifMadeMeanwhileShowsOnResumeOnce() throws Exception {
        TestSupport.gifOfSize(new File(folder, "GIF_1.gif"), 2, now - 30000);
        File empty = new File(folder, "GIF_0.gif");
        // A zero-byte GIF is expected to be left out, so the first list has one row.
        empty.createNewFile();
        empty.setLastModified(now - 40000);
        ActivityController<MainTestActivity> controller = Robolectric.buildActivity(MainTestActivity.class).setup();
        openList(controller, 1);

        TestSupport.gifOfSize(new File(folder, "GIF_2.gif"), 4, now);
        // After GIF_2 is written, pause and resume must add it at the top as 4 KB. A second resume
        // must not add it twice, keeping 2 rows.
        controller.pause().resume();
        RecyclerView list = openList(controller, 2);
        assertEquals("Size: 4 Kb", size(list, 0));
        controller.pause().resume();
        TestSupport.idleFor(100);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndItsRow() throws Exception {
        File older = TestSupport.gifOfSize(new File(folder, "GIF_1.gif"), 2, now - 20000);
        File newer = TestSupport.gifOfSize(new File(folder, "GIF_2.gif"), 3, now - 10000);
        RecyclerView list = openList(Robolectric.buildActivity(MainTestActivity.class).setup(), 2);

        // Row 0 is the newer file; delete only shows a dialog, and the file stays until the
        // positive button is pressed.
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(newer.exists());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Size: 2 Kb", size(list, 0));
    }

    @Test
    public void anEmptyFolderShowsTheNoGifTextWhoseTapOpensTheChoice() {
        MainTestActivity activity = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        TextView empty = activity.findViewById(R.id.txt_no_gif);
        // The empty text appears only after loading, so the test waits for it to become visible.
        TestSupport.idleUntil("the empty text", () -> empty.getVisibility() == View.VISIBLE);

        empty.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        assertEquals(2, choices.getAdapter().getCount());
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        // The dialog has two choices; item 0 starts NewGalleryctivity, and the start is recorded
        // on the application shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewGalleryctivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fullScreenOpensTheRowsGif() throws Exception {
        TestSupport.gifOfSize(new File(folder, "GIF_1.gif"), 2, now - 20000);
        File newest = TestSupport.gifOfSize(new File(folder, "GIF_2.gif"), 2, now - 10000);
        RecyclerView list = openList(Robolectric.buildActivity(MainTestActivity.class).setup(), 2);

        // Row 0 is the newest GIF, and its path must travel under KEY_FILEPATH.
        row(list, 0).findViewById(R.id.txt_full_screen).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(newest.getAbsolutePath(), next.getStringExtra(AppConstants.KEY_FILEPATH));

        FullScreenActivity fullScreen = Robolectric.buildActivity(FullScreenActivity.class, next).setup().get();
        // The full-screen activity's first content child is expected to be the ImageView that
        // displays the GIF.
        ImageView gif = (ImageView) ((android.view.ViewGroup) fullScreen.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.idleUntil("the GIF", () -> gif.getDrawable() != null);
        assertNotNull(gif.getDrawable());
    }

    @Test
    public void theEighthRowIsAnAdRowAndTheEighthGifFollowsIt() throws Exception {
        File eighth = null;
        // Ages step by 1 s, so GIF_7 is the oldest and the only 3 KB file; it lands at position 8,
        // after the ad row at 7.
        for (int i = 0; i < 8; i++) {
            eighth = TestSupport.gifOfSize(new File(folder, "GIF_" + i + ".gif"), i == 7 ? 3 : 2, now - i * 1000);
        }
        RecyclerView list = openList(Robolectric.buildActivity(MainTestActivity.class).setup(), 9);

        assertTrue(list.findViewHolderForAdapterPosition(7) instanceof AdsViewHolder);
        assertFalse(list.findViewHolderForAdapterPosition(6) instanceof AdsViewHolder);
        assertEquals("Size: 3 Kb", size(list, 8));

        // Deleting the eighth GIF leaves seven, and the list is expected to shrink to 7 rows with
        // no ad row.
        row(list, 8).findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        assertFalse(eighth.exists());
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
