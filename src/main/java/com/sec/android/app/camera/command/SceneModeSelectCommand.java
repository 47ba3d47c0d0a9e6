/*
 * Turns a scene mode menu command id into a scene mode value and applies it through the Camera
 * activity when nothing is being captured, preview is running and no gallery launch is pending.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class SceneModeSelectCommand extends MenuCommand {

    private static final String TAG = "SceneModeSelectCommand";

    private final Camera mActivityContext;
    private int mSceneMode;

    public SceneModeSelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // Ids 500 through 513 map to 0 through 13 by subtracting 500; for example, 507 gives 7.
        // Any other id leaves the default 0, the same as 500.
        switch (commandid) {
            case 500:
                mSceneMode = 0;
                break;
            case 501:
                mSceneMode = 1;
                break;
            case 502:
                mSceneMode = 2;
                break;
            case 503:
                mSceneMode = 3;
                break;
            case 504:
                mSceneMode = 4;
                break;
            case 505:
                mSceneMode = 5;
                break;
            case 506:
                mSceneMode = 6;
                break;
            case 507:
                mSceneMode = 7;
                break;
            case 508:
                mSceneMode = 8;
                break;
            case 509:
                mSceneMode = 9;
                break;
            case 510:
                mSceneMode = 10;
                break;
            case 511:
                mSceneMode = 11;
                break;
            case 512:
                mSceneMode = 12;
                break;
            case 513:
                mSceneMode = 13;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // The capture check comes first here; since every failing guard returns false, the order
        // only changes which message is logged.
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else {
                // The scene mode is applied before any back navigation, and processBack follows
                // only when mZOrder is above 3.
                mActivityContext.onSceneModeMenuSelect(mSceneMode);
                if(mZOrder > 3)
                    mActivityContext.processBack();
                ret = true;
        }
        return ret;
    }

}
