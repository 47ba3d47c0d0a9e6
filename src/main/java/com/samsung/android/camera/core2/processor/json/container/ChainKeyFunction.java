/*
 * Applies the NodeChain.Key fixed at construction to a NodeChainKeyClassInfo argument. Mode 0
 * returns NodeChainConfiguration.isKeyPresent for that key, and any other mode returns
 * getClassList for it.
 */
package com.samsung.android.camera.core2.processor.json.container;

import com.samsung.android.camera.core2.node.NodeChain;

import java.util.function.Function;

public final class ChainKeyFunction implements Function {
    public final int mode;
    public final NodeChain.Key key;

    public ChainKeyFunction(int mode, NodeChain.Key key) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final Object apply(Object obj) {
        // Only mode 0 reaches isKeyPresent; 1 and every other value, negative ones included, fall
        // to getClassList.
        switch (mode) {
            case 0:
                return NodeChainConfiguration.isKeyPresent(key, (NodeChainConfiguration.NodeChainKeyClassInfo) obj);
            default:
                return NodeChainConfiguration.getClassList(key, (NodeChainConfiguration.NodeChainKeyClassInfo) obj);
        }
    }
}
