/*
 * Handles two broadcasts for the camera activity, which it reaches through the owner's camera
 * field: user present and storage volume state change. On user present it drops the isSecure
 * extra. If the secure camera setting was on, it also clears that setting, restarts the preview,
 * refreshes the thumbnail and stops showing when locked. On a volume change it refreshes the
 * external volume list and then acts by state. State 2 restarts the preview. States 0, 5 and 7,
 * with volume 1 no longer mounted, move a storage setting of 1 to 0. They also show the storage
 * status dialog when volume 0 is not OK.
 */
package app.camera.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraDialogManager;
import app.camera.device.ReceiverUtils;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.util.StorageProvider;
import app.camera2.WidgetInfoUpdater;

import com.sec.android.app.camera.Camera;

public final class CameraBroadcastReceiver extends BroadcastReceiver {
    public final CameraCleanuper owner;

    public CameraBroadcastReceiver(CameraCleanuper owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Camera camera = owner.camera;
        String action = intent.getAction();
        Log.i("CameraBroadcastReceiver", "onReceive [" + action + "]");
        // Every action other than a volume state change ends in a return. Only user present does
        // any work first.
        if (!action.equals("android.os.storage.action.VOLUME_STATE_CHANGED")) {
            if (action.equals(Intent.ACTION_USER_PRESENT)) {
                camera.getIntent().removeExtra("isSecure");
                if (camera.cameraSettings2.isSecureCamera()) {
                    camera.cameraSettings2.setSettingValue(SettingKey.SECURE_CAMERA, 0);
                    camera.restartPreview();
                    camera.updateThumbnail();
                    camera.setShowWhenLocked(false);
                    return;
                }
            }
            return;
        }
        // -1 is the default when the extra is missing. It matches none of the handled states and
        // reaches the early return below.
        int intExtra = intent.getIntExtra("android.os.storage.extra.VOLUME_STATE", -1);
        Log.v("CameraBroadcastReceiver", "state [" + intExtra + "]");
        if (2 == intExtra) {
            StorageProvider.updateExternalVolumes(camera.getApplicationContext());
            // The volume list is refreshed even while the activity is paused. The SD check,
            // preview restart and thumbnail refresh happen only when it is resumed.
            if (!camera.semIsResumed()) {
                return;
            }
            // The external SD check is skipped while recording or switching, but the preview still
            // restarts.
            if (!camera.isRecordingOrSwitching()) {
                camera.appUpdateCheckManager.checkExternalSdStorage(false);
            }
            camera.restartPreview();
            camera.updateThumbnail();
            return;
        }
        if (intExtra != 0 && 5 != intExtra && 7 != intExtra) {
            return;
        }
        StorageProvider.updateExternalVolumes(camera.getApplicationContext());
        // If volume 1 is still mounted after the refresh, the event changes nothing.
        if (StorageProvider.isMounted(1)) {
            return;
        }
        CameraSettings cameraSettings = camera.cameraSettings2;
        SettingKey key = SettingKey.STORAGE;
        int storage = cameraSettings.getEffectiveValue(key);
        // This runs only when the storage setting was 1. It sends the
        // camera.action.MEDIA_UNMOUNTED broadcast and refreshes the widget for a widget camera. It
        // then resets the setting to 0, enables the change-storage dialog and dismisses it.
        if (storage == 1) {
            ReceiverUtils.sendBroadcast(camera.getApplicationContext(), new Intent("camera.action.MEDIA_UNMOUNTED"));
            if (cameraSettings.isWidgetCamera()) {
                WidgetInfoUpdater.getInstance(camera).refreshWidget(camera, cameraSettings.getEffectiveValue(SettingKey.WIDGET_CAMERA_ID), true);
            }
            cameraSettings.setSettingValue(key, 0);
            CameraDialogManager dialogManager = camera.appUpdateCheckManager;
            dialogManager.setDialogEnabled(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING, true);
            camera.appUpdateCheckManager.dismissCameraDialog(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING);
        }
        if (!camera.semIsResumed()) {
            return;
        } else {
            // When volume 0 reports OK, restarting the preview is enough and no dialog is shown.
            if (StorageProvider.getState(0) == StorageProvider.State.OK) {
                camera.restartPreview();
                camera.updateThumbnail();
                return;
            }
        }
        CameraDialogManager dialogManager2 = camera.appUpdateCheckManager;
        // The visibility check keeps a second storage status dialog from opening over one that is
        // already visible.
        boolean storageDialog = dialogManager2.isCameraDialogVisible(CameraDialogManager.DialogId.STORAGE_STATUS);
        if (!storageDialog) {
            camera.appUpdateCheckManager.showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
        }
    }
}
