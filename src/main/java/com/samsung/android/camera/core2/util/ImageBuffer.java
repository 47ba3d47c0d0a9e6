/*
 * Pairs a DirectBuffer's bytes with image metadata in an ImageInfo that each buffer owns, and
 * builds new buffers by allocating, copying, wrapping, duplicating and slicing. Every constructor
 * copies the given ImageInfo into the buffer's own instance, so later edits on one side do not
 * reach the other. Views made through createImageBuffer record which buffer owns the native
 * memory, and they point at the root owner rather than at an intermediate view. The put and get
 * helpers move pixel data through the DirectBuffer methods and then carry the metadata across.
 */
package com.samsung.android.camera.core2.util;

import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.ErrorOrBufferSupplier;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.EmptyCaptureResult;
import com.samsung.android.camera.core2.local.repository.InMemoryCaptureResult;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

public class ImageBuffer extends DirectBuffer {
    /**
     * This instance is never replaced, only overwritten by copyFrom; a null ImageInfo argument
     * leaves the defaults from ImageInfo.create().
     */
    private final ImageInfo mImageInfo = ImageInfo.create();

    public ImageBuffer(@NonNull ByteBuffer byteBuffer, boolean needRelease, @Nullable ImageInfo imageInfo) {
        super(byteBuffer, needRelease);
        if (imageInfo != null) {
            mImageInfo.copyFrom(imageInfo);
        }
    }

    public ImageBuffer(@NonNull ByteBuffer byteBuffer, DirectBuffer originBuffer, @Nullable ImageInfo imageInfo) {
        super(byteBuffer, originBuffer);
        if (imageInfo != null) {
            mImageInfo.copyFrom(imageInfo);
        }
    }

    public static ImageBuffer allocate(int capacity) {
        return allocate(capacity, null);
    }

    /**
     * Under the JUnit flag the memory is a plain direct ByteBuffer that is not marked for release;
     * otherwise it comes from the native heap and is marked as needing release.
     */
    public static ImageBuffer allocate(int capacity, @Nullable ImageInfo imageInfo) {
        ConditionChecker.checkPositive(capacity, "capacity");

        if (JUnitTestUtils.IS_JUNIT_TEST) {
            return new ImageBuffer(ByteBuffer.allocateDirect(capacity), false, imageInfo);
        }
        return new ImageBuffer(DirectBuffer.nativeAllocateNativeHeap(capacity), true, imageInfo);
    }

    /**
     * Both buffers are rewound before the put so the whole source is copied from its start, and
     * rewound again afterwards so each is left at position zero.
     */
    public static void copy(@NonNull ImageBuffer srcBuffer, @NonNull ImageBuffer dstBuffer) {
        ConditionChecker.checkNotNull(srcBuffer, "srcBuffer");
        ConditionChecker.checkNotNull(dstBuffer, "dstBuffer");
        srcBuffer.rewind();
        dstBuffer.rewind();
        dstBuffer.put(srcBuffer);
        dstBuffer.rewind();
        srcBuffer.rewind();
        dstBuffer.setImageInfo(srcBuffer.getImageInfo());
    }

    /**
     * The new buffer takes only the source's capacity from allocate; its ImageInfo arrives through
     * copy.
     */
    public static ImageBuffer createFrom(@NonNull ImageBuffer srcBuffer) {
        ConditionChecker.checkNotNull(srcBuffer, "buffer");
        ImageBuffer rstBuffer = ImageBuffer.allocate(srcBuffer.capacity());
        ImageBuffer.copy(srcBuffer, rstBuffer);
        return rstBuffer;
    }

    /**
     * Holds the source's monitor so the source cannot be released partway through. A source that
     * is itself a view passes on its origin, and a source that owns native memory becomes the
     * origin. Any other source yields a plain buffer with nothing to release.
     */
    private static ImageBuffer createImageBuffer(@NonNull DirectBuffer srcBuffer,
            @NonNull Supplier<ByteBuffer> byteBufferSupplier, @NonNull ImageInfo imageInfo) {
        synchronized (srcBuffer) {
            if (srcBuffer.isReleased()) {
                throw new IllegalStateException("DirectBuffer(%d) is already released"
                        .formatted(srcBuffer.hashCode()));
            }
            ByteBuffer byteBuffer = byteBufferSupplier.get();
            DirectBuffer originalBuffer = srcBuffer.mOriginBuffer;
            if (originalBuffer == null) {
                if (srcBuffer.mNeedRelease) {
                    return new ImageBuffer(byteBuffer, srcBuffer, imageInfo);
                } else {
                    return new ImageBuffer(byteBuffer, false, imageInfo);
                }
            } else {
                return new ImageBuffer(byteBuffer, originalBuffer, imageInfo);
            }
        }
    }

