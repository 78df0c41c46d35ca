/*
 * Binds each ImagePojo of the grid list to an image_row cell, showing a Glide thumbnail of its
 * path and a check mark drawn as a font glyph. The list is the same imagePojos object the activity
 * holds, so flags changed in GalleryActivity.setSelectedUri appear after its notifyDataSetChanged.
 * A tap toggles selection by calling setSelectedUri with the opposite of the current flag, then
 * redraws the mark.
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

public class GalleryImagesAdapter extends RecyclerView.Adapter<GalleryImagesAdapter.GalleryImageViewHolder> {
    private GalleryActivity galleryActivity;
    /**
     * Held by reference, not copied; the activity owns and edits it.
     */
    private ArrayList<ImagePojo> imageUris;


    public GalleryImagesAdapter(GalleryActivity context, ArrayList<ImagePojo> uris) {
        this.imageUris = uris;
        galleryActivity = context;
    }

    @Override
    public int getItemCount() {
        return imageUris.size();
    }

    @Override
    public GalleryImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryImageViewHolder(galleryActivity.getLayoutInflater().inflate(R.layout.image_row, parent, false));

    }

    @Override
    public void onBindViewHolder(GalleryImageViewHolder holder, int position) {
        holder.bindData(imageUris.get(position), position);

    }

    class GalleryImageViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtCheck;
        private ImageView mImageView;

        public GalleryImageViewHolder(View itemView) {
            super(itemView);
            mTxtCheck = itemView.findViewById(R.id.txt_check);
            mImageView = itemView.findViewById(R.id.img);
        }

        private void bindData(final ImagePojo imagePojo, final int pos) {
            AppConstants.setFontStyle(galleryActivity, mTxtCheck, galleryActivity.getString(R.string.font_check));
            // thumbnail(0.1f) first shows a tenth-size preview; a failed load falls back to the
            // launcher icon.
            Glide.with(galleryActivity).load(imagePojo.getPath().toString()).thumbnail(0.1f)
                    .dontAnimate().centerCrop().error(R.mipmap.ic_launcher).into(mImageView);
            setSelected(imagePojo);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time, so a change made from the strip since binding
                    // is respected.
                    if (imagePojo.isSelected()) {
                        galleryActivity.setSelectedUri(imagePojo, false, pos);
                    } else {
                        galleryActivity.setSelectedUri(imagePojo, true, pos);
                    }
                    // Redraws this cell at once, ahead of the rebind that setSelectedUri's notify
                    // triggers.
                    setSelected(imagePojo);
                }
            });
        }

        private void setSelected(ImagePojo selected) {
            // Selected shows the check glyph in colorAccent; otherwise the uncheck glyph in
            // txt_image_color.
            if (selected.isSelected()) {
                AppConstants.setFontStyle(galleryActivity, mTxtCheck, galleryActivity.getString(R.string.font_check));
                mTxtCheck.setTextColor(galleryActivity.getResources().getColor(R.color.colorAccent));
            } else {
                AppConstants.setFontStyle(galleryActivity, mTxtCheck, galleryActivity.getString(R.string.font_uncheck));
                mTxtCheck.setTextColor(galleryActivity.getResources().getColor(R.color.txt_image_color));
            }

        }
    }
}
