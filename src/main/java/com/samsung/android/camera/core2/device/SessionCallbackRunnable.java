/*
 * Runnable that delivers one deferred session or device event, chosen by kind. Kinds 0 and 1 log
 * the session's identity hash and call onConfigured or onReady on the wrapped session state
 * callback. Any other kind casts the session field to a CamDevice and reports it as disconnected
 * through the forwarder's dispatcher.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.CLog;

/**
 * Posts a session state callback or forwards a device state event, depending on kind.
 */
public final class SessionCallbackRunnable implements Runnable {

    /**
     * In kinds 0 and 1 this value is only logged by identity hash and never dereferenced; other
     * kinds cast it to CamDevice.
     */
    public final AutoCloseable session;
    public final Object primary;
    public final int kind;

    public SessionCallbackRunnable(Object primary, AutoCloseable session, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.session = session;
    }

    @Override
    public final void run() {
        CamDeviceImpl.CaptureSessionStateCallback captureSessionStateCallback;
        switch (kind) {
            case 0:
                captureSessionStateCallback = (CamDeviceImpl.CaptureSessionStateCallback) primary;
                CLog.i(captureSessionStateCallback.device.logTag, "post SessionCallback(onConfigured) - session(%s)", Integer.toHexString(System.identityHashCode(session)));
                captureSessionStateCallback.sessionStateCallback.onConfigured();
                break;
            case 1:
                captureSessionStateCallback = (CamDeviceImpl.CaptureSessionStateCallback) primary;
                CLog.i(captureSessionStateCallback.device.logTag, "post SessionCallback(onReady) - session(%s)", Integer.toHexString(System.identityHashCode(session)));
                captureSessionStateCallback.sessionStateCallback.onReady();
                break;
            default:
                CamDeviceStateCallbackForwarder stateCallback = (CamDeviceStateCallbackForwarder) primary;
                CamDevice device = (CamDevice) session;
                stateCallback.dispatcher.onCameraDeviceDisconnected(device);
        }
    }
}
