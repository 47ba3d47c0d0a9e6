/*
 * Forwards touch events to one of three static BraraTixV2View handlers and returns the chosen
 * handler's boolean unchanged.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that routes to one of three BraraTixV2View handlers, chosen once by the
 * selector.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final BraraTixV2View view;
    /**
     * Values 0 and 1 pick the first two handlers. Every other value picks the third.
     */
    public final int selector;

    public ViewTouchListener(BraraTixV2View braraTixV2View, int selector) {
        this.selector = selector;
        this.view = braraTixV2View;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.selector;
        BraraTixV2View braraTixV2View = this.view;
        switch (i) {
            case 0:
                // The handler's result becomes the listener's result. True marks the event
                // consumed, so the view's own onTouchEvent is skipped. False lets the view handle
                // the event.
                return BraraTixV2View.onFirstViewTouch(braraTixV2View, view, motionEvent);
            case 1:
                return BraraTixV2View.onSecondViewTouch(braraTixV2View, view, motionEvent);
            default:
                return BraraTixV2View.onThirdViewTouch(braraTixV2View, view, motionEvent);
        }
    }
}
