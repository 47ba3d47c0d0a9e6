package com.samsung.android.camera.core2.util;

import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.system.OsConstants;
import android.util.AndroidException;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Samsung Camera Surface Support
 */
public class NativeUtils {
    private static final String TAG = "NativeUtils";
    private static final DynamicLibraryLoader LIBRARY_LOADER = new DynamicLibraryLoader("nativeutils-jni");
    private static final int NO_ERROR = 0;
    public static final int NATIVE_WINDOW_SCALING_MODE_SCALE_TO_WINDOW = 1;
    public static final int HAL_PIXEL_FORMAT_RGBA_8888 = 0x1;
    public static final int HAL_PIXEL_FORMAT_BGRA_8888 = 0x5;
    public static final int HAL_PIXEL_FORMAT_BLOB = 0x21;
    public static final int HAL_PIXEL_FORMAT_YCrCb_420_SP = 0x11;

    public static final int DATASPACE_ADOBE_RGB = 0x90b0000;
    public static final int DATASPACE_DISPLAY_P3 = 0x88a0000;
    public static final int DATASPACE_V0_JFIF = 0x8c20000;
    public static final int DATASPACE_DCI_P3 = 0x94a0000;

    private static final boolean USE_BLOB_FORMAT_OVERRIDE = true;

    static {
        // The JNI library is loaded during class initialization, so the native methods are bound
        // before any public method can run.
        LIBRARY_LOADER.load();
    }

    /**
     * This checked exception is raised when a native call returns -ENODEV, which throwIfError and
     * throwIfNegative treat as an abandoned buffer queue. Other native errors become unchecked
     * exceptions instead.
     */
    public static class BufferQueueAbandonedException extends AndroidException {
        private static final long serialVersionUID = 8156983617641970876L;

        public BufferQueueAbandonedException() {
            super();
        }

        public BufferQueueAbandonedException(String name) {
            super(name);
        }

        public BufferQueueAbandonedException(String name, Throwable cause) {
            super(name, cause);
        }

        public BufferQueueAbandonedException(Exception cause) {
            super(cause);
        }
    }

