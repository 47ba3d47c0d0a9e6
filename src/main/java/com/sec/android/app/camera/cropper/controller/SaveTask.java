/*
 * Straightens the region the user outlined in a CropImageView and saves it as a JPEG on a
 * background thread, then reports the outcome to a CropController.CropEventListener. onPreExecute
 * signals the start, doInBackground rectifies the view's bitmap through SmartScanRectifyWrapper
 * and then saves it, and onPostExecute delivers either an Intent carrying the saved Uri or a
 * failure callback. There are two save paths. saveImage writes a new file into mSavingDir.
 * saveImageForNonDestruction keeps a hidden copy of the original and overwrites the original in
 * place. SmartScanRectifyWrapper.initialize must have run beforehand, otherwise rectification
 * yields null and the save fails.
 */
package com.sec.android.app.camera.cropper.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.sec.android.app.camera.cropper.util.DatabaseUtil;
import com.sec.android.app.camera.cropper.util.ExifUtil;
import com.sec.android.app.camera.cropper.util.FileUtil;
import com.sec.android.app.camera.cropper.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SaveTask extends AsyncTask<Void, Void, Uri> {

    private static final String TAG = "SaveTask";
    private static final int DEFAULT_ORIENTATION = 0;

    private final Context mContext;
    private final String mOriginalImagePath;
    private final Uri mUri;
    private final CropImageView mCropImageView;
    private final CropController.CropEventListener mCropEventListener;
    private final String mExternalSDStoragePath;

    /**
     * Not final because saveImage rewrites it when it points at the external SD card, and the
     * rewritten value stays for the rest of this task.
     */
    private String mSavingDir;

    public SaveTask(@NonNull Context context,
                    @NonNull String imagePathFromFile,
                    @NonNull Uri uriFromInput,
                    @NonNull String savingDir,
                    @Nullable String externalSdPath,
                    @NonNull CropImageView cropImageView,
                    @NonNull CropController.CropEventListener cropEventListener) {
        mContext = context;
        mOriginalImagePath = imagePathFromFile;
        mUri = uriFromInput;
        mCropImageView = cropImageView;
        mSavingDir = savingDir;
        mExternalSDStoragePath = externalSdPath;
        mCropEventListener = cropEventListener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        mCropEventListener.onSaveStarted();
    }

    @Override
    public Uri doInBackground(Void... unused) {
        // The view size is passed so the wrapper can turn the polygon points, which are in view
        // coordinates, into fractions of it; the object-removal flag picks the wrapper's exec
        // mode.
        Bitmap rectifiedBitmap = SmartScanRectifyWrapper.execute(
                mCropImageView.getRotatedBitmap(),
                new Size(mCropImageView.getWidth(), mCropImageView.getHeight()),
                mCropImageView.getPolygonPointList(),
                mCropImageView.isObjectRemovalEnabled());
        // Null when the wrapper is not initialized, rectify returns nonzero, or no image data came
        // back.
        if (rectifiedBitmap == null) {
            Log.w(TAG, "doInBackground : bitmap is null, return.");
            return null;
        }

        Uri ret = null;
        // Save image
        if (mCropImageView.isNonDestruction()) {
            ret = saveImageForNonDestruction(rectifiedBitmap, mOriginalImagePath, mUri);
        } else {
            ret = saveImage(rectifiedBitmap, mOriginalImagePath);
        }

        if (ret == null) {
            Log.w(TAG, "doInBackground : fail to save image.");
        }
        return ret;
    }

    @Override
    public void onPostExecute(Uri saveUri) {
        super.onPostExecute(saveUri);
        Log.d(TAG, "onPostExecute in SaveTask");
        // In destructive mode the input file is deleted here whatever saveUri is, including null.
        if (!mCropImageView.isNonDestruction()) {
            FileUtil.deleteFile(mOriginalImagePath);
        }

        if (saveUri != null) {
            Intent resultIntent = new Intent();
            // The extra named "imagePath" carries the Uri string, not a file path.
            String resultPath = saveUri.toString();
            resultIntent.putExtra("imagePath", resultPath);
            mCropEventListener.onSaveCompleted(resultIntent);
        } else {
            mCropEventListener.onSaveFailed();
        }
    }

    /**
     * Saves as a new timestamped JPEG, copies Exif from the input, adds the scan tag, inserts a
     * media row and starts a scan; returns that row's Uri or null if any early step fails.
     */
    public Uri saveImage(@NonNull Bitmap input, @NonNull String inputPath) {
        // Obtain date
        long dateTaken = System.currentTimeMillis();

        // Redirect save directory to the SD storage volume path
        if (FileUtil.isSdStoragePath(mSavingDir, mExternalSDStoragePath)) {
            // The SD prefix in mSavingDir is swapped for the volume path found via the card's
            // filesystem UUID, e.g. sdPath + "/DCIM" becomes volumePath + "/DCIM".
            String fsUuid = FileUtil.getSdStorageVolumeFsUuid(mExternalSDStoragePath);
            String redirectedSdPath = FileUtil.getSdStorageVolumePath(fsUuid);
            if (fsUuid == null) {
                Log.e(TAG, "saveImage : sdStorageVolumeFsUuid is null, return.");
                return null;
            }
            mSavingDir = mSavingDir.replace(mExternalSDStoragePath, redirectedSdPath);
        }

        // Ensure save directory
        if (!FileUtil.createDirectory(mSavingDir)) {
            Log.w(TAG, "saveImage : Failed to create directory");
            return null;
        }

        // Obtain save path
        String saveName = FileUtil.createFileName(dateTaken) + ".jpg";
        String savePath = mSavingDir + File.separator + saveName;

        // Obtain Exif Information
        ExifInterface exifInterface;
        // Exif is read from the input before anything is written, so a read failure leaves no new
        // file behind.
        try {
            exifInterface = new ExifInterface(inputPath);
        } catch (IOException e) {
            Log.w(TAG, "saveImage : failed to init exif data. ignore exif info.");
            return null;
        }

        if (!FileUtil.writeImage(input, mSavingDir, saveName)) {
            Log.w(TAG, "saveImage : Failed to write image to uri.");
            return null;
        }

        // Size comes from the rectified bitmap, not the original, and orientation is written as 0.
        ExifUtil.addExif(savePath, exifInterface,
                new Size(input.getWidth(), input.getHeight()), DEFAULT_ORIENTATION, dateTaken);

        FileUtil.addSef(savePath, "Document_Scan_Info",
                "Document_Scan_Info", 2960);

        // The Uri returned by this insert becomes the task's result.
        Uri result = DatabaseUtil.insertToDb(mContext.getContentResolver(), new ContentValues(),
                savePath, dateTaken, DEFAULT_ORIENTATION, exifInterface, mExternalSDStoragePath);

        // No callback is given, so the method returns without waiting for the scan.
        MediaScannerConnection.scanFile(mContext.getApplicationContext(),
                new String[] {savePath},null, null);

        return result;
    }

    /**
     * Writes the result to a temporary JPEG, keeps a hidden copy of the original, moves the
     * temporary file over the original path, and then updates the database, Exif, modification
     * date and scan tag under the original's name with the new extension.
     */
    public Uri saveImageForNonDestruction(@NonNull Bitmap input, @NonNull String inputPath,
                                   @NonNull Uri originalUri) {
        // Obtain date
        long dateTaken = System.currentTimeMillis();

        // Obtain save path
        String saveDir = Environment.getExternalStorageDirectory().toString() +
                File.separator + DatabaseUtil.getRelativePath(null);
        // The file name is appended straight to saveDir, so the relative path from DatabaseUtil
        // must end with a separator for the file to land inside saveDir.
        String savePath = saveDir + FileUtil.createFileName(dateTaken) + ".jpg";

        // Ensure save directory
        if (!FileUtil.createDirectory(saveDir)) {
            Log.w(TAG, "saveImageForNonDestruction : Failed to create directory");
            return null;
        }

        // Save image
        if (!FileUtil.writeImage(input, saveDir, FileUtil.getFileName(savePath))) {
            Log.w(TAG, "saveImageForNonDestruction : Failed to write image to file.");
            return null;
        }

        // Read before the original is overwritten so the old modification time can be restored on
        // the renamed file later.
        long dateModified = FileUtil.getDateModified(inputPath);

        // Read exif from image path
        ExifInterface originalExifInterface;
        // From here until the move, each failure deletes the temporary file at savePath before
        // returning null.
        try {
            originalExifInterface = new ExifInterface(inputPath);
        } catch (IOException e) {
            FileUtil.delete(savePath);
            Log.e(TAG, "Could not get exif tags - " + e.getMessage());
            return null;
        }

        // Save hidden original
        String destPath = FileUtil.saveHiddenOriginal(inputPath);
        if (destPath == null) {
            FileUtil.delete(savePath);
            Log.w(TAG, "saveImageForNonDestruction : Failed to create hidden image");
            return null;
        }

        // Change owner of hidden original
        if (!FileUtil.moveOnVold(mContext, destPath, destPath)) {
            Log.w(TAG, "saveImageForNonDestruction : Failed to change file owner to system. "
                    + "continue");
        }

        // Overwrite original image
        if (!FileUtil.move(savePath, inputPath, true)) {
            Log.w(TAG, "saveImageForNonDestruction : Failed to move image to file.");
            FileUtil.delete(savePath);
            return null;
        }

        // Update DB
        DatabaseUtil.insertNonDestructionDataToDb(mContext.getContentResolver(), destPath);
        DatabaseUtil.addNonDestructionDataToSef(destPath, inputPath);

        // The original path with the saved file's extension, e.g. an input ending in png becomes
        // the same path ending in jpg.
        String changedImagePath = FileUtil.changeExtension(inputPath,
                FileUtil.getExtension(savePath));

        DatabaseUtil.renameAndUpdate(mContext.getContentResolver(), originalUri, inputPath,
                changedImagePath);

        Size size = new Size(input.getWidth(), input.getHeight());
        // Exif is written through the content resolver on originalUri rather than by file path.
        ExifUtil.addExif(mContext.getContentResolver(), originalUri, originalExifInterface, size,
                DEFAULT_ORIENTATION);
        FileUtil.setDateModified(changedImagePath, dateModified);

        FileUtil.addSef(changedImagePath, "Document_Scan_Info",
                "Document_Scan_Info", 2960);

        // Null is passed for the SD path, unlike saveImage.
        Uri uriToIntent = DatabaseUtil.insertToDb(mContext.getContentResolver(),
                new ContentValues(), changedImagePath, dateTaken, DEFAULT_ORIENTATION,
                originalExifInterface, null);

        // Blocks up to 500 ms for the scan callback; on timeout await simply returns and the Uri
        // is still returned.
        final CountDownLatch latch = new CountDownLatch(1);
        MediaScannerConnection.scanFile(mContext.getApplicationContext(),
                new String[] { changedImagePath }, null,
                (path, uri) -> latch.countDown());

        try {
            latch.await(500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Interruption is only logged, and the Uri is still returned.
            Log.w(TAG, "Interrupted while waiting media scan complete latch.");
        }

        return uriToIntent;
    }
}
