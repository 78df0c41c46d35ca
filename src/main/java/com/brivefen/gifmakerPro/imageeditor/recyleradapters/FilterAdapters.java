/*
 * Adapts a list of filter types to filter_row views, with one row per entry and a single view
 * type. Each bind hands the context, list, position and FilterFragment to
 * FilterViewHolder.bindData, which loads the preview and wires the tap.
 */
package com.brivefen.gifmakerPro.imageeditor.recyleradapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.imageeditor.fragments.FilterFragment;
import com.brivefen.gifmakerPro.imageeditor.viewHolder.FilterViewHolder;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.util.List;

public class FilterAdapters extends RecyclerView.Adapter<FilterViewHolder> {
    private Context mContext;
    private List<AppConstants.Type> mDataSet;
    private FilterFragment filterFragment;

    public FilterAdapters(Context mContext, List<AppConstants.Type> mDataSet, FilterFragment filterFragment) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.filterFragment = filterFragment;
    }


    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows its current size. A change to the
        // list needs a notify call before it shows.
        return mDataSet.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        //init View Here
        View v = LayoutInflater.from(mContext).inflate(R.layout.filter_row, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int position) {
        holder.bindData(mContext, mDataSet, position, filterFragment);
    }

}
