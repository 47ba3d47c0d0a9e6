/*
 * Runnable that delivers a shutter event, made of the result's sequence id and a timestamp, to the
 * picture callback of a multi-picture or single-picture capture callback, then counts down a
 * latch. Variant 0 treats the capture callback as a CamDeviceMultiPicCaptureCallback; any other
 * value treats it as a CamDevicePicCaptureCallback.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureResult;

import java.util.concurrent.CountDownLatch;

public final class IntDefaultValueGetterY implements Runnable {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    /**
     * A thread waiting on this latch resumes only once the shutter has been delivered.
     */
    public final CountDownLatch latch;
    public final CameraCaptureSession.CaptureCallback captureCallback;
    public final CaptureResult result;
    public final Long timestamp;

    public IntDefaultValueGetterY(CameraCaptureSession.CaptureCallback captureCallback, CaptureResult captureResult, Long timestamp, CountDownLatch countDownLatch, int variant) {
        this.variant = variant;
        this.captureCallback = captureCallback;
        this.result = captureResult;
        this.timestamp = timestamp;
        this.latch = countDownLatch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                ((CamDeviceMultiPicCaptureCallback) this.captureCallback).multiPictureCallback.onShutter(this.result.getSequenceId(), this.timestamp);
                // countDown runs only after onShutter returns, so a waiter sees the shutter
                // already delivered. If onShutter throws, the latch is not counted down.
                this.latch.countDown();
                return;
            default:
                ((CamDevicePicCaptureCallback) this.captureCallback).pictureCallback.onShutter(this.result.getSequenceId(), this.timestamp);
                this.latch.countDown();
                return;
        }
    }
}
