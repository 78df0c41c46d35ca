/*
 * Stand-in for glide-transformations' ToonFilterTransformation (OpenGL in the served 1.0.6): draws
 * the edges that the sketch filter finds black and reduces the other colours to 10 levels a
 * channel, on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Color;

public class ToonFilterTransformation extends SketchFilterTransformation {

    /** An edge is a luminance gradient above this share of the full range. */
    private static final float THRESHOLD = 0.2f;
    private static final float LEVELS = 10f;

    public ToonFilterTransformation(Context context) {
        super(context);
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        int[] edges = pixels.clone();
        super.filter(edges, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.red(edges[i]) < 255f * (1f - THRESHOLD) ? Color.argb(Color.alpha(p), 0, 0, 0)
                    : Color.argb(Color.alpha(p), level(Color.red(p)), level(Color.green(p)), level(Color.blue(p)));
        }
    }

    private static int level(int channel) {
        return clamp(Math.round(channel / 255f * LEVELS) / LEVELS * 255f);
    }

    @Override
    public String getId() {
        return "ToonFilterTransformation(threshold=" + THRESHOLD + ", levels=" + LEVELS + ")";
    }
}
