/*
 * Stand-in for glide-transformations' PixelationFilterTransformation (OpenGL in the served 1.0.6):
 * paints each block of 10 x 10 pixels in the colour of its first pixel, on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;

public class PixelationFilterTransformation extends GPUFilterTransformation {

    private static final int PIXEL = 10;

    public PixelationFilterTransformation(Context context) {
        super(context);
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = pixels[y / PIXEL * PIXEL * width + x / PIXEL * PIXEL];
            }
        }
    }

    @Override
    public String getId() {
        return "PixelationFilterTransformation(pixel=" + PIXEL + ")";
    }
}
