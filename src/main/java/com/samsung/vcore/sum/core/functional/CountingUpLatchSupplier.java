/*
 * Binds a CountingUpLatch and a count so that one of two static latch operations can run later
 * through Supplier.get, which takes no arguments.
 */
package com.samsung.vcore.sum.core.functional;

import java.util.function.Supplier;

// Dispatches to the latch lambda selected by index.
public final class CountingUpLatchSupplier implements Supplier {
    public final int index;
    public final CountingLatch.CountingUpLatch latch;
    public final int count;

    public CountingUpLatchSupplier(CountingLatch.CountingUpLatch countingUpLatch, int count, int index) {
        this.index = index;
        this.latch = countingUpLatch;
        this.count = count;
    }

    @Override
    public final Object get() {
        // Index 0 calls supplyPrimary and every other value calls supplySecondary, and both get
        // the same stored latch and count each time get runs.
        switch (this.index) {
            case 0:
                return CountingLatch.CountingUpLatch.supplyPrimary(this.latch, this.count);
            default:
                return CountingLatch.CountingUpLatch.supplySecondary(this.latch, this.count);
        }
    }
}
