/*
 * Logs an error, under the owning capture callback's log tag, that no picture data matched a frame
 * whose buffer was lost. It is a Runnable so the logging can run later on whatever thread it is
 * posted to.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.util.CLog;

public final class CaptureBufferLostLogger implements Runnable {
    public final int kind;
    public final CameraCaptureSession.CaptureCallback captureCallback;
    public final long frameNumber;

    public CaptureBufferLostLogger(CameraCaptureSession.CaptureCallback captureCallback, long frameNumber, int kind) {
        this.kind = kind;
        this.captureCallback = captureCallback;
        this.frameNumber = frameNumber;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        long frameNumber = this.frameNumber;
        CameraCaptureSession.CaptureCallback captureCallback = this.captureCallback;
        // The kind decides how captureCallback is cast to reach its logTag. Kind 0 expects a
        // CamDeviceBurstPicCaptureCallback and any other value expects a
        // CamDeviceBurstPicRecordCaptureCallback, so a mismatched kind throws ClassCastException.
        switch (kind) {
            case 0:
                CLog.e(((CamDeviceBurstPicCaptureCallback) captureCallback).logTag, "BurstPicCaptureCallback onCaptureBufferLost - can't find picture data with frameNumber %d", Long.valueOf(frameNumber));
                return;
            default:
                CLog.e(((CamDeviceBurstPicRecordCaptureCallback) captureCallback).logTag, "BurstPicCaptureCallback onCaptureBufferLost - can't find picture data with frameNumber %d", Long.valueOf(frameNumber));
                return;
        }
    }
}
