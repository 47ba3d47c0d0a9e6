/*
 * Captures a format, size, stride layout and timestamp at construction and copies all four onto an
 * ImageInfo given to accept, so one set of values can be stamped onto an image's info wherever a
 * Consumer is expected, for example by Optional.ifPresent.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.util.Size;

import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.function.Consumer;

public final class ImageInfoSetter implements Consumer {
    public final SemImageFormat format;
    public final Size size;
    public final StrideInfo strideInfo;
    public final long timestamp;

    public ImageInfoSetter(SemImageFormat semImageFormat, Size size2, StrideInfo strideInfo2, long j) {
        this.format = semImageFormat;
        this.size = size2;
        this.strideInfo = strideInfo2;
        this.timestamp = j;
    }

    @Override
    public final void accept(Object obj) {
        // The raw Consumer takes Object, so an argument that is not an ImageInfo fails here with
        // ClassCastException before any setter runs.
        ImageInfo imageInfo = (ImageInfo) obj;
        imageInfo.setFormat(this.format);
        imageInfo.setSize(this.size);
        imageInfo.setStrideInfo(this.strideInfo);
        imageInfo.setTimestamp(this.timestamp);
    }
}
