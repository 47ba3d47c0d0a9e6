/*
 * Turns a pinch on the preview into a single zoom step. Touch events reach a ScaleGestureDetector
 * only while shooting mode is active and zoomEnabled is set. The detector's begin, scale and end
 * callbacks track the starting span and whether a step is still pending. The first span change
 * beyond the scroll threshold stops zoom through the listener's zoom manager, with step 4 for
 * growth and 3 for shrink.
 */
package app.camera.touch;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Optional;

import app.zoom.ZoomEventListener;

import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener, LayerTouchEventListener {
    public final ContextProvider camera;
    public ScaleGestureDetector scaleDetector;
    public ZoomEventListener listener;
    public float startSpan;
    public boolean scaling;
    public boolean zoomEnabled;

    public PinchZoomListener(ContextProvider camera) {
        this.camera = camera;
        this.scaleDetector = new ScaleGestureDetector(camera.getApplicationContext(), this);
    }

    @Override
    public final boolean onLayerTouchEvent(MotionEvent event) {
        if (!((Camera) this.camera).isShootingModeActive() || !this.zoomEnabled) {
            return false;
        }

        this.scaleDetector.onTouchEvent(event);
        // Reports the event as consumed only while a scale step is still pending.
        return this.scaling;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Once a step has fired, scaling stays false until the next onScaleBegin, so one pinch
        // yields at most one step.
        if (!this.scaling) {
            return false;
        }
        float threshold = this.camera.getApplicationContext().getResources().getDimension(R.dimen.scroll_threshold_distance);
        // Example: with a 40 px threshold and a start span of 200, a span of 241 fires step 4 and
        // a span of 159 fires step 3; spans in between do nothing. A null listener skips the call
        // but still ends the step.
        if (detector.getCurrentSpan() - this.startSpan > threshold) {
            Optional.ofNullable(this.listener).ifPresent(zoomListener -> stopZoom(zoomListener, 4));
            this.startSpan = detector.getCurrentSpan();
            this.scaling = false;
        } else if (this.startSpan - detector.getCurrentSpan() > threshold) {
            Optional.ofNullable(this.listener).ifPresent(zoomListener -> stopZoom(zoomListener, 3));
            this.startSpan = detector.getCurrentSpan();
            this.scaling = false;
        }
        return true;
    }

    /**
     * Stops the zoom of the listener's camera; the growth step passes 4 and the shrink step 3.
     */
    private static void stopZoom(ZoomEventListener zoomListener, int step) {
        ((Camera) zoomListener.controller.activity).getCameraContext()
                .getKeyScreenLayerManager().getZoomManager().stopZoom(step, InputEventType.GESTURE);
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.startSpan = detector.getCurrentSpan();
        this.scaling = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.scaling = false;
    }
}
