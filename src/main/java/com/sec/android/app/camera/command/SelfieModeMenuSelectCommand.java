/*
 * Turns a selfie-mode menu choice into a selfie mode value and passes it to the Camera activity.
 * execute refuses to run while the engine is capturing or recording, while preview has not
 * started, or while the gallery is launching. It then closes open menu levels. In toggle mode it
 * derives the command id from the current setting, stepping backward. Finally it maps the command
 * id to a mode and calls onSelfieModeMenuSelect.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class SelfieModeMenuSelectCommand extends MenuCommand {
    private static final String TAG = "SelfieModeMenuSelectCommand";
    private final Camera mActivityContext;
    private int mSelfieMode;
    private int mCommandId;
    private boolean mToggle;

    public SelfieModeMenuSelectCommand(Camera activityContext, int commandId) {
        mActivityContext = activityContext;
        mCommandId = commandId;
        mToggle = false;
    }

    public SelfieModeMenuSelectCommand(Camera activityContext, int commandId, boolean toggle) {
        mActivityContext = activityContext;
        mCommandId = commandId;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        if (mActivityContext.getEngine().isCapturing() == true) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        } else if (mActivityContext.getEngine().isRecording() == true) {
            Log.secV(TAG, "return isRecording..");
            return false;
        } else if (mActivityContext.getEngine().isPreviewStarted() == false) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery() == true) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }

        // mZOrder comes from MenuCommand. Above 3, one processBack always runs; otherwise it runs
        // only when the menu depth is exactly 3.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        } else {
            if (mActivityContext.getDepth() == 3) {
                mActivityContext.processBack();
            }
        }

        if (mToggle) {
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                    122, mActivityContext.getCameraSettings().getSelfieMode());

            // Compares the current id, then steps back to the previous one
            if (mCommandId-- <= 5503) {
                // For example, a current id of 5504 fails the check and ends as 5503. Any id of
                // 5503 or below passes and is replaced by 5504, so repeated toggles alternate
                // between modes 1 and 0.
                mCommandId = 5504;
            }
        }

        // An id outside 5501–5504 leaves mSelfieMode at its earlier value, which is 0 on a fresh
        // command.
        switch (mCommandId) {
            case 5501:
                mSelfieMode = 3;
                break;
            case 5502:
                mSelfieMode = 4;
                break;
            case 5503:
                mSelfieMode = 1;
                break;
            case 5504:
                mSelfieMode = 0;
                break;
        }

        // Returns true once the mode is handed over, even if no case matched.
        mActivityContext.onSelfieModeMenuSelect(mSelfieMode);
        return true;
    }
}
