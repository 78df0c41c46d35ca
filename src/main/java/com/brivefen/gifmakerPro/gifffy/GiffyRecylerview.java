/*
 * Each GiffyPojo carries its own playing flag and downloaded file path, so bindData rebuilds the
 * row's views from the item and replaces every click listener with ones that capture that item and
 * the activity. Play, share, WhatsApp and full screen share one pattern: with no stored path and a
 * network, the full GIF is saved through AppUtils.saveImageToSd on a worker thread, the path is
 * stored on the item, and the action finishes on the UI thread; with a stored path it runs at
 * once. mGiffyPojo tracks the item the row shows, so a download that finishes after the row is
 * rebound does not redraw it.
 */
package com.brivefen.gifmakerPro.gifffy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.ads.BaseViewHolder;
import com.brivefen.gifmakerPro.fullscreen.FullScreenActivity;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.utils.AppGlobalContext;
import com.brivefen.gifmakerPro.utils.AppUtils;

import java.io.File;

/**
 * Row for one GIF: shows the preview still, plays the downloaded GIF, and offers share,
 * WhatsApp and full-screen actions.
 */
public class GiffyRecylerview extends BaseViewHolder {
    /**
     * Shows either the preview still or the playing GIF; a tap while playing goes back to the
     * still.
     */
    private ImageView _mImgeGIF;
    private TextView _mTxtImgShare;
    private TextView _mTxtImgWhatsApp;
    private TextView _mTxtSize;
    /**
     * Play button; hidden while the item plays or while a download runs.
     */
    private ImageView _mPlayGif;
    private TextView mTxtFullScreen;
    private ProgressDialog progressDialog;
    /**
     * Bottom bar holding the action buttons; hidden while the item plays.
     */
    private RelativeLayout relativeLayout;

    /**
     * Spinner shown while a download for this row runs.
     */
    private ProgressBar mProgressBar;
    /**
     * The item this row shows now. A download's UI step leaves the row alone once it shows another.
     */
    private GiffyPojo mGiffyPojo;


    public GiffyRecylerview(View view) {
        super(view);
        _mImgeGIF = view.findViewById(R.id.img_thumb);
        _mTxtImgShare = view.findViewById(R.id.txt_share);
        _mTxtImgWhatsApp = view.findViewById(R.id.txt_share_whatsApp);

        _mTxtSize = view.findViewById(R.id.txt_size);
        _mPlayGif = view.findViewById(R.id.img_gif);
        mTxtFullScreen = view.findViewById(R.id.txt_full_screen);


        AppUtils.setFontStyle(_mTxtImgShare, AppGlobalContext.getContext().getString(R.string.font_share));
        AppUtils.setFontStyle(_mTxtImgWhatsApp, AppGlobalContext.getContext().getString(R.string.font_whatsapp));
        AppUtils.setFontStyle(mTxtFullScreen, AppGlobalContext.getContext().getString(R.string.font_full_screen));


        progressDialog = new ProgressDialog(AppGlobalContext.getContext());


        progressDialog.setMessage("preparing file to send");


        relativeLayout = view.findViewById(R.id.bootom);
        mProgressBar = view.findViewById(R.id.progress);


    }


    /**
     * Runs on every bind, recycled rows included, so it sets the image source, the play button and
     * the bottom bar from the item's state and installs new listeners, which drop those left by
     * the previous item.
     */
    public void bindData(final GiffyPojo giffyPojo, final MainTestActivity context) {
        Log.d("Test==", "bindData: " + giffyPojo.getUrl());
        // Set before any listener is created, so download callbacks started from this bind can
        // compare their item against it.
        mGiffyPojo = giffyPojo;
        if (context != null) {
            try {
                // Loads the preview as a still bitmap, with the launcher icon on error; failures
                // thrown by the load are logged and the bind goes on.
                Glide.with(context)
                        .load(giffyPojo.getFixedUrl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.mipmap.ic_launcher)
                        .into(_mImgeGIF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The playing flag lives on the item, so a row that scrolls back into view plays the GIF
        // from the saved file instead of showing the still.
        if (giffyPojo.isPlaying()) {
            Glide.with(context)
                    .load(giffyPojo.getDownloadedPath())
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(_mImgeGIF);

            _mPlayGif.setVisibility(View.GONE);

        }else {
            Glide.with(context)
                    .load(giffyPojo.getFixedUrl())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(_mImgeGIF);
            // A recycled row may come from a playing item, which hid these.
            _mPlayGif.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
        }



        // A tap stops playback only when the item is playing and has a file, so a tap during a
        // download does nothing.
        _mImgeGIF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giffyPojo.isPlaying() && giffyPojo.getDownloadedPath() != null) {
                    _mPlayGif.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    giffyPojo.setPlaying(false);


                    Glide.with(context)
                            .load(giffyPojo.getFixedUrl())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(_mImgeGIF);
                }

            }
        });


