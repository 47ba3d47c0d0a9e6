/*
 * Receives detected face rectangles and returns a boolean result to the caller.
 */
package app.camera.control;

import android.graphics.Rect;

public interface FaceDetectionListener {
  boolean onFacesDetected(Rect[] faceRects);
}
