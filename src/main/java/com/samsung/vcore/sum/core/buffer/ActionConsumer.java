/*
 * Consumer that sends each accepted value to one of three static handlers, chosen by the select
 * code fixed at construction. The stored target is the handler's first argument and the accepted
 * value is its second.
 */
package com.samsung.vcore.sum.core.buffer;

import android.media.Image;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public final int select;
    public final Object target;

    public ActionConsumer(Object target, int select) {
        this.select = select;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        switch (this.select) {
            case 0:
                BufferExtension.TransformFunction.append((BufferExtension.TransformFunction) this.target,
                        (BufferExtension.TransformFunction) t);
                return;
            case 1:
                MediaBufferBase.applyValue((MediaBufferBase) this.target, t);
                return;
            // Any select other than 0 or 1, including negatives, lands here. The target must then
            // be a BufferExtension and t an Image, or the cast throws ClassCastException.
            default:
                BufferExtension.releaseImage((BufferExtension) this.target, (Image) t);
        }
    }
}
