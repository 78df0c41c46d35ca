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
 * Adapter over the GIF list. Positions picked by getItemViewType show an ad row between the GIF
 * rows, and both row kinds are inflated from giffy_row.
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
        // While a network is available an ad row is added after the first seven items and after
        // every six more, as long as an item follows it, so every item keeps a row.
        return giffyPojos.size() + (AppUtils.isNetworkAvailable(context) ? Math.max(0, giffyPojos.size() - 2) / 6 : 0);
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

            // The ad rows above this one hold no item.
            ((GiffyRecylerview) holder).bindData(giffyPojos.get(AppUtils.isNetworkAvailable(context) ? position - position / 7 : position), context);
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
