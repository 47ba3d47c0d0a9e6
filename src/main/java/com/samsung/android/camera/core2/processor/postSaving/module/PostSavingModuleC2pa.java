/*
 * Embeds C2PA provenance data into the image held in the secure result file, then moves that file
 * over the public result path. It does nothing when C2PA is unsupported. It needs an earlier step,
 * such as PostSavingModuleImageWrite, to have written the secure file first.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;

public class PostSavingModuleC2pa extends PostSavingModule {

    private static final String TAG = "PostSavingModuleC2pa";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");
        // When C2PA is unsupported, the image was already written straight to savingInfo.file, so
        // there is nothing to embed or move.
        if (!C2paUtil.C2PA_SUPPORTED) {
            PLog.i(TAG, "runModule X : C2PA is not supported");
            return;
        }

        File resultFile = savingInfo.file;
        File secureFile = savingInfo.getSecureResultFile();
        try {
            // The flag is set before the embed. PostSavingModuleRecovery rewrites the image only
            // when this flag is false or the secure file cannot be read.
            savingInfo.isPostProcessed = true;
            C2paUtil.embedC2pa(SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo), secureFile.toPath());

            // REPLACE_EXISTING lets the embedded copy overwrite whatever is already at the result
            // path.
            FileUtils.moveFile(secureFile.toPath(), resultFile.toPath(), true, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ioException) {
            throw new InvalidOperationException("moveFile is failed: " + ioException.getMessage());
        }
        PLog.i(TAG, "runModule X");
    }
}
