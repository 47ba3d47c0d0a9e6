/*
 * Drives extraction of a custom filter from an image the user picked. start(uri) loads a thumbnail
 * of the image, stores it in a shared CreateMyFilterInfo, and submits a MyFilterExtractTask to a
 * MyFilterExtractUpdater, which calls onComplete with the result. onComplete writes the result's
 * LUT bitmap, JSON and aux bytes to three fixed files in the external cache directory, then
 * reports finished or error to the listener. The four-argument start restores supplied data and
 * reports finished without running a task. cancel, clearData and clear unwind this state; clear
 * also releases the engine and stops the updater.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import logging.DebugLogger;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.effects.data.CreateMyFilterInfo;
import com.sec.android.app.camera.layer.menu.effects.data.MyFilterSaveData;
import com.sec.android.app.camera.layer.menu.effects.manager.MyFilterEngineWrapper;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

class MyFilterExtractController implements MyFilterExtractUpdater.CallbackTask {
    private static final String TAG = "MyFilterExtractController";
    private final Context mContext;
    /**
     * Single state object shared with every submitted task. It holds the uri, the crop rect, the
     * selected bitmap and the extracted save data, and all the public getters read from it.
     */
    private final CreateMyFilterInfo mCreateMyFilterInfo;
    private final MyFilterExtractUpdater mMyFilterUpdater;
    private final MyFilterExtractEventListener mMyFilterExtractEventListener;
    /**
     * Post-incremented on each submit, so successive tasks get ids 0, 1, 2 and so on.
     */
    private int mTaskId;

    public interface MyFilterExtractEventListener {
        public void onMyFilterExtractFinished();

        public void onMyFilterExtractError();
    }

    public MyFilterExtractController(Context context, MyFilterExtractEventListener myFilterExtractEventListener) {
        mContext = context;
        mCreateMyFilterInfo = new CreateMyFilterInfo();
        mMyFilterExtractEventListener = myFilterExtractEventListener;
        // The updater receives a callback that initializes the engine with this controller's
        // context.
        mMyFilterUpdater = new MyFilterExtractUpdater(() -> initMyFilterEngine(context));
    }

    /**
     * Does nothing when no task is running. Otherwise it stops the engine and the updater's task,
     * then deletes the temp files and clears the info.
     */
    public void cancel() {
        if (isRunning()) {
            MyFilterEngineWrapper.cancel();
            mMyFilterUpdater.cancel();
            clearData();
        }
    }

    /**
     * Runs whatever the state: unlike cancel, it also releases the engine and stops the updater
     * after cancelling.
     */
    public void clear() {
        Log.i(TAG, "clear");
        clearData();
        MyFilterEngineWrapper.cancel();
        MyFilterEngineWrapper.release();
        mMyFilterUpdater.stop();
    }

    public void clearData() {
        Log.i(TAG, "clearData");
        deleteMyFilterPreviewTempFile();
        mCreateMyFilterInfo.clear();
    }

    /**
     * Deletes the three files that saveTempDataToFile writes. Failures are only logged, so a
     * missing file does not stop the caller.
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

    public Bitmap getCropBitmap() {
        return mCreateMyFilterInfo.getSelectedBitmap();
    }

    public Rect getCropRect() {
        return mCreateMyFilterInfo.getCropRect();
    }

    public MyFilterSaveData getMyFilterSaveData() {
        return mCreateMyFilterInfo.getMyFilterSaveData();
    }

    public String getSelectedImagePath() {
        return mCreateMyFilterInfo.getSelectedImagePath();
    }

    /**
     * Parses the path as a Uri and reads the image size. Returns null for a null path, for a short
     * side under 256 (300x200 gives 200, so null), or when loading throws IOException.
     */
    private Bitmap getBitmapInfo(String imagePath) {
        if (imagePath == null) {
            Log.e(TAG, "getBitmapInfo: Returned because imagePath is null.");
            return null;
        }
        Bitmap thumbnail;

        Uri selectedImageUri = Uri.parse(imagePath);
        Size bitmapSize = ImageUtils.getBitmapSize(mContext.getContentResolver(), selectedImageUri);
        int shortSide = Math.min(bitmapSize.getWidth(), bitmapSize.getHeight());
        if (shortSide < 256) {
            Log.w(TAG, "getBitmapInfo : bitmap size is small, width = " +
                    bitmapSize.getWidth() + ", height = " + bitmapSize.getHeight() + ", return.");
            return null;
        }

        try {
            // Requests the thumbnail at the image's own measured size.
            thumbnail = mContext.getContentResolver().loadThumbnail(selectedImageUri, bitmapSize, null);
            // A DNG image is rotated by its stored orientation, except when the pro RAW-only
            // picture format feature is enabled.
            if (isNeedToRotateImageThumbnail(mContext.getContentResolver().getType(selectedImageUri))) {
                thumbnail = ImageUtils.getRotatedBitmap(thumbnail,
                        ImageUtils.getImageOrientation(mContext.getContentResolver(), selectedImageUri));
            }
        } catch (IOException e) {
            Log.w(TAG, "getBitmapInfo : loadThumbnail failed.");
            return null;
        }
        Log.v(TAG, "getBitmapInfo : selected bitmap width = " +
                thumbnail.getWidth() + ", height = " + thumbnail.getHeight());

        return thumbnail;
    }

    /**
     * Old temp files are removed before the new task starts, so output left by an earlier run
     * cannot be mistaken for this one. The bitmap is stored even when it is null.
     */
    private void handleBitmapInfoInitialized(Bitmap bitmap) {
        Log.d(TAG, "handleBitmapInfoInitialized");
        mCreateMyFilterInfo.setSelectedBitmap(bitmap);

        deleteMyFilterPreviewTempFile();

        startMyFilterExtractor();
    }

    private boolean isNeedToRotateImageThumbnail(String mimeType) {
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            return false;
        }

        if ("image/x-adobe-dng".equals(mimeType)) {
            return true;
        }
        return false;
    }

    public boolean isRunning() {
        return mMyFilterUpdater.isRunning();
    }

    private static void initMyFilterEngine(Context context) {
        MyFilterEngineWrapper.init(context);
    }

    /**
     * Called by the updater with the task result. A null result, or any file failing to write,
     * shows a toast and reports an error. The result is stored in the info only after all three
     * files are written.
     */
    @Override
    public void onComplete(MyFilterSaveData result) {
        DebugLogger.logWithBoolean(new StringBuilder("onComplete: "), result == null, TAG);
        if (result == null) {
            showErrorToast();
            mMyFilterExtractEventListener.onMyFilterExtractError();
            return;
        }

        if (!saveTempDataToFile(result)) {
            Log.i(TAG, "onExtractFinished : cannot set my filter preview, return");
            showErrorToast();
            mMyFilterExtractEventListener.onMyFilterExtractError();
            return;
        }

        mCreateMyFilterInfo.setMyFilterSaveData(result);
        mMyFilterExtractEventListener.onMyFilterExtractFinished();
    }

    /**
     * Writes in a fixed order: the LUT as a PNG named .sel, the JSON in the default charset, then
     * the aux bytes. It stops at the first failure, leaving earlier files written. It returns
     * false if there is no external cache directory.
     */
    private boolean saveTempDataToFile(MyFilterSaveData saveData) {
        File directory = mContext.getExternalCacheDir();

        if (directory == null) {
            Log.w(TAG, "saveTempDataToFile : External cache directory is not exists.");
            return false;
        }
        if (!ImageUtils.writeBitmapToPngFile(directory.getPath(), "my_filter_preview.sel", saveData.getMyFilterLut())) {
            Log.w(TAG, "saveTempDataToFile : Failed to save lut temp file.");
            return false;
        }
        if (!Util.writeByteArrayToFile(directory.getPath(), "my_filter_preview.json", saveData.getJsonData().
                getBytes(Charset.defaultCharset()))) {
            Log.w(TAG, "saveTempDataToFile : Failed to save json temp file.");
            return false;
        }
        if (!Util.writeByteArrayToFile(directory.getPath(), "my_filter_preview.aux", saveData.getAuxData())) {
            Log.w(TAG, "saveTempDataToFile : Failed to save aux temp file.");
            return false;
        }

        Log.d(TAG, "saveTempDataToFile : Success to save temp file.");

        return true;
    }

    private void showErrorToast() {
        Toast.makeText(mContext, AppResources.string.create_my_filter_error_something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-initializes the info with the new uri and the crop rect it already holds. The thumbnail
     * is then loaded on the calling thread before the task is submitted.
     */
    public void start(String uri) {
        Log.i(TAG, "start");
        mCreateMyFilterInfo.initializeInfo(uri, getCropRect());
        handleBitmapInfoInitialized(getBitmapInfo(uri));
    }

    /**
     * Restores an earlier result without the engine. No temp files are written here, and the
     * listener is told the extraction finished at once.
     */
    public void start(String uri, Rect cropRect, MyFilterSaveData myFilterSaveData, Bitmap bitmap) {
        Log.i(TAG, "start with data.");
        mCreateMyFilterInfo.initializeInfo(uri, cropRect);
        mCreateMyFilterInfo.setSelectedBitmap(bitmap);
        mCreateMyFilterInfo.setMyFilterSaveData(myFilterSaveData);
        mMyFilterExtractEventListener.onMyFilterExtractFinished();
    }

    /**
     * Keeps one task at a time: a running task is cancelled in both the engine and the updater
     * before the new one is submitted.
     */
    private void startMyFilterExtractor() {
        Log.i(TAG, "startMyFilterExtractor id: " + mTaskId + ", isRunning:" + mMyFilterUpdater.isRunning());
        if (mMyFilterUpdater.isRunning()) {
            MyFilterEngineWrapper.cancel();
            Log.e(TAG, "startMyFilterExtractor cancel. result: " + mMyFilterUpdater.cancel());
        }
        final MyFilterExtractTask filterExtractTask = new MyFilterExtractTask(mContext, mTaskId++, mCreateMyFilterInfo);
        mMyFilterUpdater.submit(filterExtractTask, this);
    }

}
