/*
 * Sets the voice command option to 0 or 1, taken from the constructor's id or, with toggle set,
 * from the id after the current setting. execute applies it only when preview is running, the
 * gallery is not launching and nothing is capturing, and returns whether it did.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class VoiceCommandMenuSelectCommand extends MenuCommand {
    private static final String TAG = "VoiceCommandMenuSelectCommand";
    private Camera mActivityContext;
    private int mVoiceCommand;
    private int mCommandId;
    private boolean mToggle;

    public VoiceCommandMenuSelectCommand(Camera context, int commandid, boolean toggle) {
        mActivityContext = context;
        mCommandId = commandid;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {

        boolean result = false;

        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {
            if (mToggle) {
                // Toggle mode replaces the given id with the current setting's id plus one, so
                // 4700 steps to 4701, and 4701 steps to 4702, which wraps to 4700.
                mCommandId = mActivityContext.getCommandIdMap().getCommandId(71, mActivityContext.getCameraSettings().getCameraVoiceCommand());
                mCommandId++;
                // wrap around to the first option after the last one
                if (mCommandId >= 4702) {
                    mCommandId = 4700;
                }
            }
            // Ids other than 4700 and 4701 leave mVoiceCommand at its previous value, 0 initially.
            switch (mCommandId) {
                case 4700:
                    mVoiceCommand = 0;
                    break;
                case 4701:
                    mVoiceCommand = 1;
                    break;
            }
            // Here processBack runs before the selection is applied, and the toggle flag is passed
            // on to onVoiceCommandMenuSelect.
            if (mZOrder > 3)
                mActivityContext.processBack();
            mActivityContext.onVoiceCommandMenuSelect(mVoiceCommand, mToggle);
            result = true;
        }
        return result;
    }
}
