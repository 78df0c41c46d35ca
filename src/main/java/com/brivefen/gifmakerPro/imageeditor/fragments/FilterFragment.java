package com.brivefen.gifmakerPro.imageeditor.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.Transformation;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.imageeditor.recyleradapters.FilterAdapters;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FilterFragment extends Fragment {

    /**
     * The image source string that every row passes to Glide.load. It must be set before the rows
     * bind. It is not stored in the arguments, so an instance the framework re-creates starts with
     * null.
     */
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public FilterFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.filter_rcv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        loadData(recyclerView);
    }

    private void loadData(RecyclerView recyclerView) {
        // List order is display order, and each type has its case in
        // FilterViewHolder.getTransition.
        List<AppConstants.Type> dataSet = new ArrayList<>();
        dataSet.add(AppConstants.Type.ColorFilter);
        dataSet.add(AppConstants.Type.ColorFilter1);
        dataSet.add(AppConstants.Type.ColorFilter2);
        dataSet.add(AppConstants.Type.ColorFilter3);
        dataSet.add(AppConstants.Type.Grayscale);
        dataSet.add(AppConstants.Type.Blur);
        dataSet.add(AppConstants.Type.Toon);
        dataSet.add(AppConstants.Type.Sepia);
        dataSet.add(AppConstants.Type.Contrast);
        dataSet.add(AppConstants.Type.Invert);
        dataSet.add(AppConstants.Type.Pixel);
        dataSet.add(AppConstants.Type.Sketch);
        dataSet.add(AppConstants.Type.Swirl);
        dataSet.add(AppConstants.Type.Brightness);
        dataSet.add(AppConstants.Type.Vignette);
        dataSet.add(AppConstants.Type.Vignette1);
        dataSet.add(AppConstants.Type.Vignette2);
        dataSet.add(AppConstants.Type.Vignette3);
        recyclerView.setAdapter(new FilterAdapters(getActivity(), dataSet, this));
    }

    /**
     * Only valid while attached to an EdiImagesActivity, because getActivity() is cast without a
     * check.
     */
    public void setBitmapTransition(Transformation<Bitmap> transition) {
        ((EdiImagesActivity) getActivity()).setBitmapTransition(transition);
    }

}
