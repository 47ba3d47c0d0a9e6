/*
 * Collects details about a capture into a key-to-string map and hands the work to the
 * CaptureLogger singleton on the camera context's background handler. updateCaptureLogging builds
 * the map on the calling thread, then posts a task that clears the logger's data, notifies the
 * optional listener and stores the map. sendCaptureLogging posts a separate task that sends a
 * back-camera or front-camera event. Both methods post to the same handler, so a caller that wants
 * the new data sent should call updateCaptureLogging before sendCaptureLogging.
 */
package com.sec.android.app.camera.engine;

import android.util.Log;

import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.logging.CaptureLogger;
import com.sec.android.app.camera.util.Util;

import java.util.HashMap;

class CaptureLoggingController {
    private static final String TAG = CaptureLoggingController.class.getSimpleName();

    private final CommonEngine mEngine;
    private final CameraSettings mCameraSettings;

    private Engine.CaptureLoggingEventListener mCaptureLoggingEventListener;

    public CaptureLoggingController(CommonEngine engine) {
        mEngine = engine;

        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
    }

    /**
     * The helpers below render a raw DynamicShotInfo value as unpadded lowercase hex. For example,
     * 255 becomes "ff", and a negative int such as -1 becomes "ffffffff" because toHexString
     * treats it as unsigned.
     */
    private String getDynamicShotConditionString(DynamicShotInfo dynamicShotInfo) {
        return Integer.toHexString(dynamicShotInfo.a());
    }

    private String getDynamicShotDeviceInfoString(DynamicShotInfo dynamicShotInfo) {
        return Long.toHexString(dynamicShotInfo.b());
    }

    private String getDynamicShotModeString(DynamicShotInfo dynamicShotInfo) {
        return Integer.toHexString(dynamicShotInfo.d());
    }

    /**
     * Facing 0 selects the back-camera event. Any other facing value selects the front-camera
     * event.
     */
    private SaLogEventId getEventId() {
        if (mCameraSettings.getCameraFacing() == 0) {
            return SaLogEventId.BACK_CAMERA_CAPTURE;
        } else {
            return SaLogEventId.FRONT_CAMERA_CAPTURE;
        }
    }

    private void sendCaptureLoggingBackground(SaLogEventId event) {
        mEngine.getCameraContext().getBackgroundHandler().post(() -> {
            Log.i(TAG, "sendCaptureLoggingBackground");

            CaptureLogger.getInstance().sendLoggingData(event);
        });
    }

    /**
     * Clearing runs first, so data left from an earlier capture is dropped before the listener is
     * called and the new map is stored.
     */
    private void updateLoggingDataBackground(HashMap<SaLogEventKey, String> dataMap) {
        mEngine.getCameraContext().getBackgroundHandler().post(() -> {
            Log.i(TAG, "updateLoggingDataBackground - start");

            CaptureLogger.getInstance().clearLoggingData();

            // The field is read once into a local so that the null check and the call use the same
            // reference, even if the listener is replaced from another thread meanwhile.
            Engine.CaptureLoggingEventListener listener = mCaptureLoggingEventListener;
            if (listener != null) {
                listener.onCaptureLoggingRequested();
            }

            CaptureLogger.getInstance().updateLoggingData(dataMap);

            Log.i(TAG, "updateLoggingDataBackground - end");
        });
    }

    public void sendCaptureLogging() {
        sendCaptureLoggingBackground(getEventId());
    }

    public void setCaptureLoggingEventListener(Engine.CaptureLoggingEventListener captureLoggingEventListener) {
        mCaptureLoggingEventListener = captureLoggingEventListener;
    }

    /**
     * Calls the static CaptureLogger.clear(), not the per-instance clearLoggingData() used when
     * updating.
     */
    public void stop() {
        CaptureLogger.clear();
    }

    public void updateCaptureLogging() {
        HashMap<SaLogEventKey, String> dataMap = new HashMap<>();

        // The result must not be null, because each of the three hex helpers calls a method on it.
        DynamicShotInfo dynamicShotInfo = mEngine.getDynamicShotInfoForCapture();
        dataMap.put(SaLogEventKey.CAMERA_CAPTURE_DYNAMIC_SHOT_MODE, getDynamicShotModeString(dynamicShotInfo));
        dataMap.put(SaLogEventKey.CAMERA_CAPTURE_DYNAMIC_SHOT_CONDITION, getDynamicShotConditionString(dynamicShotInfo));
        dataMap.put(SaLogEventKey.CAMERA_CAPTURE_DYNAMIC_SHOT_DEVICE_INFO, getDynamicShotDeviceInfoString(dynamicShotInfo));

        // Orientation is recorded only for the back camera, using the same facing test as
        // getEventId.
        if (mCameraSettings.getCameraFacing() == 0) {
            dataMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ORIENTATION,
                    Util.getOrientationString(mEngine.getOrientationForCapture(), mEngine.getCapability().getSensorOrientation(), false, false));
        }

        updateLoggingDataBackground(dataMap);
    }
}
