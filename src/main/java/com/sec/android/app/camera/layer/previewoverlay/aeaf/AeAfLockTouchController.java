/*
 * Locks exposure, focus or both at a long-pressed preview point. A long press checks availability,
 * clears any running PriveZa or touch AE/AF state, then calls setLock. setLock chooses which lock
 * to apply from the AE and AF restrictions, maps the point to a focus area, passes it to the AE/AF
 * manager and reports the mapped position to the listener. The listener must be registered before
 * any lock can be applied.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

class AeAfLockTouchController extends AbstractAeAfTouchController {
    private static final String TAG = "AeAfLockTouchController";
    /**
     * Set through setAeAfPositionChangeListener; while it is null, setLock only logs a warning and
     * applies no lock.
     */
    private AbstractAeAfTouchController.AeAfPositionChangeListener mPositionChangeListener;

    public AeAfLockTouchController(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
    }

    private void setAeAfLock(Point point) {
        Log.d(TAG, "setAeAfLock");
        // The transformed point, not the raw touch, is sent to the manager, sizes the focus area
        // and is reported to the listener.
        Point focusedPoint = getTransformedFocusArea(point);
        this.mAeAfManager.setAeAfLock(focusedPoint, getTransformedFocusSize(focusedPoint));
        this.mPositionChangeListener.onAeAfPositionChanged(focusedPoint.x, focusedPoint.y);
    }

    private void setAeLock(Point point) {
        Log.d(TAG, "setAeLock");
        Point focusedPoint = getTransformedFocusArea(point);
        this.mAeAfManager.setAeLock(focusedPoint, getTransformedFocusSize(focusedPoint));
        this.mPositionChangeListener.onAeAfPositionChanged(focusedPoint.x, focusedPoint.y);
    }

    private void setAfLock(Point point) {
        Log.d(TAG, "setAfLock");
        Point focusedPoint = getTransformedFocusArea(point);
        this.mAeAfManager.setAfLock(focusedPoint, getTransformedFocusSize(focusedPoint));
        this.mPositionChangeListener.onAeAfPositionChanged(focusedPoint.x, focusedPoint.y);
    }

    @Override
    public boolean isAvailable() {
        // Returns true only when the mode is not resizable, the engine and shooting mode both
        // support AE/AF lock, and divided AE/AF is not supported for the current camera facing.
        if (this.mCameraSettings.isResizableMode()) {
            return false;
        }
        if (!this.mEngine.getCapability().isAeAfLockSupported()) {
            return false;
        }
        if (!this.mCameraContext.getShootingModeFeature().isAeAfLockSupported(this.mCameraSettings.getCameraFacing())) {
            return false;
        }
        return !this.mCameraContext.getShootingModeFeature().isDivideAeAfSupported(this.mCameraSettings.getCameraFacing());
    }

    @Override
    public boolean onLongPressed(Point point) {
        if (!isAvailable()) {
            return false;
        }
        // Earlier touch states are cleared first so the new lock replaces them.
        if (isPriveZaStarted()) {
            this.mAeAfManager.resetPriveZa();
        }
        if (isTouchAeAfStarted()) {
            this.mAeAfManager.resetTouchAeAf();
            this.mAeAfManager.resetTouchEv();
        }

        // The press is reported as handled even if setLock applies nothing because the listener is
        // null.
        setLock(point);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Plain touch events are never consumed; only long presses act here.
        return false;
    }

    @Override
    public void onZoomVisibilityChanged() {
        if (!isAeAfLockState() || !isAvailable()) {
            return;
        }
        if (isAeAfLockState()) {
            // While locked, a zoom visibility change unlocks white balance and resets the AF lock.
            this.mAeAfManager.unlockAwb();
            this.mAeAfManager.resetAfLock();
        }
    }

    @Override
    public void setAeAfPositionChangeListener(AbstractAeAfTouchController.AeAfPositionChangeListener aeAfPositionChangeListener) {
        this.mPositionChangeListener = aeAfPositionChangeListener;
    }

    public void setLock(Point point) {
        if (this.mPositionChangeListener == null) {
            Log.w(TAG, "PositionChangeListener is null");
        } else if (isAeRestricted()) {
            setAfLock(point);
        } else if (isAfRestricted()) {
            setAeLock(point);
        } else {
            setAeAfLock(point);
        }
    }
}
