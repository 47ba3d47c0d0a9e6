/*
 * Function chosen by mode that maps a node chain configuration to its multi-frame node chain key
 * (mode 0) or, for any other mode, a node to its runtime class.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;

import java.util.function.Function;

public final class NodeKeyOrClassFunction implements Function {
    public final int mode;

    public NodeKeyOrClassFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object value) {
        switch (mode) {
            case 0:
                return ((NodeChainConfiguration) value).getMultiFrameNodeChainKey();
            default:
                return ((Node) value).getClass();
        }
    }
}
