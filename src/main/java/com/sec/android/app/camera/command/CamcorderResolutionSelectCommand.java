/*
 * Translates a camcorder resolution menu id into the resolution value passed to
 * onCamcorderResolutionMenuSelect when the command runs. The table is not in id order: for
 * example, 2400 gives 13, 2401 gives 31 and 2402 gives 14. execute returns false first if preview
 * is stopped, then if the gallery flag is set, then if a capture is running.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CamcorderResolutionSelectCommand extends MenuCommand {
    private static final String TAG = "ResolutionSelectCommand";
    private final Camera mActivityContext;
    private int mResolution;

    public CamcorderResolutionSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;

        // Ids 2400 to 2411 are listed except 2404, and 2404 or any id outside the table leaves
        // mResolution at 0, a value that no listed id produces.
        switch (commandid) {
            case 2400:
                mResolution = 13;
                break;

            case 2401:
                mResolution = 31;
                break;

            case 2402:
                mResolution = 14;
                break;

            case 2403:
                mResolution = 34;
                break;

            case 2405:
                mResolution = 15;
                break;

            case 2406:
                mResolution = 11;
                break;

            case 2407:
                mResolution = 16;
                break;

            case 2408:
                mResolution = 18;
                break;

            case 2409:
                mResolution = 19;
                break;

            case 2410:
                mResolution = 40;
                break;

            case 2411:
                mResolution = 41;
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
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }

        mActivityContext.onCamcorderResolutionMenuSelect(mResolution);
        // True is returned whether or not processBack is called for an mZOrder above 3.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
