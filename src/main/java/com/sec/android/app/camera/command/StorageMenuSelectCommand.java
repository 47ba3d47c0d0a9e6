/*
 * Turns a storage menu command id into a storage value and passes it to the Camera activity when
 * preview is running, no gallery launch is pending and nothing is being captured.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class StorageMenuSelectCommand extends MenuCommand {

    private static final String TAG = "StorageMenuSelectCommand";

    private final Camera mActivityContext;
    private int mStorage;

    public StorageMenuSelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // 2200 gives 0 and 2201 gives 1; any other id leaves the default 0, the same as 2200.
        switch (commandid) {
            case 2200:
                mStorage = 0;
                break;
            case 2201:
                mStorage = 1;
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
                // The storage value is applied first; processBack follows only when mZOrder is
                // above 3, and ret is true either way.
                mActivityContext.onStorageMenuSelect(mStorage);
                if(mZOrder > 3)
                    mActivityContext.processBack();
                ret = true;
        }
        return ret;
    }

}
