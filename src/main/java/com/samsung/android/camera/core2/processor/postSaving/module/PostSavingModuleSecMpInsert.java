/*
 * Inserts a row for the image into the provider at PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI, in
 * a draft or a complete mode chosen at construction. Both modes build ContentValues from the image
 * info, extra bundle and buffer capacity, insert them, and keep the returned URI and the values on
 * savingInfo. Later modules use these to update the same row. Draft mode describes the draft file
 * and adds draft columns; complete mode describes the captured file and also asks
 * MediaScannerConnection to scan it. A saving info that already has a secMpUri is left unchanged.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;

/**
 * Module for media provider update (sec_media_provider_uri)
 */
public class PostSavingModuleSecMpInsert extends PostSavingModule {
    private static final String TAG = "PostSavingModuleSecMpInsert";

    /**
     * True selects insertToSecMpForDraft, false selects insertToSecMpForComplete.
     */
    private final boolean mIsDraft;

    public PostSavingModuleSecMpInsert(boolean isDraft) {
        mIsDraft = isDraft;
    }

    private static void logScanCompleted(Uri uri, String path) {
        PLog.i(TAG, "The scan about the " + path + " was completed, uri is " + uri);
    }

    /**
     * The captured file is passed as both file arguments of createContentValues, because here the
     * described file and the final file are the same.
     */
    private void insertToSecMpForComplete(@NonNull SavingInfoContainer.SavingInfo savingInfo, @NonNull ImageBuffer imageBuffer) {
        Context context = SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo);

        File capturedFile = savingInfo.file;
        ContentValues values = PostProcessDBHelper.createContentValues(context, capturedFile, imageBuffer.getImageInfo(),
                savingInfo.extraBundle, capturedFile, imageBuffer.capacity());
        Uri uri = PostProcessDBHelper.insertToDB(context, PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI, values);
        savingInfo.secMpUri = uri;
        savingInfo.contentValues = values;

        // The scan callback only logs; its URI is not stored, unlike the URI kept by
        // PostSavingModuleScanFile.
        MediaScannerConnection.scanFile(context, new String[]{capturedFile.toString()}, null,
                (path, uri1) -> logScanCompleted(uri1, path));
    }

    private void insertToSecMpForDraft(@NonNull SavingInfoContainer.SavingInfo savingInfo, @NonNull ImageBuffer imageBuffer) {
        Context context = SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo);

        // Values are built for the draft file, with the captured file passed as the second file
        // argument.
        File draftFile = savingInfo.draftPath.toFile();
        File capturedFile = savingInfo.file;
        ContentValues values = PostProcessDBHelper.createContentValues(context, draftFile, imageBuffer.getImageInfo(),
                savingInfo.extraBundle, capturedFile, imageBuffer.capacity());

        // These extra columns mark the row as a draft: the draft path goes into _data_draft, and
        // sef_file_type and is_drm get fixed values.
        values.put("_data_draft", draftFile.toPath().toString());
        values.put("sef_file_type", 2928);
        values.put("is_drm", 1);

        Uri uri = PostProcessDBHelper.insertToDB(context, PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI, values);
        savingInfo.secMpUri = uri;
        savingInfo.contentValues = values;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");
        // A URI already present means this saving info was inserted before, so a second insert is
        // skipped.
        if (savingInfo.secMpUri != null) {
            PLog.w(TAG, "runModule X: secMpUri is not null, so skips");
            return;
        }

        if (mIsDraft) {
            insertToSecMpForDraft(savingInfo, savingInfo.imageBuffer);
        } else {
            insertToSecMpForComplete(savingInfo, savingInfo.imageBuffer);
        }
        PLog.i(TAG, "runModule X");
    }
}
