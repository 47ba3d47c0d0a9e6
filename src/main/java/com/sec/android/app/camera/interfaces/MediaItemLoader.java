/*
 * Declares a thumbnail loader. It tells registered listeners when a new bitmap is ready or when
 * the latest one must be fetched, and accepts thumbnail requests by content Uri or by file path.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MediaItemLoader {

    int TYPE_INSERT_CAPTURED_MEDIA = 0;
    int TYPE_REFRESH_RECENT_MEDIA = 1;

    /**
     * Source-retained IntDef, so lint flags any update() call given a value other than 0 or 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_INSERT_CAPTURED_MEDIA, TYPE_REFRESH_RECENT_MEDIA})
    @interface UpdateType {}

    interface ThumbnailUpdateListener {
        default void onThumbnailUpdate(Bitmap bitmap) {}
        default void onLatestThumbnailUpdateRequired() {}
    }

    void registerThumbnailUpdateListener(ThumbnailUpdateListener l);
    void unregisterThumbnailUpdateListener(ThumbnailUpdateListener l);
    default void update(@UpdateType int updateType) {}
    /**
     * By default nothing is found and null is returned, so callers must handle null.
     */
    @Nullable default RecentMedia loadItem(long mediaId) { return null; }
    void requestThumbnailUpdate(Uri mediaUri);
    void requestThumbnailUpdate(String filePath);
    default void cancelThumbnailUpdate() {}
}