        _mPlayGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before any download starts, so further taps while it is set are
                // ignored, including during a download.
                if (!giffyPojo.isPlaying()) {
                    relativeLayout.setVisibility(View.GONE);
                    giffyPojo.setPlaying(true);
                    // Three cases: no file and online downloads first; a stored file plays at
                    // once; no file and offline clears the flag again.
                    if (giffyPojo.getDownloadedPath() == null && AppUtils.isNetworkAvailable(context)) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        _mPlayGif.setVisibility(View.GONE);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The path is stored on the item even if the row has moved to
                                // another item by now, so any later action on this item reuses the
                                // file.
                                final String path = AppUtils.saveImageToSd(giffyPojo.getUrl());

                                giffyPojo.setDownloadedPath(path);
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The spinner is hidden in every case, but the GIF is
                                        // drawn only if the row still shows the item that started
                                        // the download.
                                        mProgressBar.setVisibility(View.GONE);
                                        if (mGiffyPojo != giffyPojo)
                                            return;
                                        Glide.with(context)
                                                .load(path)
                                                .asGif()
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(_mImgeGIF);
                                        _mPlayGif.setVisibility(View.GONE);

                                    }
                                });

                            }
                        }).start();

                    } else if (giffyPojo.getDownloadedPath() != null) {
                        Glide.with(context)
                                .load(giffyPojo.getDownloadedPath())
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(_mImgeGIF);
                        _mPlayGif.setVisibility(View.GONE);
                    } else {
                        // Reaching here means there is no path and the first network check failed,
                        // so the item is not playing after all. The toast depends on a second check.
                        giffyPojo.setPlaying(false);
                        relativeLayout.setVisibility(View.VISIBLE);
                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });


        _mTxtImgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same three cases as play: download then send, send the stored file, or a
                // no-internet toast; after a download the send happens even if the row now shows
                // another item.
                if (giffyPojo.getDownloadedPath() == null && AppUtils.isNetworkAvailable(context)) {

                    _mPlayGif.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String path = AppUtils.saveImageToSd(giffyPojo.getUrl());

                            giffyPojo.setDownloadedPath(path);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGiffyPojo == giffyPojo)
                                        _mPlayGif.setVisibility(View.VISIBLE);
                                    mProgressBar.setVisibility(View.GONE);

                                    sendToWhatsApp(path, context);


                                }
                            });

                        }
                    }).start();

                } else if (giffyPojo.getDownloadedPath() != null) {
                    sendToWhatsApp(giffyPojo.getDownloadedPath(), context);

                } else {

                    if (!AppUtils.isNetworkAvailable(context)) {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });


        mTxtFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens FullScreenActivity with the local file path under "KEY_FILEPATH", after
                // downloading it first when no path is stored.
                if (giffyPojo.getDownloadedPath() == null && AppUtils.isNetworkAvailable(context)) {

                    _mPlayGif.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String path = AppUtils.saveImageToSd(giffyPojo.getUrl());

                            giffyPojo.setDownloadedPath(path);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGiffyPojo == giffyPojo)
                                        _mPlayGif.setVisibility(View.VISIBLE);
                                    mProgressBar.setVisibility(View.GONE);
                                    Intent intent = new Intent(context, FullScreenActivity.class);
                                    intent.putExtra("KEY_FILEPATH", path);
                                    context.startActivity(intent);


                                }
                            });
                        }
                    }).start();


                } else if (giffyPojo.getDownloadedPath() != null) {
                    Intent intent = new Intent(context, FullScreenActivity.class);
                    intent.putExtra("KEY_FILEPATH", giffyPojo.getDownloadedPath());
                    context.startActivity(intent);


                } else {
                    if (!AppUtils.isNetworkAvailable(context)) {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });


        _mTxtImgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same three cases as the WhatsApp button, ending in gifShare instead.
                if (giffyPojo.getDownloadedPath() == null && AppUtils.isNetworkAvailable(context)) {

                    _mPlayGif.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String path = AppUtils.saveImageToSd(giffyPojo.getUrl());

                            giffyPojo.setDownloadedPath(path);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGiffyPojo == giffyPojo)
                                        _mPlayGif.setVisibility(View.VISIBLE);
                                    mProgressBar.setVisibility(View.GONE);
                                    gifShare(path, context);


                                }
                            });
                        }
                    }).start();


                } else if (giffyPojo.getDownloadedPath() != null) {
                    gifShare(giffyPojo.getDownloadedPath(), context);


                } else {
                    if (!AppUtils.isNetworkAvailable(context)) {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }

    /**
     * Sends the file as image/gif through the system chooser, with a file Uri built from the path;
     * a failure to start the chooser is only logged.
     */
    private void gifShare(String path, MainTestActivity context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/gif");
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        try {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(share, "Share with"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends to the package set below through a chooser, with the same file URI that gifShare
     * builds from the path.
     */
    private void sendToWhatsApp(String path, MainTestActivity context) {

        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("image/*");
        waIntent.setPackage("com.whatsapp");
        // resolveActivity returns null when no installed activity in that package takes the
        // intent, which leads to the not-installed toast.
        if (waIntent.resolveActivity(context.getPackageManager()) != null) {
            Uri uri = Uri.fromFile(new File(path));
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


}
