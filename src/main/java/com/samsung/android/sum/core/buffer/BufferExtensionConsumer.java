/*
 * Adapts two BufferExtension callbacks to Consumer: an integer fixed at construction picks which
 * static method accept() calls, passing the captured extension and the cast argument.
 */
package com.samsung.android.sum.core.buffer;

import android.hardware.HardwareBuffer;
import android.media.Image;

import java.util.function.Consumer;

public final class BufferExtensionConsumer implements Consumer {
    // Selects which BufferExtension method accept() forwards to
    public final int type;
    public final BufferExtension extension;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            // Type 0 expects a HardwareBuffer; every other type value, negative ones included,
            // expects an Image, and a mismatched argument throws ClassCastException.
            case 0:
                BufferExtension.consumeHardwareBuffer(this.extension, (HardwareBuffer) obj);
                return;
            default:
                BufferExtension.consumeImage(this.extension, (Image) obj);
                return;
        }
    }

    public BufferExtensionConsumer(BufferExtension bufferExtension, int i) {
        this.type = i;
        this.extension = bufferExtension;
    }
}
