package com.samsung.android.camera.core2.container;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.util.DirectBuffer;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.Locale;

/**
 * Panorama result bundled with its buffer and sizes. Equality compares all seven fields, using
 * captureResult's and buffer's own equals.
 */
public final class PanoramaCaptureResult extends RecordBase {
    public final CaptureResult captureResult;
    public final DirectBuffer buffer;
    public final Size jpegSize;
    public final Size croppedSize;
    public final int fullSize;
    public final int jpegOrientation;
    public final boolean isVertical;

    public PanoramaCaptureResult(CaptureResult captureResult, DirectBuffer directBuffer, Size jpegSize,
                                 Size croppedSize, int fullSize, int jpegOrientation, boolean isVertical) {
        this.captureResult = captureResult;
        this.buffer = directBuffer;
        this.jpegSize = jpegSize;
        this.croppedSize = croppedSize;
        this.fullSize = fullSize;
        this.jpegOrientation = jpegOrientation;
        this.isVertical = isVertical;
    }

    public final Object[] values() {
        return new Object[]{captureResult, buffer, jpegSize, croppedSize, fullSize, jpegOrientation, isVertical};
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        if (o != null && PanoramaCaptureResult.class == o.getClass()) {
            equal = Arrays.equals(values(), ((PanoramaCaptureResult) o).values());
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Class hash plus 31 times the array hash, consistent with equals.
        return PanoramaCaptureResult.class.hashCode() + Arrays.hashCode(values()) * 31;
    }

    @Override
    public final String toString() {
        // captureResult and buffer are left out. Locale.UK keeps the numbers in ASCII digits on
        // any device locale.
        return String.format(Locale.UK, "PanoramaCaptureResult - jpegSize %s, croppedSize %s, fullSize %d," +
                        " jpegOrientation %d, isVertical %b",
                jpegSize, croppedSize, fullSize, jpegOrientation, isVertical);
    }
}
