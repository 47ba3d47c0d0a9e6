/*
 * Maps an HDR menu id to 0 or 1 and passes it to the activity, provided preview has started, the
 * gallery is not launching and a Camera context is not capturing.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camera;

public class HdrMenuSelectCommand extends MenuCommand {
    private final static String TAG = "HdrMenuSelectCommand";
    private AbstractCameraActivity mActivityContext;
    private int mHdr;

    public HdrMenuSelectCommand(AbstractCameraActivity context, int commandid) {
        mActivityContext = context;

        // 4100 gives 0 and 4101 gives 1; any other id leaves mHdr at its default 0.
        switch (commandid) {
            case 4100:
                mHdr = 0;
                break;
            case 4101:
                mHdr = 1;
                break;
        }
    }

    @Override
    public boolean execute() {
        if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return false;
        } else if ((mActivityContext instanceof Camera) && ((Camera) mActivityContext).isCapturing()) {
            Log.v(TAG, "return isCapturing..");
            return false;
        }
        mActivityContext.onHdrMenuSelectCommand(mHdr);

        // Only an mZOrder above 2 adds the processBack call after the HDR value is applied.
        if (mZOrder > 2)
            mActivityContext.processBack();
        return true;
    }
}
