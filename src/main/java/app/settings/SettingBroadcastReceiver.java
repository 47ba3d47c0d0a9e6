/*
 * Handles broadcasts for CameraSettingActivity, with behaviour fixed by the mode given at
 * construction. Mode 0 reacts to storage volume state changes: it may show a storage-change dialog
 * after registering a callback in the shared SettingDialogFragment list, or reset the STORAGE
 * setting when volume 1 is gone. Any other mode handles the app's own actions for external setting
 * changes, camera start and finished update checks. Both modes ignore broadcasts while the
 * activity has no settingFragment.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.app.camera.setting.CameraSettingActivity;

import app.camera.settings.CameraSettingsInterface;
import app.camera.settings.DialogType;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.camera2.StorageProvider;

import java.util.ArrayList;

public final class SettingBroadcastReceiver extends BroadcastReceiver {
    public final CameraSettingActivity activity;
    public final int mode;

    /**
     * Mode 0 selects storage handling; any other value selects the app-action handling.
     */
    public SettingBroadcastReceiver(CameraSettingActivity cameraSettingActivity, int i) {
        super();
        this.mode = i;
        this.activity = cameraSettingActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                String action = intent.getAction();
                Log.i("CameraSettingActivity", "onReceive [" + action + "]");
                CameraSettingActivity cameraSettingActivity = this.activity;
                if (cameraSettingActivity.settingFragment != null && "android.os.storage.action.VOLUME_STATE_CHANGED".equals(action)) {
                    // Defaults to -1 when the extra is absent, which matches neither branch, so
                    // nothing happens.
                    int intExtra = intent.getIntExtra("android.os.storage.extra.VOLUME_STATE", -1);
                    Log.v("CameraSettingActivity", "state [" + intExtra + "]");
                    // State 2 shows the dialog only if volume 1 is mounted, the activity has not
                    // suppressed it and the persisted flag (true when never set) allows it.
                    if (2 == intExtra) {
                        StorageProvider.updateExternalVolumes(context);
                        if (!StorageProvider.isMounted(1)) {
                            return;
                        }
                        if (cameraSettingActivity.storageDialogSuppressed || !DeviceUtils.getBooleanSetting(context, "change_storage_setting_dialog_enabled", true)) {
                            return;
                        }
                        PreferenceSettingFragment preferenceSettingFragment = cameraSettingActivity.settingFragment;
                        // The callback is created only once per fragment and reused on later
                        // broadcasts. The shared static list is changed only while holding its own
                        // lock.
                        if (preferenceSettingFragment.locationTagListener == null) {
                            StorageDialogCallback storageDialogCallback = new StorageDialogCallback(preferenceSettingFragment);
                            preferenceSettingFragment.locationTagListener = storageDialogCallback;
                            // Register the new callback in the shared callback list
                            ArrayList callbacks = SettingDialogFragment.callbacks;
                            synchronized (callbacks) {
                                callbacks.add(storageDialogCallback);
                            }
                        }
                        preferenceSettingFragment.showCameraSettingDialog(DialogType.CHANGE_STORAGE_SETTING);
                        return;
                    }
                    // State 0 with volume 1 no longer mounted resets STORAGE to 0 and turns the
                    // dialog flag back on, so the dialog can appear on the next mount, then tells
                    // the fragment.
                    if (intExtra == 0) {
                        StorageProvider.updateExternalVolumes(context);
                        if (!StorageProvider.isMounted(1)) {
                            CameraSettingsInterface cameraSettings = cameraSettingActivity.cameraSettings;
                            SettingKey settingKey = SettingKey.STORAGE;
                            ((CameraSettings) cameraSettings).setSettingValue(settingKey, 0);
                            DeviceUtils.setBooleanSetting(context, "change_storage_setting_dialog_enabled", true);
                            cameraSettingActivity.settingFragment.onStorageUnmounted();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                String action2 = intent.getAction();
                Log.v("CameraSettingActivity", "onReceive [" + action2 + "]");
                CameraSettingActivity cameraSettingActivity2 = this.activity;
                if (cameraSettingActivity2.settingFragment != null) {
                    // A broadcast with no action throws NullPointerException here, before the
                    // switch.
                    action2.getClass();
                    // Actions other than these three are ignored.
                    switch (action2) {
                        case "camera.action.CAMERA_SETTING_CHANGED_EXTERNALLY":
                            cameraSettingActivity2.refreshSettings(cameraSettingActivity2.settingFragment);
                            break;
                        case "camera.action.CAMERA_START":
                            // CAMERA_START closes the settings screen unless the activity has set
                            // ignoreCameraStart.
                            if (!cameraSettingActivity2.ignoreCameraStart) {
                                cameraSettingActivity2.finish();
                                break;
                            }
                            break;
                        case "camera.action.UPDATE_CHECK_COMPLETED":
                            cameraSettingActivity2.settingFragment.updateAboutCameraVisibility();
                            break;
                    }
                    return;
                }
                return;
        }
    }
}
