/*
 * Drives the launcher activity under Robolectric and follows its navigation: the first screen and
 * the search tab, then the About entry of the options menu. Each test builds its own
 * MainTestActivity. The first test also starts a GIF search server and stores its address in the
 * app's preferences before the activity is set up, so the search tab has an address to use, and it
 * stops the server at the end.
 */
package com.brivefen.gifmakerPro;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.gifmakerPro.gifffy.GiffyFragment;
import com.brivefen.gifmakerPro.home.CreatedGifFragment;
import com.brivefen.gifmakerPro.home.MainTestActivity;

import com.brivefen.gifmakerPro.utils.AboutUsActivity;
import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import standin.GifSearchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensOnMyGifsAndSwitchesToSearch() throws Exception {
        // The server is given a fresh, empty temporary folder.
        GifSearchServer server = new GifSearchServer(Files.createTempDirectory("gifs").toFile());
        AppSharedPrefreance.saveStringPrefernce(AppSharedPrefreance.GIFFY_SERVER, server.getAddress());
        MainTestActivity activity = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        // Runs the main looper for 300 ms of real time so that work posted from other threads
        // reaches the screen before the fragment is checked.
        TestSupport.idleFor(300);
        assertEquals("GIF Maker", activity.getSupportActionBar().getTitle());
        assertTrue(container(activity) instanceof CreatedGifFragment);

        activity.findViewById(R.id.tab_search).performClick();
        TestSupport.idleFor(300);
        assertTrue(container(activity) instanceof GiffyFragment);
        server.stop();
    }

    @Test
    public void aboutFromTheOptionsMenuShowsTheNameAndVersion() {
        MainTestActivity activity = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        // Under Robolectric the click starts no real activity. The intent is recorded, read back
        // as the next started activity, and AboutUsActivity is then built by hand from it.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        // The About text is expected as the first child of the content view.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("GIF Maker\nVersion 1.0", text.getText().toString());
    }

    private static Fragment container(MainTestActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
