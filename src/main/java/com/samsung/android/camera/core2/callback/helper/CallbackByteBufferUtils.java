/*
 * Package-private copy helpers that turn an ImageBuffer into a new direct ByteBuffer, either byte
 * for byte or in packed layout, leaving both the source and the result rewound to position zero.
 */
package com.samsung.android.camera.core2.callback.helper;

import android.util.Size;

import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.nio.ByteBuffer;
import java.util.Objects;

final class CallbackByteBufferUtils {
    public static ByteBuffer copyBuffer(ImageBuffer imageBuffer) {
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(imageBuffer.capacity());
        // Rewinding first makes the copy start at byte zero whatever position earlier readers
        // left; the second rewind restores the source for the next reader.
        imageBuffer.rewind();
        imageBuffer.get(allocateDirect);
        imageBuffer.rewind();
        allocateDirect.rewind();
        return allocateDirect;
    }

    public static ByteBuffer toPackedByteBuffer(ImageBuffer imageBuffer) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        SemImageFormat format = imageInfo.getFormat();
        Size size = imageInfo.getSize();
        Objects.requireNonNull(size, "picture size is null.");
        // The target size comes from the format and picture size, not from the source capacity; a
        // packed source is copied directly and any other is converted by convertToPackedYuv.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(format.getBufferSize(size, null));
        imageBuffer.rewind();
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        Objects.requireNonNull(strideInfo);
        if (strideInfo.isPackedFormat()) {
            imageBuffer.get(allocateDirect);
        } else {
            ImageUtils.convertToPackedYuv(imageBuffer, allocateDirect);
        }
        imageBuffer.rewind();
        allocateDirect.rewind();
        return allocateDirect;
    }
}
