package com.brivefen.gifmakerPro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.GifSearchServer;
import standin.MediaStoreProvider;

/**
 * Starts the app as the phone would, under Robolectric: the stand-in media store registered, the
 * stand-in GIF search server running (over the app's GIF folder) with the search setting pointing
 * at it, then the launcher. Prints what the screen shows and saves it as target/start.png.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File gifFolder = new File(AppConstants.GIF_FOLDER);
        gifFolder.mkdirs();
        GifSearchServer server = new GifSearchServer(gifFolder);
        AppSharedPrefreance.saveStringPrefernce(AppSharedPrefreance.GIFFY_SERVER, server.getAddress());

        MainTestActivity activity = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        TestSupport.idleFor(1000);
        View screen = activity.getWindow().getDecorView();
        print(screen);

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
