/*
 * Routes touch events by selector. Selector 0 sends them to a lens button holder's touch handler,
 * and any other value sends them to ZoomLensListView's own onTouch. The target's type must match
 * the selector. The boolean returned tells the view system whether the touch was consumed.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchRouter implements View.OnTouchListener {
    public final int selector;
    public final Object target;

    public ViewTouchRouter(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.selector) {
            case 0:
                return ZoomLensListAdapter.ViewHolder.handleTouch((ZoomLensListAdapter.ViewHolder) this.target, view, motionEvent);
            default:
                return ((ZoomLensListView) this.target).onTouch(view, motionEvent);
        }
    }
}
