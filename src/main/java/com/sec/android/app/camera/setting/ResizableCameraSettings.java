/*
 * Settings variant for resizable mode that puts its own entries into the inherited getter and
 * setter maps after the base constructor returns, so for these keys they replace any earlier
 * entry. Most listed keys read as 0 and ignore writes apart from a log line. The multi-window mode
 * key instead reads and writes a field of this instance.
 */
package com.sec.android.app.camera.setting;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;

class ResizableCameraSettings extends AbstractCameraSettings {

    private static final String TAG = "ResizableCameraSettings";
    /**
     * Multi-window mode as last set through the MULTI_WINDOW_MODE setter; starts at 0 and is not
     * persisted anywhere by this class.
     */
    private int mMultiWindowMode = 0;

    ResizableCameraSettings(CameraContext cameraContext, SettingValueObserver observer) {
        super(cameraContext, observer);
        Log.v(TAG, "ResizableCameraSettings created");
        overrideValueGetterMap();
        overrideValueSetterMap();
    }

    private int getMultiWindowMode()
    {
        return mMultiWindowMode;
    }

    /**
     * Only logs and stores when the mode actually changes; writing the same value again is a
     * silent no-op.
     */
    private void setMultiWindowMode(int mode) {
        if (mMultiWindowMode != mode) {
            Log.v(TAG, "setMultiWindowMode = " + mode);
            mMultiWindowMode = mode;
        }
    }

    private void overrideValueGetterMap() {
        // Each lambda returns a constant 0, so reading these keys never reflects a stored
        // preference in this mode.
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FRONT_FLASH, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, () -> 0);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, () -> 0);
        // Method reference keeps the getter reading the live field, so a value written via the
        // setter map is what later reads return.
        mSettingValueGetterMap.put(CameraSettingsBase.Key.MULTI_WINDOW_MODE, this::getMultiWindowMode);
        mSettingValueGetterMap.put(CameraSettingsBase.Key.QR_CODE_DETECTION, () -> 0);
    }

    private void overrideValueSetterMap() {
        // These setters discard the value v and only log; paired with the zero getters above, a
        // write followed by a read still yields 0.
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, (v) -> Log.v(TAG, "setBackPhotoBeautyType : ignore ResizableCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, (v) -> Log.v(TAG, "setBackPhotoBodyBeautyType : ignore ResizableCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, (v) -> Log.v(TAG, "setBackVideoBeautyLevel : ignore ResizableCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, (v) -> Log.v(TAG, "setBackVideoBodyBeautyType : ignore ResizableCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON, (v) -> Log.v(TAG, "setFloatingCameraButton : ignore ResizableCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FRONT_FLASH, (v) -> Log.v(TAG, "setFrontFlash : ignore ResizableCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, (v) -> Log.v(TAG, "setFrontPhotoBeautyType : ignore ResizableCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, (v) -> Log.v(TAG, "setFrontVideoBeautyLevel : ignore ResizableCamera case"));
        mSettingValueSetterMap.put(CameraSettingsBase.Key.MULTI_WINDOW_MODE, this::setMultiWindowMode);
        mSettingValueSetterMap.put(CameraSettingsBase.Key.QR_CODE_DETECTION, (v) -> Log.v(TAG, "setQrCodeDetection : ignore ResizableCamera case"));
    }

    @Override
    boolean isResizableMode() {
        return true;
    }

    @Override
    boolean isSimpleMode() {
        return false;
    }

}
