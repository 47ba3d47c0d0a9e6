package app.camera.settings2;

import com.sec.android.app.camera.setting.repository.CameraSettingsImpl;

import app.camera.settings.SettingKey;

/**
 * The settings store as settings2's callers reach it (CameraSettings.settingsStore): the one
 * store, setting.repository.CameraSettingsImpl, read by SettingKey. It holds no values or
 * defaults of its own.
 */
public class AbstractCameraSettings {
    public final CameraSettingsImpl store;

    public AbstractCameraSettings(CameraSettingsImpl store) {
        this.store = store;
    }

    /** Whether the store runs the resizable (multi-window) settings. */
    public boolean isResizable() {
        return this.store.isResizableMode();
    }

    public final int getDefaultValue(SettingKey settingKey) {
        return this.store.getDefaultValue(CameraSettings.toKey(settingKey));
    }

    /** The stored preference, else the default. */
    public int getSystemValue(SettingKey settingKey) {
        return this.store.getPreferenceValue(CameraSettings.toKey(settingKey));
    }

    /** The stored value, or the value its controller overrides it with. */
    public final int getValue(SettingKey settingKey) {
        return this.store.getValue(CameraSettings.toKey(settingKey));
    }
}
