/*
 * Defers a burst-request notification as a Runnable so it can be posted and run later. The kind
 * decides whether the callback's burstPictureCallback is told that requestId was removed or was
 * applied.
 */
package com.samsung.android.camera.core2.device;

public final class BurstRequestNotifier implements Runnable {
    public final int kind;
    public final CamDeviceBurstPicCaptureCallback callback;
    public final int requestId;

    public BurstRequestNotifier(CamDeviceBurstPicCaptureCallback camDeviceBurstPicCaptureCallback, int requestId, int kind) {
        this.kind = kind;
        this.callback = camDeviceBurstPicCaptureCallback;
        this.requestId = requestId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int requestId = this.requestId;
        CamDeviceBurstPicCaptureCallback camDeviceBurstPicCaptureCallback = this.callback;
        // Kinds 0 and 1 both report removal. Every other kind, including negative values, reports
        // the request as applied.
        switch (kind) {
            case 0:
                camDeviceBurstPicCaptureCallback.burstPictureCallback.onBurstRequestRemoved(requestId);
                return;
            case 1:
                camDeviceBurstPicCaptureCallback.burstPictureCallback.onBurstRequestRemoved(requestId);
                return;
            default:
                camDeviceBurstPicCaptureCallback.burstPictureCallback.onBurstRequestApplied(requestId);
                return;
        }
    }
}
