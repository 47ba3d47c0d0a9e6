/*
 * Saves scanned document images and manages their folders. The save helpers derive a file name
 * from an input path, ensure that the public scan folder and an app-private hidden folder exist,
 * and write the bitmap through saveImage and writeImage. Every save helper here passes false, so
 * it writes JPEG at quality 100; single-image HEIF is written only when saveImage or writeImage is
 * called directly with true. Each save returns the written path or null. Other helpers tag a file
 * with document-scan metadata, copy a file, delete a directory tree and split paths at the last
 * slash.
 */
package app.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.heifwriter.HeifWriter;

import app.camera2.ImageUtils2;
import app.popup.ComposeMath;

import com.google.common.io.Files;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class FileUtil {

    /**
     * A missing file, or an IOException from the tagging call, is only logged, so callers get no
     * failure signal.
     */
    public static void addDocumentScanInfo(String path) {
        if (!new File(path).exists()) {
            Log.e("FileUtil", "addData : file is not exist, return.");
            return;
        }
        try {
            File file = new File(path);
            byte[] info = "Document_Scan_Info".getBytes(Charset.defaultCharset());
            String fileName = getFileName(path);
            String extension = "";
            if (fileName != null) {
                // The extension keeps its dot and case, so scan.HEIC is tagged type 1. A name with
                // no dot, or a path with no slash (where getFileName returns null), gives an empty
                // extension and type 1.
                int pos = fileName.lastIndexOf(".");
                extension = pos >= 0 ? fileName.substring(pos) : "";
            }
            // HEIF files are tagged with format type 3, all others with type 1
            int fileType = ".heic".equals(extension) || ".heif".equals(extension) ? 3 : 1;
            SemExtendedFormat.addData(file, "Document_Scan_Info", info, 2960, fileType);
        } catch (IOException e) {
            Log.w("FileUtil", "addData : can't add data, return.");
        }
    }

    /**
     * Returns true only when Files.copy completes. An IOException is logged and yields false; on
     * success the elapsed milliseconds are logged.
     */
    public static boolean copyFile(String originPath, String alternateTargetPath) {
        boolean onGoing = false;
        File originFile = new File(originPath);
        File alternateTargetFile = new File(alternateTargetPath);
        long time = System.currentTimeMillis();
        try {
            Files.copy(originFile, alternateTargetFile);
            Log.d("FileUtil", "copy " + (System.currentTimeMillis() - time));
            onGoing = true;
        } catch (IOException e) {
            Log.e("FileUtil", "copy failed. e=" + e.getMessage());
        }
        return onGoing;
    }

    /**
     * Stops at the first failure: if the public scan folder cannot be ensured, the private folder
     * is not attempted.
     */
    public static boolean ensureDirectories(Context context, String tempImagePath) {
        if (!ImageUtils2.ensureDirectoryPath(getExternalFolderPath())) {
            return false;
        }
        return ImageUtils2.ensureDirectoryPath(getPrivateFilePath(context, tempImagePath));
    }

    /**
     * A path that does not exist counts as deleted. Children are removed depth first, and the walk
     * stops at the first failure, leaving earlier deletions in place. A null listFiles result (the
     * path is not a directory, or an I/O error) goes straight to deleting the path itself.
     */
    public static boolean deleteRecursively(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            return true;
        }
        File[] contents = file.listFiles();
        if (contents != null) {
            for (File child : contents) {
                if (child.isDirectory()) {
                    if (!deleteRecursively(child.getAbsolutePath())) {
                        return false;
                    }
                } else if (!child.delete()) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Cuts at the last slash: /a/b/c.jpg gives /a/b, /c.jpg gives an empty string, and a path with
     * no slash gives null.
     */
    public static String getParentPath(String path) {
        int pos = path.lastIndexOf('/');
        if (pos != -1 && pos < path.length()) {
            return path.substring(0, pos);
        }
        return null;
    }

    /**
     * /a/b/c.jpg gives c.jpg, a trailing slash gives an empty string, and a path with no slash
     * gives null.
     */
    public static String getFileName(String path) {
        int pos = path.lastIndexOf('/');
        if (pos != -1 && pos < path.length()) {
            return path.substring(pos + 1);
        }
        return null;
    }

    /**
     * The public scan folder under the external storage root; ensureDirectories creates it before
     * the private one.
     */
    public static String getExternalFolderPath() {
        return Environment.getExternalStorageDirectory().toString() + File.separator + ImageUtils2.dcimScanDir;
    }

    /**
     * Starts from the app data directory plus a separator and passes that, with hiddenScanDir and
     * tempImagePath, to appendTwoAndGetText.
     */
    public static String getPrivateFilePath(Context context, String tempImagePath) {
        return androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder().append(context.getDataDir().getAbsolutePath())
                .append(File.separator), ImageUtils2.hiddenScanDir, tempImagePath);
    }

    /**
     * Built the same way as getExternalFolderPath but with documentsScanDir; ensureDirectories
     * does not create this folder.
     */
    public static String getAlternateFolderPath() {
        return Environment.getExternalStorageDirectory().toString() + File.separator + ImageUtils2.documentsScanDir;
    }

    /**
     * Writes into path's own folder without ensuring any directory. _draft is appended first and
     * every _cropped is then removed, so /d/scan_cropped.jpg gives /d/scan.jpg_draft. A path with
     * no slash gives the name null_draft.
     */
    public static String saveDraftImage(Bitmap image, String path) {
        String folderPath = getParentPath(path);
        String newFileName = (getFileName(path) + "_draft").replace("_cropped", "");
        if (!saveImage(image, folderPath, newFileName, false)) {
            Log.w("FileUtil", "saveDraftImage : Failed to write image.");
            return null;
        }
        return androidx.compose.animation.b.appendTwoAndGetText(androidx.compose.remote.core.operations.a_2.newBuilder(folderPath), File.separator,
                newFileName);
    }

    /**
     * Aborts before any write if either scan folder cannot be ensured, yet the file goes to path's
     * own folder. The name drops _cropped and _modified, then gains _filter_none unless it already
     * holds it: /d/scan_cropped_modified.jpg gives /d/scan.jpg_filter_none, and an already
     * filtered name is reused, so that file is overwritten.
     */
    public static String saveFilterNoneImage(Context context, Bitmap image, String tempImagePath, String path) {
        String fileName;
        if (!ensureDirectories(context, tempImagePath)) {
            Log.w("FileUtil", "saveFilterNoneImage : Failed to make directory");
            return null;
        }
        long time = System.currentTimeMillis();
        androidx.room.coroutines.b.logInfoLongWithSuffix("saveFilterNoneImage : Start[", time, "]", "FileUtil");
        String folderPath = getParentPath(path);
        String fileName2 = getFileName(path);
        String fileName3 = "";
        if (fileName2 != null) {
            fileName3 = fileName2.replace("_cropped", "").replace("_modified", "");
        }
        if (!fileName3.contains("_filter_none")) {
            fileName = fileName3.concat("_filter_none");
        } else {
            fileName = fileName3;
        }
        if (!saveImage(image, folderPath, fileName, false)) {
            Log.w("FileUtil", "saveFilterNoneImage : Failed to write image to uri.");
            return null;
        }
        Log.i("FileUtil", "saveFilterNoneImage : End[" + (System.currentTimeMillis() - time) + "]");
        return androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder().append(folderPath), File.separator, fileName);
    }

    /**
     * Follows the same flow as saveFilterNoneImage, but only _cropped is removed and _modified is
     * the suffix. /d/scan_cropped.jpg gives /d/scan.jpg_modified, and a name already holding
     * _modified is reused.
     */
    public static String saveModifiedImage(Context context, Bitmap image, String tempImagePath, String path) {
        String fileName;
        if (!ensureDirectories(context, tempImagePath)) {
            Log.w("FileUtil", "saveModifiedImage : Failed to make directory");
            return null;
        }
        long time = System.currentTimeMillis();
        androidx.room.coroutines.b.logInfoLongWithSuffix("saveModifiedImage : Start[", time, "]", "FileUtil");
        String folderPath = getParentPath(path);
        String fileName2 = getFileName(path);
        String fileName3 = "";
        if (fileName2 != null) {
            fileName3 = fileName2.replace("_cropped", "");
        }
        if (!fileName3.contains("_modified")) {
            fileName = fileName3.concat("_modified");
        } else {
            fileName = fileName3;
        }
        if (!saveImage(image, folderPath, fileName, false)) {
            Log.w("FileUtil", "saveModifiedImage : Failed to write image to uri.");
            return null;
        }
        Log.i("FileUtil", "saveModifiedImage : End[" + (System.currentTimeMillis() - time) + "]");
        return androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder().append(folderPath), File.separator, fileName);
    }

    public static String saveOriginalImageToHiddenFolder(Context context, Bitmap image, String tempImagePath, String path) {
        String fileName;
        // The result of ensureDirectories is not checked here; if the folder is missing, the write
        // below fails and null is returned.
        ensureDirectories(context, tempImagePath);
        // After the split below, /d/scan.jpg gives .scan_temp_scan and /d/a.b.jpg gives
        // .scan_temp_a.b.
        String fileName2 = ".scan_temp_" + getFileName(path);
        if (fileName2 != null) {
            // strip the last extension
            fileName = fileName2.split("\\.(?=[^\\.]+$)")[0];
        } else {
            fileName = "";
        }
        if (!saveImage(image, getPrivateFilePath(context, tempImagePath), fileName, false)) {
            Log.w("FileUtil", "saveOriginalImageToHiddenFolder : Failed to write image to uri.");
            return null;
        }
        // Rebuilds the path the same way the write used it, so the result points at the file just
        // written.
        return androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder().append(getPrivateFilePath(context, tempImagePath)),
                File.separator, fileName);
    }

    /**
     * Joins folder and name with the separator and adds no extension, so the stored name is
     * exactly fileName.
     */
    public static boolean saveImage(Bitmap image, String folderPath, String fileName, boolean isHeif) {
        return writeImage(image,
                androidx.compose.remote.core.operations.a_2.newBuilder(folderPath).append(File.separator).append(fileName)
                        .toString(),
                isHeif);
    }

    /**
     * Both modes return false for a null bitmap or any write error, and both log start and end
     * times. HEIF deletes any existing file and creates a new one before writing; JPEG truncates
     * through FileOutputStream.
     */
    public static boolean writeImage(Bitmap image, String path, boolean isHeif) {
        if (isHeif) {
            long time = System.currentTimeMillis();
            androidx.room.coroutines.b.logInfoLongWithSuffix("writeHeifImage : Start[", time, "]", "FileUtil");
            if (image == null) {
                Log.w("FileUtil", "writeHeifImage : bitmap is null, return.");
                return false;
            }
            File newFile = new File(path);
            try {
                if (newFile.exists() && !newFile.delete()) {
                    Log.w("FileUtil", "writeHeifImage : failed to delete existing file.");
                    return false;
                }
                if (!newFile.createNewFile()) {
                    Log.w("FileUtil", "writeHeifImage : failed to create file.");
                    return false;
                }
            } catch (IOException e) {
                Log.w("FileUtil", "writeHeifImage : " + e.getMessage());
                return false;
            }
            // The writer takes one bitmap at quality 100. stop(0L) waits without a time limit for
            // the writer to finish, and try-with-resources closes the writer before the
            // descriptor.
            try (ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(newFile,
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
                 HeifWriter writer = new HeifWriter.Builder(parcelFileDescriptor.getFileDescriptor(), image.getWidth(),
                         image.getHeight(), HeifWriter.INPUT_MODE_BITMAP).setQuality(100).setMaxImages(1).build()) {
                writer.start();
                writer.addBitmap(image);
                writer.stop(0L);
            } catch (Exception e) {
                Log.w("FileUtil", "writeHeifImage : " + e.getMessage());
                return false;
            }
            long endTime = System.currentTimeMillis();
            androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.newLogBuilder(endTime, "writeHeifImage : End[", "] ["),
                    endTime - time, "]", "FileUtil");
            return true;
        }
        long time2 = System.currentTimeMillis();
        androidx.room.coroutines.b.logInfoLongWithSuffix("writeImage : Start[", time2, "]", "FileUtil");
        if (image == null) {
            Log.w("FileUtil", "writeImage : bitmap is null, return.");
            return false;
        }
        File newFile2 = new File(path);
        try (FileOutputStream fileOutputStream = new FileOutputStream(newFile2)) {
            // Only an IOException from opening, compressing or flushing turns into false.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            Log.w("FileUtil", "writeImage : " + e.getMessage());
            return false;
        }
        long time3 = System.currentTimeMillis();
        androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.newLogBuilder(time3, "writeImage : End[", "] ["),
                time3 - time2, "]", "FileUtil");
        return true;
    }
}
