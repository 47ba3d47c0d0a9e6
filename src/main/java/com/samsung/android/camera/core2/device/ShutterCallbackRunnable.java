/*
 * Runnable that reports a shutter event to a picture callback, passing the result's sequence id
 * and the given timestamp, and then counts down the latch. Kind 0 uses the multi-picture callback
 * of a CamDeviceMultiPicCaptureCallback; any other kind uses the picture callback of a
 * CamDevicePicCaptureCallback.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDevice;

import java.util.concurrent.CountDownLatch;

/**
 * Forwards the shutter event of a capture result to the picture callback and counts down the latch.
 */
public final class ShutterCallbackRunnable implements Runnable {

    public final CameraCaptureSession.CaptureCallback callback;
    public final CaptureResult result;
    public final Long timestamp;
    public final CountDownLatch latch;
    public final int kind;

    public ShutterCallbackRunnable(CameraCaptureSession.CaptureCallback callback, CaptureResult result, Long timestamp, CountDownLatch latch, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
        this.timestamp = timestamp;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CamDeviceMultiPicCaptureCallback multiPicCaptureCallback = (CamDeviceMultiPicCaptureCallback) callback;
                CamDevice.MultiPictureCallback multiPictureCallback = multiPicCaptureCallback.multiPictureCallback;
                multiPictureCallback.onShutter(result.getSequenceId(), timestamp);
                // The countdown comes after onShutter, so a thread awaiting the latch resumes only
                // once the shutter has been reported. If onShutter throws, the latch is not
                // counted down.
                latch.countDown();
                break;
            default:
                CamDevicePicCaptureCallback captureCallback = (CamDevicePicCaptureCallback) callback;
                captureCallback.pictureCallback.onShutter(result.getSequenceId(), timestamp);
                latch.countDown();
                break;
        }
    }
}
