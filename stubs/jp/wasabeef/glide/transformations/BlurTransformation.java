/*
 * Stand-in for glide-transformations' BlurTransformation (the served 1.0.6 takes no Context):
 * a Glide 3 bitmap transformation that blurs the image with a box of radius 25 across and then
 * down, on the CPU.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private static final int RADIUS = 25;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] across = new int[pixels.length];
        blur(pixels, across, width, height, 1, width);
        blur(across, pixels, height, width, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel of every line with the RADIUS pixels on either side that the line has;
     * step goes along a line and lineStep from one line to the next.
     */
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - RADIUS), to = Math.min(length - 1, i + RADIUS);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int p = in[line * lineStep + j * step];
                    a += Color.alpha(p);
                    r += Color.red(p);
                    g += Color.green(p);
                    b += Color.blue(p);
                }
                int count = to - from + 1;
                out[line * lineStep + i * step] = Color.argb(a / count, r / count, g / count, b / count);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + RADIUS + ")";
    }
}
