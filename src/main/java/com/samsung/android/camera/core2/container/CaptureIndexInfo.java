/*
 * Immutable value holding two flags that say whether a capture needs a RAW image and whether it
 * needs a YUV image. Equality, hashing and the text form all use both flags, so two instances with
 * matching flags compare and hash alike.
 */
package com.samsung.android.camera.core2.container;

import java.util.Objects;

public class CaptureIndexInfo {

    public final boolean needRawCapture;
    public final boolean needYuvCapture;

    public CaptureIndexInfo(boolean isNeedRawCapture, boolean isNeedYuvCapture) {
        this.needRawCapture = isNeedRawCapture;
        this.needYuvCapture = isNeedYuvCapture;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test also returns false for null. Because the method is final, subclasses
        // cannot change this flag-only equality.
        if (!(other instanceof CaptureIndexInfo)) return false;
        CaptureIndexInfo captureIndexInfo = (CaptureIndexInfo) other;
        return this.needRawCapture == captureIndexInfo.needRawCapture
                && this.needYuvCapture == captureIndexInfo.needYuvCapture;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields equals compares, so equal instances always produce equal hash
        // codes.
        return Objects.hash(needRawCapture, needYuvCapture);
    }

    @Override
    public final String toString() {
        return "CaptureIndexInfo{" +
                "isNeedRawCapture=" + needRawCapture +
                ", isNeedYuvCapture=" + needYuvCapture +
                '}';
    }

}
