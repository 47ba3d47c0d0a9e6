/*
 * Turns a picked fast-motion menu item into a speed setting. execute refuses to act while the
 * engine is capturing or recording, before preview starts, or while the gallery is launching.
 * Otherwise it maps the command id to a speed level, switches the recording mode, applies that
 * speed, and closes the menu when the command sits deep in the menu stack.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class FastVideoMenuSelectCommand extends MenuCommand {
    private static final String TAG = "FastVideoMenuSelectCommand";
    private final Camera mActivityContext;
    private int mCommandId;
    private int mFastMotionSpeed;

    public FastVideoMenuSelectCommand(Camera context, int commandid) {
        this.mActivityContext = context;
        this.mCommandId = commandid;
    }

    /**
     * Returns false with no side effects when any guard fails, so the caller can tell that the
     * selection was ignored.
     */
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
            // Ids 143 to 146 map in order to speeds 0 to 3, so 145 gives 2. Any other id leaves
            // the field at its previous value, which is 0 on a fresh command, and that value is
            // then sent on.
            switch (this.mCommandId) {
                case 143:
                    this.mFastMotionSpeed = 0;
                    break;
                case 144:
                    this.mFastMotionSpeed = 1;
                    break;
                case 145:
                    this.mFastMotionSpeed = 2;
                    break;
                case 146:
                    this.mFastMotionSpeed = 3;
                    break;
            }
            this.mActivityContext.onRecordingModeMenuSelect(3);
            this.mActivityContext.onFastMotionSpeedSelect(this.mFastMotionSpeed);
            // mZOrder comes from MenuCommand. Above 3, a single processBack runs after both the
            // mode and the speed have been applied.
            if (this.mZOrder > 3) {
                this.mActivityContext.processBack();
            }
            return true;
        }
    }
}
