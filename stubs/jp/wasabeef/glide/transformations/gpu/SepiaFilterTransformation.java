/*
 * Stand-in for glide-transformations' SepiaFilterTransformation (OpenGL in the served 1.0.6):
 * maps every colour to its sepia tone at full intensity, on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Color;

public class SepiaFilterTransformation extends GPUFilterTransformation {

    public SepiaFilterTransformation(Context context) {
        super(context);
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            pixels[i] = Color.argb(Color.alpha(p), clamp(0.3588f * r + 0.7044f * g + 0.1368f * b),
                    clamp(0.2990f * r + 0.5870f * g + 0.1140f * b), clamp(0.2392f * r + 0.4696f * g + 0.0912f * b));
        }
    }

    @Override
    public String getId() {
        return "SepiaFilterTransformation()";
    }
}
