/*
 * Tests a Class argument; the mode fixed at construction picks the test. Mode 0 checks for a
 * MultiFrameNodeBase subtype, and any other mode asks NodeChainConfiguration.isAbortableClass.
 */
package com.samsung.android.camera.core2.processor.json.container;

import com.samsung.android.camera.core2.node.MultiFrameNodeBase;

import java.util.function.Predicate;

public final class ChainClassPredicate implements Predicate {
    public final int mode;

    public ChainClassPredicate(int n) {
        mode = n;
    }

    @Override
    public final boolean test(Object obj) {
        switch (mode) {
            case 0:
                // The argument must be a Class, or the cast throws ClassCastException;
                // isAssignableFrom is also true for MultiFrameNodeBase itself.
                return MultiFrameNodeBase.class.isAssignableFrom((Class) obj);
            default:
                return NodeChainConfiguration.isAbortableClass((Class) obj);
        }
    }
}
