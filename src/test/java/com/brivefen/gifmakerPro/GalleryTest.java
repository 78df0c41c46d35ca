/*
 * Robolectric tests of the two image pickers: NewGalleryctivity, reached through the home screen's
 * choice dialog, and GalleryActivity, opened directly. Before each test, MediaStoreProvider is
 * registered under the MediaStore authority and three PNGs plus one GIF are written into two
 * folders; the grids are then expected to show exactly three images. Helpers build an activity
 * from an intent, wait for its grid to get an adapter, and read adapter counts and the
 * selection-count text. Each test taps grid cells or strip checks, then inspects what the save
 * menu item does. Whether save starts the editor or sets a result depends on the "isfrom" extra
 * and on the static ImageUtils.imageUris list.
 */
package com.brivefen.gifmakerPro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;
import com.brivefen.gifmakerPro.editgif.ImageUtils;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.imagegalley.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import standin.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GalleryTest {

    /**
     * Kept as fields so that tests can compare picked paths with their absolute paths and can
     * reorder the images by modification time.
     */
    private File red, green, blue;

    @Before
    public void deviceImages() throws Exception {
        // The provider is registered before any activity queries images. Red and green go to
        // DCIM/Camera, and blue and moving.gif to Pictures/Screens. The folder test expects a
        // count of 1 for Screens, so moving.gif is expected not to be counted.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File storage = Environment.getExternalStorageDirectory();
        red = TestSupport.png(new File(storage, "DCIM/Camera/red.png"), Color.RED);
        green = TestSupport.png(new File(storage, "DCIM/Camera/green.png"), Color.GREEN);
        blue = TestSupport.png(new File(storage, "Pictures/Screens/blue.png"), Color.BLUE);
        TestSupport.gif(new File(storage, "Pictures/Screens/moving.gif"), 100, Color.RED);
    }

    /** The picker as the make-a-GIF choice opens it. */
    private NewGalleryctivity openPicker() {
        MainTestActivity main = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        // Item 0 of the choice dialog is clicked through its list view, just as a tap on the first
        // choice would do.
        main.showDailog();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        // The intent the home screen actually started is replayed, so the picker gets exactly the
        // extras the home screen sets.
        return open(NewGalleryctivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Sets the activity up and blocks until its grid has an adapter, because the count helpers
     * dereference the adapter directly. The type parameter returns the concrete activity type, so
     * callers can reach picker-only methods.
     */
    private static <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idleUntil("the grid", () -> grid(activity) != null && grid(activity).getAdapter() != null);
        return activity;
    }

    private static RecyclerView grid(AppCompatActivity activity) {
        return activity.findViewById(R.id.recyler_view);
    }

    /**
     * Takes a view id so one helper can read either the main grid (recyler_view) or the bottom
     * strip (recyler_view_bottom). It throws if that list has no adapter yet.
     */
    private static int count(AppCompatActivity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static String countText(AppCompatActivity activity) {
        return ((TextView) activity.findViewById(R.id.select_txt)).getText().toString();
    }

    @Test
    public void imagesOfTwoFoldersAreListedAndAFolderNarrowsTheGrid() {
        NewGalleryctivity picker = openPicker();
        assertEquals(3, count(picker, R.id.recyler_view));

        picker.findViewById(R.id.txt_folders).performClick();
        // The pause lets the folder fragment lay out its rows. The loop only visits attached
        // children, so the Screens row must be on screen; the tall screen qualifier makes room for
        // it.
        TestSupport.idleFor(100);
        // The folder list is the root view of the fragment placed in R.id.container.
        RecyclerView folders = (RecyclerView) picker.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(2, folders.getAdapter().getItemCount());
        for (int i = 0; i < folders.getChildCount(); i++) {
            TextView name = folders.getChildAt(i).findViewById(R.id.folder_name);
            if (name.getText().toString().equals("Screens")) {
                assertEquals("count: 1", ((TextView) folders.getChildAt(i).findViewById(R.id.folder_img_count)).getText().toString());
                folders.getChildAt(i).performClick();
            }
        }
        // The test waits for the grid to shrink to one image instead of asserting right after the
        // click. The one path left must be blue's, the only PNG in Screens.
        TestSupport.idleUntil("the folder's grid", () -> grid(picker) != null && count(picker, R.id.recyler_view) == 1);
        assertEquals(blue.getAbsolutePath(), picker.getImagePojos().get(0).getPath());
    }

    @Test
    public void aTapSelectsWithStripAndCountAndTheStripsCrossDeselects() {
        NewGalleryctivity picker = openPicker();
        TestSupport.tapGridImage(picker, green.getAbsolutePath());
        assertEquals(1, count(picker, R.id.recyler_view_bottom));
        assertEquals("Selected images (1)", countText(picker));

        RecyclerView strip = picker.findViewById(R.id.recyler_view_bottom);
        // Gives the strip time to lay out its single child before getChildAt(0) is read.
        TestSupport.idleFor(50);
        strip.getChildAt(0).findViewById(R.id.txt_check).performClick();
        TestSupport.idleFor(50);
        assertEquals(0, count(picker, R.id.recyler_view_bottom));
        assertEquals("Selected images (0)", countText(picker));
        // Checks the activity's own selection list as well as the views, so unchecking in the
        // strip must also remove the pick from the data.
        assertTrue(picker.getSelectedUris().isEmpty());
    }

    @Test
    public void saveOpensTheEditorWithThePickedPaths() {
        NewGalleryctivity picker = openPicker();
        // Red is tapped before blue, and the extra is expected to list them in that same order,
        // with "isfrom" set to 10.
        TestSupport.tapGridImage(picker, red.getAbsolutePath());
        TestSupport.tapGridImage(picker, blue.getAbsolutePath());
        shadowOf(picker).clickMenuItem(R.id.action_save);

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(EdiImagesActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(10, editor.getIntExtra("isfrom", 0));
        assertEquals(Arrays.asList(red.getAbsolutePath(), blue.getAbsolutePath()),
                editor.getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS));
    }

    @Test
    public void fromTheEditorSaveReturnsOnlyTheNewPicksWithResult11111() {
        // ImageUtils.imageUris is static, so red counts as already picked when the picker opens;
        // the strip then shows it, giving 1. Green is the only new pick, so the result list holds
        // green alone, the result code is 11111, and the activity finishes.
        ImageUtils.imageUris = new ArrayList<>(Arrays.asList(red.getAbsolutePath()));
        NewGalleryctivity picker = open(NewGalleryctivity.class,
                new Intent().setClassName("com.brivefen.gifmakerPro", NewGalleryctivity.class.getName()).putExtra("isfrom", 8));
        assertEquals(1, count(picker, R.id.recyler_view_bottom));
        TestSupport.tapGridImage(picker, green.getAbsolutePath());
        shadowOf(picker).clickMenuItem(R.id.action_save);

        assertEquals(11111, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(green.getAbsolutePath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void fromAnEditorWithNoFramesBothPickersReturnTheNewPicks() {
        ImageUtils.imageUris = new ArrayList<>();
        // Each activity is given new Intent(add), a copy carrying "isfrom" 8. Both pickers
        // therefore start from identical extras without sharing one intent object.
        Intent add = new Intent().putExtra("isfrom", 8);
        NewGalleryctivity picker = open(NewGalleryctivity.class, new Intent(add).setClassName("com.brivefen.gifmakerPro", NewGalleryctivity.class.getName()));
        TestSupport.tapGridImage(picker, green.getAbsolutePath());
        shadowOf(picker).clickMenuItem(R.id.action_save);
        assertEquals(11111, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(green.getAbsolutePath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS));

        GalleryActivity gallery = open(GalleryActivity.class, new Intent(add).setClassName("com.brivefen.gifmakerPro", GalleryActivity.class.getName()));
        // The flat gallery's grid gets its adapter before the images arrive, so the test also
        // waits for the count to reach 3.
        TestSupport.idleUntil("the images", () -> count(gallery, R.id.recyler_view) == 3);
        TestSupport.idleFor(50);
        grid(gallery).getChildAt(0).findViewById(R.id.img).performClick();
        shadowOf(gallery).clickMenuItem(R.id.action_save);
        assertEquals(11111, shadowOf(gallery).getResultCode());
        assertEquals(1, shadowOf(gallery).getResultIntent().getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS).size());
    }

    /**
     * A cell counts as checked when its txt_check text equals the font_check string. The position
     * must already have a bound view holder, or this dereferences null.
     */
    private static boolean checked(GalleryActivity gallery, int position) {
        TextView check = grid(gallery).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_check);
        return check.getText().toString().equals(gallery.getString(R.string.font_check));
    }

    @Test
    public void theFlatGalleryFromTheEditorChecksItsImageAndTheStripUnchecksNoOther() {
        // Ages are 30 s for red, 20 s for green and 10 s for blue. With newest first the grid
        // order is blue 0, green 1 and red 2, so the pre-picked red is checked at position 2.
        long now = System.currentTimeMillis();
        red.setLastModified(now - 30000);
        green.setLastModified(now - 20000);
        blue.setLastModified(now - 10000);
        ImageUtils.imageUris = new ArrayList<>(Arrays.asList(red.getAbsolutePath()));
        GalleryActivity gallery = open(GalleryActivity.class,
                new Intent().setClassName("com.brivefen.gifmakerPro", GalleryActivity.class.getName()).putExtra("isfrom", 8));
        TestSupport.idleUntil("the images", () -> count(gallery, R.id.recyler_view) == 3);
        TestSupport.idleFor(50);
        assertTrue(checked(gallery, 2));

        // Tapping position 0 (blue) adds a second pick, giving "(2)". Unchecking strip position 0
        // (red, the preseeded path) drops the count to 1 but must leave blue checked in the grid.
        grid(gallery).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        assertEquals("Selected images (2)", countText(gallery));
        RecyclerView strip = gallery.findViewById(R.id.recyler_view_bottom);
        TestSupport.idleFor(50);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_check).performClick();
        TestSupport.idleFor(50);
        assertEquals("Selected images (1)", countText(gallery));
        assertTrue(checked(gallery, 0));
    }

    @Test
    public void saveWithNothingPickedShowsTheToast() {
        NewGalleryctivity picker = openPicker();
        // With nothing picked, save only shows a toast and starts no activity.
        shadowOf(picker).clickMenuItem(R.id.action_save);
        assertEquals("Please select images", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void theFlatGalleryListsSelectsAndSaves() {
        // With no "isfrom" extra, save starts EdiImagesActivity instead of returning a result.
        GalleryActivity gallery = open(GalleryActivity.class,
                new Intent().setClassName("com.brivefen.gifmakerPro", GalleryActivity.class.getName()));
        TestSupport.idleUntil("the images", () -> count(gallery, R.id.recyler_view) == 3);
        TestSupport.idleFor(50);
        grid(gallery).getChildAt(0).findViewById(R.id.img).performClick();
        assertEquals("Selected images (1)", countText(gallery));
        shadowOf(gallery).clickMenuItem(R.id.action_save);

        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EdiImagesActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS).size());

        // This set-up comes before the more-apps item is clicked. That item is then expected to
        // start an intent whose data is a store search for the publisher.
        TestSupport.browserWithoutStore();
        shadowOf(gallery).clickMenuItem(R.id.action_more_apps);
        assertEquals("https://play.google.com/store/search?q=pub:SampleDeveloper", shadowOf(gallery).getNextStartedActivity().getDataString());
    }
}
