/*
 * Decides from a MotionEvent and a Rect whether the touch is blocked.
 */
package app.camera.settings;

import android.graphics.Rect;
import android.view.MotionEvent;

public interface TouchFilter {
    boolean isTouchBlocked(MotionEvent motionEvent, Rect rect);
}
