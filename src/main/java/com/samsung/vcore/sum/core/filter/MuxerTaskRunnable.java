/*
 * Packs a MediaMuxerFilter and one Message into a Runnable so the call runs whenever its holder
 * invokes run: kind 0 calls handleMessage with both, and any other kind calls dispatchMessage.
 * Both references are fixed at construction, so every run acts on the same filter and message.
 */
package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.message.Message;

public final class MuxerTaskRunnable implements Runnable {
    public final int kind;
    public final MediaMuxerFilter filter;
    public final Message message;

    public MuxerTaskRunnable(MediaMuxerFilter mediaMuxerFilter, Message message, int kind) {
        this.kind = kind;
        this.filter = mediaMuxerFilter;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaMuxerFilter.handleMessage(this.filter, this.message);
                return;
            default:
                MediaMuxerFilter.dispatchMessage(this.filter, this.message);
                return;
        }
    }
}
