/*
 * Applies a sound-shot mode chosen from the menu to the Camera activity. The mode is fixed in the
 * constructor from the command id, and execute applies it only when preview is running, the
 * gallery is not launching, and no capture is in progress.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class SoundShotMenuSelectCommand extends MenuCommand {
    private static final String TAG = "StoryShotMenuSelectCommand";
    private final Camera mActivityContext;
    private int mStoryShotMode;

    public SoundShotMenuSelectCommand(Camera activityContext, int commandId) {
        mActivityContext = activityContext;
        // Only ids 5200 and 5201 set a mode; any other id leaves mStoryShotMode at 0.
        switch (commandId) {
            case 5200:
                mStoryShotMode = 0;
                break;
            case 5201:
                mStoryShotMode = 1;
                break;
        }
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

        // The previous mode is read before onSoundShotMenuSelect runs, so it can be compared with
        // the newly chosen one.
        int previousStoryMode = mActivityContext.getCameraSettings().getSoundShotMode();
        mActivityContext.onSoundShotMenuSelect(mStoryShotMode);
        // Reselecting the current mode backs out when capture is disabled and returns true. When
        // capture is enabled it returns false, although onSoundShotMenuSelect has already been
        // called.
        if (previousStoryMode == mStoryShotMode) {
            if (!mActivityContext.isCaptureEnabled()) {
                mActivityContext.processBack();
            } else {
                return false;
            }
        }
        return true;
    }
}
