/*
 * Describes a buffer layout by row stride and height slice, plus whether the layout is packed,
 * meaning stride and slice match the image's own dimensions. Values come from a size, from
 * explicit numbers, or from an Image's planes, and for an Image the derivation depends on the
 * format. Instances are immutable and compare and hash on all three fields.
 */
package com.samsung.android.camera.core2.util;

import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Size;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Objects;

public class StrideInfo {

    /**
     * A 0x0 size gives a stride and slice of 0, which match the size, so this constant reports
     * packed.
     */
    public static final StrideInfo EMPTY_STRIDE_INFO = new StrideInfo(new Size(0, 0));
    private final int mRowStride;
    private final int mHeightSlice;
    private final boolean mIsPacked;

    /**
     * Uses the width as stride and the height as slice, so the result is always packed.
     */
    public StrideInfo(Size size) {
        this(size, size.getWidth(), size.getHeight());
    }

    /**
     * Builds a new instance from another's three values; the packed flag is copied, not
     * recomputed.
     */
    public static StrideInfo wrap(@NonNull StrideInfo strideInfo) {
        return new StrideInfo(strideInfo.isPackedFormat(), strideInfo.getRowStride(), strideInfo.getHeightSlice());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StrideInfo)) return false;

        StrideInfo other = (StrideInfo) obj;
        return mRowStride == other.mRowStride &&
                mHeightSlice == other.mHeightSlice &&
                mIsPacked == other.mIsPacked;
    }

    public int getHeightSlice() {
        return mHeightSlice;
    }

    public int getRowStride() {
        return mRowStride;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRowStride, mHeightSlice, mIsPacked);
    }

    public boolean isPackedFormat() {
        return mIsPacked;
    }

    @Override
    @NonNull
    public String toString() {
        return String.format(
                Locale.UK,
                "StrideInfo[rowStride(%d), heightSlice(%d), isPacked(%b)]",
                mRowStride,
                mHeightSlice,
                mIsPacked);
    }

    public StrideInfo(Size size, int rowStride, int heightSlice) {
        mRowStride = rowStride;
        mHeightSlice = heightSlice;
        // Packed only when both values match the size exactly. For example, 4000x3000 with stride
        // 4032 is not packed.
        mIsPacked = mRowStride == size.getWidth() && mHeightSlice == size.getHeight();
    }

    public StrideInfo(boolean packed, int rowStride, int heightSlice) {
        mRowStride = rowStride;
        mHeightSlice = heightSlice;
        mIsPacked = packed;
    }

    public StrideInfo(@NonNull Image image) {
        Image.Plane[] planes = image.getPlanes();
        int format = image.getFormat();
        boolean isPacked;

        switch (format) {
            case ImageFormat.YCBCR_P010: /* Fall-through */
            case ImageFormat.YUV_420_888: {
                // Needs at least three planes. The byte offset from the Y plane to plane 2,
                // divided by the row stride, gives the slice. For example, an offset of 12,902,400
                // with stride 4032 gives 3200 rows, so a 3000-row image is not packed.
                mRowStride = planes[0].getRowStride();
                /* heightSlice is derived from the offset between the Y plane and the V plane */
                long planeOffset = ImageUtils.getPlaneOffset(planes[0].getBuffer(), planes[2].getBuffer());
                mHeightSlice = (int) planeOffset / mRowStride;
                isPacked = (mRowStride == image.getWidth()) && (mHeightSlice == image.getHeight());
                break;
            }
            // These formats take the image's width and height as stride and slice, and are always
            // marked packed.
            case ImageFormat.JPEG:
            case ImageFormat.DEPTH_JPEG: {
                isPacked = true;
                mRowStride = image.getWidth();
                mHeightSlice = image.getHeight();
                break;
            }
            default: {
                mRowStride = planes[0].getRowStride();
                mHeightSlice = image.getHeight() /* heightSlice is taken as the image height */;
                // Packed when the stride equals the row width in bytes, that is width times bits
                // per pixel divided by 8. For example, a 16-bit format at width 4000 needs a
                // stride of 8000.
                isPacked = mRowStride == (image.getWidth() * ImageFormat.getBitsPerPixel(format) / Byte.SIZE);
                break;
            }
        }

        mIsPacked = isPacked;
    }

}
