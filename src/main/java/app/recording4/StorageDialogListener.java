/*
 * Reacts to the USB storage location change dialog for a recording presenter and ignores every
 * other dialog type. When the dialog is shown, the listener turns on saving videos to external
 * storage and then chooses how to continue. When it is confirmed, the listener detaches itself
 * from the dialog manager and disables that dialog through the activity's appUpdateCheckManager.
 */
package app.recording4;

import app.camera.settings.SettingKey;
import app.camera.settings.DialogListener;
import app.camera.settings.DialogType2;

import app.camera2.StorageProvider;

import app.camera.dialog.CameraDialogManager;

import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.Camera;

public final class StorageDialogListener implements DialogListener {
    public final AbstractRecordingModePresenter presenter;

    public StorageDialogListener(AbstractRecordingModePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDialogConfirmed(DialogType2 dialogType) {
        if (dialogType == DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG) {
            Camera activity = (Camera) this.presenter.activity;
            // The listener removes itself from inside its own callback, so later confirmations do
            // not reach it.
            CameraDialogManager.removeListener(this);
            activity.appUpdateCheckManager.setDialogEnabled(DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG, false);
        }
    }

    @Override
    public final void onDialogShown(DialogType2 dialogType) {
        if (dialogType == DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG) {
            AbstractRecordingModePresenter presenter = this.presenter;
            ((CameraSettings) presenter.settings).setSettingValue(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, 1);
            // Three outcomes follow. If the change is available and storage type 2 is available,
            // the USB change is handled. If the change is available but that storage is not,
            // external storage is checked. If the change is not available, the all-file-access
            // permission dialog is shown.
            if (presenter.isUsbStorageLocationChangeAvailable()) {
                if (StorageProvider.isAvailable(2, presenter.activity.getApplicationContext())) {
                    presenter.handleUsbStorageChange();
                    return;
                } else {
                    presenter.checkExternalStorage();
                    return;
                }
            }
            presenter.showUsbStorageAllFileAccessPermissionDialog();
        }
    }
}
