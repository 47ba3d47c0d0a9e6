/*
 * Receives either one touch point with its pressure and index, or a point array with a count.
 */
package app.camera.control;

import android.graphics.PointF;

public interface TouchEventListener {
  void onTouchDown(PointF point, float pressure, int index);
  void onPointsUpdated(float[] touchPoints, int count);
}
