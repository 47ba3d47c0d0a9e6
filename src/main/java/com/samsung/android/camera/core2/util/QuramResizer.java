/*
 * Resizes NV21 image data in native code, either to a packed NV21 buffer or to an RGBA buffer,
 * through static methods backed by a JNI library loaded when the class initializes. The ByteBuffer
 * methods validate every dimension, choose the resize type and turn a nonzero native code into
 * false. The DirectBuffer overloads rent ByteBuffers, delegate to those methods and hand the
 * buffers back in finally blocks. The ImageBuffer overload reads size and stride from the image
 * info, allocates a packed destination, calls native code directly and returns its own input
 * whenever anything fails.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * API for accessing quramresizer-jni library for scaling a YUV buffer using quram jni.
 */
public class QuramResizer {
    private static final String TAG = "QuramResizer";

    private static final DynamicLibraryLoader LIBRARY_LOADER = new DynamicLibraryLoader("quramresizer-jni");

    /**
     * Native success code; any other value is logged and becomes false, or becomes the unresized
     * source in the ImageBuffer overload.
     */
    private static final int NO_ERROR = 0;

    static {
        // Runs on first use of the class, so the library load is requested before any native
        // method can be called.
        LIBRARY_LOADER.load();
    }

    /**
     * Only static methods are offered, so no instance is created.
     */
    private QuramResizer() {
    }

    public static boolean resizeNV21ToPackedNV21(@NonNull ByteBuffer srcNV21Buffer, @NonNull ByteBuffer dstNV21Buffer,
                                                 int srcWidth, int srcHeight, int srcPaddingBufferW, int srcPaddingBufferH,
                                                 int dstWidth, int dstHeight,
                                                 @NonNull QuramResizeType... quramResizeTypes) {
        // Every dimension must be at least 1; zero or a negative value returns false before the
        // native call.
        if (srcWidth < 1 || srcHeight < 1) {
            CLog.e(TAG, "resizeNV21ToPackedNV21 - srcWidth(%s) or srcHeight(%d) is invalid", srcWidth, srcHeight);
            return false;
        }

        // The ImageBuffer overload fills these positions with the row stride and height slice of
        // the source.
        if (srcPaddingBufferW < 1 || srcPaddingBufferH < 1) {
            CLog.e(TAG, "resizeNV21ToPackedNV21 - srcPaddedWidth(%s) or srcPaddedHeight(%d) is invalid",
                    srcPaddingBufferW, srcPaddingBufferH);
            return false;
        }

        if (dstWidth < 1 || dstHeight < 1) {
            CLog.e(TAG, "resizeNV21ToPackedNV21 - dstWidth(%s) or dstHeight(%d) is invalid", dstWidth, dstHeight);
            return false;
        }

        // Only the first element of the varargs array is used and extra entries are ignored; an
        // empty array falls back to LANCZOS, so a call with no type sends typeId 3 to native code.
        QuramResizeType quramResizeType = (quramResizeTypes.length > 0) ? quramResizeTypes[0] : QuramResizeType.getDefaultType();

        // The native method gets the destination buffer and returns an int code; this method
        // reports only whether that code was NO_ERROR.
        int rc = nativeQuramResizeNV21ToPackedNV21(srcNV21Buffer, dstNV21Buffer, srcWidth, srcHeight, srcPaddingBufferW,
                srcPaddingBufferH, dstWidth, dstHeight, quramResizeType.getTypeId());
        if (rc != NO_ERROR) {
            CLog.e(TAG, "resizeNV21ToPackedNV21 - nativeQuramResizeNV21ToPackedNV21 fail(%d)", rc);
            return false;
        }

        return true;
    }

    private static native int nativeQuramResizeNV21ToPackedNV21(@NonNull ByteBuffer srcNV21Buffer,
                                                                @NonNull ByteBuffer dstNV21Buffer,
                                                                int srcWidth, int srcHeight,
                                                                int srcPaddingBufferW, int srcPaddingBufferH,
                                                                int dstWidth, int dstHeight,
                                                                int quramResizeType);

