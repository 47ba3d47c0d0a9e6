/*
 * Turns a recording mode menu command id into a mode value and hands it to the Camera activity
 * when preview is running and no gallery launch is pending.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class RecordingModeSelectCommand extends MenuCommand {

    private static final String TAG = "RecordingModeSelectCommand";

    private final Camera mActivityContext;
    private int mRecordingMode;

    public RecordingModeSelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // The mapping is not in order: 3100–3103 give 0–3, but 3104 gives 5, 3105 gives 6 and 3106
        // gives 4; an unknown id leaves 0, like 3100.
        switch (commandid) {
            case 3100:
                mRecordingMode = 0;
                break;
            case 3101:
                mRecordingMode = 1;
                break;
            case 3102:
                mRecordingMode = 2;
                break;
            case 3103:
                mRecordingMode = 3;
                break;
            case 3104:
                mRecordingMode = 5;
                break;
            case 3105:
                mRecordingMode = 6;
                break;
            case 3106:
                mRecordingMode = 4;
                break;

            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // There are only two guards and no capture or recording check, so the mode is applied even
        // while the engine is busy.
        if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else {
            // The mode is applied first, then processBack follows only when mZOrder is above 3.
            mActivityContext.onRecordingModeMenuSelect(mRecordingMode);
            if(mZOrder > 3)
                mActivityContext.processBack();
            ret = true;
        }
        return ret;
    }

}
