/*
 * Builds the small rounded thumbnail for the scan quick view button on a background AsyncTask and
 * hands it to a listener on the main thread. A load either takes a caller bitmap with its
 * orientation or, with no argument, reads the thumbnail of the camera's latest media, honouring
 * secure-camera mode. Each load cancels the task before it, so only the newest task's result
 * reaches the listener, and release does the same cancel. The nested task reaches the loader's
 * context, listener and bitmap helpers through static accessors, and the listener must be set
 * before a load completes.
 */
package com.sec.android.app.camera.shootingmode.scan.quickview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LatestMedia;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.factory.MatrixFactory;

public class ScanQuickViewThumbnailLoader {
    private static final String TAG = "ScanQuickViewThumbnailLoader";
    /**
     * Set through setQuickViewThumbnailLoadListener and called only from onPostExecute.
     */
    private ScanQuickViewThumbnailLoadListener mScanQuickViewThumbnailLoadListener;
    /**
     * The most recently started task, or null after it has been cancelled or released.
     */
    private ThumbnailLoaderTask mThumbnailLoaderTask;
    private final CameraContext mCameraContext;

    public interface ScanQuickViewThumbnailLoadListener {
        /**
         * z is the Boolean from the task's result, true for a caller-supplied bitmap.
         */
        void onQuickViewThumbnailLoaded(Bitmap bitmap, boolean z);

        /**
         * Called when the task finishes without a bitmap, e.g. no latest media or an empty secure
         * uri list.
         */
        void onQuickViewThumbnailEmpty();
    }

    /**
     * Builds the quick view thumbnail in the background. The Boolean in the result is true when the
     * bitmap was passed in by the caller and false when it was taken from the latest media.
     */
    public class ThumbnailLoaderTask extends AsyncTask<ExecutionParam, Void, Pair<Bitmap, Boolean>> {
        public ThumbnailLoaderTask(int i) {
            this();
        }

        private ThumbnailLoaderTask() {
        }

        @Override
        public Pair<Bitmap, Boolean> doInBackground(ExecutionParam... executionParamArr) {
            // A null result makes onPostExecute do nothing, so in this case and the next the
            // listener hears nothing at all.
            if (isCancelled()) {
                Log.i(ScanQuickViewThumbnailLoader.TAG, "doInBackground : return null because loader task is canceled.");
                return null;
            } else if (!getCameraContext(ScanQuickViewThumbnailLoader.this).isRunning()) {
                Log.i(ScanQuickViewThumbnailLoader.TAG, "doInBackground : return null because camera is not running.");
                return null;
            } else {
                Bitmap croppedThumbnailBitmapOf;
                PerformanceLog.log("Update - QuickViewThumbnail", true);
                TraceWrapper.asyncTraceBegin("UpdateQuickViewThumbnail", 0);
                Log.i(ScanQuickViewThumbnailLoader.TAG, "doInBackground : processing bitmap");
                boolean z = true;
                // No parameter means load from the latest media; the no-argument
                // loadQuickViewThumbnail passes an empty array.
                if (executionParamArr.length == 0) {
                    LatestMedia latestMedia = getCameraContext(ScanQuickViewThumbnailLoader.this).getLatestMedia();
                    // Missing media or uri gives a null bitmap, which onPostExecute reports as
                    // empty.
                    if (latestMedia == null || latestMedia.getUri() == null) {
                        croppedThumbnailBitmapOf = null;
                        z = false;
                    } else {
                        Log.i(ScanQuickViewThumbnailLoader.TAG, "doInBackground : uri = " + latestMedia.getUri() + ", orientation = " + latestMedia.getOrientation());
                        // Latest media is never rotated: orientation 0 is passed with the rotate
                        // flag false, so the stored thumbnail keeps its orientation.
                        croppedThumbnailBitmapOf = getCroppedThumbnailBitmapOf(ScanQuickViewThumbnailLoader.this, getThumbnailBitmapOf(ScanQuickViewThumbnailLoader.this, latestMedia, getCameraContext(ScanQuickViewThumbnailLoader.this).getCameraSettings().isSecureCamera()), 0, false);
                        z = false;
                    }
                } else {
                    // Only the first parameter is used, and its orientation is applied because the
                    // rotate flag is true, e.g. 90 turns the cropped square a quarter turn.
                    croppedThumbnailBitmapOf = getCroppedThumbnailBitmapOf(ScanQuickViewThumbnailLoader.this, ExecutionParam.getBitmap(executionParamArr[0]), ExecutionParam.getOrientation(executionParamArr[0]), true);
                }
                return Pair.create(croppedThumbnailBitmapOf, Boolean.valueOf(z));
            }
        }

        @Override
        public void onPostExecute(Pair<Bitmap, Boolean> pair) {
            // Runs on the main thread; a cancelled task or a null pair from the early returns
            // above is dropped.
            if (!isCancelled() && pair != null) {
                Log.i(ScanQuickViewThumbnailLoader.TAG, "doInBackground : process bitmap complete");
                if (pair.first == null) {
                    getScanQuickViewThumbnailLoadListener(ScanQuickViewThumbnailLoader.this).onQuickViewThumbnailEmpty();
                } else {
                    getScanQuickViewThumbnailLoadListener(ScanQuickViewThumbnailLoader.this).onQuickViewThumbnailLoaded((Bitmap) pair.first, ((Boolean) pair.second).booleanValue());
                }
            }
        }
    }

    /**
     * Carries the caller's bitmap and its rotation in degrees into the task.
     */
    public static class ExecutionParam {
        private final Bitmap mBitmap;
        private final int mOrientation;

