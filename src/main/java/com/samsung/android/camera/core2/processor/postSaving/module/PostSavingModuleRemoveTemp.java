/*
 * Cleans up temporary files after an image is saved: side files are deleted at once, while the
 * draft image is removed by a Timer ten seconds later. runModule first calls
 * deleteFilesExceptDraftImageFile and then schedules deleteDraftImageFile on the timer. The
 * immediate step removes the C2PA secure result file when C2PA is supported. For MAIN saving infos
 * with a raw file path, it also removes the raw file, its recovery temp image directory and its
 * post_process_temp folder.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.nio.file.Path;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Module for removing temporal file (draft)
 */
public class PostSavingModuleRemoveTemp extends PostSavingModule {
    private static final String TAG = "PostSavingModuleRemoveTemp";

    /**
     * 10 * 1000 ms = 10 seconds between runModule and the draft deletion.
     */
    public static final int DRAFT_FILE_DELETE_DELAY_MILLIS = 10 * 1000;

    /**
     * One Timer per module instance; every draft deletion it schedules runs on that timer's single
     * background thread.
     */
    private final Timer mDraftImageFileDeleteTimer = new Timer();

    @Override
    public String getName() {
        return TAG;
    }

    private void deleteDraftImageFile(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        FileUtils.deleteFiles(savingInfo.draftPath);
    }

    private void deleteFilesExceptDraftImageFile(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        if (C2paUtil.C2PA_SUPPORTED) {
            FileUtils.deleteFiles(savingInfo.getSecureResultFile().toPath());
        }

        if (savingInfo.type != SavingInfoContainer.SavingInfo.Type.MAIN) {
            return;
        }

        // Any failure while resolving or deleting the raw-related paths is only logged as a
        // warning and not rethrown, so runModule still goes on to schedule the draft deletion.
        try {
            Path rawFilePath = savingInfo.extraBundle.get(ExtraBundle.RAW_FILE_PATH);
            if (rawFilePath != null) {
                FileUtils.deleteFiles(rawFilePath);
                FileUtils.deleteDirectory(FileUtils.getRecoveryTempImageDirPath(rawFilePath));
                // The per-capture folder under the app files directory is named by
                // getRecoveryDataFileName of the raw path.
                FileUtils.deleteDirectory(SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo)
                        .getFilesDir().toPath()
                        .resolve("post_process_temp")
                        .resolve(FileUtils.getRecoveryDataFileName(rawFilePath)));
            }
        } catch (Exception e) {
            CLog.w(TAG, "deleteFilesExceptDraftImageFile is failed : " + e);
        }
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");
        deleteFilesExceptDraftImageFile(savingInfo);
        mDraftImageFileDeleteTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                deleteDraftImageFile(savingInfo);
            }
        }, DRAFT_FILE_DELETE_DELAY_MILLIS);
        PLog.i(TAG, "runModule X");
    }
}
