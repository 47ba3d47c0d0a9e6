/*
 * Stateless touch listener that returns the view's consumeTouch result, which tells Android
 * whether the event was handled.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.view.MotionEvent;
import android.view.View;

public final class ShootingModeTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ShootingModeChooserMenuView.consumeTouch(view, motionEvent);
    }
}
