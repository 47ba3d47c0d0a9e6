/*
 * Receives a setting key, its new value, and whether that value is only temporary.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettingsBase;

public interface SettingValueObserver {
    void onSettingValueChanged(final CameraSettingsBase.Key key, final int value, final boolean isTemporaryState);
}
