/*
 * An OnTouchListener that sends each touch to a static handler chosen by kind: 0 to onTipsTouch, 1
 * to NormalKeyScreenView.onViewTouch, and any other value to
 * QuickSettingTipsAnimation.ignoreTouch. The handler's boolean return is passed straight back, and
 * that return decides whether Android treats the touch as consumed.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {

    public final int kind;

    public TouchListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return QuickSettingTipsAnimation$4.onTipsTouch(view, motionEvent);
            case 1:
                return NormalKeyScreenView.onViewTouch(view, motionEvent);
            default:
                return QuickSettingTipsAnimation.ignoreTouch(view, motionEvent);
        }
    }
}
