/*
 * Shows the shared image list as a horizontal strip and opens a gallery screen to pick more
 * images. onViewCreated binds an ImageRecylerAdapter to ImageUtils.imageUris and the host
 * activity. Once that list changes, the host calls refreshList so the strip redraws. The add
 * button starts NewGalleryctivity with an isfrom marker for the add-images flow, and its result
 * comes back under request code 11111.
 */
package com.brivefen.gifmakerPro.imageeditor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;
import com.brivefen.gifmakerPro.editgif.ImageRecylerAdapter;
import com.brivefen.gifmakerPro.editgif.ImageUtils;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;

/**
 * A simple {@link Fragment} subclass.
 */
public class EditFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private TextView mEdtTxtNumber;
    private ImageView addImage;
    private ImageRecylerAdapter imageRecylerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.rcv);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mEdtTxtNumber = view.findViewById(R.id.edt_txt_number);
        addImage = view.findViewById(R.id.edt_txt);

        // The host must be an EdiImagesActivity, or this cast throws ClassCastException.
        imageRecylerAdapter = new ImageRecylerAdapter((EdiImagesActivity) getActivity(), ImageUtils.imageUris);
        mRecyclerView.setAdapter(imageRecylerAdapter);

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewGalleryctivity.class);
                intent.putExtra("isfrom", AppConstants.IS_FROM_ADD_IMAGES);
                // A support-library fragment's request code must fit in 16 bits, and 11111 does.
                // The result is routed back to this fragment's onActivityResult.
                startActivityForResult(intent, 11111);
            }
        });
    }

    public void refreshList() {
        // A call made before onViewCreated finds no adapter and does nothing. The method only
        // redraws rows and does not reload ImageUtils.imageUris.
        if (imageRecylerAdapter != null) {
            imageRecylerAdapter.notifyDataSetChanged();
        }
    }
}
