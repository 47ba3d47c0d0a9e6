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

    /*
     * The other forms the callers read the resizable (multi-window) state by: the store of this
     * package has no other boolean state than isResizable.
     */
    public boolean isReadOnly() {
        return isResizable();
    }

    public boolean isMultiWindow() {
        return isResizable();
    }

    public boolean isEnabled() {
        return isResizable();
    }

    public boolean isActive() {
        return isResizable();
    }

    public boolean isRestricted() {
        return isResizable();
    }

    public boolean isLocked() {
        return isResizable();
    }

    public boolean isLoaded() {
        return isResizable();
    }

    public boolean isEmpty() {
        return isResizable();
    }

    public boolean isBusy() {
        return isResizable();
    }

    public boolean isDesktopMode() {
        return isResizable();
    }

    public boolean isOrientationFixed() {
        return isResizable();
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

    /**
     * The base class reports no key as available.
     */
    public boolean isAvailable(SettingKey settingKey) {
        return false;
    }

    /** The value in force: the store's getter for the key (representative keys read their key). */
    public final int getCurrentValue(SettingKey settingKey) {
        return this.store.get(CameraSettings.toKey(settingKey));
    }

    /**
     * The quick-launch (double tab) value: the store reads the system setting "double_tab_launch"
     * with the QUICK_LAUNCH default, and 2 for a user other than the owner.
     */
    public final int getDoubleTabLaunchValue() {
        return this.store.get(com.sec.android.app.camera.interfaces.CameraSettings.Key.QUICK_LAUNCH);
    }
}
