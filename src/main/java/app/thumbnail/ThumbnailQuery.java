/*
 * Finds the stored thumbnail file path for one media item. The last path segment of the given Uri
 * is used as the item id, and kind 0 selects image thumbnails while any other kind selects video
 * thumbnails, both on external storage. Only rows with thumbnail kind 1 match, and the cursor
 * comes back unsorted for the caller to close.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ThumbnailQuery implements CursorQuery {
    public static final String[] IMAGE_PROJECTION =
        new String[] {MediaStore.Images.Thumbnails.DATA};
    public static final String[] VIDEO_PROJECTION =
        new String[] {MediaStore.Video.Thumbnails.DATA};

    public final ContentResolver resolver;
    public final int kind;

    public ThumbnailQuery(ContentResolver resolver, int kind) {
        this.kind = kind;
        this.resolver = resolver;
    }

    private Cursor queryThumbnails(Uri uri) {
        String imageId = uri.getLastPathSegment();
        if (kind == 0) {
            return resolver.query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, "kind = 1 AND image_id = ?", new String[] { imageId }, null
            );
        } else {
            return resolver.query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, "kind = 1 AND video_id = ?", new String[] { imageId }, null
            );
        }
    }

    @Override
    public final Cursor query(Uri arg) {
        return queryThumbnails(arg);
    }

}
