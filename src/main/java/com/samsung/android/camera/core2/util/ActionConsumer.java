/*
 * Wraps one of four actions in a Consumer, picked by the mode fixed at construction. Modes 0 to 2
 * cast the stored target and the accepted value and pass both to a static helper; any other mode
 * removes the value from the target Set.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import java.util.ArrayList;
import java.util.Set;
import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public ActionConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                DirectBuffer.invokeBufferReleasedCallback((DirectBuffer) target, (DirectBuffer.BufferReleasedCallback) value);
                return;
            case 1:
                BasketCollector.addAndMarkCollected((ArrayList) target, (BasketCollector.Item) value);
                return;
            case 2:
                QuramResizer.applySizeAndStride((Size) target, (ImageInfo) value);
                return;
            // Every mode outside 0 to 2 lands here, so the target must be a Set or the cast throws
            // ClassCastException.
            default:
                ((Set) target).remove((UniqueThread) value);
                return;
        }
    }
}
