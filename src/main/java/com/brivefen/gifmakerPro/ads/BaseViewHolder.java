package com.brivefen.gifmakerPro.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row holder that the GIF lists share between their GIF rows and their ad rows.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
