/*
 * Chooses the camcorder anti-shake value, with 1402 mapping to 0 and 1403 to 1, either from the
 * given id or by toggling the current setting to its next option. The value and the toggle flag
 * are both passed to onCamcorderAntishakeSelect. Capture is checked before preview and gallery,
 * and any failed check returns false.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CamcorderAntishakeSelectCommand extends MenuCommand {
    private static final String TAG = "AntiShakeModeSelectCommand";
    private final Camera mActivityContext;
    private int mAntiShake;
    private int mCommandId;
    private boolean mToggle;

    public CamcorderAntishakeSelectCommand(Camera activityContext, int commandid, boolean toggle) {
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
            // The current setting is looked up as an id under map key 107, and the constructor's
            // id is ignored.
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                    107,
                    mActivityContext.getCameraSettings().getCamcorderAntishake());
            // Step to the next option, wrapping back to the first one
            if (mCommandId++ >= 1403) {
                // Reached only when the id before incrementing was 1403 or higher, so 1403 wraps
                // to 1402, while 1402 just advances to 1403.
                mCommandId = 1402;
            }
            mActivityContext.onHelpPopupSelect(mCommandId);
        }

        switch (mCommandId) {
            case 1402:
                mAntiShake = 0;
                break;
            case 1403:
                mAntiShake = 1;
                break;
        }
        mActivityContext.onCamcorderAntishakeSelect(mAntiShake, mToggle);
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
