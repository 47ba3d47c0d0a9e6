/*
 * Passes a raw MotionEvent to a layer, which returns a boolean result.
 */
package com.sec.android.app.camera.layer.listener;

import android.view.MotionEvent;

public interface LayerTouchEventListener {
    boolean onLayerTouchEvent(MotionEvent event);
}
