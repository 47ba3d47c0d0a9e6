/*
 * Receives a thumbnail's file path, an int array and a Bitmap in one call.
 */
package app.camera.control;

import android.graphics.Bitmap;

public interface ThumbnailListener {
  void onThumbnailReady(String filePath, int[] thumbnailData, Bitmap bitmap);
}
