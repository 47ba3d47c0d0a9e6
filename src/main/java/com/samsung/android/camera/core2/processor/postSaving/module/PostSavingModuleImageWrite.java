/*
 * Builds the media content values for the result image and writes the image buffer to disk. When
 * C2PA is supported, the image goes to the secure result file, so PostSavingModuleC2pa can embed
 * and move it later. Otherwise it goes straight to the result file. Write failures surface as
 * InvalidOperationException.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.IOException;

public class PostSavingModuleImageWrite extends PostSavingModule {

    private static final String TAG = "PostSavingModuleImageWrite";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");

        ImageBuffer imageBuffer = savingInfo.imageBuffer;
        // The content values are kept on savingInfo for later modules;
        // PostSavingModuleMotionPhoto, for one, reads savingInfo.contentValues.
        savingInfo.contentValues = PostProcessDBHelper.createContentValues(SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo),
                savingInfo.file, imageBuffer.getImageInfo(), savingInfo.extraBundle, savingInfo.file, imageBuffer.capacity());

        try {
            // The target choice matches PostSavingModuleMotionPhoto and PostSavingModuleRecovery,
            // which read from the same file.
            boolean ret = FileUtils.saveToFile(imageBuffer, C2paUtil.C2PA_SUPPORTED ? savingInfo.getSecureResultFile() : savingInfo.file, true);
            // A false return becomes an IOException, so every write failure takes the same path to
            // InvalidOperationException.
            if (!ret) throw new IOException();
            // The buffer is rewound only after a successful write, leaving it at the start for
            // later modules.
            imageBuffer.rewind();
        } catch (Exception e) {
            throw new InvalidOperationException("writeImage is failed - " + e.getMessage());
        }

        PLog.i(TAG, "runModule X");
    }
}
