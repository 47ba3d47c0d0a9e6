/*
 * Filters node classes in a stream, with kind choosing between an abortable-property check and a
 * test for MultiFrameNodeBase subtypes.
 */
package com.samsung.android.camera.core2.processor.container;

import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;

import com.samsung.android.camera.core2.node.MultiFrameNodeBase;

import java.util.function.Predicate;

public final class NodeClassPredicate implements Predicate {
    public final int kind;

    public NodeClassPredicate(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return NodeChainConfiguration.hasAbortableProperty((Class) obj);
            default:
                // True for MultiFrameNodeBase itself and every subclass or implementer; a null
                // class makes isAssignableFrom throw NullPointerException.
                return MultiFrameNodeBase.class.isAssignableFrom((Class) obj);
        }
    }
}
