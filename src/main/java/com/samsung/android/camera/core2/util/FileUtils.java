/*
 * Static helpers for the camera core that build per-user secure storage paths, create files and
 * directories with group-only POSIX permissions, pick names that don't clash with existing files,
 * save buffers and images, copy, move and delete files, read JSON, and classify paths as current
 * or legacy secure locations. The only shared state is the constants fixed once during static
 * initialization from the device.root property and the current user id. Failures are mostly logged
 * and turned into null, false, -1 or a no-op. Methods that declare throws pass the failure on
 * instead.
 */
package com.samsung.android.camera.core2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.system.Os;
import android.system.StructStat;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Each extension constant includes its leading dot, so it can be appended straight to a base
     * name, e.g. "img" + JPEG_FILE_EXTENSION gives "img.jpg".
     */
    public static final String JPEG_FILE_EXTENSION = ".jpg";
    public static final String HEIC_FILE_EXTENSION = ".heic";
    public static final String RAW_FILE_EXTENSION = ".raw";
    public static final String DNG_FILE_EXTENSION = ".dng";
    public static final String NV21_FILE_EXTENSION = ".nv21";
    public static final String YUV_FILE_EXTENSION = ".yuv";
    public static final String SEL_FILE_EXTENSION = ".sel";
    public static final String CACHE_TEMP_FILE_DIRECTORY_NAME = "post_process_temp";
    public static final String JSON_FILE_EXTENSION = ".json";
    public static final String ORIGINAL_DRAFT_FILE_NAME = "originalDraft.tmp";
    public static final String TEMP_FILE_EXTENSION = ".tmp";
    /**
     * Filled by String.format with a string and an integer, e.g. ("capture", 3) gives
     * "capture_input_3.tmp".
     */
    public static final String TEMP_FILE_NAME_FORMAT = "%s_input_%d" + TEMP_FILE_EXTENSION;
    public static final String PPP_THREAD_ID_FILE_NAME_FORMAT = "PPP_%d";
    public static final String BOKEH_DRAFT_PREPROCESSED_DATA_FILE_NAME = "bokeh_draft_preprocessed_data" + TEMP_FILE_EXTENSION;
    public static final String DUAL_PIXEL_FILE_NAME = "dualPixel.raw";
    public static final String BITMAP_FILE_EXTENSION = ".rgba";

    // Under the folder named by the system property device.root (unset on a phone: the device's own root).
    private static final Path DATA_SEC = Paths.get(System.getProperty("device.root", "") + "/data/sec");
    /**
     * Like DATA_SEC, this honours device.root, whereas DATA_VENDOR below is always the absolute
     * /data/vendor.
     */
    private static final Path DATA_SEC_MAINTENANCE = Paths.get(System.getProperty("device.root", "") + "/data/sec_maintenance");
    private static final Path DATA_VENDOR = Paths.get("/data/vendor");
    /**
     * Static fields initialize in textual order, so MY_USER_ID must stay above the fields that
     * read it; moving it below them would be an illegal forward reference.
     */
    private static final int MY_USER_ID = SemWrapper.semGetMyUserId();
    private static final Path DATA_SEC_MY_USER = DATA_SEC.resolve(Integer.toString(MY_USER_ID));

    private static final int MAINTENANCE_MODE_USER = 77;

    /**
     * Only user 77 counts as maintenance mode. With device.root unset, user 0 gets root
     * /data/sec/0 and user 77 gets /data/sec/77/maintenance.
     */
    public static final boolean IS_DATA_SEC_MAINTENANCE_MODE = MY_USER_ID == MAINTENANCE_MODE_USER;
    public static final Path ROOT_SECURE_DIRECTORY_PATH = IS_DATA_SEC_MAINTENANCE_MODE ? DATA_SEC_MY_USER.resolve("maintenance") : DATA_SEC_MY_USER;
    /**
     * The per-user-less roots used before per-user directories existed; isLegacySecureCameraPath
     * and isLegacySecurePppDirectoryPath test paths against each entry.
     */
    public static final List<Path> LEGACY_ROOT_SECURE_DIRECTORY_PATH_LIST = List.of(
            DATA_SEC,
            DATA_SEC_MAINTENANCE
    );

    /**
     * Logs go directly under DATA_SEC, shared by all users, not under the per-user root.
     */
    public static final Path SECURE_LOG_DIRECTORY_PATH = Paths.get(DATA_SEC + "/log");
    public static final Path SECURE_VENDOR_PPP_TID_DIRECTORY_PATH = Paths.get(DATA_VENDOR + "/postprocess/native");
    /**
     * With user 0 and device.root unset this is /data/sec/0/camera, the PPP directory is
     * /data/sec/0/camera/native, and unsigned results go to .../native/DCIM, AGIF or PANORAMA.
     */
    public static final Path SECURE_CAMERA_DIRECTORY_PATH = Paths.get(ROOT_SECURE_DIRECTORY_PATH + "/camera");
    public static final Path SECURE_PPP_DIRECTORY_PATH = Paths.get(SECURE_CAMERA_DIRECTORY_PATH + "/native");

    public static final Path SECURE_PPP_UNSIGNED_RESULT_DIRECTORY_PATH = Paths.get(SECURE_PPP_DIRECTORY_PATH + "/DCIM");
    public static final Path SECURE_PPP_UNSIGNED_AGIF_RESULT_DIRECTORY_PATH = Paths.get(SECURE_PPP_DIRECTORY_PATH + "/AGIF");
    public static final Path SECURE_PPP_UNSIGNED_PANORAMA_RESULT_DIRECTORY_PATH = Paths.get(SECURE_PPP_DIRECTORY_PATH + "/PANORAMA");

    private static final String CAMERA_DIRECTORY_NAME = "camera";
    private static final String NATIVE_DIRECTORY_NAME = "native";

    /**
     * Owner and group get full access and others none; files get the same without execute.
     */
    private static final Set<PosixFilePermission> DIRECTORY_PERMISSION = PosixFilePermissions.fromString("rwxrwx---");
    private static final Set<PosixFilePermission> FILE_PERMISSION = PosixFilePermissions.fromString("rw-rw----");

    /**
     * Returns a bare file name, not a path, that doesn't yet exist in path, keeping the extension
     * from the last dot. With a.jpg and a(0).jpg present, "a.jpg" gives "a(1).jpg". A name like
     * ".nomedia" is treated as all extension, so its first retry is "(0).nomedia". Nothing is
     * created.
     */
    public static String regenerateFileName(@NonNull String path, @NonNull String fileName) {
        int index = 0;
        int extPos = fileName.lastIndexOf('.');

        String ext = "";
        if (extPos >= 0) {
            ext = fileName.substring(extPos);
            fileName = fileName.substring(0, extPos);
        }

        // Verify if file exist
        String retFileName = fileName + ext;
        File tempFile = new File(path, retFileName);
        for (index = 0; tempFile.exists(); index++) {
            retFileName = fileName + '(' + index + ')' + ext;
            tempFile = new File(path, retFileName);
        }
        return retFileName;
    }

    /**
     * find a file name which does not exist yet
     *
     * @param filePath a target file path
     * @return a file path that does not exist yet
     */
    public static String regenerateFileNameIfExists(String filePath) {
        // filePath must contain a '/'. Otherwise lastIndexOf gives -1 and substring(0, -1) throws.
        int fileNameStart = filePath.lastIndexOf("/");
        String directoryName = filePath.substring(0, fileNameStart);
        String fileName = filePath.substring(fileNameStart + 1);
        CLog.d(TAG, "regenerateFileNameIfExists : directory : " + directoryName + ", fileName : " + fileName);

        String baseFileName = filePath;
        File file = new File(baseFileName);
        String newFileName;
        int renameCount = 0;
        // a name without a dot has no extension to append
        String fileExtension = fileName.lastIndexOf('.') == -1 ? "" : getFileExtension(fileName);

        // Retries from counter 0 on the original base name, e.g. taken "/d/a.jpg" leads to
        // "/d/a(0).jpg", then "/d/a(1).jpg". The first free full path is returned but not created,
        // unlike regeneratePathIfExistsAndCreate, which reserves it with an atomic create.
        while (file.exists()) {
            newFileName = getFileNameWithoutExtension(fileName) + "(" + renameCount
                    + ")" + fileExtension;
            filePath = directoryName + "/" + newFileName;
            CLog.i(TAG, "New file name created : " + newFileName);
            file = new File(filePath);
            if (!file.exists()) {
                setPosixFilePermissions(Paths.get(filePath), FILE_PERMISSION, "regenerateFileNameIfExists");
            }
            ++renameCount;
        }

        return filePath;
    }

    /**
     * Because idx must be above 0, both a dotless name and a leading-dot name such as ".nomedia"
     * fall back to the first default, or "" when none is given. "img.jpg" gives "img".
     */
    public static String getFileName(Path path, String... defaultName) {
        String fileName = path.getFileName().toString();
        int idx = fileName.lastIndexOf('.');
        if (idx > 0) return fileName.substring(0, idx);
        return defaultName.length > 0 ? defaultName[0] : "";
    }

    /*
     * This function uses makeDirectory.
     * If path is target that needs root permission, this function may fail.
     */
    public static boolean saveToFile(Image image, File file, boolean makeParentDirectory) {
        boolean retVal;
        // Null input returns false before any directory is made or buffer read.
        if (image == null || file == null) return false;

        ByteBuffer buffer = NativeUtils.getByteBufferFromImage(image);
        if (makeParentDirectory) {
            // The result is not checked. If the parent can't be made, opening the stream fails and
            // the IOException below yields false.
            makeDirectory(file.getParent());
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             FileChannel fileChannel = fileOutputStream.getChannel()) {

            // rewind resets the position to 0, so the whole buffer up to its limit is written even
            // if it was read before. The cast restores the ByteBuffer type that FileChannel.write
            // takes.
            fileChannel.write((ByteBuffer) buffer.rewind());
            retVal = true;
        } catch (IOException e) {
            CLog.e(TAG, "saveToFile fail - " + e);
            retVal = false;
        }

        return retVal;
    }

    /**
     * The actual write is delegated to buffer.get(file), and any exception, checked or not,
     * becomes false.
     */
    public static boolean saveToFile(DirectBuffer buffer, File file, boolean makeParentDirectory) {
        if (buffer == null || file == null) return false;

        if (makeParentDirectory) {
            makeDirectory(file.getParent());
        }
        try {
            buffer.get(file);
            return true;
        } catch (Exception e) {
            CLog.e(TAG, "saveToFile fail - " + e);
        }
        return false;
    }

    /**
     * Save the buffer to a new temporary file in the given directory.
     *
     * @param buffer        buffer to save, rewound before and after saving
     * @param directoryPath directory in which the file is created
     * @param prefix        prefix of the file name
     * @return Path of the saved file, null when failed
     */
    public static <T extends BufferBase> Path saveToFile(@NonNull T buffer, @NonNull Path directoryPath, @NonNull String prefix) {
        // An empty suffix gives the temp file no extension, only the prefix plus a generated part.
        // A prefix shorter than three characters makes createTempFile throw
        // IllegalArgumentException, which ends in null. The finally block rewinds again, so the
        // caller finds position 0 on success and on failure.
        File file;
        try {
            file = File.createTempFile(prefix, "", directoryPath.toFile());
            buffer.rewind();
            buffer.get(file);
        } catch (Exception e) {
            CLog.e(TAG, "saveToFile failed : " + e);
            return null;
        } finally {
            buffer.rewind();
        }
        return file.toPath();
    }

    /**
     * Generate a new Path to avoid duplication
     *
     * @param originalPath original Path to check Path duplication.
     * @param permissions  optional permission string of the created file
     * @return Path that does not duplicate
     * @throws Exception
     */
    public static Path regeneratePathIfExistsAndCreate(Path originalPath, String... permissions) throws Exception {
        // Files.createFile fails atomically if the name is taken, so a returned path is always a
        // file this call created. "a.jpg" retries as "a(0).jpg", "a(1).jpg" and so on. A name
        // without an extension gets none, because getFileName then returns the default, which
        // equals the original name.
        CLog.i(TAG, "regeneratePathIfExistsAndCreate");
        int retryCount = 0;
        int retryCountLimit = 1000;
        Path retPath = originalPath;
        String originalFileName = originalPath.getFileName().toString();
        String retFileName = getFileName(originalPath, originalFileName);
        String fileExtension = retFileName.equals(originalFileName) ? "" : getFileExtension(originalPath);
        // An optional string such as "rw-r-----" overrides FILE_PERMISSION. fromString throws
        // IllegalArgumentException on a malformed string before any file is created.
        Set<PosixFilePermission> permissionSet =
                (permissions.length > 0) ? PosixFilePermissions.fromString(permissions[0]) : FILE_PERMISSION;

        while (true) {
            try {
                Files.createFile(retPath);
                // A permission failure is only logged inside setPosixFilePermissions, so the
                // created file is still returned.
                setPosixFilePermissions(retPath, permissionSet, "regeneratePathIfExistsAndCreate");
                break;
            } catch (FileAlreadyExistsException e) {
                String newFileName = String.format(Locale.UK,
                        "%s(%d)%s", retFileName, retryCount++, fileExtension);
                // Each retry is built from the original base name in the original directory, so
                // suffixes never pile up as "(0)(1)".
                retPath = originalPath.getParent().resolve(newFileName);
            } catch (Exception e) {
                CLog.e(TAG, "regeneratePathIfExistsAndCreate is failed : " + e);
                throw e;
            }
            // After 1000 collisions, a(0) to a(999) all taken, this gives up. Any other failure,
            // such as a missing directory, was already rethrown above.
            if (retryCount >= retryCountLimit) {
                CLog.e(TAG, "regeneratePathIfExistsAndCreate is failed : regenerating path exceed limit");
                throw new Exception("regenerating path exceed limit");
            }
        }
        return retPath;
    }

    /**
     * Writes the text to the named file in the secure log directory, appended or in place of what
     * the file held; a failure is only logged.
     */
    public static void dumpText(@NonNull String text, @NonNull String fileName, boolean append) {
        // createDirectories does nothing if the directory exists. Without append, Files.write uses
        // its default create, truncate and write options, so the file is replaced. With append,
        // CREATE makes a missing file. Text is encoded as UTF-8.
        try {
            Path filePath = SECURE_LOG_DIRECTORY_PATH.resolve(fileName);
            Files.createDirectories(SECURE_LOG_DIRECTORY_PATH);
            if (append) {
                Files.write(filePath, text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                        StandardOpenOption.APPEND);
            } else {
                Files.write(filePath, text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            PLog.e(TAG, "dumpText is failed : " + e);
        }
    }

    /**
     * create file on input path, overwriting an existing one.
     *
     * @param fileObject file object to create.
     * @return file object for created, null when failed to create.
     */
    public static File createFile(File fileObject) {
        // Defaults to overwriting, so an existing file is replaced by an empty one.
        return createFile(fileObject, true);
    }

    /**
     * create file on input path.
     *
     * @param fileObject file object to create.
     * @param overwrite  boolean parameter to indicate whether allow overwrite or not
     * @return file object for created, null when failed to create.
     */
    public static File createFile(File fileObject, boolean overwrite) {
        if (fileObject == null) return null;

        try {
            // When overwriting, the old file is deleted and createNewFile below makes a fresh
            // empty one with FILE_PERMISSION. An existing file with overwrite false takes the else
            // branch. Its parent exists, so createNewFile returns false and the file is returned
            // untouched.
            if (fileObject.exists() && overwrite) {
                fileObject.delete();
            } else {
                File parentDir = fileObject.getParentFile();

                // getParentFile is null for a relative File made of a single name.
                if (parentDir == null) {
                    CLog.e(TAG, "createFile fail - can't find parentDir");
                    return null;
                } else if (!parentDir.exists()) {
                    // mkdirs may create several levels, but only the deepest directory receives
                    // DIRECTORY_PERMISSION here.
                    if (parentDir.mkdirs()) {
                        setPosixFilePermissions(parentDir.toPath(), DIRECTORY_PERMISSION, "createFile");
                    } else {
                        CLog.e(TAG, "createFile fail - can't create parentDir : " + parentDir.getName());
                        return null;
                    }
                }
            }

            // Permissions are set only when this call actually created the file.
            if (fileObject.createNewFile()) {
                setPosixFilePermissions(fileObject.toPath(), FILE_PERMISSION, "createFile");
            }
        } catch (Exception e) {
            CLog.e(TAG, "createFile fail(" + fileObject.getAbsolutePath() + ") - " + e);
            return null;
        }

        return fileObject;
    }

    /**
     * An existing file is accepted silently and keeps its current permissions. Other failures are
     * logged and rethrown. The argument path is returned.
     */
    public static Path createFile(Path filePath, String... permissions) throws IOException {
        Set<PosixFilePermission> permissionSet =
                (permissions.length > 0) ? PosixFilePermissions.fromString(permissions[0]) : FILE_PERMISSION;
        try {
            Files.createFile(filePath);
            setPosixFilePermissions(filePath, permissionSet, "createFile");
        } catch (FileAlreadyExistsException e) {
        } catch (Exception e) {
            CLog.e(TAG, "createFile is failed : " + e);
            throw e;
        }
        return filePath;
    }

    /**
     * Files.createDirectories succeeds when the directory already exists, so permissions are
     * re-applied to the existing last directory. Only that last element gets them.
     * FileAlreadyExistsException comes only when a non-directory occupies the path; it is
     * swallowed and the path returned.
     */
    public static Path createDirectories(Path directoryPath, String... permissions) throws IOException {
        Set<PosixFilePermission> permissionSet =
                (permissions.length > 0) ? PosixFilePermissions.fromString(permissions[0]) : DIRECTORY_PERMISSION;
        try {
            Files.createDirectories(directoryPath);
            setPosixFilePermissions(directoryPath, permissionSet, "createDirectories");
        } catch (FileAlreadyExistsException e) {
        } catch (Exception e) {
            CLog.e(TAG, "createDirectories is failed : " + e);
            throw e;
        }
        return directoryPath;
    }

    /**
     * The options go straight to Files.move, so without REPLACE_EXISTING an existing target makes
     * it throw FileAlreadyExistsException. The returned value is the target path.
     */
    public static Path moveFile(Path source, Path target, boolean makeParentDirectory, CopyOption... options) throws IOException {
        if (source == null || target == null) throw new IllegalArgumentException();

        if (makeParentDirectory) {
            makeDirectory(target.getParent().toString());
        }

        return Files.move(source, target, options);
    }

    /**
     * Copy the source file into the target directory, creating the directory if needed.
     *
     * @param sourceFile          file to copy
     * @param targetDirectoryPath directory to copy the file into
     */
    public static void copyFile(@NonNull File sourceFile, @NonNull Path targetDirectoryPath) {
        // A missing source is only warned about; nothing is created.
        if (!sourceFile.exists()) {
            CLog.w(TAG, "copyFile - sourceFile(%s) is not exist", sourceFile.getName());
            return;
        }
        if (Files.notExists(targetDirectoryPath)) {
            try {
                createDirectories(targetDirectoryPath);
            } catch (Exception e) {
                CLog.e(TAG, "copyFile - createDirectories is failed : " + e);
                return;
            }
        }

        // The copy keeps the source's name. FileOutputStream truncates an existing target with
        // that name before the transfer.
        File targetFile = targetDirectoryPath.resolve(sourceFile.getName()).toFile();
        try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
             FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
             FileChannel sourceChannel = fileInputStream.getChannel();
             FileChannel targetChannel = fileOutputStream.getChannel()) {
            // The first %d is the byte count that transferFrom reports as copied.
            CLog.i(TAG, "copyFile(%d) is completed from %s to %s",
                    targetChannel.transferFrom(sourceChannel, 0L, sourceChannel.size()), sourceFile, targetDirectoryPath);
        } catch (IOException e) {
            CLog.e(TAG, "copyFile is failed - " + e);
        }
    }

    public static void deleteFile(Path path) {
        deleteFiles(path);
    }

    public static void deleteDirectory(@NonNull Path path, Boolean... skipRoot) {
        try {
            // A missing path or a regular file makes this a no-op.
            if (Files.notExists(path) || !Files.isDirectory(path)) return;

            try (Stream<Path> paths = Files.walk(path)) {
                Stream<Path> stream = paths;
                // Files.walk yields the start directory first, so skip(1) drops only the root: its
                // contents are removed but it stays. Sorting in reverse puts "/t/a/b" before
                // "/t/a" before "/t", so children are deleted before their parents. Each entry
                // goes through deleteFiles, which logs rather than throws.
                if (skipRoot.length > 0 && skipRoot[0]) {
                    stream = stream.skip(1);
                }
                stream.sorted(Comparator.reverseOrder())
                        .forEach(FileUtils::deleteFile);
            }
        } catch (Exception e) {
            CLog.w(TAG, "deleteDirectory is failed : " + e);
        }
    }

    /**
     * A null array and null entries are skipped. The length is read before deletion just for the
     * log, and is -1 when missing. A non-empty directory makes deleteIfExists throw; that is
     * warned about and the loop moves on.
     */
    public static void deleteFiles(Path... filePaths) {
        if (filePaths == null) return;
        for (Path filePath : filePaths) {
            if (filePath == null) continue;
            try {
                long fileLength = getFileLength(filePath);
                boolean deleted = Files.deleteIfExists(filePath);
                if (deleted) {
                    CLog.i(TAG, "deleteFiles - path(%s), length(%d)", filePath, fileLength);
                } else {
                    PLog.w(TAG, "deleteFiles - failed : path(%s) did not exist", filePath);
                }
            } catch (Exception e) {
                PLog.w(TAG, "deleteFiles is failed : " + e);
            }
        }
    }

    /**
     * The JPEG and raw families are tested first through the SemImageFormat helpers, then single
     * formats. YUV_420_888 is saved as ".nv21", and anything unmatched falls back to ".tmp".
     */
    public static String getImageFileExtension(@NonNull SemImageFormat format) {
        String imageFileExtension;
        if (SemImageFormat.isJpegFormat(format)) {
            imageFileExtension = JPEG_FILE_EXTENSION;
        } else if (SemImageFormat.isRawFormat(format)) {
            imageFileExtension = RAW_FILE_EXTENSION;
        } else if (format == SemImageFormat.YUV_420_888) {
            imageFileExtension = NV21_FILE_EXTENSION;
        } else if (format == SemImageFormat.HEIC || format == SemImageFormat.HEIC_ULTRAHDR) {
            imageFileExtension = HEIC_FILE_EXTENSION;
        } else if (format == SemImageFormat.FLEX_RGB_888) {
            imageFileExtension = DNG_FILE_EXTENSION;
        } else if (format == SemImageFormat.FLEX_RGBA_8888) {
            imageFileExtension = BITMAP_FILE_EXTENSION;
        } else {
            imageFileExtension = TEMP_FILE_EXTENSION;
        }

        return imageFileExtension;
    }

    /**
     * Returns from the last dot, dot included, so "a.b.jpg" gives ".jpg". A name without a dot
     * makes substring(-1) throw StringIndexOutOfBoundsException.
     */
    public static String extractFileExtension(String imgFileName) {
        return imgFileName.substring(imgFileName.lastIndexOf("."));
    }

    /**
     * The content of the JSON file as text, or null when the file is missing, isn't a JSON file
     * or holds no JSON object.
     */
    @Nullable
    public static String extractJsonFileContent(@NonNull Path jsonFilePath) {
        // The object is re-serialized by toString in compact form, so whitespace can differ from
        // the file's text.
        JsonObject root = extractRootJsonObject(jsonFilePath);
        return root == null ? null : root.toString();
    }

    @Nullable
    public static JsonObject extractRootJsonObject(@NonNull Path jsonFilePath) {
        if (Files.notExists(jsonFilePath)) {
            PLog.w(TAG, "extractRootJsonObject - %s doesn't exist", jsonFilePath);
            return null;
        }
        // The match is exact and case-sensitive, so "a.JSON" is rejected. A dotless name yields
        // "." from getFileExtension(Path) and never matches.
        if (!JSON_FILE_EXTENSION.equals(getFileExtension(jsonFilePath))) {
            PLog.w(TAG, "extractRootJsonObject - %s isn't jsonFile", jsonFilePath);
            return null;
        }

        JsonObject root = null;
        try (BufferedReader jsonReader = Files.newBufferedReader(jsonFilePath, StandardCharsets.UTF_8)) {
            // Malformed input makes the parser throw; this is caught below and logged at verbose
            // level. A top-level array or primitive gives null with a warning.
            JsonElement parsed = JsonParser.parseReader(new JsonReader(jsonReader));
            if (parsed != null && parsed.isJsonObject()) {
                root = parsed.getAsJsonObject();
            } else {
                PLog.w(TAG, "extractRootJsonObject - root isn't JsonObject");
            }
        } catch (Exception e) {
            CLog.v(TAG, "extractRootJsonObject is failed - " + e);
        }
        return root;
    }

    /**
     * Returns -1 when the file is missing or its size can't be read. Only deleteFiles uses it, for
     * logging.
     */
    private static long getFileLength(@NonNull Path filePath) {
        long length = -1;
        if (Files.notExists(filePath)) {
            PLog.w(TAG, "getFileLength - file(%s) does not exist", filePath);
            return length;
        }
        try {
            length = Files.size(filePath);
        } catch (IOException e) {
            PLog.w(TAG, "getFileLength - file.length() is failed : " + e);
        }
        return length;
    }

    /**
     * Keeps the dot, e.g. "a.b.jpg" gives ".jpg". With no dot the whole input comes back, which is
     * why regenerateFileNameIfExists checks for a dot first.
     */
    public static String getFileExtension(String filePath) {
        String fileExt;
        int idx = filePath.lastIndexOf('.');
        if (idx == -1) {
            fileExt = filePath;
        } else {
            fileExt = filePath.substring(idx);
        }

        return fileExt;
    }

    /**
     * Looks only at the last name element, so dots in directory names are ignored. With no dot it
     * returns ".", unlike the String overload.
     */
    public static String getFileExtension(Path filePath) {
        String fileName = filePath.getFileName().toString();
        int idx = fileName.lastIndexOf('.');
        return idx >= 0 ? fileName.substring(idx) : ".";
    }

    /**
     * Cuts at the last dot, so "a.b.jpg" gives "a.b". Input without a dot is returned unchanged.
     */
    public static String getFileNameWithoutExtension(String filePath) {
        String fileName;
        int idx = filePath.lastIndexOf('.');
        if (idx == -1) {
            fileName = filePath;
        } else {
            fileName = filePath.substring(0, idx);
        }
        return fileName;
    }

    @Nullable
    public static String getEncodedFormatExtension(SemImageFormat format) {
        // A switch on a null enum throws NullPointerException. Unlisted formats give null, unlike
        // getImageFileExtension's ".tmp" fallback, and RAW_SENSOR maps to ".dng" here.
        switch (format) {
            case JPEG:
            case JPEG_R:
                return JPEG_FILE_EXTENSION;
            case HEIC:
            case HEIC_ULTRAHDR:
                return HEIC_FILE_EXTENSION;
            case RAW_SENSOR:
            case FLEX_RGB_888:
                return DNG_FILE_EXTENSION;
            default:
                return null;
        }
    }

    /**
     * Os.stat follows symbolic links. Any failure, such as a missing path, gives null.
     */
    public static StructStat getFileStructStat(@NonNull String filePath) {
        StructStat fileStat = null;
        try {
            fileStat = Os.stat(filePath);
        } catch (Exception e) {
            PLog.w(TAG, "getFileStructStat is failed: " + e);
        }
        return fileStat;
    }

    /**
     * fstat works on the open descriptor, which is not closed here and stays the caller's to
     * close.
     */
    public static StructStat getFileStructStat(@NonNull ParcelFileDescriptor fd) {
        StructStat fileStat = null;
        try {
            fileStat = Os.fstat(fd.getFileDescriptor());
        } catch (Exception e) {
            PLog.w(TAG, "getFileStructStat is failed: " + e);
        }
        return fileStat;
    }

    public static String getSizeString(Size size) {
        // null gives ""; otherwise Size's own text form, such as "4000x3000".
        return Optional.ofNullable(size).map(Size::toString).orElse("");
    }

    public static Bitmap convertFilePathToBitmap(@NonNull Path filePath) {
        Bitmap bitmap = null;
        try {
            // decodeFile returns null rather than throwing for a missing or undecodable file, so a
            // null bitmap is logged and returned.
            bitmap = BitmapFactory.decodeFile(filePath.toString());
            CLog.i(TAG, "convertPathToBitmap - " + filePath + ", " + bitmap);
        } catch (Exception e) {
            CLog.w(TAG, "convertPathToBitmap is failed : " + e);
        }
        return bitmap;
    }

    /**
     * Replaces everything from the last dot of the whole path string, so ext should carry its dot:
     * "/d/a.jpg" with ".dng" gives "/d/a.dng".
     */
    public static Path convertFileExtension(Path filePath, String ext) {
        String pathStr = filePath.toString();
        int pos = pathStr.lastIndexOf(".");
        String name = pathStr.substring(0, pos);
        String retValue = name + ext;
        return Paths.get(retValue);
    }

    /*
     * This function may throw Exception when destination path is under /data/sec.
     */
    public static boolean moveOnVold(@NonNull Context context, @NonNull String from, @NonNull String to) {
        boolean result = false;

        try {
            // The StorageManager comes from the application context. The result stays false unless
            // the call itself returns true.
            StorageManager storageManager = (StorageManager)
                    context.getApplicationContext().getSystemService(android.content.Context.STORAGE_SERVICE);
            result = storageManager.semMoveFileAtData(from, to);
        } catch (Exception | Error e) {
            CLog.e(TAG, "moveOnVold is failed : " + e);
        }

        return result;
    }

    /**
     * Returns true only for an existing directory with at least one regular file directly inside.
     * Subdirectories are not searched, and a regular file passed as the argument gives false.
     */
    public static boolean isRegularFileExist(@NonNull Path filePath) {
        if (Files.notExists(filePath) || !Files.isDirectory(filePath)) return false;

        try (Stream<Path> paths = Files.list(filePath)) {
            return paths.anyMatch(FileUtils::isRegularFilePath);
        } catch (IOException e) {
            CLog.w(TAG, "isRegularFileExist failed : " + e);
        }

        return false;
    }

    /**
     * Returns true whenever something already exists at the path, whatever its type. For a new
     * directory, only the deepest level gets DIRECTORY_PERMISSION.
     */
    public static boolean makeDirectory(String directoryPath) {
        if (directoryPath == null) {
            return false;
        }
        final File dir = new File(directoryPath);
        if (!dir.exists()) {
            boolean isSuccess = dir.mkdirs();
            if (isSuccess) {
                setPosixFilePermissions(dir.toPath(), DIRECTORY_PERMISSION, "makeDirectory");
            }
            return isSuccess;
        }
        return true;
    }

    private static boolean isRegularFilePath(Path path) {
        return Files.isRegularFile(path);
    }

    /**
     * Matches only the exact directory <root>/camera/native, e.g. /data/sec/camera/native, not
     * paths inside it.
     */
    private static boolean isLegacyPppDirectory(Path path, Path legacyPath) {
        Path legacyPppPath = legacyPath.resolve(CAMERA_DIRECTORY_NAME).resolve(NATIVE_DIRECTORY_NAME);
        return path.equals(legacyPppPath);
    }

    /**
     * Every caller treats permissions as best-effort: a failure, including a file system without
     * POSIX support, is logged with the caller's name in from and ignored.
     */
    private static void setPosixFilePermissions(Path path, Set<PosixFilePermission> permissions, String from) {
        try {
            Files.setPosixFilePermissions(path, permissions);
        } catch (Exception e) {
            CLog.w(TAG, "setPosixFilePermissions is failed (%s). Ignored : %s", from, e);
        }
    }

    /**
     * Checks run in order: exists, regular file, readable, size. Any IllegalArgumentException from
     * the size check is logged as an invalid size and gives false.
     */
    public static boolean validateReadableFile(@NonNull Path filePath) {
        long fileSize = 0L;
        try {
            if (Files.notExists(filePath)) {
                PLog.w(TAG, "validateReadableFile - file(%s) does not exist", filePath);
                return false;
            }
            if (!Files.isRegularFile(filePath)) {
                PLog.w(TAG, "validateReadableFile - file(%s) is not regularFile", filePath);
                return false;
            }
            if (!Files.isReadable(filePath)) {
                PLog.w(TAG, "validateReadableFile - file(%s) is not readable", filePath);
                return false;
            }
            fileSize = Files.size(filePath);
            ConditionChecker.checkPositive(fileSize, String.format(Locale.UK, "fileSize(%d)", fileSize));
            return true;
        } catch (IllegalArgumentException e) {
            PLog.w(TAG, "validateReadableFile - file(%s) size is invalid - %s", filePath, e.getMessage());
            return false;
        } catch (IOException e) {
            PLog.w(TAG, "validateReadableFile - I/O error occurred about file(%s) - %s", filePath, e.getMessage());
            return false;
        }
    }

    /**
     * Path.startsWith compares whole name elements, so /data/sec/camera/x is under
     * /data/sec/camera but /data/sec/cameraX is not.
     */
    private static boolean isUnderLegacyCameraDirectory(Path path, Path legacyRootPath) {
        Path legacyCameraPath = legacyRootPath.resolve(CAMERA_DIRECTORY_NAME);
        return path.startsWith(legacyCameraPath);
    }

    public static boolean isLegacySecureCameraPath(@NonNull Path filePath) {
        return LEGACY_ROOT_SECURE_DIRECTORY_PATH_LIST.stream().anyMatch(path -> isUnderLegacyCameraDirectory(filePath, path));
    }

    /**
     * For user 0 with device.root unset, both /data/sec/0/camera/a.jpg and the legacy
     * /data/sec/camera/a.jpg give true.
     */
    public static boolean isSecureCameraPath(@NonNull Path filePath) {
        return filePath.startsWith(SECURE_CAMERA_DIRECTORY_PATH) || isLegacySecureCameraPath(filePath);
    }

    public static boolean isLegacySecurePppDirectoryPath(@NonNull Path filePath) {
        return LEGACY_ROOT_SECURE_DIRECTORY_PATH_LIST.stream().anyMatch(path -> isLegacyPppDirectory(filePath, path));
    }

    /**
     * A failed stat gives false. Otherwise the file owner's uid is compared with this process's
     * uid.
     */
    public static boolean isOwnedByMyUser(@NonNull Path filePath) {
        StructStat stat = FileUtils.getFileStructStat(filePath.toString());
        return stat != null && stat.st_uid == android.os.Process.myUid();
    }

    @NonNull
    public static String getRecoveryDataFileName (@NonNull Path recoveryDataFilePath) {
        // "/x/y/rec.json" gives "rec".
        return  getFileNameWithoutExtension(recoveryDataFilePath.getFileName().toString());
    }

    @NonNull
    public static Path getRecoveryTempImageDirPath (@NonNull Path recoveryDataFilePath) {
        String recoveryDataFileName = getRecoveryDataFileName(recoveryDataFilePath);
        // resolveSibling keeps the parent directory, so "/x/y/rec.json" gives "/x/y/rec".
        return recoveryDataFilePath.resolveSibling(recoveryDataFileName);
    }
}
