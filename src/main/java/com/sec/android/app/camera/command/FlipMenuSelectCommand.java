/*
 * Applies image flip 0 or 1, chosen in the constructor from command ids 3900 and 3901, through
 * onFlipMenuSelectCommand. execute returns false before preview starts, while the gallery launches
 * or during capture. When mZOrder exceeds 3, it also calls processBack after applying the flip.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class FlipMenuSelectCommand extends MenuCommand {
    private static final String TAG = "FlipMenuSelectCommand";
    private final Camera mActivityContext;
    private int mFlip;

    public FlipMenuSelectCommand(Camera activity_context, int commandid) {
        mActivityContext = activity_context;
        // Any other id leaves mFlip at 0, the same as 3900.
        switch (commandid) {
        case 3900:
            mFlip = 0;
            break;
        case 3901:
            mFlip = 1;
            break;
        }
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
            mActivityContext.onFlipMenuSelectCommand(mFlip);
            if (mZOrder > 3) {
                mActivityContext.processBack();
            }
            ret = true;
        }
        return ret;
    }

}
