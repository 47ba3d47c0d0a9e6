/*
 * Handles the storage-full dialog buttons by opening a storage tool. A non-zero action opens the
 * Smart Manager dashboard in the package taken from the feature configuration. Zero sends the
 * MyFiles storage-analysis intent with no package. A missing target activity is only logged.
 */
package camera.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.feature.CameraFeatures;
import app.feature2.CameraFeatureKey;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;

public final class StorageFullClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects storage analysis; any other value selects the dashboard.
     */
    public final int action;
    public final CameraDialogFragment fragment;

    public StorageFullClickListener(CameraDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.action != 0) {
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.sm.ACTION_DASHBOARD");
            intent.setPackage(CameraFeatures.getStringValue(CameraFeatureKey.SMART_MANAGER_PACKAGE_NAME));
            try {
                this.fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("CameraDialog", "OnSmartManagerButtonClickListener - Activity is not found");
            }
            // Sent even when startActivity failed, since it comes after the try block.
            SaLogUtil.sendSaLogForDialog(SaLogScreenId.DIALOG_MEMORY_FULL, SaLogEventId.POSITIVE_DIALOG_MEMORY_FULL_SMART_MANAGER);
            return;
        }
        Intent intent = new Intent("com.sec.android.app.myfiles.RUN_STORAGE_ANALYSIS");
        try {
            this.fragment.startActivity(intent);
            // Unlike the dashboard branch, this event is sent only when the activity actually
            // started.
            SaLogUtil.sendSaLogForDialog(SaLogScreenId.DIALOG_MEMORY_FULL_NOT_SUPPORTED_SMART_MANAGER, SaLogEventId.POSITIVE_DIALOG_MEMORY_FULL_NOT_SUPPORTED_SMART_MANAGER);
        } catch (ActivityNotFoundException e) {
            Log.e("CameraDialog", "OnAnalyzeStorageClickListener - Activity is not found");
        }
    }
}
