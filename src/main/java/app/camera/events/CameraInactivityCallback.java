/*
 * Handler callback that ends the camera activity when its inactivity timer fires. A message with
 * what 1 counts as expiry; in lock-task (screen pinning) mode the timer is restarted instead of
 * the activity being finished.
 */
package app.camera.events;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.accessibility.delegate.CameraTaskHandler;

import com.sec.android.app.camera.Camera;

public final class CameraInactivityCallback implements Handler.Callback {
    public final CameraTaskHandler inactivityTimer;

    public CameraInactivityCallback(CameraTaskHandler cameraTaskHandler) {
        this.inactivityTimer = cameraTaskHandler;
    }

    @Override
    public final boolean handleMessage(Message message) {
        CameraTaskHandler cameraTaskHandler;
        // Returning true consumes message 1; false lets the Handler pass any other message on to
        // its own handleMessage.
        if (message.what == 1) {
            cameraTaskHandler = this.inactivityTimer;
            if (((Camera) cameraTaskHandler.owner).isLockTaskMode()) {
                Log.v("CameraInactivityTimer", "Keep camera app for screen pinning");
                cameraTaskHandler.startInactivityTimer();
            } else {
                Log.i("CameraInactivityTimer", "Inactivity timer is expired. finish.");
                ((Camera) cameraTaskHandler.owner).finish();
            }
            return true;
        }
        return false;
    }
}