    /**
     * Same checks and resize type choice as the packed NV21 path; dstImage90Rotated is passed to
     * native code unchanged.
     */
    public static boolean resizeNV21ToRGBA(@NonNull ByteBuffer srcNV21Buffer, @NonNull ByteBuffer dstRGBABuffer,
                                           int srcWidth, int srcHeight, int srcPaddingBufferW, int srcPaddingBufferH,
                                           int dstWidth, int dstHeight, boolean dstImage90Rotated,
                                           @NonNull QuramResizeType... quramResizeTypes) {
        if (srcWidth < 1 || srcHeight < 1) {
            CLog.e(TAG, "resizeNV21ToRGBA - srcWidth(%s) or srcHeight(%d) is invalid", srcWidth, srcHeight);
            return false;
        }

        if (srcPaddingBufferW < 1 || srcPaddingBufferH < 1) {
            CLog.e(TAG, "resizeNV21ToRGBA - srcPaddedWidth(%s) or srcPaddedHeight(%d) is invalid",
                    srcPaddingBufferW, srcPaddingBufferH);
            return false;
        }

        if (dstWidth < 1 || dstHeight < 1) {
            CLog.e(TAG, "resizeNV21ToRGBA - dstWidth(%s) or dstHeight(%d) is invalid", dstWidth, dstHeight);
            return false;
        }

        QuramResizeType quramResizeType = (quramResizeTypes.length > 0) ? quramResizeTypes[0] : QuramResizeType.getDefaultType();

        int rc = nativeQuramResizeNV21ToRGBA(srcNV21Buffer, dstRGBABuffer, srcWidth, srcHeight, srcPaddingBufferW,
                srcPaddingBufferH, dstWidth, dstHeight, dstImage90Rotated, quramResizeType.getTypeId());
        if (rc != NO_ERROR) {
            CLog.e(TAG, "resizeNV21ToRGBA - nativeQuramResizeNV21ToRGBA fail(%d)", rc);
            return false;
        }

        return true;
    }

    private static native int nativeQuramResizeNV21ToRGBA(@NonNull ByteBuffer srcNV21Buffer,
                                                          @NonNull ByteBuffer dstRGBABuffer,
                                                          int srcWidth, int srcHeight,
                                                          int srcPaddingBufferW, int srcPaddingBufferH,
                                                          int dstWidth, int dstHeight, boolean dstImage90Rotated,
                                                          int quramResizeType);

    /**
     * Rents one ByteBuffer from each DirectBuffer, source first, and returns both in finally, so
     * they go back whether the resize returns true, returns false or throws.
     */
    public static boolean resizeNV21ToPackedNV21(@NonNull DirectBuffer srcNV21Buffer, @NonNull DirectBuffer dstNV21Buffer,
                                                 int srcWidth, int srcHeight, int srcPaddingBufferW, int srcPaddingBufferH,
                                                 int dstWidth, int dstHeight,
                                                 @NonNull QuramResizeType... quramResizeTypes) {
        ByteBuffer srcByteBuffer = srcNV21Buffer.rentByteBuffer();
        ByteBuffer dstByteBuffer = dstNV21Buffer.rentByteBuffer();
        try {
            return QuramResizer.resizeNV21ToPackedNV21(srcByteBuffer, dstByteBuffer, srcWidth, srcHeight,
                    srcPaddingBufferW, srcPaddingBufferH, dstWidth, dstHeight, quramResizeTypes);
        } finally {
            srcNV21Buffer.returnByteBuffer(srcByteBuffer);
            dstNV21Buffer.returnByteBuffer(dstByteBuffer);
        }
    }

    public static boolean resizeNV21ToRGBA(@NonNull DirectBuffer srcNV21Buffer, @NonNull DirectBuffer dstRGBABuffer,
                                           int srcWidth, int srcHeight, int srcPaddingBufferW, int srcPaddingBufferH,
                                           int dstWidth, int dstHeight, boolean dstImage90Rotated,
                                           @NonNull QuramResizeType... quramResizeTypes) {
        ByteBuffer srcByteBuffer = srcNV21Buffer.rentByteBuffer();
        ByteBuffer dstByteBuffer = dstRGBABuffer.rentByteBuffer();
        try {
            return QuramResizer.resizeNV21ToRGBA(srcByteBuffer, dstByteBuffer, srcWidth, srcHeight, srcPaddingBufferW,
                    srcPaddingBufferH, dstWidth, dstHeight, dstImage90Rotated, quramResizeTypes);
        } finally {
            srcNV21Buffer.returnByteBuffer(srcByteBuffer);
            dstRGBABuffer.returnByteBuffer(dstByteBuffer);
        }
    }

