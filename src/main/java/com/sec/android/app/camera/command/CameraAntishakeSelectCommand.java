/*
 * Chooses the camera anti-shake value, with 1400 mapping to 0 and 1401 to 1, from a fixed id or,
 * in toggle mode, by advancing the current setting to its next option. Unlike the camcorder
 * anti-shake command, only the value is passed to onCameraAntishakeSelect, without the toggle
 * flag. Capture, preview and gallery are checked first, and the first failing check returns false.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CameraAntishakeSelectCommand extends MenuCommand {
    private static final String TAG = "AntiShakeModeSelectCommand";
    private final Camera mActivityContext;
    private int mAntiShake;
    private int mCommandId;
    private boolean mToggle;

    public CameraAntishakeSelectCommand(Camera activityContext, int commandid, boolean toggle) {
        mActivityContext = activityContext;
        mCommandId = commandid;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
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

        if (mToggle) {
            // Map key 13 turns the current anti-shake setting back into its id.
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                    13,
                    mActivityContext.getCameraSettings().getCameraAntiShake());
            // Step to the next option, wrapping back to the first one
            if (mCommandId++ >= 1401) {
                // Runs when the id before incrementing was 1401 or more, so 1401 wraps to 1400,
                // while 1400 moves on to 1401.
                mCommandId = 1400;
            }
            mActivityContext.onHelpPopupSelect(mCommandId);
        }

        switch (mCommandId) {
            case 1400:
                mAntiShake = 0;
                break;
            case 1401:
                mAntiShake = 1;
                break;
        }
        mActivityContext.onCameraAntishakeSelect(mAntiShake);
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
