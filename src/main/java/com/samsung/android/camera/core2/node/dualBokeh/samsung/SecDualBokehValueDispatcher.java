/*
 * Routes values delivered through a raw Consumer to one of two static handlers on
 * SecDualBokehNodeBase, passing the stored node as their first argument so each handler acts on
 * that instance.
 */
package com.samsung.android.camera.core2.node.dualBokeh.samsung;

import android.graphics.Rect;

import java.util.function.Consumer;

/**
 * Forwards an Integer (kind 0) or a Rect (any other kind) to the node.
 */
public final class SecDualBokehValueDispatcher implements Consumer {

    public final int kind;

    public final SecDualBokehNodeBase node;

    public SecDualBokehValueDispatcher(SecDualBokehNodeBase secDualBokehNodeBase, int i) {
        this.kind = i;
        this.node = secDualBokehNodeBase;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        SecDualBokehNodeBase secDualBokehNodeBase = this.node;
        // Only kind 0 takes the Integer path; any other kind casts to Rect, so an Integer
        // delivered there throws ClassCastException.
        switch (i) {
            case 0:
                SecDualBokehNodeBase.handleIntegerValue(secDualBokehNodeBase, (Integer) obj);
                return;
            default:
                SecDualBokehNodeBase.handleRectValue(secDualBokehNodeBase, (Rect) obj);
                return;
        }
    }
}
