/*
 * Turns face detection on or off, mapping command ids 5800 and 5801 to modes 0 and 1. A toggle
 * command reads the current mode, maps it to its command id, steps to the other id and shows the
 * help popup for it. A non-toggle command uses the id it was built with. execute returns false
 * while capturing, before preview starts or while the gallery is launching.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class FaceDetectionMenuSelectCommand extends MenuCommand {
    private static final String TAG = "FaceDetectionMenuSelectCommand";
    private final Camera mActivityContext;
    private int mCommandId;
    private boolean mToggle;
    private int mFaceDetectionMode;

    public FaceDetectionMenuSelectCommand(Camera activity_context, int commandid, boolean toggle) {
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
                    mCommandId = mActivityContext.getCommandIdMap().getCommandId(85,
                            mActivityContext.getCameraSettings().getFaceDetectionMode());
                    // step to the next command id, wrapping around after the last one
                    if (mCommandId++ >= 5801) {
                        mCommandId = 5800;
                    }
                    mActivityContext.onHelpPopupSelect(mCommandId);
                }

                // Ids other than 5800 and 5801 leave mFaceDetectionMode unchanged, which is 0 on
                // the first run.
                switch (mCommandId) {
                case 5800:
                    mFaceDetectionMode = 0;
                    break;
                case 5801:
                    mFaceDetectionMode = 1;
                    break;
                }

                mActivityContext.onFaceDetectionMenuSelect(mFaceDetectionMode);
                // Above mZOrder 3, the menu is also backed out of after the mode is applied.
                if (mZOrder > 3) {
                    mActivityContext.processBack();
                }
                ret = true;
            }
        }
        return ret;
    }
}
