/*
 * Switches the side-touch setting between two modes and passes the result to the Camera activity.
 * execute refuses to run during capture, before preview, or while the gallery is launching. It
 * then closes the menu if it is at depth 3. In toggle mode it derives the next id from the current
 * side-touch setting. It then maps the id to mode 0 or 1.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class SideTouchCommand extends MenuCommand {
    private static final String TAG = "SideTouchCommand";
    private int mCommandId;
    private boolean mToggle;
    private final Camera mActivityContext;
    private int mSideTouchMode;

    public SideTouchCommand(Camera activityContext, int commandId, boolean toggle) {
        mActivityContext = activityContext;
        mCommandId = commandId;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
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

        // Only depth 3 triggers a back step; other depths leave the menus open.
        if (mActivityContext.getDepth() == 3) {
            mActivityContext.processBack();
        }

        if (mToggle) {
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(112, mActivityContext.getCameraSettings()
                    .getSideTouchMode());
            // Compares the current id, then steps on to the next one
            if (mCommandId++ >= 6701) {
                // Worked case: a current id of 6700 fails the check and becomes 6701. An id of
                // 6701 or higher is reset to 6700, so toggling alternates between the two modes.
                mCommandId = 6700;
            }
        }
        // An unmatched id leaves mSideTouchMode at its earlier value, which is 0 on a fresh
        // command.
        switch (mCommandId) {
            case 6700:
                mSideTouchMode = 0;
                break;
            case 6701:
                mSideTouchMode = 1;
                break;
        }

        mActivityContext.onSideTouchModeSelectCommand(mSideTouchMode);
        return true;
    }
}
