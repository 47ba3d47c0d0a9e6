/*
 * Picks a region of a chosen image and extracts filter data from it on a background thread,
 * reporting back through MyFilterExtractorListener. doInBackground first runs cropImage, which
 * either keeps the caller's manual crop rect or asks RectExtractor for a boundary, maps it into
 * bitmap space and accepts it only if it passes size and aspect checks. The cropped bitmap is then
 * passed to extractMyFilter, which fills preallocated buffers through MyFilterEngine. The crop
 * result is posted to the main looper mid-run, and the final outcome arrives in onPostExecute.
 * release undoes the engine initialization and drops pending posts.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.Size;

import com.samsung.android.imagerectextractor.RectExtractor;

import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.vsw.myfilter.solution.MyFilterEngine;

import java.lang.ref.WeakReference;

@SuppressWarnings("StaticFieldLeak")
public class MyFilterExtractor extends AsyncTask<Void, Void, MyFilterSaveData> {
    private static final String TAG = "MyFilterExtractor";
    private final WeakReference<Context> mContext;
    private final String mImagePath;
    /**
     * Replaced by the cropped bitmap once cropImage runs, so extraction always sees the cropped
     * pixels.
     */
    private Bitmap mSelectBitmap;
    /**
     * Null means the full bitmap is used; a non-null value from the constructor is treated as a
     * manual crop and skips detection.
     */
    private Rect mCropRect;
    private final MyFilterExtractorListener mMyFilterExtractorListener;
    private final Handler mHandler;

    public interface MyFilterExtractorListener {
        void onAutoCropFinished(Bitmap croppedBitmap, Rect cropRect);
        void onExtractError();
        void onExtractFinished(MyFilterSaveData myFilterSaveData);
    }

    public MyFilterExtractor(Context context, String imagePath, Bitmap bitmap, Rect cropRect, MyFilterExtractorListener listener) {
        mContext = new WeakReference<>(context);
        mImagePath = imagePath;
        mSelectBitmap = bitmap;
        mCropRect = cropRect;
        mMyFilterExtractorListener = listener;
        // Dereferences the context at once, so a live context is required here; the handler
        // targets the main looper so onAutoCropFinished runs on the UI thread.
        mHandler = new Handler(mContext.get().getMainLooper());
    }

    @Override
    public MyFilterSaveData doInBackground(Void... voids) {
        // Cropping must finish first because extractMyFilter reads the reassigned mSelectBitmap.
        cropImage();
        return extractMyFilter();
    }

    @Override
    public void onPostExecute(MyFilterSaveData myFilterPresetData) {
        // A null result means extractMyFilter saw a non-zero engine return code.
        if (myFilterPresetData == null) {
            mMyFilterExtractorListener.onExtractError();
        } else {
            mMyFilterExtractorListener.onExtractFinished(myFilterPresetData);
        }
    }

    /**
     * Scales a rect given in the source image's pixel size down to the bitmap's size, swapping the
     * source axes for 90/270 rotations. For example, a 4000x3000 source with a 1000x750 bitmap
     * gives ratios of 0.25, so (400,300,2000,1500) becomes (100,75,500,375). Returns null if the
     * source size can't be read.
     */
    private Rect calculateNormalizedCropRect(Rect rect, int orientation) {
        Size size = ImageUtils.getBitmapSize(mContext.get().getContentResolver(), Uri.parse(mImagePath));
        int originalWidth = size.getWidth();
        int originalHeight = size.getHeight();
        if (originalWidth <= 0 || originalHeight <= 0) {
            return null;
        }

        float wRatio;
        float hRatio;
        if (orientation == 90 || orientation == 270) {
            wRatio = (float) mSelectBitmap.getWidth() / originalHeight;
            hRatio =  (float) mSelectBitmap.getHeight() / originalWidth;
        } else {
            wRatio = (float) mSelectBitmap.getWidth() / originalWidth;
            hRatio =  (float) mSelectBitmap.getHeight() / originalHeight;
        }

        return new Rect((int) (rect.left * wRatio), (int) (rect.top * hRatio),
                (int) (rect.right * wRatio), (int) (rect.bottom * hRatio));
    }

    private Rect correctCropRect(Rect rect) {
        int orientation = ImageUtils.getImageOrientation(mContext.get().getContentResolver(),
                Uri.parse(mImagePath));
        Rect cropRect = calculateNormalizedCropRect(rect, orientation);
        if (cropRect == null) {
            // An empty rect is rejected by the isEmpty check in cropImage, so an unreadable size
            // falls back to the full image.
            return new Rect();
        }

        // Rotate the normalized rect into the coordinate space of the selected bitmap.
        int bw = mSelectBitmap.getWidth();
        int bh = mSelectBitmap.getHeight();
        int l = cropRect.left;
        int t = cropRect.top;
        int r = cropRect.right;
        int b = cropRect.bottom;
        switch (orientation) {
            case 90:
                // For example, with bw=100 and a normalized rect (10,20,30,40), this yields
                // (60,10,80,30).
                return new Rect(bw - b, l, bw - t, r);
            case 180:
                return new Rect(bw - r, bh - b, bw - l, bh - t);
            case 270:
                return new Rect(t, bh - r, b, bh - l);
        }
        // Any orientation other than 90, 180 or 270 keeps the scaled rect unchanged.
        return new Rect(cropRect);
    }

    private void cropImage() {
        Log.d(TAG, "cropImage start");
        if (mCropRect == null) {
            // Detection only runs when no manual rect was given.
            Rect cropRect = RectExtractor.getImageBoundary(Uri.parse(mImagePath), 300, 300, mContext.get());
            if (cropRect != null) {
                cropRect = correctCropRect(cropRect);
                // The detected rect is kept only if it is non-empty and strictly smaller than the
                // bitmap in both dimensions.
                if (!cropRect.isEmpty() && cropRect.width() < mSelectBitmap.getWidth() && cropRect.height() < mSelectBitmap.getHeight()) {
                    Log.d(TAG, "cropImage : AutoCrop left = " + cropRect.left + ", top = " + cropRect.top
                            + ", width = " + cropRect.width() + ", height = " + cropRect.height());
                    mCropRect = cropRect;
                }
            }
            if (mCropRect != null) {
                // min is non-zero here because only non-empty auto rects reach this point. For
                // example, 800x300 gives 2.67, which is rejected, while 800x320 gives 2.5, which
                // is kept.
                int min = Math.min(mCropRect.width(), mCropRect.height());
                float ratio = (float) Math.max(mCropRect.width(), mCropRect.height()) / min;
                if (ratio >= 2.66f) {
                    Log.w(TAG, "cropImage : crop image ratio is not supportable, use full image.");
                    mCropRect = null;
                }
            }
        } else {
            Log.d(TAG, "cropImage : ManualCrop left = " + mCropRect.left + ", top = " + mCropRect.top
                    + ", width = " + mCropRect.width() + ", height = " + mCropRect.height());
        }

        if (mCropRect != null) {
            Rect rect = mCropRect;
            // A manual rect is applied without bounds or ratio checks.
            mSelectBitmap = Bitmap.createBitmap(mSelectBitmap, rect.left, rect.top, rect.width(), mCropRect.height());
        }

        // Posted even for a manual crop or a null rect, so the UI always learns which bitmap and
        // region were used.
        mHandler.post(() -> mMyFilterExtractorListener.onAutoCropFinished(mSelectBitmap, mCropRect));
        Log.d(TAG, "cropImage end");
    }

    private MyFilterSaveData extractMyFilter() {
        Log.d(TAG, "extractMyFilter start");
        // Paired with deinitialize in release.
        MyFilterEngine.initialize(mContext.get());
        MyFilterSaveData.Builder builder = new MyFilterSaveData.Builder();
        Bitmap lut = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        // A one-element array works as an out parameter the engine can fill with a string.
        String[] jsonData = {""};
        float[] features  = new float[128];
        byte[] jobAuxData = new byte[65536];

        // Only a zero return code counts as success; the LUT and arrays are filled in place.
        boolean result = (0 == MyFilterEngine.extract(resizeExtractableBitmap(mSelectBitmap), lut, jobAuxData, jsonData, features));

        if (result) {
            Log.d(TAG, "extractMyFilter end");
            return builder
                    .setMyFilterLut(lut)
                    .setJsonData(jsonData[0])
                    .setAuxData(jobAuxData)
                    .setFeaturesData(features)
                    .build();
        } else {
            Log.e(TAG, "extractMyFilter failed !!!");
            return null;
        }
    }

    /**
     * Upscales so the shorter side reaches 64 px while keeping the aspect ratio. For example,
     * 32x100 gives a scale of 2.0 and becomes 64x200. Bitmaps already 64 px or larger on both
     * sides are returned as is.
     */
    private Bitmap resizeExtractableBitmap(Bitmap inputImageBitmap) {
        final int EXTRACTABLE_MIN_LENGTH = 64;

        Bitmap resultBitmap = inputImageBitmap;
        if (resultBitmap.getWidth() < EXTRACTABLE_MIN_LENGTH || resultBitmap.getHeight() < EXTRACTABLE_MIN_LENGTH) {
            float scale = (float) EXTRACTABLE_MIN_LENGTH / Math.min(resultBitmap.getWidth(), resultBitmap.getHeight());
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, Math.round(resultBitmap.getWidth() * scale),
                    Math.round(resultBitmap.getHeight() * scale), false);
        }

        return resultBitmap;
    }

    public boolean isFinished() {
        return getStatus() == AsyncTask.Status.FINISHED;
    }

    @Override
    public void onCancelled() {
        release();
    }

    public void release() {
        MyFilterEngine.deinitialize();
        // Removes a pending onAutoCropFinished post so it can't run after release.
        mHandler.removeCallbacksAndMessages(null);
        mSelectBitmap = null;
    }
}
