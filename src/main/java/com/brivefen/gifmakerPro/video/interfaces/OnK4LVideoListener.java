/*
 * Callback interface with one no-argument method, onVideoPrepared.
 */
package com.brivefen.gifmakerPro.video.interfaces;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
