/*
 * Host-side access to integer watermark settings keyed by CameraSettings.Key, along with the
 * preference key under which each setting is stored.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

public interface WatermarkSettingProvider {
    int getPersistentWatermarkSetting(CameraSettings.Key key);

    String getPreferenceKey(CameraSettings.Key key);

    int getWatermarkSetting(CameraSettings.Key key);

    void setWatermarkSetting(CameraSettings.Key key, int value);
}
