/*
 * Delivers a shutter event with its timestamp to a multi-picture or single-picture callback, then
 * counts down a latch so that a thread waiting on it resumes. Type 0 uses the multi-picture
 * callback's own sequence id. Other values wait up to 5 seconds on the picture callback's sequence
 * latch and read sequenceId only after that latch opens. On timeout or interrupt, -1 is sent as
 * the sequence id.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.CLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ShutterCallbackRunnable2 implements Runnable {
    // Selects which kind of capture callback this runnable serves
    public final int type;
    public final CameraCaptureSession.CaptureCallback callback;
    public final long timestamp;
    public final CountDownLatch latch;

    public ShutterCallbackRunnable2(CameraCaptureSession.CaptureCallback callback, long timestamp,
                                    CountDownLatch latch, int type) {
        this.type = type;
        this.callback = callback;
        this.timestamp = timestamp;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                CamDeviceMultiPicCaptureCallback multiPictureCallback
                        = (CamDeviceMultiPicCaptureCallback) callback;
                multiPictureCallback.multiPictureCallback.onShutter(multiPictureCallback.getSequenceId(),
                        timestamp);
                break;
            }
            default: {
                CamDevicePicCaptureCallback picCaptureCallback
                        = (CamDevicePicCaptureCallback) callback;
                CamDevice.PictureCallback pictureCallback = picCaptureCallback.pictureCallback;
                final String logTag = picCaptureCallback.logTag;

                int sequenceId;
                try {
                    // await returns true once the latch reaches zero. A false return after 5
                    // seconds means the sequence id was not published in time.
                    if (picCaptureCallback.sequenceLatch.await(5L, TimeUnit.SECONDS)) {
                        sequenceId = picCaptureCallback.sequenceId;
                    } else {
                        CLog.e(logTag, "PicCaptureCallback getSequenceId - can't wait for SequenceId to be set for %d sec",
                                5);
                        sequenceId = -1;
                    }
                } catch (InterruptedException e) {
                    // The interrupt is logged, and the shutter is still delivered with -1 rather
                    // than dropped.
                    CLog.e(logTag, "PicCaptureCallback getSequenceId - getting interrupt during wait for SequenceId " +
                            "to be set");
                    sequenceId = -1;
                }

                pictureCallback.onShutter(sequenceId, timestamp);
                break;
            }
        }
        // Runs after either branch completes normally. An exception thrown from onShutter skips
        // this count-down.
        latch.countDown();
    }
}
