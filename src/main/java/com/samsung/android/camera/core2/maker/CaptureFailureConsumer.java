/*
 * Wraps one capture failure and the camera device it came from in a Consumer, so the pair can be
 * delivered to each state callback the Consumer is applied to. The id given at construction fixes
 * which notifyCaptureFailure helper runs, and the failure and device stay the same for the
 * object's lifetime.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureFailure;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;

import java.util.function.Consumer;

public final class CaptureFailureConsumer implements Consumer {
    public final int lambdaId;
    public final CamDevice device;
    public final CaptureFailure failure;

    public CaptureFailureConsumer(CaptureFailure captureFailure, CamDevice camDevice, int i) {
        this.lambdaId = i;
        this.failure = captureFailure;
        this.device = camDevice;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.lambdaId;
        CamDevice camDevice = this.device;
        CaptureFailure captureFailure = this.failure;
        // Ids 0 and 1 cast the argument to PreviewStateCallback, and any other id, such as 2 or
        // -1, casts it to RecordStateCallback, so a listener of the wrong type throws
        // ClassCastException.
        switch (i) {
            case 0:
                PhotoMakerBase.AnonymousClass6.notifyCaptureFailure(captureFailure, camDevice, (PreviewStateCallback) obj);
                return;
            case 1:
                VideoMakerBase.AnonymousClass4.notifyCaptureFailure(captureFailure, camDevice, (PreviewStateCallback) obj);
                return;
            default:
                VideoMakerBase.AnonymousClass5.notifyCaptureFailure(captureFailure, camDevice, (RecordStateCallback) obj);
                return;
        }
    }
}
