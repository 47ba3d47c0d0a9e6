/*
 * Wraps one bitmap so it can be passed as a thumbnail-load task parameter.
 */
package app.thumbnail;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public final Bitmap bitmap;

    public BitmapHolder(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
