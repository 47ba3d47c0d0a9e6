/*
 * Models the repeating-request state of a camera device as a state object: each operation has a
 * default body that logs its name and arguments under the tag RepeatingState and then throws a
 * CamDeviceException of type INVALID_OPERATION. A concrete state overrides only the operations it
 * allows, so any other call fails at once instead of doing part of its work. getId is the one
 * method every state must supply, and CamDevice hands out the current state through
 * getRepeatingState.
 */
package com.samsung.android.camera.core2;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public interface CamDeviceRepeatingState {
    /**
     * Source-only marker: RetentionPolicy.SOURCE drops it at compile time, so it can tag int ids
     * for source-level checks but is never visible through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RepeatingStateId {
    }

    /**
     * Only abstract method; an implementation that overrides nothing else is a state in which
     * every operation below is rejected.
     */
    int getId();

    /**
     * Default rejection does no work besides the log line, so an unsupported call changes nothing
     * and the caller must be ready to handle INVALID_OPERATION.
     */
    default int startBurstPicRecordRepeating(ArrayList<CamDeviceRequestOptions> requestOptionsList) throws CamDeviceException {
        CLog.i("RepeatingState", "startBurstPicRecordRepeating");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int setPreviewCallbackTrigger(CamDeviceRepeatingRequestCnt repeatingRequest) throws CamDeviceException {
        CLog.i("RepeatingState", "setPreviewCallbackTrigger");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    /**
     * Declares CamAccessException so that overriding states may throw it, but this default only
     * ever throws CamDeviceException.
     */
    default void setParameters(CameraDevice device, String cameraId) throws CamAccessException, CamDeviceException {
        CLog.i("RepeatingState", "setParameters(%s)", cameraId);
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int applySettings() throws CamDeviceException {
        CLog.i("RepeatingState", "applySettings");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int startBurstPictureRepeating(CamDeviceRequestOptions requestOptions) throws CamDeviceException {
        CLog.i("RepeatingState", "startBurstPictureRepeating");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int takePicture(CamDeviceRequestOptions reqOptions) throws CamDeviceException {
        CLog.i("RepeatingState", "takePicture");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int takeMultiPicture(List<CamDeviceRequestOptions> reqOptions) throws CamDeviceException {
        CLog.i("RepeatingState", "takeMultiPicture");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int restartPreviewRepeating() throws CamDeviceException {
        CLog.i("RepeatingState", "restartPreviewRepeating");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int setAePreCaptureTrigger(int preCaptureTrigger) throws CamDeviceException {
        CLog.i("RepeatingState", "setAePreCaptureTrigger(%d)", preCaptureTrigger);
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int setAfAndAePreCaptureTrigger(int afTrigger, int aePreCaptureTrigger) throws CamDeviceException {
        CLog.i("RepeatingState", "setAfAndAePreCaptureTrigger(%d)(%d)", afTrigger, aePreCaptureTrigger);
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int setAfTrigger(int afTrigger) throws CamAccessException, CamDeviceException {
        CLog.i("RepeatingState", "setAfTrigger(%d)", afTrigger);
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    /**
     * The null check only chooses the log message: a null key logs "setTrigger - empty" instead of
     * formatting the key and value, and both paths still throw.
     */
    default int setTrigger(CaptureRequest.Key captureRequestKey, Object value) throws CamAccessException, CamDeviceException {
        if (captureRequestKey != null) {
            CLog.i("RepeatingState", "setTrigger - %s : %s", captureRequestKey, StringUtils.deepToString(value));
        } else {
            CLog.i("RepeatingState", "setTrigger - empty");
        }
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int stopBurstPicRecordRepeating() throws CamDeviceException {
        CLog.i("RepeatingState", "stopBurstPicRecordRepeating");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    default int stopBurstPictureRepeating() throws CamDeviceException {
        CLog.i("RepeatingState", "stopBurstPictureRepeating");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }

    /**
     * Returns void, unlike the int-returning stop methods above, and like setParameters it also
     * declares CamAccessException.
     */
    default void stopRepeating() throws CamAccessException, CamDeviceException {
        CLog.i("RepeatingState", "stopRepeating");
        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION);
    }
}
