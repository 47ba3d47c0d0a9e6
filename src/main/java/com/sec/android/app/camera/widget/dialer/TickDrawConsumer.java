/*
 * Draws one tick renderer on a canvas at the tick view's height. Type 0 draws only the tick marks,
 * and other types also draw the label and the shortcut drawable after the marks, so those paint on
 * top.
 */
package com.sec.android.app.camera.widget.dialer;

import android.graphics.Canvas;

import app.interpolator.ShortPresetPathInterpolator;

import java.util.function.Consumer;

public final class TickDrawConsumer implements Consumer {
    public final int type;
    public final DialerTickView tickView;
    public final Canvas canvas;

    public TickDrawConsumer(DialerTickView dialerTickView, Canvas canvas, int i) {
        this.type = i;
        this.tickView = dialerTickView;
        this.canvas = canvas;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        Canvas canvas = this.canvas;
        DialerTickView dialerTickView = this.tickView;
        DialerTickRenderer dialerTickRenderer = (DialerTickRenderer) obj;
        switch (type) {
            case 0: {
                ShortPresetPathInterpolator interpolator = DialerTickView.SIZE_CACHE;
                dialerTickRenderer.drawTicks(canvas, dialerTickView.getHeight());
                return;
            }
            default: {
                ShortPresetPathInterpolator interpolator = DialerTickView.SIZE_CACHE;
                dialerTickRenderer.drawTicks(canvas, dialerTickView.getHeight());
                dialerTickRenderer.drawLabel(canvas);
                dialerTickRenderer.drawShortcut(canvas);
                return;
            }
        }
    }
}
