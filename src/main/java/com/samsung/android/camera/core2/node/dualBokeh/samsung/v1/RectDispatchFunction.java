/*
 * Wraps a fixed mode and bounds Rect as a Function, so each applied Rect is paired with those
 * bounds and passed to one of two zoom-ratio computations chosen by mode.
 */
package com.samsung.android.camera.core2.node.dualBokeh.samsung.v1;

import android.graphics.Rect;

import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;

import java.util.function.Function;

public final class RectDispatchFunction implements Function {
    public final int mode;
    public final Rect bounds;
    /**
     * @param mode 0 dispatches to SecDualBokehNode, any other value to SecLocaltmNode
     */
    public RectDispatchFunction(int mode, Rect bounds) {
        this.mode = mode;
        this.bounds = bounds;
    }

    @Override
    public Object apply(Object other) {
        // A non-Rect argument fails this cast with ClassCastException, while null passes through
        // unchanged.
        Rect rect = (Rect) other;
        switch (mode){
            case 0:
                return SecDualBokehNode.computeZoomRatio(bounds, rect);
            default:
                return SecLocaltmNode.computeZoomRatio(bounds, rect);
        }
    }
};
