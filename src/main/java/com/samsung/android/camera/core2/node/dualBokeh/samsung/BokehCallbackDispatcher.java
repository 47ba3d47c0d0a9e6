/*
 * Routes each value given to this Consumer into one of two static callbacks on a dual bokeh node,
 * chosen by a selector fixed at construction.
 */
package com.samsung.android.camera.core2.node.dualBokeh.samsung;

import android.graphics.Rect;

import java.util.function.Consumer;

public final class BokehCallbackDispatcher implements Consumer {
    // 0 forwards an Integer value, anything else forwards a Rect
    public final int selector;
    public final SecDualBokehNodeBase node;

    public BokehCallbackDispatcher(SecDualBokehNodeBase node, int selector) {
        this.selector = selector;
        this.node = node;
    }

    @Override
    public final void accept(Object obj) {
        SecDualBokehNodeBase secDualBokehNodeBase = this.node;
        // The object must match the selector, an Integer for 0 and a Rect otherwise; any other
        // type throws ClassCastException at the cast.
        switch (this.selector) {
            case 0:
                SecDualBokehNodeBase.onIntegerValue(secDualBokehNodeBase, (Integer) obj);
                return;
            default:
                SecDualBokehNodeBase.onRectValue(secDualBokehNodeBase, (Rect) obj);
                return;
        }
    }
}
