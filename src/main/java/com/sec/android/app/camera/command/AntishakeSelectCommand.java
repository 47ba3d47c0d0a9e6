/*
 * Turns an anti-shake menu choice into an on/off value and hands it to the activity. The
 * constructor maps the command id once. execute refuses while a Camera is capturing, before
 * preview starts, or while the gallery is launching; otherwise it applies the value.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camera;

public class AntishakeSelectCommand extends MenuCommand {
    private final static String TAG = "AntiShakeModeSelectCommand";
    private AbstractCameraActivity mActivityContext;
    private int mAntiShake;

    public AntishakeSelectCommand(AbstractCameraActivity context, int commandid) {
        mActivityContext = context;

        // Ids 1400 and 1402 give 0, and 1401 and 1403 give 1; any other id leaves mAntiShake at
        // its default 0.
        switch (commandid) {
            case 1400:
            case 1402:
                mAntiShake = 0;
                break;
            case 1401:
            case 1403:
                mAntiShake = 1;
                break;
        }
    }

    @Override
    public boolean execute() {
        if ((mActivityContext instanceof Camera) && ((Camera) mActivityContext).isCapturing()) {
            Log.v(TAG, "return isCapturing..");
            return false;
        } else if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return false;
        }

        mActivityContext.onAntishakeSelect(mAntiShake);

        if (mZOrder > 2)
            mActivityContext.processBack();
        return true;
    }
}
