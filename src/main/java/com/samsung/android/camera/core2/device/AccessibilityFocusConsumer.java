/*
 * Runnable that reports a burst-request sequence id to the burst picture callback held by a
 * CamDeviceBurstPicRecordCaptureCallback. The variant fixed at construction picks the call:
 * variants 0 and 1 report the request as removed, and any other value reports it as applied.
 */
package com.samsung.android.camera.core2.device;

public final class AccessibilityFocusConsumer implements Runnable {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    public final CamDeviceBurstPicRecordCaptureCallback captureCallback;
    public final int sequenceId;

    public AccessibilityFocusConsumer(CamDeviceBurstPicRecordCaptureCallback camDeviceBurstPicRecordCaptureCallback, int sequenceId, int variant) {
        this.variant = variant;
        this.captureCallback = camDeviceBurstPicRecordCaptureCallback;
        this.sequenceId = sequenceId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // burstPictureCallback is read through captureCallback when run executes, not when the
        // object is built, so the call reaches whatever that field holds at that moment.
        switch (this.variant) {
            case 0:
                this.captureCallback.burstPictureCallback.onBurstRequestRemoved(this.sequenceId);
                return;
            case 1:
                this.captureCallback.burstPictureCallback.onBurstRequestRemoved(this.sequenceId);
                return;
            default:
                this.captureCallback.burstPictureCallback.onBurstRequestApplied(this.sequenceId);
                return;
        }
    }
}
