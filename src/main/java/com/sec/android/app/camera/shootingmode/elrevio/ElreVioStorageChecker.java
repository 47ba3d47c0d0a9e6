/*
 * Checks the storage state for this mode and decides whether capture may go on. Low space shows a
 * short toast but still allows it, while an error or critical state raises the storage-status
 * dialog and blocks. The settings object is fetched once in the constructor and read on each
 * check.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.StorageProvider;

class ElreVioStorageChecker {
    private static final String TAG = "ElreVioStorageChecker";
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    public ElreVioStorageChecker(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    public boolean checkStorageStatus() {
        Log.v(TAG, "checkStorageStatus start");
        // The state is computed from the storage setting currently chosen, so each call reflects a
        // change of storage location.
        StorageProvider.State state = StorageProvider.getStorageStatusForElreVio(mCameraSettings.get(CameraSettings.Key.STORAGE));
        Log.v(TAG, "checkStorageStatus end : " + state);

        switch (state) {
            case LOW: {
                Toast.makeText(mCameraContext.getApplicationContext(), R.string.single_take_photo_low_memory_toast, Toast.LENGTH_SHORT).show();
                return true;
            }
            // ERROR has no return, so it falls through to CRITICAL and both show the dialog and
            // return false.
            case ERROR: {
                // continue below
            }
            case CRITICAL: {
                CameraDialogManager cameraDialogManager = mCameraContext.getCameraDialogManager();
                // If the dialog is already visible, it is not requested again on repeated checks.
                if (!cameraDialogManager.isCameraDialogVisible(CameraDialogManager.DialogId.STORAGE_STATUS)) {
                    mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
                }

                return false;
            }
            // Any other state lets the caller proceed without a message.
            default: {
                return true;
            }
        }
    }
}
