/*
 * Reports one capture failure to each callback it is handed. Type 0 forwards every failure to a
 * record callback. Types 1 and 2 forward to a preview callback, and type 3 or any other value
 * forwards to a record callback. In those cases the failure is forwarded only when its reason
 * equals REASON_ERROR.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureFailure;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class RequestErrorConsumer implements Consumer {
    // Selects the callback type and whether the failure reason is checked
    public final int type;
    public final CaptureFailure failure;

    public RequestErrorConsumer(CaptureFailure failure, int type) {
        this.type = type;
        this.failure = failure;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0: {
                // Unlike the other branches, this one also reports failures whose reason is
                // REASON_FLUSHED.
                CamDevice.RecordStateCallback recordStateCallback = (CamDevice.RecordStateCallback) o;
                recordStateCallback.onRecordRequestError(failure);
                return;
            }
            case 1:
            case 2: {
                CamDevice.PreviewStateCallback previewStateCallback = (CamDevice.PreviewStateCallback) o;
                // A failure with reason REASON_FLUSHED, from requests dropped by abortCaptures or
                // session close, stops here, and only REASON_ERROR reaches the callback.
                if (failure.getReason() == CaptureFailure.REASON_ERROR) {
                    previewStateCallback.onPreviewRequestError(failure);
                }
                return;
            }
            default: {
                CamDevice.RecordStateCallback recordStateCallback = (CamDevice.RecordStateCallback) o;
                if (failure.getReason() == CaptureFailure.REASON_ERROR) {
                    recordStateCallback.onRecordRequestError(failure);
                }
                return;
            }
        }
    }
}
