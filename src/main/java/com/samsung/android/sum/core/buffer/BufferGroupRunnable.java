/*
 * Packs a buffer and an integer into a Runnable whose run() calls one of four static release
 * methods, chosen by that integer.
 */
package com.samsung.android.sum.core.buffer;

public final class BufferGroupRunnable implements Runnable {
    // Selects which buffer class run() forwards to
    public final int type;
    public final MediaBufferBase buffer;

    @Override // java.lang.Runnable
    public final void run() {
        // The type picks the downcast, so a buffer of the wrong class throws ClassCastException
        // when run() executes, not at construction; values above 2 go to MutableMediaBuffer.
        switch (this.type) {
            case 0:
                DeriveBufferGroup.releaseDerived((DeriveBufferGroup) this.buffer);
                return;
            case 1:
                GenericMediaBuffer.releaseGeneric((GenericMediaBuffer) this.buffer);
                return;
            case 2:
                MediaBufferGroup.releaseGroup((MediaBufferGroup) this.buffer);
                return;
            default:
                MutableMediaBuffer.releaseMutable((MutableMediaBuffer) this.buffer);
                return;
        }
    }

    public BufferGroupRunnable(MediaBufferBase mediaBufferBase, int i) {
        this.type = i;
        this.buffer = mediaBufferBase;
    }
}
