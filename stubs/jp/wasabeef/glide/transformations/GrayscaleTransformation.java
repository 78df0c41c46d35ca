/*
 * Stand-in for glide-transformations' GrayscaleTransformation (the served 1.0.6 takes no Context):
 * a Glide 3 bitmap transformation that removes the colour, on the CPU.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GrayscaleTransformation extends BitmapTransformation {

    public GrayscaleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Ignores the pool and always draws into a new bitmap, whereas the library reuses a pooled
        // one when it can.
        return ColorFilterTransformation.draw(source, paint);
    }

    @Override
    public String getId() {
        return "GrayscaleTransformation()";
    }
}
