/*
 * Trim callbacks: start, result as path with times or as frames, cancel, and error.
 */
package com.brivefen.gifmakerPro.video.interfaces;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface OnTrimVideoListener {

    abstract void onTrimStarted();

    public void getResult(String path, int startTime, int endTime);
    public void getResult(ArrayList<Bitmap> frames);

    abstract void cancelAction();

    abstract void onError(String message);
}