        public ExecutionParam(Bitmap bitmap, int i) {
            this.mBitmap = bitmap;
            this.mOrientation = i;
        }

        public static Bitmap getBitmap(ExecutionParam executionParam) {
            return executionParam.mBitmap;
        }

        public static int getOrientation(ExecutionParam executionParam) {
            return executionParam.mOrientation;
        }
    }

    public ScanQuickViewThumbnailLoader(CameraContext cameraContext) {
        this.mCameraContext = cameraContext;
    }

    /**
     * These static accessors let the inner task reach the loader's private members.
     */
    public static CameraContext getCameraContext(ScanQuickViewThumbnailLoader loader) {
        return loader.mCameraContext;
    }

    public static ScanQuickViewThumbnailLoadListener getScanQuickViewThumbnailLoadListener(ScanQuickViewThumbnailLoader loader) {
        return loader.mScanQuickViewThumbnailLoadListener;
    }

    public static Bitmap getCroppedThumbnailBitmapOf(ScanQuickViewThumbnailLoader loader, Bitmap bitmap, int i, boolean z) {
        return loader.getCroppedThumbnailBitmap(bitmap, i, z);
    }

    public static Bitmap getThumbnailBitmapOf(ScanQuickViewThumbnailLoader loader, LatestMedia latestMedia, boolean z) {
        return loader.getThumbnailBitmap(latestMedia, z);
    }

    private Bitmap getCroppedThumbnailBitmap(Bitmap bitmap, int i, boolean z) {
        if (bitmap == null) {
            Log.e(TAG, "thumbnail bitmap is invalid");
            return null;
        }
        // Both sizes come from resources, so the square size follows the side button size of the
        // current configuration.
        int dimensionPixelSize = mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(AppResources.dimen.base_menu_side_button_size);
        int dimensionPixelSize2 = mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(AppResources.dimen.base_menu_quick_view_border_width);
        // Scales to fill, then crops the centre to a square, e.g. 400x300 with size 100 becomes
        // 133x100, then its middle 100x100.
        Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(bitmap, dimensionPixelSize, dimensionPixelSize);
        Matrix create = MatrixFactory.create();
        if (z) {
            create.postRotate((float) i);
        }
        // createBitmap applies the rotation matrix with filtering, and the result is rounded by
        // ImageUtils with the quick view border width.
        return ImageUtils.getRoundedBitmapUsingBitmapShader(Bitmap.createBitmap(extractThumbnail, 0, 0, extractThumbnail.getWidth(), extractThumbnail.getHeight(), create, true), 8.0f, dimensionPixelSize2);
    }

    private Bitmap getThumbnailBitmap(LatestMedia latestMedia, boolean z) {
        Bitmap bitmap;
        // In secure mode the thumbnail is read only while the secure uri list is non-empty,
        // checked before and again after updateSecureUriList refreshes it.
        if (z) {
            if (latestMedia.getUriListInSecureCamera().isEmpty()) {
                Log.d(TAG, "getThumbnailBitmap : secure uri list is empty");
                return null;
            } else {
                Log.d(TAG, "getThumbnailBitmap : check if secure uri is exist and reset uri list");
                mCameraContext.updateSecureUriList();
                if (latestMedia.getUriListInSecureCamera().isEmpty()) {
                    Log.d(TAG, "getThumbnailBitmap : secure uri list is empty after update");
                    return null;
                } else {
                    bitmap = latestMedia.getThumbnail();
                }
            }
        } else if (latestMedia.getUri() != null) {
            bitmap = latestMedia.getThumbnail();
        } else {
            bitmap = null;
        }
        // A null thumbnail falls back to the error icon, so the listener gets
        // onQuickViewThumbnailLoaded with that icon rather than onQuickViewThumbnailEmpty.
        if (bitmap != null) {
            return bitmap;
        }
        Log.e(TAG, "getThumbnailBitmap : current latest media uri has broken image");
        return ImageUtils.getBitmapFromDrawable(mCameraContext.getApplicationContext(), AppResources.drawable.camera_main_btn_err_icon);
    }

    public void loadQuickViewThumbnail() {
        // Cancelling before replacing keeps an older task from delivering a stale thumbnail after
        // the new one.
        cancelThumbnailLoaderTask();
        this.mThumbnailLoaderTask = new ThumbnailLoaderTask();
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queueing it on
        // the serial executor.
        this.mThumbnailLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ExecutionParam[0]);
    }

    public void loadQuickViewThumbnail(Bitmap bitmap, int i) {
        cancelThumbnailLoaderTask();
        this.mThumbnailLoaderTask = new ThumbnailLoaderTask();
        this.mThumbnailLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ExecutionParam[]{new ExecutionParam(bitmap, i)});
    }

    public void release() {
        cancelThumbnailLoaderTask();
    }

    private void cancelThumbnailLoaderTask() {
        ThumbnailLoaderTask thumbnailLoaderTask = this.mThumbnailLoaderTask;
        if (thumbnailLoaderTask != null) {
            if (thumbnailLoaderTask.getStatus() != AsyncTask.Status.FINISHED) {
                Log.i(TAG, "cancelThumbnailLoaderTask");
                // cancel(true) may interrupt the worker thread, and isCancelled then blocks
                // delivery in onPostExecute.
                this.mThumbnailLoaderTask.cancel(true);
            }
            // Cleared even for a finished task so the field never points at a spent task.
            this.mThumbnailLoaderTask = null;
        }
    }

    public void setQuickViewThumbnailLoadListener(ScanQuickViewThumbnailLoadListener scanQuickViewThumbnailLoadListener) {
        this.mScanQuickViewThumbnailLoadListener = scanQuickViewThumbnailLoadListener;
    }
}
