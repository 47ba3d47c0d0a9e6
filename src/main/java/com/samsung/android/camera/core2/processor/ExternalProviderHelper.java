/*
 * Looks up and clears entries in the trash content provider by media id, and notifies an external
 * content provider that the step named by notifyPppCompleted has finished for a secure media id.
 * Both trash methods select rows with sec_media_id=? and pass the id as a bound argument.
 * deleteFileIfInTrash then removes the matching provider row by its _ID before it deletes the file
 * at that row's stored path. All methods are static and work through the given Context's
 * ContentResolver.
 */
package com.samsung.android.camera.core2.processor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ExternalProviderHelper {
    private static final String TAG = "ExternalProviderHelper";
    private static final String GALLERY_PROVIDER_URI_NAME = "content://com.sec.android.gallery3d.provider2";
    private static final String PROVIDER_NOTIFY_METHOD_NAME = "pppCompleted";
    private static final String BUNDLE_ITEM_MP_ID = "mediaId";
    private static final String BUNDLE_ITEM_SEC_MP_ID = "secMpId";
    private static final String BUNDLE_ITEM_TEMP_FILE_PATH = "tempFilePath";

    private static final int NO_MP_ID = 0;

    private static final String SEC_TRASH_URI_NAME = "content://sectrash/files";

    // A private constructor prevents any instantiation.
    private ExternalProviderHelper() {
    }

    /**
     * Does nothing when the uri is null. The uri's last path segment is used as the media id, so a
     * uri ending in /42 searches the trash for sec_media_id = 42. Only the first matching row is
     * handled.
     */
    public static void deleteFileIfInTrash(Context context, Uri mediaProviderUri) {
        if (mediaProviderUri != null) {
            ContentResolver contentResolver = context.getContentResolver();

            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "sec_media_id=?");
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    new String[]{mediaProviderUri.getLastPathSegment()});

            // check if sec_trash db has this mpID.
            try (Cursor cursor = contentResolver.query(
                    Uri.parse(SEC_TRASH_URI_NAME),
                    new String[]{MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA},
                    queryArgs,
                    null)) {
                // A null cursor or an empty result means the item is not in the trash, so nothing
                // is deleted. try-with-resources closes the cursor on every path.
                if (cursor != null && cursor.moveToFirst()) {
                    // get file path and remove sec trash db entry
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    Path trashPath = Paths.get(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
                    Bundle deleteArgs = new Bundle();
                    deleteArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, MediaStore.Files.FileColumns._ID
                            + "=?");
                    deleteArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                            new String[]{String.valueOf(id)});
                    // The delete removes just the row found above, by its _ID. Its result is only
                    // logged, so a failed delete still leads to the file removal below, which runs
                    // only if the path exists.
                    boolean result = contentResolver.delete(
                            Uri.parse(SEC_TRASH_URI_NAME),
                            deleteArgs) > 0;
                    PLog.i(TAG, "deleteFileIfInTrash(uri : %s) : %s", mediaProviderUri, result);

                    if (Files.exists(trashPath)) {
                        FileUtils.deleteFiles(trashPath);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the trash provider has at least one row for mediaId. A null cursor or zero
     * rows gives false. The null projection asks for all columns, but only the row count is read.
     */
    public static boolean isInTrash(Context context, String mediaId) {
        ContentResolver contentResolver = context.getContentResolver();
        boolean isInTrash = false;
        Bundle queryArgs = new Bundle();
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "sec_media_id=?");
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{mediaId});
        // check if sec_trash db has this mpID.
        try (Cursor cursor = contentResolver.query(
                Uri.parse(SEC_TRASH_URI_NAME),
                null,
                queryArgs,
                null)) {
            if (cursor != null && cursor.getCount() > 0) {
                isInTrash = true;
            }
        }
        return isInTrash;
    }

    /**
     * Passes callPackage as the string argument of ContentResolver.call and puts the ids and path
     * in the extras. secMpId must be decimal text: Long.parseLong throws NumberFormatException
     * before any call is made, and "123" is sent as 123L.
     */
    public static void notifyPppCompleted(Context context, String secMpId, String tempFilePath, String callPackage) {
        Bundle bundle = new Bundle();
        // Only the secure media id is passed; the media id is left empty.
        bundle.putLong(BUNDLE_ITEM_MP_ID, NO_MP_ID);
        bundle.putLong(BUNDLE_ITEM_SEC_MP_ID, Long.parseLong(secMpId));
        bundle.putString(BUNDLE_ITEM_TEMP_FILE_PATH, tempFilePath);

        ContentResolver resolver = context.getContentResolver();
        resolver.call(Uri.parse(GALLERY_PROVIDER_URI_NAME),
                PROVIDER_NOTIFY_METHOD_NAME, callPackage, bundle);
    }
}
