/*
 * Refreshes a PreferenceSettingFragment's special preferences after storage dialog events. onInit
 * first stores STORAGE as 1, onStart only refreshes, and onStop first writes false to the
 * change_storage_setting_dialog_enabled device preference. In each callback any write comes before
 * updateSpecialPreferences, so the refresh runs after the new value is in place.
 */
package app.settings;

import app.camera.settings2.CameraSettings;
import app.camera.settings.RecordingListener;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

public final class StorageDialogCallback implements RecordingListener {
    public final PreferenceSettingFragment fragment;

    public StorageDialogCallback(PreferenceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.camera.settings.RecordingListener
    public final void onInit() {
        PreferenceSettingFragment fragment = this.fragment;
        ((CameraSettings) fragment.cameraState).setSettingValue(SettingKey.STORAGE, 1);
        fragment.updateSpecialPreferences();
    }

    @Override // app.camera.settings.RecordingListener
    public final void onStart() {
        this.fragment.updateSpecialPreferences();
    }

    @Override // app.camera.settings.RecordingListener
    public final void onStop() {
        PreferenceSettingFragment fragment = this.fragment;
        DeviceUtils.setPreferenceBoolean(fragment.getContext(), "change_storage_setting_dialog_enabled", false);
        fragment.updateSpecialPreferences();
    }
}
