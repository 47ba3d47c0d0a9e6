/*
 * Redraws one tick renderer on a canvas. Its tick marks are skipped when it lies within 1 px of
 * the scroll position, and its label and shortcut are always drawn on top.
 */
package com.sec.android.app.camera.widget.dialer;

import android.graphics.Canvas;

import app.interpolator.ShortPresetPathInterpolator;

import java.util.function.Consumer;

public final class TickRedrawConsumer implements Consumer {
    public final DialerTickView tickView;
    public final float centerOffset;
    public final Canvas canvas;

    public TickRedrawConsumer(DialerTickView dialerTickView, float f, Canvas canvas) {
        this.tickView = dialerTickView;
        this.centerOffset = f;
        this.canvas = canvas;
    }

    @Override
    public final void accept(Object obj) {
        DialerTickRenderer dialerTickRenderer = (DialerTickRenderer) obj;
        ShortPresetPathInterpolator interpolator = DialerTickView.SIZE_CACHE;
        DialerTickView dialerTickView = this.tickView;
        float f = this.centerOffset;
        Canvas canvas = this.canvas;
        // centerOffset is added and then subtracted, so this is the distance between the tick
        // center and the scroll position. For example, centerX 200 and scroll 200.5 give 0.5, so
        // the marks are skipped.
        float abs = Math.abs(((dialerTickRenderer.centerX - dialerTickView.scrollPosition) + f) - f);
        if (abs > 1.0f) {
            dialerTickRenderer.drawTicks(canvas, dialerTickView.getHeight());
        }
        dialerTickRenderer.drawLabel(canvas);
        dialerTickRenderer.drawShortcut(canvas);
    }
}
