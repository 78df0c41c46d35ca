package com.brivefen.gifmakerPro;

import android.support.v4.app.Fragment;

import com.brivefen.gifmakerPro.gifffy.GiffyFragment;
import com.brivefen.gifmakerPro.home.CreatedGifFragment;
import com.brivefen.gifmakerPro.home.MainTestActivity;

import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import standin.GifSearchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensOnMyGifsAndSwitchesToSearch() throws Exception {
        GifSearchServer server = new GifSearchServer(Files.createTempDirectory("gifs").toFile());
        AppSharedPrefreance.saveStringPrefernce(AppSharedPrefreance.GIFFY_SERVER, server.getAddress());
        MainTestActivity activity = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        TestSupport.idleFor(300);
        assertEquals("GIF Maker", activity.getSupportActionBar().getTitle());
        assertTrue(container(activity) instanceof CreatedGifFragment);

        activity.findViewById(R.id.tab_search).performClick();
        TestSupport.idleFor(300);
        assertTrue(container(activity) instanceof GiffyFragment);
        server.stop();
    }

    private static Fragment container(MainTestActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
