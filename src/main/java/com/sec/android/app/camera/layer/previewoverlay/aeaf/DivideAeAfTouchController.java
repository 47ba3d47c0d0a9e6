/*
 * Handles divided exposure and focus locking. A long press locks AE and AF together at one point,
 * or only the one that is not restricted. The AE or AF indicator can then be dragged apart to
 * split them, or dropped onto the other to merge them back. handleDivideAeAfTouchEvent routes each
 * drag to the AF or AE path based on lock state, mIsDivided and the AF-only-while-recording
 * setting. Each path maps the touch through translateTouchPoint and getTransformedFocusArea and
 * updates the stored indicator point. On ACTION_UP it tests the drop against the other indicator's
 * focus box. The position listener must be set before any lock setter runs, since the setters call
 * it directly.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFactory;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

class DivideAeAfTouchController extends AbstractAeAfTouchController {
    private static final String TAG = "DivideAeAfTouchController";
    private AbstractAeAfTouchController.AeAfPositionChangeListener mPositionChangeListener;
    /**
     * Centre of the AF indicator, or of the combined AE/AF indicator while not divided, in
     * transformed focus-area coordinates; it starts at (0, 0).
     */
    private final Point mLastDivideAeAfPt = PointFactory.create(0, 0);
    /**
     * Centre of the AE indicator; checkDivideAeBoundary tests AF drops against it.
     */
    private final Point mLastDivideAePt = PointFactory.create(0, 0);
    /**
     * True after AE and AF are locked at different points. It is cleared on merge, by
     * setDivideAeAfLock and by clear().
     */
    private boolean mIsDivided = false;
    /**
     * These two flags are set from ACTION_DOWN until ACTION_UP of an AE or AF drag. While either
     * is set, onLongPressed starts no new lock.
     */
    private boolean mIsDivideAeMoving = false;
    private boolean mIsDivideAfMoving = false;

    public DivideAeAfTouchController(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
    }

    /**
     * Tests whether a point lies inside the focus-size box centred on the AE indicator, and only
     * in the AE_AF_LOCKED state. Example: with a 200x200 focus size and AE at (500, 800), x from
     * 400 to 600 and y from 700 to 900 count, edges included.
     */
    private boolean checkDivideAeBoundary(Point orgPt) {
        if (mAeAfManager.getAeAfUiState() != AeAfManager.AeAfUiState.AE_AF_LOCKED) {
            return false;
        }

        return orgPt.x >= mLastDivideAePt.x - mFocusSize.getWidth() / 2
                && orgPt.x <= mLastDivideAePt.x + mFocusSize.getWidth() / 2
                && orgPt.y >= mLastDivideAePt.y - mFocusSize.getHeight() / 2
                && orgPt.y <= mLastDivideAePt.y + mFocusSize.getHeight() / 2;
    }

    /**
     * Same box test centred on the AF indicator; an AE drag uses it on ACTION_UP to decide whether
     * to merge.
     */
    private boolean checkDivideAfBoundary(Point orgPt) {
        if (mAeAfManager.getAeAfUiState() != AeAfManager.AeAfUiState.AE_AF_LOCKED) {
            return false;
        }

        return orgPt.x >= mLastDivideAeAfPt.x - mFocusSize.getWidth() / 2
                && orgPt.x <= mLastDivideAeAfPt.x + mFocusSize.getWidth() / 2
                && orgPt.y >= mLastDivideAeAfPt.y - mFocusSize.getHeight() / 2
                && orgPt.y <= mLastDivideAeAfPt.y + mFocusSize.getHeight() / 2;
    }

    /**
     * AF drag path. DOWN only marks the drag, MOVE moves and reports the AF indicator, and UP
     * either merges with AE or sets a separate AF lock.
     */
    private void handleDivideAfTouchEvent(MotionEvent event, Point orgPt) {
        if (mPositionChangeListener == null) {
            Log.w(TAG, "handleDivideAfTouchEvent return - PositionChangeListener is null");
            return;
        }

        Point tPt = translateTouchPoint(orgPt.x, orgPt.y);
        int action = event.getAction();
        Point focusAreaPt;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIsDivideAfMoving = true;
                break;
            case MotionEvent.ACTION_MOVE:
                focusAreaPt = getTransformedFocusArea(tPt);
                mLastDivideAeAfPt.set(focusAreaPt.x, focusAreaPt.y);
                mPositionChangeListener.onDivideAfLockPositionChanged(focusAreaPt.x, focusAreaPt.y);
                break;
            case MotionEvent.ACTION_UP:
                // A drop inside the AE box resets the current lock first. setDivideAeAfLock then
                // locks both at the drop point and reports a combined position.
                if (checkDivideAeBoundary(tPt)) {
                    mAeAfManager.resetAeAfLock();
                    setDivideAeAfLock(tPt);
                    mIsDivided = false;
                } else {
                    setDivideAfLock(tPt);
                    mIsDivided = true;
                }
                mIsDivideAfMoving = false;
                break;
            default:
                break;
        }
    }

    /**
     * Locks only exposure, using the focus size for the mapped point, and stores that point as the
     * AE indicator before notifying the listener.
     */
    private void setDivideAeLock(Point orgPt) {
        Log.d(TAG, "setDivideAeLock");
        Point focusAreaPoint = getTransformedFocusArea(orgPt);
        Size focusSize = getTransformedFocusSize(focusAreaPoint);

        mLastDivideAePt.set(focusAreaPoint.x, focusAreaPoint.y);
        mAeAfManager.setAeLock(focusAreaPoint, focusSize);
        mPositionChangeListener.onDivideAeLockPositionChanged(focusAreaPoint.x, focusAreaPoint.y);
    }

    /**
     * Focus-only counterpart of setDivideAeLock; it moves the AF indicator point instead.
     */
    private void setDivideAfLock(Point orgPt) {
        Log.d(TAG, "setDivideAfLock");
        Point focusAreaPoint = getTransformedFocusArea(orgPt);
        Size focusSize = getTransformedFocusSize(focusAreaPoint);

        mLastDivideAeAfPt.set(focusAreaPoint.x, focusAreaPoint.y);
        mAeAfManager.setAfLock(focusAreaPoint, focusSize);
        mPositionChangeListener.onDivideAfLockPositionChanged(focusAreaPoint.x, focusAreaPoint.y);
    }

    // Maps a touch point into the preview's coordinate space for the current display rotation.
    private Point translateTouchPoint(int x, int y) {
        // Tablets use the window size, with width and height swapped when the view is not
        // portrait. Other devices use the full screen pixel size, so screenPixel is only read on
        // that path.
        int displayWidth = 0;
        int displayHeight = 0;

        Size screenPixel = null;
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            if (Util.isPortrait(Util.getCurrentViewOrientation(mCameraContext.getContext()))) {
                displayWidth = mCameraContext.getCurrentWindowWidth();
                displayHeight = mCameraContext.getCurrentWindowHeight();
            } else {
                displayWidth = mCameraContext.getCurrentWindowHeight();
                displayHeight = mCameraContext.getCurrentWindowWidth();
            }
        } else {
            screenPixel = Util.getScreenPixels(mCameraContext.getApplicationContext());
        }

        if (!CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            displayHeight = screenPixel.getHeight();
        }

        if (!CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            displayWidth = screenPixel.getWidth();
        }

        // Rotations 90 and 270 swap the axes and clamp each coordinate into range. Example: at
        // ROTATION_90 with displayHeight 2000 and displayWidth of at least 300, a touch at (300,
        // 500) becomes (1500, 300). At ROTATION_180 only tablets mirror both axes.
        switch (mCameraContext.getDisplayRotation()) {
            case Surface.ROTATION_270:
                int newX = Math.min(
                    Math.max(0, y), displayHeight);
                y = Math.min(Math.max(0, displayWidth - x), displayWidth);
                x = newX;
                break;
            case Surface.ROTATION_180:
                if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    x = displayWidth - x;
                    y = displayHeight - y;
                }
                break;
            case Surface.ROTATION_90:
                newX = Math.min(Math.max(0, displayHeight - y), displayHeight);
                y = Math.min(Math.max(0, x), displayWidth);
                x = newX;
                break;
            case Surface.ROTATION_0:
            default:
                break;
        }

        return PointFactory.create(x, y);
    }

    /**
     * Resets the divided and dragging flags only; the stored indicator points and any lock already
     * sent to the engine are left unchanged.
     */
    public void clear() {
        mIsDivided = false;
        mIsDivideAeMoving = false;
        mIsDivideAfMoving = false;
    }

    @Override
    public boolean isAvailable() {
        if (!mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onLongPressed(Point orgPt) {
        if (!isAvailable()) {
            return false;
        }

        // While an AE or AF drag is in progress, the long press is not handled and false is
        // returned.
        if (!mIsDivideAfMoving && !mIsDivideAeMoving) {
            // A running touch AE/AF and touch EV, and any PriveZa state, are cleared before the
            // new lock is set.
            if (isTouchAeAfStarted()) {
                mAeAfManager.resetTouchAeAf();
                mAeAfManager.resetTouchEv();
            }

            if (isPriveZaStarted()) {
                mAeAfManager.resetPriveZa();
            }

            setDivideLock(orgPt);
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never consumes touch events; drag handling is done by handleDivideAeAfTouchEvent.
        return false;
    }

    @Override
    public void onZoomVisibilityChanged() {
        // When zoom UI visibility changes while AE/AF is locked in a mode that supports divide,
        // the auto white balance lock is released.
        if (isAeAfLockState() && isAvailable() && isAeAfLockState()) {
            mAeAfManager.unlockAwb();
        }
    }

    @Override
    public void setAeAfPositionChangeListener(AbstractAeAfTouchController.AeAfPositionChangeListener listener) {
        mPositionChangeListener = listener;
    }

    /**
     * With no AE/AF lock held, or once divided, the AF path runs. While locked and merged, the AF
     * path runs if AF-only-while-recording is enabled; otherwise the AE path runs, so dragging the
     * merged indicator splits off AE.
     */
    public void handleDivideAeAfTouchEvent(MotionEvent event, Point orgPt) {
        if (!isAeAfLockState() || mIsDivided) {
            handleDivideAfTouchEvent(event, orgPt);
            return;
        }

        if (mAeAfManager.isAfOnlyWhileRecordingEnabled()) {
            handleDivideAfTouchEvent(event, orgPt);
        } else {
            handleDivideAeTouchEvent(event, orgPt);
        }
    }

    public void handleDivideAeTouchEvent(MotionEvent event, Point orgPt) {
        if (mPositionChangeListener == null) {
            Log.w(TAG, "handleDivideAeTouchEvent return - PositionChangeListener is null");
            return;
        }

        Point tPt = translateTouchPoint(orgPt.x, orgPt.y);
        int action = event.getAction();
        Point focusAreaPt;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Before the first split, the stored combined point is re-mapped through
                // getTransformedFocusArea. It is kept as the AF indicator position that the drop
                // test on ACTION_UP checks against.
                if (!mIsDivided) {
                    focusAreaPt = getTransformedFocusArea(mLastDivideAeAfPt);
                    mLastDivideAeAfPt.set(focusAreaPt.x, focusAreaPt.y);
                }
                mIsDivideAeMoving = true;
                break;
            case MotionEvent.ACTION_MOVE:
                focusAreaPt = getTransformedFocusArea(tPt);
                mLastDivideAePt.set(focusAreaPt.x, focusAreaPt.y);
                mPositionChangeListener.onDivideAeLockPositionChanged(focusAreaPt.x, focusAreaPt.y);
                break;
            case MotionEvent.ACTION_UP:
                // Dropping AE inside the AF box merges: the lock is reset, both are locked at the
                // drop point, and a merge event is logged. Otherwise AE is locked on its own, and
                // a divide event is logged only on the first split.
                if (checkDivideAfBoundary(tPt)) {
                    mIsDivided = false;
                    mAeAfManager.resetAeAfLock();
                    setDivideAeAfLock(tPt);

                    SaLogUtil.sendSaLog(SaLogEventId.PRO_MERGE_AF_AE_LOCK);
                } else {
                    if (!mIsDivided) {
                        SaLogUtil.sendSaLog(SaLogEventId.PRO_DIVIDE_AF_AE_LOCK);
                    }

                    mIsDivided = true;
                    setDivideAeLock(tPt);
                }
                mIsDivideAeMoving = false;
                break;
            default:
                break;
        }
    }

    /**
     * Reports false in a mode without divide support even if mIsDivided is still set.
     */
    public boolean isAeAfDivided() {
        if (!isAvailable()) {
            return false;
        }

        return mIsDivided;
    }

    /**
     * Locks AE and AF together at one mapped point, moves both indicator points there and clears
     * the divided and drag flags.
     */
    public void setDivideAeAfLock(Point orgPt) {
        Log.d(TAG, "setDivideAeAfLock");
        Point focusAreaPoint = getTransformedFocusArea(orgPt);
        Size focusSize = getTransformedFocusSize(focusAreaPoint);

        mIsDivided = mIsDivideAeMoving = mIsDivideAfMoving = false;
        mLastDivideAePt.set(focusAreaPoint.x, focusAreaPoint.y);
        mLastDivideAeAfPt.set(focusAreaPoint.x, focusAreaPoint.y);
        mAeAfManager.setAeAfLock(focusAreaPoint, focusSize);
        mPositionChangeListener.onDivideAeAfLockPositionChanged(focusAreaPoint.x, focusAreaPoint.y);
    }

    public void setDivideLock(Point orgPt) {
        if (mPositionChangeListener == null) {
            Log.w(TAG, "setDivideLock return - PositionChangeListener is null");
            return;
        }

        // If both AE and AF are restricted, nothing is locked. If only one is restricted, only the
        // other is locked; otherwise both are locked together.
        if (isAeRestricted() && isAfRestricted()) {
            return;
        }

        if (isAeRestricted()) {
            setDivideAfLock(orgPt);
            return;
        }

        if (isAfRestricted()) {
            setDivideAeLock(orgPt);
            return;
        }

        setDivideAeAfLock(orgPt);
    }
}
