/*
 * Maps ids 1703, 1704 and 1705 to camcorder quality 0, 1 and 2 in the constructor, and on execute
 * passes the value to onCamcorderQualityMenuSelect. Any other id leaves quality at 0, the same
 * value 1703 gives. Only preview and gallery state are checked before applying, so a capture in
 * progress does not block it.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CamcorderQualityMenuSelectCommand extends MenuCommand {
    private static final String TAG = "CamcorderQualityMenuSelectCommand";
    private final Camera mActivityContext;
    private int mQuality;

    public CamcorderQualityMenuSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;

        switch (commandid) {
            case 1703:
                mQuality = 0;
                break;

            case 1704:
                mQuality = 1;
                break;

            case 1705:
                mQuality = 2;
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
        }

        mActivityContext.onCamcorderQualityMenuSelect(mQuality);
        // processBack follows only when the inherited mZOrder is greater than 3.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
