/*
 * Selects the dual-shot mode, either from a fixed command id given at construction or, in toggle
 * mode, by advancing from the id that matches the current setting. execute does nothing and
 * returns false before preview has started, while the gallery is launching, or during capture.
 * Command ids 6502 and 6503 map to modes 0 and 1, which go to onDualShotModeSelect on the Camera
 * activity.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class DualShotModeSelectCommand extends MenuCommand {
    private static final String TAG = "DualShotModeSelectCommand";
    private Camera mActivityContext;
    private int mCommandId;
    private boolean mToggle;
    private int mDualShotMode;

    /**
     * commandid is used only when toggle is false; with toggle true, execute overwrites it from
     * the command id map.
     */
    public DualShotModeSelectCommand(Camera activity_context, int commandid, boolean toggle) {
        mActivityContext = activity_context;
        mCommandId = commandid;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {
            if (mToggle) {
                mCommandId = mActivityContext.getCommandIdMap().getCommandId(88,
                        mActivityContext.getCameraSettings().getDualShotMode());
                // step to the next command id, wrapping around after the last one
                if (mCommandId++ >= 6503) {
                    mCommandId = 6502;
                }
                // The help popup is shown only on the toggle path, with the id just chosen.
                mActivityContext.onHelpPopupSelect(mCommandId);
            }

            switch (mCommandId) {
            case 6502:
                mDualShotMode = 0;
                break;
            case 6503:
                mDualShotMode = 1;
                break;
            }

            mActivityContext.onDualShotModeSelect(mDualShotMode);
            // mZOrder comes from MenuCommand; above 3, the command also backs out one level after
            // applying the mode.
            if (mZOrder > 3) {
                mActivityContext.processBack();
            }
            ret = true;
        }
        return ret;
    }
}
