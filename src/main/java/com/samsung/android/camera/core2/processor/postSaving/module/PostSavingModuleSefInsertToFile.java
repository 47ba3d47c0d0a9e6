/*
 * Writes SEF data into an already written file. With C2PA support the secure result file replaces
 * savingInfo.file, and in draft mode the draft path replaces both. It runs only when
 * hasImageBuffer() reports true and shouldSkipSefInsert is not set, and it takes the SEF content
 * from the buffer's image info and the extra bundle.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.util.SEFInterface;
import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;

/**
 * Module for inserting sef to file (from file)
 */
public class PostSavingModuleSefInsertToFile extends PostSavingModule {
    private static final String TAG = "PostSavingModuleSefInsertToFile";

    private final boolean isDraft;

    public PostSavingModuleSefInsertToFile(boolean isDraft) {
        this.isDraft = isDraft;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        if (!savingInfo.hasImageBuffer()) {
            return;
        }

        PLog.i(TAG, "runModule E");

        if (savingInfo.shouldSkipSefInsert) {
            PLog.i(TAG, "runModule X: shouldSkipSefInsert true. so, skips SEF insert.");
            return;
        }

        File src = savingInfo.file;
        if (C2paUtil.C2PA_SUPPORTED) {
            src = savingInfo.getSecureResultFile();
        }

        // Example: with isDraft false and C2PA supported, SEF goes into getSecureResultFile();
        // with isDraft true, it always goes into draftPath, whatever the C2PA setting.
        File dst = src;
        if (isDraft) {
            dst = savingInfo.draftPath.toFile();
        }

        SEFInterface.insertSefToFile(savingInfo.commonInfo.context, savingInfo.imageBuffer.getImageInfo(),
                dst, savingInfo.extraBundle);
        PLog.i(TAG, "runModule X");
    }
}
