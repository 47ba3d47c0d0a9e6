/*
 * Drives the creation of a custom filter from a chosen image. start() either reuses a stored
 * result for the same path and crop, or records the new request and loads the image on an io
 * thread. The loaded bitmap is handled on the main executor: it is stored in the shared
 * CreateMyFilterInfo, old preview temp files are deleted, and a MyFilterExtractor is started with
 * this controller as its listener. Extractor results update the crop, or are written as three temp
 * files in the external cache before being stored and reported. Failures end in
 * onCreateMyFilterError, and stop() and clear() cancel pending work.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.cropper.util.BitmapUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class CreateMyFilterController implements MyFilterExtractor.MyFilterExtractorListener {
    private static final String TAG = "CreateMyFilterController";
    private final Context mContext;
    private final CreateMyFilterEventListener mCreateMyFilterEventListener;
    /**
     * Holds the image-load subscriptions so that stop() and clear() can cancel a load still in
     * flight.
     */
    private final CompositeDisposable mCompositeDisposable;
    /**
     * Not final because injectMock replaces it, and every later call reads the replacement.
     */
    private CreateMyFilterInfo mCreateMyFilterInfo;
    /**
     * The current extraction task, or null when none exists; each startMyFilterExtractor call
     * replaces it.
     */
    private MyFilterExtractor mMyFilterExtractor;

    public interface CreateMyFilterEventListener {
        void onAutoCropMyFilterFinished();

        void onExtractedMyFilterPreviewPrepared(boolean isNewRequest);

        void onCreateMyFilterError();
    }

    public CreateMyFilterController(Context context, CreateMyFilterEventListener listener) {
        mContext = context;
        mCreateMyFilterEventListener = listener;
        mCreateMyFilterInfo = new CreateMyFilterInfo();
        mCompositeDisposable = new CompositeDisposable();
    }

    public void injectMock(CreateMyFilterInfo createMyFilterInfo) {
        mCreateMyFilterInfo = createMyFilterInfo;
    }

    /**
     * Runs on an io thread and returns null in three cases: a null path, an image whose shorter
     * side is under 300 pixels (4000x250 is rejected because 250 < 300), or a failed thumbnail
     * load.
     */
    private Bitmap getBitmapInfo(String selectedImagePath) {
        if (selectedImagePath == null) {
            Log.e(TAG, "getBitmapInfo: Returned because imagePath is null.");
            return null;
        }

        Bitmap selectedBitmap;
        Uri selectedImageUri;
        selectedImageUri = Uri.parse(selectedImagePath);
        Size imageSize = ImageUtils.getBitmapSize(mContext.getContentResolver(), selectedImageUri);

        int imageHeight = imageSize.getHeight();
        int imageWidth = imageSize.getWidth();
        if (Math.min(imageHeight, imageWidth) < 300) {
            Log.w(TAG, "getBitmapInfo : bitmap size is small, width = " + imageWidth + ", height = "
                    + imageHeight + ", return.");
            return null;
        }

        try {
            // Requests the thumbnail at the image's own reported size, so the bitmap is scaled
            // only as far as the resolver chooses.
            selectedBitmap = mContext.getContentResolver().loadThumbnail(selectedImageUri, imageSize, null);
            String mimeType = mContext.getContentResolver().getType(selectedImageUri);
            if (isNeedToRotateImageThumbnail(mimeType)) {
                selectedBitmap = BitmapUtil.rotateImageByOrientation(selectedBitmap, ImageUtils.getImageOrientation(mContext.getContentResolver(), selectedImageUri));
            }
        } catch (IOException e) {
            Log.w(TAG, "getBitmapInfo : loadThumbnail failed.");
            return null;
        }

        Log.v(TAG, "getBitmapInfo : selected bitmap width = "
                + selectedBitmap.getWidth() + ", height = " + selectedBitmap.getHeight());

        return selectedBitmap;
    }

    /**
     * Runs on the main executor after the load; it stores the bitmap before starting extraction
     * because the extractor is built from the info's bitmap.
     */
    private void handleBitmapInfoInitialized(Bitmap bitmap) {
        Log.d(TAG, "handleBitmapInfoInitialized");
        if (bitmap == null) {
            mCreateMyFilterEventListener.onCreateMyFilterError();
            return;
        }

        mCreateMyFilterInfo.setSelectedBitmap(bitmap);
        // Old preview files are removed before a new extraction, so files from an earlier image do
        // not stay in the cache while the new one runs.
        deleteMyFilterPreviewTempFile();
        startMyFilterExtractor();
    }

    /**
     * True only for a DNG mime type when the pro raw feature is not supported; a null mime type
     * gives false because equals is called on the literal.
     */
    private boolean isNeedToRotateImageThumbnail(String mimeType) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            return false;
        }

        return "image/x-adobe-dng".equals(mimeType);
    }

    /**
     * Writes the LUT as PNG, then the JSON, then the aux data, under the names that
     * deleteMyFilterPreviewTempFile removes. It stops at the first failure, so files already
     * written stay on disk, and it returns false when there is no external cache directory.
     */
    private boolean saveTempDataToFile(MyFilterSaveData saveData) {
        File myFilterFilePath = mContext.getExternalCacheDir();
        if (myFilterFilePath == null) {
            Log.w(TAG, "saveTempDataToFile : External cache directory is not exists.");
            return false;
        }

        if (!ImageUtils.writeBitmapToPngFile(myFilterFilePath.getPath(), "my_filter_preview.sel", saveData.getMyFilterLut())) {
            Log.w(TAG, "saveTempDataToFile : Failed to save lut temp file.");
            return false;
        }
        if (!Util.writeByteArrayToFile(myFilterFilePath.getPath(), "my_filter_preview.json", saveData.getJsonData().getBytes())) {
            Log.w(TAG, "saveTempDataToFile : Failed to save json temp file.");
            return false;
        }
        if (!Util.writeByteArrayToFile(myFilterFilePath.getPath(), "my_filter_preview.aux", saveData.getAuxData())) {
            Log.w(TAG, "saveTempDataToFile : Failed to save aux temp file.");
            return false;
        }
        Log.d(TAG, "saveTempDataToFile : Success to save temp file.");

        return true;
    }

    private void startMyFilterExtractor() {
        Log.v(TAG, "startMyFilterExtractor");

        // Drops any earlier extractor first, so only one task at a time reports back to this
        // listener.
        cancelMyFilterExtractTask();
        mMyFilterExtractor = new MyFilterExtractor(mContext, mCreateMyFilterInfo.getSelectedImagePath(),
                mCreateMyFilterInfo.getSelectedBitmap(), mCreateMyFilterInfo.getCropRect(), this);
        mMyFilterExtractor.execute();
    }

    /**
     * The path and crop are recorded before the load begins, so a later isRetryImage compares
     * against this request even if the load fails.
     */
    private void updateCreateMyFilterInfo(String imagePath, Rect cropRect) {
        mCreateMyFilterInfo.initializeInfo(imagePath, cropRect);

        // Load the selected image asynchronously and hand the result to handleBitmapInfoInitialized
        mCompositeDisposable.add(
                Single.fromCallable(() -> getBitmapInfo(imagePath))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(mContext.getMainExecutor()))
                        .subscribe(this::handleBitmapInfoInitialized,
                                throwable -> {
                                    Log.e(TAG, "Failed to get bitmap");
                                    mCreateMyFilterEventListener.onCreateMyFilterError();
                                }));
    }

    /**
     * A retry is a request whose path matches the stored one, whose crop is null or equal, and for
     * which a LUT was already extracted. It is answered with
     * onExtractedMyFilterPreviewPrepared(false) and nothing is reloaded.
     */
    public void start(String imagePath, Rect cropRect) {
        Log.d(TAG, "start");
        if (mCreateMyFilterInfo.isRetryImage(imagePath, cropRect)) {
            mCreateMyFilterEventListener.onExtractedMyFilterPreviewPrepared(false);
        } else {
            updateCreateMyFilterInfo(imagePath, cropRect);
        }
    }

    /**
     * CompositeDisposable.clear() cancels pending loads but keeps the container usable. The info
     * and temp files are kept, so a later start with the same inputs can still be a retry.
     */
    public void stop() {
        Log.d(TAG, "stop");
        mCompositeDisposable.clear();
        cancelMyFilterExtractTask();
    }

    /**
     * dispose(), unlike clear(), leaves the container unusable: anything added later is disposed
     * at once, so start() cannot load again after this.
     */
    public void clear() {
        Log.d(TAG, "clear");
        mCompositeDisposable.dispose();
        cancelMyFilterExtractTask();
        clearData();
    }

    public void clearData() {
        Log.d(TAG, "clearData");
        deleteMyFilterPreviewTempFile();
        mCreateMyFilterInfo.clear();
    }

    /**
     * A finished extractor is released, and a running one is cancelled with the interrupt flag
     * set. Either way the reference is dropped.
     */
    private void cancelMyFilterExtractTask() {
        if (mMyFilterExtractor != null) {
            if (mMyFilterExtractor.isFinished()) {
                mMyFilterExtractor.release();
            } else {
                Log.d(TAG, "cancelMyFilterExtractTask : MyFilterExtractor is Running, cancel");
                mMyFilterExtractor.cancel(true);
            }
            mMyFilterExtractor = null;
        }
    }

    /**
     * A failed delete is only logged, and the other two deletes still run.
     */
    private void deleteMyFilterPreviewTempFile() {
        if (!Util.deleteFile(mContext.getExternalCacheDir() + "/my_filter_preview.sel")) {
            Log.w(TAG, "deleteMyFilterPreviewTempFile : failed to delete sel temp file.");
        }
        if (!Util.deleteFile(mContext.getExternalCacheDir() + "/my_filter_preview.aux")) {
            Log.w(TAG, "deleteMyFilterPreviewTempFile : failed to delete aux temp file.");
        }
        if (!Util.deleteFile(mContext.getExternalCacheDir() + "/my_filter_preview.json")) {
            Log.w(TAG, "deleteMyFilterPreviewTempFile : failed to delete json temp file.");
        }
    }

    /**
     * With the path gone, a later start with a non-null path no longer matches in isRetryImage, so
     * it reloads.
     */
    public void clearSelectedImagePath() {
        mCreateMyFilterInfo.clearSelectedImagePath();
    }

    public String getSelectedImagePath() {
        return mCreateMyFilterInfo.getSelectedImagePath();
    }

    public void setFilterName(String filterName) {
        mCreateMyFilterInfo.setFilterName(filterName);
    }

    public String getFilterName() {
        return mCreateMyFilterInfo.getFilterName();
    }

    public Bitmap getThumbnailBitmap(Size currentSize) {
        return mCreateMyFilterInfo.getThumbnailBitmap(currentSize);
    }

    public Rect getCropRect() {
        return mCreateMyFilterInfo.getCropRect();
    }

    public byte[] getCenterCroppedBitmapArray() {
        return mCreateMyFilterInfo.getCenterCroppedBitmapArray();
    }

    public MyFilterSaveData getMyFilterSaveData() {
        return mCreateMyFilterInfo.getMyFilterSaveData();
    }

    /**
     * Replaces the selected bitmap and crop with the extractor's auto-cropped result. It only
     * notifies the listener and starts no new work.
     */
    @Override
    public void onAutoCropFinished(Bitmap cropImage, Rect cropRect) {
        Log.d(TAG, "onAutoCropFinished");
        mCreateMyFilterInfo.setSelectedBitmap(cropImage);
        mCreateMyFilterInfo.setCropRect(cropRect);
        mCreateMyFilterEventListener.onAutoCropMyFilterFinished();
    }

    /**
     * Save data is stored only after all three temp files are written, so isRetryImage can see a
     * LUT only after a successful save.
     */
    @Override
    public void onExtractFinished(MyFilterSaveData saveData) {
        Log.d(TAG, "onExtractFinished");
        if (!saveTempDataToFile(saveData)) {
            Log.w(TAG, "onExtractFinished : cannot set my filter preview, return");
            mCreateMyFilterEventListener.onCreateMyFilterError();
            return;
        }
        mCreateMyFilterInfo.setMyFilterSaveData(saveData);
        mCreateMyFilterEventListener.onExtractedMyFilterPreviewPrepared(true);
    }

    @Override
    public void onExtractError() {
        Log.w(TAG, "onExtractError");
        mCreateMyFilterEventListener.onCreateMyFilterError();
    }
}
