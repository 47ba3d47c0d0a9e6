/*
 * Routes touch events on a view to one of four static AeAfView touch handlers, selected by the id
 * fixed at construction, and returns that handler's boolean unchanged as the touch-consumed
 * result.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.view.MotionEvent;
import android.view.View;

public final class AeAfViewTouchListener implements View.OnTouchListener {
    public final int id;
    public final AeAfView aeAfView;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.id;
        AeAfView aeAfView = this.aeAfView;
        // Ids 0 to 2 map one to one; every other id reaches the fourth handler.
        switch (i) {
            case 0:
                return AeAfView.handleTouch0(aeAfView, view, motionEvent);
            case 1:
                return AeAfView.handleTouch1(aeAfView, view, motionEvent);
            case 2:
                return AeAfView.handleTouch2(aeAfView, view, motionEvent);
            default:
                return AeAfView.handleTouch3(aeAfView, view, motionEvent);
        }
    }

    public AeAfViewTouchListener(AeAfView aeAfView, int i) {
        this.id = i;
        this.aeAfView = aeAfView;
    }
}
