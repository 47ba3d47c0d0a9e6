package app.panorama;

import android.view.View;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;

/**
 * Center-button follow-up steps. 0 tells the listener that the show animation completed, 1 hides
 * the center button once it has faded out, and any other value hides the stop button once it has
 * shrunk.
 */
public final class CenterButtonRunnable implements Runnable {
    public final int action;
    public final PanoramaCenterButton button;

    public CenterButtonRunnable(PanoramaCenterButton panoramaCenterButton, int action) {
        this.action = action;
        this.button = panoramaCenterButton;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                PanoramaCenterButton.CenterButtonAnimationListener animationListener = this.button.animationListener;
                // Without a listener nothing follows the show animation.
                if (animationListener != null) {
                    animationListener.onShowCenterButtonAnimationCompleted();
                }
                return;
            case 1:
                this.button.binding.centerButton.setVisibility(View.INVISIBLE);
                return;
            default:
                this.button.binding.stopButton.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
