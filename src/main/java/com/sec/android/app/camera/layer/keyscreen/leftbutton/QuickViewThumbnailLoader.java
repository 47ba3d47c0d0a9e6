/*
 * Builds the rounded thumbnail for the quick-view button on a background thread and hands the
 * result to one listener. Each load first cancels any unfinished task, so only the newest request
 * reaches the listener; a task that was cancelled returns early in onPostExecute. With no
 * arguments the task reads the latest saved media from the camera context, and in secure-camera
 * mode it checks the secure URI list first. With a supplied bitmap it uses that bitmap instead.
 * Either way the source is center-cropped to a square, rotated in the supplied-bitmap case, and
 * rounded with a stroke. The listener must be set before a task finishes, because onPostExecute
 * calls it directly.
 */
package com.sec.android.app.camera.layer.keyscreen.leftbutton;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.ImageUtils;

class QuickViewThumbnailLoader {

    private static final String TAG = "QuickViewThumbnailLoader";

    private final CameraContext mCameraContext;

    /**
     * The task now running; it is null when no load is pending or after it has been cancelled.
     */
    private ThumbnailLoaderTask mThumbnailLoaderTask;

    private QuickViewThumbnailLoadListener mQuickViewThumbnailLoadListener;

    QuickViewThumbnailLoader(CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    /**
     * Starts a task with no execution parameters, so doInBackground takes its latest-media branch.
     */
    void loadQuickViewThumbnail() {
        cancelThumbnailLoaderTask();
        mThumbnailLoaderTask = new ThumbnailLoaderTask();
        mThumbnailLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The supplied bitmap is rotated by rotation, and isScaleAnimation is passed unchanged to
     * onQuickViewThumbnailLoaded.
     */
    void loadQuickViewThumbnail(Bitmap bitmap, int rotation, boolean isScaleAnimation) {
        cancelThumbnailLoaderTask();
        mThumbnailLoaderTask = new ThumbnailLoaderTask();
        mThumbnailLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new ExecutionParam(bitmap, rotation, isScaleAnimation));
    }

    /**
     * Cancelling here stops any pending task from calling the listener after release.
     */
    void release() {
        cancelThumbnailLoaderTask();
    }

    void setQuickViewThumbnailLoadListener(QuickViewThumbnailLoadListener
            quickViewThumbnailLoadListener) {
        mQuickViewThumbnailLoadListener = quickViewThumbnailLoadListener;
    }

    /**
     * The reference is cleared even when the task has already finished, so the next load always
     * starts from a null field.
     */
    private void cancelThumbnailLoaderTask() {
        if (mThumbnailLoaderTask == null) {
            return;
        }

        if (mThumbnailLoaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            Log.v(TAG, "cancelThumbnailLoaderTask");
            mThumbnailLoaderTask.cancel(true);
        }

        mThumbnailLoaderTask = null;
    }

    /**
     * Returns null for null input, which the caller reports as an empty thumbnail. Otherwise
     * extractThumbnail center-crops and scales to a thumbnailSize square, and createBitmap applies
     * the matrix. The dimension getters return floats that the casts truncate, so 60.7 becomes 60.
     */
    private Bitmap getCroppedThumbnailBitmap(Bitmap thumbnailBitmap, int orientation,
            boolean isThumbnail) {
        if (thumbnailBitmap == null) {
            Log.e(TAG, "thumbnail bitmap is invalid");
            return null;
        }

        int thumbnailSize = (int) mCameraContext.getContext().getResources()
                .getDimension(R.dimen.thumbnail_button_image_size);
        int strokeRadius = (int) mCameraContext.getContext().getResources()
                .getDimension(R.dimen.thumbnail_button_image_stroke);
        Bitmap resizedThumbnail = ThumbnailUtils.extractThumbnail(thumbnailBitmap, thumbnailSize,
                thumbnailSize);

        Matrix matrix = new Matrix();
        if (isThumbnail) {
            // Because the crop is square, a 90-degree rotation keeps the same width and height.
            matrix.postRotate(orientation);
        }

        Bitmap rotatedBmp = Bitmap.createBitmap(resizedThumbnail, 0, 0,
                resizedThumbnail.getWidth(), resizedThumbnail.getHeight(), matrix, true);

        return ImageUtils.getRoundedBitmapUsingBitmapShader(rotatedBmp, 2.0f, strokeRadius);
    }

    private Bitmap getThumbnail(CameraContext.LatestMedia latestMedia) {
        return latestMedia.isImageType() ? latestMedia.getImageThumbnail()
                : latestMedia.getVideoThumbnail();
    }

    /**
     * Returns null only when the secure URI list is empty, either before or after the update.
     * Outside secure mode a null URI skips the lookup. In either case a missing thumbnail is
     * replaced by the image or video error drawable, chosen by media type, so the button shows an
     * error icon instead of clearing.
     */
    private Bitmap getThumbnailBitmap(CameraContext.LatestMedia latestMedia, boolean isSecureCamera) {
        Bitmap thumbnailBitmap = null;
        if (isSecureCamera) {
            if (mCameraContext.getUriListInSecureCamera().isEmpty()) {
                Log.d(TAG, "getThumbnailBitmap : secure uri list is empty");
                return null;
            }

            Log.d(TAG, "getThumbnailBitmap : check if secure uri is exist and reset uri list");
            // The list is checked a second time because this update can leave it empty.
            mCameraContext.updateSecureUriList();

            if (mCameraContext.getUriListInSecureCamera().isEmpty()) {
                Log.d(TAG, "getThumbnailBitmap : secure uri list is empty after update");
                return null;
            }

            thumbnailBitmap = getThumbnail(latestMedia);
        } else {
            if (latestMedia.getUri() != null) {
                thumbnailBitmap = getThumbnail(latestMedia);
            }
        }

        if (thumbnailBitmap == null) {
            Log.e(TAG, "getThumbnailBitmap : current latest media uri has broken image");
            Bitmap errorBitmap = ImageUtils
                    .getBitmap(mCameraContext.getContext(), latestMedia.isImageType() ?
                            R.drawable.camera_main_btn_02_image_error
                            : R.drawable.camera_main_btn_02_video_error);
            return errorBitmap;
        }

        return thumbnailBitmap;
    }

    /**
     * Carries the caller's bitmap, rotation and animation flag into the task, since AsyncTask
     * takes a single parameter type.
     */
    private static class ExecutionParam {
        private Bitmap mBitmap;
        private int mOrientation;
        private boolean mIsScaleAnimationRequired;

        ExecutionParam(Bitmap bitmap, int orientation, boolean isScaleAnimationRequired) {
            mBitmap = bitmap;
            mOrientation = orientation;
            mIsScaleAnimationRequired = isScaleAnimationRequired;
        }
    }

    private class ThumbnailLoaderTask
            extends AsyncTask<ExecutionParam, Void, Pair<Bitmap, Boolean>> {
        @Override
        protected Pair<Bitmap, Boolean> doInBackground(ExecutionParam... executionParams) {
            Log.i("CameraPerformance", "Update - QuickViewThumbnail : Start["
                    + System.currentTimeMillis() + "]");
            TraceWrapper.asyncTraceBegin("UpdateQuickViewThumbnail", 0);

            Log.i(TAG, "doInBackground : processing bitmap");
            int length = executionParams.length;
            Bitmap bitmap = null;
            boolean isScaleAnimationRequired = false;
            if (length == 0) {
                CameraContext.LatestMedia latestMedia = mCameraContext.getLatestMedia();
                if (latestMedia != null && latestMedia.getUri() != null) {
                    Log.i(TAG, "doInBackground : uri = " + latestMedia.getUri() + ", orientation = "
                            + latestMedia.getOrientation());

                    Bitmap thumbnailBitmap = getThumbnailBitmap(latestMedia,
                            mCameraContext.getCameraSettings().isSecureCamera());

                    // Stored media is cropped with no rotation, because isThumbnail is false and
                    // the orientation passed is 0.
                    bitmap = getCroppedThumbnailBitmap(thumbnailBitmap, 0, false);
                }
            } else {
                bitmap = getCroppedThumbnailBitmap(executionParams[0].mBitmap,
                        executionParams[0].mOrientation, true);
                isScaleAnimationRequired = executionParams[0].mIsScaleAnimationRequired;
            }

            return Pair.create(bitmap, isScaleAnimationRequired);
        }

        @Override
        protected void onPostExecute(Pair<Bitmap, Boolean> logoBitmapInfo) {
            if (isCancelled()) {
                return;
            }

            Log.i(TAG, "doInBackground : process bitmap complete");
            if (logoBitmapInfo.first == null) {
                mQuickViewThumbnailLoadListener.onQuickViewThumbnailEmpty();
            } else {
                mQuickViewThumbnailLoadListener.onQuickViewThumbnailLoaded(logoBitmapInfo.first,
                        logoBitmapInfo.second);
            }
        }
    }

    interface QuickViewThumbnailLoadListener {
        void onQuickViewThumbnailLoaded(Bitmap bitmap, boolean isScaleAnimationRequired);

        void onQuickViewThumbnailEmpty();
    }
}
