package com.samsung.android.camera.core2.node;

import java.util.function.BiConsumer;

/**
 * Native callback consumer
 */
public final class NativeCallbackConsumer implements BiConsumer {
    public final Node node;

    public NativeCallbackConsumer(Node node) {
        this.node = node;
    }

    @Override
    public final void accept(Object node, Object callback) {
        this.node.mNativeNode.setNativeCallback(((Integer) node).intValue(), (NativeNode.NativeCallback) callback);
    }
}
