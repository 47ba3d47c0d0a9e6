/*
 * Switches voice guide between values 0 and 1, taken from the given id or, when toggling, from the
 * id after the current setting. Capture state is checked before preview and gallery; a failed
 * check only logs and makes execute return false.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class VoiceGuideMenuSelectCommand extends MenuCommand {
    private static final String TAG = "VoiceGuideMenuSelectCommand";
    private final Camera mActivityContext;
    private int mVoiceGuide;
    private int mCommandId;
    private boolean mToggle;

    public VoiceGuideMenuSelectCommand(Camera activityContext,
            int commandid, boolean toggle) {
        mActivityContext = activityContext;
        mCommandId = commandid;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        boolean result = false;

        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else {
            if (mToggle) {
                // The passed id is replaced by the current setting's id plus one: 6200 gives 6201,
                // and 6201 gives 6202, which wraps to 6200. The new id is then sent to
                // onHelpPopupSelect.
                mCommandId = mActivityContext.getCommandIdMap().getCommandId(89, mActivityContext.getCameraSettings().getVoiceGuide());
                mCommandId++;
                // wrap around to the first option after the last one
                if (mCommandId >= 6202) {
                    mCommandId = 6200;
                }
                mActivityContext.onHelpPopupSelect(mCommandId);
            }
            // Ids outside 6200 and 6201 leave mVoiceGuide unchanged from any earlier run, 0
            // initially.
            switch (mCommandId) {
                case 6200:
                    mVoiceGuide = 0;
                    break;
                case 6201:
                    mVoiceGuide = 1;
                    break;
            }
            mActivityContext.onVoiceGuideMenuSelect(mVoiceGuide);
            // processBack follows only when the inherited mZOrder is above 3.
            if (mZOrder > 3)
                mActivityContext.processBack();
            result = true;
        }
        return result;
    }
}
