/*
 * Cycles the flash mode from 0 to 1 to 2 and back to 0 for the easy camera flash menu, ignoring
 * the command id passed in. execute applies the next mode through onFlashModeMenuSelect only when
 * preview has started, the gallery is not launching and no capture is running; otherwise it
 * returns false.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class EasyCameraFlashMenuSelectCommand extends MenuCommand {
    private static final String TAG = "EasyCameraFlashMenuSelectCommand";
    private final Camera mActivityContext;
    private int mFlashMode;

    public EasyCameraFlashMenuSelectCommand(Camera activity_context, int commandid) {
        mActivityContext = activity_context;
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {

            // cycle through the flash modes
            switch (mActivityContext.getCameraSettings().getFlashMode()) {
            case 0:
                mFlashMode = 1;
                break;
            case 1:
                mFlashMode = 2;
                break;
            case 2:
                mFlashMode = 0;
                break;
            // A current mode outside 0 to 2 hits the default and reapplies the previous
            // mFlashMode, which is 0 on the first run.
            default:
                break;
            }

            mActivityContext.onFlashModeMenuSelect(mFlashMode);
            // When mZOrder exceeds 3, the menu is also backed out of through processBack.
            if (mZOrder > 3) {
                mActivityContext.processBack();
            }
            ret = true;
        }
        return ret;
    }

}
