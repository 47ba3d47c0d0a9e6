/*
 * Deletes entries under the app's post_process_temp folder whose last-modified time is older than
 * a base time, as a WorkManager job. The worker only forwards doWork and onStopped to its nested
 * Logic, which takes the base time from the work input data or from a constructor argument. Logic
 * walks the folder, picks expired entries, deletes them one by one and reports success or failure,
 * stopping early if the work is cancelled.
 */
package com.samsung.android.camera.core2.processor.work.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.samsung.android.camera.core2.processor.work.PostProcessorWork;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

public class RemoveProcessTempFileWorker extends Worker {

    private static final String TAG = "RemovePrTempFileWorker";

    private final PostProcessorWork.Logic mLogic;

    public RemoveProcessTempFileWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters workerParams
    ) {
        super(appContext, workerParams);

        // The cutoff comes from the input data key BASE_TIME_FOR_REMOVE_TEMP_FILE.
        mLogic = new Logic(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return mLogic.doWork();
    }

    @Override
    public void onStopped() {
        mLogic.onStopped();
    }

    public static class Logic extends PostProcessorWork.Logic {

        public static final String BASE_TIME_FOR_REMOVE_TEMP_FILE = "baseTimeForRemoveTempFile";

        private final long mBaseTime;

        public Logic(@NonNull Context appContext, long baseTime) {
            // No WorkerParameters here; the cutoff is passed in directly.
            super(appContext, null);

            mBaseTime = baseTime;
        }

        public Logic(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
            super(appContext, workerParams);

            // A missing key gives 0, and since lastModified is never negative, no entry then
            // counts as expired.
            mBaseTime = workerParams.getInputData().getLong(BASE_TIME_FOR_REMOVE_TEMP_FILE, 0);
        }

        public boolean isExpiredTempFile(@NonNull Path candidateFolder) {
            // Strict comparison: an entry modified exactly at mBaseTime is kept.
            return candidateFolder.toFile().lastModified() < mBaseTime;
        }

        private boolean removeProcessTempFiles() {
            PLog.i(TAG, "removeProcessTempFiles E");

            try {
                Path tempFileRootFolder = getApplicationContext()
                        .getFilesDir()
                        .toPath()
                        .resolve("post_process_temp");
                // No folder means nothing to clean, which counts as success.
                if (!Files.exists(tempFileRootFolder)) {
                    return true;
                }

                // The walk is recursive, so files and nested folders are each checked; sorting by
                // path puts a parent before its children.
                try (Stream<Path> walk = Files.walk(tempFileRootFolder)) {
                    // skip the root folder itself
                    List<Path> tempFolders = walk.skip(1).sorted()
                            .filter(this::isExpiredTempFile).toList();

                    for (Path tempFolder : tempFolders) {
                        // Checked between entries, so entries already deleted stay deleted and the
                        // run reports failure.
                        if (isStopped()) {
                            PLog.w(TAG, "removeProcessTempFiles : iterating files is stopped by" +
                                    " canceled work");
                            return false;
                        }

                        FileUtils.deleteFiles(tempFolder);
                        FileUtils.deleteDirectory(tempFolder);
                    }
                }
            } catch (Exception e) {
                // Any exception from the walk or a delete ends the run as a failure.
                PLog.e(TAG, "removeProcessTempFiles is failed : " + e);
                return false;
            } finally {
                PLog.i(TAG, "removeProcessTempFiles X");
            }

            return true;
        }

        @NonNull
        @Override
        public Result doWork() {
            if (removeProcessTempFiles()) {
                return Result.success();
            } else {
                return Result.failure();
            }
        }
    }
}
