/*
 * Shows the progress of making a GIF and then the finished GIF, and encodes that GIF from the
 * frame file paths in ImageUtils.imageUris. Frame extraction reports through broadcasts.
 * REFRESH_IMAGE_BROADCAST_ACTION moves the progress bar, and LAST_IMAGE_BROADCAST_ACTION starts
 * createGifImage on a new thread. onCreate starts it directly when every frame is already
 * extracted. createGifImage broadcasts CREATEING_GIF_IMAGE once per frame and GIF_IMAGE_IS_READY
 * after writing the file, and the inner receiver turns these into progress and the result view.
 * The static filePath and isGifCreationStarted outlive any one instance, so a recreated screen
 * shows a saved GIF instead of encoding again.
 */
package com.brivefen.gifmakerPro.savegif;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brivefen.gifmakerPro.AnimatedGifEncoder;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.editgif.ImageUtils;
import com.brivefen.gifmakerPro.fullscreen.FullScreenActivity;
import com.brivefen.gifmakerPro.moreapps.MoreAppsPojo;
import com.brivefen.gifmakerPro.moreapps.MoreAppsRecylerAdapter;
import com.brivefen.gifmakerPro.utils.AboutUsActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.utils.AppGlobalContext;
import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;
import com.brivefen.gifmakerPro.utils.AppUtils;
import com.brivefen.gifmakerPro.video.K4LVideoTrimmer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class SaveGifActivity extends AppCompatActivity {

    /**
     * Set as soon as the output file is chosen and cleared when the GIF is deleted or could not
     * be made. Non-null while isGifCreationStarted is false means a finished GIF exists at this
     * path.
     */
    public static String filePath;
    /**
     * True from the start of encoding until the GIF is written or a cancel or failure stops it.
     * While true, neither onCreate nor onStart treats filePath as a finished GIF.
     */
    private static boolean isGifCreationStarted;
    /**
     * Set only by the delete dialog's positive button. The encoding loop checks it before each
     * frame and then stops without writing the file.
     */
    public boolean isCancel;

    private ImageView mImgShowGif;
    private TextView mTxtCancel;
    private ProgressBar mProgressBar;
    private RelativeLayout mParentProgress, mParentShowGif;
    private TextView mTxtProgress, mTxtShowProgress;
    private ImageView mImgPlayGif;
    private RecyclerView mRecyclerView;
    /**
     * The output file. createGifImage creates it when it is null, and it is rebuilt from filePath
     * when a saved GIF is shown. Share, full screen, play and delete all act on it.
     */
    private File createdGifFile;
    /**
     * Display size in pixels, read once in onCreate. createGifImage uses it to size frames that do
     * not come from a video.
     */
    private int height, width;
    private ImageView mThumb;
    private RefreshImageBroadcast refreshImageBroadcast;
    private boolean isActivityAlive;
    /**
     * Taken from the "isfrom" extra, with IS_FROM_VIDEO as the default when the extra is absent.
     */
    private int isFrom;


    /**
     * Frames still to encode: starts at imageUris.size() and drops by one per frame. The receiver
     * turns it into progress as numberofFrames - framesLeft.
     */
    public static int framesLeft;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_gif);
        isActivityAlive = true;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.making_gif));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressBar = findViewById(R.id.progress);
        mTxtProgress = findViewById(R.id.txt_progress);
        mTxtCancel = findViewById(R.id.txt_cancel);
        mThumb = findViewById(R.id.img_thumb);
        mRecyclerView = findViewById(R.id.apps);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<MoreAppsPojo> moreAppsPojos =  new ArrayList<>();
        moreAppsPojos.add(new MoreAppsPojo(R.mipmap.quick_search,getString(R.string.quick_search),getString(R.string.quick_search_desc)));
        moreAppsPojos.add(new MoreAppsPojo(R.mipmap.applocker,getString(R.string.app_locker),getString(R.string.app_locker_desc)));
        moreAppsPojos.add(new MoreAppsPojo(R.mipmap.screen_recorder,getString(R.string.screen_recorder),getString(R.string.screen_recorder_desc)));
        moreAppsPojos.add(new MoreAppsPojo(R.mipmap.ringtone,getString(R.string.ringtone),getString(R.string.ringtone_desc)));
        moreAppsPojos.add(new MoreAppsPojo(R.mipmap.apkshare,getString(R.string.easy_touch),getString(R.string.easy_touch_desc)));
        mRecyclerView.setAdapter(new MoreAppsRecylerAdapter(moreAppsPojos,this));
        // The bar starts scaled to the extraction time. The receiver rescales it to the frame
        // count during encoding and to 100 when the GIF is ready.
        mProgressBar.setMax(ImageUtils.totalTime);
        mParentProgress = findViewById(R.id.rr_progress);
        mParentShowGif = findViewById(R.id.rr_show);
        TextView mBtnShare = findViewById(R.id.btn_share);
        TextView mBtnDelete = findViewById(R.id.btn_delete);
        TextView mBtnFullScreen = findViewById(R.id.btn_full_screen);
        mImgShowGif = findViewById(R.id.img_gif);
        mTxtShowProgress = findViewById(R.id.txt_file);
        mTxtProgress.setText(getString(R.string.creating_gif_take) + "...");
        mImgPlayGif = findViewById(R.id.img_play_gif);
        // Any source but a video makes the encoder use the screen size less 100 px on each side.
        isFrom = getIntent().getIntExtra("isfrom", AppConstants.IS_FROM_VIDEO);
        AppUtils.setFontStyle(mBtnDelete, getString(R.string.font_delete));
        AppUtils.setFontStyle(mBtnShare, getString(R.string.font_share));
        AppUtils.setFontStyle(mBtnFullScreen, getString(R.string.font_full_screen));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        mBtnShare.setOnClickListener(shareClickListener);
        mBtnDelete.setOnClickListener(deleteClickListener);
        mBtnFullScreen.setOnClickListener(FullScreenClickListener);
        mImgPlayGif.setOnClickListener(playGifClickListener);
        mImgShowGif.setOnClickListener(showGifClickListener);
        mTxtCancel.setOnClickListener(cancelClickListener);
        refreshImageBroadcast = new RefreshImageBroadcast();
        // A finished GIF left by an earlier instance is shown at once. Otherwise the progress view
        // appears and encoding may start.
        if(filePath!=null && !isGifCreationStarted){
            if(!isGifCreationStarted && filePath!=null){
                createdGifFile = new File(filePath);
                mTxtShowProgress.setText(getString(R.string.gif_saved) + "\n" + filePath);
                // Glide loads with no disk or memory cache, so a file rewritten at the same path
                // is decoded again. asBitmap shows a still frame until the play icon is tapped.
                Glide.with(this).load(createdGifFile).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImgShowGif);
                mParentShowGif.setVisibility(View.VISIBLE);
                mParentProgress.setVisibility(View.GONE);
            }
        }else{
            mParentShowGif.setVisibility(View.GONE);
            mParentProgress.setVisibility(View.VISIBLE);
            // The thread is built in either case but started only when the condition below holds.
            // Otherwise the LAST_IMAGE broadcast starts encoding later on its own thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    createGifImage();
                }
            });
            // Encode right away only when every frame has already been extracted
            if(!isGifCreationStarted && ImageUtils.imageUris!=null && ImageUtils.numberofFrames==ImageUtils.imageUris.size()){
                thread.start();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityAlive = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop. Broadcasts sent while the
        // screen is away are missed, which is why the saved-GIF check below repeats here.
        IntentFilter intentFilter = new IntentFilter();
        // FIRST_IMAGE_BROADCAST_ACTION is in the filter, but onReceive has no branch for it, so it
        // changes nothing here.
        intentFilter.addAction("FIRST_IMAGE_BROADCAST_ACTION");
        intentFilter.addAction("REFRESH_IMAGE_BROADCAST_ACTION");
        intentFilter.addAction("LAST_IMAGE_BROADCAST_ACTION");
        intentFilter.addAction("GIF_IMAGE_IS_READY");
        intentFilter.addAction("CREATEING_GIF_IMAGE");
        registerReceiver(refreshImageBroadcast, intentFilter);
        if(!isGifCreationStarted && filePath!=null){
            createdGifFile = new File(filePath);
            mTxtShowProgress.setText(getString(R.string.gif_saved) + "\n" + filePath);
            Glide.with(this).load(createdGifFile).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImgShowGif);
            mParentShowGif.setVisibility(View.VISIBLE);
            mParentProgress.setVisibility(View.GONE);
        }
        // The first frame becomes the thumbnail in the progress view. The SimpleTarget sets the
        // bitmap itself, and dontAnimate shows it without a transition.
        if(ImageUtils.imageUris!=null && ImageUtils.imageUris.size()>0){
            Glide.with(this).load(ImageUtils.imageUris.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mThumb.setImageBitmap(resource);

                }
            });
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

        // unregisterReceiver throws if the receiver is not registered. Catching it keeps onStop
        // from crashing.
        try {
            unregisterReceiver(refreshImageBroadcast);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shares the GIF as image/gif through a chooser with a file Uri built from
            // createdGifFile. A failure to start the chooser is only printed.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/gif");
            Uri uri = Uri.fromFile(createdGifFile);
            try {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share with"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showAlertDialog();

        }
    };


    View.OnClickListener playGifClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // createdGifFile is rebuilt from the static filePath when this instance never set it,
            // for example after a saved GIF was reopened.
            if(createdGifFile==null){
                createdGifFile = new File(filePath);
            }
            // asGif makes the image view animate the file. Hiding the play icon is what lets the
            // tap on the image stop the animation.
            Glide.with(SaveGifActivity.this).load(createdGifFile).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImgShowGif);
            mImgPlayGif.setVisibility(View.GONE);

        }
    };


    View.OnClickListener showGifClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tap works only while the GIF is playing and the icon is hidden. It goes back to
            // a still frame and shows the icon again.
            if (mImgPlayGif.getVisibility() != View.VISIBLE) {
                Glide.with(SaveGifActivity.this).load(createdGifFile).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImgShowGif);
                mImgPlayGif.setVisibility(View.VISIBLE);

            }

        }
    };

    View.OnClickListener FullScreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SaveGifActivity.this,FullScreenActivity.class);
            // Passes the absolute path under KEY_FILEPATH, so the full-screen screen opens the
            // same file.
            intent.putExtra("KEY_FILEPATH",createdGifFile.getAbsolutePath());
            startActivity(intent);
        }
    };
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel during encoding opens the same delete dialog. Confirming it both stops the
            // encoding loop and removes the output file.
            showAlertDialog();
        }
    };

    /**
     * Confirming sets isCancel, deletes the file if one was chosen, clears filePath so later
     * screens start a new GIF, and closes the activity. The negative button only dismisses the
     * dialog.
     */
    private void showAlertDialog() {

        AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.delete));
        alertDialogBuilder.setMessage(getString(R.string.delete_gif))
                .setPositiveButton(getString(R.string.delete),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isCancel = true;
                        if(createdGifFile!=null){
                            createdGifFile.delete();
                        }
                        filePath = null;
                        dialog.dismiss();
                        finish();
                    }
                  })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }





    /**
     * Runs on a worker thread. It picks the output file, encodes every path in
     * ImageUtils.imageUris into an in-memory stream, and then writes all the bytes to disk at
     * once. The frame list must be filled before the call, because framesLeft is reset from its
     * size here.
     */
    private void createGifImage() {
        try {
            File storagePath = new File(AppConstants.GIF_FOLDER);
            if (!storagePath.exists()) {
                storagePath.mkdirs();
            }


            // An existing createdGifFile is reused, so a second run in the same instance
            // overwrites the same file. New names are GIF_ plus the current time in milliseconds,
            // plus the .gif suffix.
            if(createdGifFile==null){
                createdGifFile = new File(storagePath, "GIF_" + System.currentTimeMillis() + ".gif");
                filePath = createdGifFile.getAbsolutePath();
            }
            isGifCreationStarted = true;
            framesLeft = ImageUtils.imageUris.size();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final AnimatedGifEncoder animatedGifEncoder = new AnimatedGifEncoder();
            // ImageUtils.frameRate is passed to setDelay as is, with no conversion.
            animatedGifEncoder.setDelay(ImageUtils.frameRate);
            if(isFrom!=AppConstants.IS_FROM_VIDEO){
                // For example, a 1080 by 1920 screen gives a GIF size of 980 by 1820. Video frames
                // keep the size the encoder takes from them.
                animatedGifEncoder.setSize(width-100, height-100);
            }

            Log.d("Test====", "createGifImage: frameRate ==" + ImageUtils.frameRate);

            // A repeat count of 0 means the GIF loops forever. start must come before any
            // addFrame, because it binds the encoder to the stream.
            animatedGifEncoder.setRepeat(0);
            animatedGifEncoder.start(bos);
            for (int i = 0; i < ImageUtils.imageUris.size(); i++) {

                Log.d("Test==", "createGifImage: " + isCancel);
                // Cancel is noticed only between frames. Returning here leaves the file unwritten
                // and sends no ready broadcast.
                if (isCancel) {
                    isGifCreationStarted = false;
                    return;
                }
                // Each entry is a file path, decoded at full size into a new bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(ImageUtils.imageUris.get(i));
                animatedGifEncoder.addFrame(bitmap);
                // It drops before the broadcast, so the receiver's progress already counts this
                // frame. For example, with 20 frames, after the first one framesLeft is 19 and the
                // progress is 1.
                framesLeft--;
                Intent intent = new Intent("CREATEING_GIF_IMAGE");
                // The broadcast goes through the app context, so it reaches whichever instance has
                // the receiver registered.
                AppGlobalContext.getContext().sendBroadcast(intent);
            }
            animatedGifEncoder.finish();
            // try-with-resources closes the stream even when the write fails. A failure then goes
            // to the catch block below.
            try (FileOutputStream outStream = new FileOutputStream(createdGifFile)) {
                outStream.write(bos.toByteArray());
            }
            // Cleared only once the file is written, so no screen shows a part-written GIF.
            isGifCreationStarted =false;
            Intent intent = new Intent("GIF_IMAGE_IS_READY");
            AppGlobalContext.getContext().sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // A GIF that could not be made is not kept: the screen says so and closes.
            isGifCreationStarted = false;
            filePath = null;
            createdGifFile.delete();
            // Toast and finish run on the UI thread, because this method runs on a worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SaveGifActivity.this, "gif could not be saved", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }




    /**
     * The receiver is registered on the activity context without a handler, so onReceive runs on
     * the main thread and updates views directly.
     */
    class RefreshImageBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("REFRESH_IMAGE_BROADCAST_ACTION".equalsIgnoreCase(intent.getAction())) {
                // For example, totalTime 30 and progressTime 10 give progress 20 out of 30.
                int progress = ImageUtils.totalTime-ImageUtils.progressTime;
                Log.d("Test ===", "onReceive: getting frames max progress" + progress);
                Log.d("Test ===", "onReceive: getting frames progress" + progress);
                mProgressBar.setMax(ImageUtils.totalTime);
                mProgressBar.setProgress(progress);
                // The IF_FROM_KEY preference, default 1, selects the video-frames text, and any
                // other value selects the image-compressing text. progressTime is multiplied by
                // 1000 before formatting, so 12 becomes 12000.
                if(AppSharedPrefreance.fetchIntPrefernce("IF_FROM_KEY",1)==1){
                    mTxtProgress.setText(getString(R.string.framesfromvideo)+ " " + K4LVideoTrimmer.stringForTime(ImageUtils.progressTime*1000));
                }else{
                    mTxtProgress.setText(getString(R.string.compressing_images)+ " " + K4LVideoTrimmer.stringForTime(ImageUtils.progressTime*1000));
                }

            } else if ("LAST_IMAGE_BROADCAST_ACTION".equalsIgnoreCase(intent.getAction())) {
                // Encoding decodes and compresses every frame, so it runs on a new thread.
                // onReceive returns at once.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setMax(ImageUtils.imageUris.size());
                        createGifImage();
                    }
                });
                thread.start();
            }
            else if ("CREATEING_GIF_IMAGE".equalsIgnoreCase(intent.getAction())) {
                mProgressBar.setMax(ImageUtils.imageUris.size());
                // Example: numberofFrames 20 and framesLeft 15 give progress 5.
                int progress = ImageUtils.numberofFrames-framesLeft;
                // The text formats framesLeft as seconds, one second per frame left. For example,
                // 15 frames left show as 15 seconds.
                mTxtProgress.setText(getString(R.string.creating_gif_take)+ " " + K4LVideoTrimmer.stringForTime(framesLeft*1000));
                mProgressBar.setProgress(progress);


            }
            else if ("GIF_IMAGE_IS_READY".equalsIgnoreCase(intent.getAction())) {
                // A fixed 100 of 100 marks completion, whatever the frame count.
                mProgressBar.setMax(100);
                mProgressBar.setProgress(100);
                mTxtProgress.setText(getString(R.string.gif_saved) + "\n" + filePath);
                mParentShowGif.setVisibility(View.VISIBLE);
                mParentProgress.setVisibility(View.GONE);
                mTxtShowProgress.setText(getString(R.string.gif_saved) + "\n" + filePath);

                // Loads by the static filePath string, which createGifImage set before encoding.
                Glide.with(SaveGifActivity.this).load(filePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImgShowGif);

                Toast.makeText(SaveGifActivity.this, "gif saved at "+filePath, Toast.LENGTH_SHORT).show();
            }
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case falls through to the super call, which receives the same item.
        switch (item.getItemId()) {
            // Up navigation only closes this screen. It does not stop encoding that is already
            // running.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_rate_us:
                // The store app's scheme is tried first. If no app handles it,
                // ActivityNotFoundException opens the store's web page instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                break;

            case R.id.action_share:
                // Shares a plain-text message made of the check_out string and the store page for
                // this package.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String sAux = getString(R.string.check_out) + "\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));

                break;
            case R.id.action_feed_back:
                // Opens a mail chooser with the feedback address, the app name as subject and an
                // empty body.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setType("vnd.android.cursor.item/email");
                String toEmail[] = {"feedback@mail.example"};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, toEmail);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send mail using..."));

                break;
            case R.id.action_about:
                Intent intent = new Intent(SaveGifActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.action_more_apps:
                try {
                    // Same fallback as rate-us: the store app scheme first, then the web search
                    // for the publisher.
                    Intent intent2 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:"+"SamplePublisher"));
                    startActivity(intent2);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=pub:"+"SamplePublisher"));
                    startActivity(intent2);
                }

                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
