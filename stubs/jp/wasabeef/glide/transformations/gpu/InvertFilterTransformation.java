/*
 * Stand-in for glide-transformations' InvertFilterTransformation (OpenGL in the served 1.0.6):
 * inverts every colour channel, on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;

public class InvertFilterTransformation extends GPUFilterTransformation {

    public InvertFilterTransformation(Context context) {
        super(context);
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        linear(pixels, -1f, 255f);
    }

    @Override
    public String getId() {
        return "InvertFilterTransformation()";
    }
}
