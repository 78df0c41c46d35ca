/*
 * Stand-in for glide-transformations' ContrastFilterTransformation (OpenGL in the served 1.0.6):
 * spreads every colour channel around mid grey by the contrast factor, on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;

public class ContrastFilterTransformation extends GPUFilterTransformation {

    private final float contrast;

    public ContrastFilterTransformation(Context context, float contrast) {
        super(context);
        this.contrast = contrast;
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        linear(pixels, contrast, 127.5f * (1f - contrast));
    }

    @Override
    public String getId() {
        return "ContrastFilterTransformation(contrast=" + contrast + ")";
    }
}
