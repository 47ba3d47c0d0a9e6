/*
 * Packages a deferred action as a Runnable, so a caller can hand it to an executor or thread. Kind
 * picks the action, and target and value are fixed at construction.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.ParcelFileDescriptor;

public final class AttachmentCollectorTask implements Runnable {
    public final Object target;
    public final Object value;
    // Selects which task is run.
    public final int kind;

    public AttachmentCollectorTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0, target must be a ParcelFileDescriptor array and value a byte array,
                // or the casts throw ClassCastException when run() executes.
                SpacRequestSerializer.AttachmentCollector.writeToPipe((ParcelFileDescriptor[]) this.target, (byte[]) this.value);
                return;
            default:
                // Every kind other than 0 lands here, including negatives and values above 1, with
                // value delivered to target as a streaming Callback.
                SpacStreamingTaskImpl.Callback.deliverNow(this.value, (SpacStreamingTaskImpl.Callback) this.target);
                return;
        }
    }
}
