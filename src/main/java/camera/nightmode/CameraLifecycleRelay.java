/*
 * Registered by NightShootingView as the listener for both fill-moon animations on the night
 * shutter button; whenever one reports it stopped or finished, it restarts night capture, but only
 * while the camera activity is still running.
 */
package camera.nightmode;

import com.sec.android.app.camera.Camera;

import app.camera.ui.NightShutterFinishListener;
import app.camera.ui.NightShutterStopListener;

public final class CameraLifecycleRelay implements NightShutterStopListener, NightShutterFinishListener {
    public final NightShootingView view;

    public CameraLifecycleRelay(NightShootingView nightShootingView) {
        this.view = nightShootingView;
    }

    @Override
    public void onFinished() {
        NightPresenter presenter = (NightPresenter) this.view.presenter;
        // This check is repeated in onStopped; without it capture would restart after the activity
        // has stopped running.
        if (!((Camera) presenter.activity).isRunning) {
            return;
        }
        presenter.restartNightCapture();
    }

    @Override
    public void onStopped() {
        NightPresenter presenter = (NightPresenter) this.view.presenter;
        if (!((Camera) presenter.activity).isRunning) {
            return;
        }
        presenter.restartNightCapture();
    }
}
