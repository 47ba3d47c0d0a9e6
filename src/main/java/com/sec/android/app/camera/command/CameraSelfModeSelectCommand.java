/*
 * Requests a self-mode change from a camera activity once it is not capturing, preview has started
 * and the gallery is not launching.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camera;

public class CameraSelfModeSelectCommand extends MenuCommand {
    private final static String TAG = "ChangeSelfModeCommand";
    private AbstractCameraActivity mActivityContext;

    public CameraSelfModeSelectCommand(AbstractCameraActivity context) {
        mActivityContext = context;
    }

    @Override
    public boolean execute() {
        // The context must be a Camera, because this cast is unchecked and comes before the other
        // checks.
        if (((Camera) mActivityContext).isCapturing()) {
            Log.v(TAG, "return isCapturing..");
            return false;
        } else if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return false;
        }

        // processBack repeats until isCaptureEnabled returns true; only then is
        // onSelfModeChangeSelected called.
        while (!mActivityContext.isCaptureEnabled()) {
            mActivityContext.processBack();
        }

        mActivityContext.onSelfModeChangeSelected();
        return true;
    }
}
