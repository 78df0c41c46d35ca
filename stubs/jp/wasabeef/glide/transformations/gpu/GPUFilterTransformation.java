/*
 * Stand-in for glide-transformations' GPUFilterTransformation: the served 1.0.6 runs its filters on
 * OpenGL, which the JVM lacks. This base runs each filter over the image's pixels on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public abstract class GPUFilterTransformation extends BitmapTransformation {

    GPUFilterTransformation(Context context) {
        super(context);
    }

    /** Rewrites the ARGB pixels of a width x height image in place. */
    abstract void filter(int[] pixels, int width, int height);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filter(pixels, width, height);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Maps each colour channel through a * channel + b, keeping alpha. */
    static void linear(int[] pixels, float a, float b) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), clamp(a * Color.red(p) + b),
                    clamp(a * Color.green(p) + b), clamp(a * Color.blue(p) + b));
        }
    }
}