    /**
     * The duplicate shares content with the given ByteBuffer but has its own position and limit,
     * and it is not marked for release.
     */
    public static ImageBuffer wrap(@NonNull ByteBuffer byteBuffer, @NonNull ImageInfo imageInfo) {
        return new ImageBuffer(byteBuffer.duplicate(), false, imageInfo);
    }

    public static ImageBuffer wrap(@NonNull DirectBuffer srcBuffer, @NonNull ImageInfo imageInfo) {
        return createImageBuffer(srcBuffer, srcBuffer.mByteBuffer::duplicate, imageInfo);
    }

    public static ByteBuffer sliceOf(ImageBuffer imageBuffer, int offset, int size) {
        return imageBuffer.sliceByteBuffer(offset, size);
    }

    /**
     * The limit is set before the position so the new position never exceeds the limit, and both
     * are restored afterwards; for example, offset 100 and size 50 give a 50-byte view of bytes
     * 100 to 149.
     */
    private ByteBuffer sliceByteBuffer(int offset, int size) {
        int originalLimit = mByteBuffer.limit();
        int originalPosition = mByteBuffer.position();
        mByteBuffer.limit(offset + size).position(offset);
        ByteBuffer slice = mByteBuffer.slice();
        mByteBuffer.limit(originalLimit).position(originalPosition);
        return slice;
    }

    @Override
    public ImageBuffer duplicate() {
        return createImageBuffer(this, mByteBuffer::duplicate, mImageInfo);
    }

    @Override
    public ImageBuffer slice(int offset, int size) {
        return createImageBuffer(this,
                new ErrorOrBufferSupplier(this, offset, size, 2),
                mImageInfo);
    }

    /**
     * Copies this buffer's bytes into the destination, then overwrites the destination's metadata
     * with a copy of this buffer's.
     */
    public void getAndUpdateImageInfo(ImageBuffer destBuffer) {
        super.get(destBuffer);
        destBuffer.setImageInfo(mImageInfo);
    }

    public void getAndUpdateImageInfo(ImageFile destFile) {
        super.get(destFile);
        destFile.setImageInfo(mImageInfo);
    }

    /**
     * Returns the live instance, so changes made through it alter this buffer's metadata.
     */
    @NonNull
    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public void putAndUpdateImageInfo(@NonNull Image image, @Nullable TotalCaptureResult totalCaptureResult) {
        super.put(image);
        setImageInfo(image, totalCaptureResult);
    }

    public void putAndUpdateImageInfo(ImageBuffer srcBuffer) {
        super.put(srcBuffer);
        setImageInfo(srcBuffer.getImageInfo());
    }

    public void putAndUpdateImageInfo(ImageFile srcFile) {
        super.put(srcFile);
        setImageInfo(srcFile.getImageInfo());
    }

    public void setImageInfo(@NonNull ImageInfo imageInfo) {
        mImageInfo.copyFrom(imageInfo);
    }

    /**
     * Builds the metadata from the Image plus the capture result, or from an empty result when
     * none is given; copyFrom resets the other ImageInfo fields.
     */
    public void setImageInfo(@NonNull Image image, @Nullable TotalCaptureResult totalCaptureResult) {
        if (totalCaptureResult == null) {
            mImageInfo.copyFrom(image, new CaptureMetadata(new EmptyCaptureResult()));
        } else {
            mImageInfo.copyFrom(image, new CaptureMetadata(new InMemoryCaptureResult(totalCaptureResult)));
        }
    }

    /**
     * Synchronised on the same monitor that createImageBuffer locks.
     */
    @Override
    @NonNull
    public synchronized String toString() {
        return ("ImageBuffer(%d)[nativeBufferAddress(0x%x), %s, DirectByteBuffer[pos=%d lim=%d cap=%d format=%s]" +
                ", originBuffer(%s), isReleased(%b)]").formatted(
                hashCode(),
                getNativeBufferAddress(),
                mImageInfo,
                mByteBuffer.position(), mByteBuffer.limit(), mByteBuffer.capacity(), mImageInfo.getFormat(),
                mOriginBuffer != null ? String.valueOf(mOriginBuffer.hashCode()) : "null",
                isReleased());
    }
}
