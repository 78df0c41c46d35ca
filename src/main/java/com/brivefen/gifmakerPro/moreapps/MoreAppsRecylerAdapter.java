/*
 * Feeds a list of MoreAppsPojo entries to a RecyclerView: each row is inflated from the more_apps
 * layout, then MoreAppsViewHolder.bindData fills it with the item at that position, the stored
 * context and the index.
 */
package com.brivefen.gifmakerPro.moreapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivefen.gifmakerPro.R;

import java.util.ArrayList;

public class MoreAppsRecylerAdapter extends RecyclerView.Adapter<MoreAppsViewHolder> {

    private ArrayList<MoreAppsPojo> moreAppsPojos;
    private Context mContext;

    public MoreAppsRecylerAdapter(ArrayList<MoreAppsPojo> moreAppsPojos, Context context) {
        // Keeps the caller's list itself, not a copy, so later edits to it change what the adapter
        // shows.
        this.moreAppsPojos = moreAppsPojos;
        this.mContext = context;
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new MoreAppsViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.more_apps, parent, false));

    }

    @Override
    public void onBindViewHolder(MoreAppsViewHolder holder, int position) {
        holder.bindData(mContext, moreAppsPojos.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw.
        return moreAppsPojos.size();
    }

}
