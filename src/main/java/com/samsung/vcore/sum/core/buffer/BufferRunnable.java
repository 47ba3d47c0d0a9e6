/*
 * Runnable that runs one of three release calls on a stored MediaBufferBase, picked by select:
 * releaseDerived for 0, releaseMembers for 1, releaseData otherwise.
 */
package com.samsung.vcore.sum.core.buffer;

public final class BufferRunnable implements Runnable {
    public final int select;
    public final MediaBufferBase base;

    public BufferRunnable(MediaBufferBase base, int select) {
        this.select = select;
        this.base = base;
    }

    @Override
    public final void run() {
        // The base is downcast only when run is called, so a subclass that does not match the
        // select fails at run time, not at construction.
        switch(this.select) {
            case 0:
                DeriveBufferGroup.releaseDerived((DeriveBufferGroup)this.base);
                break;
            case 1:
                MediaBufferGroup.releaseMembers((MediaBufferGroup)this.base);
                break;
            default:
                MutableMediaBuffer.releaseData((MutableMediaBuffer)this.base);
                break;
        }
    }
}
