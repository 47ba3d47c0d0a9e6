/*
 * Finds, sorts and cleans up files left in secure camera post-processing directories so that
 * interrupted captures can be recovered or discarded. getRecoveryDirPathList and
 * getRecoveryFilePathList produce the candidate paths, and the regex constants then classify each
 * file by name as JSON recovery data, a main draft image, an extra draft image, a legacy-marked
 * draft or other data. JSON files become RecoveryProcessSequence objects. Draft images are matched
 * to SecMP database rows through the _data_draft column and are then moved to their final _data
 * path, rescanned, or invalidated and deleted. Several public methods return a copy of the input
 * list with the handled paths removed, so callers can pass the remainder to the next step. All
 * members are static and the only shared state is immutable constants.
 */
package com.samsung.android.camera.core2.processor;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.processor.util.storage.ExternalProviderHelper;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SDCardStorageVolManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every member is static; the public methods are entry points, and several are thin public
 * wrappers over private helpers.
 */
public class RecoveryProcessManager {
    static final String TAG = "RecoveryProcessManager";

    /**
     * Full-name match for a name that starts with the literal six-character prefix "!@#$%^" and
     * ends in .jpg or .jpeg; these mark legacy drafts.
     */
    private static final Pattern FAKE_DRAFT_IMAGE_FILE_REGEX_PATTERN =
            Pattern.compile("^(!@#\\$%\\^).+\\.(jpg|jpeg)$");
    /**
     * Main draft name: two digit groups joined by an underscore, optional "(n)" groups, then
     * "_temp.jpg", for example "123_456(2)_temp.jpg"; matches() requires the whole name to fit.
     */
    private static final Pattern DRAFT_IMAGE_FILE_REGEX_PATTERN =
            Pattern.compile("^(\\d+)_(\\d+)(\\(\\d+\\))*_temp.jpg");
    /**
     * Extra draft name, shaped like a main draft but ending "_temp_extra" plus optional "(n)"
     * groups before ".jpg", for example "123_456_temp_extra(1).jpg".
     */
    private static final Pattern EXTRA_DRAFT_IMAGE_FILE_REGEX_PATTERN =
            Pattern.compile("^(\\d+)_(\\d+)(\\(\\d+\\))*_temp_extra(\\(\\d+\\))*.jpg");
    /**
     * Tested against the whole path string, so it blocks any path whose final segment is gppm or
     * galaxyraw, or which has such a directory segment followed by a slash; "/gppmx" does not
     * match.
     */
    private static final Pattern BLOCKED_RECOVERY_FILE_REGEX_PATTERN =
            Pattern.compile("^.*/(gppm|galaxyraw)(/.*)?$");
    /**
     * Recovery data name: two digit groups, optional "(n)" groups, then a third digit group and
     * ".json", for example "123_456_7.json".
     */
    static final Pattern RECOVERY_DATA_FILE_REGEX_PATTERN =
            Pattern.compile("^(\\d+)_(\\d+)(\\(\\d+\\))*_(\\d+).json");

    /**
     * The first argument is matched against _data_draft and the second names a media type to
     * exclude; every caller here passes the draft path and MEDIA_TYPE_NONE.
     */
    private static final String COMMON_SELECTION = "_data_draft= ? And media_type!= ?";

    /**
     * Joins the first two underscore-separated parts of the file name with no separator, so
     * "123_456_7.json" gives "123456" and a name with no underscore is returned whole.
     */
    private static String getUniquePathString(@NonNull Path relativePath) {
        String[] pathSplit = relativePath.getFileName().toString().split("_");
        String pathUid = pathSplit[0] + ((pathSplit.length > 1) ? pathSplit[1] : "");
        return pathUid;
    }

