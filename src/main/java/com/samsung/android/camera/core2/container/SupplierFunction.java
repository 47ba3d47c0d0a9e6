/*
 * Adapts a raw Supplier to a Function over ExtraBundle keys, so a supplier fits where a
 * key-to-value function is expected. Each apply ignores its key and returns a new supplier.get()
 * result.
 */
package com.samsung.android.camera.core2.container;

import java.util.function.Function;
import java.util.function.Supplier;

public final class SupplierFunction implements Function<ExtraBundle.Key, Object> {
    public final Supplier supplier;

    public SupplierFunction(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object apply(ExtraBundle.Key key) {
        return this.supplier.get();
    }
}
