/*
 * Recovers draft images left behind in the legacy secure camera directories. doWork walks the
 * camera folder under each legacy root one level deep and collects marker files whose names match
 * a fixed pattern. Each marker is read and its text split on "||" into a real draft path, an
 * intended result path and an optional media URI. The draft is then moved to a fresh result path
 * with C2PA data embedded and a media scan requested. The marker is deleted after every attempt,
 * the real draft of each parsed marker is deleted five seconds later on a shared Timer, and a
 * reference count keeps that Timer running until doWork and every scheduled deletion have
 * finished.
 */
package com.samsung.android.camera.core2.processor.work.worker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.room.coroutines.b;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.samsung.android.camera.core2.container.DraftImageFileInfo;
import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.processor.work.PostProcessorWork;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SDCardStorageVolManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class RecoveryDraftImageLegacyWorker extends Worker {
    private static final String TAG = "RecoveryDraftImageLegacyWorker";

    @NonNull
    private final PostProcessorWork.Logic mLogic;

    /** @noinspection unused*/
    public RecoveryDraftImageLegacyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // One Logic is created per worker instance, so each run has its own Timer and its own
        // counter.
        mLogic = new Logic(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return mLogic.doWork();
    }

    @Override
    public void onStopped() {
        // Logic's scan loop polls isStopped() before each marker and returns failure once it
        // reports true.
        mLogic.onStopped();
    }

    public static class Logic extends PostProcessorWork.Logic {
        /**
         * Delay in milliseconds between finishing a parsed marker and deleting its real draft
         * file.
         */
        private static final int REAL_DRAFT_IMAGE_DELETE_DELAY_MILLIS = 5000;

        /**
         * Matched against the file name only: a fixed symbol prefix, at least one more character
         * and a lowercase jpg or jpeg extension, so a name ending in .JPG is not taken as a
         * marker.
         */
        private static final Pattern FAKE_DRAFT_IMAGE_FILE_REGEX_PATTERN =
                Pattern.compile("^(!@#\\$%\\^).+\\.(jpg|jpeg)$");

        /**
         * A java.util.Timer starts its own background thread when constructed, and releaseTimer
         * cancels it once the counter below reaches zero.
         */
        private final Timer mTimer = new Timer();

        /**
         * One count for the running doWork plus one per pending deletion; the timer is cancelled
         * when it reaches zero.
         */
        private final AtomicInteger mPendingTimerUsers = new AtomicInteger(1);

        /**
         * Passes null WorkerParameters to the base Logic, so this Logic can be built without a
         * WorkManager worker.
         */
        public Logic(@NonNull Context context) {
            super(context, null);
        }

        public Logic(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        private static void logScanSuccess(String path, Uri uri) {
            PLog.i(TAG, path + " - " + uri + " was scanned successfully.");
        }

        private static boolean isNotDirectoryPath(Path filePath) {
            return !Files.isDirectory(filePath);
        }

        private static boolean matchesFakeDraftImageFileName(Path fakeDraftImageFile) {
            return FAKE_DRAFT_IMAGE_FILE_REGEX_PATTERN
                    .matcher(fakeDraftImageFile.getFileName().toString())
                    .matches();
        }

        /**
         * Fallback move-and-scan in which any exception from the move or the scan request is
         * logged and swallowed, so callers cannot tell whether it worked.
         */
        private void moveDraftImageFileToResultFilePathAndScan(@NonNull Path draftImageFile,
                @NonNull Path resultImageFile) {
            try {
                FileUtils.moveFile(draftImageFile, resultImageFile, true, StandardCopyOption.REPLACE_EXISTING);
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{resultImageFile.toString()},
                        null, (path, uri) -> logScanSuccess(path, uri));
            } catch (Exception e) {
                b.logErrorWithFailure("moveDraftImageFileToResultPathAndScan is failed : ", e, TAG);
            }
        }

        private DraftImageFileInfo parseFakeDraftImageFileContents(@NonNull Path fakeDraftImageFile,
                @NonNull ByteBuffer fakeDraftImageFileContents) {
            // Decodes the whole backing array as UTF-8, which relies on readFakeDraftImageFile
            // allocating the buffer at exactly the file size.
            String rawString = new String(fakeDraftImageFileContents.array(), StandardCharsets.UTF_8);
            Uri secMPUri = null;
            String[] contentElements;
            try {
                // Fields are split on a literal "||": index 2 is the real draft path, index 3 the
                // result path and index 5 an optional media URI, while indexes 0, 1 and 4 are
                // unused here. For example "a||b||/d/x.jpg||/r/y.jpg" gives four fields and no
                // URI.
                contentElements = rawString.split("\\|\\|");
                if (contentElements.length < 4) {
                    PLog.e(TAG, "parseFakeDraftImageFileContents is failed :" +
                                    " raw string(%s) has a invalid form, contents length %d is less than 4",
                            rawString, contentElements.length);
                    return null;
                }
            } catch (Exception e) {
                PLog.e(TAG, "parseFakeDraftImageFileContents is failed :" +
                        " raw string(%s) has a invalid form, %s", rawString, e.toString());
                return null;
            }

            Path realDraftImageFile;
            try {
                realDraftImageFile = Paths.get(contentElements[2]);
            } catch (InvalidPathException pathException) {
                PLog.e(TAG, "parseFakeDraftImageFileContents is failed :" +
                        " can't get realDraftImageFile path, " + pathException);
                return null;
            }
            Path resultImageFile;
            try {
                resultImageFile = Paths.get(contentElements[3]);
            } catch (InvalidPathException pathException) {
                PLog.e(TAG, "parseFakeDraftImageFileContents is failed :" +
                        " can't get resultImageFile path, " + pathException);
                // The draft is deleted here because a null return means
                // recoveryAndRemoveDraftImageFile, which otherwise schedules that deletion, never
                // runs for this marker.
                FileUtils.deleteFiles(realDraftImageFile);
                return null;
            }

            // A URI needs at least six fields. split drops trailing empty strings, so
            // "a||b||c||d||e||" still has only five fields and yields no URI.
            if (contentElements.length > 5) {
                secMPUri = Uri.parse(contentElements[5]);
            }

            return new DraftImageFileInfo(secMPUri, realDraftImageFile, fakeDraftImageFile, resultImageFile);
        }

        private ByteBuffer readFakeDraftImageFile(@NonNull Path fakeDraftImageFile) {
            try (FileChannel fakeDraftImageFileChannel = FileChannel.open(fakeDraftImageFile, StandardOpenOption.READ)) {
                // An empty marker yields null, and the caller still deletes the marker in its
                // finally block.
                if (fakeDraftImageFileChannel.size() < 1) {
                    PLog.e(TAG, "readFakeDraftImageFile is failed : file size is zero");
                    return null;
                }
                ByteBuffer fakeDraftImageFileContents = ByteBuffer.allocate((int) fakeDraftImageFileChannel.size());
                // read returns 0 once the buffer is full and -1 at end of file, and either value
                // ends the loop. rewind resets the position, though the parser reads the backing
                // array directly.
                for (int readBytes = fakeDraftImageFileChannel.read(fakeDraftImageFileContents); readBytes > 0; ) {
                    readBytes = fakeDraftImageFileChannel.read(fakeDraftImageFileContents);
                }
                fakeDraftImageFileContents.rewind();
                return fakeDraftImageFileContents;
            } catch (Exception e) {
                // Any failure here, such as a missing or unreadable file, also yields null.
                PLog.e(TAG, "readFakeDraftImageFile is failed : remove fakeDraftImageFile(%s), %s",
                        fakeDraftImageFile,
                        e.toString());
                return null;
            }
        }

        /**
         * Returns true only when the image is already complete or the move with a media URI
         * succeeds, and every fallback path returns false even when it moved the file. The finally
         * block schedules deletion of the real draft in every case, including after a successful
         * move.
         */
        private boolean recoveryAndRemoveDraftImageFile(@NonNull DraftImageFileInfo draftImageFileInfo) {
            PLog.i(TAG, "recoveryAndRemoveDraftImageFile E");
            try {
                // A draft whose media entry is judged complete is not moved, yet it still reaches
                // the scheduled deletion in finally.
                if (checkIfCompleteImage(draftImageFileInfo)) {
                    return true;
                }
                Path realDraftImage;
                Path resultImageFilePath;
                Uri secMPUri;
                try {
                    realDraftImage = draftImageFileInfo.realDraftImageFile;
                    resultImageFilePath = draftImageFileInfo.resultImageFile;
                    secMPUri = draftImageFileInfo.secMpUri;
                    // An empty draft file is treated as unrecoverable.
                    if (Files.size(realDraftImage) < 1) {
                        PLog.e(TAG, "recoveryAndRemoveDraftImageFile" +
                                        " is failed : invalid realDraftImageFile(%s), file size is less than 1",
                                realDraftImage);
                        return false;
                    }
                } catch (Exception e) {
                    // Reached when Files.size throws, for example because the draft no longer
                    // exists, and the media entry is then invalidated if there is one.
                    PLog.e(TAG, "recoveryAndRemoveDraftImageFile" +
                            " is failed : invalid realDraftImageFile(%s), %s", draftImageFileInfo.realDraftImageFile, e.toString());
                    if (draftImageFileInfo.secMpUri != null) {
                        PostProcessDBHelper.invalidateSecMp(getApplicationContext(), draftImageFileInfo.secMpUri);
                    } else {
                        PLog.e(TAG, "recoveryAndRemoveDraftImageFile is failed : secMPUri is null");
                    }
                    return false;
                }

                // Without a media URI the draft is still moved and scanned, but the result is
                // false, so doWork reports failure for the whole run.
                if (secMPUri == null) {
                    PLog.e(TAG, "recoveryAndRemoveDraftImageFile is failed : secMPUri is null");
                    Path refreshedResultImageFilePath =
                            refreshResultImageFilePath(realDraftImage, resultImageFilePath);
                    if (refreshedResultImageFilePath != null) {
                        C2paUtil.embedC2paIfAbsent(getApplicationContext(), realDraftImage);
                        moveDraftImageFileToResultFilePathAndScan(realDraftImage, refreshedResultImageFilePath);
                    } else {
                        PLog.e(TAG, "recoveryAndRemoveDraftImageFile is failed" +
                                " : can't get refreshed resultImageFilePath");
                    }
                    return false;
                }

                Path refreshedResultImageFilePath =
                        refreshResultImageFilePath(realDraftImage, resultImageFilePath);
                if (refreshedResultImageFilePath != null) {
                    try {
                        // C2PA data is embedded into the draft before it is moved, and the new
                        // location is then scanned through PostProcessDBHelper rather than
                        // MediaScannerConnection.
                        C2paUtil.embedC2paIfAbsent(getApplicationContext(), realDraftImage);
                        FileUtils.moveFile(realDraftImage, refreshedResultImageFilePath,
                                true, StandardCopyOption.REPLACE_EXISTING);
                        PostProcessDBHelper.scanFile(getApplicationContext(),
                                refreshedResultImageFilePath.toFile());
                        PLog.i(TAG, "recoveryAndRemoveDraftImageFile" +
                                " : recovery is done for resultImageFile(%s)", refreshedResultImageFilePath);
                        return true;
                    } catch (Exception e) {
                        PLog.e(TAG, "recoveryAndRemoveDraftImageFile is failed : " + e);
                        // On failure the media entry is invalidated first and the plain
                        // move-and-scan is retried, and the method still returns false.
                        PostProcessDBHelper.invalidateSecMp(getApplicationContext(), draftImageFileInfo.secMpUri);
                        moveDraftImageFileToResultFilePathAndScan(draftImageFileInfo.realDraftImageFile,
                                refreshedResultImageFilePath);
                    }
                } else {
                    PLog.e(TAG, "recoveryAndRemoveDraftImageFile is failed" +
                            " : can't get refreshed resultImageFilePath");
                    // With no usable result path only the media entry is invalidated, and the
                    // draft is left to the scheduled deletion.
                    PostProcessDBHelper.invalidateSecMp(getApplicationContext(), secMPUri);
                }

                return false;
            } finally {
                removeRealDraftImage(draftImageFileInfo.realDraftImageFile);
                PLog.i(TAG, "recoveryAndRemoveDraftImageFile X");
            }
        }

        /**
         * Handles one marker, and the finally block deletes that marker whatever happens, so a
         * failed marker is not retried on a later run.
         */
        private boolean recoveryDraftImageFile(@NonNull Path fakeDraftImageFile) {
            try {
                ByteBuffer fakeDraftImageFileContents = readFakeDraftImageFile(fakeDraftImageFile);
                if (fakeDraftImageFileContents == null) {
                    PLog.e(TAG, "recoveryDraftImageFile" +
                            " is failed : can't get fakeDraftImageFile data from %s", fakeDraftImageFile);
                    return false;
                }
                DraftImageFileInfo draftImageFileInfo =
                        parseFakeDraftImageFileContents(fakeDraftImageFile, fakeDraftImageFileContents);
                if (draftImageFileInfo == null) {
                    PLog.e(TAG, "recoveryDraftImageFile" +
                            " is failed : can't parse fakeDraftImageFile contents from %s", fakeDraftImageFile);
                    return false;
                }
                if (recoveryAndRemoveDraftImageFile(draftImageFileInfo)) {
                    return true;
                } else {
                    PLog.e(TAG, "recoveryDraftImageFile" +
                            " is failed : can't recovery draftImageFile %s", draftImageFileInfo.realDraftImageFile);
                    return false;
                }
            } finally {
                FileUtils.deleteFiles(fakeDraftImageFile);
            }
        }

        private boolean recoveryDraftImageFiles() {
            PLog.i(TAG, "recoveryDraftImageFiles E");
            try {
                // Paths are collected first, and each walk stream is closed before any marker is
                // deleted during processing.
                ArrayList<Path> scannedDraftPathList = new ArrayList<>();
                for (Path secureDirectoryPath : FileUtils.LEGACY_ROOT_SECURE_DIRECTORY_PATH_LIST) {
                    // Only the camera subfolder of each legacy root is searched, and roots without
                    // that folder are skipped.
                    Path rootSecureDirectoryPath = secureDirectoryPath.resolve("camera");
                    if (Files.isDirectory(rootSecureDirectoryPath)) {
                        // Depth 1 covers the folder itself, which the directory filter drops, plus
                        // its direct entries, so nested folders are not searched.
                        try (Stream<Path> fakeDraftImageFileStream =
                                Files.walk(rootSecureDirectoryPath, 1)) {
                            fakeDraftImageFileStream
                                    .filter(Logic::isNotDirectoryPath)
                                    .filter(Logic::matchesFakeDraftImageFileName)
                                    .filter(FileUtils::isSecureCameraPath)
                                    .forEach(scannedDraftPathList::add);
                        } catch (IOException walkException) {
                            // A folder that cannot be walked is skipped with a warning instead of
                            // failing the run.
                            PLog.w(TAG, "recoveryDraftImageFiles" +
                                    " - skip " + rootSecureDirectoryPath + " : " + walkException);
                        }
                    }
                }

                // No markers counts as success, and the SD card volume refresh is skipped.
                if (scannedDraftPathList.isEmpty()) {
                    return true;
                }
                SDCardStorageVolManager.getInstance().refreshSDCardStorageVolumeInfo(getApplicationContext());

                boolean isAllRecoverySuccess = true;
                for (Path scannedDraftImagePath : scannedDraftPathList) {
                    // Checked between markers only, so a marker already in progress is finished
                    // and the remaining markers stay on disk.
                    if (isStopped()) {
                        PLog.w(TAG, "recoveryDraftImageFiles" +
                                " - walking file tree is terminated by canceled work");
                        return false;
                    }
                    // The non-short-circuit &= processes every marker even after a failure, so
                    // results true, false, true give false.
                    isAllRecoverySuccess &= recoveryDraftImageFile(scannedDraftImagePath);
                }
                return isAllRecoverySuccess;
            } catch (Exception e) {
                PLog.e(TAG, "recoveryDraftImageFiles is failed : " + e);
                return false;
            } finally {
                PLog.i(TAG, "recoveryDraftImageFiles X");
            }
        }

        /**
         * Returns true when the URI's _data column reads as null, or when it holds a path outside
         * the secure camera path. A path that cannot be parsed, or no URI at all, gives false, so
         * recovery goes ahead.
         */
        private boolean checkIfCompleteImage(@NonNull DraftImageFileInfo draftImageFileInfo) {
            if (draftImageFileInfo.secMpUri != null) {
                String dataColumn = PostProcessDBHelper.getSingleColumnDataFromUri(
                        getApplicationContext(), draftImageFileInfo.secMpUri,
                        "_data", String.class);
                if (dataColumn == null) {
                    PLog.i(TAG, "checkIfCompleteImage : skip recovery for resultImageFile(%s), removed on SecMP DB",
                            draftImageFileInfo.resultImageFile);
                    return true;
                }
                try {
                    Path resultImageFilePath = Paths.get(dataColumn);
                    if (!FileUtils.isSecureCameraPath(resultImageFilePath)) {
                        PLog.i(TAG, "checkIfCompleteImage : skip recovery for resultImageFile(%s), complete path",
                                dataColumn);
                        return true;
                    }
                } catch (InvalidPathException ignored) {
                }
            }
            return false;
        }

        /**
         * Builds the target from the stored result path and the extension extracted from the draft
         * path, then passes it through FileUtils.regenerateFileNameIfExists. Only
         * InvalidPathException is caught and turned into null.
         */
        private Path refreshResultImageFilePath(@NonNull Path realDraftImagePath, @NonNull Path resultImagePath) {
            try {
                String refreshedRawResultImagePath =
                        FileUtils.regenerateFileNameIfExists(
                                FileUtils.convertFileExtension(resultImagePath,
                                                FileUtils.extractFileExtension(realDraftImagePath.toString()))
                                        .toString());
                return Paths.get(refreshedRawResultImagePath);
            } catch (InvalidPathException e) {
                PLog.e(TAG, "refreshResultImageFilePath is failed : " + e);
                return null;
            }
        }

        private void removeRealDraftImage(@NonNull Path realDraftImageFilePath) {
            // The count is raised before scheduling, so it covers the task until the task releases
            // it in finally.
            mPendingTimerUsers.incrementAndGet();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        FileUtils.deleteFiles(realDraftImageFilePath);
                    } finally {
                        // Released in finally, so the Timer is still cancelled when the deletion
                        // throws.
                        releaseTimer();
                    }
                }
            }, REAL_DRAFT_IMAGE_DELETE_DELAY_MILLIS);
        }

        private void releaseTimer() {
            // Example: scheduling two drafts takes the count from 1 to 3, doWork's release makes
            // it 2, and the two tasks bring it to 1 and then 0, which cancels the Timer.
            if (mPendingTimerUsers.decrementAndGet() == 0) {
                mTimer.cancel();
            }
        }

        /**
         * Public static wrappers over the private helpers. logScanResult takes the URI first and
         * passes the arguments in the helper's order.
         */
        public static void logScanResult(Uri uri, String path) {
            Logic.logScanSuccess(path, uri);
        }

        public static boolean isFakeDraftImageFile(Path path) {
            return Logic.matchesFakeDraftImageFileName(path);
        }

        public static boolean isNotDirectory(Path path) {
            return Logic.isNotDirectoryPath(path);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            // Maps the boolean result to success or failure. The finally block releases the count
            // held for doWork itself even if recovery throws, so the Timer stops after the last
            // pending deletion.
            try {
                if (recoveryDraftImageFiles()) {
                    return ListenableWorker.Result.success();
                } else {
                    return ListenableWorker.Result.failure();
                }
            } finally {
                releaseTimer();
            }
        }
    }
}
