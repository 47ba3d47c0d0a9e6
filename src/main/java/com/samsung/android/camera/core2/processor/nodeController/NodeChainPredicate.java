/*
 * Predicate whose test depends on mode: 0 asks the draft JPEG accessor whether a node chain is
 * ready, 1 accepts only non-null nodes, and any other mode accepts activated nodes.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;

import java.util.Objects;
import java.util.function.Predicate;

public final class NodeChainPredicate implements Predicate {
    public final int mode;

    public NodeChainPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object value) {
        switch (mode) {
            case 0:
                return PppNodeController.DraftJpegNodeChainAccessor.isChainReady((NodeChain) value);
            case 1:
                return Objects.nonNull((Node) value);
            default:
                // A null node throws here, so nulls must be dropped before this test.
                return ((Node) value).isActivated();
        }
    }
}
