/*
 * Path and file helpers for document scans. They split slash-separated path strings, build a
 * public scan folder under external storage and a hidden per-suffix folder under the app data
 * directory, and write bitmaps to disk as JPEG. The save methods derive a file name from a source
 * path by removing and appending suffixes such as _cropped, _modified, _filter_none and _draft.
 * They then pass a directory and a name to saveImage, which hands the joined path to writeImage.
 * Each save method returns the full written path on success and null on failure, logging rather
 * than throwing; saveFilterNoneImage and saveModifiedImage first require makeDirectories to
 * succeed.
 */
package app.scan2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.google.common.io.Files;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import logging.DebugLogger;

public abstract class FileUtil {
    /**
     * Attaches an extended-format entry keyed Document_Scan_Info whose payload is that same text,
     * encoded in the platform default charset. A missing file is logged and skipped. An
     * IOException from the write is logged as a warning and not propagated.
     */
    public static void addScanInfo(String path) {
        if (!new File(path).exists()) {
            Log.e("FileUtil", "addData : file is not exist, return.");
            return;
        }
        try {
            SemExtendedFormat.addData(new File(path), "Document_Scan_Info", "Document_Scan_Info".getBytes(Charset.defaultCharset()), 2960, 1);
        } catch (IOException unused) {
            Log.w("FileUtil", "addData : can't add data, return.");
        }
    }

