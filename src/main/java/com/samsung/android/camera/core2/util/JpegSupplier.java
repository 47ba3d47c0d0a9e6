/*
 * Calls JpegUtils.createDefaultValue() on every get() and returns its result. It holds no state.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.Supplier;

public final class JpegSupplier implements Supplier {
    @Override
    public final Object get() {
        return JpegUtils.createDefaultValue();
    }
}
