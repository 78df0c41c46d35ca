/*
 * Offers a horizontal strip of twelve shape masks, each previewed on the image at imagePath.
 * ShapesAdapter hands this fragment to every row. ShapesViewHolder reads getImagePath while
 * binding, and on a tap it passes the chosen shape's Transformation to setBitmapTransition, which
 * forwards it to the host's setShape. It mirrors FilterFragment, but it reports to setShape rather
 * than to the host's setBitmapTransition.
 */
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
import com.brivefen.gifmakerPro.imageeditor.recyleradapters.ShapesAdapter;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShapesFragment extends Fragment {

    /**
     * The image source string that every row passes to Glide.load. It must be set before the rows
     * bind, and a re-created instance starts with null.
     */
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public ShapesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_shapes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shapes layout reuses the filter_rcv id, so this lookup works only while
        // fragment_shapes declares that id.
        RecyclerView recyclerView = view.findViewById(R.id.filter_rcv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        loadData(recyclerView);
    }

    private void loadData(RecyclerView recyclerView) {
        // List order is display order. Every entry has a case in ShapesViewHolder.getTransition,
        // so a tap on any of these rows never passes null.
        List<AppConstants.SHAPES> dataSet = new ArrayList<>();

        dataSet.add(AppConstants.SHAPES.Apple);
        dataSet.add(AppConstants.SHAPES.Circle);
        dataSet.add(AppConstants.SHAPES.RoundedCorners);
        dataSet.add(AppConstants.SHAPES.Diamond);
        dataSet.add(AppConstants.SHAPES.Star);
        dataSet.add(AppConstants.SHAPES.Heart);
        dataSet.add(AppConstants.SHAPES.Butterfly);
        dataSet.add(AppConstants.SHAPES.Eagle);
        dataSet.add(AppConstants.SHAPES.Rabbit);
        dataSet.add(AppConstants.SHAPES.Monkey);
        dataSet.add(AppConstants.SHAPES.Lion);
        dataSet.add(AppConstants.SHAPES.PawPrint);
        // Passing this lets each row read the image path and report the chosen shape.
        recyclerView.setAdapter(new ShapesAdapter(getActivity(), dataSet, this));
    }

    /**
     * The fragment must be attached to an EdiImagesActivity. A detached fragment gets null from
     * getActivity, and any other host fails the cast.
     */
    public void setBitmapTransition(Transformation<Bitmap> transition) {
        ((EdiImagesActivity) getActivity()).setShape(transition);
    }

}
