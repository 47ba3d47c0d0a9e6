/*
 * Produces the quick-view button thumbnail, either from the latest saved media or from a bitmap
 * the caller passes with its orientation. Each load cancels the previous ThumbnailLoaderTask and
 * starts a new one on the shared thread pool. The task's background step picks and crops the
 * bitmap, and its post-execute step reports on the main thread. The listener gets
 * onQuickViewThumbnailEmpty for a null bitmap and onQuickViewThumbnailLoaded otherwise, and
 * release cancels any pending load.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LatestMedia;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.factory.MatrixFactory;

import app.feature2.CameraFeature;
import app.feature.CameraFeatures;

class QuickViewThumbnailLoader {
    private static final String TAG = "QuickViewThumbnailLoader";
    private final CameraContext mCameraContext;
    /**
     * Called from onPostExecute without a null check, so it must be set before any load finishes.
     */
    private QuickViewThumbnailLoadListener mQuickViewThumbnailLoadListener;
    /**
     * Only the newest task is kept, and cancelling older ones stops a slower earlier load from
     * overwriting a newer result.
     */
    private ThumbnailLoaderTask mThumbnailLoaderTask;

    public static class ExecutionParam {
        private final Bitmap mBitmap;
        private final int mOrientation;

        public ExecutionParam(Bitmap bitmap, int i) {
            this.mBitmap = bitmap;
            this.mOrientation = i;
        }
    }

    public interface QuickViewThumbnailLoadListener {
        void onQuickViewThumbnailEmpty();

        void onQuickViewThumbnailLoaded(Bitmap bitmap, boolean z);
    }

    /**
     * The Boolean in the result is true for a caller-supplied bitmap and false for one read from
     * the latest media.
     */
    public class ThumbnailLoaderTask extends AsyncTask<ExecutionParam, Void, Pair<Bitmap, Boolean>> {
        private ThumbnailLoaderTask() {
        }

        @Override
        public Pair<Bitmap, Boolean> doInBackground(ExecutionParam... executionParamArr) {
            boolean z = true;
            // A null result makes onPostExecute return without calling the listener, so a
            // cancelled task or a stopped camera reports nothing, not even an empty thumbnail.
            if (isCancelled()) {
                Log.i(QuickViewThumbnailLoader.TAG, "doInBackground : return null because loader task is canceled.");
                return null;
            } else if (!QuickViewThumbnailLoader.this.mCameraContext.isRunning()) {
                Log.i(QuickViewThumbnailLoader.TAG, "doInBackground : return null because camera is not running.");
                return null;
            } else {
                PerformanceLog.log("Update - QuickViewThumbnail", true);
                TraceWrapper.asyncTraceBegin("UpdateQuickViewThumbnail", 0);
                Log.i(QuickViewThumbnailLoader.TAG, "doInBackground : processing bitmap");
                // No parameters means the no-argument load was called, so the source is the latest
                // saved media.
                if (executionParamArr.length == 0) {
                    LatestMedia latestMedia = QuickViewThumbnailLoader.this.mCameraContext.getLatestMedia();
                    Bitmap bitmap = null;
                    if (latestMedia == null) {
                        Log.i(QuickViewThumbnailLoader.TAG, "doInBackground : LatestMedia is null");
                    } else {
                        boolean isUsbStorageAvailable = QuickViewThumbnailLoader.this.mCameraContext.isUsbStorageAvailable();
                        // With USB storage available, only the first entry of the USB list counts
                        // and an empty list gives a null uri; otherwise the media's own uri is
                        // used.
                        Uri uri = isUsbStorageAvailable ? latestMedia.getUsbSecMpUriList().isEmpty() ? null : (Uri) latestMedia.getUsbSecMpUriList().get(0) : latestMedia.getUri();
                        if (uri == null) {
                            Log.i(QuickViewThumbnailLoader.TAG, "doInBackground : uri is null");
                        } else {
                            String str = QuickViewThumbnailLoader.TAG;
                            StringBuilder sb = new StringBuilder();
                            sb.append("doInBackground : uri = ");
                            sb.append(uri);
                            sb.append(", orientation = ");
                            sb.append(latestMedia.getOrientation());
                            Log.i(str, sb.toString());
                            QuickViewThumbnailLoader quickViewThumbnailLoader = QuickViewThumbnailLoader.this;
                            // Cropped with the rotate flag off, so the media orientation is only
                            // logged; a broken image arrives as the error icon from
                            // getThumbnailBitmap.
                            bitmap = quickViewThumbnailLoader.getCroppedThumbnailBitmap(quickViewThumbnailLoader.getThumbnailBitmap(latestMedia, isUsbStorageAvailable, quickViewThumbnailLoader.mCameraContext.getCameraSettings().isSecureCamera()), 0, false);
                        }
                    }
                    // A null bitmap here still yields a Pair, which reaches
                    // onQuickViewThumbnailEmpty, unlike the null returns above.
                    z = false;
                    return Pair.create(bitmap, Boolean.valueOf(z));
                }
                // Only the first parameter is read, and its orientation is applied as a rotation
                // after the square crop.
                Bitmap croppedThumbnailBitmap = QuickViewThumbnailLoader.this.getCroppedThumbnailBitmap(executionParamArr[0].mBitmap, executionParamArr[0].mOrientation, true);
                return Pair.create(croppedThumbnailBitmap, Boolean.valueOf(z));
            }
        }

        @Override
        public void onPostExecute(Pair<Bitmap, Boolean> pair) {
            if (isCancelled() || pair == null) {
                return;
            }
            Log.i(QuickViewThumbnailLoader.TAG, "onPostExecute : process bitmap complete");
            if (pair.first == null) {
                QuickViewThumbnailLoader.this.mQuickViewThumbnailLoadListener.onQuickViewThumbnailEmpty();
            } else {
                QuickViewThumbnailLoader.this.mQuickViewThumbnailLoadListener.onQuickViewThumbnailLoaded((Bitmap) pair.first, ((Boolean) pair.second).booleanValue());
            }
        }
    }

    public QuickViewThumbnailLoader(CameraContext cameraContext) {
        this.mCameraContext = cameraContext;
    }

    /**
     * Cancels with interruption only while the task has not finished, and clears the reference
     * either way; with no task it does nothing.
     */
    private void cancelThumbnailLoaderTask() {
        ThumbnailLoaderTask thumbnailLoaderTask = this.mThumbnailLoaderTask;
        if (thumbnailLoaderTask != null) {
            if (thumbnailLoaderTask.getStatus() != AsyncTask.Status.FINISHED) {
                Log.v(TAG, "cancelThumbnailLoaderTask");
                this.mThumbnailLoaderTask.cancel(true);
            }
            this.mThumbnailLoaderTask = null;
        }
    }

    /**
     * Scales and center-crops the bitmap to a square of the button size, rotates it if the flag is
     * set, then passes it to getRoundedBitmapUsingBitmapShader. Example: a 4000 x 3000 source with
     * a 150 px button size becomes 150 x 150, and stays 150 x 150 after a 90 degree rotation. Null
     * input or a failed crop gives null.
     */
    private Bitmap getCroppedThumbnailBitmap(Bitmap bitmap, int i, boolean z) {
        int i2;
        Bitmap bitmap2 = bitmap;
        if (bitmap2 == null) {
            Log.e(TAG, "thumbnail bitmap is invalid");
            return null;
        }
        // One pixel more than the border width goes to the rounding helper, so a 3 px border
        // dimension becomes 4.
        int dimensionPixelSize = this.mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.base_menu_quick_view_border_width) + 1;
        // Tablets in resizable mode use a separate dimension, and the chosen value is both the
        // width and the height of the crop.
        if (this.mCameraContext.getCameraSettings().isResizableMode() && CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            i2 = this.mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.base_menu_left_button_resizable_size);
        } else {
            i2 = this.mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.base_menu_side_button_size);
        }
        Bitmap bitmap3 = null;
        try {
            bitmap2 = ThumbnailUtils.extractThumbnail(bitmap2, i2, i2);
        } catch (Exception unused) {
            StringBuilder sb = new StringBuilder();
            sb.append("getCroppedThumbnailBitmap: fail to extract thumbnail. bitmap size ");
            sb.append(bitmap.getWidth());
            sb.append(" x ");
            sb.append(bitmap.getHeight());
            sb.append(" thumbnail size ");
            sb.append(i2);
            Log.e(TAG, sb.toString());
            // The source is recycled on failure, so a caller-supplied bitmap must not be used
            // again after a failed crop.
            bitmap.recycle();
            return null;
        }
        if (bitmap2 != null) {
            int width = bitmap2.getWidth();
            int height = bitmap2.getHeight();
            Matrix create = MatrixFactory.create();
            if (z) {
                create.postRotate((float) i);
            }
            bitmap3 = ImageUtils.getRoundedBitmapUsingBitmapShader(Bitmap.createBitmap(bitmap2, 0, 0, width, height, create, true), 2.0f, dimensionPixelSize);
        }
        return bitmap3;
    }

    /**
     * Picks the source by storage: z selects USB, z2 the secure-camera list, and otherwise the
     * normal uri is used. An empty uri list returns null, which the caller reports as empty, while
     * a thumbnail that comes back null is replaced by the error icon.
     */
    private Bitmap getThumbnailBitmap(LatestMedia latestMedia, boolean z, boolean z2) {
        Bitmap bitmap;
        if (z) {
            if (latestMedia.getUsbSecMpUriList().isEmpty()) {
                Log.d(TAG, "getThumbnailBitmap : usb file uri list is empty");
                return null;
            }
            bitmap = latestMedia.getThumbnail();
        } else if (z2) {
            if (latestMedia.getUriListInSecureCamera().isEmpty()) {
                Log.d(TAG, "getThumbnailBitmap : secure uri list is empty");
                return null;
            }
            Log.d(TAG, "getThumbnailBitmap : check if secure uri is exist and reset uri list");
            // The secure list is refreshed and checked again, so a list that is empty only after
            // the update also returns null before any thumbnail is read.
            this.mCameraContext.updateSecureUriList();
            if (latestMedia.getUriListInSecureCamera().isEmpty()) {
                Log.d(TAG, "getThumbnailBitmap : secure uri list is empty after update");
                return null;
            }
            bitmap = latestMedia.getThumbnail();
        } else if (latestMedia.getUri() != null) {
            bitmap = latestMedia.getThumbnail();
        } else {
            bitmap = null;
        }
        if (bitmap == null) {
            Log.e(TAG, "getThumbnailBitmap : current latest media uri has broken image");
            return ImageUtils.getBitmapFromDrawable(this.mCameraContext.getApplicationContext(), R.drawable.camera_main_btn_err_icon);
        }
        return bitmap;
    }

    /**
     * The previous task is cancelled first, so rapid repeated calls leave only the last one able
     * to deliver.
     */
    public void loadQuickViewThumbnail() {
        cancelThumbnailLoaderTask();
        this.mThumbnailLoaderTask = new ThumbnailLoaderTask();
        this.mThumbnailLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ExecutionParam[0]);
    }

    public void release() {
        cancelThumbnailLoaderTask();
    }

    public void setQuickViewThumbnailLoadListener(QuickViewThumbnailLoadListener quickViewThumbnailLoadListener) {
        this.mQuickViewThumbnailLoadListener = quickViewThumbnailLoadListener;
    }

    public void loadQuickViewThumbnail(Bitmap bitmap, int i) {
        cancelThumbnailLoaderTask();
        this.mThumbnailLoaderTask = new ThumbnailLoaderTask();
        this.mThumbnailLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ExecutionParam[]{new ExecutionParam(bitmap, i)});
    }
}
