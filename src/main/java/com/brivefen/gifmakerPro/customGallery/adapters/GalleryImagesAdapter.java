/*
 * Shows the gallery images in a grid, each cell with a Glide thumbnail and a text check mark whose
 * font and color reflect the ImagePojo's selected flag. A tap on a thumbnail does not change
 * selection here; it calls ImagesFragment.setSelectedUri with the flipped state. The fragment then
 * updates the shared lists and the pojo's flag and notifies this adapter. reFreshList swaps in a
 * whole new list and rebinds every row.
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

public class GalleryImagesAdapter extends RecyclerView.Adapter<GalleryImagesAdapter.GalleryImageViewHolder> {
    /**
     * Supplies the inflater, Glide context, strings, fonts and colors.
     */
    private NewGalleryctivity galleryActivity;
    /**
     * Owns selection changes; every tap is forwarded to it.
     */
    private ImagesFragment imagesFragment;
    /**
     * Held by reference and replaced wholesale by reFreshList.
     */
    private ArrayList<ImagePojo> imageUris;

    public GalleryImagesAdapter(NewGalleryctivity galleryActivity, ArrayList<ImagePojo> imageUris, ImagesFragment imagesFragment) {
        this.imageUris = imageUris;
        this.galleryActivity = galleryActivity;
        this.imagesFragment = imagesFragment;
    }

    /**
     * Only the reference changes, so notifyDataSetChanged is what makes the grid rebind all rows
     * from the new list.
     */
    public void reFreshList(ArrayList<ImagePojo> imagePojos) {
        imageUris = imagePojos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUris.size();
    }

    @Override
    public GalleryImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater rather than the parent's context.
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

        /**
         * pos is the position at bind time and is passed unchanged to setSelectedUri.
         */
        private void bindData(final ImagePojo imagePojo, final int pos) {

            // setSelected below sets the font again from the pojo's flag, so the final look always
            // matches the selection state.
            AppConstants.setFontStyle(galleryActivity, mTxtCheck, galleryActivity.getString(R.string.font_check));
            // The path is turned into a string for Glide; on failure the launcher icon is shown.
            Glide.with(galleryActivity)
                    .load(imagePojo.getPath().toString())
                    .thumbnail(.1f)
                    .dontAnimate()
                    .centerCrop()
                    .error(R.mipmap.ic_launcher)
                    .into(mImageView);
            setSelected(imagePojo);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read before the call, so the fragment gets the opposite state: a
                    // selected image is sent false, an unselected one true.
                    if (imagePojo.isSelected()) {
                        imagesFragment.setSelectedUri(imagePojo, false, pos);
                    } else {
                        imagesFragment.setSelectedUri(imagePojo, true, pos);
                    }
                    // Redraws this row at once from the flag the fragment has just set.
                    setSelected(imagePojo);

                }
            });
        }

        /**
         * Selected gives font_check in the accent color, unselected gives font_uncheck in
         * txt_image_color. It runs on bind and after each tap, so a recycled row never keeps
         * another image's look.
         */
        private void setSelected(ImagePojo imagePojo) {
            if (imagePojo.isSelected()) {
                AppConstants.setFontStyle(galleryActivity, mTxtCheck, galleryActivity.getString(R.string.font_check));
                mTxtCheck.setTextColor(galleryActivity.getResources().getColor(R.color.colorAccent));
            } else {
                AppConstants.setFontStyle(galleryActivity, mTxtCheck, galleryActivity.getString(R.string.font_uncheck));
                mTxtCheck.setTextColor(galleryActivity.getResources().getColor(R.color.txt_image_color));
            }
        }
    }
}
