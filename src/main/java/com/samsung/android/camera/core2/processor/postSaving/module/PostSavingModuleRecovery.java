/*
 * Saves and registers the result image for a SavingInfo that has no scanned URI yet. It works in
 * this order. It fixes the file extension and builds the content values, then inserts or updates
 * the SecMp row. It rewrites the image, with SEF data and an optional motion photo, when it was
 * not post-processed or cannot be read. Under C2PA it embeds provenance and moves the image out of
 * the secure file, then scans the result. If any step throws, a MAIN image falls back to moving
 * its draft file onto the result path, and other types have their image invalidated.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.util.SEFInterface;
import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.processor.MotionPhotoManager;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class PostSavingModuleRecovery extends PostSavingModule {
    private static final String TAG = "PostSavingModuleRecovery";

    /**
     * Callback for MediaScannerConnection, used only to log which path was scanned and the URI it
     * received.
     */
    private static void logScanCompleted(String path, Uri uri) {
        PLog.i(TAG, path + " - " + uri + " was scanned successfully.");
    }

    /**
     * Last-resort save for a MAIN image. It adds C2PA data to the draft only if absent, moves the
     * draft over the result path, and starts a media scan. Errors here are logged and swallowed
     * because this already runs on the failure path.
     */
    private void moveRealDraftFileToRealPath(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        try {
            final Path draftFile = savingInfo.draftPath;
            SavingInfoContainer.CommonInfo commonInfo = savingInfo.commonInfo;
            ConditionChecker.checkNotNull(draftFile, "RealDraftImageFilePath");
            ConditionChecker.checkNotNull(savingInfo.file, "ResultFile");

            C2paUtil.embedC2paIfAbsent(SavingInfoContainer.CommonInfo.getContext(commonInfo), savingInfo.draftPath);
            FileUtils.moveFile(savingInfo.draftPath, savingInfo.file.toPath(), true, StandardCopyOption.REPLACE_EXISTING);
            MediaScannerConnection.scanFile(SavingInfoContainer.CommonInfo.getContext(commonInfo).getApplicationContext(), new String[]{savingInfo.file.toString()}, null, (path, uri) -> logScanCompleted(path, uri));
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("Critical error occurred in PostSavingModule!! - ", e, TAG);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");

        // A non-null scannedUri means an earlier step already saved and scanned the image, so
        // recovery is skipped.
        if (savingInfo.scannedUri != null) { // already saved
            PLog.i(TAG, "runModule X : already saved");
            return;
        }

        SavingInfoContainer.CommonInfo commonInfo = savingInfo.commonInfo;
        // This must run before savingInfo.file is read, because it may replace that file; the
        // content values are then built with the corrected path.
        boolean hasUpdatedByExtensionChange = changeResultFileExtensionToImageFormat(savingInfo);
        Context context = commonInfo.context;
        File mainResultFile = savingInfo.file;
        Uri secMpUri = savingInfo.secMpUri;
        ImageBuffer imageBuffer = savingInfo.imageBuffer;
        ContentValues contentValues = PostProcessDBHelper.createContentValues(context, mainResultFile, imageBuffer.getImageInfo(), savingInfo.extraBundle, mainResultFile, imageBuffer.capacity());

        try {
            int postProcessingId = commonInfo.ppSequenceId;
            // With no SecMp row yet, one is inserted. With an existing row, it is rewritten only
            // when the path changed, so the row's path matches the new extension.
            if (secMpUri == null) {
                secMpUri = PostProcessDBHelper.insertToDB(context, PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI, contentValues);
            } else if(hasUpdatedByExtensionChange){
                PLog.i(TAG, "runModule : Result file extension changed. so, it updates data to SecMp with changed path.");
                PostProcessDBHelper.updateToSecMpDB(context, secMpUri, contentValues);
            }

            // A null URI after insertion counts as a failure and routes into the fallback in the
            // catch block.
            if (secMpUri == null) throw new IllegalStateException();

            boolean c2paEnabled = C2paUtil.C2PA_SUPPORTED;
            File imageFile = c2paEnabled ? savingInfo.getSecureResultFile() : mainResultFile;

            // The image is written again unless a previous module marked it post-processed and
            // left a readable file behind.
            if (!savingInfo.isPostProcessed || !FileUtils.validateReadableFile(imageFile.toPath())) {
                // The favorite value is copied into contentValues before they are used, including
                // by motion photo composition below.
                PostProcessDBHelper.putContentFavoriteValueFromSecMp(context, secMpUri, contentValues);

                boolean savingResult = FileUtils.saveToFile(imageBuffer, imageFile, true);
                // A false return becomes an IOException, so it takes the same fallback path as any
                // other failure.
                if (!savingResult) throw new IOException();

                // SEF data is inserted after the base image is written, so it is added to the file
                // just saved.
                if (savingInfo.hasImageBuffer()) {
                    PLog.i(TAG, "runModule : add SEF in File");
                    SEFInterface.insertSefToFile(commonInfo.context, imageBuffer.getImageInfo(), imageFile, savingInfo.extraBundle);
                }

                if (MotionPhotoManager.getInstance().isMotionPhotoEnabled(postProcessingId)) {
                    MotionPhotoManager.getInstance().composeMotionPhotoPpp(postProcessingId, imageFile, contentValues);
                }
            }
            PLog.i(TAG, "runModule : recovery is done");

            // Under C2PA the image sits in the secure file; provenance is added if absent and the
            // file is then moved over the public result path.
            if (c2paEnabled) {
                C2paUtil.embedC2paIfAbsent(context, imageFile.toPath());
                // Move the image from secure-isolated dir to outside-storage
                FileUtils.moveFile(imageFile.toPath(), mainResultFile.toPath(), true, StandardCopyOption.REPLACE_EXISTING);
            }

            // The scan always targets the public result path, which holds the image in both the
            // C2PA and the non-C2PA case.
            PostProcessDBHelper.scanFile(context, mainResultFile);
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("runModule fail : ", e, TAG);
            // MAIN images fall back to their draft file so the user still gets an image; other
            // types are invalidated instead.
            if (savingInfo.type == SavingInfoContainer.SavingInfo.Type.MAIN) {
                moveRealDraftFileToRealPath(savingInfo);
            } else {
                savingInfo.invalidateImage2();
            }
        }
        PLog.i(TAG, "runModule X");
    }
}
