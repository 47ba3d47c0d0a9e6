/*
 * Answers beauty questions about the current camera settings, toggles shape correction in the
 * engine and adds beauty values to a capture log map. The constructor fetches the settings object
 * from the camera context once and keeps it with the engine. isEnabled, isShapeCorrectionAvailable
 * and updateSaLogForPictureTaken read the settings again on every call and cache nothing, so their
 * results follow setting changes. start and stop only write a log line and change no state.
 */
package com.sec.android.app.camera.shootingmode.common.manager;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.util.BeautyUtil;

import java.util.HashMap;

public class BeautyManager {

    private static final String TAG = "BeautyManager";

    /**
     * Source of every setting read below, fetched once in the constructor.
     */
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;

    /**
     * A null engine fails here with RuntimeException rather than on a later engine call. The
     * camera context is not checked, so a null one fails with NullPointerException on
     * getCameraSettings.
     */
    public BeautyManager(CameraContext cameraContext, Engine engine) {
        if (engine == null) {
            throw new RuntimeException("BeautyManager: valid Engine object must be passed!");
        }

        mEngine = engine;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    /**
     * The flag goes straight to the engine; isShapeCorrectionAvailable is not consulted here, so
     * any availability check belongs to the caller.
     */
    public void enableShapeCorrection(boolean enable) {
        mEngine.enableShapeCorrection(enable);
    }

    public boolean isEnabled() {
        // Camera facing 0 is the back camera.
        final CommandId galbeFenCommandId = (mCameraSettings.getCameraFacing() == 0)
                ? CommandId.BACK_PHOTO_BEAUTY_MENU : CommandId.FRONT_PHOTO_BEAUTY_MENU;

        // The menu chosen above decides which beauty state BeautyUtil reads; any facing other than
        // 0 uses the front menu.
        return BeautyUtil.isBeautyEnabled(mCameraSettings, galbeFenCommandId);
    }

    /**
     * Returns false at the first failed check, so all six must hold: the feature is supported,
     * distortion correction is 1, the mode is not resizable, facing is 1, quality optimization is
     * 0 and sensor crop is 0. For example, facing 0 returns false even when every other setting
     * matches.
     */
    public boolean isShapeCorrectionAvailable() {
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION)) {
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

    /**
     * Only logs; no state is kept, so start and stop can be called in any order or repeatedly.
     */
    public void start() {
        Log.v(TAG, "BeautyManager start");
    }

    public void stop() {
        Log.v(TAG, "BeautyManager stop");
    }

    /**
     * Fills eventMap for a taken picture with one putSettingValue call per pair of settings key
     * and log key. Facing 0 takes the back branch and every other facing takes the front branch.
     */
    public void updateSaLogForPictureTaken(HashMap<SaLogEventKey, String> eventMap) {
        if (mCameraSettings.getCameraFacing() == 0) {
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, eventMap,
                    SaLogEventKey.BACK_CAMERA_CAPTURE_BEAUTY_TYPE);

            // Body beauty entries are added only for the back camera and only when the feature is
            // supported; they are added whatever the beauty type is.
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY);

                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_WHOLE_BODY);
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_HEAD);
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_SHOULDER);
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_WAIST);
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_HIPS);
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_LEGS_THICKNESS);
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_BODY_BEAUTY_LEGS_LENGTH);
            }

            // Beauty type 1 logs the smart beauty level, type 2 the individual levels.
            if (mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE) == 1) {
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_AUTO_BEAUTY);

            } else if (mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE) == 2) {
                // Type 2 adds four level entries. Type values other than 1 or 2 add no level
                // entries, leaving only the type and any body entries.
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_SMOOTHNESS_LEVEL);

                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_TONE_LEVEL);

                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_SLIM_FACE_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_SLIM_FACE_LEVEL);

                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.BACK_LARGE_EYES_LEVEL, eventMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_EYES_LEVEL);
            }
        } else {
            // The front branch logs the type and, for types 1 and 2, the matching levels, but it
            // has no body beauty entries.
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, eventMap,
                    SaLogEventKey.FRONT_CAMERA_CAPTURE_BEAUTY);

            if (mCameraSettings.get(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE) == 1) {
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL, eventMap,
                        SaLogEventKey.FRONT_CAMERA_CAPTURE_AUTO_BEAUTY);

            } else if (mCameraSettings.get(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE) == 2) {
                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, eventMap,
                        SaLogEventKey.FRONT_CAMERA_CAPTURE_SMOOTHNESS_LEVEL);

                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, eventMap,
                        SaLogEventKey.FRONT_CAMERA_CAPTURE_TONE_LEVEL);

                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.FRONT_SLIM_FACE_LEVEL, eventMap,
                        SaLogEventKey.FRONT_CAMERA_CAPTURE_SLIM_FACE_LEVEL);

                RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.FRONT_LARGE_EYES_LEVEL, eventMap,
                        SaLogEventKey.FRONT_CAMERA_CAPTURE_EYES_LEVEL);
            }
        }
    }
}
