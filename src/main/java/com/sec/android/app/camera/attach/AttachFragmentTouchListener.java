/*
 * Touch listener that returns, as its consumed flag, whatever AttachFragment.consumeTouchEvent
 * reports for the same view and event.
 */
package com.sec.android.app.camera.attach;

import android.view.MotionEvent;
import android.view.View;

// Forwards touch events to AttachFragment.
public final class AttachFragmentTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return AttachFragment.consumeTouchEvent(view, motionEvent);
    }
}
