/*
 * Applies one of three fast motion speeds, 0 to 2, chosen at construction from command ids 6003 to
 * 6005. Unlike the other commands here, execute does not check for capture. It needs only a
 * started preview and no gallery launch, then calls onFastMotionSpeedSelect and backs out when
 * mZOrder exceeds 3.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class FastMotionSpeedSelectCommand extends MenuCommand {
    private final static String TAG = "FastMotionSpeedSelectCommand";
    private final Camera mActivityContext;
    private int mFastMotionSpeed;

    public FastMotionSpeedSelectCommand(Camera activity_context, int commandid) {
        mActivityContext = activity_context;
        // Any other id leaves mFastMotionSpeed at 0, the value for 6003.
        switch (commandid) {
        case 6003:
            mFastMotionSpeed = 0;
            break;

        case 6004:
            mFastMotionSpeed = 1;
            break;

        case 6005:
            mFastMotionSpeed = 2;
            break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else {
            mActivityContext.onFastMotionSpeedSelect(mFastMotionSpeed);
            if (mZOrder > 3) {
                mActivityContext.processBack();
            }
            ret = true;
        }
        return ret;
    }
}
