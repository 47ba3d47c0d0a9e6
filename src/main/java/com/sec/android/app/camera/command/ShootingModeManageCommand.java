/*
 * Opens the shooting-mode management screen on the Camera activity. It does so only when preview
 * is running, the gallery is not launching, no capture is in progress, and help mode is not 203.
 * For help mode 203 it shows a toast instead.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.R;

public class ShootingModeManageCommand extends MenuCommand {
    private static final String TAG = "ExternalShootingModeManageCommand";
    private final Camera mActivityContext;

    public ShootingModeManageCommand(Camera activityContext) {
        mActivityContext = activityContext;
    }

    @Override
    public boolean execute() {
        if (mActivityContext.getEngine().isPreviewStarted() == false) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        }

        if (mActivityContext.getIsLaunchGallery() == true) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }

        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }

        // Help mode 203 is rejected with a visible toast rather than only a log line, and the
        // command returns false.
        if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
            CameraToast.makeText(mActivityContext, R.string.help_tutorial_invalid_action, 0).show();
            return false;
        }

        mActivityContext.onManageShootingModeMenuCommand();
        // The back step runs after the manage screen is requested, and only when this command sits
        // above z-order 3.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }

}
