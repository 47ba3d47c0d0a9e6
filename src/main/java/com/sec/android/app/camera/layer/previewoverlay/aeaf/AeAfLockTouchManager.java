/*
 * Locks AE, AF or both at a long-pressed point; plain touch events are never consumed here. A long
 * press first checks availability, clears any running tracking or touch AE/AF state, then requests
 * the lock at the pressed point, clamped inside the touch boundary by half the focus size. The
 * lock kind depends on the restrictions, and the listener receives the clamped position in every
 * case. A listener must be set first, or setLock logs and does nothing while onLongPressed still
 * returns true.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.BokehUtil;

/**
 * AE/AF touch event manager when AE/AF is locked.
 */
class AeAfLockTouchManager extends AbstractAeAfTouchManager {
    private final static String TAG = "AeAfLockManager";
    private AeAfPositionChangeListener mPositionChangeListener;

    public AeAfLockTouchManager(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
    }

    /**
     * Available only outside resizable mode, when touch AE or touch AF is supported, when the mode
     * supports AE/AF lock without divide AE/AF, and when isQuadaTroAvailable is false for the
     * video bokeh type.
     */
    @Override
    boolean isAvailable() {
        // Touch AE/AF lock is disabled in resizable mode
        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        if (!mEngine.getCapability().isTouchAfSupported() && !mEngine.getCapability().isTouchAeSupported()) {
            return false;
        }

        if (!mShootingModeFeature.isAeAfLockSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }

        if (mShootingModeFeature.isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }

        if (BokehUtil.isQuadaTroAvailable(mCameraSettings.get(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE))) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onLongPressed(Point point) {
        if (!isAvailable()) {
            return false;
        }

        // Earlier tracking and touch AE/AF states are reset so the lock request does not run
        // alongside them.
        if (isPriveZaStarted()) {
            mAeAfManager.resetPriveZa();
        }

        if (isTouchAeAfStarted()) {
            mAeAfManager.resetTouchAeAf();
            mAeAfManager.resetTouchEv();
        }

        setLock(point);
        return true;
    }

    @Override
    public void onZoomVisibilityChanged() {
        if (!isAeAfLockState()) {
            return;
        }
        if (!isAvailable()) {
            return;
        }
        // An active or requested AE/AF lock is released by unlocking AWB and resetting the AF
        // lock.
        if (isAeAfLockState()) {
            mAeAfManager.unlockAwb();
            mAeAfManager.resetAfLock();
        }
    }

    /**
     * Sets AE/AF towards given position to lock
     * @param centerPointOnTouchBoundary
     */
    void setLock(Point centerPointOnTouchBoundary) {
        // Without a listener no lock is requested at all, since every lock path reports its
        // position to it.
        if (mPositionChangeListener == null) {
            Log.w(TAG, "PositionChangeListener is null");
            return;
        }

        // The AE check comes first, so when both AE and AF are restricted an AF-only lock is still
        // requested; with manual ISO and shutter speed, for example, only AF locks.
        if (isAeRestricted()) {
            setAfLock(centerPointOnTouchBoundary);
        } else if (isAfRestricted()) {
            setAeLock(centerPointOnTouchBoundary);
        } else {
            setAeAfLock(centerPointOnTouchBoundary);
        }
    }

    @Override
    public void setAeAfPositionChangeListener(AeAfPositionChangeListener listener) {
        mPositionChangeListener = listener;
    }

    private void setAeAfLock(Point centerPointOnTouchBoundary) {
        Log.d(TAG, "setAeAfLock");
        // With a 100-pixel focus size and a boundary running from 0 to 1080, x is clamped to [50,
        // 1030], so a press at x = 20 locks at x = 50.
        Point position = getTransformedFocusArea(centerPointOnTouchBoundary);
        mAeAfManager.setAeAfLock(position, mFocusSize);
        mPositionChangeListener.onAeAfPositionChanged(position.x, position.y);
    }

    private void setAeLock(Point centerPointOnTouchBoundary) {
        Log.d(TAG, "setAeLock");
        Point position = getTransformedFocusArea(centerPointOnTouchBoundary);
        mAeAfManager.setAeLock(position, mFocusSize);
        mPositionChangeListener.onAeAfPositionChanged(position.x, position.y);
    }

    private void setAfLock(Point centerPointOnTouchBoundary) {
        Log.d(TAG, "setAfLock");
        Point position = getTransformedFocusArea(centerPointOnTouchBoundary);
        mAeAfManager.setAfLock(position, mFocusSize);
        mPositionChangeListener.onAeAfPositionChanged(position.x, position.y);
    }
}
