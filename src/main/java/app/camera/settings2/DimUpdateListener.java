package app.camera.settings2;

import app.camera.settings.SettingKey;

/**
 * Fills a fresh Dimmer for one setting key from that key's value (i) and the camera facing (i2).
 */
public interface DimUpdateListener {
    void onDimUpdate(Dimmer dimmer, int i, int i2, SettingKey settingKey);
}
