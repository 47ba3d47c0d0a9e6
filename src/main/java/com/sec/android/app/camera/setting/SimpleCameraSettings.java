/*
 * Configures settings for the simple camera mode. It reports itself as not resizable and as
 * simple. It takes its four default resolutions from feature strings, converted to resolution ids.
 * Its constructor replaces entries in the inherited getter and setter maps, so twelve keys read
 * back fixed values and their writes are dropped. All other keys keep the parent's behaviour.
 */
package com.sec.android.app.camera.setting;

import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.StringTag;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.Resolution;

class SimpleCameraSettings extends AbstractCameraSettings {
    private static final String TAG = "SimpleCameraSettings";

    SimpleCameraSettings(final CameraContext cameraContext, final SettingValueObserver observer) {
        super(cameraContext, observer);

        // Runs after super(...) returns, so each put replaces any entry the inherited maps already
        // hold for the same key.
        overrideValueGetterMap();
        overrideValueSetterMap();

        Log.v(TAG, "SimpleCameraSettings created");
    }

    @Override
    boolean isResizableMode() {
        return false;
    }

    @Override
    boolean isSimpleMode() {
        return true;
    }

    @Override
    int getDefaultValue(CameraSettingsBase.Key key) {
        // Only the four resolution keys are handled here; every other key falls through to the
        // parent's default.
        switch (key) {
            case BACK_CAMCORDER_RESOLUTION:
                return getBackCamcorderResolution();

            case FRONT_CAMCORDER_RESOLUTION:
                return getFrontCamcorderResolution();

            case BACK_CAMERA_RESOLUTION:
                return getBackCameraResolution();

            case FRONT_CAMERA_RESOLUTION:
                return getFrontCameraResolution();

            default:
                return super.getDefaultValue(key);
        }
    }

    /**
     * Each of the four helpers reads one feature string and maps it to an id through
     * Resolution.getId. They are evaluated on every call, not cached.
     */
    private int getBackCamcorderResolution() {
        final String resolution = Feature.get(StringTag.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION);
        return Resolution.getId(resolution);
    }

    private int getBackCameraResolution() {
        final String resolution = Feature.get(StringTag.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION);
        return Resolution.getId(resolution);
    }

    private int getFrontCamcorderResolution() {
        final String resolution = Feature.get(StringTag.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION);
        return Resolution.getId(resolution);
    }

    private int getFrontCameraResolution() {
        final String resolution = Feature.get(StringTag.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION);
        return Resolution.getId(resolution);
    }

    /**
     * Four resolution keys resolve to the feature defaults each time they are read, so a stored
     * choice never shows. The eight beauty, body beauty, floating button and motion photo keys
     * always read 0.
     */
    private void overrideValueGetterMap() {
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, this::getBackCamcorderResolution);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_RESOLUTION, this::getBackCameraResolution);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, this::getFrontCamcorderResolution);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, this::getFrontCameraResolution);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.MOTION_PHOTO, () -> 0);
    }

    /**
     * Same twelve keys as the getter map. Each setter discards the value after a verbose log line,
     * so the reads above stay fixed.
     */
    private void overrideValueSetterMap() {
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, value -> Log.v(TAG, "setBackCamcorderResolution : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_CAMERA_RESOLUTION, value -> Log.v(TAG, "setBackCameraResolution : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, value -> Log.v(TAG, "setBackPhotoBeautyType : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, value -> Log.v(TAG, "setBackPhotoBodyBeautyType : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, value -> Log.v(TAG, "setBackVideoBeautyLevel : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, value -> Log.v(TAG, "setBackVideoBodyBeautyType : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON, value -> Log.v(TAG, "setFloatingCameraButton : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, value -> Log.v(TAG, "setFrontCamcorderResolution : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, value -> Log.v(TAG, "setFrontCameraResolution : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, value -> Log.v(TAG, "setFrontPhotoBeautyType : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, value -> Log.v(TAG, "setFrontVideoBeautyLevel : ignore SimpleCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.MOTION_PHOTO, value -> Log.v(TAG, "setMotionPhoto : ignore SimpleCamera case"));
    }
}
