/*
 * Answers a yes/no question about an Integer through static helpers on SecSingleBokehNodeBase.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import java.util.function.Predicate;

public final class SecSingleBokehPredicate implements Predicate {
    public final int mode;
    public final SecSingleBokehNodeBase node;

    public SecSingleBokehPredicate(SecSingleBokehNodeBase node, int mode) {
        this.mode = mode;
        this.node = node;
    }

    @Override
    public final boolean test(Object obj) {
        // Mode 0 calls isPreviewBvChanged and any other mode calls
        // isPreviewColorTemperatureChanged, the same numbering SecSingleBokehIntConsumer uses. A
        // non-Integer obj throws ClassCastException.
        switch (this.mode) {
            case 0:
                return SecSingleBokehNodeBase.isPreviewBvChanged(this.node, (Integer) obj);
            default:
                return SecSingleBokehNodeBase.isPreviewColorTemperatureChanged(this.node, (Integer) obj);
        }
    }
}
