/*
 * Wraps a mode and a reference Rect as a Function applied to a second Rect: mode 0 returns
 * SecDualBokehNode.convertRect of the two Rects, and any other mode returns
 * SecLocaltmNode.calculateZoomRatioFromRects of them.
 */
package com.samsung.android.camera.core2.node.dualBokeh.samsung.v1;

import android.graphics.Rect;

import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;

import java.util.function.Function;

public final class DualBokehRectFunction implements Function {
    public final int mode;
    public final Rect rect;

    public DualBokehRectFunction(int mode, Rect rect) {
        this.mode = mode;
        this.rect = rect;
    }

    @Override
    public final Object apply(Object t) {
        // t is a Rect
        switch (this.mode) {
            case 0:
                return SecDualBokehNode.convertRect(this.rect, (Rect) t);
            default:
                return SecLocaltmNode.calculateZoomRatioFromRects(this.rect, (Rect) t);
        }
    }
}
