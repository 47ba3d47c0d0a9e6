package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.node.SEFInterface;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Module for inserting sef to buffer (from imageData)
 */
public class PostSavingModuleSefInsert extends PostSavingModule {
    private static final String TAG = "PostSavingModuleSefInsert";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        // Acts only when hasImageBuffer() is false. PostSavingModuleSefInsertToFile has the
        // opposite check, so at most one of the two acts on a given saving info.
        if (savingInfo.hasImageBuffer()) {
            return;
        }

        PLog.i(TAG, "runModule E");

        if (savingInfo.shouldSkipSefInsert) {
            PLog.i(TAG, "runModule X: shouldSkipSefInsert true. so, skips SEF insert.");
            return;
        }

        ImageBuffer outImageBuffer = SEFInterface.insertSefToImageBuffer(savingInfo.commonInfo.context,
                savingInfo.imageBuffer, savingInfo.extraBundle);
        // The returned buffer replaces the held one, so later modules see the buffer with SEF
        // inserted.
        savingInfo.setImageBuffer2(outImageBuffer);
        PLog.i(TAG, "runModule X");
    }
}
