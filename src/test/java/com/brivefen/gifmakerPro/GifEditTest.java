/*
 * Runs one end-to-end check of editing an existing GIF. The GIF folder is emptied and a
 * three-frame GIF (red, green, blue, delay 200) is written, then passed through TestSupport.padTo
 * with 4. The edit button on the first home row must start an intent with IS_FROM 2. EditorTest
 * helpers open that intent expecting 3 frames and later save it. Unchecking frame 1 leaves two
 * paths in ImageUtils.imageUris, and the saved file must hold only red and blue with the original
 * delay.
 */
package com.brivefen.gifmakerPro;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivefen.gifmakerPro.animatedgifs.decoder.GifDecoder;
import com.brivefen.gifmakerPro.editgif.ImageUtils;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.savegif.SaveGifActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GifEditTest {

    @Test
    public void aGifOpensWithItsFramesAndSavesWithoutTheRemovedOneAndWithItsDelay() throws Exception {
        File folder = new File(AppConstants.GIF_FOLDER);
        folder.mkdirs();
        // Clearing first makes GIF_1.gif the only file, so row 0 of the home list is guaranteed to
        // be it.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        TestSupport.padTo(TestSupport.gif(new File(folder, "GIF_1.gif"), 200, Color.RED, Color.GREEN, Color.BLUE), 4);

        MainTestActivity main = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rcv);
        TestSupport.idleUntil("the GIF's row", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra(AppConstants.IS_FROM, -1));

        EdiImagesActivity editor = EditorTest.openEditor(edit, 3);
        RecyclerView frames = editor.findViewById(R.id.rcv);
        TestSupport.idleFor(50);
        // Position 1 is the green frame; unchecking it removes it from the shared path list,
        // leaving 2.
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_check).performClick();
        assertEquals(2, ImageUtils.imageUris.size());

        EditorTest.save(editor);
        GifDecoder saved = TestSupport.readGif(new File(SaveGifActivity.filePath));
        EditorTest.assertFrames(saved, Color.RED, Color.BLUE);
        // The delay written into the source GIF (200) must survive the edit and save.
        assertEquals(200, saved.getDelay(0));
    }
}
