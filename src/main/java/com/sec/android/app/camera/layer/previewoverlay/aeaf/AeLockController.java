/*
 * Locks auto-exposure at a long-pressed point and releases that lock when a new touch begins in
 * the preview. A long press first clears any requested or focused touch AE/AF and any PriveZa
 * state. setAeLock then maps the point into a focus area, sends the lock to the AeAfManager and
 * reports the new position to the listener. onTouchEvent never consumes an event; on ACTION_DOWN
 * inside the preview it resets a requested or held AE/AF lock. setAeAfPositionChangeListener must
 * be called before the first long press that reaches setAeLock, because setAeLock calls the
 * listener directly.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

class AeLockController extends AbstractAeAfTouchController {
    private static final String TAG = "AeLockController";
    private AbstractAeAfTouchController.AeAfPositionChangeListener mPositionChangeListener;
    /**
     * Square focus box whose side comes from the ae_af_circle_size dimension. It is used both to
     * map the touch and as the size of the lock region.
     */
    private Size mFocusSize;

    public AeLockController(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
        int focusSize = AppResources.dimen.ae_af_circle_size;
        mFocusSize = getFocusSizeFromResource(focusSize, focusSize);
    }

    private void setAeLock(Point orgPt) {
        Log.d(TAG, "setAeLock");
        Point transformedPoint = Util.getTransformedFocusArea(
                orgPt, mFocusSize, mTouchBoundary, mCameraContext);
        // A null result means the touch could not be mapped into a focus area. In that case
        // nothing is locked and the listener is not notified.
        if (transformedPoint == null) {
            return;
        }

        mAeAfManager.setAeLock(transformedPoint, mFocusSize);
        mPositionChangeListener.onAeAfPositionChanged(transformedPoint.x, transformedPoint.y);

        if (!mCameraContext.isRecording()) {
            mAeAfManager.startTouchAeAfResetTimer();
        }
    }

    @Override
    public boolean isAvailable() {
        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        if (!mEngine.getCapability().isAeAfLockSupported()) {
            return false;
        }

        if (!mCameraContext.getShootingModeFeature().isAeAfLockSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }

        if (mCameraContext.isRecording()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onLongPressed(Point orgPt) {
        if (!isAvailable()) {
            return false;
        }

        // A pending or completed touch AE/AF is cleared before the exposure lock is applied, so
        // the two states are never left active together.
        if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED
                || mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
            mAeAfManager.resetTouchAeAf();
        }

        if (isPriveZaStarted()) {
            mAeAfManager.resetPriveZa();
        }

        setAeLock(orgPt);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the preview area are rejected before availability or lock state is
        // checked.
        if (!mCameraContext.isTouchPreviewArea((int) event.getX(), (int) event.getY())) {
            return false;
        }

        if (!isAvailable()) {
            return false;
        }

        int action = event.getAction();
        // Any finger-down in the preview ends an existing or requested AE/AF lock. Returning false
        // still lets other handlers process the same event.
        if (action == MotionEvent.ACTION_DOWN) {
            if (mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCKED
                    || mAeAfManager.getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCK_REQUESTED) {
                mAeAfManager.resetAeAfLock();
            }
        }
        return false;
    }

    @Override
    public void onZoomVisibilityChanged() {
    }

    @Override
    public void setAeAfPositionChangeListener(AbstractAeAfTouchController.AeAfPositionChangeListener listener) {
        mPositionChangeListener = listener;
    }
}
