/*
 * Supplies SpacStreamingTaskImpl.unboundRequestId() on each get, holding no state of its own.
 */
package com.samsung.android.sdk.scs.ai.language;

import java.util.function.Supplier;

public final class StreamingTaskSupplier implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return SpacStreamingTaskImpl.unboundRequestId();
    }
}
