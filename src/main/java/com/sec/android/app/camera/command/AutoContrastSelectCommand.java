/*
 * Maps command id 1500 or 1501 to an auto contrast value of 0 or 1, and on execute passes it to
 * the Camera activity's onAutocontrastSelect. An unlisted id leaves the value at 0. On top of the
 * preview and gallery checks, execute also checks for a capture in progress, and it returns false
 * at the first check that fails.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class AutoContrastSelectCommand extends MenuCommand {
    private static final String TAG = "AutoContrastSelectCommand";
    private final Camera mActivityContext;
    private int mAutoContrast;

    public AutoContrastSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;
        Log.secV(TAG, "commandid.." + commandid);
        switch (commandid) {
            case 1500:
                mAutoContrast = 0;
                break;
            case 1501:
                mAutoContrast = 1;
                break;
        }
    }

    @Override
    public boolean execute() {
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }

        mActivityContext.onAutocontrastSelect(mAutoContrast);
        // After applying, processBack runs only when the inherited mZOrder is greater than 3, and
        // true is returned either way.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
