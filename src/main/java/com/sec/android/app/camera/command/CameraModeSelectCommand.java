/*
 * Asks the Camera activity to change camera mode through onCameraModeChangeSelected, and takes no
 * command id. execute returns false while capturing, while recording, when preview is not started,
 * or when the gallery flag is set.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CameraModeSelectCommand extends MenuCommand {
   private static final String TAG = "CameraModeSelectCommand";
   private final Camera mActivityContext;

    public CameraModeSelectCommand(Camera activityContext) {
        mActivityContext = activityContext;
    }

    @Override
    public boolean execute() {
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }
        if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
            return false;
        }
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        }
        if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }

        // processBack is called as many times as needed until isCaptureEnabled returns true, and
        // only then is the mode change requested.
        while (!mActivityContext.isCaptureEnabled()) {
            mActivityContext.processBack();
        }
        mActivityContext.onCameraModeChangeSelected();
        return true;
    }
}
