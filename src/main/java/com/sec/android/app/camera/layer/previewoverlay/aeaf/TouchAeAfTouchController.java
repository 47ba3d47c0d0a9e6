/*
 * Turns a finger lift on the preview into a touch AE, AF or combined AE/AF request, whichever the
 * restriction checks and the recording-only AF setting allow. Each lift clears any lock or pending
 * lock and cancels an earlier pending touch request. It then maps the point, stores it, sends it
 * to the manager, starts the reset timer and notifies the position listener. Taps take effect only
 * once a listener is set.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.factory.PointFactory;

/**
 *  Manage Touch AE/AF feature behavior.
 *  If camera engine supports Touch AF feature, AF position can be changed by touch-screen.
 *  If camera engine supports Touch AF & AE feature, AF and AE position can be changed by touch-screen together.
 *  'AF' is focused on the touched position, and 'AE' is optimized for touched area by camera engine.
 */
class TouchAeAfTouchController extends AbstractAeAfTouchController {
    private static final String TAG = "TouchAeAfTouchController";

    /**
     * Stays null until setAeAfPositionChangeListener runs; setTouch drops every tap while it is
     * null.
     */
    private AeAfPositionChangeListener mPositionChangeListener;
    /**
     * Starts at (0,0) and afterwards holds the transformed point of the latest accepted tap, not
     * raw screen coordinates.
     */
    private Point mLastTouchAeAfPoint;

    public TouchAeAfTouchController(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
        mLastTouchAeAfPoint = PointFactory.create(0, 0);
    }

    /*
    Touch AE/AF is available only while tracking AF is not available
     */
    @Override
    public boolean isAvailable() {
        // When tracking AF is available it takes over taps, so this controller and
        // PriveZaTouchController are never available together.
        if (mEngine.getAeAfManager().isPriveZaAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public void setAeAfPositionChangeListener(AeAfPositionChangeListener positionChangeListener) {
        mPositionChangeListener = positionChangeListener;
    }

    @Override
    public void onZoomVisibilityChanged() {
        // Does nothing unless a touch AE/AF is running and this controller is available.
        if (isTouchAeAfStarted() && isAvailable()) {
            // Captured before resetTouchAeAf so that the EV decision uses the state as it was
            // before that reset.
            boolean isTouchAeAfRequested =
                    mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED;
            mAeAfManager.resetTouchAeAf();

            if (isTouchAeAfRequested) {
                mAeAfManager.resetTouchEv();
            }
        }
    }

    @Override
    public boolean onLongPressed(Point point) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAvailable()) {
            return false;
        }

        // Down and move events return false, so only the lift is acted on.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // Runs on every lift, even when setTouch later drops the tap because of a missing listener
        // or full restriction.
        resetAeAfLock();

        // A touch request that is still pending is cancelled, together with its EV, before the new
        // point is sent.
        if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED) {
            mAeAfManager.resetTouchAeAf();
            mAeAfManager.resetTouchEv();
        }

        setTouch(PointFactory.create((int) event.getX(), (int) event.getY()));

        // Reports the lift as consumed even when setTouch ignored it.
        return true;
    }

    /**
     * Locked states send an unlock log with their detail before resetting, while the requested
     * states reset without logging. Combined AE/AF states reset only the AF lock when
     * recording-only AF is on. Any other state is left alone.
     */
    private void resetAeAfLock() {
        switch (mAeAfManager.getAeAfUiState()) {
            case AF_LOCK_REQUESTED:
                mAeAfManager.resetAfLock();
                break;
            case AF_LOCKED:
                SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK, SaLogDetail.SET_AF);
                mAeAfManager.resetAfLock();
                break;
            case AE_AF_LOCK_REQUESTED:
                if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                    mAeAfManager.resetAfLock();
                } else {
                    mAeAfManager.resetAeAfLock();
                }
                break;
            case AE_AF_LOCKED:
                SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK, SaLogDetail.SET_AF_AE);
                if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                    mAeAfManager.resetAfLock();
                } else {
                    mAeAfManager.resetAeAfLock();
                }
                break;
            case AE_LOCK_REQUESTED:
                mAeAfManager.resetAeLock();
                break;
            case AE_LOCKED:
                SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK, SaLogDetail.SET_AE);
                mAeAfManager.resetAeLock();
                break;
            default:
                // do nothing
        }
    }

    /**
     * Neither flag restricted gives AE/AF, or AF alone when recording-only AF is on. Both
     * restricted gives nothing. AE restricted gives AF. AF restricted gives AE, except with
     * recording-only AF on, where the tap is dropped.
     */
    public void setTouch(Point point) {
        Log.v(TAG, "setTouch");
        if (mPositionChangeListener == null) {
            Log.w(TAG, "PositionChangeListener is null");
            return;
        }
        if (!isAeRestricted() && !isAfRestricted()) {
            if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                setTouchAf(point);
            } else {
                setTouchAeAf(point);
            }
        } else if (isAeRestricted() && isAfRestricted()) {
            return;
        } else if (isAeRestricted()) {
            setTouchAf(point);
        } else if (isAfRestricted()) {
            if (!mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
                setTouchAe(point);
            }
        }
    }

    private void setTouchAeAf(Point point) {
        Log.v(TAG, "setTouchAeAf");
        Point touchPoint = getTransformedFocusArea(point);
        mLastTouchAeAfPoint = touchPoint;
        mAeAfManager.setTouchAeAf(touchPoint, getTransformedFocusSize(mLastTouchAeAfPoint));
        mAeAfManager.startTouchAeAfResetTimer();
        // The listener gets the transformed coordinates; the AE-only and AF-only paths call
        // onTouchAePositionChanged and onTouchAfPositionChanged instead.
        mPositionChangeListener.onAeAfPositionChanged(mLastTouchAeAfPoint.x, mLastTouchAeAfPoint.y);

        SaLogUtil.sendSaLog(SaLogEventId.TOUCH_AE_AF);
    }

    private void setTouchAe(Point point) {
        Log.v(TAG, "setTouchAe");
        Point touchPoint = getTransformedFocusArea(point);
        mLastTouchAeAfPoint = touchPoint;
        mAeAfManager.setTouchAe(touchPoint, getTransformedFocusSize(mLastTouchAeAfPoint));
        mAeAfManager.startTouchAeAfResetTimer();
        mPositionChangeListener.onTouchAePositionChanged(mLastTouchAeAfPoint.x, mLastTouchAeAfPoint.y);

        SaLogUtil.sendSaLog(SaLogEventId.TOUCH_AE_AF);
    }

    private void setTouchAf(Point point) {
        Log.v(TAG, "setTouchAf");
        Point touchPoint = getTransformedFocusArea(point);
        mLastTouchAeAfPoint = touchPoint;
        mAeAfManager.setTouchAf(touchPoint, getTransformedFocusSize(mLastTouchAeAfPoint));
        mAeAfManager.startTouchAeAfResetTimer();
        mPositionChangeListener.onTouchAfPositionChanged(mLastTouchAeAfPoint.x, mLastTouchAeAfPoint.y);

        SaLogUtil.sendSaLog(SaLogEventId.TOUCH_AE_AF);
    }

    /**
     * Returns the stored Point object itself, so a caller that changes it changes this
     * controller's state.
     */
    public Point getLastTouchAeAfPoint() {
        return mLastTouchAeAfPoint;
    }
}
