/*
 * Routes a camera2 CaptureFailure and its CamDevice to the state callback passed to accept. The
 * case id fixed at construction picks the photo-preview, video-preview or video-record dispatcher.
 * Failure and device are captured once, so one instance can be applied to several callbacks in
 * turn.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureFailure;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;

import java.util.function.Consumer;

public final class CaptureFailureStateConsumer implements Consumer {
    public final int caseId;
    public final CaptureFailure failure;
    public final CamDevice device;

    public CaptureFailureStateConsumer(CaptureFailure failure, CamDevice device, int caseId) {
        this.caseId = caseId;
        this.failure = failure;
        this.device = device;
    }

    @Override
    public final void accept(Object obj) {
        // Ids 0 and 1 both take a PreviewStateCallback but reach different outer classes. Any id
        // other than 0 or 1 treats the argument as a RecordStateCallback, so a preview callback
        // there throws ClassCastException.
        switch (caseId) {
            case 0:
                PhotoMakerBase.InnerPreviewStateCallback.dispatchCaptureFailure(failure, device, (PreviewStateCallback) obj);
                return;
            case 1:
                VideoMakerBase.InnerPreviewStateCallback.dispatchCaptureFailure(failure, device, (PreviewStateCallback) obj);
                return;
            default:
                VideoMakerBase.InnerRecordStateCallback.dispatchCaptureFailure(failure, device, (RecordStateCallback) obj);
        }
    }
}
