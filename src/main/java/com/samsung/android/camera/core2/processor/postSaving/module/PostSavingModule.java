/*
 * Abstract base for the post-saving steps. Each subclass does one step on a SavingInfo in
 * runModule and reports its own TAG through getName. The base adds one shared helper: it points
 * the SavingInfo's result file at a path whose extension matches the encoded image format.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;

public abstract class PostSavingModule {
    private static final String TAG = "PostSavingModule";

    /**
     * Changes only the savingInfo.file reference; no file on disk is renamed. Returns true only
     * when the path was replaced. PostSavingModuleRecovery uses that result to decide whether the
     * existing SecMp row needs the new path.
     */
    public boolean changeResultFileExtensionToImageFormat(@NonNull SavingInfoContainer.SavingInfo savingInfo){
        try {
            File resultFile = savingInfo.file;
            String resultFormatExtension = FileUtils.getEncodedFormatExtension(savingInfo.imageBuffer.getImageInfo().getFormat());
            String resultFileExtension = FileUtils.getFileExtension(savingInfo.file.toPath());

            // A null extension means the format has no known encoded extension, so the path is
            // kept. A matching extension needs no change. Both cases return false.
            if (resultFormatExtension == null || resultFormatExtension.equals(resultFileExtension)) {
                return false;
            }
            PLog.i(TAG, "changeResultFileExtensionToImageFormat : resultFile(%s) is not a %s file. so, it will be changed to %s file.", resultFileExtension, resultFormatExtension, resultFormatExtension);
            // The new path is the result path with its old extension removed and the format's
            // extension appended.
            String newPath = FileUtils.getFileNameWithoutExtension(resultFile.toPath().toString()) + resultFormatExtension;
            savingInfo.file = new File(newPath);

            return true;
        } catch (Exception e) {
            PLog.w(TAG, "changeResultFileExtensionToImageFormat : changing extension is failed : " + e);
            return false;
        }
    }

    public abstract void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo);
    public abstract String getName();
}
