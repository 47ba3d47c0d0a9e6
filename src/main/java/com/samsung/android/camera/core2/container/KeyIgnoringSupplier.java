/*
 * Function that ignores its input and returns whatever the wrapped Supplier yields, so a Supplier
 * can be passed where a Function is required.
 */
package com.samsung.android.camera.core2.container;

import java.util.function.Function;
import java.util.function.Supplier;

public final class KeyIgnoringSupplier implements Function {
    public final Supplier supplier;

    public KeyIgnoringSupplier(Supplier supplier) {this.supplier = supplier;}

    @Override
    public Object apply(Object o0) {
        return this.supplier.get();
    }
}
