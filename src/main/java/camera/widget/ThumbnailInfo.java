/*
 * Immutable result that WidgetThumbnailUpdater hands to WidgetContentTask for one widget image
 * update.
 */
package camera.widget;

import android.graphics.Bitmap;

/**
 * Describes the thumbnail bitmap result and source
 */
public final class ThumbnailInfo {
    public final Bitmap bitmap;
    public final String path;
    /**
     * Length in bytes; 0 when no image path exists.
     */
    public final long size;

    public ThumbnailInfo(Bitmap bitmap, String path, long size) {
        this.bitmap = bitmap;
        this.path = path;
        this.size = size;
    }
}
