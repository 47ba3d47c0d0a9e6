/*
 * Immutable value record describing one image in a DirectBuffer: its size, stride layout, numeric
 * format value and timestamp. It can be built directly or from an ImageInfo. equals, hashCode and
 * toString are all derived from getFieldValues, so the five fields are compared, hashed and
 * printed in one fixed order.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.Objects;

public final class BufferInfo extends RecordBase {
    private final DirectBuffer imageBuffer;
    private final Size imageSize;
    private final StrideInfo strideInfo;
    private final int format;
    private final long timestamp;

    public BufferInfo(DirectBuffer imageBuffer, Size imageSize, StrideInfo strideInfo, int format, long timestamp) {
        this.imageBuffer = imageBuffer;
        this.imageSize = imageSize;
        this.strideInfo = strideInfo;
        this.format = format;
        this.timestamp = timestamp;
    }

    /**
     * Throws NullPointerException if the ImageInfo has no size or stride info; the format enum is
     * stored as its integer value.
     */
    public BufferInfo(DirectBuffer imageBuffer, ImageInfo imageInfo) {
        this(imageBuffer,
                Objects.requireNonNull(imageInfo.getSize()),
                Objects.requireNonNull(imageInfo.getStrideInfo()),
                imageInfo.getFormat().getValue(),
                imageInfo.getTimestamp());
    }

    /**
     * The order here must match the name list in toString, which pairs names and values by index.
     */
    public final Object[] getFieldValues() {
        return new Object[] {imageBuffer, imageSize, strideInfo, format, timestamp};
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        // Requires the same runtime class. Arrays.equals then compares each field with its own
        // equals, so format and timestamp compare as boxed numbers and two null fields count as
        // equal.
        if (o != null && BufferInfo.class == o.getClass()) {
            equal = Arrays.equals(getFieldValues(), ((BufferInfo) o).getFieldValues());
        }
        return equal;
    }

    public int format() {
        return this.format;
    }

    @Override
    public final int hashCode() {
        // Derived from the same field array as equals, so equal records always get equal hash
        // codes.
        int fieldsHash = Arrays.hashCode(getFieldValues()) * 31;
        return BufferInfo.class.hashCode() + fieldsHash;
    }

    public DirectBuffer imageBuffer() {
        return this.imageBuffer;
    }

    public Size imageSize() {
        return this.imageSize;
    }

    public StrideInfo strideInfo() {
        return this.strideInfo;
    }

    public long timestamp() {
        return this.timestamp;
    }

    @Override
    public final String toString() {
        // Produces text such as BufferInfo[imageBuffer=..., imageSize=1920x1080, strideInfo=...,
        // format=35, timestamp=...].
        Object[] values = getFieldValues();
        String[] names;
        if ("imageBuffer;imageSize;strideInfo;format;timestamp".length() == 0) {
            names = new String[0];
        } else {
            names = "imageBuffer;imageSize;strideInfo;format;timestamp".split(";");
        }
        StringBuilder builder = new StringBuilder("BufferInfo[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
