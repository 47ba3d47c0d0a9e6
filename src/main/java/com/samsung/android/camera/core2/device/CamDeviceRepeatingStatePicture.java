/*
 * Repeating state for a repeating burst picture request, reported as id 3. Its two exits match the
 * burst picture-with-record state: restart preview repeating when the session is in DEFAULT mode,
 * or mark the device stopped and stop the session's repeating request.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.util.CLog;

class CamDeviceRepeatingStatePicture implements CamDeviceRepeatingState {
    public final CamDeviceImpl camDevice;
    public CamDeviceRepeatingStatePicture(CamDeviceImpl camDeviceImpl) {
        this.camDevice = camDeviceImpl;
    }

    @Override
    public final int getId() {
        return 3;
    }

    @Override
    public final int stopBurstPictureRepeating() throws CamDeviceException {
        CLog.i("RepeatingPicture", "stopBurstPictureRepeating");
        // Without a capture session or outside DEFAULT session mode, it throws and leaves the
        // burst request running; otherwise it returns the result of
        // restartPreviewRepeatingInternal.
        CamDeviceChecker.throwIfNull(this.camDevice.captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
        if (this.camDevice.sessionMode != CamDevice.SessionMode.DEFAULT) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is not default");
        }
        return this.camDevice.restartPreviewRepeatingInternal();
    }

    @Override
    public final void stopRepeating() throws CamAccessException, CamDeviceException {
        CLog.i("RepeatingPicture", "stopRepeating");
        // A single read of captureSession means the null check and stopRepeating act on the same
        // session.
        CameraCaptureSession localSession = this.camDevice.captureSession;
        CamDeviceChecker.throwIfNull(localSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
        // Switched to the stopped state first, so a failing stopRepeating still leaves it set.
        // Camera access and security failures are wrapped as CamAccessException, and an illegal
        // state as INVALID_OPERATION.
        this.camDevice.setRepeatingState(this.camDevice.stoppedState);
        try {
            localSession.stopRepeating();
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalStateException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (SecurityException e) {
            throw new CamAccessException(e);
        }
    }

    @Override
    public final String toString() {
        return "REPEATING_PICTURE";
    }
}
