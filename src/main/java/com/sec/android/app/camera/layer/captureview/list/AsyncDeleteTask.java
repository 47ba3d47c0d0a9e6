/*
 * Moves recent media items into a trash table on a background thread. insertDbToSecTrashAsync
 * hands the list to one worker, which handles each item with insertDbToSecTrash. Each item is
 * first flagged as trashed through its SecMp URI. Items whose id is 0 get their file copied into
 * app storage before the trash row is written, and the flag is reverted if that copy fails.
 */
package com.sec.android.app.camera.layer.captureview.list;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.app.camera.cropper.util.FileUtil;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.MediaConstants;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import storage.DevicePathPrefixMapper;

public class AsyncDeleteTask {
    private static final String TAG = "AsyncDeleteTask";
    /**
     * 31 × 24 × 3,600,000 = 2,678,400,000 ms; the L makes the product long, since 744 × 3,600,000
     * exceeds the int maximum of 2,147,483,647.
     */
    private static final long EXPIRED_DATE_OFFSET_IN_MILLIS = 31 * 24 * 3600000L; // 31 days

    private final CameraContext mCameraContext;
    /**
     * Single-thread executor, so submitted batches run one at a time in submission order.
     */
    private ExecutorService executorService;
    /**
     * Each device media path prefix with the external storage path in front, built once when the
     * class loads.
     */
    private static final List<String> DEVICE_MEDIA_PATHLIST = DevicePathPrefixMapper.MEDIA_PATHS.stream().map(
            path -> prependExternalStoragePath(path)).collect(Collectors.toList());
    public AsyncDeleteTask(CameraContext mCameraContext) {
        executorService = Executors.newSingleThreadExecutor();
        this.mCameraContext = mCameraContext;
    }

    /**
     * Creates missing parent directories, then copies in 1 KB chunks. An IOException is only
     * logged, so callers must verify the target themselves, as insertDbToSecTrash does by
     * comparing lengths.
     */
    private void copyFile(File originFile, File targetFile) {
        try {
            if (targetFile.getParentFile() != null) {
                makeDirectoryRecursive(targetFile.getParentFile());
            }

            try (
                InputStream is = new FileInputStream(originFile);
                OutputStream os = new FileOutputStream(targetFile)
            ) {
                byte[] buffer = new byte[1024];
                int lengthRead;

                while ((lengthRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, lengthRead);
                }

                Log.v(TAG, "copyFile. copy file success. filePath : " + targetFile.getPath());
            }
        } catch (IOException e) {
            Log.w(TAG, "copyFile. copy file failed. filePath : " + targetFile.getPath() + ", message : " + e.getMessage());
        }
    }

