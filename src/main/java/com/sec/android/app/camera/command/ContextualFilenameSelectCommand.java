/*
 * Maps ids 4600 and 4601 to a contextual filename value of 0 or 1, and applies it through
 * onContextualFilenameSelect when run. Any other id leaves the value at 0.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class ContextualFilenameSelectCommand extends MenuCommand {
    private static final String TAG = "ContextualFilenameSelectCommand";
    private final Camera mActivityContext;
    private int mContextualFilename;

    public ContextualFilenameSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;

        switch (commandid) {
            case 4600:
                mContextualFilename = 0;
                break;
            case 4601:
                mContextualFilename = 1;
                break;
        }
    }

    @Override
    public boolean execute() {
        // The preview, gallery and capture checks run in that order, and each failure logs and
        // returns false before anything is applied.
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

        mActivityContext.onContextualFilenameSelect(mContextualFilename);
        // processBack follows only when the inherited mZOrder is above 3.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
