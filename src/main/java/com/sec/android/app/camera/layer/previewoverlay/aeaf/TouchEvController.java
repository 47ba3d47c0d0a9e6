/*
 * Handles preview taps for touch EV on cameras that report no AF support. A press inside the
 * preview clears any AE/AF lock. The following lift resets the earlier touch AE/AF or touch EV,
 * then sets touch AE at the lifted point with a fixed size and reports the transformed point to
 * the position listener.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

/**
 * Manage Touch EV feature behavior.
 * Touch EV sets touch AE at the tapped preview position.
 */
class TouchEvController extends AbstractAeAfTouchController {
    private static final String TAG = "TouchEvController";

    /**
     * Fetched once in the constructor and reused for every touch AE request.
     */
    private final Size mFocusSize; // for Touch AE in Touch EV

    private AeAfPositionChangeListener mPositionChangeListener;

    public TouchEvController(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
        mFocusSize = getAeAfGroupFocusSize();
    }

    @Override
    public boolean isAvailable() {
        if (!mAeAfManager.isTouchEvSupported()) {
            return false;
        }

        // Any camera whose capability reports AF support is excluded.
        if (mEngine.getCapability().isAfSupported()) {
            return false;
        }

        // A pending touch AE/AF request also makes the controller unavailable until that request
        // leaves the requested state.
        if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onLongPressed(Point point) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The preview-area check runs before availability, so touches outside the preview are
        // refused without querying the manager.
        if (!mCameraContext.isTouchPreviewArea((int) event.getX(), (int) event.getY())) {
            return false;
        }

        if (!isAvailable()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Locks are released as early as the press.
                if (isAeAfLockState()) {
                    mAeAfManager.resetAeAfLock();
                }
                break;
            case MotionEvent.ACTION_UP:
                // If a lock is still reported at the lift, no touch AE is set and the event is not
                // consumed.
                if (isAeAfLockState()) {
                    return false;
                }

                // A focused touch AE/AF is cleared; otherwise the touch EV is reset. The
                // isTouchEvSupported check below passes whenever it is reached, because
                // isAvailable required it just before.
                if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
                    mAeAfManager.resetTouchAeAf();
                } else {
                    if (mAeAfManager.isTouchEvSupported()) {
                        mAeAfManager.resetTouchEv();
                    }
                }

                setTouchEv(new Point((int) event.getX(), (int) event.getY()));
                return true;
        }
        // Presses, moves, cancels and all other actions return false.
        return false;
    }

    private void setTouchEv(Point point) {
        Log.d(TAG, "TouchEvManager.startTouchEv");

        Point transformedPoint = getTransformedFocusArea(point);
        mAeAfManager.setTouchAe(transformedPoint, mFocusSize);

        // While recording, touch AE is not reset by the timer.
        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING) &&
                !mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING)) {
            mAeAfManager.startTouchAeAfResetTimer();
        }
        mPositionChangeListener.onAeAfPositionChanged(transformedPoint.x, transformedPoint.y);
    }

    @Override
    public void setAeAfPositionChangeListener(AeAfPositionChangeListener positionChangeListener) {
        mPositionChangeListener = positionChangeListener;
    }

    @Override
    public void onZoomVisibilityChanged() {
    }
}
