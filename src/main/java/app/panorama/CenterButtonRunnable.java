package app.panorama;

import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;

/**
 * Center-button follow-up steps. 0 resets capture, 1 hides the start indicator, and any other
 * value hides the stop indicator.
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
                PanoramaCenterButton panoramaCenterButton = this.button;
                CenterButtonAnimationListener animationListener = panoramaCenterButton.animationListener;
                // Without a listener nothing is reset. The listener is assumed to be
                // PanoramaCallbacks.
                if (animationListener != null) {
                    PanoramaPresenter2 panoramaPresenter2 = (PanoramaPresenter2) ((PanoramaPresenter) ((PanoramaCallbacks) animationListener).layer.presenter);
                    // The state machine is reset before the shutter is restored and the button
                    // animates back.
                    panoramaPresenter2.captureStateMachine.reset();
                    panoramaPresenter2.restoreShutterState();
                    ((PanoramaModeLayer) ((PanoramaView) panoramaPresenter2.view)).binding.centerButton.startResetAnimation(true);
                    return;
                }
                return;
            case 1:
                this.button.binding.startIndicator.setVisibility(4);
                return;
            default:
                this.button.binding.stopIndicator.setVisibility(4);
                return;
        }
    }
}
