/*
 * Switches the view mode between two values and passes the result to the Camera activity. execute
 * logs entry and refuses to run during capture, before preview, or while the gallery is launching.
 * It then closes the menu when it is at depth 3. In toggle mode it derives the next id from the
 * current view mode.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class ViewModeSelectCommand extends MenuCommand {
    private static final String TAG = "FullPreviewSelectCommand";
    private int mCommandId;
    private boolean mToggle;
    private final Camera mActivityContext;
    private int mViewMode;

    public ViewModeSelectCommand(Camera activityContext, int commandId, boolean toggle) {
        mActivityContext = activityContext;
        mCommandId = commandId;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        Log.secV(TAG, "<fullview> execute");
        if (mActivityContext.getEngine().isCapturing() == true) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        } else if (mActivityContext.getEngine().isPreviewStarted() == false) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery() == true) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }

        // Only a menu depth of exactly 3 causes a back step before the mode changes.
        if (mActivityContext.getDepth() == 3) {
            mActivityContext.processBack();
        }

        if (mToggle) {
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                    312, mActivityContext.getCameraSettings().getViewMode());
            // Compares the current id, then steps on to the next one
            if (mCommandId++ >= 1601) {
                // Worked case: a current id of 1600 fails the check and becomes 1601. An id of
                // 1601 or higher is reset to 1600, so toggling alternates between view modes 0 and
                // 1.
                mCommandId = 1600;
            }
        }

        // Ids other than 1600 and 1601 leave mViewMode at its earlier value, which is 0 on a fresh
        // command.
        switch (mCommandId) {
            case 1600:
                mViewMode = 0;
                break;
            case 1601:
                mViewMode = 1;
                break;
        }

        mActivityContext.onViewModeSelectCommand(mViewMode);
        return true;
    }

}
