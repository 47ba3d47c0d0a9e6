/*
 * Receives touch events from a view, plus separate reset and dismiss notifications.
 */
package app.camera.ui;

import android.view.MotionEvent;

public interface TouchListener {

    void onReset();

    void onDismiss();

    void onTouchEvent(MotionEvent motionEvent);
}
