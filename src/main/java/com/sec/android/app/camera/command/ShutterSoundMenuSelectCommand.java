/*
 * Turns a shutter sound menu command id into a value and passes it to the Camera activity when
 * nothing is being captured, preview is running and no gallery launch is pending.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class ShutterSoundMenuSelectCommand extends MenuCommand {

    private static final String TAG = "ShutterSoundMenuSelect";

    private final Camera mActivityContext;
    private int mShutterSound;

    public ShutterSoundMenuSelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // 2100 gives 0 and 2101 gives 1; any other id leaves the default 0, the same as 2100.
        switch (commandid) {
            case 2100:
                mShutterSound = 0;
                break;
            case 2101:
                mShutterSound = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;

           // The capture check comes first, and each guard only logs and leaves ret false.
           if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
                Log.secV(TAG, "return getIsLaunchGallery..");
        } else {
                mActivityContext.onShutterSoundMenuSelect(mShutterSound);
                // processBack follows the change only when mZOrder is above 3.
                if(mZOrder > 3)
                    mActivityContext.processBack();
                ret = true;
        }
        return ret;
    }

}
