/*
 * Selects the auto night detection mode either from a fixed command id or, in toggle mode, by
 * stepping from the current setting to the next option. Id 5600 becomes mode 0 and id 5601 becomes
 * mode 1, and the result goes to onAutoNightDetectionSelect with true as its second argument.
 * Nothing is applied while preview is stopped, the gallery flag is set or a capture runs.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class AutoNightDetectionSelectCommand extends MenuCommand {
    private static final String TAG = "AutoNightDetectionSelectCommand";
    private Camera mActivityContext;
    private int mCommandId;
    private boolean mToggle;
    private int mAutoNightDetectionMode;

    public AutoNightDetectionSelectCommand(Camera activityContext, int commandid, boolean toggle) {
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
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                    87,
                    mActivityContext.getCameraSettings().getAutoNightDetectionMode());
            // Step to the next option, wrapping back to the first one
            if (mCommandId++ >= 5601) {
                // Reached when the id before the increment was 5601 or more, so 5601 wraps to
                // 5600, while 5600 fails the test and the increment alone makes it 5601.
                mCommandId = 5600;
            }
            mActivityContext.onHelpPopupSelect(mCommandId);
        }

        // An id other than 5600 or 5601 matches no case and keeps the mode's earlier value, which
        // is 0 on the first run.
        switch (mCommandId) {
            case 5600:
                mAutoNightDetectionMode = 0;
                break;
            case 5601:
                mAutoNightDetectionMode = 1;
                break;
        }

        mActivityContext.onAutoNightDetectionSelect(mAutoNightDetectionMode, true);
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
