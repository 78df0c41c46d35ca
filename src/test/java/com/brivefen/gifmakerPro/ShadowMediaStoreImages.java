package com.brivefen.gifmakerPro;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Semaphore;

/**
 * Stand-in for the phone's MediaStore.Images.Media.getBitmap, whose Robolectric shadow gives a
 * blank bitmap: it decodes the image that the URI names, as the phone does. robolectric.properties
 * registers it.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {

    /** Set by a test that holds the editor between two frames: each decode first takes a permit. */
    static volatile Semaphore decodes;

    @Implementation
    protected static Bitmap getBitmap(ContentResolver contentResolver, Uri uri) throws IOException {
        Semaphore gate = decodes;
        if (gate != null) {
            gate.acquireUninterruptibly();
        }
        try (InputStream in = contentResolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
