// Stands in for the firmware's HEIF codec (com.samsung.android.media.SemHEIFCodec): decodes the
// thumbnail of an encoded image stream with the platform's bitmap decoder.
package com.samsung.android.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class SemHEIFCodec {
    private SemHEIFCodec() {
    }

    /**
     * Decodes the image in the stream with the given options (their inSampleSize scales it down to
     * thumbnail size); null when the stream holds no decodable image.
     */
    public static Bitmap getThumbnail(InputStream inputStream, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
