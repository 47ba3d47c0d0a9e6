/*
 * Consumer that reports a completed capture to a CamDeviceMultiPicCaptureCallback. It takes a Pair
 * of CaptureRequest and TotalCaptureResult and calls onCaptureCompleted with the session stored at
 * construction. Both variants make the same call.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Pair;

import java.util.function.Consumer;

public final class DialerRenderParams implements Consumer {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    /**
     * Session bound when the consumer is built, so every Pair passed to accept is reported against
     * this one session.
     */
    public final CameraCaptureSession session;
    public final CamDeviceMultiPicCaptureCallback captureCallback;

    public DialerRenderParams(CamDeviceMultiPicCaptureCallback camDeviceMultiPicCaptureCallback, CameraCaptureSession cameraCaptureSession, int variant) {
        this.variant = variant;
        this.captureCallback = camDeviceMultiPicCaptureCallback;
        this.session = cameraCaptureSession;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        CameraCaptureSession cameraCaptureSession = this.session;
        CamDeviceMultiPicCaptureCallback camDeviceMultiPicCaptureCallback = this.captureCallback;
        // The Pair cast runs before the switch, so a non-Pair argument fails for every variant.
        // The first element must be a CaptureRequest and the second a TotalCaptureResult.
        Pair pair = (Pair) obj;
        switch (this.variant) {
            case 0:
                camDeviceMultiPicCaptureCallback.onCaptureCompleted(cameraCaptureSession, (CaptureRequest) pair.first, (TotalCaptureResult) pair.second);
                return;
            default:
                camDeviceMultiPicCaptureCallback.onCaptureCompleted(cameraCaptureSession, (CaptureRequest) pair.first, (TotalCaptureResult) pair.second);
                return;
        }
    }
}
