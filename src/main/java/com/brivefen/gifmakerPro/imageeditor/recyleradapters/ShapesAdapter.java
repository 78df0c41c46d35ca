/*
 * Adapts a list of shapes to rows for ShapesFragment, with one row per entry. Each bind hands the
 * context, list, position and fragment to ShapesViewHolder.bindData, which loads the masked
 * preview and wires the tap.
 */
package com.brivefen.gifmakerPro.imageeditor.recyleradapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.imageeditor.fragments.ShapesFragment;
import com.brivefen.gifmakerPro.imageeditor.viewHolder.ShapesViewHolder;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.List;

public class ShapesAdapter extends RecyclerView.Adapter<ShapesViewHolder> {
    private Context mContext;
    private List<AppConstants.SHAPES> mDataSet;
    private ShapesFragment shapesFragment;

    public ShapesAdapter(Context mContext, List<AppConstants.SHAPES> mDataSet, ShapesFragment shapesFragment) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.shapesFragment = shapesFragment;
    }


    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows its current size.
        return mDataSet.size();
    }

    @Override
    public ShapesViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        //init View Here
        View v = LayoutInflater.from(mContext).inflate(R.layout.filter_row, parent, false);
        // Shape rows reuse the filter_row layout, so ShapesViewHolder finds the same image and
        // title ids.
        return new ShapesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ShapesViewHolder holder, final int position) {
        holder.bindData(mContext, mDataSet, position, shapesFragment);
    }

}
