/*
 * Repeating state the device holds while a burst picture-with-record request repeats. It leaves
 * this state either by restarting the preview repeating request or by stopping repeating outright,
 * and it reports id 4 and a fixed name.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.util.CLog;

class CamDeviceRepeatingStateBurstPicRecord implements CamDeviceRepeatingState {
    public final CamDeviceImpl camDevice;
    public CamDeviceRepeatingStateBurstPicRecord(CamDeviceImpl camDeviceImpl) {
        this.camDevice = camDeviceImpl;
    }

    @Override
    public final int getId() {
        return 4;
    }

    @Override
    public final int stopBurstPicRecordRepeating() throws CamDeviceException {
        CLog.i("RepeatingBurstPicRecord", "stopBurstPicRecordRepeating");
        // Needs an open capture session and the DEFAULT session mode, or it throws without
        // touching the repeating request; otherwise it returns whatever
        // restartPreviewRepeatingInternal returns.
        CamDeviceChecker.throwIfNull(this.camDevice.captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
        if (this.camDevice.sessionMode != CamDevice.SessionMode.DEFAULT) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is not default");
        }
        return this.camDevice.restartPreviewRepeatingInternal();
    }

    @Override
    public final void stopRepeating() throws CamAccessException, CamDeviceException {
        CLog.i("RepeatingBurstPicRecord", "stopRepeating");
        // Reading the session once keeps the null check and the stop call on the same object.
        CameraCaptureSession localSession = this.camDevice.captureSession;
        CamDeviceChecker.throwIfNull(localSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
        // The state moves to stopped before the session call, so it is already set if
        // stopRepeating throws. Access and security errors become CamAccessException, and an
        // illegal state becomes INVALID_OPERATION.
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
        return "REPEATING_BURST_PIC_RECORD";
    }
}
