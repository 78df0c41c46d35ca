package com.brivefen.gifmakerPro.gifffy;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.ads.AdsViewHolder;
import com.brivefen.gifmakerPro.ads.BaseViewHolder;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.utils.AppUtils;

import java.util.ArrayList;

/**
 * Adapter over the GIF list. Positions picked by getItemViewType show an ad row instead of a GIF
 * row, and both row kinds are inflated from giffy_row.
 */
public class GiffyAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private ArrayList<GiffyPojo> giffyPojos;
    private MainTestActivity context;
    private int[] mDataSetTypes = {AppConstants.TYPE_Ad, AppConstants.TYPE_ITEM};


    GiffyAdapter(ArrayList<GiffyPojo> giffyPojos, MainTestActivity context) {
        this.context = context;
        this.giffyPojos = giffyPojos;
    }

    /**
     * Only swaps the list reference. The caller must notify the adapter before the rows reflect
     * the new list.
     */
    public void refresgList(ArrayList<GiffyPojo> giffyPojos) {
        this.giffyPojos = giffyPojos;
    }

    @Override
    public int getItemCount() {
        // An ad row takes the place of the item at its index rather than being added, so the row
        // count always equals the list size.
        return giffyPojos.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        if (viewType == AppConstants.TYPE_Ad) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.giffy_row, parent, false);
            holder = new AdsViewHolder(v);
        } else {

            holder = new GiffyRecylerview(LayoutInflater.from(context).inflate(R.layout.giffy_row, parent, false));

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder's view type matches what onCreateViewHolder built for it, which is what makes
        // the casts below hold.
        int itemType = holder.getItemViewType();

        if (itemType == AppConstants.TYPE_Ad) {

            ((AdsViewHolder) holder).showNativeAd(context);
        } else {

            ((GiffyRecylerview) holder).bindData(giffyPojos.get(position), context);
        }
    }


    @Override
    public int getItemViewType(int position) {
        Log.d("test==", "getItemViewType: " + position);

        // every 7th row (except the first) shows an ad when online
        if (position != 0 && position % 7 == 0 && AppUtils.isNetworkAvailable(context)) {
            // For example, positions 7, 14 and 21 are ad rows. The network is checked on every
            // call, so a position's type can change between layouts.
            return mDataSetTypes[0];
        }

        return mDataSetTypes[1];
    }

}
