package com.samsung.android.camera.core2.node.localtm.samsung.v1;

import android.graphics.Rect;
import android.util.Size;
import android.util.SparseIntArray;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider;

import java.util.function.Consumer;

/**
 * Behaviour is fixed by whichever constructor ran. Mode 0 converts a face rect in place; mode 1
 * forwards to ZoomTickSlider.initializeShortcutBars.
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
        // Any mode other than 0 takes the default branch.
        switch (this.mode) {
            case 0:
                // Field roles follow the mode-0 constructor: receiver is the sensor rect, extra
                // the picture size, value the crop region. The accepted object must be a Rect.
                SecLocaltmNode.convertFaceRect(
                        this.flag,
                        (Rect) this.receiver,
                        (Size) this.extra,
                        (Rect) this.value,
                        (Rect) o
                );
                break;
            default:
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

    public ConsumerAdapter(boolean flag, Rect receiver, Size extra, Rect value) {
        this.mode = 0;
        this.flag = flag;
        this.receiver = receiver;
        this.extra = extra;
        this.value = value;
    }

    public final boolean flag;
    public final Object receiver;
    public final Object value;
}
