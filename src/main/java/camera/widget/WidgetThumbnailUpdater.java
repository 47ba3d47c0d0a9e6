/*
 * Feeds the latest captured image to the camera widgets off the calling thread. updateThumbnail
 * picks a bitmap, the media Uri string and the file size from the Camera's latest media, loads
 * them into the single shared WidgetContentTask and posts it to the handler, whose run matches
 * widgets by storageName.
 */
package camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.latestmedia.LatestMediaProvider;
import app.camera.settings.MediaReady;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

import java.io.File;

/**
 * Posts recent-image updates for camera widgets to a background handler.
 */
public final class WidgetThumbnailUpdater {

    /**
     * One task object reused for every post; its fields are overwritten each time.
     */
    public final WidgetContentTask updateTask;

    public final Camera camera;
    /**
     * Not assigned here; updateThumbnail needs it set first.
     */
    public Handler handler;
    public HandlerThread handlerThread;

    public final boolean thumbnailEnabled;
    public boolean pending;
    /** Cleared when Camera's lazy loading starts the updater; nothing shows a reader. */
    public boolean stopped;
    public Pair sizeInfo;
    public int widgetId;
    public String storageName;

    public WidgetThumbnailUpdater(Camera camera) {
        updateTask = new WidgetContentTask();
        this.camera = camera;
        thumbnailEnabled = camera.cameraSettings2.settingsStore.isEnabled();
    }

    public final void updateThumbnail(Bitmap bitmap) {
        // Drops a still-queued run so at most one is pending; that run would read the fields
        // overwritten below anyway.
        boolean contains = handler.hasCallbacks(updateTask);
        if (contains) {
            handler.removeCallbacks(updateTask);
        }

        // The passed bitmap is kept only when the STORAGE setting is 0 and it is non-null;
        // otherwise the latest thumbnail for storageName replaces it.
        if (camera.cameraSettings2.getSettingValue(SettingKey.STORAGE) != 0 || bitmap == null) {
            MediaReady mediaReady = (MediaReady) camera.latestMedia;
            LatestMediaProvider latestMediaProvider = (LatestMediaProvider) mediaReady;
            Context appContext = camera.getApplicationContext();
            bitmap = latestMediaProvider.getLatestThumbnail(appContext, storageName);
        }
        String path = "";

        MediaReady mediaReady = (MediaReady) camera.latestMedia;
        if (((LatestMediaProvider) mediaReady).getUri() != null) {
            Object p1 = camera.latestMedia;
            LatestMediaProvider latestMediaProvider = (LatestMediaProvider) p1;
            // path stays empty when there is no Uri or fileType equals 2928.
            if (latestMediaProvider.fileType != 2928) {
                path = ((LatestMediaProvider) camera.latestMedia).getUri().toString();
            }
        }

        Object mediaReady2 = camera.latestMedia;
        LatestMediaProvider latestMediaProvider2 = (LatestMediaProvider) mediaReady2;
        String path2 = latestMediaProvider2.getImagePath();

        // Size comes from the image file path, not the Uri; an empty path gives 0, and File.length
        // also gives 0 for a missing file.
        long length = TextUtils.isEmpty(path2) ? 0L : (new File(path2)).length();
        ThumbnailInfo thumbnailInfo = new ThumbnailInfo(bitmap, path, length);
        Context appContext2 = camera.getApplicationContext();
        WidgetContentTask task = updateTask;
        String storageName = this.storageName;
        // Fields must be filled before the post, since run reads them on the handler thread.
        task.queue = appContext2;
        task.lock = storageName;
        task.target = thumbnailInfo;
        handler.post(task);
    }
}
