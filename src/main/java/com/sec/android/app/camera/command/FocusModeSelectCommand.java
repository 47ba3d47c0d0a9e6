/*
 * Sets the focus mode, 0 to 3, chosen in the constructor from command ids 700 to 703. execute
 * returns false while capturing, before preview starts or while the gallery launches. Otherwise it
 * applies the mode through onFocusModeMenuSelect and backs out when mZOrder exceeds 3.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class FocusModeSelectCommand extends MenuCommand {
    private static final String TAG = "FocusModeSelectCommand";
    private final Camera mActivityContext;
    private int mFocusMode;

    public FocusModeSelectCommand(Camera activity_context, int commandid) {
        mActivityContext = activity_context;
        // An unlisted id leaves mFocusMode at 0, as 700 would.
        switch (commandid) {
        case 700:
            mFocusMode = 0;
            break;
        case 701:
            mFocusMode = 1;
            break;
        case 702:
            mFocusMode = 2;
            break;
        case 703:
            mFocusMode = 3;
            break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else {
            if (mActivityContext.getIsLaunchGallery()) {
                Log.secV(TAG, "return getIsLaunchGallery..");
            } else {
                // hideFaceRect runs before every mode except 3 (id 703); choosing 3 leaves the
                // face rectangle as it is.
                if (mFocusMode != 3) {
                    mActivityContext.hideFaceRect();
                }
                mActivityContext.onFocusModeMenuSelect(mFocusMode);
                if (mZOrder > 3) {
                    mActivityContext.processBack();
                }
                ret = true;
            }
        }
        return ret;
    }
}
