package com.brivefen.gifmakerPro.moreapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;

/**
 * One of the maker's other apps; a tap opens its store page.
 */
public class MoreAppsViewHolder extends RecyclerView.ViewHolder {

    private ImageView mImgIcon;
    private TextView mTxtName, mTxtDesc;

    public MoreAppsViewHolder(View itemView) {
        super(itemView);
        mImgIcon = itemView.findViewById(R.id.img_icon);
        mTxtName = itemView.findViewById(R.id.txt_name);
        mTxtDesc = itemView.findViewById(R.id.txt_desc);
    }

    public void bindData(final Context context, MoreAppsPojo moreAppsPojo, final int position) {
        mImgIcon.setImageResource(moreAppsPojo.getmDrawable());
        mTxtName.setText(moreAppsPojo.getmTextAppName());
        mTxtDesc.setText(moreAppsPojo.getmTxtAppDesc());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainTestActivity.openStore(context, "market://details?id=" + AppConstants.appLink[position],
                        "https://play.google.com/store/apps/details?id=" + AppConstants.appLink[position]);
            }
        });
    }
}
