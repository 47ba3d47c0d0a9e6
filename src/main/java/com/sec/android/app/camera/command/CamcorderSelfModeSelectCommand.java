/*
 * Requests a self-mode change from a camcorder activity once it is not recording, preview has
 * started and the gallery is not launching.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camcorder;

public class CamcorderSelfModeSelectCommand extends MenuCommand {
    private final static String TAG = "ChangeSelfModeCommand";
    private AbstractCameraActivity mActivityContext;

    public CamcorderSelfModeSelectCommand(AbstractCameraActivity context) {
        mActivityContext = context;

    }

    @Override
    public boolean execute() {
        // The context must be a Camcorder, because this cast is unchecked and runs before any
        // other test.
        if (((Camcorder) mActivityContext).isRecording()) {
            Log.v(TAG, "return isRecording..");
            return false;
        } else if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return false;
        }

        // processBack is called as many times as needed until isCaptureEnabled reports true, and
        // only then is the change requested.
        while (!mActivityContext.isCaptureEnabled()) {
            mActivityContext.processBack();
        }

        mActivityContext.onSelfModeChangeSelected();
        return true;
    }
}
