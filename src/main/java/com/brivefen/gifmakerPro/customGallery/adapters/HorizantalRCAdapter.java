/*
 * Shows the currently selected images in a horizontal strip, each with a Glide thumbnail and a
 * cross mark. Tapping the cross calls ImagesFragment.setSelectedUri with false, which removes the
 * image from the selection lists and clears its flag. The fragment then notifies both this adapter
 * and the grid adapter. The list given here is the activity's selected list itself, so additions
 * made by the fragment show up after its notify call.
 */
package com.brivefen.gifmakerPro.customGallery.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;
import com.brivefen.gifmakerPro.customGallery.fragments.ImagesFragment;
import com.brivefen.gifmakerPro.imagegalley.ImagePojo;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.ArrayList;

public class HorizantalRCAdapter extends RecyclerView.Adapter<HorizantalRCAdapter.HorizantalViewHolder> {
    private NewGalleryctivity galleryActivity;
    /**
     * The same list object the fragment adds to and removes from; this adapter only reads it.
     */
    private ArrayList<ImagePojo> uris;
    /**
     * Receives every cross tap.
     */
    ImagesFragment imagesFragment;

    public HorizantalRCAdapter(NewGalleryctivity galleryActivity, ArrayList<ImagePojo> uris, ImagesFragment imagesFragment) {
        this.galleryActivity = galleryActivity;
        this.uris = uris;
        this.imagesFragment = imagesFragment;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    @Override
    public HorizantalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the activity's inflater with attachToRoot false so the RecyclerView adds the row.
        return new HorizantalViewHolder(galleryActivity.getLayoutInflater().inflate(R.layout.horizantal_row, parent, false));
    }

    @Override
    public void onBindViewHolder(HorizantalViewHolder holder, int position) {
        holder.bindData(uris.get(position), position);
    }

    class HorizantalViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtCheck;
        private ImageView mImageView;

        HorizantalViewHolder(View itemView) {
            super(itemView);
            mTxtCheck = itemView.findViewById(R.id.txt_check);
            mImageView = itemView.findViewById(R.id.img);

        }

        /**
         * Only the cross text is clickable here, not the thumbnail, and the cross font is set
         * again on every bind.
         */
        private void bindData(final ImagePojo uri, final int pos) {

            AppConstants.setFontStyle(galleryActivity, mTxtCheck, galleryActivity.getString(R.string.font_cross));
            Glide.with(galleryActivity)
                    .load(uri.getPath().toString())
                    .thumbnail(.1f)
                    .dontAnimate()
                    .centerCrop()
                    .error(R.mipmap.ic_launcher)
                    .into(mImageView);
            mTxtCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Always deselects; pos is this strip's position, not the image's place in the
                    // grid.
                    imagesFragment.setSelectedUri(uri, false, pos);

                }
            });
        }

    }
}
