package com.samsung.android.camera.core2.container;

import java.util.Locale;

/**
 * The frame facts a preview node hands to its native library next to the pixels: the frame's
 * timestamp (in the unit the caller chose, microseconds for the event nodes, nanoseconds for the
 * others) and the row stride and height slice of its buffer. Native code reads the fields by name.
 */
public final class ExtraPreviewInfo {
    public final long timeStamp;
    public final int rowStride;
    public final int heightSlice;

    public ExtraPreviewInfo(long timeStamp, int rowStride, int heightSlice) {
        this.timeStamp = timeStamp;
        this.rowStride = rowStride;
        this.heightSlice = heightSlice;
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "timeStamp=%d, rowStride=%d, heightSlice=%d", timeStamp, rowStride, heightSlice);
    }
}
