/*
 * Consumer that tells a record or preview state callback that the request with the stored sequence
 * id was removed. Variants 2 and 3 treat the argument as a PreviewStateCallback; variants 0, 1, 4
 * and any other value treat it as a RecordStateCallback.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class DelayedRunnable implements Consumer {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    /**
     * Sequence id captured at construction and passed unchanged to every callback this instance is
     * given.
     */
    public final int sequenceId;

    public DelayedRunnable(int sequenceId, int variant) {
        this.variant = variant;
        this.sequenceId = sequenceId;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            // The cast must match the variant: a PreviewStateCallback passed to a record variant
            // throws ClassCastException unless the object also implements RecordStateCallback.
            case 0:
                ((CamDevice.RecordStateCallback) obj).onRecordRequestRemoved(this.sequenceId);
                return;
            case 1:
                ((CamDevice.RecordStateCallback) obj).onRecordRequestRemoved(this.sequenceId);
                return;
            case 2:
                ((CamDevice.PreviewStateCallback) obj).onPreviewRequestRemoved(this.sequenceId);
                return;
            case 3:
                ((CamDevice.PreviewStateCallback) obj).onPreviewRequestRemoved(this.sequenceId);
                return;
            case 4:
                ((CamDevice.RecordStateCallback) obj).onRecordRequestRemoved(this.sequenceId);
                return;
            default:
                ((CamDevice.RecordStateCallback) obj).onRecordRequestRemoved(this.sequenceId);
                return;
        }
    }
}
