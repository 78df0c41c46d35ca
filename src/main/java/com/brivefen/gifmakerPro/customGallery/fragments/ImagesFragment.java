/*
 * Hosts the image picker's two lists: a three-column grid of all images and a horizontal strip of
 * the selected ones, with a label showing how many are selected. Both adapters read lists owned by
 * NewGalleryctivity, so the fragment must be attached to that activity for the casts of
 * getActivity() to succeed. setSelectedUri is where selection changes. It updates the path list
 * chosen by the activity's getFrom value, the pojo's flag and the selected pojo list, then
 * refreshes both adapters and the label. It relies on onViewCreated having built the adapters
 * first.
 */
package com.brivefen.gifmakerPro.customGallery.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;
import com.brivefen.gifmakerPro.customGallery.adapters.GalleryImagesAdapter;
import com.brivefen.gifmakerPro.customGallery.adapters.HorizantalRCAdapter;
import com.brivefen.gifmakerPro.imagegalley.ImagePojo;
import com.brivefen.gifmakerPro.imagegalley.ItemOffsetDecoration;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.ArrayList;

public class ImagesFragment extends Fragment {
    public static final String EXTRA_IMAGE_URIS = "EXTRA_IMAGE_URIS";
    private int from, count;
    RecyclerView recyclerView, mRecyclerViewBottom;
    private TextView mTxtSelectedCount;
    private GalleryImagesAdapter galleryImagesAdapter;
    private HorizantalRCAdapter horizantalRCAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyler_view);
        // Three images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid's own size does not depend on its items, so item changes need not remeasure it.
        recyclerView.setHasFixedSize(true);
        // Spaces cells by the off_set dimension.
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.off_set);
        recyclerView.addItemDecoration(itemDecoration);

        mTxtSelectedCount = view.findViewById(R.id.select_txt);

        mRecyclerViewBottom = view.findViewById(R.id.recyler_view_bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewBottom.setLayoutManager(linearLayoutManager);

        // The activity's lists are passed as they are, so changes made in setSelectedUri reach
        // both adapters once they are notified.
        galleryImagesAdapter = new GalleryImagesAdapter(((NewGalleryctivity) getActivity()), ((NewGalleryctivity) getActivity()).getImagePojos(), this);
        recyclerView.setAdapter(galleryImagesAdapter);

        horizantalRCAdapter = new HorizantalRCAdapter(((NewGalleryctivity) getActivity()), ((NewGalleryctivity) getActivity()).getSelectedImagePojos(), this);
        mRecyclerViewBottom.setAdapter(horizantalRCAdapter);
        // For example, with 3 selected the label reads the selected_images string followed by "
        // (3)".
        mTxtSelectedCount.setText(getString(R.string.selected_images) + " (" + ((NewGalleryctivity) getActivity()).getSelectedImagePojos().size() + ")");
    }

    /**
     * Needs onViewCreated to have run, so both adapters exist. GalleryImagesAdapter sends true
     * only for an unselected image, so an image is added once per selection.
     */
    public void setSelectedUri(ImagePojo uri, boolean isSelected, int pos) {
        if (isSelected) {
            // In IS_FROM_ADD_IMAGES mode the path goes to getNewlySelectedImages, otherwise to
            // getSelectedUris; the pojo list is updated in both modes.
            if (((NewGalleryctivity) getActivity()).getFrom() == AppConstants.IS_FROM_ADD_IMAGES) {
                ((NewGalleryctivity) getActivity()).getNewlySelectedImages().add(uri.getPath());
            } else {
                ((NewGalleryctivity) getActivity()).getSelectedUris().add(uri.getPath());
            }
            // The flag is set before the notify calls, so the rebinds draw the check mark.
            uri.setSelected(true);
            ((NewGalleryctivity) getActivity()).getSelectedImagePojos().add(uri);


        } else {
            // Mirrors the add branch, so the path is removed from the same list it was added to in
            // the current mode.
            if (((NewGalleryctivity) getActivity()).getFrom() == AppConstants.IS_FROM_ADD_IMAGES) {
                ((NewGalleryctivity) getActivity()).getNewlySelectedImages().remove(uri.getPath());
            } else {
                ((NewGalleryctivity) getActivity()).getSelectedUris().remove(uri.getPath());
            }
            // ArrayList.remove(Object) on the pojo list drops the first equal element and leaves
            // the list unchanged if it is absent.
            uri.setSelected(false);
            ((NewGalleryctivity) getActivity()).getSelectedImagePojos().remove(uri);
        }

        // Both adapters rebind fully: the grid shows check marks and the strip lists the
        // selections.
        galleryImagesAdapter.notifyDataSetChanged();
        horizantalRCAdapter.notifyDataSetChanged();
        mTxtSelectedCount.setText(getString(R.string.selected_images) + " (" + ((NewGalleryctivity) getActivity()).getSelectedImagePojos().size() + ")");


    }

    /**
     * Replaces only the grid's list; the strip and the count label are left as they are.
     */
    public void refreshFolderImages(ArrayList<ImagePojo> imagePojoArrayList) {
        galleryImagesAdapter.reFreshList(imagePojoArrayList);
    }
}
