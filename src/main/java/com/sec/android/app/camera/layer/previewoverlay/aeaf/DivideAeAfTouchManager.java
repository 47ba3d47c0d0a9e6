/*
 * Splits the exposure (AE) and focus (AF) lock into two points that can be dragged apart and
 * rejoined. A long press places a combined lock. handleDivideAeAfTouchEvent then routes each drag
 * either to the AE handler or to the AF handler. Both handlers convert the touch for display
 * rotation, move an indicator while the finger moves, and on release either lock one side alone or
 * rejoin both at the release point. The last AE and AF points, the moving flags and mIsDivided are
 * shared by every path. setAeAfPositionChangeListener must be called first, or the handlers and
 * setDivideLock only log and return.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.factory.PointFactory;

class DivideAeAfTouchManager extends AbstractAeAfTouchManager {
    private static final String TAG = "DivideAeAfTouchManager";

    /**
     * Centre of the last AF indicator, stored in transformed focus-area coordinates.
     * checkDivideAfBoundary uses it as a hit box, and it is overwritten on every AF move and on
     * every lock.
     */
    private final Point mLastDivideAfPoint = PointFactory.create(0, 0);
    private final Point mLastDivideAePoint = PointFactory.create(0, 0);

    private AeAfPositionChangeListener mPositionChangeListener;
    /**
     * True once AE and AF are locked at separate points. setDivideAeAfLock, and a release of one
     * indicator onto the other, set it back to false.
     */
    private boolean mIsDivided = false;
    /**
     * The two moving flags are set on ACTION_DOWN and cleared on ACTION_UP or by
     * setDivideAeAfLock. onLongPressed does nothing while either flag is set.
     */
    private boolean mIsDivideAfMoving = false;
    private boolean mIsDivideAeMoving = false;

    public DivideAeAfTouchManager(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
    }

    /**
     * True only in the AE_AF_LOCKED UI state, when the point falls inside a focus-size box centred
     * on the last AE point, edges included. For example, with AE at (500,800) and a 200x200 focus
     * size, x must be 400..600 and y 700..900; an odd width of 201 still gives a half-width of
     * 100.
     */
    private boolean checkDivideAeBoundary(Point point) {
        if (mAeAfManager.getAeAfUiState() != AeAfManager.AeAfUiState.AE_AF_LOCKED) {
            return false;
        }
        return (point.x >= mLastDivideAePoint.x - mFocusSize.getWidth() / 2)
                && (point.x <= mLastDivideAePoint.x + mFocusSize.getWidth() / 2)
                && (point.y >= mLastDivideAePoint.y - mFocusSize.getHeight() / 2)
                && (point.y <= mLastDivideAePoint.y + mFocusSize.getHeight() / 2);
    }

    private boolean checkDivideAfBoundary(Point point) {
        if (mAeAfManager.getAeAfUiState() != AeAfManager.AeAfUiState.AE_AF_LOCKED) {
            return false;
        }
        return (point.x >= mLastDivideAfPoint.x - mFocusSize.getWidth() / 2)
                && (point.x <= mLastDivideAfPoint.x + mFocusSize.getWidth() / 2)
                && (point.y >= mLastDivideAfPoint.y - mFocusSize.getHeight() / 2)
                && (point.y <= mLastDivideAfPoint.y + mFocusSize.getHeight() / 2);
    }

    /**
     * Handles a drag of the AF indicator. A release inside the AE box rejoins the two locks at the
     * release point. A release anywhere else locks AF alone there and marks the locks divided.
     * Moves only update mLastDivideAfPoint and the listener; the AF lock itself is not set until
     * release.
     */
    private void handleDivideAfTouchEvent(MotionEvent event, Point touchPoint) {
        if (mPositionChangeListener == null) {
            Log.w(TAG, "handleDivideAfTouchEvent return - PositionChangeListener is null");
            return;
        }

        Point point = translateTouchPoint(touchPoint.x, touchPoint.y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (checkDivideAeBoundary(point)) {
                    // The existing lock is reset before the combined lock is placed at the new
                    // point.
                    mAeAfManager.resetAeAfLock();
                    setDivideAeAfLock(point);
                    mIsDivided = false;
                } else {
                    setDivideAfLock(point);
                    mIsDivided = true;
                }
                mIsDivideAfMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move is passed through getTransformedFocusArea, so the indicator and the
                // stored point follow the same adjusted position that a lock would use.
                Point transLimitedPoint = getTransformedFocusArea(point);
                mLastDivideAfPoint.set(transLimitedPoint.x, transLimitedPoint.y);
                mPositionChangeListener.onDivideAfLockPositionChanged(transLimitedPoint.x,
                        transLimitedPoint.y);
                break;
            case MotionEvent.ACTION_DOWN:
                mIsDivideAfMoving = true;
                break;
            default:
                break;
        }
    }

    private void setDivideAeLock(Point point) {
        Log.d(TAG, "setDivideAeLock");
        Point transPoint = getTransformedFocusArea(point);
        mLastDivideAePoint.set(transPoint.x, transPoint.y);
        mAeAfManager.setAeLock(transPoint, mFocusSize);
        mPositionChangeListener.onDivideAeLockPositionChanged(transPoint.x, transPoint.y);
    }

    private void setDivideAfLock(Point point) {
        Log.d(TAG, "setDivideAfLock");
        Point transPoint = getTransformedFocusArea(point);
        mLastDivideAfPoint.set(transPoint.x, transPoint.y);
        mAeAfManager.setAfLock(transPoint, mFocusSize);
        mPositionChangeListener.onDivideAfLockPositionChanged(transPoint.x, transPoint.y);
    }

    /**
     * Maps a raw touch point for the current display rotation. For rotation 1, x becomes bottom -
     * y and y becomes x. For rotation 3, x becomes y and y becomes right - x. Each result is
     * clamped to 0..bottom or 0..right. For example, with rotation 1, widthPixels 2400,
     * heightPixels 1080 and a touch at (300,200), the result is (880,300). Any other rotation
     * returns the point unchanged.
     */
    private Point translateTouchPoint(int x, int y) {
        int right = mCameraContext.getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;
        int bottom = mCameraContext.getApplicationContext().getResources()
                .getDisplayMetrics().heightPixels;
        int representativeX = x;
        int representativeY = y;

        int rotation = mCameraContext.getDisplayRotation();
        if (rotation == 1) {
            representativeX = Math.min(Math.max(0, bottom - y), bottom);
            representativeY = Math.min(Math.max(0, x), right);
        } else if (rotation == 3) {
            representativeX = Math.min(Math.max(0, y), bottom);
            representativeY = Math.min(Math.max(0, right - x), right);
        }

        return PointFactory.create(representativeX, representativeY);
    }

    /**
     * Events go to the AE handler only while isAeAfLockState() holds and the locks are still
     * joined. Every other case goes to the AF handler, including any event after a split.
     */
    public void handleDivideAeAfTouchEvent(MotionEvent event, Point touchPoint) {
        if (isAeAfLockState() && !mIsDivided) {
            handleDivideAeTouchEvent(event, touchPoint);
        } else {
            handleDivideAfTouchEvent(event, touchPoint);
        }
    }

    /**
     * Handles a drag of the AE indicator off a joined lock. A release inside the AF box rejoins
     * the locks; anywhere else the AE lock moves to the release point. Each outcome sends its own
     * analytics id.
     */
    public void handleDivideAeTouchEvent(MotionEvent event, Point touchPoint) {
        if (mPositionChangeListener == null) {
            Log.w(TAG, "handleDivideAeTouchEvent return - PositionChangeListener is null");
            return;
        }

        Point point = translateTouchPoint(touchPoint.x, touchPoint.y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // checkDivideAfBoundary is false outside AE_AF_LOCKED, so in any other state the
                // release always takes the split branch.
                if (checkDivideAfBoundary(point)) {
                    mIsDivided = false;
                    mAeAfManager.resetAeAfLock();
                    setDivideAeAfLock(point);
                    SamsungAnalyticsLogUtil.sendSALog("1374");
                } else {
                    // The split event id is logged only on the change from joined to divided, not
                    // on later AE moves.
                    if (!mIsDivided) {
                        SamsungAnalyticsLogUtil.sendSALog("1373");
                    }
                    mIsDivided = true;
                    setDivideAeLock(point);
                }
                mIsDivideAeMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                Point transLimitedPoint = getTransformedFocusArea(point);
                mLastDivideAePoint.set(transLimitedPoint.x, transLimitedPoint.y);
                mPositionChangeListener.onDivideAeLockPositionChanged(transLimitedPoint.x,
                        transLimitedPoint.y);
                break;
            case MotionEvent.ACTION_DOWN:
                // While the locks are joined, the AF point is passed through
                // getTransformedFocusArea again at drag start, so the AF hit box uses that result.
                if (!mIsDivided) {
                    Point divideAfPoint = getTransformedFocusArea(mLastDivideAfPoint);
                    mLastDivideAfPoint.set(divideAfPoint.x, divideAfPoint.y);
                }
                mIsDivideAeMoving = true;
                break;
            default:
                break;
        }
    }

    /**
     * Reports false whenever the feature is unsupported for the current facing, whatever
     * mIsDivided holds.
     */
    boolean isAeAfDivided() {
        if (!isAvailable()) {
            return false;
        }
        return mIsDivided;
    }

    @Override
    public boolean onLongPressed(Point touchPoint) {
        if (!isAvailable()) {
            return false;
        }

        if (!mIsDivideAfMoving && !mIsDivideAeMoving) {
            if (isTouchAeAfStarted()) {
                mAeAfManager.resetTouchAeAf();
                mAeAfManager.resetTouchEv();
            }
            if (isPriveZaStarted()) {
                mAeAfManager.resetPriveZa();
            }
            setDivideLock(touchPoint);
            return true;
        }
        return false;
    }

    @Override
    public void onZoomVisibilityChanged() {
        if (!isAeAfLockState()) {
            return;
        }
        if (!isAvailable()) {
            return;
        }
        if (isAeAfLockState()) {
            // Only AWB is unlocked here; the AE/AF lock itself is left in place.
            mAeAfManager.unlockAwb();
        }
    }

    /**
     * Places AE and AF at the same adjusted point and clears every split and moving flag.
     * mPositionChangeListener must be non-null; the public callers check it first.
     */
    void setDivideAeAfLock(Point touchPoint) {
        Log.d(TAG, "setDivideAeAfLock");
        Point point = getTransformedFocusArea(touchPoint);
        mIsDivideAfMoving = false;
        mIsDivideAeMoving = false;
        mIsDivided = false;
        mLastDivideAePoint.set(point.x, point.y);
        mLastDivideAfPoint.set(point.x, point.y);
        mAeAfManager.setAeAfLock(point, mFocusSize);
        mPositionChangeListener.onDivideAeAfLockPositionChanged(point.x, point.y);
    }

    /**
     * Chooses the lock by restriction. With both AE and AF restricted, nothing is set. With AE
     * restricted, only AF is locked; with AF restricted, only AE; otherwise both are locked
     * together.
     */
    void setDivideLock(Point touchPoint) {
        if (mPositionChangeListener == null) {
            Log.w(TAG, "setDivideLock return - PositionChangeListener is null");
            return;
        }

        if (isAeRestricted() && isAfRestricted()) {
            return;
        }

        if (isAeRestricted()) {
            setDivideAfLock(touchPoint);
        } else if (isAfRestricted()) {
            setDivideAeLock(touchPoint);
        } else {
            setDivideAeAfLock(touchPoint);
        }
    }

    @Override
    public void setAeAfPositionChangeListener(AbstractAeAfTouchManager.AeAfPositionChangeListener listener) {
        mPositionChangeListener = listener;
    }

    @Override
    boolean isAvailable() {
        // Support is checked for the current camera facing read from settings, so the answer can
        // change when the camera is switched.
        if (!mShootingModeFeature.isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always false; touches reach this class through handleDivideAeAfTouchEvent and
        // onLongPressed instead.
        return false;
    }
}
