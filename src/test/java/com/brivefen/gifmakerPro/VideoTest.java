/*
 * Follows a video through to a GIF. A clip picked from the launcher's dialog opens the trimmer,
 * and a range dragged on its seek bar is handed to the image editor as start and end milliseconds.
 * The saved GIF must hold only frames from that range. A file that is not a video and the
 * trimmer's time format are checked on their own; clips are written with jcodec, and touches are
 * sent straight to the seek bar view.
 */
package com.brivefen.gifmakerPro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.savegif.SaveGifActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.video.K4LVideoTrimmer;
import com.brivefen.gifmakerPro.video.VideoTrimmerActivity;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** A 3 s MP4 at 10 frames a second: red for the first second, green for the second, blue for the third. */
    private static File video() throws Exception {
        File file = new File(Files.createTempDirectory("video").toFile(), "clip.mp4");
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
        int[][] colors = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}};
        for (int frame = 0; frame < 30; frame++) {
            Picture picture = Picture.create(64, 48, ColorSpace.RGB);
            byte[] data = picture.getPlaneData(0);
            // Each frame fills its one interleaved RGB plane: i % 3 picks R, G or B, and frame /
            // 10 picks the colour, so frames 0 to 9 are red, 10 to 19 green and 20 to 29 blue.
            for (int i = 0; i < data.length; i++) {
                // jcodec keeps 8-bit samples as signed bytes offset by 128, so 255 is stored as
                // 127 and 0 as -128.
                data[i] = (byte) (colors[frame / 10][i % 3] - 128);
            }
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
        return file;
    }

    private static void drag(View bar, float fromX, float toX) {
        // One down, one move and one up, all at y 5 and 10 ms apart, so the bar sees a single drag
        // of a thumb from fromX to toX.
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    @Test
    public void aRangeChosenOnTheTrimmerBecomesAGifOfThatRangesFrames() throws Exception {
        File video = video();
        MainTestActivity main = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        main.showDailog();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog's second choice is expected to open a chooser, whose result is then faked
        // with the clip's file URI.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        Intent trim = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), trim.getComponent().getClassName());
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, trim).setup().get();
        TestSupport.idleFor(50);
        assertEquals("00:03", ((TextView) trimmer.findViewById(R.id.txt_end)).getText().toString());
        View bar = trimmer.findViewById(R.id.range_seek_bar);
        // The left thumb goes to 40% of the width and the right thumb to 60%, which on the 3 s
        // clip is about 1200 ms and 1800 ms. Both labels show 00:01 because the label keeps whole
        // seconds.
        drag(bar, 0, bar.getWidth() * 0.4f);
        drag(bar, bar.getWidth(), bar.getWidth() * 0.6f);
        assertEquals("00:01", ((TextView) trimmer.findViewById(R.id.txt_start)).getText().toString());
        assertEquals("00:01", ((TextView) trimmer.findViewById(R.id.txt_end)).getText().toString());

        trimmer.findViewById(R.id.txt_save).performClick();
        Intent edit = shadowOf(trimmer).getNextStartedActivity();
        int from = edit.getIntExtra(AppConstants.FROM_TIME, -1);
        int to = edit.getIntExtra(AppConstants.END_TIME, -1);
        assertEquals(0, edit.getIntExtra(AppConstants.IS_FROM, -1));
        assertEquals(video.getAbsolutePath(), edit.getStringExtra(AppConstants.TRIM_VIDEO_PATH));
        // Allows 100 ms either side of 1200 and 1800, and the failure message shows the range that
        // was sent.
        assertTrue(from + ".." + to, from > 1100 && from < 1300 && to > 1700 && to < 1900);

        EdiImagesActivity editor = Robolectric.buildActivity(EdiImagesActivity.class, edit).setup().get();
        // The progress view is expected to be gone once the editor has taken the frames from the
        // video.
        TestSupport.idleUntil("the frames", () -> editor.findViewById(R.id.progress).getVisibility() == View.GONE);
        EditorTest.save(editor);
        // One frame every 150 ms of the range, both ends included: for 1200..1800 that is 600 /
        // 150 + 1 = 5 frames, all green because the range lies in the clip's second second.
        int[] greens = new int[(to - from) / 150 + 1];
        Arrays.fill(greens, Color.GREEN);
        EditorTest.assertFrames(TestSupport.readGif(new File(SaveGifActivity.filePath)), greens);
    }

    @Test
    public void aFileThatIsNoVideoShowsTheTrimmersError() throws Exception {
        // A PNG saved under an .mp4 name, so only its content shows that it is not a video.
        File notVideo = TestSupport.png(new File(Files.createTempDirectory("video").toFile(), "clip.mp4"), Color.RED);
        Intent trim = new Intent().setClassName("com.brivefen.gifmakerPro", VideoTrimmerActivity.class.getName())
                .putExtra(AppConstants.EXTRA_VIDEO_PATH, notVideo.getAbsolutePath());
        Robolectric.buildActivity(VideoTrimmerActivity.class, trim).setup();
        assertEquals("Can't read the video " + notVideo.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timesShowAsMinutesAndSecondsWithHoursWhenThereAreAny() {
        // 65000 ms is 65 s, shown as 01:05; 3725000 ms is 1 h 2 min 5 s, and the hour takes no
        // leading zero.
        assertEquals("01:05", K4LVideoTrimmer.stringForTime(65000));
        assertEquals("1:02:05", K4LVideoTrimmer.stringForTime(3725000));
    }
}
