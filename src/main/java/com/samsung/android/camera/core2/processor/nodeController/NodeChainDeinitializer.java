/*
 * Consumer that calls deinitialize on every node chain passed to it; a null chain throws
 * NullPointerException.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import com.samsung.android.camera.core2.node.NodeChain;

import java.util.function.Consumer;

public final class NodeChainDeinitializer implements Consumer<NodeChain> {
    @Override
    public final void accept(NodeChain nodeChain) {
        nodeChain.deinitialize();
    }
}
