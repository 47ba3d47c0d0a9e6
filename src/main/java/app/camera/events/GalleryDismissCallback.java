/*
 * Keyguard-dismiss callback: once the lock screen is dismissed, it logs and calls
 * updateSettingsState(false) with the camera's main handler. It then posts a DispatchingRunnable
 * carrying this callback and the view onto that same handler, so the follow-up runs later on the
 * handler rather than inside this callback.
 */
package app.camera.events;

import android.app.KeyguardManager;
import android.util.Log;
import android.widget.ImageView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

public final class GalleryDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    public final GalleryLauncher launcher;
    public final ImageView view;

    public GalleryDismissCallback(GalleryLauncher launcher, ImageView view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void onDismissSucceeded() {
        Log.d("CameraGalleryManager", "launchGallery : onDismissSucceeded");
        GalleryLauncher launcher = this.launcher;
        Camera camera = launcher.camera;
        camera.updateSettingsState(false, camera.mainHandler);
        launcher.camera.mainHandler.post(new DispatchingRunnable(26, this, this.view));
    }
}
