/*
 * Binds the shared GIF list to RecyclerView rows and mixes in native ad rows while a network is
 * available. getItemCount, getItemViewType and onBindViewHolder each work out ad placement by
 * calling AppUtils.isNetworkAvailable when they run, so they agree only while that answer stays
 * the same. An entry row shows either a still frame or the playing GIF, depending on the entry's
 * playing flag. Its share, full-screen and edit buttons start other activities, and its delete
 * button calls the fragment's showAlertDialog with the entry's list index.
 */
package com.brivefen.gifmakerPro.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.ads.AdsViewHolder;
import com.brivefen.gifmakerPro.ads.BaseViewHolder;
import com.brivefen.gifmakerPro.fullscreen.FullScreenActivity;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class GifRecylerAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private ArrayList<GIFImagePojo> gifImagePojos;
    private MainTestActivity context;

    private CreatedGifFragment createdGifFragment;

    /**
     * getItemViewType returns index 0 for ad rows and index 1 for entry rows.
     */
    private int[] mDataSetTypes = {
            AppConstants.TYPE_Ad,
            AppConstants.TYPE_ITEM
    };


    public GifRecylerAdapter(ArrayList<GIFImagePojo> gifImagePojos, MainTestActivity context, CreatedGifFragment createdGifFragment) {
        this.gifImagePojos = gifImagePojos;
        this.context = context;
        this.createdGifFragment = createdGifFragment;
    }


    /**
     * Worked numbers: 8 entries give 8 + 6 / 6 = 9 rows, with the ad at row 7. 14 entries give 14
     * + 12 / 6 = 16 rows, with ads at rows 7 and 14. 7 entries give 7 rows and no ad, because no
     * entry would follow it.
     */
    @Override
    public int getItemCount() {
        // While a network is available an ad row is added after the first seven entries and after
        // every six more, as long as an entry follows it, so every entry keeps a row.
        return gifImagePojos.size() + (AppUtils.isNetworkAvailable(context) ? Math.max(0, gifImagePojos.size() - 2) / 6 : 0);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        if (viewType == AppConstants.TYPE_Ad) {
                // Ad rows inflate the same row layout as entries, wrapped in an AdsViewHolder.
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gif_images_row, parent, false);
                holder = new AdsViewHolder(v);

        } else {

            // Entry rows are inflated with the host activity's inflater instead of the parent's
            // context.
            holder = new GifViewHolder(context.getLayoutInflater()
                    .inflate(R.layout.gif_images_row, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {


        // Uses the holder's type, set from getItemViewType, rather than recomputing it from
        // position.
        int itemType = holder.getItemViewType();

        if (itemType == AppConstants.TYPE_Ad) {

            ((AdsViewHolder) holder).showNativeAd(context);

        } else {
            // The ad rows above this one hold no list entry.
            int index = AppUtils.isNetworkAvailable(context) ? position - position / 7 : position;
            ((GifViewHolder) holder).bindData(gifImagePojos.get(index), index);
        }

    }

    @Override
    public int getItemViewType(int position) {

        Log.d("test==", "getItemViewType: "+position);

        // every 7th row shows an ad when a network is available
        return position !=0 && position % 7 == 0 && AppUtils.isNetworkAvailable(context) ? mDataSetTypes[0] : mDataSetTypes[1];
    }



    /**
     * Each entry row keeps references to its views and re-sets their content and click listeners
     * on every bind, because RecyclerView reuses holders for different entries.
     */
    class GifViewHolder extends BaseViewHolder {
        private ImageView _mImgeGIF;
        private TextView _mTxtImgDelete;
        private TextView _mTxtImgShare;
        private TextView _mTxtImgWhatsApp;
        private TextView _mTxtDate;
        private TextView _mTxtSize;
        private ImageView _mPlayGif;
        private TextView mTxtFullScreen, mTxtEdit;
        private ProgressDialog progressDialog;
        private RelativeLayout mRelativeLayoutTop, mRelativeLayoutBottom;

        GifViewHolder(View view) {
            super(view);
            _mImgeGIF = view.findViewById(R.id.img_thumb);
            _mTxtImgDelete = view.findViewById(R.id.txt_delete);
            _mTxtImgShare = view.findViewById(R.id.txt_share);
            _mTxtImgWhatsApp = view.findViewById(R.id.txt_share_whatsApp);
            _mTxtDate = view.findViewById(R.id.txt_date);
            _mTxtSize = view.findViewById(R.id.txt_size);
            _mPlayGif = view.findViewById(R.id.img_gif);
            mTxtFullScreen = view.findViewById(R.id.txt_full_screen);
            mTxtEdit = view.findViewById(R.id.txt_edit);
            // The edit control is hidden in every row and nothing in this adapter shows it again.
            mTxtEdit.setVisibility(View.GONE);
            mRelativeLayoutTop = view.findViewById(R.id.top);
            mRelativeLayoutBottom = view.findViewById(R.id.bootom);

            AppUtils.setFontStyle(_mTxtImgDelete, context.getString(R.string.font_delete));
            AppUtils.setFontStyle(_mTxtImgShare, context.getString(R.string.font_share));
            AppUtils.setFontStyle(_mTxtImgWhatsApp, context.getString(R.string.font_whatsapp));
            AppUtils.setFontStyle(mTxtFullScreen, context.getString(R.string.font_full_screen));
            AppUtils.setFontStyle(mTxtEdit, context.getString(R.string.font_edit));
            // One dialog per holder, made from the activity context.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("preparing file to send");
        }

        /**
         * pos is the index into gifImagePojos captured at bind time. The delete listener passes it
         * on, so it stays correct only until the list changes and the row is rebound.
         */
        private void bindData(final GIFImagePojo gifImagePojo, final int pos) {

            // The entry's playing flag picks the look: playing hides both overlay bars and
            // animates the GIF, while not playing shows the bars and a still frame with the play
            // icon.
            if (gifImagePojo.isPlaying()) {
                mRelativeLayoutTop.setVisibility(View.GONE);
                mRelativeLayoutBottom.setVisibility(View.GONE);
                // Disk and memory caching are both off, so every bind decodes the file from
                // storage again.
                Glide.with(context).load(gifImagePojo.getFilePath()).asGif().
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        skipMemoryCache(true)
                        .into(_mImgeGIF);
                _mPlayGif.setVisibility(View.GONE);
            } else {
                mRelativeLayoutTop.setVisibility(View.VISIBLE);
                mRelativeLayoutBottom.setVisibility(View.VISIBLE);
                // A SimpleTarget sets the bitmap and shows the play icon only when decoding
                // finishes, so the icon appears after the image rather than at bind time.
                Glide.with(context).load(gifImagePojo.getFilePath()).asBitmap().
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                _mImgeGIF.setImageBitmap(resource);
                                _mPlayGif.setVisibility(View.VISIBLE);
                            }
                        });

            }

            _mTxtDate.setText(gifImagePojo.getDate());
            _mTxtSize.setText(context.getString(R.string.size) + " " + gifImagePojo.getFileSize());

            // A tap on the image only stops playback; while the still frame is shown, the tap does
            // nothing.
            _mImgeGIF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gifImagePojo.isPlaying()) {
                        gifImagePojo.setPlaying(false);
                        // Loads into the view without a SimpleTarget, so the play icon is shown at
                        // once, before the still frame arrives.
                        Glide.with(context).load(gifImagePojo.getFilePath()).asBitmap().
                                diskCacheStrategy(DiskCacheStrategy.NONE).
                                skipMemoryCache(true)
                                .into(_mImgeGIF);
                        _mPlayGif.setVisibility(View.VISIBLE);
                        mRelativeLayoutTop.setVisibility(View.VISIBLE);
                        mRelativeLayoutBottom.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The overlay bars are hidden on every tap; playback starts only if the entry was not
            // already playing.
            _mPlayGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRelativeLayoutTop.setVisibility(View.GONE);
                    mRelativeLayoutBottom.setVisibility(View.GONE);
                    if (!gifImagePojo.isPlaying()) {
                        gifImagePojo.setPlaying(true);
                        Glide.with(context).load(gifImagePojo.getFilePath()).asGif()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(_mImgeGIF);
                        _mPlayGif.setVisibility(View.GONE);
                    }
                }
            });

            _mTxtImgWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restricted to the com.whatsapp package. resolveActivity returns null when no
                    // such app can handle the intent, and the toast below shows instead.
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("image/*");
                    waIntent.setPackage("com.whatsapp");
                    if (waIntent.resolveActivity(context.getPackageManager()) != null) {
                        Uri uri = Uri.fromFile(new File(gifImagePojo.getFilePath()));
                        try {
                            waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            context.startActivity(Intent.createChooser(waIntent, "Share with"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            mTxtFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FullScreenActivity receives only the file path, under the key KEY_FILEPATH.
                    Intent intent = new Intent(context, FullScreenActivity.class);
                    intent.putExtra("KEY_FILEPATH", gifImagePojo.getFilePath());
                    context.startActivity(intent);
                }
            });

            _mTxtImgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/gif");
                    Uri uri = Uri.fromFile(new File(gifImagePojo.getFilePath()));
                    try {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share with"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mTxtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,
                            EdiImagesActivity.class);
                    // EdiImagesActivity gets an origin flag under "isfrom" and the file path under
                    // "EDIT_PATH".
                    intent.putExtra("isfrom", AppConstants.IS_FROM_EDIT);
                    intent.putExtra("EDIT_PATH", gifImagePojo.getFilePath());
                    context.startActivity(intent);
                }
            });

            _mTxtImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment deletes the file and removes the entry at pos from the shared
                    // list.
                    createdGifFragment.showAlertDialog(gifImagePojo.getFilePath(), pos);
                }
            });
        }

    }


}
