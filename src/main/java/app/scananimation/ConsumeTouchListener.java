/*
 * Reports every touch event as handled, so the view it is set on consumes all touches whatever
 * mode it was built with.
 */
package app.scananimation;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int mode;

    public ConsumeTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
