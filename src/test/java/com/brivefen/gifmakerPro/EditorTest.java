package com.brivefen.gifmakerPro;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brivefen.gifmakerPro.animatedgifs.decoder.GifDecoder;
import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;
import com.brivefen.gifmakerPro.editgif.ImageUtils;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.imagegalley.GalleryActivity;
import com.brivefen.gifmakerPro.savegif.SaveGifActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import standin.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class EditorTest {

    private final File storage = Environment.getExternalStorageDirectory();
    private final File gifFolder = new File(AppConstants.GIF_FOLDER);

    @Before
    public void emptyGifFolder() {
        gifFolder.mkdirs();
        for (File file : gifFolder.listFiles()) {
            file.delete();
        }
    }

    /** The editor as the picker's save opens it, with its frames made. */
    static EdiImagesActivity openEditor(Intent intent, int frames) {
        EdiImagesActivity editor = Robolectric.buildActivity(EdiImagesActivity.class, intent).setup().get();
        TestSupport.idleUntil(frames + " frames", () -> editor.findViewById(R.id.progress).getVisibility() == View.GONE
                && ImageUtils.imageUris.size() == frames);
        return editor;
    }

    /** The picker's intent to the editor, with one image of each colour. */
    private Intent editImages(int... colors) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            paths.add(TestSupport.png(new File(storage, "DCIM/Camera/" + i + ".png"), colors[i]).getAbsolutePath());
        }
        return new Intent().setClassName("com.brivefen.gifmakerPro", EdiImagesActivity.class.getName())
                .putExtra("isfrom", 10).putStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS, paths);
    }

    private EdiImagesActivity openEditor(int... colors) throws Exception {
        return openEditor(editImages(colors), colors.length);
    }

    /** Saves in the editor and waits for SaveGifActivity to show the GIF. */
    static SaveGifActivity save(EdiImagesActivity editor) {
        editor.findViewById(R.id.txt_save).performClick();
        return saved(editor);
    }

    private static ActivityController<SaveGifActivity> saving(EdiImagesActivity editor) {
        TestSupport.idleUntil("SaveGifActivity", () -> shadowOf(editor).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SaveGifActivity.class, shadowOf(editor).getNextStartedActivity()).setup();
    }

    private static SaveGifActivity saved(EdiImagesActivity editor) {
        SaveGifActivity saving = saving(editor).get();
        TestSupport.idleUntil("the GIF", () -> saving.findViewById(R.id.rr_show).getVisibility() == View.VISIBLE);
        return saving;
    }

    static void assertFrames(GifDecoder gif, int... colors) {
        assertEquals(colors.length, gif.getFrameCount());
        for (int i = 0; i < colors.length; i++) {
            int pixel = gif.getFrame(i).getPixel(5, 5);
            assertTrue("frame " + i + ": " + Integer.toHexString(pixel), TestSupport.near(colors[i], pixel));
        }
    }

    private static void click(RecyclerView list, int position, int view) {
        TestSupport.idleFor(50);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
        TestSupport.idleFor(50);
    }

    @Test
    public void threeImagesBecomeAGifWithTheirColours() throws Exception {
        SaveGifActivity saving = save(openEditor(Color.RED, Color.GREEN, Color.BLUE));
        File gif = new File(SaveGifActivity.filePath);
        assertEquals(gifFolder, gif.getParentFile());
        assertFrames(TestSupport.readGif(gif), Color.RED, Color.GREEN, Color.BLUE);

        TestSupport.idleFor(50);
        RecyclerView apps = saving.findViewById(R.id.apps);
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("market://details?id=brivefen.applocker", shadowOf(saving).getNextStartedActivity().getDataString());

        TestSupport.browserWithoutStore();
        shadowOf(saving).clickMenuItem(R.id.action_more_apps);
        assertEquals("https://play.google.com/store/search?q=pub:SamplePublisher", shadowOf(saving).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFrameRemovedInTheEditStripLeavesTheGifOneFrameShorter() throws Exception {
        EdiImagesActivity editor = openEditor(Color.RED, Color.GREEN, Color.BLUE);
        click(editor.findViewById(R.id.rcv), 1, R.id.txt_check);
        assertEquals(2, ImageUtils.imageUris.size());

        save(editor);
        assertFrames(TestSupport.readGif(new File(SaveGifActivity.filePath)), Color.RED, Color.BLUE);
    }

    @Test
    public void anImageThatCannotBeReadIsLeftOutOfTheFrames() throws Exception {
        Intent intent = editImages(Color.RED, Color.BLUE);
        ArrayList<String> paths = intent.getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS);
        File broken = new File(storage, "DCIM/Camera/broken.png");
        Files.write(broken.toPath(), "not an image".getBytes());
        paths.add(1, broken.getAbsolutePath());
        intent.putStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS, paths);

        save(openEditor(intent, 2));
        assertFrames(TestSupport.readGif(new File(SaveGifActivity.filePath)), Color.RED, Color.BLUE);
    }

    @Test
    public void aStripRowReboundBeforeItsLoadEndsShowsItsNewFrame() throws Exception {
        EdiImagesActivity editor = openEditor(Color.RED, Color.GREEN);
        Bitmap large = Bitmap.createBitmap(2400, 2400, Bitmap.Config.ARGB_8888);
        large.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(ImageUtils.imageUris.get(0))) {
            large.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView strip = editor.findViewById(R.id.rcv);
        TestSupport.idleFor(50);
        RecyclerView.ViewHolder row = strip.findViewHolderForAdapterPosition(0);
        strip.getAdapter().bindViewHolder(row, 0);
        strip.getAdapter().bindViewHolder(row, 1);

        ImageView image = row.itemView.findViewById(R.id.img_rc);
        TestSupport.idleUntil("a frame", () -> image.getDrawable() != null);
        TestSupport.idleFor(1500);
        assertTrue(TestSupport.near(Color.GREEN, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1)));
    }

    @Test
    public void imagesAddedThroughTheEditStripJoinTheKeptFrames() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File yellow = TestSupport.png(new File(storage, "Pictures/yellow.png"), Color.YELLOW);
        EdiImagesActivity editor = openEditor(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE);
        click(editor.findViewById(R.id.rcv), 0, R.id.txt_check);
        click(editor.findViewById(R.id.rcv), 0, R.id.txt_check);

        editor.findViewById(R.id.edt_txt).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(8, pick.getIntExtra("isfrom", 0));
        NewGalleryctivity picker = Robolectric.buildActivity(NewGalleryctivity.class, pick).setup().get();
        TestSupport.idleUntil("the grid", () -> picker.findViewById(R.id.recyler_view) != null);
        TestSupport.tapGridImage(picker, yellow.getAbsolutePath());
        shadowOf(picker).clickMenuItem(R.id.action_save);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.idleUntil("3 frames", () -> ImageUtils.imageUris.size() == 3
                && editor.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(3, ((RecyclerView) editor.findViewById(R.id.rcv)).getAdapter().getItemCount());

        save(editor);
        assertFrames(TestSupport.readGif(new File(SaveGifActivity.filePath)), Color.BLUE, Color.WHITE, Color.YELLOW);
    }

    @Test
    public void aTintAndAMaskChosenBeforeTheLastFrameChangeEverySavedFrame() throws Exception {
        Semaphore decodes = new Semaphore(1);
        ShadowMediaStoreImages.decodes = decodes;
        EdiImagesActivity editor = Robolectric.buildActivity(EdiImagesActivity.class, editImages(Color.WHITE, Color.WHITE, Color.WHITE)).setup().get();
        TestSupport.idleUntil("the first frame", () -> ImageUtils.imageUris.size() == 1);
        editor.findViewById(R.id.tab_filter).performClick();
        TestSupport.idleFor(50);
        click(editor.findViewById(R.id.filter_rcv), 0, R.id.image);
        editor.findViewById(R.id.tab_shapes).performClick();
        TestSupport.idleFor(50);
        click(editor.findViewById(R.id.filter_rcv), 0, R.id.image);

        editor.findViewById(R.id.txt_save).performClick();
        decodes.release(2);
        ShadowMediaStoreImages.decodes = null;
        saved(editor);
        GifDecoder gif = TestSupport.readGif(new File(SaveGifActivity.filePath));
        assertEquals(3, gif.getFrameCount());
        for (int i = 0; i < 3; i++) {
            Bitmap frame = gif.getFrame(i);
            int inside = frame.getPixel(10, 9);
            assertTrue(i + ": " + Integer.toHexString(inside), Color.red(inside) > 230 && Color.green(inside) < 225 && Color.blue(inside) < 225);
            assertTrue(TestSupport.near(Color.BLACK, frame.getPixel(0, 0)));
        }
    }

    @Test
    public void theSepiaRowTonesTheSavedFrames() throws Exception {
        EdiImagesActivity editor = openEditor(Color.BLUE);
        editor.findViewById(R.id.tab_filter).performClick();
        TestSupport.idleFor(50);
        RecyclerView filters = editor.findViewById(R.id.filter_rcv);
        filters.scrollToPosition(7);
        click(filters, 7, R.id.image);

        save(editor);
        int pixel = TestSupport.readGif(new File(SaveGifActivity.filePath)).getFrame(0).getPixel(5, 5);
        assertTrue(Integer.toHexString(pixel), TestSupport.near(Color.rgb(35, 29, 23), pixel));
    }

    @Test
    public void deleteRemovesTheGif() throws Exception {
        SaveGifActivity saving = save(openEditor(Color.RED));
        File gif = new File(SaveGifActivity.filePath);
        assertTrue(gif.exists());

        saving.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        assertFalse(gif.exists());
        assertTrue(saving.isFinishing());
    }

    @Test
    public void framesThatEndWhileTheSaveScreenIsPausedStillBecomeItsGif() throws Exception {
        Semaphore decodes = new Semaphore(1);
        ShadowMediaStoreImages.decodes = decodes;
        EdiImagesActivity editor = Robolectric.buildActivity(EdiImagesActivity.class, editImages(Color.RED, Color.GREEN)).setup().get();
        TestSupport.idleUntil("the first frame", () -> ImageUtils.imageUris.size() == 1);
        editor.findViewById(R.id.txt_save).performClick();
        ActivityController<SaveGifActivity> saving = saving(editor);
        saving.pause().resume();

        decodes.release();
        ShadowMediaStoreImages.decodes = null;
        TestSupport.idleUntil("the GIF", () -> saving.get().findViewById(R.id.rr_show).getVisibility() == View.VISIBLE);
        assertFrames(TestSupport.readGif(new File(SaveGifActivity.filePath)), Color.RED, Color.GREEN);
    }

    @Test
    public void aGifThatCannotBeWrittenClosesTheSaveScreenWithAMessage() throws Exception {
        EdiImagesActivity editor = openEditor(Color.RED);
        gifFolder.delete();
        Files.write(gifFolder.toPath(), new byte[0]);
        try {
            editor.findViewById(R.id.txt_save).performClick();
            SaveGifActivity saving = saving(editor).get();
            TestSupport.idleUntil("the save screen to close", saving::isFinishing);
            assertEquals("gif could not be saved", ShadowToast.getTextOfLatestToast());
            assertEquals(null, SaveGifActivity.filePath);
        } finally {
            gifFolder.delete();
            gifFolder.mkdirs();
        }
    }

    @Test
    public void aSaveAfterACancelDuringEncodingMakesItsGif() throws Exception {
        int[] reds = new int[30];
        Arrays.fill(reds, Color.RED);
        EdiImagesActivity editor = openEditor(reds);
        editor.findViewById(R.id.txt_save).performClick();
        ActivityController<SaveGifActivity> cancelled = saving(editor);
        cancelled.get().findViewById(R.id.txt_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        cancelled.pause().stop().destroy();
        TestSupport.idleUntil("the encoding to stop", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(trace -> Arrays.stream(trace).anyMatch(frame -> frame.getMethodName().equals("createGifImage"))));
        assertTrue("frames left when cancelled: " + SaveGifActivity.framesLeft, SaveGifActivity.framesLeft > 0);

        save(openEditor(Color.GREEN));
        assertFrames(TestSupport.readGif(new File(SaveGifActivity.filePath)), Color.GREEN);
    }
}
