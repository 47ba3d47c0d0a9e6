/*
 * Converts an effect recorder menu id into an effect type and applies it through the activity.
 * execute refuses before preview starts, while the gallery is launching, or while a Camera is
 * capturing. The capture test applies only when the context is a Camera, so other activities skip
 * it.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camera;

public class EffectRecorderMenuSelectCommand extends MenuCommand {
    private final static String TAG = "EffectCamcorderMenuSelectCommand";
    private AbstractCameraActivity mActivityContext;
    private int mEffectType;

    public EffectRecorderMenuSelectCommand(AbstractCameraActivity context, int commandid) {
        mActivityContext = context;

        // Ids 4400 to 4406 map to 0 to 6 by subtracting 4400, so 4403 gives 3; any other id falls
        // to the explicit default of 0.
        switch (commandid) {
            case 4400:
                mEffectType = 0;
                break;
            case 4401:
                mEffectType = 1;
                break;
            case 4402:
                mEffectType = 2;
                break;
            case 4403:
                mEffectType = 3;
                break;
            case 4404:
                mEffectType = 4;
                break;
            case 4405:
                mEffectType = 5;
                break;
            case 4406:
                mEffectType = 6;
                break;
            default:
                mEffectType = 0;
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
        } else if ((mActivityContext instanceof Camera) && ((Camera) mActivityContext).isCapturing()) {
            Log.v(TAG, "return isCapturing..");
            return false;
        }

        mActivityContext.onEffectRecorderMenuSelectCommand(mEffectType);

        // After the effect is applied, an mZOrder above 2 also calls processBack on the activity.
        if (mZOrder > 2)
            mActivityContext.processBack();
        return true;
    }
}
