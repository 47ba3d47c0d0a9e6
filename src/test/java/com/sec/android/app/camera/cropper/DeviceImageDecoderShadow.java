/*
 * Stand-in for the phone's native image decoder behind ImageDecoder's file-descriptor source, which
 * ContentResolver.loadThumbnail uses to open a picture the media provider serves: the descriptor's
 * bytes are decoded as Robolectric's own decoder decodes a stream. Robolectric's shadow has this
 * form only up to Android 13 (from Android 14 it takes the file's length too).
 */
package com.sec.android.app.camera.cropper;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class DeviceImageDecoderShadow extends ShadowImageDecoder {

    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) throws IOException {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }
}
