/*
 * Carries one deferred camera callback action, chosen by type, so that it can be posted and run
 * later. target and argument are untyped, and run casts them to the pair that type expects, so a
 * caller must match type with the right objects or the cast throws ClassCastException. Types 0, 1
 * and every value outside 0 to 4 forward a CaptureFailure to a burst or single picture callback.
 * Type 2 logs a completed capture whose request had no stored info. Types 3 and 4 report device
 * close and session configure failure.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.CLog;

public final class CaptureFailureRunnable implements Runnable {

    // Selects which action this runnable performs
    public final int type;
    /**
     * Receiver of the action: a capture callback, the device implementation or its session state
     * callback, depending on type.
     */
    public final Object target;
    /**
     * Payload: a CaptureFailure, a CaptureRequest, a session state callback or a capture session,
     * depending on type.
     */
    public final Object argument;

    public CaptureFailureRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                CamDeviceBurstPicCaptureCallback burstCaptureCallback
                        = (CamDeviceBurstPicCaptureCallback) target;
                CaptureFailure captureFailure = (CaptureFailure) argument;
                burstCaptureCallback.burstPictureCallback.onBurstRequestError(captureFailure);
                return;
            }
            case 1: {
                CamDeviceBurstPicRecordCaptureCallback burstPicRecordCaptureCallback
                        = (CamDeviceBurstPicRecordCaptureCallback) target;
                CaptureFailure captureFailure = (CaptureFailure) argument;
                burstPicRecordCaptureCallback.burstPictureCallback.onBurstRequestError(captureFailure);
                return;
            }
            case 2: {
                CamDeviceBurstPicRecordCaptureCallback burstPicRecordCaptureCallback
                        = (CamDeviceBurstPicRecordCaptureCallback) target;
                CaptureRequest request = (CaptureRequest) argument;
                // Printing the identity hash next to hashCode separates the request object's
                // identity from its equality hash. describePictureRequests adds the owner's
                // current picture requests for comparison.
                CLog.e(burstPicRecordCaptureCallback.logTag,
                        "BurstPicRecordCaptureCallback onCaptureCompleted - requestInfo is null, " +
                                "requestIdentity %s, hashCode %d, requestInfoMap %s",
                        Integer.toHexString(System.identityHashCode(request)), request.hashCode(),
                        burstPicRecordCaptureCallback.describePictureRequests());
                return;
            }
            case 3: {
                CamDeviceImpl camDeviceImpl = (CamDeviceImpl) target;
                CamDevice.SessionStateCallback sessionStateCallback
                        = (CamDevice.SessionStateCallback) argument;
                // The log line is written before the callback, so it appears even if
                // onDeviceClosed throws.
                CLog.i(camDeviceImpl.logTag, "post SessionCallback(onDeviceClosed)");
                sessionStateCallback.onDeviceClosed();
                return;
            }
            case 4: {
                CamDeviceImpl.CaptureSessionStateCallback sessionStateCallback
                        = (CamDeviceImpl.CaptureSessionStateCallback) target;
                CameraCaptureSession session = (CameraCaptureSession) argument;
                // The session is used only for its identity hash in the log, and the configure
                // failure is reported without it.
                CLog.i(sessionStateCallback.device.logTag,
                        "post SessionCallback(onConfigureFailed) - session(%s)",
                        Integer.toHexString(System.identityHashCode(session)));
                sessionStateCallback.sessionStateCallback.onConfigureFailed();
                return;
            }
            // Reached for type 5 and for every unlisted value, including negatives, all of which
            // cast target to the single picture callback.
            default: {
                CamDevicePicCaptureCallback picCaptureCallback
                        = (CamDevicePicCaptureCallback) target;
                CaptureFailure captureFailure = (CaptureFailure) argument;
                picCaptureCallback.pictureCallback.onError(captureFailure);
                return;
            }
        }
    }
}
