/*
 * Applies a story shot choice: the constructor turns a menu id into a mode number, and execute
 * passes it to onSoundShotMenuSelect. This happens only once preview has started, the gallery is
 * not launching and no capture is running; if any check fails, execute logs and returns false.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class StoryShotMenuSelectCommand extends MenuCommand {
    private static final String TAG = "StoryShotMenuSelectCommand";
    private final Camera mActivityContext;
    private int mStoryShotMode;

    public StoryShotMenuSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;
        // Ids 5200, 5201 and 5202 map to modes 0, 1 and 2; any other id leaves mStoryShotMode at
        // its default 0.
        switch (commandid) {
            case 5200:
                mStoryShotMode = 0;
                break;
            case 5201:
                mStoryShotMode = 1;
                break;
            case 5202:
                mStoryShotMode = 2;
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean result = false;

        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {
            int currentSoundMode;

            // Read before onSoundShotMenuSelect so the comparison below sees the setting from
            // before this selection.
            currentSoundMode = mActivityContext.getCameraSettings().getSoundShotMode();
            mActivityContext.onSoundShotMenuSelect(mStoryShotMode);
            // Reselecting the current mode returns false while capture is enabled, and otherwise
            // calls processBack and returns true; a different mode returns true without
            // processBack.
            if (currentSoundMode == mStoryShotMode) {
                if (mActivityContext.isCaptureEnabled())
                    return result;

                mActivityContext.processBack();
            }
            result = true;
        }
        return result;
    }
}