    /**
     * Connect to the surface
     *
     * @param surface target surface
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void connectSurface(Surface surface) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeConnectSurface(surface));
    }

    public static Surface createPrivateSurface(Surface surface) {
        ConditionChecker.checkNotNull(surface);

        // Logged at warning level so the native library version appears whenever a private surface
        // is created.
        CLog.w(TAG, "NativeUtils version is " + getNativeUtilVersion());
        Surface privateSurface = nativeCreatePrivateSurface(surface);
        // A null return is the only failure signal from native code here, so there is no error
        // code to map.
        if (privateSurface == null) {
            throw new RuntimeException("createPrivateSurface failed, unknown error");
        }
        return privateSurface;
    }

    /**
     * Detect surface format
     *
     * @param surface target surface
     * @return surface format
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static int detectSurfaceFormat(Surface surface) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        // A non-negative result is the format. -ENODEV becomes BufferQueueAbandonedException, and
        // other negative values become UnsupportedOperationException.
        int result = nativeDetectSurfaceType(surface);
        throwIfNegative(result);
        return result;
    }

    /**
     * Disconnect from the surface
     *
     * @param surface target surface
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void disConnectSurface(Surface surface) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeDisconnectSurface(surface));
    }

    /**
     * These are the image formats accepted by the buffer accessors. Any other format is rejected
     * in Java before the native call is made.
     */
    private static boolean checkIfSupportedImageFormat(int fmt) {
        if (ImageFormat.RAW_SENSOR == fmt ||
            ImageFormat.YUV_420_888 == fmt ||
            54 == fmt ||
            ImageFormat.JPEG == fmt ||
            ImageFormat.HEIC == fmt ||
            4101 == fmt ||
            ImageFormat.DEPTH16 == fmt ||
            ImageFormat.RAW10 == fmt ||
            ImageFormat.RAW12 == fmt) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Retrieve underlying direct ByteBuffer of an image of a supported format
     *
     * @param img image of a supported format
     * @return wrapped "direct" ByteBuffer
     */
    public static ByteBuffer getByteBufferFromImage(Image img) {
        ConditionChecker.checkNotNull(img);

        int fmt = img.getFormat();
        // The format is checked first, so unsupported images never reach nativeGetBufferFromImage.
        if (!checkIfSupportedImageFormat(fmt)) {
            throw new RuntimeException("getByteBufferFromImage failed, not support image format " + img.getFormat());
        }

        // A null buffer becomes an unchecked exception, so callers never receive null.
        ByteBuffer buf = nativeGetBufferFromImage(img);
        if (buf == null) {
            throw new RuntimeException("getByteBufferFromImage failed, unknown error");
        }
        return buf;
    }

    /**
     * Retrieve the dataspace of an image
     *
     * @param img image
     * @return dataspace
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static int getDataSpaceFromImage(Image img) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(img);
        int result = nativeGetDataSpaceFromImage(img);
        throwIfNegative(result);
        return result;
    }

    /**
     * Retrieve underlying DirectBuffer of an image of a supported format
     *
     * @param img image of a supported format
     * @return DirectBuffer
     */
    public static DirectBuffer getDirectBufferFromImage(Image img) {
        // The checks and failure rules are the same as in getByteBufferFromImage; only the
        // returned wrapper differs.
        ConditionChecker.checkNotNull(img);

        int fmt = img.getFormat();
        if (!checkIfSupportedImageFormat(fmt)) {
            throw new RuntimeException("getDirectBufferFromImage failed, not support image format " + img.getFormat());
        }

        ByteBuffer buf = nativeGetBufferFromImage(img);
        if (buf == null) {
            throw new RuntimeException("getDirectBufferFromImage failed, unknown error");
        }
        return DirectBuffer.wrap(buf);
    }

    /**
     * Retrieve JPEG size from an image of format JPEG
     *
     * @param img JPEG
     * @return JPEG size
     */
    public static int getJpegSizeFromImage(Image img) {
        ConditionChecker.checkNotNull(img);
        // The native result is returned as is, without passing through throwIfNegative.
        return nativeGetJpegSize(img);
    }

    /**
     * Retrieve internal context from an image
     *
     * @param img image
     * @return internal buffer context
     */
    public static long getNativeContext(Image img) {
        ConditionChecker.checkNotNull(img);
        return nativeGetNativeContext(img);
    }

    /**
     * NativeUtils version
     *
     * @return native utils version
     */
    public static int getNativeUtilVersion() {
        return nativeGetNativeUtilVersion();
    }

    /**
     * Retrieve the dataspace of the writing surface
     *
     * @param surface target surface
     * @return dataspace
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static int getSurfaceDataspace(Surface surface) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        int result = nativeDetectSurfaceDataspace(surface);
        throwIfNegative(result);
        return result;
    }

    /**
     * Retrieve the format of the writing surface, similar to ANativeWindow_getFormat
     * @param surface target surface
     * @return {@link android.graphics.PixelFormat} or {@link android.graphics.ImageFormat}
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static int getSurfaceFormat(Surface surface) throws BufferQueueAbandonedException {
        int fmt = detectSurfaceFormat(surface);

        // Every HAL value from RGBA_8888 (1) through BGRA_8888 (5) inclusive is reported as
        // ImageFormat.PRIVATE. For example, 3 maps to PRIVATE, while BLOB (0x21) is returned
        // unchanged.
        if ((NativeUtils.HAL_PIXEL_FORMAT_RGBA_8888 <= fmt) &&
            (fmt <= NativeUtils.HAL_PIXEL_FORMAT_BGRA_8888)) {
            return ImageFormat.PRIVATE;
        }
        return fmt;
    }

    /**
     * Retrieve the size of writing surface
     *
     * @param surface target surface
     */
    public static Size getSurfaceSize(Surface surface) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);

