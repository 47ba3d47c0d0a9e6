/*
 * Static file helpers for the cropper: attach extended data to a file, copy, delete, move a file
 * into data storage through StorageManager, rename, save a bitmap as a JPEG and classify a path
 * string. copyToStorage combines the others: it picks a per-user or per-volume subtree under
 * PHOTO_EDITOR_PATH, uses getOrCreateDir to rebuild the source's parent directories there one
 * level at a time, then calls copyFile. Most helpers report failure through a log line and a false
 * or null result. renameFile is the exception and throws IOException instead.
 */
package com.sec.android.app.camera.cropper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.util.Log;

import com.google.common.io.Files;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FileUtil {
    /**
     * A missing file only logs an error and returns. The value is encoded with the platform
     * default charset, and an IOException from SemExtendedFormat is logged and swallowed, so
     * callers get no failure signal. A null value throws NullPointerException from getBytes.
     */
    public static void addFileData(int dataType, String path, String keyName, String value) {
        File file = new File(path);
        if (!file.exists()) {
            Log.e("FileUtil", "addData : file is not exist, return.");
            return;
        }
        try {
            SemExtendedFormat.addData(file, keyName, value.getBytes(Charset.defaultCharset()), dataType, 1);
        } catch (IOException e) {
            Log.w("FileUtil", "addData : can't add data, return.");
        }
    }

    /**
     * Logs the elapsed milliseconds of a successful copy. Any IOException from the Guava copy
     * becomes a false result.
     */
    public static boolean copyFile(File source, File target) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Files.copy(source, target);
            Log.d("FileUtil", "copy " + (System.currentTimeMillis() - currentTimeMillis));
            return true;
        } catch (IOException e) {
            Log.e("FileUtil", "copy failed. e=" + e.getMessage());
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // False both when the file is absent and when delete fails; the two cases cannot be told
        // apart.
        return file.exists() && file.delete();
    }

    public static boolean moveFileToData(Context context, String sourcePath, String targetPath) {
        try {
            // The catch also takes Error, so a missing or failing platform call is logged and
            // returns false instead of ending the process.
            return ((StorageManager) context.getApplicationContext().getSystemService(Context.STORAGE_SERVICE)).semMoveFileAtData(sourcePath, targetPath);
        } catch (Exception | Error e) {
            Log.e("FileUtil", "moveOnVold: failed " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns any existing entry with that name, even one that is not a directory. It uses mkdir,
     * not mkdirs, so the parent must already exist; otherwise creation fails and the result is
     * null.
     */
    public static File getOrCreateDir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists() && !dir.mkdir()) {
            return null;
        }
        return dir;
    }

    public static void renameFile(String sourcePath, String targetPath) throws IOException {
        File source = new File(sourcePath);
        File target = new File(targetPath);
        // The checks run in order: the same path, then an existing target, then the rename itself.
        // Each one throws IOException, so a caller never overwrites an existing file through this
        // method.
        if (source.equals(target)) {
            throw new IOException("File name is same : " + sourcePath);
        }
        if (target.exists()) {
            throw new IOException("A target already exist : " + target);
        }
        if (!source.renameTo(target)) {
            throw new IOException("File.renameTo() returns false" + target);
        }
    }

    public static String copyToStorage(String path) {
        File source = new File(path);
        File targetDir = new File(PhotoEditorPaths.PHOTO_EDITOR_PATH);
        // A missing base directory that cannot be created ends the copy with null before any path
        // parsing.
        if (!targetDir.exists() && !targetDir.mkdir()) {
            return null;
        }
        // Volume name taken from the "/storage/<volume>" prefix of the path
        String volumeName;
        if (path == null) {
            volumeName = null;
        } else {
            // Example: "/storage/emulated/0/DCIM/a.jpg" captures "emulated", giving
            // "external_primary". "/storage/ABCD-1234/x.jpg" gives "abcd-1234". A path outside
            // /storage gives "internal".
            Matcher matcher = Pattern.compile("(?i)^/storage/([^/]+)").matcher(path);
            if (!matcher.find()) {
                volumeName = "internal";
            } else {
                String volume = matcher.group(1);
                if (volume != null && volume.equals("emulated")) {
                    volumeName = "external_primary";
                } else if (volume != null) {
                    volumeName = volume.toLowerCase(Locale.US);
                } else {
                    volumeName = null;
                }
            }
        }
        // Defaults to emulated. An IllegalArgumentException, which Environment raises for a path
        // on no known storage volume, switches to the per-volume branch. Example: "/data/x.jpg"
        // then lands under secondary/internal.
        boolean emulated = true;
        if (volumeName != null) {
            try {
                emulated = Environment.isExternalStorageEmulated(new File(path));
            } catch (IllegalArgumentException e) {
                Log.e("FileUtil", "isInternalStorageEmulated: failed. e=" + e.getMessage());
                emulated = false;
            }
        }
        if (!emulated) {
            targetDir = getOrCreateDir(getOrCreateDir(targetDir, "secondary"), volumeName);
        } else {
            // Emulated storage is split by the current user id, so each user's copies stay apart.
            targetDir = getOrCreateDir(targetDir, "" + UserHandle.semGetMyUserId());
        }
        if (source.getParent() != null) {
            // Leading and doubled slashes give empty segments, which are skipped. Example: parent
            // "/storage/emulated/0/DCIM" creates storage, emulated, 0 and DCIM in turn under the
            // chosen subtree. The null check stops at the first failed level.
            for (String part : source.getParent().split("/")) {
                if (!part.equals("")) {
                    if (targetDir == null) {
                        return null;
                    }
                    targetDir = getOrCreateDir(targetDir, part);
                }
            }
        }
        if (targetDir != null) {
            File target = new File(targetDir, source.getName());
            if (target.exists()) {
                // On a name clash, the current milliseconds are put in front of the name, as in
                // "1700000000000_a.jpg". The new name is not checked again before the copy.
                target = new File(targetDir, System.currentTimeMillis() + "_" + source.getName());
            }
            if (copyFile(source, target)) {
                return target.getAbsolutePath();
            }
            return null;
        }
        return null;
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        Log.i("FileUtil", "writeImage : Start[" + currentTimeMillis + "]");
        // The directory and name are joined with the platform separator. A missing directory makes
        // FileOutputStream fail, which leads to false.
        String filePath = dir + File.separator + fileName;
        File file = new File(filePath);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // JPEG at quality 100. try-with-resources closes the stream on both the success and
            // the failure path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            Log.w("FileUtil", "writeImage : " + e.getMessage());
            return false;
        }
        long endTimeMillis = System.currentTimeMillis();
        Log.i("FileUtil", "writeImage : End[" + endTimeMillis + "] [" + (endTimeMillis - currentTimeMillis) + "]");
        return true;
    }

    /**
     * CONTENT and FILE by the uri scheme, INTERNAL_CACHE for a path in the app's cache directory,
     * ABSOLUTE for any other path.
     */
    public static CropConstants.PathType getPathType(Context context, String path) {
        // These are plain prefix tests without "://". A relative path such as "file.jpg" therefore
        // counts as FILE, and a null path throws NullPointerException.
        if (path.startsWith("content")) {
            return CropConstants.PathType.CONTENT;
        }
        if (path.startsWith("file")) {
            return CropConstants.PathType.FILE;
        }
        File cacheDir = context.getCacheDir();
        // The cache test is a prefix test too, so it runs only after the two scheme tests. A path
        // equal to the cache directory or below it is INTERNAL_CACHE.
        if (cacheDir != null && path.startsWith(cacheDir.getAbsolutePath())) {
            return CropConstants.PathType.INTERNAL_CACHE;
        }
        return CropConstants.PathType.ABSOLUTE;
    }
}
