/*
 * Applies a remote viewfinder mode: either the one named by the command id or, in toggle mode, the
 * one after the current setting. execute refuses before preview starts, during gallery launch, or
 * during capture; recording is not checked. Otherwise it maps id 6800 or 6801 to mode 0 or 1,
 * backs out of the menu when the activity depth is 3, and then hands the mode to the activity.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class RemoteViewfinderModeSelectCommand extends MenuCommand {
    private static final String TAG = "RemoteViewfinderModeSelectCommand";
    private Camera mActivityContext;
    private int mCommandId;
    private int mRemoteViewfinder;
    private boolean mToggle;

    public RemoteViewfinderModeSelectCommand(Camera context, int commandid, boolean toggle) {
        this.mActivityContext = context;
        this.mCommandId = commandid;
        this.mToggle = toggle;
    }

    public boolean execute() {
        if (!this.mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (this.mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        } else if (this.mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        } else {
            if (this.mToggle) {
                // Advance to the next mode's command id, wrapping back to the first
                this.mCommandId = this.mActivityContext.getCommandIdMap().getCommandId(99, this.mActivityContext.getCameraSettings().getRemoteViewfinderMode());
                // Trace: if the current mode maps to 6800, the id becomes 6801. If it maps to
                // 6801, it is incremented to 6802 but reset to 6800, because the old id was at
                // least 6801.
                int i = this.mCommandId;
                this.mCommandId = i + 1;
                if (i >= 6801) {
                    this.mCommandId = 6800;
                }
            }
            // Ids other than 6800 and 6801 leave mRemoteViewfinder at its earlier value, 0 on a
            // fresh command, and that value is still sent.
            switch (this.mCommandId) {
                case 6800:
                    this.mRemoteViewfinder = 0;
                    break;
                case 6801:
                    this.mRemoteViewfinder = 1;
                    break;
            }
            // processBack runs before the selection is passed to the activity.
            if (this.mActivityContext.getDepth() == 3) {
                this.mActivityContext.processBack();
            }
            this.mActivityContext.onRemoteViewfinderMenuSelect(this.mRemoteViewfinder);
            return true;
        }
    }
}
