/*
 * Composes a motion photo from the saved main image when motion photo is enabled for this
 * post-processing sequence. The file it works on follows the same C2PA choice as
 * PostSavingModuleImageWrite. It also relies on the content values stored earlier on the
 * SavingInfo.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.processor.MotionPhotoManager;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;

public class PostSavingModuleMotionPhoto extends PostSavingModule {

    private static final String TAG = "PostSavingModuleMotionPhoto";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        int postProcessingId = savingInfo.commonInfo.ppSequenceId;
        // Only MAIN images are composed. Extra images, and sequences without motion photo enabled,
        // return silently with no log.
        if (savingInfo.type != SavingInfoContainer.SavingInfo.Type.MAIN || !MotionPhotoManager.getInstance().isMotionPhotoEnabled(postProcessingId)) {
            return;
        }

        PLog.i(TAG, "runModule E");
        // The content values were stored on savingInfo earlier, for example by
        // PostSavingModuleImageWrite.
        ContentValues contentValues = savingInfo.contentValues;
        // Under C2PA the image still sits in the secure file, so composition happens there before
        // PostSavingModuleC2pa moves it.
        File mainImageFile = C2paUtil.C2PA_SUPPORTED ? savingInfo.getSecureResultFile() : savingInfo.file;
        MotionPhotoManager.getInstance().composeMotionPhotoPpp(postProcessingId, mainImageFile, contentValues);
        PLog.i(TAG, "runModule X");
    }
}
