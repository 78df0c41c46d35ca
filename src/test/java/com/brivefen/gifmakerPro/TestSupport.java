package com.brivefen.gifmakerPro;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;

import com.brivefen.gifmakerPro.animatedgifs.decoder.GifDecoder;
import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waiting for the app's worker threads, and image and GIF files of known colours. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil("time", () -> System.currentTimeMillis() >= end);
    }

    public static File png(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A GIF made with the project's encoder, one solid frame per colour. */
    public static File gif(File file, int delay, int... colors) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.setDelay(delay);
            encoder.start(out);
            for (int color : colors) {
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                encoder.addFrame(bitmap);
            }
            encoder.finish();
        }
        return file;
    }

    /** A one-frame GIF padded after its end to the given size, as a file of that size would be listed. */
    public static File gifOfSize(File file, int kiloBytes, long lastModified) throws IOException {
        padTo(gif(file, 100, Color.RED), kiloBytes);
        file.setLastModified(lastModified);
        return file;
    }

    /** Pads a file after its end, where a GIF's reader stops, to the given size. */
    public static File padTo(File file, int kiloBytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(new byte[(int) (kiloBytes * 1024 - file.length())]);
        }
        return file;
    }

    public static GifDecoder readGif(File file) throws IOException {
        GifDecoder decoder = new GifDecoder();
        try (FileInputStream in = new FileInputStream(file)) {
            decoder.read(in);
        }
        return decoder;
    }

    public static void tapGridImage(NewGalleryctivity activity, String path) {
        RecyclerView grid = activity.findViewById(R.id.recyler_view);
        TestSupport.idleFor(50);
        for (int i = 0; i < grid.getChildCount(); i++) {
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            if (path.equals(activity.getImagePojos().get(position).getPath())) {
                grid.getChildAt(i).findViewById(R.id.img).performClick();
                TestSupport.idleFor(50);
                return;
            }
        }
        throw new AssertionError("no grid image " + path);
    }

    /** A phone with a browser and no store app: a market link finds no activity, a web link opens the browser. */
    public static void browserWithoutStore() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        install(new ComponentName("org.example.browser", "org.example.browser.Browser"), web);
    }

    /** Installs an app's activity that answers the filter's intents. */
    public static void install(ComponentName activity, IntentFilter filter) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Whether two colours are within a GIF palette's rounding of each other. */
    public static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }
}
