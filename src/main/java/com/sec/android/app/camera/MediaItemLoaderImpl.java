/*
 * Turns either a media URI or a file path into a bitmap off the main thread, then delivers the
 * result to listeners on the main thread. Both request methods post a task to the context's
 * background handler and end in notifyThumbnail, which posts delivery to the main handler. The
 * listener list is the only shared state; it is read on the main thread and changed by callers on
 * any thread.
 */
package com.sec.android.app.camera;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LatestMedia;
import com.sec.android.app.camera.interfaces.MediaItemLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the thumbnails of captured media for the capture view: a request is decoded on the
 * background handler and handed to the registered listeners on the main handler.
 */
final class MediaItemLoaderImpl implements MediaItemLoader {
    private static final String TAG = "MediaItemLoader";
    /**
     * Target bounds passed to ThumbnailUtils for the file-path request only; the URI request gets
     * its bitmap from LatestMedia instead.
     */
    private static final Size THUMBNAIL_SIZE = new Size(512, 384);

    private final CameraContext mCameraContext;
    /**
     * Copy-on-write, so the main-thread loop in notifyThumbnail can iterate without locking while
     * listeners register or unregister from other threads.
     */
    private final List<ThumbnailUpdateListener> mListeners = new CopyOnWriteArrayList<>();

    MediaItemLoaderImpl(CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    @Override
    public void registerThumbnailUpdateListener(ThumbnailUpdateListener listener) {
        // A second registration of the same listener is ignored.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unregisterThumbnailUpdateListener(ThumbnailUpdateListener listener) {
        // Removing a listener that was never registered does nothing.
        mListeners.remove(listener);
    }

    @Override
    public void requestThumbnailUpdate(Uri mediaUri) {
        mCameraContext.getBackgroundHandler().post(() -> {
            // Read when the background task runs, not when the request was made; with no latest
            // media the result is null and listeners get the fallback callback.
            LatestMedia latestMedia = mCameraContext.getLatestMedia();
            notifyThumbnail(latestMedia == null ? null : latestMedia.getImageThumbnail(mediaUri));
        });
    }

    @Override
    public void requestThumbnailUpdate(String filePath) {
        mCameraContext.getBackgroundHandler().post(() -> {
            Bitmap thumbnail = null;
            try {
                // The null cancellation signal means the decode cannot be cancelled once started;
                // a missing or unreadable file raises IOException and leaves thumbnail null.
                thumbnail = ThumbnailUtils.createImageThumbnail(new File(filePath), THUMBNAIL_SIZE, null);
            } catch (IOException e) {
                // The failure is only logged; the null thumbnail still goes to notifyThumbnail so
                // each listener gets a callback for the request.
                Log.w(TAG, "requestThumbnailUpdate : " + e.getMessage());
            }
            notifyThumbnail(thumbnail);
        });
    }

    private void notifyThumbnail(Bitmap thumbnail) {
        // Without a thumbnail the listeners are asked to load the latest one themselves.
        mCameraContext.getMainHandler().post(() -> {
            // For one request, each listener gets exactly one of the two callbacks below.
            for (ThumbnailUpdateListener listener : mListeners) {
                if (thumbnail != null) {
                    listener.onThumbnailUpdate(thumbnail);
                } else {
                    listener.onLatestThumbnailUpdateRequired();
                }
            }
        });
    }
}
