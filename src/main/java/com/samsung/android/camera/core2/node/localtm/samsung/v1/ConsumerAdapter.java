/*
 * Turns one Consumer call into a static ZoomTickSlider.initializeShortcutBars call. It replays the
 * slider, flag, Integer and SparseIntArray captured at construction and adds the accepted value as
 * the last argument.
 */
package com.samsung.android.camera.core2.node.localtm.samsung.v1;

import android.util.SparseIntArray;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider;

import java.util.function.Consumer;

/**
 * Mode 1 forwards to ZoomTickSlider.initializeShortcutBars. (Mode 0, a face rect converted through
 * SecLocaltmNode.convertFaceRect, declared nowhere, had no builder, so it was cut.)
 */
public final class ConsumerAdapter implements Consumer {
    public final Object extra;
    public final int mode;

    public ConsumerAdapter(ZoomTickSlider receiver, boolean flag, Integer value, SparseIntArray extra) {
        this.mode = 1;
        this.receiver = receiver;
        this.flag = flag;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void accept(Object o) {
        // The switch has only a default branch, so every mode value reaches the forward call and
        // mode does not change the outcome.
        switch (this.mode) {
            default:
                // The receiver is stored as Object and cast back here. The accepted object must be
                // an Integer or null, or the cast throws ClassCastException before the slider
                // method runs.
                ZoomTickSlider.initializeShortcutBars(
                        (ZoomTickSlider) this.receiver,
                        this.flag,
                        (Integer) this.value,
                        (SparseIntArray) this.extra,
                        (Integer) o
                );
                break;
        }
    }

    public final boolean flag;
    public final Object receiver;
    public final Object value;
}
