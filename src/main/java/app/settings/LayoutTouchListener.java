/*
 * Forwards touches on any view to the stored LinearLayout's own onTouchEvent and returns its
 * result, so that layout decides whether the touch is consumed. Both branches of mode behave
 * identically.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class LayoutTouchListener implements View.OnTouchListener {
    public final LinearLayout layout;
    public final int mode;

    public LayoutTouchListener(LinearLayout linearLayout, int i) {
        this.mode = i;
        this.layout = linearLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        LinearLayout linearLayout = this.layout;
        switch (i) {
            case 0:
                return linearLayout.onTouchEvent(motionEvent);
            default:
                return linearLayout.onTouchEvent(motionEvent);
        }
    }
}
