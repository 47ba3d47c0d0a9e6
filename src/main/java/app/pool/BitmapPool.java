/*
 * Declares how bitmaps are requested by width, height and config, put back, cleared and trimmed to
 * a size.
 */
package app.pool;

import android.graphics.Bitmap;

public interface BitmapPool {

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void clear();

    void trim(int size);
}
