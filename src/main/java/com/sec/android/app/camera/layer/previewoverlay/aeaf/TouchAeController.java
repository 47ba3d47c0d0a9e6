/*
 * Controller that reports itself as never available and handles every touch, long press, listener
 * and zoom call without effect, returning false wherever a result is required.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Point;
import android.view.MotionEvent;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

class TouchAeController extends AbstractAeAfTouchController {
    private static final String TAG = "TouchAeController";

    public TouchAeController(CameraContext cameraContext, Engine engine) {
        super(cameraContext, engine);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are never consumed, whatever their action.
        return false;
    }

    @Override
    public void setAeAfPositionChangeListener(AeAfPositionChangeListener listener) {
    }

    @Override
    public void onZoomVisibilityChanged() {
    }

    @Override
    public boolean onLongPressed(Point point) {
        return false;
    }
}
