/*
 * Runnable that, when run, delivers one deferred event chosen by kind from three stored objects
 * whose types depend on kind. Kinds 0 and 1 log the session's identity hash and call the session
 * state callback's onDisconnected. Kind 2 logs and passes the prepared Surface to
 * onSurfacePrepared, and any other kind reports a multi-picture capture failure. The objects are
 * cast only when run executes, so a wrong combination fails at that point with ClassCastException,
 * not at construction.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;

/**
 * Posts a session state callback or a multi-picture capture failure, depending on kind.
 */
public final class DeviceCallbackRunnable implements Runnable {

    public final int kind;

    /**
     * Their meaning depends on kind. Primary is the device, the session state callback wrapper or
     * the multi-picture capture callback. Secondary is the session or the failure, and tertiary is
     * the callback, the Surface or the request info.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public DeviceCallbackRunnable(Object primary, int kind, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CamDeviceImpl device = (CamDeviceImpl) primary;
                CameraCaptureSession session = (CameraCaptureSession) secondary;
                CamDevice.SessionStateCallback callback = (CamDevice.SessionStateCallback) tertiary;
                // The session is identified in the log by its identity hash in hex; for example, a
                // hash of 255 prints as ff.
                CLog.i(device.logTag, "post SessionCallback(onDisconnected) - session(%s)", Integer.toHexString(System.identityHashCode(session)));
                callback.onDisconnected();
                break;
            case 1:
                CamDeviceImpl.CaptureSessionStateCallback captureSessionStateCallback = (CamDeviceImpl.CaptureSessionStateCallback) primary;
                session = (CameraCaptureSession) secondary;
                callback = (CamDevice.SessionStateCallback) tertiary;
                CLog.i(captureSessionStateCallback.device.logTag, "post SessionCallback(onClosed) - session(%s)", Integer.toHexString(System.identityHashCode(session)));
                callback.onDisconnected();
                break;
            case 2:
                captureSessionStateCallback = (CamDeviceImpl.CaptureSessionStateCallback) primary;
                session = (CameraCaptureSession) secondary;
                Surface surface = (Surface) tertiary;
                CLog.i(captureSessionStateCallback.device.logTag, "post SessionCallback(onSurfacePrepared) - session(%s)", Integer.toHexString(System.identityHashCode(session)));
                captureSessionStateCallback.sessionStateCallback.onSurfacePrepared(surface);
                break;
            default:
                CamDeviceMultiPicCaptureCallback camDeviceMultiPicCaptureCallback = (CamDeviceMultiPicCaptureCallback) primary;
                CaptureFailure captureFailure = (CaptureFailure) secondary;
                CamDeviceUtils.PictureRequestInfo pictureRequestInfo = (CamDeviceUtils.PictureRequestInfo) tertiary;
                CamDevice.MultiPictureCallback multiPictureCallback = camDeviceMultiPicCaptureCallback.multiPictureCallback;
                device = camDeviceMultiPicCaptureCallback.camDeviceImpl;
                // The sequence is looked up in the device's picture process sequence map by the
                // capture callback's sequence id. If there is no entry, null is passed to onError,
                // along with the request index and total request count from the request info.
                ProcessRequest.Sequence sequence = (ProcessRequest.Sequence) device.pictureProcessSequenceMap.get(camDeviceMultiPicCaptureCallback.getSequenceId());
                multiPictureCallback.onError(sequence, captureFailure, pictureRequestInfo.requestIndex, pictureRequestInfo.totalRequestCount);
        }
    }
}
