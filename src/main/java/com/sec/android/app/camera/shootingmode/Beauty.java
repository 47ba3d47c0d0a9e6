/*
 * Listens for beauty-shot saving progress from the camera engine and mirrors it on the shutter
 * progress wheel of the owning Camera activity. While progress is under 100 it asks the activity
 * to claim the power and home keys, and it releases them once progress reaches 100 or more. The
 * wheel is started at progress 0 and updated for every other value.
 */
package com.sec.android.app.camera.shootingmode;

import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.seccamera.SecCamera;

public class Beauty implements SecCamera.BeautyEventListener {

    private static final String TAG = "Beauty";
    private Camera mActivityContext = null;

    public Beauty(Camera activityContext) {
        mActivityContext = activityContext;
    }

    @Override
    public void onBeautySavingProgress(int progress) {

        Log.secI(TAG, "onBeautyShotSavingProgress: " + progress);

        // && binds tighter than ||, so the block runs when the settings are null, or when the
        // shooting mode is none of 55, 60 or 73; the null test short-circuits, so getShootingMode
        // is never called on null.
        if (mActivityContext.getCameraSettings() == null
                || mActivityContext.getCameraSettings().getShootingMode() != 55
                && mActivityContext.getCameraSettings().getShootingMode() != 60
                && mActivityContext.getCameraSettings().getShootingMode() != 73) {
            if (progress < 100) {
                if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                    mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, true);
                }
                if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                    mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);
                }
            } else {
                if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                    mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
                }
                if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                    mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
                }
            }

            // Progress 0 starts the wheel and never calls setShutterProgress; every other value,
            // 100 included, goes to setShutterProgress.
            switch (progress) {
            case 0:
                mActivityContext.startShutterProgressWheel();
                mActivityContext.acquireDVFS(3000);
                break;
            default:
                mActivityContext.setShutterProgress(progress);
                break;

            }
        }
    }
}
