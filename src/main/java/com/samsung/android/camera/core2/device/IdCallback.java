/*
 * Runnable that forwards one capture-session event from a
 * CamDeviceImpl.CaptureSessionStateCallback to its sessionStateCallback, after logging the event
 * under the outer device's log tag. Variant 0 reports onConfigureFailed, variant 1 reports
 * onConfigured, and any other value reports onReady. The session serves only to label the log
 * line.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.util.CLog;

public final class IdCallback implements Runnable {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    public final CamDeviceImpl.CaptureSessionStateCallback stateCallback;
    /**
     * Held only so the log line can name the session, because the forwarded calls take no
     * arguments.
     */
    public final CameraCaptureSession session;

    public IdCallback(CamDeviceImpl.CaptureSessionStateCallback captureSessionStateCallback, CameraCaptureSession cameraCaptureSession, int variant) {
        this.variant = variant;
        this.stateCallback = captureSessionStateCallback;
        this.session = cameraCaptureSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                CamDeviceImpl.CaptureSessionStateCallback captureSessionStateCallback = this.stateCallback;
                CameraCaptureSession cameraCaptureSession = this.session;
                // The session is named by its identity hash in hex, so the log label does not
                // depend on any overridden hashCode or toString.
                CLog.i(captureSessionStateCallback.outer.logTag, "post SessionCallback(onConfigureFailed) - session(%s)", Integer.toHexString(System.identityHashCode(cameraCaptureSession)));
                // The log line is written before the callback runs, so it still appears if the
                // callback throws.
                captureSessionStateCallback.sessionStateCallback.onConfigureFailed();
                return;
            case 1:
                CamDeviceImpl.CaptureSessionStateCallback captureSessionStateCallback2 = this.stateCallback;
                CameraCaptureSession cameraCaptureSession2 = this.session;
                CLog.i(captureSessionStateCallback2.outer.logTag, "post SessionCallback(onConfigured) - session(%s)", Integer.toHexString(System.identityHashCode(cameraCaptureSession2)));
                captureSessionStateCallback2.sessionStateCallback.onConfigured();
                return;
            default:
                CamDeviceImpl.CaptureSessionStateCallback captureSessionStateCallback3 = this.stateCallback;
                CameraCaptureSession cameraCaptureSession3 = this.session;
                CLog.i(captureSessionStateCallback3.outer.logTag, "post SessionCallback(onReady) - session(%s)", Integer.toHexString(System.identityHashCode(cameraCaptureSession3)));
                captureSessionStateCallback3.sessionStateCallback.onReady();
                return;
        }
    }
}
