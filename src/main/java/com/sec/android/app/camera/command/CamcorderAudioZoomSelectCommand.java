/*
 * Chooses the camcorder audio zoom value from an id or by toggling to the next option, then passes
 * it together with the toggle flag to onCamcorderAudiozoomSelect. The first id maps to the higher
 * value: 6102 gives 1 and 6103 gives 0. Capture, preview and gallery checks run first and return
 * false when they fail.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CamcorderAudioZoomSelectCommand extends MenuCommand {
    private static final String TAG = "CamcorderAudioZoomSelectCommand";
    private final Camera mActivityContext;
    private int mCamcorderAudioZoom;
    private int mCommandId;
    private boolean mToggle;

    public CamcorderAudioZoomSelectCommand(Camera activityContext, int commandid, boolean toggle) {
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
            // Toggle mode reads the current audio zoom setting back as an id under map key 116, in
            // place of the constructor's id.
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                    116,
                    mActivityContext.getCameraSettings().getCamcorderAudioZoom());
            // Step to the next option, wrapping back to the first one
            if (mCommandId++ >= 6103) {
                // Runs when the id before the increment was 6103 or more, so 6103 wraps to 6102,
                // while 6102 advances to 6103 and repeated toggles alternate between the two ids.
                mCommandId = 6102;
            }
            mActivityContext.onHelpPopupSelect(mCommandId);
        }

        switch (mCommandId) {
            case 6102:
                mCamcorderAudioZoom = 1;
                break;
            case 6103:
                mCamcorderAudioZoom = 0;
                break;
        }
        mActivityContext.onCamcorderAudiozoomSelect(mCamcorderAudioZoom, mToggle);
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
