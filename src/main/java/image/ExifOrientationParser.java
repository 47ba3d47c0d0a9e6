/*
 * Reads the EXIF orientation tag from a stream or a buffer. It never identifies the image type;
 * both overloads always report UNKNOWN.
 */
package image;

import androidx.exifinterface.media.ExifInterface;

import app.pool.FileSource;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import app.image.pipeline.HeaderParser;

import imageutil.ByteBufferInputStream;
import imageutil.PoolHolder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ExifOrientationParser implements HeaderParser {
    @Override
    public int getOrientation(InputStream is, FileSource barcodeScanner) throws IOException {
        // A missing tag yields the default 1; a stored 0 is mapped to -1.
        int ori = new ExifInterface(is).getAttributeInt("Orientation", 1);
        if (ori == 0) {
            ori = -1;
        }
        return ori;
    }

    @Override
    public int getOrientation(ByteBuffer bb, FileSource barcodeScanner) throws IOException {
        // Read only for its class-initialization side effect.
        AtomicReference sharedRef = PoolHolder.SHARED_REF;
        // The buffer is wrapped as a stream so both overloads share one EXIF path.
        return this.getOrientation(new ByteBufferInputStream(bb), barcodeScanner);
    }

    @Override
    public ImageHeaderParser$ImageType getImageType(InputStream is) {
        // The type is never detected from content, for streams or buffers.
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public ImageHeaderParser$ImageType getImageType(ByteBuffer bb) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }
}
