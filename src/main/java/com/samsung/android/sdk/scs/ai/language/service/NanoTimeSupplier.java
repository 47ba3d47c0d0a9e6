/*
 * Supplies System.nanoTime readings, which suit measuring elapsed time rather than wall-clock
 * time.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import java.util.function.LongSupplier;

public final class NanoTimeSupplier implements LongSupplier {
    @Override
    public final long getAsLong() {
        return System.nanoTime();
    }
}
