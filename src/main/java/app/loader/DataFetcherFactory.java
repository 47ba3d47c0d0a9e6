/*
 * The kind set in the constructor picks, in both methods, which input type is handled. Kind 0
 * wraps a ByteBuffer in a CamcorderResolutionGetter, and any value other than 0 or 1 wraps a
 * ParcelFileDescriptor in an h_2. getDataClass reports the matching class for each.
 */
package app.loader;

import image.CamcorderResolutionGetter;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g_2;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

public final class DataFetcherFactory implements f_2 {
    public final int kind;

    public DataFetcherFactory(int i) {
        kind = i;
    }

    @Override
    public final g_2 a(Object obj) {
        switch (kind) {
            case 0:
                // The input is cast, so an object that is not a ByteBuffer throws
                // ClassCastException here.
                return new CamcorderResolutionGetter((ByteBuffer) obj, 3);
            case 1:
                return new h_2(obj);
            default:
                // This cast throws ClassCastException when the input is not a
                // ParcelFileDescriptor.
                return new h_2((ParcelFileDescriptor) obj);
        }
    }

    @Override
    public final Class getDataClass() {
        switch (kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }
}
