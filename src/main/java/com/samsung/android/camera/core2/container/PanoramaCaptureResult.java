/*
 * Bundles a panorama CaptureResult, its DirectBuffer, the image and cropped sizes, the format, two
 * orientations and a flip flag into one value. All fields are public and final, and the
 * constructor stores them without checks, so nulls are kept as given.
 */
package com.samsung.android.camera.core2.container;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.util.DirectBuffer;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.Locale;

/**
 * Panorama result bundled with its buffer and sizes. Equality compares all eight fields, using
 * captureResult's and buffer's own equals.
 */
public final class PanoramaCaptureResult extends RecordBase {
    public final CaptureResult captureResult;
    public final DirectBuffer buffer;
    public final Size imageSize;
    public final Size croppedImageSize;
    public final int format;
    public final int xmpOrientation;
    public final int exifOrientation;
    public final boolean flip;

    public PanoramaCaptureResult(CaptureResult captureResult, DirectBuffer directBuffer, Size imageSize,
                                 Size croppedImageSize, int format, int xmpOrientation, int exifOrientation, boolean flip) {
        this.captureResult = captureResult;
        this.buffer = directBuffer;
        this.imageSize = imageSize;
        this.croppedImageSize = croppedImageSize;
        this.format = format;
        this.xmpOrientation = xmpOrientation;
        this.exifOrientation = exifOrientation;
        this.flip = flip;
    }

    public final Object[] values() {
        // The object fields here rely on their own equals and hashCode, and a null entry matches
        // only null.
        return new Object[]{captureResult, buffer, imageSize, croppedImageSize, format, xmpOrientation, exifOrientation, flip};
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
        // Uses the same eight values as equals, including the hashes of captureResult and buffer.
        return PanoramaCaptureResult.class.hashCode() + Arrays.hashCode(values()) * 31;
    }

    @Override
    public final String toString() {
        // captureResult and buffer are left out of the text; Locale.UK fixes the formatting of the
        // %d values whatever the device locale.
        return String.format(Locale.UK, "PanoramaCaptureResult - imageSize %s, croppedImageSize %s, format %d," +
                        " xmpOrientation %d, exifOrientation %d, flip %b",
                imageSize, croppedImageSize, format, xmpOrientation, exifOrientation, flip);
    }
}
