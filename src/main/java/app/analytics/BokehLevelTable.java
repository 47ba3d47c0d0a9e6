/*
 * Holds six static tables that map an integer bokeh effect type to the CameraSettingKey for that
 * effect's level, split by back or front camera and by video stop level, capture level and capture
 * lighting level. The static block fills every table once, when the class loads, and the three
 * lookups then only read them. Each lookup picks the back table when facing is 0 and the front
 * table for any other value, then gets by the boxed effect type. Only the capture lookup checks
 * its result for null.
 */
package app.analytics;

import app.animation.RecordingPresetMap;
import app.camera.settings.CameraSettingKey;

import java.util.Objects;

/**
 * An abstract class cannot be instantiated directly, so all use goes through the static fields and
 * methods.
 */
public abstract class BokehLevelTable {
    public static final RecordingPresetMap backVideoBokehStopLevels;
    public static final RecordingPresetMap frontVideoBokehStopLevels;
    public static final RecordingPresetMap backCameraBokehLevels;
    public static final RecordingPresetMap frontCameraBokehLevels;
    public static final RecordingPresetMap backCameraBokehLightingLevels;
    public static final RecordingPresetMap frontCameraBokehLightingLevels;

    static {
        // Both video stop tables use keys 0 to 3, and the front table matches the back one key for
        // key.
        RecordingPresetMap backVideoStopMap = new RecordingPresetMap();
        backVideoBokehStopLevels = backVideoStopMap;
        backVideoStopMap.put(0, CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_STOP_BLUR_LEVEL);
        backVideoBokehStopLevels.put(1, CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_STOP_COLOR_POINT_LEVEL);
        backVideoBokehStopLevels.put(2, CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_STOP_BIG_BOKEH_LEVEL);
        backVideoBokehStopLevels.put(3, CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_STOP_GLITCH_LEVEL);
        RecordingPresetMap frontVideoStopMap = new RecordingPresetMap();
        frontVideoBokehStopLevels = frontVideoStopMap;
        frontVideoStopMap.put(0, CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_STOP_BLUR_LEVEL);
        frontVideoBokehStopLevels.put(1, CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_STOP_COLOR_POINT_LEVEL);
        frontVideoBokehStopLevels.put(2, CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_STOP_BIG_BOKEH_LEVEL);
        frontVideoBokehStopLevels.put(3, CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_STOP_GLITCH_LEVEL);
        RecordingPresetMap backCaptureMap = new RecordingPresetMap();
        backCameraBokehLevels = backCaptureMap;
        backCaptureMap.put(0, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_BLUR_LEVEL);
        backCameraBokehLevels.put(1, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_SPIN_LEVEL);
        backCameraBokehLevels.put(2, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_ZOOM_LEVEL);
        // Capture keys are 0, 1, 2 and 6 to 11, while 3, 4 and 5 are never put. Putting 7 before 6
        // has no effect because lookup is by key.
        backCameraBokehLevels.put(7, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_BIG_BOKEH_LEVEL);
        backCameraBokehLevels.put(6, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_COLOR_POINT_LEVEL);
        backCameraBokehLevels.put(8, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_HIGH_KEY_LEVEL);
        backCameraBokehLevels.put(9, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_LOW_KEY_LEVEL);
        backCameraBokehLevels.put(10, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_BACKDROP_LEVEL);
        backCameraBokehLevels.put(11, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_STUDIO_LEVEL);
        RecordingPresetMap frontCaptureMap = new RecordingPresetMap();
        frontCameraBokehLevels = frontCaptureMap;
        frontCaptureMap.put(0, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_BLUR_LEVEL);
        frontCameraBokehLevels.put(1, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_SPIN_LEVEL);
        frontCameraBokehLevels.put(2, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_ZOOM_LEVEL);
        frontCameraBokehLevels.put(7, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_BIG_BOKEH_LEVEL);
        frontCameraBokehLevels.put(6, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_COLOR_POINT_LEVEL);
        frontCameraBokehLevels.put(8, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_HIGH_KEY_LEVEL);
        frontCameraBokehLevels.put(9, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_LOW_KEY_LEVEL);
        frontCameraBokehLevels.put(10, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_BACKDROP_LEVEL);
        frontCameraBokehLevels.put(11, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_STUDIO_LEVEL);
        // The lighting tables cover only keys 6 and 8 to 11, a subset of the capture keys. Types
        // 0, 1, 2 and 7 have a capture level but no lighting level here.
        RecordingPresetMap backLightingMap = new RecordingPresetMap();
        backCameraBokehLightingLevels = backLightingMap;
        backLightingMap.put(6, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
        backCameraBokehLightingLevels.put(10, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_BACKDROP_LIGHTING_LEVEL);
        backCameraBokehLightingLevels.put(8, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
        backCameraBokehLightingLevels.put(9, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_LOW_KEY_LIGHTING_LEVEL);
        backCameraBokehLightingLevels.put(11, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_STUDIO_LIGHTING_LEVEL);
        RecordingPresetMap frontLightingMap = new RecordingPresetMap();
        frontCameraBokehLightingLevels = frontLightingMap;
        frontLightingMap.put(6, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
        frontCameraBokehLightingLevels.put(10, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_BACKDROP_LIGHTING_LEVEL);
        frontCameraBokehLightingLevels.put(8, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
        frontCameraBokehLightingLevels.put(9, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_LOW_KEY_LIGHTING_LEVEL);
        frontCameraBokehLightingLevels.put(11, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_STUDIO_LIGHTING_LEVEL);
    }

    /**
     * No null check is applied, so for a type never put into the lighting table, such as 7, the
     * caller gets whatever the table returns for an absent key.
     */
    public static CameraSettingKey getBokehLightingLevel(int facing, int effectType) {
        return facing == 0 ? (CameraSettingKey) backCameraBokehLightingLevels.get(Integer.valueOf(effectType)) : (CameraSettingKey) frontCameraBokehLightingLevels.get(Integer.valueOf(effectType));
    }

    /**
     * Example: getCaptureBokehLevel(1, 7) reads the front table and returns
     * FRONT_CAMERA_CAPTURE_BOKEH_BIG_BOKEH_LEVEL. For getCaptureBokehLevel(0, 4), key 4 was never
     * put, so if the lookup yields null, requireNonNull throws NullPointerException with the
     * message "Invalid bokehEffectType : 4".
     */
    public static CameraSettingKey getCaptureBokehLevel(int facing, int effectType) {
        if (facing == 0) {
            CameraSettingKey cameraSettingKey = (CameraSettingKey) backCameraBokehLevels.get(Integer.valueOf(effectType));
            Objects.requireNonNull(cameraSettingKey, "Invalid bokehEffectType : " + effectType);
            return cameraSettingKey;
        }
        // Reached for every facing other than 0, including negative or large values, which all
        // count as front.
        CameraSettingKey cameraSettingKey = (CameraSettingKey) frontCameraBokehLevels.get(Integer.valueOf(effectType));
        Objects.requireNonNull(cameraSettingKey, "Invalid bokehEffectType : " + effectType);
        return cameraSettingKey;
    }

    /**
     * Like getBokehLightingLevel, this returns the result without a null check. The tables hold
     * types 0 to 3, so for example (1, 2) gives FRONT_VIDEO_BOKEH_RECORD_STOP_BIG_BOKEH_LEVEL.
     */
    public static CameraSettingKey getVideoBokehStopLevel(int facing, int effectType) {
        return facing == 0 ? (CameraSettingKey) backVideoBokehStopLevels.get(Integer.valueOf(effectType)) : (CameraSettingKey) frontVideoBokehStopLevels.get(Integer.valueOf(effectType));
    }
}
