package com.brivefen.gifmakerPro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The GIF encoder SaveGifActivity writes with: the one that Glide serves. That one reads a frame
 * whose size differs from the one given to setSize with the frame's own size, past the end of its
 * pixels; such a frame is first drawn at the top left of a frame of the given size, as the encoder
 * means to do.
 */
public class AnimatedGifEncoder extends com.bumptech.glide.gifencoder.AnimatedGifEncoder {

    private int width, height;

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean addFrame(Bitmap image) {
        if (width > 0 && height > 0 && image != null && (image.getWidth() != width || image.getHeight() != height)) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawBitmap(image, 0, 0, null);
            image = frame;
        }
        return super.addFrame(image);
    }
}
