/*
 * Stand-in for glide-transformations' SketchFilterTransformation (OpenGL in the served 1.0.6):
 * draws the image's edges dark on white, from the Sobel gradient of its luminance, on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Color;

public class SketchFilterTransformation extends GPUFilterTransformation {

    public SketchFilterTransformation(Context context) {
        super(context);
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        float[] luma = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luma[i] = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int left = Math.max(x - 1, 0), right = Math.min(x + 1, width - 1);
                int up = Math.max(y - 1, 0) * width, down = Math.min(y + 1, height - 1) * width;
                int row = y * width;
                float gx = luma[up + right] + 2 * luma[row + right] + luma[down + right]
                        - luma[up + left] - 2 * luma[row + left] - luma[down + left];
                float gy = luma[down + left] + 2 * luma[down + x] + luma[down + right]
                        - luma[up + left] - 2 * luma[up + x] - luma[up + right];
                int value = clamp(255f - (float) Math.sqrt(gx * gx + gy * gy));
                pixels[row + x] = Color.argb(Color.alpha(pixels[row + x]), value, value, value);
            }
        }
    }

    @Override
    public String getId() {
        return "SketchFilterTransformation()";
    }
}
