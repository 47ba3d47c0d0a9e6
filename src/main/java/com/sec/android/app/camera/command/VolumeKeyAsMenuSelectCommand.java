/*
 * Sets the volume key option to one of three values, taken from the constructor's id or, when
 * toggling, from the id after the current setting. execute acts only when preview is running, the
 * gallery is not launching and nothing is capturing; otherwise it logs and returns false.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class VolumeKeyAsMenuSelectCommand extends MenuCommand {
    private static final String TAG = "VolumeKeyAsSelectCommand";
    private final Camera mActivityContext;
    private int mVolumeKeyAs;
    private int mCommandId;
    private boolean mToggle;

    public VolumeKeyAsMenuSelectCommand(Camera activityContext, int commandid, boolean toggle) {
        mActivityContext = activityContext;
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
                // Toggling cycles through three ids: 5000 goes to 5001, 5001 goes to 5002, and
                // 5002 goes to 5003, which wraps back to 5000. No help popup is notified on this
                // path.
                mCommandId = mActivityContext.getCommandIdMap().getCommandId(73, mActivityContext.getCameraSettings().getVolumeKeyAs());
                mCommandId++;
                // wrap around to the first option after the last one
                if (mCommandId >= 5003) {
                    mCommandId = 5000;
                }
            }
            // Ids 5000 to 5002 map to 0 to 2; any other id keeps the previous value, 0 initially.
            switch (mCommandId) {
                case 5000:
                    mVolumeKeyAs = 0;
                    break;
                case 5001:
                    mVolumeKeyAs = 1;
                    break;
                case 5002:
                    mVolumeKeyAs = 2;
                    break;
            }
            mActivityContext.onVolumeKeyAsMenuSelect(mVolumeKeyAs);
            // processBack runs after the value is applied, only when the inherited mZOrder is
            // above 3.
            if (mZOrder > 3)
                mActivityContext.processBack();
            result = true;
        }
        return result;
    }
}
