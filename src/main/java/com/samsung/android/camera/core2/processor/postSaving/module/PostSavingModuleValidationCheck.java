/*
 * Stops the saving pipeline on a missing or released image buffer, and keeps the media provider
 * row's file path in step when the result file's extension changes. An invalid buffer is released
 * through savingInfo and turned into an InvalidOperationException, which
 * PostSavingState.runModules catches and reports as a false result. After an extension change, an
 * existing secMp row is updated with the new path. If no earlier insert kept content values, they
 * are rebuilt first.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.Context;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;

/**
 * Module for validation check
 */
public class PostSavingModuleValidationCheck extends PostSavingModule {
    private static final String TAG = "PostSavingModuleValidationCheck";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");

        ImageBuffer imageBuffer = savingInfo.imageBuffer;
        SavingInfoContainer.CommonInfo commonInfo = savingInfo.commonInfo;
        if (imageBuffer == null || imageBuffer.isReleased()) {
            PLog.w(TAG, "runModule X: invalid imageBuffer " + imageBuffer);
            // The release happens before the throw because, once the exception leaves runModule,
            // the remaining modules in the store do not run.
            savingInfo.releaseImageBuffer();
            throw new InvalidOperationException("Invalid imageBuffer : " + imageBuffer);
        }

        // The extension change is evaluated first, so it is attempted even when secMpUri is null;
        // the provider update follows only when it returns true and a row exists.
        if (changeResultFileExtensionToImageFormat(savingInfo) && savingInfo.secMpUri != null) {
            // With no stored values, they are rebuilt from the draft file and captured file, the
            // same arguments the draft-mode insert in PostSavingModuleSecMpInsert uses.
            if (savingInfo.contentValues == null) {
                Context context = SavingInfoContainer.CommonInfo.getContext(commonInfo);
                File draftFile = savingInfo.draftPath.toFile();
                File capturedFile = savingInfo.file;
                savingInfo.contentValues = PostProcessDBHelper.createContentValues(context, draftFile,
                        imageBuffer.getImageInfo(), savingInfo.extraBundle, capturedFile, imageBuffer.capacity());
            }
            // Only the DATA column is overwritten, pointing the row at savingInfo.file after its
            // extension change.
            savingInfo.contentValues.put(MediaStore.Images.Media.DATA, savingInfo.file.toPath().toString());
            PLog.i(TAG, "runModule : Result file extension changed. so, it updates data to SecMp with changed path");
            PostProcessDBHelper.updateToSecMpDB(SavingInfoContainer.CommonInfo.getContext(commonInfo), savingInfo.secMpUri, savingInfo.contentValues);
        }

        PLog.i(TAG, "runModule X");
    }
}
