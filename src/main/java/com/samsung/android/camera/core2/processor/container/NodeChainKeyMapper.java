/*
 * Binds one NodeChain.Key up front and applies it to each NodeChainKeyClassInfo in a stream. Kind
 * 0 asks whether that info contains the key; other kinds fetch the node classes for it.
 */
package com.samsung.android.camera.core2.processor.container;

import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;

import com.samsung.android.camera.core2.node.NodeChain;

import java.util.function.Function;

public final class NodeChainKeyMapper implements Function {
    public final int kind;
    public final NodeChain.Key key;

    public NodeChainKeyMapper(int i, NodeChain.Key key) {
        this.kind = i;
        this.key = key;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        NodeChain.Key key2 = this.key;
        // The cast runs before the switch, so every kind requires a NodeChainKeyClassInfo
        // argument, and a wrong type fails even on the default path.
        NodeChainConfiguration.NodeChainKeyClassInfo nodeChainKeyClassInfo = (NodeChainConfiguration.NodeChainKeyClassInfo) obj;
        switch (i) {
            case 0:
                return NodeChainConfiguration.containsNodeChainKey(key2, nodeChainKeyClassInfo);
            default:
                return NodeChainConfiguration.getNodeClassesForKey(key2, nodeChainKeyClassInfo);
        }
    }
}
