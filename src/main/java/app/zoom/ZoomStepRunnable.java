/*
 * Plays a zoom curve one step at a time. Each run applies the scale of steps[index] through the
 * presenter and the slider, then schedules the next step on zoomCurveHandler after this step's
 * delay. The chain ends by posting transitionRunnable to the UI handler once the last step is
 * applied, a step has zero delay, or the transition flag is found cleared.
 */
package app.zoom;

import android.os.Handler;

import app.accessibility.delegate.ScaleStep;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

import java.util.ArrayList;

public final class ZoomStepRunnable implements Runnable {
    public final int index;
    public final long token;
    public final ArrayList steps;
    public final ZoomView view;

    public ZoomStepRunnable(ZoomView zoomView, long token, ArrayList steps, int index) {
        this.view = zoomView;
        this.token = token;
        this.steps = steps;
        this.index = index;
    }

    @Override
    public final void run() {
        ArrayList steps = this.steps;
        ZoomView zoomView = this.view;
        ZoomHideRunnable zoomHideRunnable = zoomView.transitionRunnable;
        Handler handler = zoomView.uiHandler;
        long requestCounter = zoomView.zoomRequestCounter;
        long token = this.token;
        // A newer zoom request makes this step stale
        if (requestCounter == token) {
            if (!zoomView.zoomTransitionRunning) {
                handler.post(zoomHideRunnable);
                return;
            }
            int index = this.index;
            ScaleStep scaleStep = (ScaleStep) steps.get(index);
            // The scale is a float factor; 1.5f becomes 1500.
            int zoomValue = (int) (scaleStep.scale * 1000.0f);
            zoomView.presenter.onZoomValueChangeRequested(zoomValue);
            // Mode 1 makes ZoomValueRunnable pass this value to translateZoomSlider on the UI
            // handler.
            handler.post(new ZoomValueRunnable(zoomView, zoomValue, 1));
            int delay = scaleStep.step;
            // A zero delay ends the chain at this step even if more entries follow.
            if (delay != 0) {
                index++;
                if (index < steps.size()) {
                    // The same token is passed on, so every later step is also dropped once
                    // zoomRequestCounter changes.
                    zoomView.zoomCurveHandler.postDelayed(new ZoomStepRunnable(zoomView, token, steps, index), (long) delay);
                    return;
                }
            }
            handler.post(zoomHideRunnable);
        }
    }
}
