/*
 * Renders one shape preview and reports taps on it, working like FilterViewHolder but for shapes.
 * bindData loads the ShapesFragment's image path through Glide with both caches off and applies
 * the shape's Transformation from getTransition. It sets a listener that sends a fresh
 * Transformation to the fragment, which passes it on to the host's setShape. No label text is set
 * here. Each getTransition call builds a new object, so a bind creates two and a tap creates one
 * more.
 */
package com.brivefen.gifmakerPro.imageeditor.viewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.imageeditor.fragments.ShapesFragment;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShapesViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;

    public ShapesViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
    }

    public void bindData(final Context mContext, final List<AppConstants.SHAPES> mDataSet, final int position, final ShapesFragment shapesFragment) {
        // Every shape that ShapesFragment lists has a case, so with that list the transformed
        // branch runs. The plain load covers a null result.
        if (getTransition(mDataSet.get(position), mContext) != null) {
            Glide.with(mContext)
                    .load(shapesFragment.getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .bitmapTransform(getTransition(mDataSet.get(position), mContext))
                    .into(image);
        } else {
            Glide.with(mContext)
                    .load(shapesFragment.getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(image);
        }
        // Each bind replaces the previous listener, so a recycled holder reports the shape of the
        // row it now shows.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapesFragment.setBitmapTransition(getTransition(mDataSet.get(position), mContext));
            }
        });
    }

    private Transformation<Bitmap> getTransition(AppConstants.SHAPES shape, Context mContext) {

        // Stays null only for a shape with no case below.
        Transformation<Bitmap> transformation = null;
        switch (shape) {
            case Circle:
                // Crops to a circle centered on the image and sized by its shorter side.
                transformation = new CropCircleTransformation(mContext);
                break;
            case RoundedCorners:
                // A corner radius of 30 px and a margin of 0, applied to all four corners.
                transformation = new RoundedCornersTransformation(mContext, 30, 0, RoundedCornersTransformation.CornerType.ALL);
                break;
            case Apple:
                // Each mask keeps the image only where the drawable's shape is drawn, and the rest
                // becomes transparent.
                transformation = new MaskTransformation(mContext, R.drawable.apple);
                break;
            case Diamond:
                transformation = new MaskTransformation(mContext, R.drawable.diamond);
                break;
            case Star:
                transformation = new MaskTransformation(mContext, R.drawable.star);
                break;
            case Butterfly:
                transformation = new MaskTransformation(mContext, R.drawable.butterfly);
                break;
            case Eagle:
                transformation = new MaskTransformation(mContext, R.drawable.egal);
                break;
            case Lion:
                transformation = new MaskTransformation(mContext, R.drawable.lion);
                break;
            case Heart:
                transformation = new MaskTransformation(mContext, R.drawable.heart);
                break;
            case Monkey:
                transformation = new MaskTransformation(mContext, R.drawable.monkey);
                break;
            case Rabbit:
                transformation = new MaskTransformation(mContext, R.drawable.rabbit);
                break;
            case PawPrint:
                transformation = new MaskTransformation(mContext, R.drawable.pawprint);
                break;

        }
        return transformation;
    }

}
