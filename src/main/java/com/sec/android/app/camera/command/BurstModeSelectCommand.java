/*
 * Sets burst mode from a fixed command id or, when toggling, from the current setting advanced to
 * its next option, with 4500 giving 0 and 4501 giving 1. Turning burst on while the default burst
 * mode is 0 shows a help dialog instead of applying the mode directly. Preview, gallery and
 * capture checks come first, and each returns false when it fails.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class BurstModeSelectCommand extends MenuCommand {
    private static final String TAG = "BurstModeSelectCommand";
    private final Camera mActivityContext;
    private int mBurstMode;
    private int mCommandId;
    private boolean mToggle;

    public BurstModeSelectCommand(Camera activityContext, int commandid, boolean toggle) {
        mActivityContext = activityContext;
        mCommandId = commandid;
        mToggle = toggle;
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

        if (mToggle) {
            // In toggle mode the constructor's id is replaced by the current burst setting,
            // converted back to its id through the command id map under key 47.
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                            47,
                            mActivityContext.getCameraSettings().getBurstMode());
            // Step to the next option, wrapping back to the first one
            if (mCommandId++ >= 4501) {
                // Runs when the id before incrementing was 4501 or more, so 4501 wraps to 4500
                // while 4500 simply becomes 4501.
                mCommandId = 4500;
            }
            mActivityContext.onHelpPopupSelect(mCommandId);
        }

        switch (mCommandId) {
            case 4500:
                mBurstMode = 0;
                break;
            case 4501:
                mBurstMode = 1;
                break;
        }

        // For example, toggling from 4500 gives mode 1, and if getDefaultBurstMode is 0 the dialog
        // is shown and onBurstModeSelectCommand is not called here.
        if (mBurstMode == 1 && mActivityContext.getCameraSettings().getDefaultBurstMode() == 0) {
            mActivityContext.showTurnOnBurstShotHelpTextDialog(mBurstMode);
        } else {
            mActivityContext.onBurstModeSelectCommand(mBurstMode);
        }
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }

}
