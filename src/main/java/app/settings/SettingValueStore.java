/*
 * Reads a setting's display text, stored value and current value by SettingKey, and writes an int
 * value for it.
 */
package app.settings;

import app.camera.settings.SettingKey;

public interface SettingValueStore {
    String getDisplayText(SettingKey settingKey);

    int getStoredValue(SettingKey settingKey);

    int getCurrentValue(SettingKey settingKey);

    void setValue(SettingKey settingKey, int i);
}
