/*
 * Applies a self-timer choice: the constructor maps a menu id to a timer value, and execute hands
 * it to onTimerMenuSelect when preview is running, the gallery is not launching and nothing is
 * capturing, otherwise only logging and returning false.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class TimerSelectCommand extends MenuCommand {
    private static final String TAG = "TimerSelectCommand";
    private final Camera mActivityContext;
    private int mTimer;

    public TimerSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;
        // Ids 800, 801, 803 and 804 give 0, 1, 3 and 4; any other id, 802 included, leaves mTimer
        // at 0.
        switch (commandid) {
            case 800:
                mTimer = 0;
                break;
            case 801:
                mTimer = 1;
                break;
            case 803:
                mTimer = 3;
                break;
            case 804:
                mTimer = 4;
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean result = false;

        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {
            mActivityContext.onTimerMenuSelect(mTimer);
            // mZOrder is inherited from MenuCommand; when it is above 3, processBack runs after
            // the timer is applied.
            if (mZOrder > 3)
                mActivityContext.processBack();
            result = true;
        }
        return result;
    }
}
