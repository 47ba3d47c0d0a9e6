/*
 * Maps ids 1700, 1701 and 1702 to camera quality 0, 1 and 2, and applies the value through
 * onCameraQualityMenuSelect on execute. An unlisted id leaves quality at 0, which 1700 also gives.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CameraQualityMenuSelectCommand extends MenuCommand {
    private static final String TAG = "CameraQualityMenuSelectCommand";
    private final Camera mActivityContext;
    private int mQuality;

    public CameraQualityMenuSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;

        switch (commandid) {
            case 1700:
                mQuality = 0;
                break;

            case 1701:
                mQuality = 1;
                break;

            case 1702:
                mQuality = 2;
                break;
        }
    }

    @Override
    public boolean execute() {
        // The checks run capture first, then preview, then gallery, and any failing check returns
        // false with nothing applied.
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        }
        if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }

        mActivityContext.onCameraQualityMenuSelect(mQuality);
        // processBack is called after applying only when the inherited mZOrder is above 3.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
