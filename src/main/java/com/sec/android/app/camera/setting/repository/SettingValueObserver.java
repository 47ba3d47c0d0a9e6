/*
 * Callback that receives a setting key with its old and new values.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

public interface SettingValueObserver {
    void onSettingValueChanged(CameraSettings.Key key, int oldValue, int newValue);
}
