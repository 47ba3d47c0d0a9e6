/*
 * Delivers one shutter notification, carrying a fixed timestamp, to a camera picture callback,
 * then counts down a shared latch so that a waiting thread knows the notification ran. Mode 0
 * treats the capture callback as a multi-picture callback and reports its sequence id directly.
 * Any other mode treats it as a single-picture callback. In that case it first waits up to five
 * seconds on that callback's own sequence latch for its sequence id, and reports -1 on timeout or
 * interrupt.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.CLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ShutterDispatcher implements Runnable {

    public final CountDownLatch latch;
    public final long timestamp;
    public final CameraCaptureSession.CaptureCallback callback;
    public final int mode;

    public ShutterDispatcher(CameraCaptureSession.CaptureCallback callback, long timestamp,
                             CountDownLatch latch, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.timestamp = timestamp;
        this.latch = latch;
    }

    @Override
    public void run() {
        int targetId = 0;
        switch(mode) {
            case 0:
                CamDeviceMultiPicCaptureCallback multiPicCaptureCallback =
                        (CamDeviceMultiPicCaptureCallback) callback;
                multiPicCaptureCallback.pictureCallback.onShutter(multiPicCaptureCallback.getSequenceId(), timestamp);
                this.latch.countDown();
                return;
            default:
                CamDevicePicCaptureCallback capture = (CamDevicePicCaptureCallback) callback;
                CamDevice.PictureCallback capturePictureCallback = capture.pictureCallback;
                String logTag = capture.logTag;
                try {
                    // The wait returns false if the sequence latch is still open after 5 seconds,
                    // so sequenceId is read only after that latch opens.
                    if (capture.sequenceLatch.await(5L, TimeUnit.SECONDS)) {
                        targetId = capture.sequenceId;
                    } else {
                        CLog.e(logTag, "PicCaptureCallback getSequenceId - can't wait for SequenceId to be set for %d sec", 5);
                        targetId = -1;
                    }
                } catch (InterruptedException e) {
                    CLog.e(logTag, "PicCaptureCallback getSequenceId - getting interrupt during wait for SequenceId to be set");
                    targetId = -1;
                }
                capturePictureCallback.onShutter(targetId, timestamp);
                // Runs only after onShutter returns, so if onShutter throws, the latch is never
                // counted down.
                latch.countDown();
                return;
        }
    }
}
