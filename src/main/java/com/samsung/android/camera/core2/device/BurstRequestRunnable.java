/*
 * Forwards one burst request event for a request id to the owner's burst picture callback when
 * run. Types 0 and 1 both report the request as removed, and any other value reports it as
 * applied.
 */
package com.samsung.android.camera.core2.device;

public final class BurstRequestRunnable implements Runnable {

    // Selects whether the request is reported as removed or applied
    public final int type;
    /**
     * Only its burstPictureCallback is read, and only at run time, so that callback must be set
     * before the runnable executes.
     */
    public final CamDeviceBurstPicRecordCaptureCallback owner;
    public final int requestId;

    public BurstRequestRunnable(CamDeviceBurstPicRecordCaptureCallback owner, int requestId, int type) {
        this.type = type;
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
            case 1:
                owner.burstPictureCallback.onBurstRequestRemoved(requestId);
                return;
            default:
                owner.burstPictureCallback.onBurstRequestApplied(requestId);
                return;
        }
    }
}
