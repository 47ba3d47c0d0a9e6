/*
 * Selects the flash mode from command ids 600 to 603, giving modes 0 to 3. In toggle mode the
 * current flash setting is mapped to its command id and advanced, cycling 600, 601, 602 and back
 * to 600, so 603 is reached only when passed in directly. execute returns false before preview
 * starts, while the gallery launches or during capture.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class FlashMenuSelectCommand extends MenuCommand {
    private static final String TAG = "FlashMenuSelectCommand";
    private final Camera mActivityContext;
    private int mCommandId;
    private boolean mToggle;
    private int mFlashMode;

    public FlashMenuSelectCommand(Camera activity_context, int commandid, boolean toggle) {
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
                mCommandId = mActivityContext.getCommandIdMap().getCommandId(3,
                        mActivityContext.getCameraSettings().getFlashMode());
                // step to the next command id, wrapping around after the last one
                if (mCommandId++ >= 602) {
                    mCommandId = 600;
                }
            }

            switch (mCommandId) {
            case 600:
                mFlashMode = 0;
                break;
            case 601:
                mFlashMode = 1;
                break;
            case 602:
                mFlashMode = 2;
                break;
            case 603:
                mFlashMode = 3;
                break;
            // An unmatched id reapplies the previous mFlashMode, which is 0 on the first run.
            default:
                break;
            }

            mActivityContext.onFlashModeMenuSelect(mFlashMode);
            if (mZOrder > 3) {
                mActivityContext.processBack();
            }
            ret = true;
        }
        return ret;
    }

}
