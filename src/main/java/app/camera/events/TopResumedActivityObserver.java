/*
 * Pauses the camera when the top-resumed activity name changes to one other than this activity's
 * debug tag while the camera session is running. A null name, a matching tag or an idle session
 * leaves the camera alone.
 */
package app.camera.events;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.sec.android.app.camera.Camera;

public final class TopResumedActivityObserver implements Observer {
    public final Camera camera;

    public TopResumedActivityObserver(Camera activity) {
        this.camera = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String resumedActivity = (String) obj;
        Camera activity = this.camera;
        if (activity.cameraSession.isRunning() && resumedActivity != null && !resumedActivity.equals(activity.getDebugTag())) {
            Log.w("Camera17", "topResumedActivityInfo.onChanged : Pause camera because top resumed position has been gotten by " + resumedActivity);
            activity.pauseCamera();
        }
    }
}
