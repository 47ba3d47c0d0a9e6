/*
 * Hands an Integer value to the node as the preview Bv for kind 0 or the preview colour
 * temperature for any other kind, using a node and kind fixed at construction.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import java.util.function.Consumer;

public final class SecSingleBokehConsumer implements Consumer {
    public final int kind;
    public final SecSingleBokehNodeBase node;

    public SecSingleBokehConsumer(SecSingleBokehNodeBase secSingleBokehNodeBase, int kind) {
        this.kind = kind;
        this.node = secSingleBokehNodeBase;
    }

    @Override
    public final void accept(Object o) {
        int kind = this.kind;
        SecSingleBokehNodeBase node = this.node;
        // The cast runs before the switch, so a non-Integer input throws ClassCastException for
        // every kind.
        Integer integer = (Integer) o;
        switch (kind) {
            case 0:
                SecSingleBokehNodeBase.setPreviewBv(node, integer);
                return;
            default:
                SecSingleBokehNodeBase.setPreviewColorTemperature(node, integer);
                return;
        }
    }
}
