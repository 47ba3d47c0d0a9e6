/*
 * Blends an overlay bitmap into a YUV_420_888 image in place through a native call, so the same
 * buffer is handed back with no copy. process checks the format and then delegates to
 * mergeWatermark. mergeWatermark checks that the bitmap fits inside the image, trims it to even
 * dimensions and reads its ARGB pixels. It then passes them, with the image's size and stride, to
 * ImageUtils.nativeBlendWatermark. Every failure is reported by throwing rather than by returning
 * the buffer untouched.
 */
package com.samsung.android.camera.core2.node.watermark.processor;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Size;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.core2.watermark.OverlayWatermark;
import com.samsung.android.camera.core2.watermark.Watermark;

import java.nio.ByteBuffer;
import java.util.Objects;

public class OverlayWatermarkProcessor implements WatermarkProcessor {
    private static final String TAG = "OverlayWatermarkProcessor";

    @Override
    public final ImageBuffer process(ImageBuffer imageBuffer, Watermark watermark) {
        CLog.i(TAG, "process E");
        OverlayWatermark overlayWatermark = (OverlayWatermark) watermark;
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Bitmap overlayBitmap = overlayWatermark.getOverlayBitmap();
        Point position = overlayWatermark.getPosition();
        // The finally returns this buffer even when a format or merge failure throws.
        ByteBuffer baseImageByteBuffer = imageBuffer.rentByteBuffer();
        try {
            baseImageByteBuffer.rewind();
            SemImageFormat format = imageInfo.getFormat();
            Size size = imageInfo.getSize();
            Objects.requireNonNull(size);
            StrideInfo strideInfo = imageInfo.getStrideInfo();
            Objects.requireNonNull(strideInfo);

            // Only this format is blended. P010 throws UnsupportedOperationException and any other
            // format throws IllegalArgumentException, before any pixel is written.
            if (format == SemImageFormat.YUV_420_888) {
                if (!mergeWatermark(baseImageByteBuffer, size, strideInfo, overlayBitmap, position)) {
                    CLog.e(TAG, "process X - failed to mergeWatermarkImage");
                    throw new RuntimeException("failed to mergeWatermarkImage");
                }
            } else if (format == SemImageFormat.YCBCR_P010) {
                CLog.e(TAG, "process X: YCbCrP010 format is not supported");
                throw new UnsupportedOperationException("YCbCrP010 format is not supported");
            } else {
                CLog.e(TAG, "process X: unsupported image format " + format);
                throw new IllegalArgumentException("Unsupported image format: " + format);
            }
        } finally {
            imageBuffer.returnByteBuffer(baseImageByteBuffer);
        }
        CLog.i(TAG, "process X");
        return imageBuffer;
    }

    /**
     * No fields are held, so there is nothing to free.
     */
    @Override
    public final void release() {
        CLog.i(TAG, "release");
    }

    public static boolean mergeWatermark(
            ByteBuffer baseImage,
            Size size,
            StrideInfo strideInfo,
            Bitmap watermark,
            Point position) {
        CLog.i(TAG, "mergeWatermark E");
        long start = SystemClock.elapsedRealtime();
        int baseImageWidth = size.getWidth();
        int baseImageHeight = size.getHeight();
        CLog.i(TAG, "mergeWatermark : baseImage size=%s, rowStride=%d, heightSlice=%d",
                size, strideInfo.getRowStride(), strideInfo.getHeightSlice());
        // Rejects an origin outside the image, such as x = 1920 on a 1920-wide image or any
        // negative coordinate. It returns false, which makes process throw.
        if (position.x >= baseImageWidth || position.y >= baseImageHeight ||
                position.x < 0 || position.y < 0) {
            CLog.e(TAG, "mergeWatermark X: watermark position(x:%d, y:%d) is out of range(w:%d, h:%d).",
                    position.x, position.y, baseImageWidth, baseImageHeight);
            return false;
        }

        // The far edge must fit too. At x = 1900, a 30-pixel-wide bitmap reaches 1930 > 1920 and
        // is rejected, while ending exactly on the edge is allowed.
        if ((position.x + watermark.getWidth()) > baseImageWidth ||
                (position.y + watermark.getHeight()) > baseImageHeight) {
            CLog.e(TAG, "mergeWatermark X: watermark image exceeds the base image area.");
            return false;
        }

        int watermarkWidth, watermarkHeight;
        // Odd sizes lose their last column or row, so 101x51 becomes 100x50. Width and height then
        // split into whole 2x2 blocks, the unit over which a 4:2:0 image shares one chroma sample.
        watermarkWidth = watermark.getWidth() % 2 == 0 ? watermark.getWidth() : watermark.getWidth() - 1;
        watermarkHeight = watermark.getHeight() % 2 == 0 ? watermark.getHeight() : watermark.getHeight() - 1;
        CLog.i(TAG, "mergeWatermark : watermark size(%d x %d), position(x:%d, y:%d)",
                watermarkWidth, watermarkHeight, position.x, position.y);
        int[] watermarkPixels = new int[watermarkWidth * watermarkHeight];
        // Reads the top-left trimmed region with a row stride equal to its width, so rows sit back
        // to back: 5000 ints for 100x50.
        watermark.getPixels(watermarkPixels, 0, watermarkWidth, 0, 0, watermarkWidth, watermarkHeight);
        // Row stride and height slice describe the buffer layout, which can be padded beyond the
        // width and height.
        ImageUtils.nativeBlendWatermark(baseImage, baseImageWidth, baseImageHeight, strideInfo.getRowStride(),
                strideInfo.getHeightSlice(), watermarkPixels, watermarkWidth, watermarkHeight, position.x,
                position.y);
        long timeTake = SystemClock.elapsedRealtime() - start;
        CLog.i(TAG, "mergeWatermark X: took %d ms", timeTake);
        return true;
    }
}
