/*
 * Supplies either a MemoryUtils.MemoryLevel looked up from a stored int or an exception naming
 * that int, depending on a fixed mode.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.Supplier;

public final class MemoryLevelSupplier implements Supplier {
    public final int mode;
    public final int value;

    public MemoryLevelSupplier(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        int value = this.value;
        // Only mode 0 looks up a level. Every other mode returns a RuntimeException as the
        // supplied object rather than throwing it.
        switch (mode) {
            case 0:
                return MemoryUtils.MemoryLevel.fromValue(value);
            case 1:
                return new RuntimeException(androidx.appcompat.app.g_2.concatIntSuffix(value, " is not exist"));
            default:
                return new RuntimeException(androidx.appcompat.app.g_2.concatIntSuffix(value, " is not exist"));
        }
    }
}
