/*
 * Boolean test over an array of face rectangles; its single method allows a lambda.
 */
package app.camera.control;

import android.graphics.Rect;

public interface FaceRectFilter {
  boolean matchesFaces(Rect[] faces);
}
