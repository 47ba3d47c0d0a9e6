/*
 * Applies a white balance choice: the constructor maps a menu id to a value, and execute passes it
 * to onWhiteBalanceMenuSelect only when preview is running, the gallery is not launching and no
 * capture is in progress.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class WhiteBalanceMenuSelectCommand extends MenuCommand {
    private static final String TAG = "WhiteBalanceMenuSelectCommand";
    private final Camera mActivityContext;
    private int mWB;

    public WhiteBalanceMenuSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;
        // Ids 900 through 906 map to 0 through 6 by subtracting 900, so 904 gives 4; any other id
        // leaves mWB at 0.
        switch (commandid) {
            case 900:
                mWB = 0;
                break;
            case 901:
                mWB = 1;
                break;
            case 902:
                mWB = 2;
                break;
            case 903:
                mWB = 3;
                break;
            case 904:
                mWB = 4;
                break;
            case 905:
                mWB = 5;
                break;
            case 906:
                mWB = 6;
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
            mActivityContext.onWhiteBalanceMenuSelect(mWB);
            // When the inherited mZOrder is above 3, processBack also runs after the value is
            // applied.
            if (mZOrder > 3)
                mActivityContext.processBack();
            result = true;
        }
        return result;
    }
}