        // The native call fills dimens[0] with the width and dimens[1] with the height. They are
        // read only after throwIfError passes.
        int[] dimens = new int[2];
        throwIfError(nativeDetectSurfaceDimens(surface, dimens));
        return new Size(dimens[0], dimens[1]);
    }

    public static long getSurfaceUsage(Surface surface) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        long nSurfaceUsage = nativeDetectSurfaceUsageFlags(surface);
        // A negative value is an error code; any other value is returned as the usage flags.
        throwIfNegative(nSurfaceUsage);

        return nSurfaceUsage;
    }

    /**
     * Write the DirectBuffer to the surface. A BLOB frame is sent through a square RGBA buffer
     *
     * @param surface target surface
     * @param buffer the ByteBuffer to be transferred to the surface
     * @param width width information of the image in the ByteBuffer
     * @param height height information of the image in the ByteBuffer
     * @param format surface format
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void produceFrame(Surface surface, DirectBuffer buffer, int width, int height, int format)
            throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        ConditionChecker.checkNotNull(buffer);
        // Width and height must be positive even for BLOB, where they are not used.
        ConditionChecker.checkPositive(width, "width");
        ConditionChecker.checkPositive(height, "height");

        // data plus JPEG footer, rounded up to a multiple of 4
        int buffer_size = buffer.remaining() + nativeGetJpegFooterSize();
        // For example, 1001 bytes becomes 1004. Values already divisible by 4 are unchanged.
        buffer_size = (buffer_size + 3) & (~0x3);
        // A BLOB frame ignores the caller's width and height. The surface is switched to RGBA_8888
        // and resized to a square big enough for buffer_size. Both steps must happen before the
        // frame is produced so the dequeued buffer has that shape.
        if (format == HAL_PIXEL_FORMAT_BLOB) {
            setSurfaceFormat(surface, HAL_PIXEL_FORMAT_RGBA_8888);
            // The side is the smallest whole number whose square is at least buffer_size, rounded
            // up to a multiple of 16. For 1004 bytes, sqrt gives about 31.7, so 32, which is
            // already a multiple of 16, giving a 32x32 surface. Each RGBA pixel holds 4 bytes, so
            // the square always has room for at least four times buffer_size.
            int w = (int)Math.ceil(Math.sqrt(buffer_size));
            w = (w + 15) & (~0xf);
            setSurfaceDimens(surface, w, w);

            // The native side still receives BLOB as the format, even though the surface format
            // was just set to RGBA_8888.
            throwIfError(nativeDirectBufferProduceFrame(surface, buffer, w, w, HAL_PIXEL_FORMAT_BLOB));
            return;
        }

        throwIfError(nativeDirectBufferProduceFrame(surface, buffer, width, height, format));
    }

    /**
     * Produces a frame over a hardwarebuffer
     *
     * @param hardwarebuffer target hardwarebuffer
     * @param img source image
     */
    public static void produceFrameToHardwareBuffer(HardwareBuffer hardwarebuffer, Image img) {
        ConditionChecker.checkNotNull(hardwarebuffer);
        ConditionChecker.checkNotNull(img);
        // Any nonzero result, including -ENODEV, becomes a RuntimeException rather than
        // BufferQueueAbandonedException.
        if (0 != nativeProduceFrameToHardwareBuffer(hardwarebuffer, img)) {
            throw new RuntimeException("produceFrameToHardwareBuffer failed, unsupported format??");
        }
    }

    /**
     * Produces a frame over a surface with internal buffer.
     *
     * @param surface target surface
     * @param nativeYuvContext data returned from getNativeContext
     * @param width width information of the frame
     * @param height height information of the frame
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void produceFrameWithNV21(Surface surface, long nativeYuvContext, int width, int height)
            throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        ConditionChecker.checkNotNull(nativeYuvContext);
        ConditionChecker.checkPositive(width, "width");
        ConditionChecker.checkPositive(height, "height");
        throwIfError(nativeProduceFrameWithNV21(surface, nativeYuvContext, width, height));
    }

    /**
     * Produces a frame over a surface
     *
     * @param surface target surface
     * @param img YUV_420_888
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void produceFrameWithYuv420(Surface surface, Image img) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeProduceFrameWithYuv420(surface, img));
    }

    /**
     * Put ByteBuffer into an image of a supported format
     *
     * @param img image of a supported format
     * @param buf ByteBuffer
     */
    public static void putByteBufferFromImage(Image img, ByteBuffer buf) {
        ConditionChecker.checkNotNull(img);
        ConditionChecker.checkNotNull(buf);
        int fmt = img.getFormat();
        if (!checkIfSupportedImageFormat(fmt)) {
            throw new RuntimeException("putByteBufferFromImage failed, not support image format " + img.getFormat());
        }

        // Any nonzero native result is reported as a RuntimeException, never as
        // BufferQueueAbandonedException.
        if (0 != nativePutByteBufferFromImage(img, buf)) {
            throw new RuntimeException("putByteBufferFromImage failed, unknown error");
        }
    }

    /**
     * Put ByteBuffer into a writing surface
     *
     * @param surface target surface
     * @param buf ByteBuffer
     */
    public static void putByteBufferFromSurface(Surface surface, ByteBuffer buf) {
        ConditionChecker.checkNotNull(surface);
        ConditionChecker.checkNotNull(buf);
        // Any nonzero native result, including -ENODEV, becomes a RuntimeException.
        if (0 != nativePutByteBufferFromSurface(surface, buf)) {
            throw new RuntimeException("putBufferFromSurface failed, buffer size problem?");
        }
    }

    /**
     * Set the dataspace of the writing surface
     *
     * @param surface target surface
     * @param dataspace dataspace to be set
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void setDataSpaceToSurface(Surface surface, int dataspace)
            throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeSetDataSpaceToSurface(surface, dataspace));
    }

    /**
     * Set the timeout of dequeue operation in Surface
     *
     * @param surface target surface
     * @param msec timeout
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void setDequeueTimeout(Surface surface, long msec) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeSetDequeueTimeout(surface, msec));
    }

    /**
     * Set the timestamp of the writing surface
     *
     * @param surface target surface
     * @param timeStampNs timestamp in ns
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void setNextTimestamp(Surface surface, long timeStampNs) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeSetNextTimestamp(surface, timeStampNs));
    }

    /**
     * Set the scaling mode of writing surface
     *
     * @param surface target surface
     * @param scaling_mode scaling mode
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void setScalingMode(Surface surface, int scaling_mode) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeSetScalingMode(surface, scaling_mode));
    }

    /**
     * Set surface dimenstions
     *
     * @param surface target surface
     * @param w width of surface to be set
     * @param h height of surface to be set
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void setSurfaceDimens(Surface surface, int w, int h) throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        ConditionChecker.checkPositive(w, "width");
        ConditionChecker.checkPositive(h, "height");
        throwIfError(nativeSetSurfaceDimens(surface, w, h));
    }

    /**
     * Set surface format
     *
     * @param surface target surface
     * @param fmt format to be set
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void setSurfaceFormat(Surface surface, int fmt)
            throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        // This two-argument form always passes false for isYuvExList.
        throwIfError(nativeSetSurfaceFormat(surface, fmt, false));
    }

    /**
     * Set surface both mirror and orientation, falling back to orientation only if that fails
     *
     * @param surface target surface
     * @param degree rotation degree
     * @param mirror mirroring effect
     * @param cameraId current back/front camera
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void setSurfaceMirror(Surface surface, int degree, int mirror, int cameraId)
            throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        // Only a negative result triggers the orientation-only fallback; zero and positive results
        // count as success. An error from the fallback is raised through throwIfError.
        if (0 > nativeSetSurfaceMirror(surface, degree, mirror, cameraId)) {
            setSurfaceOrientation(surface, degree, cameraId);
        }

    }

    /**
     * Set surface orientation
     *
     * @param surface target surface
     * @param degree rotation degree
     * @param cameraId current back/front camera
     * @throws BufferQueueAbandonedException if surface is abandoned
     */
    public static void setSurfaceOrientation(Surface surface, int degree, int cameraId)
            throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeSetSurfaceOrientation(surface, degree, cameraId));
    }

    /**
     * Zero is success. -ENODEV is checked first and becomes the checked
     * BufferQueueAbandonedException. Every other nonzero value, positive or negative, becomes an
     * unchecked UnsupportedOperationException.
     */
    private static void throwIfError(int ret) throws BufferQueueAbandonedException {
        if (-OsConstants.ENODEV == ret) {
            throw new BufferQueueAbandonedException();
        } else if (NO_ERROR != ret) {
            throw new UnsupportedOperationException("Unknown error " + ret);
        }
    }

    /**
     * This is for calls whose non-negative result is a value rather than a status. -ENODEV must be
     * tested before the general negative check, since it is negative too.
     */
    private static void throwIfNegative(long ret) throws BufferQueueAbandonedException {
        if (-OsConstants.ENODEV == ret) {
            throw new BufferQueueAbandonedException();
        } else if (0 > ret) {
            throw new UnsupportedOperationException("Unknown error " + ret);
        }
    }

    public static void setSurfaceFormat(Surface surface, int fmt, boolean isYuvExList)
            throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        throwIfError(nativeSetSurfaceFormat(surface, fmt, isYuvExList));
    }

    /**
     * Produce a NV21 frame from a buffer
     *
     * @param surface target surface
     * @param buffer ByteBuffer
     * @param width width of frame
     * @param height height of frame
     * @param y_rowStride row stride of y plane
     * @param vu_Height height of vu plane
     */
    public static void produceFrameWithNV21(Surface surface, DirectBuffer buffer, int width, int height, int y_rowStride, int vu_Height)
            throws BufferQueueAbandonedException {
        ConditionChecker.checkNotNull(surface);
        ConditionChecker.checkNotNull(buffer);
        ConditionChecker.checkPositive(width, "width");
        ConditionChecker.checkPositive(height, "height");
        ConditionChecker.checkPositive(y_rowStride, "row_stride");
        ConditionChecker.checkPositive(vu_Height, "height_slice");

        throwIfError(nativeProduceFrameWithNV21FromBuffer(surface, buffer, width, height, y_rowStride, vu_Height));
    }

    private static native int nativeProduceFrameWithNV21FromBuffer(Surface surface, DirectBuffer buffer,
            int width, int height, int y_rowStride, int vu_Height);

    private static native int nativeProduceFrameToHardwareBuffer(HardwareBuffer hardwarebuffer, Image jImage);

    private static native int nativeConnectSurface(Surface surface);

    private static native Surface nativeCreatePrivateSurface(Surface inputSurface);

    private static native int nativeConvertFlexibleToNV21(ByteBuffer[] y_and_cbcr, ByteBuffer bu, int w, int h, int[] rowstride, int[] pixelstride);

    private static native int nativeDetectSurfaceDataspace(Surface surface);

    private static native int nativeDetectSurfaceType(Surface surface);

    private static native int nativeDetectSurfaceDimens(Surface surface, int[] dimens);

    private static native long nativeDetectSurfaceUsageFlags(Surface surface);

    private static native int nativeDisconnectSurface(Surface surface);

    private static native int nativePutByteBufferFromImage(Image img, ByteBuffer buf);

    private static native int nativePutByteBufferFromSurface(Surface surface, ByteBuffer buf);

    private static native int nativeDirectBufferProduceFrame(Surface surface, DirectBuffer buffer, int width, int height, int format);

    private static native ByteBuffer nativeGetBufferFromImage(Image img);

    private static native int nativeGetDataSpaceFromImage(Image img);

    private static native int nativeGetJpegSize(Image img);

    private static native int nativeGetJpegFooterSize();

    private static native long nativeGetNativeContext(Image img);

    private static native int nativeGetNativeUtilVersion();

    private static native int nativeSetDataSpaceToSurface(Surface surface, int dataspace);

    private static native int nativeSetDequeueTimeout(Surface surface, long msec);

    private static native int nativeSetNextTimestamp(Surface surface, long time_ns);

    private static native int nativeSetScalingMode(Surface surface, int mode);

    private static native int nativeSetSurfaceDimens(Surface surface, int w, int h);

    private static native int nativeSetSurfaceFormat(Surface surface, int fmt, boolean isYuvExList);

    private static native int nativeSetSurfaceMirror(Surface surface, int degree, int mirror, int cameraId);

    private static native int nativeSetSurfaceOrientation(Surface surface, int degree, int cameraId);

    private static native int nativeProduceFrameWithNV21(Surface surface, long nativeYuvContext, int width, int height);

    private static native int nativeProduceFrameWithYuv420(Surface surface, Image img);

}