    /**
     * Deletes every listed entry whose name is not a main draft image, which includes extra drafts
     * and legacy-marked drafts; directories go through deleteDirectory and everything else through
     * deleteFiles.
     */
    private static void deleteDanglingImageDataFiles(@NonNull List<Path> relativePathList) {
        List<Path> imageDataFiles = relativePathList.stream()
                .filter(path -> !DRAFT_IMAGE_FILE_REGEX_PATTERN.matcher(path.getFileName().toString()).matches())
                .toList();
        for (Path imageDataFile : imageDataFiles) {
            PLog.i(TAG, "deleteDanglingImageDataFile - " + imageDataFile);
            if (Files.isDirectory(imageDataFile)) {
                FileUtils.deleteDirectory(imageDataFile);
            } else {
                FileUtils.deleteFiles(imageDataFile);
            }
        }
    }

    private static void deleteDanglingDraftImageFiles(@NonNull List<Path> relativePathList) {
        // The test reads the given list, not the disk, so a legacy-marked name blocks all
        // main-draft deletion in this call.
        if (relativePathList.stream().anyMatch(RecoveryProcessManager::matchesFakeDraftImageFile)) {
            PLog.w(TAG, "deleteDanglingDraftImageFiles skip - recovery logic about legacy draft images will be processed later");
            return;
        }

        // Only names matching the main draft pattern reach deleteFiles here.
        List<Path> draftImageFiles = relativePathList.stream().filter(RecoveryProcessManager::matchesDraftImageName).toList();
        for (Path draftImageFile : draftImageFiles) {
            PLog.i(TAG, "deleteDanglingDraftImageFiles - " + draftImageFile);
            FileUtils.deleteFiles(draftImageFile);
        }
    }

    /**
     * Removes leftovers of one directory listing, but only when it holds no .json file, because
     * drafts that still have recovery data must stay for the sequences built from that data.
     */
    public static void deleteDanglingRecoveryFiles(@NonNull List<Path> relativePathList) {
        // nothing is dangling while recovery data files remain
        if (relativePathList.stream().anyMatch(RecoveryProcessManager::hasJsonExtension)) {
            return;
        }

        // Non-draft entries are deleted first and main drafts second; for [1_2_temp.jpg, x.dat],
        // x.dat is deleted and then 1_2_temp.jpg.
        deleteDanglingImageDataFiles(relativePathList);
        deleteDanglingDraftImageFiles(relativePathList);
    }

    /**
     * Deletes each direct child of the unsigned-result directory. A missing directory is a no-op,
     * and an IOException from listing is logged and swallowed.
     */
    public static void deleteDanglingUnsignedResultFiles() {
        if (Files.notExists(FileUtils.SECURE_PPP_UNSIGNED_RESULT_DIRECTORY_PATH)) {
            return;
        }

        // Files.list holds an open directory handle, so the stream is closed by
        // try-with-resources.
        try (Stream<Path> pathStream = Files.list(FileUtils.SECURE_PPP_UNSIGNED_RESULT_DIRECTORY_PATH)) {
            pathStream.forEach(path -> {
                PLog.i(TAG, "deleteDanglingUnsignedResultFiles - " + path);
                FileUtils.deleteFiles(path);
            });
        } catch (IOException e) {
            PLog.w(TAG, "deleteDanglingUnsignedResultFiles failed - " + e);
        }
    }

