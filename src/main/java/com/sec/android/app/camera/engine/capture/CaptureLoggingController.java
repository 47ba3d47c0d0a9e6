/*
 * Collects capture details for usage logging and hands them to the shared CaptureLogger off the
 * calling thread. updateCaptureLogging builds a key-to-string map from the engine's dynamic shot
 * info, camera facing, orientation and flip setting, then posts it to the camera context's
 * background handler. There the logger is cleared, an optional listener is told, and the map is
 * stored. sendCaptureLogging picks an event id from scan mode and facing and posts the send the
 * same way, and stop clears the logger.
 */
package com.sec.android.app.camera.engine.capture;

import android.util.Log;

import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.logging.CaptureLogger;
import com.sec.android.app.camera.util.Util;

import java.util.HashMap;

public class CaptureLoggingController {
    private static final String TAG = "CaptureLoggingController";
    private final CameraSettings mCameraSettings;
    private CaptureManager.CaptureLoggingEventListener mCaptureLoggingEventListener;
    private final InternalEngine mEngine;

    public CaptureLoggingController(InternalEngine engine) {
        this.mEngine = engine;
        this.mCameraSettings = engine.getCameraContext().getCameraSettings();
    }

    /**
     * The hex helpers turn raw values into lowercase hex text with no prefix or padding; for
     * example, a dsCondition of 255 gives "ff".
     */
    private String getDynamicShotConditionString(DynamicShotInfo dynamicShotInfo) {
        return Integer.toHexString(dynamicShotInfo.dsCondition);
    }

    private String getDynamicShotDeviceInfoString(DynamicShotInfo dynamicShotInfo) {
        return Long.toHexString(dynamicShotInfo.dsDeviceInfo);
    }

    private String getDynamicShotInfoString(DynamicShotInfo dynamicShotInfo) {
        // Keeps only the low four bits of dsDeviceInfo; for example, a mode of 26 and a
        // dsDeviceInfo of 0x123 give "1a_3".
        int rcuValue = (int) (dynamicShotInfo.dsDeviceInfo & 15);
        return Integer.toHexString(dynamicShotInfo.getDsMode()) + "_" + Integer.toHexString(rcuValue);
    }

    private String getDynamicShotModeString(DynamicShotInfo dynamicShotInfo) {
        return Integer.toHexString(dynamicShotInfo.getDsMode());
    }

    /**
     * Scan mode takes precedence over facing. Outside scan mode, facing 0 gives the back event and
     * any other facing value gives the front event.
     */
    private SaLogEventId getEventId() {
        if (this.mCameraSettings.isScanMode()) {
            return SaLogEventId.MULTI_SCAN_PREVIEW_CAPTURE;
        }
        if (this.mCameraSettings.getCameraFacing() == 0) {
            return SaLogEventId.BACK_CAMERA_CAPTURE;
        }
        return SaLogEventId.FRONT_CAMERA_CAPTURE;
    }

    static void doSendCaptureLoggingBackground(SaLogEventId eventId) {
        Log.i(TAG, "sendCaptureLoggingBackground");
        CaptureLogger.getInstance().sendLoggingData(eventId);
    }

    /**
     * Runs on the background handler. The listener field is read once into a local so the null
     * check and the call use the same listener. The listener is called after the logger is cleared
     * and before the new map is stored.
     */
    void doUpdateLoggingDataBackground(HashMap<SaLogEventKey, String> data) {
        Log.i(TAG, "updateLoggingDataBackground - start");
        CaptureLogger.getInstance().clearLoggingData();
        CaptureManager.CaptureLoggingEventListener captureLoggingEventListener = this.mCaptureLoggingEventListener;
        if (captureLoggingEventListener != null) {
            captureLoggingEventListener.onCaptureLoggingRequested();
        }
        CaptureLogger.getInstance().updateLoggingData(data);
        Log.i(TAG, "updateLoggingDataBackground - end");
    }

    private void sendCaptureLoggingBackground(SaLogEventId eventId) {
        this.mEngine.getCameraContext().getBackgroundHandler().post(() -> doSendCaptureLoggingBackground(eventId));
    }

    private void updateLoggingDataBackground(HashMap<SaLogEventKey, String> data) {
        this.mEngine.getCameraContext().getBackgroundHandler().post(() -> doUpdateLoggingDataBackground(data));
    }

    /**
     * Only the send is deferred; the event id is chosen on the caller's thread when this method
     * runs.
     */
    public void sendCaptureLogging() {
        sendCaptureLoggingBackground(getEventId());
    }

    public void setCaptureLoggingEventListener(CaptureManager.CaptureLoggingEventListener listener) {
        this.mCaptureLoggingEventListener = listener;
    }

    public void stop() {
        CaptureLogger.clear();
    }

    public void updateCaptureLogging() {
        HashMap<SaLogEventKey, String> data = new HashMap<>();
        if (!this.mCameraSettings.isScanMode()) {
            // Not null-checked: if the engine returns no info outside scan mode, the helper calls
            // throw NullPointerException before anything is posted.
            DynamicShotInfo info = this.mEngine.getDynamicShotInfoForCapture();
            data.put(SaLogEventKey.CAMERA_CAPTURE_DYNAMIC_SHOT_MODE, getDynamicShotModeString(info));
            data.put(SaLogEventKey.CAMERA_CAPTURE_DYNAMIC_SHOT_CONDITION, getDynamicShotConditionString(info));
            data.put(SaLogEventKey.CAMERA_CAPTURE_DYNAMIC_SHOT_DEVICE_INFO, getDynamicShotDeviceInfoString(info));
            data.put(SaLogEventKey.CAMERA_CAPTURE_DYNAMIC_SHOT_INFO, getDynamicShotInfoString(info));
        }
        boolean isFront = this.mCameraSettings.getCameraFacing() == 1;
        // Mirroring is reported only for the front camera (facing 1) with SAVE_AS_FLIPPED set to
        // 1.
        boolean isMirrored = isFront && this.mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED) == 1;
        data.put(SaLogEventKey.CAMERA_CAPTURE_ORIENTATION, Util.getOrientationString(this.mEngine.getOrientationForCapture(), this.mEngine.getCapability().getSensorOrientation(), isFront, isMirrored));
        updateLoggingDataBackground(data);
    }
}
