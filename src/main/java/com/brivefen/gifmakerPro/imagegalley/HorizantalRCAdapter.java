/*
 * Shows the current selection as a horizontal strip of horizantal_row cells, each a Glide
 * thumbnail with a cross glyph. Its list is GalleryActivity's selectedImagePojos object itself, so
 * it grows and shrinks as setSelectedUri edits that list. Tapping a cross only deselects: it calls
 * setSelectedUri with false, which removes the pojo and refreshes both adapters.
 */
package com.brivefen.gifmakerPro.imagegalley;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.ArrayList;

public class HorizantalRCAdapter extends RecyclerView.Adapter<HorizantalRCAdapter.HorizantalViewHolder> {
    private GalleryActivity galleryActivity;
    /**
     * Same list object as the activity's selectedImagePojos; every item here counts as selected.
     */
    private ArrayList<ImagePojo> uris;

    public HorizantalRCAdapter(GalleryActivity galleryActivity, ArrayList<ImagePojo> uris) {
        this.galleryActivity = galleryActivity;
        this.uris = uris;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    @Override
    public HorizantalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

        private void bindData(final ImagePojo uri, final int pos) {
            // The cross glyph is set on every bind, since strip cells carry no unselected state.
            AppConstants.setFontStyle(galleryActivity, mTxtCheck, galleryActivity.getString(R.string.font_cross));
            Glide.with(galleryActivity).load(uri.getPath().toString()).thumbnail(0.1f)
                    .dontAnimate().centerCrop()
                    .error(R.mipmap.ic_launcher)
                    .into(mImageView);

            // The listener sits on the cross text, not on the image, so tapping the thumbnail
            // itself does nothing.
            mTxtCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    galleryActivity.setSelectedUri(uri, false, pos);
                }
            });
        }
    }
}
