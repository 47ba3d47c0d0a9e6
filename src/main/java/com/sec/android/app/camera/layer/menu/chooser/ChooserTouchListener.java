/*
 * Routes each touch event to the shooting-mode view or to a video resolution view holder, chosen
 * by selector. It returns that handler's boolean so View dispatch knows whether the touch was
 * consumed.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.view.MotionEvent;
import android.view.View;

public final class ChooserTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int selector;

    public ChooserTouchListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.selector;
        Object obj = this.target;
        // Any selector other than 0 takes the view-holder path.
        switch (i) {
            case 0:
                return ShootingModeChooserMenuView.handleTouchEvent((ShootingModeChooserMenuView) obj, view, motionEvent);
            default:
                return VideoResolutionChooserAdapter.ViewHolder.onTouchItem((VideoResolutionChooserAdapter.ViewHolder) obj, view, motionEvent);
        }
    }
}
