package com.brivefen.gifmakerPro.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.video.interfaces.OnRangeSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar with two thumbs moved by touch: index 0 is the start, index 1 the end, each a value from 0
 * to 100 along the bar. The start never passes the end.
 */
public class RangeSeekBarView extends View {

    private final float[] values = {0f, 100f};
    private final List<OnRangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint barPaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private final float thumbWidth;
    private int currentThumb;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(getResources().getColor(R.color.overlay));
        thumbPaint.setColor(getResources().getColor(R.color.colorAccent));
        thumbWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        listeners.add(listener);
        for (int index = 0; index < values.length; index++) {
            listener.onCreate(this, index, values[index]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
        for (float value : values) {
            float x = value / 100f * (getWidth() - thumbWidth);
            canvas.drawRect(x, 0, x + thumbWidth, getHeight(), thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = Math.max(0f, Math.min(100f, (event.getX() - thumbWidth / 2) * 100f / (getWidth() - thumbWidth)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentThumb = Math.abs(value - values[0]) <= Math.abs(value - values[1]) ? 0 : 1;
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStart(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                values[currentThumb] = currentThumb == 0 ? Math.min(value, values[1]) : Math.max(value, values[0]);
                invalidate();
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeek(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_UP:
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStop(this, currentThumb, values[currentThumb]);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
