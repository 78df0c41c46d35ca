package com.brivefen.gifmakerPro.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.video.interfaces.OnK4LVideoListener;
import com.brivefen.gifmakerPro.video.interfaces.OnTrimVideoListener;

import java.util.ArrayList;

/**
 * The trimming screen for the video at EXTRA_VIDEO_PATH; the chosen range goes to the editor.
 */
public class VideoTrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.trim_video));
        K4LVideoTrimmer videoTrimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);
        videoTrimmer.setOnTrimVideoListener(this);
        videoTrimmer.setOnK4LVideoListener(this);
        videoTrimmer.setVideoPath(getIntent().getStringExtra(AppConstants.EXTRA_VIDEO_PATH));
    }

    @Override
    public void onTrimStarted() {
    }

    @Override
    public void getResult(String path, int startTime, int endTime) {
        Intent intent = new Intent(this, EdiImagesActivity.class);
        intent.putExtra(AppConstants.IS_FROM, AppConstants.IS_FROM_VIDEO);
        intent.putExtra(AppConstants.TRIM_VIDEO_PATH, path);
        intent.putExtra(AppConstants.FROM_TIME, startTime);
        intent.putExtra(AppConstants.END_TIME, endTime);
        startActivity(intent);
        finish();
    }

    /** The trimmer hands on a range, not frames. */
    @Override
    public void getResult(ArrayList<Bitmap> frames) {
    }

    @Override
    public void cancelAction() {
        finish();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoPrepared() {
    }
}
