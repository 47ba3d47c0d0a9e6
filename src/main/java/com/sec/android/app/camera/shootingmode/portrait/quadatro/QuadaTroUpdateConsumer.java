package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import android.graphics.Rect;

import java.util.function.Consumer;

/**
 * Forwards the rects and values captured at construction to each listener it is applied to; an
 * argument that is not a QuadaTroEventListener fails the cast.
 */
public final class QuadaTroUpdateConsumer implements Consumer {
    public final Rect[] rects;
    public final int[] values;

    public QuadaTroUpdateConsumer(int[] values, Rect[] rects) {
        this.rects = rects;
        this.values = values;
    }

    @Override
    public final void accept(Object obj) {
        int[] values = this.values;
        QuadaTroManager.QuadaTroEventListener quadaTroEventListener = (QuadaTroManager.QuadaTroEventListener) obj;
        Rect[] rects = this.rects;
        QuadaTroManager.notifyQuadaTroInfoChanged(rects, values, quadaTroEventListener);
    }
}
