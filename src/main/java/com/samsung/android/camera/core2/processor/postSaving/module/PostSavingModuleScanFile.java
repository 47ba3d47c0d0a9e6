/*
 * Registers the saved result file with the media database through PostProcessDBHelper.scanFile and
 * stores the returned URI in savingInfo.scannedUri. PostSavingState.sendBroadcastNewPicture later
 * uses that URI as the data of its new-picture broadcast, and skips the broadcast when it is null.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Module for scanning file
 */
public class PostSavingModuleScanFile extends PostSavingModule {
    private static final String TAG = "PostSavingModuleScanFile";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");
        Uri uri = PostProcessDBHelper.scanFile(SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo), savingInfo.file);
        savingInfo.scannedUri = uri;
        PLog.i(TAG, "runModule X");
    }
}
