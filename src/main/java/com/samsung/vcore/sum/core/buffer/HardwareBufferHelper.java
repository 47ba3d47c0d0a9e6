package com.samsung.vcore.sum.core.buffer;

/**
 * Limits of hardware buffers.
 */
public final class HardwareBufferHelper {

    private HardwareBufferHelper() {
    }

    /** A size fits when it is positive and not above the limit. */
    public static boolean isSupportedSize(int limit, int size) {
        return size > 0 && size <= limit;
    }
}
