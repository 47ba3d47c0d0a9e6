/*
 * Deletes old files whose names start with camera_log- from the secure log directory as a
 * WorkManager job. Matching files modified before a base time are candidates, and the first twenty
 * of them in descending path order are kept. The worker passes doWork and onStopped to its nested
 * Logic. Logic takes the base time either directly or from the work input data, selects the files
 * and deletes them one by one, giving up when the work is cancelled. The result of the sweep
 * becomes the worker's success or failure.
 */
package com.samsung.android.camera.core2.processor.work.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.processor.work.PostProcessorWork;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RemoveExceededPLogFileWorker extends Worker {
    private static final CLog.Tag TAG = new CLog.Tag("RemoveExPLogWorker");
    private static final String LOG_FILE_PREFIX = "camera_log-";

    private final PostProcessorWork.Logic mLogic;

    public RemoveExceededPLogFileWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // Built from the parameters, so the base time comes from the work input data.
        mLogic = new Logic(context, params);
    }

    public static CLog.Tag getTag() {
        return TAG;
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
        public static final String BASE_TIME_FOR_REMOVE_EXCEED_PLOG_FILE = "baseTimeForRemoveExceedPLogFile";
        /**
         * Number of matching old files that are left in place after sorting.
         */
        private static final int FILE_MAX_STORE_COUNT = 20;

        private final long mBaseTime;

        public Logic(@NonNull Context context, long baseTime) {
            super(context, null);
            mBaseTime = baseTime;
        }

        public Logic(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
            // If the key is absent the base time is 0, and no file has a lastModified below 0, so
            // nothing is deleted.
            mBaseTime = params.getInputData().getLong(BASE_TIME_FOR_REMOVE_EXCEED_PLOG_FILE, 0);
        }

        private boolean removeExceededPLogFiles() {
            PLog.i(RemoveExceededPLogFileWorker.getTag(), "removeExceededPLogFiles E");
            try {
                Path dir = FileUtils.SECURE_LOG_DIRECTORY_PATH;
                if (Files.exists(dir)) {
                    // Files.walk descends into subdirectories, and try-with-resources closes the
                    // stream so its directory handles are released.
                    try (Stream<Path> paths = Files.walk(dir)) {
                        // The glob is checked against the file name only, so matching files are
                        // found at any depth regardless of their folder names.
                        PathMatcher matcher = FileSystems.getDefault().getPathMatcher(String.format(Locale.UK, "glob:%s*", LOG_FILE_PREFIX));
                        // skip(1) drops the walk's root. Paths are then sorted in reverse of their
                        // natural order, not by time, and the first twenty are skipped. With 25
                        // old matching files, the 5 that sort lowest are deleted.
                        List<Path> targetFilePathList = paths
                                .skip(1) // skip root path
                                .filter(path -> matcher.matches(path.getFileName()))
                                .filter(path -> path.toFile().lastModified() < mBaseTime)
                                .sorted(Comparator.reverseOrder())
                                .skip(FILE_MAX_STORE_COUNT) // skip files to store
                                .collect(Collectors.toList());

                        for (Path path : targetFilePathList) {
                            // Cancellation is checked before each deletion, so a stopped job
                            // leaves the remaining files and reports failure.
                            if (isStopped()) {
                                PLog.w(RemoveExceededPLogFileWorker.getTag(), "removeExceededPLogFiles : iterating files is stopped by canceled work");
                                return false;
                            }

                            FileUtils.deleteFiles(path);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from walking, filtering or deleting gives failure. The finally
                // block logs the exit on every path, including the early return on cancellation.
                PLog.e(RemoveExceededPLogFileWorker.getTag(), "removeExceededPLogFiles is failed : " + e);
                return false;
            } finally {
                PLog.i(RemoveExceededPLogFileWorker.getTag(), "removeExceededPLogFiles X");
            }

            // Also reached when the log directory does not exist, which counts as success.
            return true;
        }

        @Override
        public Result doWork() {
            return removeExceededPLogFiles() ? Result.success() : Result.failure();
        }
    }
}
