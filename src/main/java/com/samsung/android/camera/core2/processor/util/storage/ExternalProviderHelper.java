package com.samsung.android.camera.core2.processor.util.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * <p>
 * Some external providers are used for updates in PostProcess.
 * This class provides helper methods for these providers.
 */
public class ExternalProviderHelper {
    private static final String TAG = "ExternalProviderHelper";

    private ExternalProviderHelper() {
        // do nothing
    }

    // BEGIN, Secure trash  {
    private static final String SEC_TRASH_URI_NAME = "content://sectrash/files";

    /**
     * Delete file if in trash only.
     *
     * @param context the context
     * @param uri     the uri
     */
    public static void deleteFileIfInTrash(@NonNull Context context, @Nullable Uri uri) {
        // A null uri does nothing: no query, no row delete and no file delete.
        if (uri != null) {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle queryBundle = new Bundle();
            queryBundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, PostProcessDBColumns.SEC_MEDIA_ID + "=?");
            // The last path segment of the media uri is the media id, matched against sec_media_id
            // in the secure trash.
            String mediaId = uri.getLastPathSegment();
            queryBundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{mediaId});
            String[] dbColumns = {
                    PostProcessDBColumns.ID,
                    PostProcessDBColumns.DATA
            };
            // Only the first matching trash row is handled. A null or empty cursor leaves both the
            // trash and the disk untouched.
            try (Cursor cursor = contentResolver.query(Uri.parse(SEC_TRASH_URI_NAME), dbColumns, queryBundle, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    long trashId = cursor.getLong(cursor.getColumnIndexOrThrow(PostProcessDBColumns.ID));
                    Path filePath = Paths.get(cursor.getString(cursor.getColumnIndexOrThrow(PostProcessDBColumns.DATA)));
                    Bundle trashQueryBundle = new Bundle();
                    // The trash row is deleted by its own _id, not by the media id. The delete
                    // result is only logged and never stops the file removal below.
                    trashQueryBundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, PostProcessDBColumns.ID + "=?");
                    trashQueryBundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{trashId + ""});
                    PLog.i(TAG, "deleteFileIfInTrash(uri : %s) : %s", uri, contentResolver.delete(Uri.parse(SEC_TRASH_URI_NAME), trashQueryBundle) > 0);
                    // The file on disk is removed after its trash row, and only if it still
                    // exists.
                    if (Files.exists(filePath)) {
                        FileUtils.deleteFiles(filePath);
                    }
                }
            }
        }
    }

    /**
     * Check the media id in the secure trash.
     *
     * @param context the contex
     * @param mediaId the media id
     * @return true, if is in trash
     */
    public static boolean isInTrash(@NonNull Context context, @NonNull String mediaId) {
        ContentResolver contentResolver = context.getContentResolver();
        Bundle queryBundle = new Bundle();
        queryBundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, PostProcessDBColumns.SEC_MEDIA_ID + "=?");
        queryBundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{mediaId});
        String[] dbColumns = {
                PostProcessDBColumns.ID
        };
        // Any matching row counts as in trash, and a null cursor counts as not in trash. Query
        // exceptions reach the caller.
        try (Cursor cursor = contentResolver.query(Uri.parse(SEC_TRASH_URI_NAME), dbColumns, queryBundle, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }
    // } END, Secure trash

    // BEGIN, Gallery Post Processing Provider {
    private static final String GALLERY_PROVIDER_URI_NAME = "content://com.sec.android.gallery3d.provider2";
    private static final String PROVIDER_NOTIFY_METHOD_NAME = "pppCompleted";
    private static final String BUNDLE_ITEM_MP_ID = "mediaId";
    private static final String BUNDLE_ITEM_SEC_MP_ID = "secMpId";
    private static final String BUNDLE_ITEM_TEMP_FILE_PATH = "tempFilePath";
    /**
     * The mediaId bundle entry is always sent as this 0. The item is identified only by secMpId.
     */
    private static final int NO_MP_ID = 0; // if there is no mediaplus id.

    /**
     * Notify Gallery provider that post processing is completed.
     *
     * @param context      the context
     * @param secMpId      the secMpId
     * @param tempFilePath the temp file path
     * @param extra        the extra
     */
    public static void notifyPppCompleted(@NonNull Context context, @NonNull String secMpId, @NonNull String tempFilePath, @NonNull String extra) {
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_ITEM_MP_ID, NO_MP_ID);
        // secMpId must be a decimal long, or Long.parseLong throws NumberFormatException to the
        // caller before the provider is called.
        bundle.putLong(BUNDLE_ITEM_SEC_MP_ID, Long.parseLong(secMpId));
        bundle.putString(BUNDLE_ITEM_TEMP_FILE_PATH, tempFilePath);
        context.getContentResolver().call(Uri.parse(GALLERY_PROVIDER_URI_NAME), PROVIDER_NOTIFY_METHOD_NAME, extra, bundle);
    }
    // } END, Gallery Post Processing Provider
}
