/*
 * Handles tap-to-focus and tap-to-expose. On a tap release that does not end a long press, it
 * releases whatever lock the UI state shows, clears a pending touch AE/AF request, and then sets
 * AE, AF or both at the tap point. setTouch chooses among these by which side is restricted. Each
 * set stores the adjusted point, starts the reset timer, notifies the listener and sends an
 * analytics event. isAvailable returns the opposite of the check PriveZaTouchManager uses, so taps
 * go to only one of the two classes.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SaLogDetail;
import com.sec.android.app.camera.logging.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

class TouchAeAfTouchManager extends AbstractAeAfTouchManager {
    private static final String TAG = "TouchAeAfManager";
    private static final int NATURAL_BLUR_MANUAL_TRACKING_AREA_OFFSET = 3;

    /**
     * The field is replaced with the new point on each setTouchAe, setTouchAf or setTouchAeAf;
     * before any of them runs, it holds (0,0).
     */
    private Point mLastTouchAeAfPoint = PointFactory.create(0, 0);
    private AeAfPositionChangeListener mPositionChangeListener;
    private boolean mIsLongPressed = false;

    public TouchAeAfTouchManager(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
    }

    /**
     * Maps the UI state to the matching reset call. Only the fully locked states send an unlock
     * analytics event; requested states are reset silently, and any other state is left alone.
     */
    private void resetAeAfLock() {
        switch (mAeAfManager.getAeAfUiState()) {
            case AE_AF_LOCK_REQUESTED:
                mAeAfManager.resetAeAfLock();
                break;
            case AE_LOCKED:
                SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK,
                        SaLogDetail.getAfAe(mAeAfManager.getAeAfUiState()));
                mAeAfManager.resetAeLock();
                break;
            case AF_LOCKED:
                SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK,
                        SaLogDetail.getAfAe(mAeAfManager.getAeAfUiState()));
                mAeAfManager.resetAfLock();
                break;
            case AE_AF_LOCKED:
                SaLogUtil.sendSaLog(SaLogEventId.SET_AE_AF_UNLOCK,
                        SaLogDetail.getAfAe(mAeAfManager.getAeAfUiState()));
                mAeAfManager.resetAeAfLock();
                break;
            case AE_LOCK_REQUESTED:
                mAeAfManager.resetAeLock();
                break;
            case AF_LOCK_REQUESTED:
                mAeAfManager.resetAfLock();
                break;
            default:
                break;
        }
    }

    /**
     * Uses a 3x3 area instead of mFocusSize and does not update the last touch point, the timer or
     * the listener.
     */
    private void setQuadaTroManualPriveZa(Point point) {
        Size focusSize = SizeFactory.create(NATURAL_BLUR_MANUAL_TRACKING_AREA_OFFSET,
                NATURAL_BLUR_MANUAL_TRACKING_AREA_OFFSET);
        Point transPoint = getTransformedFocusArea(point, focusSize);
        mAeAfManager.setQuadaTroManualPriveZa(transPoint, focusSize);
    }

    /**
     * setTouchAe, setTouchAeAf and setTouchAf follow the same order: adjust the point, store it,
     * call the engine, start the reset timer, notify the listener, then log.
     */
    private void setTouchAe(Point point) {
        Log.v(TAG, "setTouchAe");
        Point transPoint = getTransformedFocusArea(point);
        mLastTouchAeAfPoint = transPoint;
        mAeAfManager.setTouchAe(transPoint, mFocusSize);
        mAeAfManager.startTouchAeAfResetTimer();
        mPositionChangeListener.onTouchAePositionChanged(transPoint.x, transPoint.y);
        SaLogUtil.sendSALog("0130");
    }

    private void setTouchAeAf(Point point) {
        Log.v(TAG, "setTouchAeAf");
        Point transPoint = getTransformedFocusArea(point);
        mLastTouchAeAfPoint = transPoint;
        mAeAfManager.setTouchAeAf(transPoint, mFocusSize);
        mAeAfManager.startTouchAeAfResetTimer();
        mPositionChangeListener.onAeAfPositionChanged(transPoint.x, transPoint.y);
        SaLogUtil.sendSALog("0130");
    }

    private void setTouchAf(Point point) {
        Log.v(TAG, "setTouchAf");
        Point transPoint = getTransformedFocusArea(point);
        mLastTouchAeAfPoint = transPoint;
        mAeAfManager.setTouchAf(transPoint, mFocusSize);
        mAeAfManager.startTouchAeAfResetTimer();
        mPositionChangeListener.onTouchAfPositionChanged(transPoint.x, transPoint.y);
        SaLogUtil.sendSALog("0130");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAvailable()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mIsLongPressed) {
                    mIsLongPressed = false;
                    return false;
                }

                // The UI state is read again after the lock reset, and touch AE/AF with its EV is
                // cleared only when a request is still pending.
                resetAeAfLock();
                if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED) {
                    mAeAfManager.resetTouchAeAf();
                    mAeAfManager.resetTouchEv();
                }

                setTouch(PointFactory.create((int) event.getX(), (int) event.getY()));
                // True only for a handled tap; every other action returns false.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN also clears the flag, so a long-press flag left by an earlier
                // gesture cannot swallow this gesture's tap.
                mIsLongPressed = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onZoomVisibilityChanged() {
        // Clears an active touch AE/AF. EV is reset as well only when the touch was still at the
        // request stage.
        if (!isTouchAeAfStarted()) {
            return;
        }
        if (!isAvailable()) {
            return;
        }
        // The state is read before resetTouchAeAf runs.
        boolean isTouchAeAfRequested =
                mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED;
        mAeAfManager.resetTouchAeAf();
        if (isTouchAeAfRequested) {
            mAeAfManager.resetTouchEv();
        }
    }

    /**
     * With both sides restricted, nothing happens. With AE restricted, manual tracking is used
     * when isQuadaTroAvailable holds for the bokeh effect type, and touch AF otherwise. With AF
     * restricted, only AE is set; otherwise both are set.
     */
    void setTouch(Point point) {
        Log.v(TAG, "setTouch");
        if (mPositionChangeListener == null) {
            Log.w(TAG, "PositionChangeListener is null");
            return;
        }

        if (isAeRestricted() && isAfRestricted()) {
            return;
        }

        if (isAeRestricted()) {
            if (BokehUtil.isQuadaTroAvailable(mCameraSettings.get(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE))) {
                setQuadaTroManualPriveZa(point);
            } else {
                setTouchAf(point);
            }
        } else if (isAfRestricted()) {
            setTouchAe(point);
        } else {
            setTouchAeAf(point);
        }
    }

    /**
     * Returns the adjusted point from the last setTouchAe, setTouchAf or setTouchAeAf call, or
     * (0,0) before any; the manual tracking path does not change it.
     */
    public Point getLastTouchAeAfPoint() {
        return mLastTouchAeAfPoint;
    }

    @Override
    public void setAeAfPositionChangeListener(AeAfPositionChangeListener listener) {
        mPositionChangeListener = listener;
    }

    @Override
    boolean isAvailable() {
        // Available exactly when PriveZaTouchManager is not, since both read
        // isPriveZaAvailable.
        if (mEngine.getAeAfManager().isPriveZaAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onLongPressed(Point point) {
        mIsLongPressed = true;
        return false;
    }
}
