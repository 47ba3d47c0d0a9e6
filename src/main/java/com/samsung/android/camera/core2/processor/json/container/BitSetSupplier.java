/*
 * Supplies a new, empty BitSet on each get call, so callers never share one set.
 */
package com.samsung.android.camera.core2.processor.json.container;

import java.util.BitSet;
import java.util.function.Supplier;

public final class BitSetSupplier implements Supplier {
    @Override
    public final Object get() {
        return new BitSet();
    }
}
