/*
 * Consumer that passes a stored CaptureFailure to a preview or record state callback. Variant 0
 * forwards the failure to a RecordStateCallback whatever its reason. Variants 1 and 2 target a
 * PreviewStateCallback, and variant 3 and any other value target a RecordStateCallback; these four
 * check the reason first.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureFailure;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class IntDefaultValueGetterN implements Consumer {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    /**
     * Failure fixed at construction. Its reason is read again on every accept call, so one
     * instance can be applied to several callbacks.
     */
    public final CaptureFailure failure;

    public IntDefaultValueGetterN(CaptureFailure captureFailure, int variant) {
        this.variant = variant;
        this.failure = captureFailure;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                ((CamDevice.RecordStateCallback) obj).onRecordRequestError(this.failure);
                return;
            case 1:
                CaptureFailure captureFailure = this.failure;
                // Variants 1 to 4 forward only failures whose reason is REASON_ERROR. Any other
                // reason, such as REASON_FLUSHED, is dropped without calling the callback.
                if (captureFailure.getReason() == CaptureFailure.REASON_ERROR) {
                    ((CamDevice.PreviewStateCallback) obj).onPreviewRequestError(captureFailure);
                    return;
                }
                return;
            case 2:
                CaptureFailure captureFailure2 = this.failure;
                // The callback is cast only inside this branch, so an object of the wrong type
                // throws only for failures that pass the reason check.
                if (captureFailure2.getReason() == CaptureFailure.REASON_ERROR) {
                    ((CamDevice.PreviewStateCallback) obj).onPreviewRequestError(captureFailure2);
                    return;
                }
                return;
            case 3:
                CaptureFailure captureFailure3 = this.failure;
                if (captureFailure3.getReason() == CaptureFailure.REASON_ERROR) {
                    ((CamDevice.RecordStateCallback) obj).onRecordRequestError(captureFailure3);
                    return;
                }
                return;
            default:
                CaptureFailure captureFailure4 = this.failure;
                if (captureFailure4.getReason() == CaptureFailure.REASON_ERROR) {
                    ((CamDevice.RecordStateCallback) obj).onRecordRequestError(captureFailure4);
                    return;
                }
                return;
        }
    }
}
