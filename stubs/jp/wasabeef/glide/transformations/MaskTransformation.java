/*
 * Stand-in for glide-transformations' MaskTransformation (absent from the served 1.0.6): a Glide 3
 * bitmap transformation that keeps the image only where the mask drawable is opaque, on the CPU.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class MaskTransformation extends BitmapTransformation {

    private final Context context;
    private final int maskId;

    public MaskTransformation(Context context, int maskId) {
        super(context);
        this.context = context.getApplicationContext();
        this.maskId = maskId;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // A new bitmap is created every time and the pool is ignored, while the library first asks
        // the pool for one of this size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable mask = context.getResources().getDrawable(maskId);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        return "MaskTransformation(maskId=" + maskId + ")";
    }
}
