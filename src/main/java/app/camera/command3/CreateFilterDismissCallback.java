/*
 * Waits for the keyguard to be dismissed, then asks the camera held by the shared context to open
 * the gallery so an image can be chosen for a custom filter.
 */
package app.camera.command3;

import android.app.KeyguardManager;
import android.util.Log;

public final class CreateFilterDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    public final CameraCommandContext context;

    public CreateFilterDismissCallback(CameraCommandContext context) {
        this.context = context;
    }

    @Override
    public final void onDismissSucceeded() {
        Log.d("EffectCommandReceiver", "onLaunchCreateMyFilter : onDismissSucceeded");
        this.context.camera.launchGalleryForFilterImage();
    }
}
