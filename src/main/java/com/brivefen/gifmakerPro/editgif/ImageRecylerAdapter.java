/*
 * Shows the current frame images as rows, each drawing one image file by its path and offering a
 * remove control. The adapter keeps the list it was given and reads it on every bind, so a removal
 * changes that list and the static frame list of ImageUtils in place, redraws all rows and resets
 * the shared frame count.
 */
package com.brivefen.gifmakerPro.editgif;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.ArrayList;

public class ImageRecylerAdapter extends RecyclerView.Adapter<ImageRecylerAdapter.ImagesRecylerViewHolder>{

    /**
     * Frame file paths in row order; it holds the caller's list object itself, so removals made
     * here are seen by the caller.
     */
    private ArrayList<String> uriArrayList;
    private EdiImagesActivity context;
    public ImageRecylerAdapter(EdiImagesActivity context, ArrayList<String> uriArrayList){
        this.uriArrayList  = uriArrayList;
        this.context = context;
    }

    @Override
    public ImagesRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView adds the
        // row itself.
        return new ImagesRecylerViewHolder(context.getLayoutInflater().inflate(R.layout.img_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ImagesRecylerViewHolder  holder, int position) {
        holder.bindData(uriArrayList.get(position),context);
    }

    @Override
    public int getItemCount() {
        return uriArrayList.size();
    }

    class ImagesRecylerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView txtCheck;

        public ImagesRecylerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_rc);
            txtCheck = view.findViewById(R.id.txt_check);
            // The font is set once per holder, not on each bind.
            AppConstants.setFontStyle(context, txtCheck,context.getString(R.string.font_clear));
        }

        /**
         * Runs on every bind and replaces the click listener, so the listener always removes the
         * path the row shows now, not the one from an earlier bind.
         */
        public void bindData(final  String uri, final Context context){

            // Caching is off because frame files are rewritten under reused names such as
            // Image3.png, and a cached bitmap would show the old content. The target is the row's
            // view, so a rebind cancels the load of the frame the row showed before.
            Glide.with(context).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    imageView.setImageBitmap(bitmap);
                }

            });

            // Removing a frame drops it from both the shared frame list and this adapter
            txtCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal is by value, so when a path appears twice only its first entry goes.
                    ImageUtils.imageUris.remove(uri);
                    uriArrayList.remove(uri);
                    // A full refresh rather than a single removal, so every row is bound again at
                    // its new position.
                    ImageRecylerAdapter.this.notifyDataSetChanged();
                    ImageUtils.numberofFrames  = ImageUtils.imageUris.size();
                }
            });
        }
    }
}
