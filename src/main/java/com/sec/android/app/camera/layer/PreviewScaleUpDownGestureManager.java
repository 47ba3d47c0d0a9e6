package com.sec.android.app.camera.layer;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.recording.ListenerEventConsumer;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.layer.listener.LayerScaleUpDownEventListener;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

import java.util.Optional;

/**
 * Responsible for handling Scale Up/Down gesture input.
 */
class PreviewScaleUpDownGestureManager implements ScaleGestureDetector.OnScaleGestureListener, LayerTouchEventListener {

    /**
     * associated camera context
     */
    private final CameraContext mCameraContext;

    /**
     * gesture detector for scale up/down
     */
    private ScaleGestureDetector mScaleUpDownGestureDetector;

    /**
     * flag indicating whether the gesture detection is started or not
     */
    private boolean mIsStarted;

    /**
     * flag indicating whether the touch event is consumed or not
     */
    private boolean mIsConsumeTouchEvent;

    /**
     * listener for scale up/down event
     */
    private LayerScaleUpDownEventListener mLayerScaleUpDownEventListener;

    /**
     * for detecting threshold at the time of gesture start
     */
    private float mDownSpan;

    /**
     * constructs an instance
     *
     * @param cameraContext camera context
     */
    public PreviewScaleUpDownGestureManager(final CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mScaleUpDownGestureDetector = new ScaleGestureDetector(cameraContext.getApplicationContext(), this);
    }

    /**
     * Clear resource .
     */
    public void clear() {
        mScaleUpDownGestureDetector = null;
    }

    /**
     * Gets scale up down gesture detector.
     *
     * @return the scale up down gesture detector
     */
    public ScaleGestureDetector getScaleUpDownGestureDetector() {
        return mScaleUpDownGestureDetector;
    }

    /**
     * Is started boolean.
     *
     * @return the boolean
     */
    public boolean isStarted() {
        return mIsStarted;
    }

    @Override
    public boolean onLayerTouchEvent(final MotionEvent motionEvent) {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!mIsStarted) {
            return false;
        }

        // The detector calls back into onScaleBegin, onScale and onScaleEnd during this call, and
        // those set the flag returned below, so the result reflects this very event.
        mScaleUpDownGestureDetector.onTouchEvent(motionEvent);

        return mIsConsumeTouchEvent;
    }

    /**
     * Fires at most one up or down event per gesture. After the first crossing the consume flag
     * drops to false, so later calls return early and onLayerTouchEvent stops consuming until the
     * next onScaleBegin.
     */
    @Override
    public boolean onScale(final ScaleGestureDetector scaleGestureDector) {
        if (!mIsConsumeTouchEvent) {
            return false;
        }

        // The threshold is read on every call. Both directions compare against the span captured
        // at onScaleBegin: with a 40 px threshold and a 300 px start span, an up event needs a
        // span above 340 and a down event one below 260.
        float scrollThreshold = mCameraContext.getApplicationContext().getResources().getDimension(AppResources.dimen.scroll_threshold_distance);
        float scaleSpan = scaleGestureDector.getCurrentSpan();
        if (scaleSpan - mDownSpan > scrollThreshold) {
            // span grew beyond the threshold
            Optional.ofNullable(mLayerScaleUpDownEventListener).ifPresent(new ListenerEventConsumer(11));
            mDownSpan = scaleGestureDector.getCurrentSpan();
            mIsConsumeTouchEvent = false;
        } else if (mDownSpan - scaleSpan > scrollThreshold) {
            // span shrank beyond the threshold
            Optional.ofNullable(mLayerScaleUpDownEventListener).ifPresent(new ListenerEventConsumer(12));
            mDownSpan = scaleGestureDector.getCurrentSpan();
            mIsConsumeTouchEvent = false;
        }
        return true;
    }

    /**
     * Records the starting span and starts consuming touches. Returning true lets the detector
     * deliver onScale for this gesture.
     */
    @Override
    public boolean onScaleBegin(final ScaleGestureDetector scaleGestureDector) {
        mDownSpan = scaleGestureDector.getCurrentSpan();
        mIsConsumeTouchEvent = true;
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector scaleGestureDector) {
        mIsConsumeTouchEvent = false;
    }

    /**
     * Sets scale up down event listener.
     *
     * @param listener the listener
     */
    public void setScaleUpDownEventListener(final LayerScaleUpDownEventListener listener) {
        mLayerScaleUpDownEventListener = listener;
    }

    /**
     * starts gesture detection and set started flag
     */
    public void start() {
        mIsStarted = true;
    }

    /**
     * stops gesture detection and reset started flag
     */
    public void stop() {
        mIsStarted = false;
    }
}
