/*
 * Stand-in for glide-transformations' VignetteFilterTransformation (OpenGL in the served 1.0.6):
 * blends the image towards a colour between the start and end distances from the centre, on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import java.util.Arrays;

public class VignetteFilterTransformation extends GPUFilterTransformation {

    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    /**
     * Only the full constructor is given; the library also has one that takes just the context and
     * uses centre (0.5, 0.5), black, and start 0 and end 0.75.
     */
    public VignetteFilterTransformation(Context context, PointF center, float[] color, float start, float end) {
        super(context);
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - center.x;
                float dy = (y + 0.5f) / height - center.y;
                float t = Math.max(0f, Math.min(1f, ((float) Math.hypot(dx, dy) - start) / (end - start)));
                float mix = t * t * (3f - 2f * t);
                int p = pixels[y * width + x];
                pixels[y * width + x] = Color.argb(Color.alpha(p),
                        clamp(Color.red(p) + (color[0] * 255f - Color.red(p)) * mix),
                        clamp(Color.green(p) + (color[1] * 255f - Color.green(p)) * mix),
                        clamp(Color.blue(p) + (color[2] * 255f - Color.blue(p)) * mix));
            }
        }
    }

    @Override
    public String getId() {
        return "VignetteFilterTransformation(center=" + center.x + "," + center.y + ", color="
                + Arrays.toString(color) + ", start=" + start + ", end=" + end + ")";
    }
}
