package com.brivefen.gifmakerPro.animatedgifs.decoder;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Reads a GIF's frames and delays, through the GIF decoder that Glide serves.
 */
public class GifDecoder extends com.bumptech.glide.gifdecoder.GifDecoder {

    public GifDecoder() {
        super(new BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
            }
        });
    }

    public int read(InputStream inputStream) {
        return read(inputStream, 0);
    }

    /**
     * The frame at index n, with the frames before it composed in; frames are read in order, so
     * an earlier index starts again from the first.
     */
    public Bitmap getFrame(int n) {
        if (getCurrentFrameIndex() > n) {
            resetFrameIndex();
        }
        while (getCurrentFrameIndex() < n) {
            advance();
        }
        return getNextFrame();
    }
}
