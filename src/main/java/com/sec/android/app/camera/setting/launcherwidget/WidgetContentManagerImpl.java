/*
 * Sends the camera's newest capture to home-screen widgets while the camera runs. start reads the
 * widget id and saving directory, starts a handler thread and turns off background widget updates.
 * onContentChanged pushes a rotated thumbnail at once in resizable mode; otherwise it only records
 * that content changed. stop sends any pending thumbnail, joins the thread, and hands refreshes
 * back to WidgetBackgroundUpdateManager with a delayed worker. Every post to the handler thread
 * reuses one runnable, whose fields are replaced under its lock before each post.
 */
package com.sec.android.app.camera.setting.launcherwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.core.util.Pair;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.WidgetContentManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

public class WidgetContentManagerImpl implements WidgetContentManager {
    private static final String TAG = "WidgetContentManager";
    /**
     * This is the initial delay stop passes to enqueueWorker.
     */
    private static final int WORKER_INITIAL_DELAY_SECONDS = 10;
    /**
     * Read once at construction; it chooses between updating on every change and one update at
     * stop.
     */
    private final boolean mIsResizableMode;
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    private final CameraContext mCameraContext;
    private String mCurrentDirectory;
    /**
     * Set by a change in non-resizable mode; cleared by start and when stop sends the pending
     * update.
     */
    private boolean mIsContentChanged;
    private final ContentChangeNotifierRunnable mContentChangeNotifierRunnable = new ContentChangeNotifierRunnable();
    /**
     * Holds the last bitmap and its orientation; stop rotates it only in non-resizable mode, where
     * it was stored unrotated.
     */
    private Pair<Bitmap, Integer> mLatestThumbnail;
    /**
     * Read from WIDGET_CAMERA_ID in start; 0 selects the default saving directory.
     */
    private int mWidgetId;

    public WidgetContentManagerImpl(CameraContext context) {
        mCameraContext = context;
        mIsResizableMode = mCameraContext.getCameraSettings().isResizableMode();
    }

