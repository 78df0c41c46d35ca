/*
 * Callback receiving a time, its maximum and a float scale.
 */
package com.brivefen.gifmakerPro.video.interfaces;

public interface OnProgressVideoListener {
    void updateProgress(int time, int max, float scale);
}
