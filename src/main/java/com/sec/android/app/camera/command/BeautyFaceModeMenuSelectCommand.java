/*
 * Flips the beauty face mode between 0 and 1 based on the current camera setting, and passes the
 * new value to onBeautyFaceModeMenuSelect. The constructor's command id is not used. execute
 * checks capturing, recording, an unstarted preview and the gallery flag in that order, and
 * returns false at the first one that holds.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class BeautyFaceModeMenuSelectCommand extends MenuCommand {
    private static final String TAG = "BeautyFaceModeMenuSelectCommand";
    private final Camera mActivityContext;
    private int mBeautyFaceMode;

    public BeautyFaceModeMenuSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;
    }

    @Override
    public boolean execute() {
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }
        if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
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

        // processBack is called repeatedly until isCaptureEnabled reports true, so the mode is
        // applied only once that state is reached.
        while (!mActivityContext.isCaptureEnabled()) {
            mActivityContext.processBack();
        }

        // Flip the current beauty face mode
        switch (mActivityContext.getCameraSettings().getBeautyFaceMode()) {
            case 0:
                mBeautyFaceMode = 1;
                break;
            case 1:
                mBeautyFaceMode = 0;
                break;
        }
        // A current mode other than 0 or 1 matches no case, so the previous value is sent, which
        // is 0 on the first run.
        mActivityContext.onBeautyFaceModeMenuSelect(mBeautyFaceMode);
        return true;
    }
}
