/*
 * Turns a save-richtone menu command id into a value and passes it to the Camera activity when
 * preview is running, no gallery launch is pending and nothing is being captured.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class SaveRichtoneMenuSelectCommand extends MenuCommand {

    private static final String TAG = "SaveRichtoneMenuSelectCommand";

    private final Camera mActivityContext;
    private int mSaveRichtone;

    public SaveRichtoneMenuSelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // 4800 gives 0 and 4801 gives 1; any other id leaves the default 0, the same as 4800.
        switch (commandid) {
            case 4800:
                mSaveRichtone = 0;
                break;
            case 4801:
                mSaveRichtone = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {
      mActivityContext.onSaveRichtoneMenuSelect(mSaveRichtone);
                // The back threshold here is mZOrder above 2, so a menu at depth 3 also triggers
                // processBack after the value is applied.
                if(mZOrder > 2)
                    mActivityContext.processBack();
                ret = true;
        }
        return ret;
    }

}
