/*
 * Sets the exposure metering mode, 0, 1 or 2, from command ids 1200 to 1202. In toggle mode the id
 * is looked up from the current metering setting and stepped to the next one, so repeated calls
 * cycle 1200, 1201, 1202, 1200. Otherwise the id given to the constructor is used. execute returns
 * false while capturing, before preview starts or while the gallery is launching.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class ExposuremeterMenuSelectCommand extends MenuCommand {
    private static final String TAG = "ExposuremeterMenuSelectCommand";
    private final Camera mActivityContext;
    private int mCommandId;
    private boolean mToggle;
    private int mExposureMeter;

    public ExposuremeterMenuSelectCommand(Camera activity_context, int commandid, boolean toggle) {
        mActivityContext = activity_context;
        mCommandId = commandid;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else {
            if (mActivityContext.getIsLaunchGallery()) {
                Log.secV(TAG, "return getIsLaunchGallery..");
            } else {
                if (mToggle) {
                    mCommandId = mActivityContext.getCommandIdMap().getCommandId(11,
                            mActivityContext.getCameraSettings().getCameraExposureMeter());
                    // step to the next command id, wrapping around after the last one
                    if (mCommandId++ >= 1202) {
                        mCommandId = 1200;
                    }
                }

                // An id outside 1200 to 1202 leaves mExposureMeter at its previous value, 0 on the
                // first run, which is then reapplied.
                switch (mCommandId) {
                case 1200:
                    mExposureMeter = 0;
                    break;
                case 1201:
                    mExposureMeter = 1;
                    break;
                case 1202:
                    mExposureMeter = 2;
                    break;
                }

                mActivityContext.onExposuremeterMenuSelect(mExposureMeter);
                // With mZOrder above 3, the command also calls processBack after applying the
                // setting.
                if (mZOrder > 3) {
                    mActivityContext.processBack();
                }
                ret = true;
            }
        }
        return ret;
    }

}
