/*
 * Callbacks for a RangeSeekBarView at creation and at the start, during and end of a seek, each
 * with an index and value.
 */
package com.brivefen.gifmakerPro.video.interfaces;

import com.brivefen.gifmakerPro.video.view.RangeSeekBarView;

public interface OnRangeSeekBarListener {
    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
