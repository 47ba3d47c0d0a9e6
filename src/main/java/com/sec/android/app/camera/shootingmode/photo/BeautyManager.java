/*
 * Reads the live camera settings to answer beauty questions for photo capture, and writes the
 * beauty values into a log map when a picture is taken. Turning shape correction on or off is
 * passed straight to the Engine. Each query reads the CameraSettings object taken from the context
 * at construction, so results follow the settings at call time. The side is chosen by camera
 * facing: 0 selects the back keys, and any other value selects the front keys. start and stop only
 * log.
 */
package com.sec.android.app.camera.shootingmode.photo;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.util.BeautyUtil;

import java.util.HashMap;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class BeautyManager {

    private final static String TAG = "BeautyManager";

    private final Engine mEngine;
    private final CameraSettings mCameraSettings;

    /**
     * A null engine fails at once with a RuntimeException; cameraContext is not null-checked and
     * is used only here to fetch the settings object that is kept.
     */
    public BeautyManager(CameraContext cameraContext, Engine engine) {
        if (engine == null) {
            throw new RuntimeException("BeautyManager: valid Engine object must be passed!");
        }
        mEngine = engine;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    public void enableShapeCorrection(boolean enable) {
        mEngine.enableShapeCorrection(enable);
    }

    /**
     * Any facing other than 0 picks the front tab, so the answer comes from BeautyUtil for the tab
     * of the side now in use.
     */
    public boolean isEnabled() {
        // Camera facing: 0 is back, 1 is front
        CommandId commandId = (mCameraSettings.getCameraFacing() == 0) ?
                CommandId.BACK_PHOTO_BEAUTY_TAB : CommandId.FRONT_PHOTO_BEAUTY_TAB;
        return BeautyUtil.isBeautyEnabled(mCameraSettings, commandId);
    }

    /**
     * Returns true only when all conditions hold: the device feature, distortion correction 1, no
     * resizable mode, facing exactly 1 (unlike isEnabled, which treats any non-zero facing as
     * front), quality optimization 0 and sensor crop 0. It returns at the first failure, so a back
     * camera with everything else in place returns false at the facing check.
     */
    public boolean isShapeCorrectionAvailable() {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION)) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.DISTORTION_CORRECTION) != 1) {
            return false;
        }
        if (mCameraSettings.isResizableMode()) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() != 1) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION) != 0) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.SENSOR_CROP) == 0;
    }

    public void start() {
        Log.v(TAG, "BeautyManager start");
    }

    public void stop() {
        Log.v(TAG, "BeautyManager stop");
    }

    /**
     * Fills the caller's map in place and only adds or overwrites keys. The beauty type of the
     * side in use is always logged. If the type is neither 1 nor 2, no further face values are
     * added. For example, front facing with FRONT_PHOTO_BEAUTY_TYPE 2 adds the type plus the
     * smoothness, tone, slim-face and eyes levels, five entries in all.
     */
    public void updateSaLogForPictureTaken(HashMap<SaLogEventKey, String> map) {
        // Beauty type: 1 logs the auto beauty level, 2 logs the individual levels
        if (mCameraSettings.getCameraFacing() == 0) {
            map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BEAUTY_TYPE, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE)));
            // Body values are logged only for the back camera and only on devices with the
            // feature, whatever the face beauty type is.
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_WHOLE_BODY, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_HEAD, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_SHOULDER, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_WAIST, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_HIPS, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_LEGS_THICKNESS, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_LEGS_LENGTH, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL)));
            }
            if (mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE) == 1) {
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_AUTO_BEAUTY, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL)));
            } else if (mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE) == 2) {
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_SMOOTHNESS_LEVEL, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_TONE_LEVEL, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_SLIM_FACE_LEVEL, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_SLIM_FACE_LEVEL)));
                map.put(SaLogEventKey.BACK_CAMERA_CAPTURE_EYES_LEVEL, String.valueOf(mCameraSettings.get(CameraSettings.Key.BACK_LARGE_EYES_LEVEL)));
            }
        } else {
            map.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_BEAUTY, String.valueOf(mCameraSettings.get(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE)));
            if (mCameraSettings.get(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE) == 1) {
                map.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_AUTO_BEAUTY, String.valueOf(mCameraSettings.get(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL)));
            } else if (mCameraSettings.get(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE) == 2) {
                map.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_SMOOTHNESS_LEVEL, String.valueOf(mCameraSettings.get(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL)));
                map.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_TONE_LEVEL, String.valueOf(mCameraSettings.get(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL)));
                map.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_SLIM_FACE_LEVEL, String.valueOf(mCameraSettings.get(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL)));
                map.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_EYES_LEVEL, String.valueOf(mCameraSettings.get(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL)));
            }
        }
    }
}
