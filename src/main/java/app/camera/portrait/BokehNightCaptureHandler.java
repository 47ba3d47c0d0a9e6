/*
 * Cleans up the portrait view when a night capture ends. A finish and a stop take the same steps:
 * hide the night shutter, stop and hide the countdown, hide the bokeh effect through the
 * presenter, then reset the shutter. The presenter is cast to PortraitView in every handler.
 */
package app.camera.portrait;

import android.view.View;

import app.camera.ui.NightShutterFinishListener;
import app.camera.ui.NightShutterStopListener;
import app.camera.ui.ToggleListener;

public final class BokehNightCaptureHandler implements NightShutterStopListener, NightShutterFinishListener, ToggleListener {

    public final BokehGuideView view;

    public BokehNightCaptureHandler(BokehGuideView view) {
        this.view = view;
    }

    @Override
    public void onFinished() {
        this.view.getNightShutter().setVisibility(View.INVISIBLE);
        this.view.getNightCountDownTimer().stop();
        this.view.getNightCountDownTimer().setVisibility(View.INVISIBLE);

        ((PortraitView) this.view.presenter).hideBokehEffect();

        // The reset comes last, so the shutter returns to its start state while it is already
        // invisible.
        this.view.getNightShutter().reset();
    }

    @Override
    public void onStopped() {
        this.view.getNightShutter().setVisibility(View.INVISIBLE);
        this.view.getNightCountDownTimer().stop();
        this.view.getNightCountDownTimer().setVisibility(View.INVISIBLE);

        ((PortraitView) this.view.presenter).hideBokehEffect();

        this.view.getNightShutter().reset();
    }

    @Override
    public void onToggled(boolean isHdrChecked) {
        ((PortraitView) this.view.presenter).setZoomControlsEnabled(isHdrChecked);
    }
}
