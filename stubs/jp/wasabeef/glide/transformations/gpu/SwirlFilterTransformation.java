/*
 * Stand-in for glide-transformations' SwirlFilterTransformation (OpenGL in the served 1.0.6):
 * turns the image around its centre, most at the centre and not at all from half the size out,
 * on the CPU.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;

public class SwirlFilterTransformation extends GPUFilterTransformation {

    private static final float RADIUS = 0.5f;
    private static final float ANGLE = 1.0f;

    /**
     * Only this constructor is given, so radius 0.5, angle 1.0 and the centre stay fixed; the
     * library also has one that takes radius, angle and centre.
     */
    public SwirlFilterTransformation(Context context) {
        super(context);
    }

    @Override
    void filter(int[] pixels, int width, int height) {
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - 0.5f;
                float dy = (y + 0.5f) / height - 0.5f;
                float distance = (float) Math.hypot(dx, dy);
                if (distance < RADIUS) {
                    float percent = (RADIUS - distance) / RADIUS;
                    double theta = percent * percent * ANGLE * 8;
                    float sx = (float) (dx * Math.cos(theta) - dy * Math.sin(theta)) + 0.5f;
                    float sy = (float) (dx * Math.sin(theta) + dy * Math.cos(theta)) + 0.5f;
                    int fromX = Math.max(0, Math.min(width - 1, (int) (sx * width)));
                    int fromY = Math.max(0, Math.min(height - 1, (int) (sy * height)));
                    pixels[y * width + x] = source[fromY * width + fromX];
                }
            }
        }
    }

    @Override
    public String getId() {
        return "SwirlFilterTransformation(radius=" + RADIUS + ", angle=" + ANGLE + ")";
    }
}
