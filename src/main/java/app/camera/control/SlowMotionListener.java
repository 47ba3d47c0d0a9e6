/*
 * Receives an array of SlowMotionEvent objects in one callback.
 */
package app.camera.control;

import com.samsung.android.camera.core2.container.SlowMotionEvent;

public interface SlowMotionListener {
  void onSlowMotionEvents(SlowMotionEvent[] events);
}
