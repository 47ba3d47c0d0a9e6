/*
 * Supplies a new NoSuchElementException saying that a main-type entry must exist in the list. The
 * exception is returned, not thrown.
 */
package com.samsung.android.camera.core2.container;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

public final class MissingMainTypeSupplier implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return new NoSuchElementException("This code should never reach here. Main type must exist in the list");
    }
}
