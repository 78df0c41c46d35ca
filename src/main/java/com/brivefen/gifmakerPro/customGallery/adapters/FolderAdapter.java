/*
 * Shows a list of folders, each row with a Glide thumbnail loaded from the folder's file path, the
 * folder name and its image count. Tapping a row hands the folder name to the hosting activity's
 * selected method and then pops that activity's fragment back stack. The adapter keeps the list it
 * is given by reference, so later changes to that list appear only after a notify call on this
 * adapter.
 */
package com.brivefen.gifmakerPro.customGallery.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.customGallery.FolderPojo;
import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * Indexed directly by adapter position; its size is the item count.
     */
    private ArrayList<FolderPojo> folderPojos;
    /**
     * Serves as Glide's context and as the receiver of row taps.
     */
    private NewGalleryctivity newGalleryctivity;

    public FolderAdapter(ArrayList<FolderPojo> folderPojos, NewGalleryctivity galleryActivity) {
        this.folderPojos = folderPojos;
        this.newGalleryctivity = galleryActivity;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row layout's params and lets the
        // RecyclerView attach the row itself.
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_row, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        holder.bindData(folderPojos.get(position));
    }

    @Override
    public int getItemCount() {
        return folderPojos.size();
    }


    /**
     * Non-static inner class, so rows can reach the adapter's activity field.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {
        private ImageView folderImageView;
        private TextView folderName, folderImagesCount;
        private RelativeLayout parent;

        FolderViewHolder(View view) {
            super(view);
            folderImageView = view.findViewById(R.id.img);
            folderName = view.findViewById(R.id.folder_name);
            folderImagesCount = view.findViewById(R.id.folder_img_count);
            parent = view.findViewById(R.id.parent);
        }

        /**
         * Runs on every bind, including reuse of a recycled holder, so each view and the click
         * listener are reset from the new folder and a reused row never acts on its old folder.
         */
        public void bindData(final FolderPojo folderPojo) {
            // A tenth-size thumbnail shows first; if loading fails the launcher icon is shown.
            Glide.with(newGalleryctivity)
                    .load(folderPojo.getFilPath())
                    .thumbnail(.1f)
                    .dontAnimate()
                    .centerCrop()
                    .error(R.mipmap.ic_launcher)
                    .into(folderImageView);

            folderName.setText(folderPojo.getFolderName());
            // For example, a count of 12 shows "count: 12".
            folderImagesCount.setText("count: " + folderPojo.getCount());
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is handed to the activity before the back stack is popped.
                    newGalleryctivity.selected(folderPojo.getFolderName());
                    newGalleryctivity.getSupportFragmentManager().popBackStack();
                }
            });
        }
    }
}