    /**
     * Returns the same srcImageBuffer object on every failure and when no resize is needed, so a
     * caller can tell whether a new buffer was made only by comparing references.
     */
    @NonNull
    public static ImageBuffer resizeNV21ToPackedNV21(@NonNull ImageBuffer srcImageBuffer, @NonNull Size dstImageSize,
                                                     @NonNull QuramResizeType... quramResizeTypes) {
        ImageInfo srcImageInfo = srcImageBuffer.getImageInfo();
        SemImageFormat imageFormat = srcImageInfo.getFormat();
        // Only YUV_420_888 input is accepted; any other format returns the source unchanged.
        if (imageFormat != SemImageFormat.YUV_420_888) {
            CLog.e(TAG, "resizeNV21ToPackedNV21 - imageFormat(%s) is not YUV_420_888", imageFormat);
            return srcImageBuffer;
        }

        Size imageSize = srcImageInfo.getSize();
        if (imageSize == null) {
            CLog.e(TAG, "resizeNV21ToPackedNV21 - imageSize is null");
            return srcImageBuffer;
        }

        // An equal size needs no work: the source is returned and nothing is allocated.
        if (imageSize.equals(dstImageSize)) {
            CLog.d(TAG, "resizeNV21ToPackedNV21 - imageSize is same with dstImageSize(%s)", dstImageSize);
            return srcImageBuffer;
        }

        // Stride is required because its row stride and height slice become the padded width and
        // height given to native code.
        StrideInfo strideInfo = srcImageInfo.getStrideInfo();
        if (strideInfo == null) {
            CLog.e(TAG, "resizeNV21ToPackedNV21 - strideInfo is null");
            return srcImageBuffer;
        }

        // The copied image info takes the destination size with a packed stride.
        ImageBuffer resizedImageBuffer = ImageBuffer.allocate(ImageUtils.getNV21BufferSize(dstImageSize),
                ImageInfo.createAfterCopy(srcImageInfo, imageInfo -> {
                    // The destination capacity is ImageUtils.getNV21BufferSize(dstImageSize),
                    // built from the same size as this packed stride.
                    imageInfo.setSize(dstImageSize);
                    imageInfo.setStrideInfo(new StrideInfo(dstImageSize));
                }));

        // Buffers are rented only after allocation succeeds, so a failed allocate leaves nothing
        // to hand back.
        ByteBuffer srcNV21Buffer = srcImageBuffer.rentByteBuffer();
        ByteBuffer dstNV21Buffer = resizedImageBuffer.rentByteBuffer();

        int rc;
        try {
            // Chosen inside try with the same first-or-LANCZOS rule as the public ByteBuffer
            // methods.
            QuramResizeType quramResizeType = (quramResizeTypes.length > 0) ?
                    quramResizeTypes[0] : QuramResizeType.getDefaultType();

            // Calls native code directly, without the ByteBuffer overload's dimension checks; for
            // example a 4000x3000 source with row stride 4032 and height slice 3008 is sent as
            // 4000, 3000, 4032, 3008 followed by the destination size.
            rc = nativeQuramResizeNV21ToPackedNV21(srcNV21Buffer, dstNV21Buffer, imageSize.getWidth(),
                    imageSize.getHeight(), strideInfo.getRowStride(), strideInfo.getHeightSlice(),
                    dstImageSize.getWidth(), dstImageSize.getHeight(), quramResizeType.getTypeId());
        } finally {
            // Both buffers go back before rc is checked, so they are returned even if the native
            // call throws.
            srcImageBuffer.returnByteBuffer(srcNV21Buffer);
            resizedImageBuffer.returnByteBuffer(dstNV21Buffer);
        }
        // On a nonzero code the newly allocated buffer is not returned; the caller gets the source
        // instead.
        if (rc != NO_ERROR) {
            CLog.e(TAG, "resizeNV21ToPackedNV21 is failed - " + rc);
            return srcImageBuffer;
        }

        CLog.i(TAG, "resizeNV21ToPackedNV21 - resizedImageBuffer " + resizedImageBuffer);
        return resizedImageBuffer;
    }

    /**
     * Each constant carries a fixed typeId that is sent to native code in place of its ordinal, so
     * constants can be reordered as long as their numbers stay.
     */
    public enum QuramResizeType {
        BILINEAR(0),
        BILINEAR_EX(1),
        FOUR_SAMPLING(2),
        LANCZOS(3);

        private final int typeId;

        QuramResizeType(int typeId) {
            this.typeId = typeId;
        }

        /**
         * Used whenever a resize method receives an empty type array.
         */
        public static QuramResizeType getDefaultType() {
            return LANCZOS;
        }

        public int getTypeId() {
            return typeId;
        }
    }
}
