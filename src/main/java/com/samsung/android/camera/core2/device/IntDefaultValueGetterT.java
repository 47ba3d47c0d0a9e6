/*
 * Runnable whose owner and argument fields are untyped, with real types that depend on variant.
 * Variants 0 to 2 log a session event, naming the session by its identity hash, and then call a
 * CamDevice.SessionStateCallback. Any other variant reports a picture capture failure to a
 * multi-picture callback, together with the process sequence looked up by that callback's sequence
 * id. Because the fields are Object, a wrong type fails only when run executes, not when the
 * instance is built.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;

public final class IntDefaultValueGetterT implements Runnable {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    /**
     * CamDeviceImpl for variant 0, CaptureSessionStateCallback for variants 1 and 2, and
     * CamDeviceMultiPicCaptureCallback otherwise.
     */
    public final Object owner;
    /**
     * CameraCaptureSession for variants 0 to 2, and CaptureFailure otherwise.
     */
    public final Object firstArg;
    /**
     * SessionStateCallback for variants 0 and 1, Surface for variant 2, and PictureRequestInfo
     * otherwise.
     */
    public final Object secondArg;

    public IntDefaultValueGetterT(Object owner, int variant, Object firstArg, Object secondArg) {
        this.variant = variant;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                CamDeviceImpl camDeviceImpl = (CamDeviceImpl) this.owner;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.firstArg;
                // Variant 0 takes the callback from secondArg, not from the owner, so the callback
                // bound at construction is the one called.
                CamDevice.SessionStateCallback sessionStateCallback = (CamDevice.SessionStateCallback) this.secondArg;
                CLog.i(camDeviceImpl.logTag, "post SessionCallback(onDisconnected) - session(%s)", Integer.toHexString(System.identityHashCode(cameraCaptureSession)));
                sessionStateCallback.onDisconnected();
                return;
            case 1:
                CamDeviceImpl.CaptureSessionStateCallback captureSessionStateCallback = (CamDeviceImpl.CaptureSessionStateCallback) this.owner;
                CameraCaptureSession cameraCaptureSession2 = (CameraCaptureSession) this.firstArg;
                CamDevice.SessionStateCallback sessionStateCallback2 = (CamDevice.SessionStateCallback) this.secondArg;
                CLog.i(captureSessionStateCallback.outer.logTag, "post SessionCallback(onClosed) - session(%s)", Integer.toHexString(System.identityHashCode(cameraCaptureSession2)));
                // Like variant 0, variant 1 calls the SessionStateCallback given in secondArg;
                // variant 2 instead uses the owner's sessionStateCallback field.
                sessionStateCallback2.onDisconnected();
                return;
            case 2:
                CamDeviceImpl.CaptureSessionStateCallback captureSessionStateCallback2 = (CamDeviceImpl.CaptureSessionStateCallback) this.owner;
                CameraCaptureSession cameraCaptureSession3 = (CameraCaptureSession) this.firstArg;
                Surface surface = (Surface) this.secondArg;
                CLog.i(captureSessionStateCallback2.outer.logTag, "post SessionCallback(onSurfacePrepared) - session(%s)", Integer.toHexString(System.identityHashCode(cameraCaptureSession3)));
                captureSessionStateCallback2.sessionStateCallback.onSurfacePrepared(surface);
                return;
            default:
                CamDeviceMultiPicCaptureCallback camDeviceMultiPicCaptureCallback = (CamDeviceMultiPicCaptureCallback) this.owner;
                CaptureFailure captureFailure = (CaptureFailure) this.firstArg;
                CamDeviceUtils.PictureRequestInfo pictureRequestInfo = (CamDeviceUtils.PictureRequestInfo) this.secondArg;
                // The sequence is fetched from the device's pictureProcessSequences by this
                // callback's sequence id when run executes, then cast to ProcessRequest.Sequence.
                // The request index and total count come from the PictureRequestInfo, so the
                // listener learns which of the requests failed.
                camDeviceMultiPicCaptureCallback.multiPictureCallback.onError((ProcessRequest.Sequence) camDeviceMultiPicCaptureCallback.camDevice.pictureProcessSequences.get(camDeviceMultiPicCaptureCallback.getSequenceId()), captureFailure, pictureRequestInfo.requestIndex, pictureRequestInfo.totalRequestCount);
                return;
        }
    }
}