    /**
     * Handles one extra draft through its SecMP row. If there is no unique row, the file is
     * deleted. If the row's final file is gone, the row is invalidated. Otherwise the final file
     * is rescanned and the extra draft file stays on disk.
     */
    private static void deleteExtraDraftImageFromSecMpDB(@NonNull Context context, @NonNull Path draftImagePath) {
        PLog.i(TAG, "deleteExtraDraftImageFromSecMpDB E");

        Bundle queryArgs = new Bundle();
        // MATCH_INCLUDE keeps trashed rows in the result, so a draft whose final image was trashed
        // is still found.
        queryArgs.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, COMMON_SELECTION);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{draftImagePath.toString(), String.valueOf(FileColumns.MEDIA_TYPE_NONE)});
        try {
            try (Cursor cursor = PostProcessDBHelper.query(context, PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI,
                    new String[]{MediaStore.MediaColumns.DATA, "_data_draft", MediaStore.Images.ImageColumns._ID},
                    queryArgs)) {
                // Zero rows and several rows are handled alike: the draft file is deleted and the
                // database is not touched.
                if (cursor == null || cursor.getCount() != 1 || !cursor.moveToFirst()) {
                    FileUtils.deleteFiles(draftImagePath);
                    return;
                }
                // getColumnIndexOrThrow or Paths.get can throw here. Nothing in this method
                // catches that, so it reaches deleteExtraDraftImages, where it ends the whole
                // stream.
                Path actualDraftImagePath = Paths.get(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                Uri uri = ContentUris.withAppendedId(PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)));
                if (Files.notExists(actualDraftImagePath)) {
                    PLog.w(TAG, "deleteExtraDraftImageFromSecMpDB - invalidate file(%s)", draftImagePath);
                    invalidateImage(context, draftImagePath, uri);
                    return;
                }

                PLog.i(TAG, "deleteExtraDraftImageFromSecMpDB - secMp db sync about %s is in progress", actualDraftImagePath);
                PostProcessDBHelper.scanFile(context, actualDraftImagePath.toFile());
            }
        } finally {
            PLog.i(TAG, "deleteExtraDraftImageFromSecMpDB X");
        }
    }

    /**
     * Works on a copy of the input, and each extra draft is removed from the copy after its
     * database handling returns. For [1_2_temp_extra.jpg, 1_2_3.json], the result is [1_2_3.json].
     * If an exception stops the stream, entries not yet handled stay in the result.
     */
    public static List<Path> deleteExtraDraftImages(@NonNull Context context, @NonNull List<Path> relativePathList) {
        List<Path> resultInfoList = new ArrayList<>(relativePathList);
        try {
            // attempt to remove extra draft images from SecMP db
            relativePathList.stream().filter(RecoveryProcessManager::matchesExtraDraftImageFile).forEach(extraDraftImageFile ->
                    deleteExtraDraftImageAndRemove(context, resultInfoList, extraDraftImageFile));
        } catch (Exception e) {
            PLog.e(TAG, "deleteExtraDraftImages is failed : " + e);
        }
        return resultInfoList;
    }

    /**
     * Removal follows the handling call, so a path whose handling throws is left in the list.
     */
    private static void deleteExtraDraftImageAndRemove(Context context, List<Path> resultInfoList, Path extraDraftImageFile) {
        deleteExtraDraftImageFromSecMpDB(context, extraDraftImageFile);
        resultInfoList.remove(extraDraftImageFile);
    }

    /**
     * If any SecMP row references the draft, that row is invalidated, and the file is deleted only
     * when invalidation succeeds; with no row, the file is deleted directly.
     */
    private static void discardDraftImage(@NonNull Context context, @NonNull Path draftImagePath) {
        Bundle queryArgs = new Bundle();
        queryArgs.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, COMMON_SELECTION);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{draftImagePath.toString(), String.valueOf(FileColumns.MEDIA_TYPE_NONE)});

        try (Cursor cursor = PostProcessDBHelper.query(context, PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI,
                new String[]{MediaStore.Images.ImageColumns._ID}, queryArgs)) {
            // Unlike the lookups that require exactly one row, this one takes the first row when
            // several match.
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                PLog.i(TAG, "discardDraftImage - invalidate file(%s)", draftImagePath);
                invalidateImage(context, draftImagePath, ContentUris.withAppendedId(PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI, id));
                return;
            }
        }

        PLog.i(TAG, "discardDraftImage - delete file(%s)", draftImagePath);
        FileUtils.deleteFiles(draftImagePath);
    }

    /**
     * Chooses how to discard by name and type. Main and extra drafts go through the database,
     * directories are deleted recursively, and anything else is deleted as a file. Exceptions are
     * logged so discardRecoveryFiles keeps going.
     */
    private static void discardRecoveryFile(@NonNull Context context, @NonNull Path filePath) {
        try {
            String fileName = filePath.getFileName().toString();
            if (DRAFT_IMAGE_FILE_REGEX_PATTERN.matcher(fileName).matches() || EXTRA_DRAFT_IMAGE_FILE_REGEX_PATTERN.matcher(fileName).matches()) {
                discardDraftImage(context, filePath);
            } else if (Files.isDirectory(filePath)) {
                PLog.i(TAG, "discardRecoveryFile - delete directory(%s)", filePath);
                FileUtils.deleteDirectory(filePath);
            } else {
                PLog.i(TAG, "discardRecoveryFile - delete file(%s)", filePath);
                FileUtils.deleteFiles(filePath);
            }
        } catch (Exception e) {
            PLog.w(TAG, "discardRecoveryFile is failed : " + e);
        }
    }

    /**
     * Discards every recovery file in every recovery directory without trying to recover any of
     * them, then empties the unsigned-result directory.
     */
    public static void discardRecoveryFiles(@NonNull Context context) {
        PLog.i(TAG, "discardRecoveryFiles E");

        List<Path> recoveryDirPaths = getRecoveryDirPathList();
        for (Path dirPath : recoveryDirPaths) {
            List<Path> recoveryFilePaths = getRecoveryFilePathList(context, dirPath);
            for (Path filePath : recoveryFilePaths) {
                discardRecoveryFile(context, filePath);
            }
        }

        deleteDanglingUnsignedResultFiles();

        PLog.i(TAG, "discardRecoveryFiles X");
    }

    private static boolean hasJsonExtension(Path filePath) {
        // Compares the extension returned by FileUtils.getFileExtension, dot included, with
        // ".json".
        return ".json".equals(FileUtils.getFileExtension(filePath));
    }

    /**
     * Performs the same test as isJsonSequenceFile.
     */
    public static boolean isJsonFile(Path filePath) {
        return hasJsonExtension(filePath);
    }

    public static String recoveryPrefixOf(Path recoveryFilePath) {
        return getRecoveryPrefix(recoveryFilePath);
    }

    public static String uniquePathStringOf(Path path) {
        return getUniquePathString(path);
    }

    /**
     * Merge function for map collectors: on a duplicate key it keeps the value already stored and
     * drops the new one.
     */
    public static String mergeKeepingFirst(String uid, String file) {
        return keepFirstArgument(uid, file);
    }

    /**
     * Extra and legacy-marked drafts also return true, because only the main draft pattern is
     * tested.
     */
    public static boolean isNotDraftImageFile(Path path) {
        return !DRAFT_IMAGE_FILE_REGEX_PATTERN.matcher(path.getFileName().toString()).matches();
    }

    /**
     * Builds the final path from the result path with the draft's extension, passed through
     * regenerateFileNameIfExists. For result IMG.heic and draft 1_2_temp.jpg, the target is based
     * on IMG.jpg, and the row's _data is rewritten because the extensions differ. When the
     * extensions match, the row is left alone. An InvalidPathException yields null.
     */
    private static Path generateRecoveryResultImageFilePath(@NonNull Context context, @NonNull Uri uri, @NonNull Path draftImageFile,
                                                            @NonNull Path resultImageFile) {
        try {
            Path targetFile = Paths.get(FileUtils.regenerateFileNameIfExists(FileUtils.convertFileExtension(resultImageFile,
                    FileUtils.extractFileExtension(draftImageFile.toString())).toString()));

            String draftExtension = FileUtils.getFileExtension(draftImageFile);
            String extension = FileUtils.getFileExtension(resultImageFile);
            if (!Objects.equals(extension, draftExtension)) {
                PLog.i(TAG, "generateRecoveryResultImageFilePath - resultImageFile extension(%s) is different from (%s)", extension, draftExtension);

                ContentValues resultImageFileValues = new ContentValues();
                resultImageFileValues.put(MediaStore.MediaColumns.DATA, targetFile.toString());
                PostProcessDBHelper.updateToSecMpDB(context, uri, resultImageFileValues);
            }
            return targetFile;
        } catch (InvalidPathException e) {
            PLog.e(TAG, "generateRecoveryResultImageFilePath is failed : " + e);
            return null;
        }
    }

    /**
     * Maps each recovery data prefix to itself and works as a set. "1_2_3.json" and "1_2_4.json"
     * both give "1_2", and keepFirstArgument merges them; otherwise toUnmodifiableMap would throw
     * on the duplicate key.
     */
    @NonNull
    private static Map<String, String> getRecoveryDataPrefixMap(@NonNull List<Path> relativePathList) {
        return relativePathList.stream().filter(file -> RECOVERY_DATA_FILE_REGEX_PATTERN.matcher(file.getFileName().toString()).matches())
                .map(RecoveryProcessManager::getRecoveryPrefix)
                .collect(Collectors.toUnmodifiableMap(Function.identity(), Function.identity(), RecoveryProcessManager::keepFirstArgument));
    }

    /**
     * The primary directory is always the first entry, even if it does not exist. For each legacy
     * root, camera is added when isRegularFileExist accepts it, and camera/native is added when it
     * is a directory.
     */
    @NonNull
    public static List<Path> getRecoveryDirPathList() {
        List<Path> recoveryDirPathList = new ArrayList<>();
        recoveryDirPathList.add(FileUtils.SECURE_PPP_DIRECTORY_PATH);
        for (Path legacyRootSecurePath : FileUtils.LEGACY_ROOT_SECURE_DIRECTORY_PATH_LIST) {
            Path legacySecureCameraPath = legacyRootSecurePath.resolve("camera");
            Path legacySecurePppPath = legacySecureCameraPath.resolve("native");
            if (FileUtils.isRegularFileExist(legacySecureCameraPath)) {
                recoveryDirPathList.add(legacySecureCameraPath);
            }
            if (Files.isDirectory(legacySecurePppPath)) {
                recoveryDirPathList.add(legacySecurePppPath);
            }
        }
        return recoveryDirPathList;
    }

    /**
     * Lists only direct children that pass isRecoveryFilePath. A missing directory or an
     * IOException both yield an empty list. The SD card volume info is refreshed before the filter
     * runs.
     */
    @NonNull
    public static List<Path> getRecoveryFilePathList(@NonNull Context context, @NonNull Path recoveryDirPath) {
        if (Files.notExists(recoveryDirPath)) {
            return Collections.emptyList();
        }

        SDCardStorageVolManager.getInstance().refreshSDCardStorageVolumeInfo(context);

        try (Stream<Path> pathStream = Files.list(recoveryDirPath)) {
            return pathStream.filter(RecoveryProcessManager::isRecoveryFilePath).collect(Collectors.toList());
        } catch (IOException e) {
            PLog.w(TAG, "getRecoveryFilePathList failed - " + e);
        }
        return Collections.emptyList();
    }

    /**
     * Keeps the first two underscore-separated parts, so "123_456(1)_7.json" and
     * "123_456(1)_temp.jpg" both give "123_456(1)". This is how drafts are paired with their data
     * files. A name with no underscore is returned unchanged.
     */
    @NonNull
    private static String getRecoveryPrefix(@NonNull Path recoveryDataFile) {
        String recoveryDataFileName = recoveryDataFile.getFileName().toString();

        String[] recoveryDataFileNameSplit = recoveryDataFileName.split("_");
        if (recoveryDataFileNameSplit.length >= 2) {
            recoveryDataFileName = String.format(Locale.UK, "%s_%s", recoveryDataFileNameSplit[0], recoveryDataFileNameSplit[1]);
        }
        return recoveryDataFileName;
    }

    /**
     * Accepts a path only if it exists, is a secure camera path, and, in the legacy tree, is owned
     * by this user. It must also not be one of the directory roots themselves and must not hit the
     * blocked pattern.
     */
    private static boolean isRecoveryFilePath(@NonNull Path path) {
        if (Files.notExists(path) || !FileUtils.isSecureCameraPath(path)) {
            return false;
        }

        if (FileUtils.isLegacySecureCameraPath(path) && !FileUtils.isOwnedByMyUser(path)) {
            return false;
        }

        return !(path.equals(FileUtils.SECURE_PPP_DIRECTORY_PATH)
                || FileUtils.isLegacySecurePppDirectoryPath(path)
                || path.equals(FileUtils.SECURE_PPP_UNSIGNED_RESULT_DIRECTORY_PATH)
                || path.equals(FileUtils.SECURE_PPP_UNSIGNED_AGIF_RESULT_DIRECTORY_PATH)
                || path.equals(FileUtils.SECURE_PPP_UNSIGNED_PANORAMA_RESULT_DIRECTORY_PATH))
                && (!BLOCKED_RECOVERY_FILE_REGEX_PATTERN.matcher(path.toString()).matches());
    }

    public static boolean matchesRecoveryDataFile(Path filePath) {
        return RECOVERY_DATA_FILE_REGEX_PATTERN.matcher(filePath.getFileName().toString()).matches();
    }

    /**
     * Raw-typed variant of deleteExtraDraftImageAndRemove; remove(Object) drops the first equal
     * element.
     */
    public static void deleteExtraDraftImage(Context context, ArrayList resultInfoList, Path file) {
        deleteExtraDraftImageFromSecMpDB(context, file);
        resultInfoList.remove(file);
    }

    /**
     * The trash entry and the file are deleted only when invalidateSecMp returns true; otherwise
     * the draft stays on disk. Exceptions are logged, not rethrown.
     */
    public static void invalidateImage(@NonNull Context context, @NonNull Path draftImageFile, @Nullable Uri draftImageFileUri) {
        PLog.i(TAG, "invalidateImage - file : %s(%s)", draftImageFile, draftImageFileUri);

        try {
            if (PostProcessDBHelper.invalidateSecMp(context, draftImageFileUri)) {
                ExternalProviderHelper.deleteFileIfInTrash(context, draftImageFileUri);
                FileUtils.deleteFiles(draftImageFile);
            }
        } catch (Exception e) {
            PLog.w(TAG, "invalidateImage is failed : " + e);
        }
    }

    public static boolean isJsonSequenceFile(Path path) {
        return ".json".equals(FileUtils.getFileExtension(path));
    }

    public static void deleteUnsignedResultFile(Path unsignedResultFile) {
        PLog.i(TAG, "deleteDanglingUnsignedResultFiles - " + unsignedResultFile);
        FileUtils.deleteFiles(unsignedResultFile);
    }

    public static boolean isRecoveryPath(Path path) {
        return isRecoveryFilePath(path);
    }

    private static boolean matchesDraftImageName(Path path) {
        return DRAFT_IMAGE_FILE_REGEX_PATTERN.matcher(path.getFileName().toString()).matches();
    }

    private static boolean matchesFakeDraftImageFile(Path path) {
        return FAKE_DRAFT_IMAGE_FILE_REGEX_PATTERN.matcher(path.getFileName().toString()).matches();
    }

    private static String keepFirstArgument(String uid, String file) {
        return uid;
    }

    private static boolean isPrefixMissing(Map recoveryDataPrefixMap, Path file) {
        return !recoveryDataPrefixMap.containsKey(getRecoveryPrefix(file));
    }

    private static boolean matchesExtraDraftImageFile(Path path) {
        return EXTRA_DRAFT_IMAGE_FILE_REGEX_PATTERN.matcher(path.getFileName().toString()).matches();
    }

    private static boolean matchesDraftImageFile(Path path) {
        return DRAFT_IMAGE_FILE_REGEX_PATTERN.matcher(path.getFileName().toString()).matches();
    }

    public static boolean isDraftImageFile(Path path) {
        return matchesDraftImageName(path);
    }

    /**
     * Builds one sequence per .json entry. Entries are sorted by string comparison of their unique
     * path keys, so "10_5_1.json" ("105") comes before "9_1_1.json" ("91"). A null from create is
     * skipped. An exception ends the loop, but sequences already built are still returned.
     */
    public static List<RecoveryProcessSequence> makeRecoveryProcessSequences(@NonNull Context context, List<Path> relativePathList) {
        List<Path> recoveryDataFiles = relativePathList.stream()
                .filter(RecoveryProcessManager::isJsonSequenceFile)
                .sorted(Comparator.comparing(RecoveryProcessManager::getUniquePathString))
                .toList();

        if (recoveryDataFiles.isEmpty()) {
            return Collections.emptyList();
        }

        PLog.i(TAG, "makeRecoveryProcessSequences E");
        List<RecoveryProcessSequence> recoveryProcessSequenceList = new ArrayList<>();

        try {
            for (Path recoveryDataFile : recoveryDataFiles) {
                RecoveryProcessSequence recoveryProcessSequence = RecoveryProcessSequence.create(recoveryDataFile, context);
                if (recoveryProcessSequence != null) {
                    recoveryProcessSequenceList.add(recoveryProcessSequence);
                }
            }
        } catch (Exception e) {
            PLog.e(TAG, "makeRecoveryProcessSequences is failed : " + e);
        } finally {
            PLog.i(TAG, "makeRecoveryProcessSequences X - " + recoveryProcessSequenceList.size());
        }

        return recoveryProcessSequenceList;
    }

    /**
     * Validates the draft and resolves the target path, which may also update the row. Then it
     * embeds C2PA into the draft, moves the draft over any existing target, rescans the target and
     * notifies completion. Any exception leads to invalidateImage, which may delete the draft.
     */
    public static void moveDraftImageFileToResultImageFile(@NonNull Context context, @NonNull Path draftImageFile,
                                                           @NonNull Path resultImageFile, @NonNull Uri draftImageFileUri) {
        PLog.i(TAG, "moveDraftImageFileToResultImageFile E");

        try {
            if (!FileUtils.validateReadableFile(draftImageFile)) {
                throw new IllegalArgumentException(String.format(Locale.UK, "draftImageFile(%s) is invalid", draftImageFile));
            }

            Path recoveryResultImageFilePath = generateRecoveryResultImageFilePath(context, draftImageFileUri, draftImageFile, resultImageFile);
            if (recoveryResultImageFilePath == null) {
                throw new IllegalArgumentException(String.format(Locale.UK, "generateRecoveryResultImageFilePath about %s is failed", draftImageFile));
            }

            // Embedding runs on the draft before the move, so the moved result carries the data.
            C2paUtil.embedC2paIfAbsent(context, draftImageFile);

            FileUtils.moveFile(draftImageFile, recoveryResultImageFilePath, true, StandardCopyOption.REPLACE_EXISTING);

            PostProcessDBHelper.scanFile(context, recoveryResultImageFilePath.toFile());

            // Notify PPP completion
            String draftImageUid = draftImageFileUri.getLastPathSegment();
            Objects.requireNonNull(draftImageUid);
            ExternalProviderHelper.notifyPppCompleted(context, draftImageUid, draftImageFile.toString(), recoveryResultImageFilePath.toFile().getAbsolutePath());

            PLog.i(TAG, "moveDraftImageFileToResultImageFile : recovery is done for recoveryResultImageFilePath(%s)", recoveryResultImageFilePath);
        } catch (Exception e) {
            PLog.e(TAG, "moveDraftImageFileToResultImageFile is failed - " + e);
            invalidateImage(context, draftImageFile, draftImageFileUri);
        }
        PLog.i(TAG, "moveDraftImageFileToResultImageFile X");
    }

    public static boolean isDraftImageFileName(Path path) {
        return matchesDraftImageFile(path);
    }

    public static boolean isExtraDraftImageFile(Path path) {
        return matchesExtraDraftImageFile(path);
    }

    public static boolean isFakeDraftImageFile(Path path) {
        return matchesFakeDraftImageFile(path);
    }

    /**
     * Works on a copy of the input. Only main drafts whose prefix has no recovery data file are
     * recovered, and each is removed from the copy when recovery reports true. For [1_2_temp.jpg,
     * 3_4_temp.jpg, 3_4_0.json], only 1_2_temp.jpg is tried.
     */
    public static List<Path> recoveryDraftImageWithoutRecoveryData(@NonNull Context context, @NonNull List<Path> relativePathList) {
        List<Path> resultInfoList = new ArrayList<>(relativePathList);
        try {
            Map<String, String> recoveryDataPrefixMap = getRecoveryDataPrefixMap(relativePathList);

            // recovery draftImageFile without recoveryDataFile
            relativePathList.stream().filter(RecoveryProcessManager::matchesDraftImageFile)
                    .filter(draftImageFile -> isPrefixMissing(recoveryDataPrefixMap, draftImageFile))
                    .forEach(draftImageFile -> removeIfRecovered(context, resultInfoList, draftImageFile));
        } catch (Exception e) {
            PLog.e(TAG, "recoveryDraftImageWithoutRecoveryData is failed : " + e);
        }
        return resultInfoList;
    }

    /**
     * A draft with no unique row, or one whose final file already exists, returns false and so
     * stays in the list.
     */
    private static void removeIfRecovered(Context context, List<Path> resultInfoList, Path draftImageFile) {
        if (recoveryMainDraftImageFromSecMpDB(context, draftImageFile)) {
            resultInfoList.remove(draftImageFile);
        }
    }

    public static void recoverDraftImageAndRemove(Context context, ArrayList resultInfoList, Path draftImageFile) {
        removeIfRecovered(context, resultInfoList, draftImageFile);
    }

    /**
     * Returns false when no unique row matches or the final file already exists, in which case it
     * only rescans. When the final file is missing, it moves the draft there and returns true even
     * if the move fails, because that failure is handled by invalidation inside the move. Query
     * exceptions propagate.
     */
    public static boolean recoveryMainDraftImageFromSecMpDB(@NonNull Context context, @NonNull Path draftImagePath) {
        PLog.i(TAG, "recoveryMainDraftImageFromSecMpDB E");
        // Stays true only on the branch where the move is attempted.
        boolean recoveryRequired = true;
        Bundle queryArgs = new Bundle();
        queryArgs.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, COMMON_SELECTION);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{draftImagePath.toString(), String.valueOf(FileColumns.MEDIA_TYPE_NONE)});

        try (Cursor cursor = PostProcessDBHelper.query(context, PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns._ID}, queryArgs)) {
            if (cursor == null || cursor.getCount() != 1 || !cursor.moveToFirst()) {
                return false;
            }
            String resultImageFileStr = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            Uri draftImageFileUri = ContentUris.withAppendedId(PostProcessDBHelper.SEC_MEDIA_PROVIDER_URI,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)));

            Path resultImagePath = Paths.get(resultImageFileStr);
            if (Files.notExists(resultImagePath)) {
                PLog.i(TAG, "recoveryMainDraftImageFromSecMpDB - recovery file(%s)", draftImagePath);
                moveDraftImageFileToResultImageFile(context, draftImagePath, resultImagePath, draftImageFileUri);
            } else {
                PLog.i(TAG, "recoveryMainDraftImageFromSecMpDB skip - secMp db sync about %s is in progress", draftImagePath);
                PostProcessDBHelper.scanFile(context, resultImagePath.toFile());
                recoveryRequired = false;
            }
        } finally {
            PLog.i(TAG, "recoveryMainDraftImageFromSecMpDB X");
        }
        return recoveryRequired;
    }
}
