/*
 * Supplies a tagged bitmap, attached data and the rectangle to crop.
 */
package app.camera.settings;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface CropSource {
    String getTag();

    Bitmap getBitmap();

    Object getData();

    Rect getCropRect();
}
