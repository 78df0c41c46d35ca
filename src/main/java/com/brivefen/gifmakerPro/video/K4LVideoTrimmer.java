package com.brivefen.gifmakerPro.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.video.interfaces.OnK4LVideoListener;
import com.brivefen.gifmakerPro.video.interfaces.OnRangeSeekBarListener;
import com.brivefen.gifmakerPro.video.interfaces.OnTrimVideoListener;
import com.brivefen.gifmakerPro.video.view.RangeSeekBarView;

import java.util.Locale;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Chooses a range of a video: a preview of the frame at the start, a RangeSeekBarView for the
 * start and the end, both times, save and cancel. The length comes from
 * FFmpegMediaMetadataRetriever, so the range works where the player can't play the video.
 */
public class K4LVideoTrimmer extends FrameLayout implements OnRangeSeekBarListener {

    private ImageView mPreview;
    private TextView mTxtStart, mTxtEnd;
    private String mPath;
    private int mDuration, mStartPosition, mEndPosition;
    private OnTrimVideoListener mOnTrimVideoListener;
    private OnK4LVideoListener mOnK4LVideoListener;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_trimmer, this, true);
        mPreview = findViewById(R.id.img_preview);
        mTxtStart = findViewById(R.id.txt_start);
        mTxtEnd = findViewById(R.id.txt_end);
        ((RangeSeekBarView) findViewById(R.id.range_seek_bar)).addOnRangeSeekBarListener(this);
        findViewById(R.id.txt_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnTrimVideoListener.onTrimStarted();
                mOnTrimVideoListener.getResult(mPath, mStartPosition, mEndPosition);
            }
        });
        findViewById(R.id.txt_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnTrimVideoListener.cancelAction();
            }
        });
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        mOnTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        mOnK4LVideoListener = onK4LVideoListener;
    }

    /** Reads the video's length and shows its first frame; the whole video is the first range. */
    public void setVideoPath(String path) {
        mPath = path;
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            mDuration = Integer.parseInt(retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION));
            mStartPosition = 0;
            mEndPosition = mDuration;
            mPreview.setImageBitmap(retriever.getFrameAtTime(0, FFmpegMediaMetadataRetriever.OPTION_CLOSEST));
            setTimes();
            retriever.release();
            mOnK4LVideoListener.onVideoPrepared();
        } catch (Exception e) {
            mOnTrimVideoListener.onError(e.getMessage());
        }
    }

    private void setTimes() {
        mTxtStart.setText(stringForTime(mStartPosition));
        mTxtEnd.setText(stringForTime(mEndPosition));
    }

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
        int position = (int) (mDuration * value / 100L);
        if (index == 0) {
            mStartPosition = position;
        } else {
            mEndPosition = position;
        }
        setTimes();
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }

    /** A moved start shows its frame in the preview. */
    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
        if (index == 0) {
            FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
            retriever.setDataSource(mPath);
            mPreview.setImageBitmap(retriever.getFrameAtTime(mStartPosition * 1000L, FFmpegMediaMetadataRetriever.OPTION_CLOSEST));
            retriever.release();
        }
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