    /**
     * Logs the elapsed milliseconds on success and returns false instead of throwing when the copy
     * raises an IOException, so callers must check the result.
     */
    public static boolean copyFile(String sourcePath, String destPath) {
        File source = new File(sourcePath);
        File dest = new File(destPath);
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Files.copy(source, dest);
            Log.d("FileUtil", "copy " + (System.currentTimeMillis() - currentTimeMillis));
            return true;
        } catch (IOException e) {
            Log.e("FileUtil", "copy failed. e=" + e.getMessage());
            return false;
        }
    }

    public static String getFileName(String path) {
        // "/a/b.jpg" gives "b.jpg", "/a/" gives "", and a path with no slash gives null.
        int lastIndexOf = path.lastIndexOf('/');
        if (lastIndexOf == -1 || lastIndexOf >= path.length()) {
            return null;
        }
        return path.substring(lastIndexOf + 1);
    }

    public static String getHiddenDirectory(Context context, String suffix) {
        // Example: with suffix _1 the result is <dataDir>/Document scans/.hidden_1. The suffix is
        // appended directly, so it must carry any prefix it needs.
        StringBuilder append = new StringBuilder().append(context.getDataDir().getAbsolutePath());
        String separator = File.separator;
        return append.append(separator).append("Document scans").append("/.hidden").append(suffix).toString();
    }

    /**
     * Returns everything before the last slash. For example, /a/b.jpg gives /a, /b.jpg gives an
     * empty string, and a path with no slash gives null.
     */
    public static String getParentPath(String path) {
        int lastIndexOf = path.lastIndexOf('/');
        if (lastIndexOf == -1 || lastIndexOf >= path.length()) {
            return null;
        }
        return path.substring(0, lastIndexOf);
    }

    /**
     * The public scan folder sits under the external storage root, unlike the app-data folder from
     * getHiddenDirectory; makeDirectories creates this one first.
     */
    public static String getScanDirectory() {
        return androidx.compose.ui.text.input.a_2.appendTwoAndGetText(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()), File.separator, "DCIM/Document scans");
    }

    /**
     * Deletes depth-first because File.delete removes a directory only when it is empty. A path
     * that does not exist counts as success. The walk stops at the first child that cannot be
     * removed and returns false; anything already deleted stays gone and the rest remains.
     */
    public static boolean deleteRecursively(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        // listFiles gives null for a plain file or an unreadable directory, in which case the loop
        // is skipped and only the path itself is deleted.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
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

    public static boolean makeDirectories(Context context, String hiddenSuffix) {
        // The && short-circuits, so the hidden folder is not attempted when the public scan folder
        // cannot be made.
        return ImageUtils.makeDirectory(getScanDirectory()) && ImageUtils.makeDirectory(getHiddenDirectory(context, hiddenSuffix));
    }

    public static String saveDraftImage(Bitmap bitmap, String path) {
        String parentPath = getParentPath(path);
        // Appends _draft after the whole name, extension included, then drops every _cropped. For
        // example, /x/a_cropped.jpg yields a.jpg_draft in /x.
        String draftName = (getFileName(path) + "_draft").replace("_cropped", "");
        if (saveImage(bitmap, parentPath, draftName)) {
            // This method does not call makeDirectories, so the source's parent folder must
            // already exist for the write to succeed.
            return androidx.compose.ui.text.input.a_2.appendTwoAndGetText(androidx.compose.foundation.text.a_2.newBuilder(parentPath), File.separator, draftName);
        }
        Log.w("FileUtil", "saveDraftImage : Failed to write image.");
        return null;
    }

    public static String saveFilterNoneImage(Context context, String hiddenSuffix, Bitmap bitmap, String sourcePath) {
        if (!makeDirectories(context, hiddenSuffix)) {
            Log.w("FileUtil", "saveFilterNoneImage : Failed to make directory");
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        RequestHelper.logLongValue("saveFilterNoneImage : Start[", currentTimeMillis, "]", "FileUtil");
        // The output goes next to the source file, not into the hidden folder, even though both
        // folders were just created.
        String parentPath = getParentPath(sourcePath);
        String baseName = getFileName(sourcePath);
        String fileName = "";
        // When sourcePath has no slash the name stays empty, so the suffix alone becomes the file
        // name.
        if (baseName != null) {
            // Stripping both markers first keeps names from piling up. For example,
            // a_cropped_modified.jpg becomes a.jpg and then a.jpg_filter_none.
            fileName = baseName.replace("_cropped", "").replace("_modified", "");
        }
        // The contains check keeps repeated calls from stacking suffixes. A name that already ends
        // in _filter_none is reused, so the new image replaces the earlier file.
        if (!fileName.contains("_filter_none")) {
            fileName = fileName.concat("_filter_none");
        }
        if (saveImage(bitmap, parentPath, fileName)) {
            Log.i("FileUtil", "saveFilterNoneImage : End[" + (System.currentTimeMillis() - currentTimeMillis) + "]");
            return androidx.compose.ui.text.input.a_2.appendTwoAndGetText(new StringBuilder().append(parentPath), File.separator, fileName);
        }
        Log.w("FileUtil", "saveFilterNoneImage : Failed to write image to uri.");
        return null;
    }

    public static String saveModifiedImage(Context context, String hiddenSuffix, Bitmap bitmap, String sourcePath) {
        if (!makeDirectories(context, hiddenSuffix)) {
            Log.w("FileUtil", "saveModifiedImage : Failed to make directory");
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        RequestHelper.logLongValue("saveModifiedImage : Start[", currentTimeMillis, "]", "FileUtil");
        String parentPath = getParentPath(sourcePath);
        String baseName = getFileName(sourcePath);
        String fileName = "";
        if (baseName != null) {
            // Only _cropped is removed, so a_cropped.jpg becomes a.jpg_modified. A name that
            // already holds _modified keeps it, and the write replaces the earlier modified file.
            fileName = baseName.replace("_cropped", "");
        }
        if (!fileName.contains("_modified")) {
            fileName = fileName.concat("_modified");
        }
        if (saveImage(bitmap, parentPath, fileName)) {
            Log.i("FileUtil", "saveModifiedImage : End[" + (System.currentTimeMillis() - currentTimeMillis) + "]");
            return androidx.compose.ui.text.input.a_2.appendTwoAndGetText(new StringBuilder().append(parentPath), File.separator, fileName);
        }
        Log.w("FileUtil", "saveModifiedImage : Failed to write image to uri.");
        return null;
    }

    public static String saveOriginalImageToHiddenFolder(Context context, String hiddenSuffix, Bitmap bitmap, String sourcePath) {
        // The result of makeDirectories is not checked here; a missing hidden folder surfaces
        // later as a write failure inside writeImage.
        makeDirectories(context, hiddenSuffix);
        // The name is built by concatenation, so tempName is never null and the split branch below
        // is the one that runs.
        String tempName = ".scan_temp_" + getFileName(sourcePath);
        // Strip the file extension
        String baseName = (tempName != null ? tempName.split("\\.(?=[^\\.]+$)") : new String[]{""})[0];
        if (saveImage(bitmap, getHiddenDirectory(context, hiddenSuffix), baseName)) {
            // The folder path is rebuilt with the same arguments, giving the same string that was
            // passed to saveImage.
            return androidx.compose.ui.text.input.a_2.appendTwoAndGetText(new StringBuilder().append(getHiddenDirectory(context, hiddenSuffix)), File.separator, baseName);
        }
        Log.w("FileUtil", "saveOriginalImageToHiddenFolder : Failed to write image to uri.");
        return null;
    }

    public static boolean saveImage(Bitmap bitmap, String directory, String name) {
        // Joins directory, separator and name without normalizing, so a directory ending in a
        // slash yields a doubled separator.
        return writeImage(bitmap, androidx.compose.foundation.text.a_2.newBuilder(directory).append(File.separator).append(name).toString());
    }

    /**
     * Writes JPEG at quality 100 to exactly this path, creating or truncating the file. It returns
     * false for a null bitmap or for any IOException, including a missing parent directory, which
     * FileOutputStream reports as FileNotFoundException.
     */
    public static boolean writeImage(Bitmap bitmap, String path) {
        long currentTimeMillis = System.currentTimeMillis();
        RequestHelper.logLongValue("writeImage : Start[", currentTimeMillis, "]", "FileUtil");
        if (bitmap == null) {
            Log.w("FileUtil", "writeImage : bitmap is null, return.");
            return false;
        }
        File file = new File(path);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                long currentTimeMillis2 = System.currentTimeMillis();
                DebugLogger.log(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis2, "writeImage : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "FileUtil");
                return true;
            } catch (Throwable th) {
                try {
                    fileOutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (IOException e) {
            Log.w("FileUtil", "writeImage : " + e.getMessage());
            return false;
        }
    }
}
