/*
 * The AbstractCameraSettings variant that leaves the inherited getter and setter maps as the base
 * class builds them. It reports itself as not resizable, unlike ResizableCameraSettings.
 */
package com.sec.android.app.camera.setting.repository;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;

class NormalCameraSettings extends AbstractCameraSettings {

    private static final String TAG = "NormalCameraSettings";

    public NormalCameraSettings(CameraContext cameraContext, SettingValueObserver settingValueObserver) {
        super(cameraContext, settingValueObserver);
        Log.v(TAG, "NormalCameraSettings created");
    }

    @Override
    public boolean isResizableMode() {
        return false;
    }

}
