/*
 * Touch controller that acts only while the AE/AF manager reports PriveZa available, and only on a
 * finger lift. A lift first clears any AE/AF lock, then resets a PriveZa request that has already
 * started, or otherwise starts a new one at the lift point. The point is mapped through
 * Util.getTransformedFocusArea with a fixed square size before it goes to the manager. Long
 * presses, listener registration and zoom visibility changes have no effect.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

class PriveZaTouchController extends AbstractAeAfTouchController {
    private static final String TAG = "PriveZaTouchController";

    private static final int OBJECT_TRACKING_AREA_OFFSET = 2;

    private final Size mFocusSize;

    public PriveZaTouchController(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
        // Both dimensions use the same constant, so the area sent with every request is 2 by 2.
        mFocusSize = SizeFactory.create(OBJECT_TRACKING_AREA_OFFSET, OBJECT_TRACKING_AREA_OFFSET);
    }

    @Override
    public boolean isAvailable() {
        if (!mEngine.getAeAfManager().isPriveZaAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAvailable()) {
            return false;
        }

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            if (isLockState()) {
                mAeAfManager.resetAeAfLock();
            }

            // A lift therefore toggles: the first lift starts a request and the next lift resets
            // it.
            if (isPriveZaStarted()) {
                mAeAfManager.resetPriveZa();
            } else {
                setPriveZa(PointFactory.create((int) event.getX(), (int) event.getY()));
            }
        }

        // Returns false even after acting on the lift, so the event is never reported as consumed.
        return false;
    }

    private void setPriveZa(Point point) {
        Log.d(TAG, "setPriveZa");
        Point touchPoint = Util.getTransformedFocusArea(point, mFocusSize, mTouchBoundary, mCameraContext);
        mAeAfManager.setPriveZa(touchPoint, mFocusSize);
    }

    @Override
    public boolean onLongPressed(Point point) {
        return false;
    }

    @Override
    public void setAeAfPositionChangeListener(AeAfPositionChangeListener aeAfPositionChangeListener) {
    }

    @Override
    public void onZoomVisibilityChanged() {
    }
}
