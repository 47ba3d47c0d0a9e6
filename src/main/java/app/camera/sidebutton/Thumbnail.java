/*
 * Holds a bitmap together with its orientation as final fields; ThumbnailLoadTask takes one to
 * build a quick-view thumbnail.
 */
package app.camera.sidebutton;

import android.graphics.Bitmap;

public final class Thumbnail {
    public final Bitmap bitmap;
    public final int orientation;

    public Thumbnail(Bitmap bitmap, int orientation) {
        this.bitmap = bitmap;
        this.orientation = orientation;
    }
}
