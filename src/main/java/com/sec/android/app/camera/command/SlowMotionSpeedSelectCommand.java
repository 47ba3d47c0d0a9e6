/*
 * Turns a slow motion speed menu command id into a speed value and passes it to the Camera
 * activity when preview is running and no gallery launch is pending.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class SlowMotionSpeedSelectCommand extends MenuCommand {

    private static final String TAG = "SlowMotionSpeedSelectCommand";

    private final Camera mActivityContext;
    private int mSlowMotionSpeed;

    public SlowMotionSpeedSelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // 6000 through 6002 map to 0 through 2 by subtracting 6000; any other id leaves 0, the
        // same as 6000.
        switch (commandid) {
            case 6000:
                mSlowMotionSpeed = 0;
                break;
            case 6001:
                mSlowMotionSpeed = 1;
                break;
            case 6002:
                mSlowMotionSpeed = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;

             // Only two guards apply, with no capture check, so the speed can change while the
             // engine is busy.
             if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
                Log.secV(TAG, "return getIsLaunchGallery..");
        } else {
                mActivityContext.onSlowMotionSpeedSelect(mSlowMotionSpeed);
                // processBack follows only when mZOrder is above 3.
                if(mZOrder > 3)
                    mActivityContext.processBack();
                ret = true;
        }
        return ret;
    }

}
