/*
 * Turns the crop view's current selection into a saved image on a worker thread, then reports back
 * on the UI thread. doInBackground reads the original and resized bitmaps, the orientation and the
 * polygon points from the CropImageView and passes them to SmartScanRectifyWrapper.execute. It
 * writes the returned bitmap into the app's files directory. onPostExecute then calls
 * onExtractTextPrepared on the listener.
 */
package com.sec.android.app.camera.cropper.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.app.camera.cropper.util.FileUtil;
import com.sec.android.app.camera.cropper.view.CropImageView;

public class ExtractTextTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = ExtractTextTask.class.getSimpleName();

    private final Context mContext;
    private final CropController.CropEventListener mCropEventListener;
    private final String mOriginalImagePath;
    private final CropImageView mCropImageView;

    ExtractTextTask(Context context, String originalImagePath, CropImageView cropImageView,
                    CropController.CropEventListener cropEventListener) {
        mContext = context;
        mOriginalImagePath = originalImagePath;
        mCropImageView = cropImageView;
        mCropEventListener = cropEventListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Bitmap resultBitmap = SmartScanRectifyWrapper.execute(
                mCropImageView.getOriginalBitmap(),
                mCropImageView.getResizedBitmap(),
                mCropImageView.getOriginalImageOrientation(),
                mCropImageView.getPolygonPointList());
        // With no result bitmap, the file at the original image path is deleted and nothing is
        // written; onPostExecute still runs, so the listener is notified in this case too.
        if (resultBitmap == null) {
            Log.w(TAG, "doInBackground : bitmap is null, return.");
            FileUtil.deleteFile(mOriginalImagePath);
            return null;
        }

        // A failed write is only logged, so onExtractTextPrepared fires whether or not the image
        // was saved.
        if (!FileUtil.writeImageToFilesDirectory(
                mContext.getFilesDir().getAbsolutePath(),
                resultBitmap)) {
            Log.e(TAG, "doInBackground : Failed to save crop image.");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.d(TAG, "onPostExecute in ExtractTextTask");
        mCropEventListener.onExtractTextPrepared();
    }

}