    /**
     * Returns the inserted trash row's Uri, or null when the item can't be reloaded or its file
     * copy fails.
     */
    private Uri insertDbToSecTrash(Context context, ContentResolver resolver, RecentMedia recentMedia) {
        // With an id of 0 the item is reloaded by its SecMp id, which may yield null.
        if (recentMedia.getSourceInfo().getId() == 0) {
            recentMedia = mCameraContext.getMediaItemLoader().loadItem(recentMedia.getSourceInfo().getSecMpId());
        }

        if (recentMedia == null) {
            Log.e(TAG, "insertDbToSecTrash : recentMedia is null ");
            return null;
        }

        ContentValues contentValues = new ContentValues();
        long currentTimeMillis = System.currentTimeMillis();
        String originPath = recentMedia.getSourceInfo().getFilePath();
        File file = new File(originPath);
        String name = file.getName();
        String sourcePath = originPath;
        // Read from the possibly reloaded item, so the copy branch runs only if its id is still 0.
        boolean dbDeletionInConditions = recentMedia.getSourceInfo().getId() == 0;

        ContentValues dbDeletionValues = new ContentValues();
        // Set before any copy or insert; the copy-failure branch below sets it back to 0.
        dbDeletionValues.put("is_trashed", 1);
        context.getContentResolver().update(recentMedia.getSourceInfo().getSecMpUri(), dbDeletionValues,
                new Bundle());

        if (dbDeletionInConditions) {
            // The copy under the app's external files directory becomes the trash row's
            // source_path.
            sourcePath = mCameraContext.getContext().getExternalFilesDir("").getPath() + File.separator + name;
            File copiedFile = new File(sourcePath);
            copyFile(file, copiedFile);

            // Example: a 4,096-byte source with a 3,072-byte copy reverts is_trashed to 0 and
            // returns null without a trash row.
            if (!copiedFile.exists() || copiedFile.length() != file.length()) {
                Log.e(TAG, "insertDbToSecTrash : copy of source file is not available");
                dbDeletionValues.put("is_trashed", 0);
                context.getContentResolver().update(recentMedia.getSourceInfo().getSecMpUri(), dbDeletionValues,
                        new Bundle());
                return null;
            }

            String widgetSavingPath = WidgetInfoUpdater.getCurrentWidgetImageSavingDirectory();

            if (TextUtils.isEmpty(widgetSavingPath)) {
                widgetSavingPath = StorageUtils.getExternalStoragePath() + "/DCIM/Camera";
            }

            // Points into the widget saving directory, or DCIM/Camera when that is empty, with
            // "_temp" removed: IMG_1_temp.jpg becomes <dir>/IMG_1.jpg.
            originPath = new StringBuilder().append(widgetSavingPath).append("/").append(file.getName()
                    .replace("_temp", "")).toString();
            contentValues.put("source_path", sourcePath);
        }

        contentValues.put("sec_media_id", recentMedia.getSourceInfo().getSecMpId());
        contentValues.put("original_path", originPath);
        contentValues.put("user_id", 0);
        contentValues.put("is_cloud", 1);
        contentValues.put("parent", 0);
        contentValues.put("volume_name", MediaStore.VOLUME_EXTERNAL_PRIMARY);
        contentValues.put("_size", recentMedia.getSourceInfo().getFileSize());
        contentValues.put("mime_type", recentMedia.getSourceInfo().getMimeType());
        // 3 and 1 match MediaStore's video and image media types.
        contentValues.put("media_type", recentMedia.getFileType().isVideo() ? 3 : 1);
        contentValues.put("date_expires", currentTimeMillis + EXPIRED_DATE_OFFSET_IN_MILLIS);
        contentValues.put("date_deleted", currentTimeMillis);
        contentValues.put("title", FileUtil.getFileNameWithoutExtension(name));
        contentValues.put("_display_name", name);
        contentValues.put("orientation", recentMedia.getResourceInfo().getOrientation());

        // Copied items go to the migration URI, others to the direct URI.
        if (dbDeletionInConditions) {
            return resolver.insert(MediaConstants.DB_SEC_TRASH_MIGRATION_URI, contentValues);
        } else {
            return resolver.insert(MediaConstants.DB_SEC_TRASH_DIRECT_URI, contentValues);
        }
    }

    private static final int DB_INSERTION_BATCH_SIZE = 50;

    /**
     * Visits every item once in consecutive chunks of 50; with 120 items the chunks are 0–49,
     * 50–99 and 100–119.
     */
    private void insertBatchToSecTrash(List<RecentMedia> recentMedia, Context context) {
        int offset = 0;

        while (offset < recentMedia.size()) {
            for (int i = offset; i < Math.min(recentMedia.size(), offset + DB_INSERTION_BATCH_SIZE); i++) {
                insertDbToSecTrash(context, context.getContentResolver(), recentMedia.get(i));
            }
            offset += DB_INSERTION_BATCH_SIZE;
        }
    }

    private static String prependExternalStoragePath(String path) {
        return buildExternalStoragePath(path);
    }

    /**
     * The two parts are joined with no separator added.
     */
    private static String buildExternalStoragePath(String path) {
        String externalStoragePath = StorageUtils.getExternalStoragePath();

        return externalStoragePath + path;

    }

    /**
     * Creates missing ancestors outermost first by recursing to the parent before mkdir; recursion
     * stops when getParent is null or empty.
     */
    private void makeDirectoryRecursive(File directory) {
        String parentDir = directory.getParent();

        if (TextUtils.isEmpty(parentDir)) {
            return;
        }

        File parent = new File(parentDir);

        if (!parent.exists()) {
            makeDirectoryRecursive(parent);
        }

        if (!directory.exists()) {
            directory.mkdir();
        }
    }

    /**
     * Returns at once; the list is read later on the worker thread, so it must stay unchanged
     * until the Future completes. Task exceptions surface from Future.get as ExecutionException.
     */
    public Future<?> insertDbToSecTrashAsync(Context context, List<RecentMedia> recentMedia) {
        return executorService.submit(()-> insertBatchToSecTrash(recentMedia, context));
    }
}
