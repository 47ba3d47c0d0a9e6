/*
 * Base for the center button's touch gesture handlers. It holds the context, an enabled flag and
 * the TouchState that each subclass moves through from IDLE to PREPARED to FINISHED. reset
 * disables the handler and returns it to IDLE.
 */
package app.common.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureHandler {
    public final Context context;
    public boolean enabled = true;
    public TouchState state = TouchState.IDLE;

    public GestureHandler(Context context) {
        this.context = context;
    }

    public abstract boolean onTouch(View v, MotionEvent event);

    public void reset() {
        enabled = false;
        state = TouchState.IDLE;
    }
}
