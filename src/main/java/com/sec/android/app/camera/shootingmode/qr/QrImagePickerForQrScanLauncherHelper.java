/*
 * Wraps an activity result launcher for an image picker used by QR scanning and forwards each
 * result to a listener set later. The launcher is registered once, in the constructor, on the
 * activity taken from the CameraContext. Callers fetch it to start the picker and set the listener
 * to receive the ActivityResult. A result that arrives while no listener is set is logged and
 * dropped.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.sec.android.app.camera.interfaces.CameraContext;

public class QrImagePickerForQrScanLauncherHelper {
    private static final String TAG = "QrImagePickerForQrScanLauncherHelper";
    private final ActivityResultLauncher<Intent> mImagePickerForQrScanLauncher;
    private ActivityResultCallback<ActivityResult> mActivityResultCallback;

    public QrImagePickerForQrScanLauncherHelper(CameraContext cameraContext) {
        // AndroidX requires registering before the activity reaches STARTED, so this helper has to
        // be constructed early in the activity's life.
        mImagePickerForQrScanLauncher = cameraContext.getActivity().registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    onImagePickerResult(activityResult);
                });
    }

    private void handleImagePickerForQrScan(ActivityResult activityResult) {
        // The listener may be set after registration or not at all, so it is checked at delivery
        // time.
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(activityResult);
        } else {
            Log.e(TAG, "handleImagePickerForQrScan : mActivityResultListener is null");
        }
    }

    private void onImagePickerResult(ActivityResult activityResult) {
        Log.i(TAG, "mImagePickerForQrScanLauncher onActivityResult : requestCode=" + activityResult.getResultCode() + ", " + activityResult);
        handleImagePickerForQrScan(activityResult);
    }

    public ActivityResultLauncher<Intent> getImagePickerForQrScanLauncher() {
        return mImagePickerForQrScanLauncher;
    }

    /**
     * Replaces any earlier listener; passing null makes later results only be logged.
     */
    public void setActivityResultListener(ActivityResultCallback<ActivityResult> activityResultCallback) {
        mActivityResultCallback = activityResultCallback;
    }
}
