/*
 * Settings variant with neither resizable nor simple behaviour; it adds no overrides, so every
 * getter, setter and default comes unchanged from AbstractCameraSettings.
 */
package com.sec.android.app.camera.setting;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;

class NormalCameraSettings extends AbstractCameraSettings {

    private static final String TAG = "NormalCameraSettings";

    NormalCameraSettings(CameraContext cameraContext, SettingValueObserver observer) {
        super(cameraContext, observer);
        Log.v(TAG, "NormalCameraSettings created");
    }

    @Override
    boolean isResizableMode() {
        return false;
    }

    @Override
    boolean isSimpleMode() {
        return false;
    }
}
