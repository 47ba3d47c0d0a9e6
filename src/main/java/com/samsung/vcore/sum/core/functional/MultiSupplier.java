/*
 * Supplies one of three defaults on demand: the default compute bridge for index 0,
 * OperatorCapability's default for index 1, and the no-op format updater for any other index.
 */
package com.samsung.vcore.sum.core.functional;

import java.util.function.Supplier;

// Dispatches to the default supplier selected by index.
public final class MultiSupplier implements Supplier {
    public final int index;

    public MultiSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return OpPriorityComputable.defaultBridge();
            case 1:
                return OperatorCapability.supplyDefault();
            default:
                return OperatorWrapper.defaultUpdater();
        }
    }
}
