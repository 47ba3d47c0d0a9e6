package com.samsung.android.sum.core.buffer;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.util.function.Consumer;

/**
 * Holds no state and performs a per-type action on the argument itself.
 */
public final class BufferDispatchConsumer implements Consumer {
    // Selects which operation accept() performs
    public final int type;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                MediaBufferBase.releaseObject(obj);
                return;
            case 1:
                BufferExtension.closeFileDescriptor((ParcelFileDescriptor) obj);
                return;
            case 2:
                BufferExtension.recycleBitmap((Bitmap) obj);
                return;
            // Every type above 2 treats the argument as a Runnable and runs it on the calling
            // thread.
            default:
                ((Runnable) obj).run();
                return;
        }
    }

    public BufferDispatchConsumer(int i) {
        this.type = i;
    }
}
