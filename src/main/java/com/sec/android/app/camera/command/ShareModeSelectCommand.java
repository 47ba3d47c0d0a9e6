/*
 * Turns a share mode menu command id into a share mode value and passes it to the Camera activity
 * when preview is running, no gallery launch is pending and nothing is being captured.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class ShareModeSelectCommand extends MenuCommand {

    private static final String TAG = "ShareModeSelectCommand";

    private Camera mActivityContext;
    private int mShareMode;

    public ShareModeSelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // 4000 through 4005 map to 0 through 5 by subtracting 4000; any other id leaves the
        // default 0, the same as 4000.
        switch (commandid) {
            case 4000:
                mShareMode = 0;
                break;
            case 4001:
                mShareMode = 1;
                break;
            case 4002:
                mShareMode = 2;
                break;
            case 4003:
                mShareMode = 3;
                break;
            case 4004:
                mShareMode = 4;
                break;
            case 4005:
                mShareMode = 5;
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
            // The chosen value is logged before it is handed off, so the log shows 0 even when it
            // came from an unknown id.
            Log.secV(TAG, "on ShareMode Select:"+mShareMode);
            mActivityContext.onShareModeSelect(mShareMode);
            // processBack follows only when mZOrder is above 3; ret is true either way.
            if (mZOrder > 3)
                mActivityContext.processBack();
            ret = true;
        }
        return ret;
    }
}