    /**
     * Widget id 0 takes the default directory for the current STORAGE setting; any other id uses
     * that widget's own save-to and storage values.
     */
    private String getCurrentSavingDirectory() {
        if (mWidgetId == 0) {
            return ImageUtils.getDefaultImageSavingDir(
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.STORAGE));
        } else {
            WidgetInfoUpdater.WidgetInfo widgetInfo = WidgetInfoUpdater.getInstance(
                    mCameraContext.getApplicationContext()).getWidgetInfo(mWidgetId);
            return WidgetInfoUpdater.getWidgetDirectoryWithStorageInfo(
                    widgetInfo.getSaveTo(), widgetInfo.getStorage());
        }
    }

    private String getRecentImageUriForWidget() {
        // Yields an empty string when the latest media has no URI or isPppDraftImageType reports
        // true.
        return (mCameraContext.getLatestMedia().getUri() == null || mCameraContext.getLatestMedia().isPppDraftImageType())
                ? "" : mCameraContext.getLatestMedia().getUri().toString();
    }

    /**
     * True only when the STORAGE setting equals 0.
     */
    private boolean isThumbnailAlwaysForCurrentStorage() {
        return (mCameraContext.getCameraSettings().get(CameraSettings.Key.STORAGE) == 0);
    }

    /**
     * Used only by stop; a null bitmap sends no update.
     */
    private void updateWidgetWithLatestThumbnail(Pair<Bitmap, Integer> data) {
        if (data.first != null) {
            updateWidgetRemoteView(ImageUtils.getRotatedBitmap(data.first, data.second));
        }
    }

    private void startHandler() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    /**
     * quitSafely still runs messages already due, so the update stop posted just before this call
     * is delivered; join waits for it to finish.
     */
    private void stopHandler() {
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the fields below are still cleared.
                Log.e(TAG, "mHandlerThread : interrupted - " + e.getMessage());
            }
            mHandlerThread = null;
            // With mHandler null, onContentChanged ignores calls until the next start.
            mHandler = null;
        }
    }

    private void updateWidgetRemoteView(Bitmap bitmap) {
        // Drops a still-queued post so that each change triggers one run.
        if (mHandler.hasCallbacks(mContentChangeNotifierRunnable)) {
            mHandler.removeCallbacks(mContentChangeNotifierRunnable);
        }

        // The given bitmap is used directly only when STORAGE is 0 and the bitmap is non-null;
        // otherwise the latest media builds a widget thumbnail for mCurrentDirectory from it.
        Bitmap thumbnail = (isThumbnailAlwaysForCurrentStorage() && (bitmap != null)) ? bitmap
                : mCameraContext.getLatestMedia().getWidgetThumbnail(mCameraContext.getApplicationContext(),
                mCurrentDirectory, bitmap);
        mContentChangeNotifierRunnable.setWidgetUpdateInfo(mCameraContext.getApplicationContext(),
                mCurrentDirectory, thumbnail, getRecentImageUriForWidget());
        // Needs a live handler: onContentChanged checks for one, and stop calls this before
        // stopHandler.
        mHandler.post(mContentChangeNotifierRunnable);
    }

    @Override
    public void onContentChanged(Bitmap bitmap, int orientation) {
        if (mHandler == null) {
            Log.w(TAG, "onContentChanged: manager is stopped.");
            return;
        }

        int curStorageMode = mCameraContext.getCameraSettings().get(CameraSettings.Key.STORAGE);
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(mCameraContext.getApplicationContext());

        // Skips the update when the updater finds no widget for the current storage mode and
        // widget id.
        if (!updater.isWidgetListContainDefaultSavingDirectory(curStorageMode, mWidgetId)) {
            Log.w(TAG, "onContentChanged: do not update.");
            return;
        }

        // Resizable mode rotates the bitmap and pushes it now; otherwise the change is only
        // flagged for stop.
        if (mIsResizableMode) {
            if (bitmap != null) {
                bitmap = ImageUtils.getRotatedBitmap(bitmap, orientation);
            }
            updateWidgetRemoteView(bitmap);
        } else {
            mIsContentChanged = true;
        }
        mLatestThumbnail = new Pair<Bitmap,Integer>(bitmap, orientation);
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        mIsContentChanged = false;
        // The widget id must be set before getCurrentSavingDirectory, which branches on it.
        mWidgetId = mCameraContext.getCameraSettings().get(CameraSettings.Key.WIDGET_CAMERA_ID);
        mCurrentDirectory = getCurrentSavingDirectory();
        startHandler();
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(mCameraContext.getApplicationContext());
        if (!updater.getWidgetIdList().isEmpty()) {
            // Background updates stay off while this manager feeds the widgets itself.
            WidgetBackgroundUpdateManager.getInstance().enableUpdate(false);
        }
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        // The pending thumbnail goes out before stopHandler, because sending it posts to the
        // handler.
        if (!mIsResizableMode && mIsContentChanged) {
            mIsContentChanged = false;
            Optional.ofNullable(mLatestThumbnail).ifPresent(
                    (data) -> {
                        updateWidgetWithLatestThumbnail(data);
                    });
        }
        stopHandler();
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(mCameraContext.getApplicationContext());
        // With no widgets, the background manager is left untouched.
        if (!updater.getWidgetIdList().isEmpty()) {
            WidgetBackgroundUpdateManager.getInstance().enableUpdate(true);
            WidgetBackgroundUpdateManager.getInstance().checkUpdateService(mCameraContext.getApplicationContext());
            WidgetBackgroundUpdateManager.getInstance().enqueueWorker(mCameraContext.getApplicationContext(),
                    Duration.ofSeconds(WORKER_INITIAL_DELAY_SECONDS));
        }
    }

    /**
     * One instance is reused for every post; the synchronized setter and the snapshot in run keep
     * its four fields consistent when they are replaced while a post is queued.
     */
    public static class ContentChangeNotifierRunnable implements Runnable {
        private Context mContext;
        private String mUpdateDirectory;
        private Bitmap mBitmap;
        private String mUriString;

        @Override
        public void run() {
            Log.i(TAG, "ContentChangeNotifierRunnable");
            Context context;
            String directory;
            Bitmap bitmap;
            String uriString;
            // Copying the fields under the lock lets the slow work below run without holding it.
            synchronized (this) {
                context = mContext;
                directory = mUpdateDirectory;
                bitmap = mBitmap;
                uriString = mUriString;
            }
            // The widget ids returned here are the ones redrawn on the next call.
            List<Integer> ids = WidgetUtil.saveRecentImageUri(context.getApplicationContext(),
                    directory, bitmap, uriString);
            CameraWidget.Companion.updateGlanceAppWidget(context.getApplicationContext(), ids,
                    "ContentChangeNotifierRunnable");
        }

        public synchronized void setWidgetUpdateInfo(Context context, String directory, Bitmap bitmap, String uriString) {
            mContext = context;
            mUpdateDirectory = directory;
            mBitmap = bitmap;
            mUriString = uriString;
        }
    }
}
