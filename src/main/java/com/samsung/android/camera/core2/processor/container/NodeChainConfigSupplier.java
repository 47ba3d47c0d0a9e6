/*
 * Returns a fresh result of NodeChainConfiguration.createEmptyBitSet on each get, fitting the
 * container factory of a stream collect step.
 */
package com.samsung.android.camera.core2.processor.container;

import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;

import java.util.function.Supplier;

public final class NodeChainConfigSupplier implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return NodeChainConfiguration.createEmptyBitSet();
    }
}
