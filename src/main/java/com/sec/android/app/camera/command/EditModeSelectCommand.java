/*
 * Forwards an edit mode request to the Camera activity's onEditModeSelectCommand once the engine
 * is idle. The checks run in order: capturing, recording, preview not started, then gallery
 * launching. The first that holds logs a reason and makes execute return false. Only when none
 * holds does it call the activity and return true.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class EditModeSelectCommand extends MenuCommand {
    private static final String TAG = "EditModeSelectCommand";
    private final Camera mActivityContext;

    public EditModeSelectCommand(Camera activity_context) {
        mActivityContext = activity_context;
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
        } else if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else {
            if (mActivityContext.getIsLaunchGallery()) {
                Log.secV(TAG, "return getIsLaunchGallery..");
            } else {
                mActivityContext.onEditModeSelectCommand();
                ret = true;
            }
        }
        return ret;
    }
}
