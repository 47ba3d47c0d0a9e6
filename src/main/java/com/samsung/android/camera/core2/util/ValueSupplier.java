/*
 * Produces a value from the stored target on each get: mode 0 returns a ByteBuffer duplicate, and
 * any other mode returns the JPEG orientation for an ImageInfo.
 */
package com.samsung.android.camera.core2.util;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {
    public final int mode;
    public final Object target;

    public ValueSupplier(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // The duplicate shares the buffer's content but has its own position, limit and
                // mark.
                return ((ByteBuffer) target).duplicate();
            default:
                return ImageInfo.jpegOrientationOf((ImageInfo) target);
        }
    }
}
