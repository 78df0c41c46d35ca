/*
 * Stand-in for a native ad row: the project names no ad network, so the row shows a plain ad
 * placeholder in place of its content and makes no network call.
 */
package com.brivefen.gifmakerPro.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.home.MainTestActivity;

public class AdsViewHolder extends BaseViewHolder {

    public AdsViewHolder(View itemView) {
        super(itemView);
    }

    public void showNativeAd(MainTestActivity context) {
        ViewGroup row = (ViewGroup) itemView;
        row.removeAllViews();
        TextView placeholder = new TextView(context);
        placeholder.setText(R.string.ad);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundResource(R.color.ad_ground);
        row.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
