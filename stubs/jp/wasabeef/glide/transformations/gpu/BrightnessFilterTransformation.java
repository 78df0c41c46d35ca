/*
 * Stand-in for glide-transformations' BrightnessFilterTransformation (OpenGL in the served 1.0.6):
 * adds brightness (-1 to 1) to every colour channel, on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;

public class BrightnessFilterTransformation extends GPUFilterTransformation {

    private final float brightness;

    public BrightnessFilterTransformation(Context context, float brightness) {
        super(context);
        this.brightness = brightness;
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        linear(pixels, 1f, brightness * 255f);
    }

    @Override
    public String getId() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }
}
