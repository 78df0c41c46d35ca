/*
 * Renders one preview in the filter strip and reports taps on it. bindData loads the
 * FilterFragment's image path through Glide with both disk and memory caching off, so every bind
 * decodes the source again. It applies the Transformation that getTransition builds for the row's
 * type and labels the row with the type's enum name. It also sets a listener that sends a fresh
 * Transformation back through the fragment to the host activity. getTransition maps each listed
 * type to a jp.wasabeef transformation with fixed parameters.
 */
package com.brivefen.gifmakerPro.imageeditor.viewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.imageeditor.fragments.FilterFragment;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.SwirlFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation;

public class FilterViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;

    public FilterViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
    }

    public void bindData(final Context mContext, final List<AppConstants.Type> mDataSet, final int position, final FilterFragment filterFragment) {
        // A non-null result selects the transformed load, and null selects the plain load below.
        if (getTransition(mDataSet.get(position), mContext) != null) {
            Glide.with(mContext)
                    .load(filterFragment.getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .bitmapTransform(getTransition(mDataSet.get(position), mContext))
                    .into(image);
        } else {
            // Reached when getTransition returns null, so the row shows the image unfiltered.
            Glide.with(mContext)
                    .load(filterFragment.getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(image);
        }

        // The label is the constant's declared name, such as ColorFilter1, not a string resource.
        title.setText(mDataSet.get(position).name());
        // position is captured at bind time. Rebinding a recycled holder replaces this listener,
        // so it matches the current row. The value passed on is null for None, which has no case.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFragment.setBitmapTransition(getTransition(mDataSet.get(position), mContext));
            }
        });
    }

    /**
     * Each call builds a new Transformation, so a filtered bind creates two and a click creates
     * one more. None has no case and returns null.
     */
    private Transformation<Bitmap> getTransition(AppConstants.Type type, Context mContext) {

        // Stays null for any type the switch does not list, and bindData treats null as no filter.
        Transformation<Bitmap> transformation = null;
        switch (type) {
            case ColorFilter:
                // Alpha 60 of 255 gives about a 24% red tint (60 / 255 ≈ 0.235). The other color
                // filters use the same alpha with different RGB values.
                transformation = new ColorFilterTransformation(mContext, Color.argb(60, 255, 0, 0));
                break;
            case ColorFilter1:
                transformation = new ColorFilterTransformation(mContext, Color.argb(60, 254, 204, 19));
                break;
            case ColorFilter2:
                transformation = new ColorFilterTransformation(mContext, Color.argb(60, 19, 254, 201));
                break;
            case ColorFilter3:
                transformation = new ColorFilterTransformation(mContext, Color.argb(60, 255, 0, 223));
                break;
            case Grayscale:
                // Grayscale, Invert and Sketch take no parameters beyond the context.
                transformation = new GrayscaleTransformation(mContext);
                break;
            case Contrast:
                // A factor of 2.0 is twice the neutral contrast value of 1.0.
                transformation = new ContrastFilterTransformation(mContext, 2.0f);
                break;
            case Invert:
                transformation = new InvertFilterTransformation(mContext);
                break;
            case Sketch:
                transformation = new SketchFilterTransformation(mContext);
                break;
            case Brightness:
                // Brightness 0.2 is added to the color channels, and 0 would leave the image
                // unchanged.
                transformation = new BrightnessFilterTransformation(mContext, 0.2f);
                break;
            case Vignette:
                // The arguments are the center in 0–1 image coordinates (0.5, 0.5 is the middle),
                // the vignette color as RGB in 0–1, and the start and end distances. Here the
                // color is black, fading from 0 to 0.75.
                transformation = new VignetteFilterTransformation(mContext, new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f}, 0f, 0.75f);
                break;
            case Vignette1:
                // Same center and start, with a wider end of 0.95. The color is in 0–1 units, so
                // 0.376 is about 96 of 255.
                transformation = new VignetteFilterTransformation(mContext, new PointF(0.5f, 0.5f),
                        new float[]{1.0f, 0.376f, 0.239f}, 0f, .95f);
                break;
            case Vignette2:
                transformation = new VignetteFilterTransformation(mContext, new PointF(0.5f, 0.5f),
                        new float[]{0.506f, 0.929f, 0.212f}, 0f, .95f);
                break;
            case Vignette3:
                transformation = new VignetteFilterTransformation(mContext, new PointF(0.5f, 0.5f),
                        new float[]{0.2f, 0.4f, 0.9f}, 0f, .95f);
                break;
            case Blur:
                // Blur, Toon, Sepia, Pixel and Swirl use the library's default parameters.
                transformation = new BlurTransformation(mContext);
                break;
            case Toon:
                transformation = new ToonFilterTransformation(mContext);
                break;
            case Sepia:
                transformation = new SepiaFilterTransformation(mContext);
                break;
            case Pixel:
                transformation = new PixelationFilterTransformation(mContext);
                break;
            case Swirl:
                transformation = new SwirlFilterTransformation(mContext);
                break;
        }
        return transformation;
    }

}
