/*
 * Starts and stops object tracking with a tap. On a tap release it clears any AE/AF lock, then
 * either stops running tracking or starts it at the tap point with a 2x2 area. A long press sets a
 * flag that makes the next release do nothing. Every touch is ignored unless the engine reports
 * tracking as available.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

class PriveZaTouchManager extends AbstractAeAfTouchManager {
    private static final String TAG = "PriveZaManager";
    private static final int OBJECT_TRACKING_AREA_OFFSET = 2;

    /**
     * Hides the inherited mFocusSize, so each use in this class refers to the 2x2 tracking area.
     */
    private final Size mFocusSize = SizeFactory.create(OBJECT_TRACKING_AREA_OFFSET, OBJECT_TRACKING_AREA_OFFSET);

    private boolean mIsLongPressed = false;

    public PriveZaTouchManager(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
    }

    private void setPriveZa(Point point) {
        Log.d(TAG, "setPriveZa");
        // The overload with an explicit size is used so the point is adjusted for the 2x2 area,
        // not the base focus size.
        Point transPoint = getTransformedFocusArea(point, mFocusSize);
        mAeAfManager.setPriveZa(transPoint, mFocusSize);
    }

    @Override
    public void setAeAfPositionChangeListener(AeAfPositionChangeListener listener) {
        // Not used for Object Tracking AF
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAvailable()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release that ends a long press only clears the flag, leaving lock and tracking
                // untouched.
                if (mIsLongPressed) {
                    mIsLongPressed = false;
                    return false;
                }

                if (isLockState()) {
                    mAeAfManager.resetAeAfLock();
                }
                if (isPriveZaStarted()) {
                    mAeAfManager.resetPriveZa();
                } else {
                    // Raw event coordinates are used with no rotation conversion.
                    setPriveZa(PointFactory.create((int) event.getX(), (int) event.getY()));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsLongPressed = false;
                break;
            default:
                break;
        }

        // Returns false even when a tap was handled.
        return false;
    }

    @Override
    boolean isAvailable() {
        if (!mEngine.getAeAfManager().isPriveZaAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onLongPressed(Point point) {
        // Returns false, so the long press is not reported as consumed; only the next ACTION_UP is
        // swallowed.
        mIsLongPressed = true;
        return false;
    }

    @Override
    public void onZoomVisibilityChanged() {
        // Not used for Object Tracking AF
    }
}
