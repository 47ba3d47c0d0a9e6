/*
 * Adapts JpegUtils.supplyJpegData to a Supplier, returning its result unchanged on each get.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.Supplier;

public final class JpegDataSupplier implements Supplier {
    @Override
    public final Object get() {
        return JpegUtils.supplyJpegData();
    }
}
