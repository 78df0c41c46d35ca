package com.brivefen.gifmakerPro.imageeditor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.editgif.ImageUtils;
import com.brivefen.gifmakerPro.imageeditor.fragments.EditFragment;
import com.brivefen.gifmakerPro.imageeditor.fragments.FilterFragment;
import com.brivefen.gifmakerPro.imageeditor.fragments.ShapesFragment;
import com.brivefen.gifmakerPro.imagegalley.GalleryActivity;
import com.brivefen.gifmakerPro.savegif.SaveGifActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The frame editor. It turns its input (images, a video range or a GIF, by isfrom) into a new
 * frame list on a worker thread, lets the user remove and add frames and pick a filter and a
 * shape, and on save applies them to every frame and opens SaveGifActivity.
 */
public class EdiImagesActivity extends AppCompatActivity implements View.OnClickListener {

    private int isFrom;
    private ImageView mImgPreview;
    private View mProgress;
    private final EditFragment editFragment = new EditFragment();
    private final FilterFragment filterFragment = new FilterFragment();
    private final ShapesFragment shapesFragment = new ShapesFragment();
    private Transformation<Bitmap> bitmapTransition, shape;
    private boolean isSavePending;
    private final BroadcastReceiver framesBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            editFragment.refreshList();
            if (AppConstants.LAST_IMAGE_BROADCAST_ACTION.equals(intent.getAction())) {
                mProgress.setVisibility(View.GONE);
                if (isSavePending) {
                    save();
                }
            }
            if (!ImageUtils.imageUris.isEmpty()) {
                filterFragment.setImagePath(ImageUtils.imageUris.get(0));
                shapesFragment.setImagePath(ImageUtils.imageUris.get(0));
            }
            showPreview();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edi_images);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.edit));
        mImgPreview = findViewById(R.id.img_preview);
        mProgress = findViewById(R.id.progress);
        findViewById(R.id.txt_save).setOnClickListener(this);
        findViewById(R.id.tab_edit).setOnClickListener(this);
        findViewById(R.id.tab_filter).setOnClickListener(this);
        findViewById(R.id.tab_shapes).setOnClickListener(this);

        final Intent intent = getIntent();
        isFrom = intent.getIntExtra(AppConstants.IS_FROM, AppConstants.IS_FROM_GALLERY);
        // Picks SaveGifActivity's progress label: frames from a video, or images.
        AppSharedPrefreance.saveIntPrefernce(AppSharedPrefreance.IF_FROM_KEY, isFrom == AppConstants.IS_FROM_VIDEO ? 1 : 0);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.FIRST_IMAGE_BROADCAST_ACTION);
        intentFilter.addAction(AppConstants.REFRESH_IMAGE_BROADCAST_ACTION);
        intentFilter.addAction(AppConstants.LAST_IMAGE_BROADCAST_ACTION);
        registerReceiver(framesBroadcast, intentFilter);

        ImageUtils.imageUris = new ArrayList<>();
        showFragment(editFragment);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isFrom == AppConstants.IS_FROM_VIDEO) {
                    ImageUtils.GetFramesFromVideo(intent.getStringExtra(AppConstants.TRIM_VIDEO_PATH),
                            intent.getIntExtra(AppConstants.FROM_TIME, 0), intent.getIntExtra(AppConstants.END_TIME, 0));
                } else if (isFrom == AppConstants.IS_FROM_EDIT) {
                    ImageUtils.GetFramesFromGif(EdiImagesActivity.this, intent.getStringExtra(AppConstants.EDIT_PATH));
                } else {
                    ImageUtils.processImages(intent.getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS), false);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(framesBroadcast);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_edit:
                showFragment(editFragment);
                break;
            case R.id.tab_filter:
                showFragment(filterFragment);
                break;
            case R.id.tab_shapes:
                showFragment(shapesFragment);
                break;
            case R.id.txt_save:
                save();
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * EditFragment's add opens NewGalleryctivity with isfrom 8, which answers with result code
     * 11111 and the new image paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11111 && data != null) {
            final ArrayList<String> images = data.getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URIS);
            mProgress.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.processImages(images, true);
                }
            }).start();
            editFragment.refreshList();
        }
    }

    public void setBitmapTransition(Transformation<Bitmap> transition) {
        bitmapTransition = transition;
        showPreview();
    }

    public void setShape(Transformation<Bitmap> transition) {
        shape = transition;
        showPreview();
    }

    /** The chosen filter, then the chosen shape. */
    private Transformation<Bitmap>[] getTransformations() {
        ArrayList<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (bitmapTransition != null) {
            transformations.add(bitmapTransition);
        }
        if (shape != null) {
            transformations.add(shape);
        }
        return transformations.toArray(new Transformation[0]);
    }

    /** The first frame with the chosen filter and shape, once there is one. */
    private void showPreview() {
        if (ImageUtils.imageUris.isEmpty()) {
            return;
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(this).load(ImageUtils.imageUris.get(0)).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate();
        Transformation<Bitmap>[] transformations = getTransformations();
        if (transformations.length > 0) {
            request = request.transform(transformations);
        }
        request.into(mImgPreview);
    }

    /**
     * Applies the filter and the shape to every frame file on a worker thread, then hands the
     * frames to SaveGifActivity for a new GIF. With a filter or a shape, this waits until the
     * last frame is made.
     */
    private void save() {
        final Transformation<Bitmap>[] transformations = getTransformations();
        isSavePending = transformations.length > 0 && mProgress.getVisibility() == View.VISIBLE;
        if (isSavePending) {
            return;
        }
        final ArrayList<String> frames = new ArrayList<>(ImageUtils.imageUris);
        final BitmapPool bitmapPool = Glide.get(this).getBitmapPool();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < frames.size() && transformations.length > 0; i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(frames.get(i));
                    Resource<Bitmap> resource = BitmapResource.obtain(bitmap, bitmapPool);
                    for (Transformation<Bitmap> transformation : transformations) {
                        resource = transformation.transform(resource, bitmap.getWidth(), bitmap.getHeight());
                    }
                    try (FileOutputStream out = new FileOutputStream(frames.get(i))) {
                        resource.get().compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SaveGifActivity.filePath = null;
                        Intent intent = new Intent(EdiImagesActivity.this, SaveGifActivity.class);
                        intent.putExtra(AppConstants.IS_FROM, isFrom);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).start();
    }
}
