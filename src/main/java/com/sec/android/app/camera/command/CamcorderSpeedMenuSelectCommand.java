/*
 * Maps a camcorder speed menu id to a signed speed step and passes it to the activity when preview
 * is running and the gallery is not launching. With mZOrder above 2 it then calls processBack.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;

public class CamcorderSpeedMenuSelectCommand extends MenuCommand {
    private final static String TAG = "CamcorderSpeedMenuSelectCommand";
    private AbstractCameraActivity mActivityContext;
    private int mSpeed;

    public CamcorderSpeedMenuSelectCommand(AbstractCameraActivity context, int commandid) {
        mActivityContext = context;

        // Ids 2400 to 2403 give 0 to 3, and 2404 to 2406 give -1 to -3, so 2405 yields -2; any
        // other id leaves mSpeed at its default 0.
        switch (commandid) {
            case 2400:
                mSpeed = 0;
                break;
            case 2401:
                mSpeed = 1;
                break;
            case 2402:
                mSpeed = 2;
                break;
            case 2403:
                mSpeed = 3;
                break;
            case 2404:
                mSpeed = -1;
                break;
            case 2405:
                mSpeed = -2;
                break;
            case 2406:
                mSpeed = -3;
                break;
        }
    }

    @Override
    public boolean execute() {
        if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return false;
        }
        mActivityContext.onCamcorderSpeedMenuSelect(mSpeed);

        // mZOrder comes from MenuCommand, and only values above 2 trigger the extra processBack.
        if (mZOrder > 2)
            mActivityContext.processBack();
        return true;
    }
}
