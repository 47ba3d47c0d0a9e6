/*
 * Captures either a TransformFunction or a MediaBufferBase and, on accept(), passes it with the
 * argument to TransformFunction.chain for type 0 or to MediaBufferBase.acceptExtra for any other
 * value.
 */
package com.samsung.android.sum.core.buffer;

import java.util.function.Consumer;

public final class SwitchedBufferConsumer implements Consumer {
    // Selects which operation accept() performs on the captured object
    public final int type;
    public final Object captured;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BufferExtension.TransformFunction.chain((BufferExtension.TransformFunction) this.captured, (BufferExtension.TransformFunction) obj);
                return;
            default:
                // The argument is passed here without a cast, so this path accepts any object
                // type.
                MediaBufferBase.acceptExtra((MediaBufferBase) this.captured, obj);
                return;
        }
    }

    public SwitchedBufferConsumer(Object obj, int i) {
        this.type = i;
        this.captured = obj;
    }
}
