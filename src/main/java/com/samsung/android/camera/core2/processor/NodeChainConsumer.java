/*
 * Adapts ImmediateProcessor.abortSuperNightPicture to Consumer, so it can be applied to each
 * NodeChain handed in.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.node.NodeChain;

import java.util.function.Consumer;

public final class NodeChainConsumer implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Any argument that is not a NodeChain fails here with ClassCastException.
        ImmediateProcessor.abortSuperNightPicture((NodeChain) obj);
    }
}
