/*
 * Toggles the dual camera mode between 0 and 1 when a menu command fires. execute refuses while
 * the engine is capturing or recording, before preview has started, or while the gallery is being
 * launched, and returns false in those cases. Otherwise it backs out of menus until capture is
 * enabled, flips the current mode read from camera settings and passes the new value to the Camera
 * activity's onDualModeSelected.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class DualModeSelectCommand extends MenuCommand {
    private static final String TAG = "DualModeSelectCommand";
    private final Camera mActivityContext;
    private int mDualMode;

    public DualModeSelectCommand(Camera activity_context) {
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
                // close open menus until capturing is possible again
                while (!mActivityContext.isCaptureEnabled()) {
                    // The loop ends only when isCaptureEnabled turns true, so each round of
                    // processBack must eventually make capture possible.
                    mActivityContext.processBack();
                }

                // Setting 0 gives 1 and 1 gives 0; any other value leaves mDualMode as it was,
                // which is 0 on the first run.
                switch (mActivityContext.getCameraSettings().getDualMode()) {
                case 0:
                    mDualMode = 1;
                    break;
                case 1:
                    mDualMode = 0;
                    break;
                }

                mActivityContext.onDualModeSelected(mDualMode);
                ret = true;
            }
        }
        return ret;
    }
}
