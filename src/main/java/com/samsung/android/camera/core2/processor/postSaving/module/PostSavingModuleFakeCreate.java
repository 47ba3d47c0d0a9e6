/*
 * Derives a path inside SECURE_DIRECTORY_PATH from the real draft image's file name and records it
 * on the container as the fake draft image path. It first calls FileUtils.g on the secure
 * directory, then calls FileUtils.j with the derived path and the permission string "rw-rw----".
 * Each failure is logged with its exception and rethrown as InvalidOperationException, so callers
 * see only that exception's message. backwardModule does nothing, so a rollback leaves the path as
 * it is.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.postSaving.SavingInfoContainer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.FileUtils;

import java.nio.file.Path;
import java.util.Locale;

public class PostSavingModuleFakeCreate extends PostSavingModule {
    @Override
    public String getName() {
        return "PostSavingModuleFakeCreate";
    }

    @Override
    public void forwardModule(SavingInfoContainer savingInfoContainer) {
        if (mExtraSavingInfoContainer != null) {
            savingInfoContainer = mExtraSavingInfoContainer;
        }
        generateFakeDraftImageFile(savingInfoContainer);
    }

    @Override
    public void backwardModule(SavingInfoContainer savingInfoContainer) {
    }

    private void generateFakeDraftImageFile(SavingInfoContainer savingInfoContainer) {
        try {
            // The caught exception is not chained into the thrown one, so its detail exists only
            // in this log line.
            FileUtils.g(SECURE_DIRECTORY_PATH);
        } catch (Exception e) {
            PLog.e(TAG, "prepareDraftImage - creating secure directory is failed : " + e);
            throw new InvalidOperationException("can't create secureDirectory");
        }

        Path fakeDraftImageFilePath;
        try {
            // "%%" prints one percent sign, so a draft named IMG_1.jpg gives the name
            // "!@#$%^IMG_1.jpg" in the secure directory. Locale.UK does not affect the %s
            // conversion.
            fakeDraftImageFilePath = FileUtils.j(
                    SECURE_DIRECTORY_PATH.resolve(
                            String.format(Locale.UK, "!@#$%%^%s", savingInfoContainer.getRealDraftImageFilePath().getFileName())),
                    "rw-rw----");
        } catch (Exception e) {
            PLog.e(TAG, "saveDraftImageTask - fakeDraftImageFile's createFile is failed : " + e);
            throw new InvalidOperationException("can't create fakeDraftImageFilePath");
        }
        savingInfoContainer.setFakeDraftImageFilePath(fakeDraftImageFilePath);
    }
}
