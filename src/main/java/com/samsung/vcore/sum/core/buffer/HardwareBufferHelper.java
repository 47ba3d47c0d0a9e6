package com.samsung.vcore.sum.core.buffer;

import android.hardware.HardwareBuffer;

import java.nio.ByteBuffer;

/**
 * Limits of hardware buffers, and copies into them.
 */
public final class HardwareBufferHelper {

    private HardwareBufferHelper() {
    }

    /** A size fits when it is positive and not above the limit. */
    public static boolean isSupportedSize(int limit, int size) {
        return size > 0 && size <= limit;
    }

    /**
     * Copies one frame into another hardware buffer of the same size. The pixels are reached only
     * through the native buffer mapping, which the Java side of the platform does not offer: the
     * sizes are checked, then the copy fails with IllegalStateException, which the callers catch
     * and log as a dropped frame.
     */
    public static void copy(HardwareBuffer src, HardwareBuffer dst) {
        if (src.isClosed() || dst.isClosed()) {
            throw new IllegalStateException("hardware buffer closed");
        }
        if (src.getWidth() != dst.getWidth() || src.getHeight() != dst.getHeight()) {
            throw new IllegalArgumentException("size mismatch: " + src.getWidth() + "x" + src.getHeight()
                    + " -> " + dst.getWidth() + "x" + dst.getHeight());
        }
        throw new IllegalStateException("no native mapping of hardware buffers");
    }

    /**
     * Copies an image held in memory (described by its shape and layout) into a hardware buffer
     * of that size; like copy(), the write needs the native mapping, so it fails the same way once
     * the arguments are checked.
     */
    public static void copyFromByteBuffer(BufferExtension description, ByteBuffer src, HardwareBuffer dst) {
        if (dst.isClosed()) {
            throw new IllegalStateException("hardware buffer closed");
        }
        if (description.getShape() == null
                || description.getShape().getCols() != dst.getWidth()
                || description.getShape().getRows() != dst.getHeight()) {
            throw new IllegalArgumentException("shape " + description.getShape() + " does not fit "
                    + dst.getWidth() + "x" + dst.getHeight());
        }
        throw new IllegalStateException("no native mapping of hardware buffers");
    }
}
