/*
 * Turns a picked selfie interval item into a numeric value and reports it to the activity. execute
 * refuses during capture or recording, before preview starts, or during gallery launch. Otherwise
 * ids 128 to 132 map to 1 to 5, the value goes to onSelfieIntervalMenuSelect, and the menu is
 * closed when its z-order is above 3.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class SelfieIntervalMenuSelectCommand extends MenuCommand {
    private static final String TAG = "SelfieIntervalMenuSelectCommand";
    private final Camera mActivityContext;
    private int mCommandId;
    private int mSelfieMode;

    public SelfieIntervalMenuSelectCommand(Camera context, int commandid) {
        this.mActivityContext = context;
        this.mCommandId = commandid;
    }

    public boolean execute() {
        if (this.mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        } else if (this.mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
            return false;
        } else if (!this.mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (this.mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        } else {
            // For example, 130 gives 3. Any other id keeps the previous value, 0 on a fresh
            // command, so 0 is then sent.
            switch (this.mCommandId) {
                case 128:
                    this.mSelfieMode = 1;
                    break;
                case 129:
                    this.mSelfieMode = 2;
                    break;
                case 130:
                    this.mSelfieMode = 3;
                    break;
                case 131:
                    this.mSelfieMode = 4;
                    break;
                case 132:
                    this.mSelfieMode = 5;
                    break;
            }
            this.mActivityContext.onSelfieIntervalMenuSelect(this.mSelfieMode);
            // mZOrder is inherited from MenuCommand. processBack runs only after the selection has
            // been reported.
            if (this.mZOrder > 3) {
                this.mActivityContext.processBack();
            }
            return true;
        }
    }
}
