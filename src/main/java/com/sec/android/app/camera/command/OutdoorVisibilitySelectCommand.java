/*
 * Turns an outdoor visibility menu command id into a value and passes it to the Camera activity,
 * but only when preview is running, no gallery launch is pending and nothing is being captured.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class OutdoorVisibilitySelectCommand extends MenuCommand {

    private static final String TAG = "OutdoorVisibilitySelectCommand";

    private final Camera mActivityContext;
    private int mOutdoorVisibility;

    public OutdoorVisibilitySelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // 3400 gives 0 and 3401 gives 1; any other id leaves the field at its default 0, the same
        // result as 3400.
        switch (commandid) {
            case 3400:
                mOutdoorVisibility = 0;
                break;
            case 3401:
                mOutdoorVisibility = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {
            mActivityContext.onOutdoorVisibilitySelect(mOutdoorVisibility);
            // processBack runs only when mZOrder is above 3; either way ret is true once the value
            // has been applied.
            if(mZOrder > 3)
                mActivityContext.processBack();
            ret = true;
        }
        return ret;
    }

}
