/*
 * Producer whose invoke returns HardwareBufferHelper.checkSupport's result, recomputed on every
 * call.
 */
package com.samsung.vcore.sum.core.buffer;

public final class HardwareBufferSupplier implements functions.Producer {
    @Override
    public final Object invoke() {
        return HardwareBufferHelper.checkSupport();
    }
}
