/*
 * Sets touch-to-capture to one of two values, taken either from the constructor's id or, when
 * toggle is set, from the id after the current setting. Capture state is checked before preview
 * and gallery; if any check fails, execute logs and returns false.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class TouchToCaptureMenuSelectCommand extends MenuCommand {
    private static final String TAG = "TouchToCaptureMenuSelectCommand";
    private final Camera mActivityContext;
    private int mTouchToCapture;
    private int mCommandId;
    private boolean mToggle;

    public TouchToCaptureMenuSelectCommand(Camera activityContext, int commandid, boolean toggle) {
        mActivityContext = activityContext;
        mCommandId = commandid;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        boolean result = false;

        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else {
            if (mToggle) {
                // In toggle mode the passed id is discarded and the current setting's id is
                // advanced: 6300 becomes 6301, and 6301 becomes 6302, which wraps back to 6300.
                mCommandId = mActivityContext.getCommandIdMap().getCommandId(90, mActivityContext.getCameraSettings().getTouchToCapture());
                mCommandId = mCommandId + 1;
                // wrap around to the first option after the last one
                if (mCommandId >= 6302) {
                    mCommandId = 6300;
                }
                // Only the toggle path notifies the help popup, passing the new id.
                mActivityContext.onHelpPopupSelect(mCommandId);
            }
            // An id other than 6300 or 6301 keeps the value from an earlier execute, or 0 on the
            // first.
            switch (mCommandId) {
                case 6300:
                    mTouchToCapture = 0;
                    break;
                case 6301:
                    mTouchToCapture = 1;
                    break;
            }
            mActivityContext.onTouchToCaptureMenuSelect(mTouchToCapture);
            if (mZOrder > 3)
                mActivityContext.processBack();
            result = true;
        }
        return result;
    }
}
