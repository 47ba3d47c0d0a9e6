package com.samsung.android.camera.core2.processor.util.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.util.DBLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExifUtils;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SDCardStorageVolManager;
import com.samsung.android.camera.core2.util.SemWrapper;

import java.io.File;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * <p>
 * Helper class for the media DB operations used by post processing.
 * It logs operations that take longer than expected.
 */
public class PostProcessDBHelper {
    private static final String TAG = "PostProcessDBHelper";
    private static final String QUERY_ARG_LEGACY_VIEW = "android:query-arg-legacy-view";
    public static final Uri SEC_MEDIA_PROVIDER_URI = Uri.parse("content://secmedia/media");

    /**
     * Only a logging threshold: inserts at or above it are logged with their elapsed time and are
     * not aborted.
     */
    private static final long INSERT_TO_DB_TIME_MILLIS = 500;
    /**
     * Upper bound that scanFile waits for the scanner callback before throwing.
     */
    private static final long SCAN_FILE_TIME_SECONDS = 5;
    /**
     * Only a warning threshold. A slow trash check still returns its result.
     */
    private static final long DB_OPERATION_TIME_MILLIS = 30;

    /**
     * Insert to DB uri.
     *
     * @param context       the context
     * @param contentUri    the content uri
     * @param contentValues the content values
     * @return the uri
     */
    public static Uri insertToDB(@NonNull Context context, @NonNull Uri contentUri, @NonNull ContentValues contentValues) {
        // elapsedRealtime measures the duration; currentTimeMillis is used only for the log text.
        long startTime = SystemClock.elapsedRealtime();
        Uri insertedUri = null;
        DBLog.i(TAG, DBLog.QueryType.INSERT, contentUri, " Start: " + System.currentTimeMillis());
        // Exceptions are swallowed, so every failure is reported as a null uri.
        try {
            insertedUri = context.getContentResolver().insert(contentUri, contentValues);
            if (insertedUri == null) {
                PLog.i(TAG, "insertToDB is failed : result uri is null");
            }
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("insertToDB is failed : ", e, TAG);
        }

        long elapsedTime = SystemClock.elapsedRealtime() - startTime;
        if (elapsedTime >= INSERT_TO_DB_TIME_MILLIS) {
            DBLog.i(TAG, DBLog.QueryType.INSERT, insertedUri, " End: " + System.currentTimeMillis() + ", time over 500ms : " + elapsedTime + "ms");
        } else {
            DBLog.i(TAG, DBLog.QueryType.INSERT, insertedUri, " End: " + System.currentTimeMillis());
        }
        return insertedUri;
    }

    /**
     * Invalidate secmp DB item
     *
     * @param context the context
     * @param uri     The sec media provider
     * @return true, if update to sec mp DB
     */
    public static boolean invalidateSecMp(@NonNull Context context, @Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        // Both columns go to 0 in one update. The result is true only when at least one row
        // changed.
        contentValues.put(PostProcessDBColumns.MEDIA_TYPE, 0);
        contentValues.put(PostProcessDBColumns.SEF_FILE_TYPE, 0);
        boolean result = updateToSecMpDB(context, uri, contentValues);
        PLog.i(TAG, "invalidateSecMp(uri : %s) : %s", uri, result);
        return result;
    }

    /**
     * Update uri to sec media provider content values
     *
     * @param context the context
     * @param uri     The sec media provider
     * @param values  the values
     * @return true, if update to sec mp DB
     */
    public static boolean updateToSecMpDB(@NonNull Context context, @Nullable Uri uri, @NonNull ContentValues values) {
        if (uri == null) {
            return false;
        }
        DBLog.i(TAG, DBLog.QueryType.UPDATE, uri, " Start: " + System.currentTimeMillis());
        int result = 0;
        try {
            Bundle bundle = new Bundle();
            // Trashed rows are included so that an item already moved to trash is still updated.
            bundle.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE);
            result = context.getContentResolver().update(uri, values, bundle);
            // A count below 1 means no row matched the uri, and false is returned.
            if (result < 1) {
                PLog.e(TAG, "updateToSecMpDB is failed : can't update DB, uri %s, ret %d", uri, result);
            }
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("updateToSecMpDB is failed : ", e, TAG);
        }
        // getAsInteger yields null when the values carry no SEF type, and the log shows null.
        DBLog.i(TAG, DBLog.QueryType.UPDATE, uri, " End: " + System.currentTimeMillis() + " SEF: " + values.getAsInteger(PostProcessDBColumns.SEF_FILE_TYPE) + " Count: " + result);
        return result > 0;
    }

    /**
     * Check whether file is deleted completely or not
     *
     * @param context the context
     * @param uri     the uri
     * @return true : deleted completely, false : file is is trashed or not existed. is failed.
     */
    public static boolean isDeletedCompletely(@NonNull Context context, @Nullable Uri uri) {
        if (uri == null) {
            PLog.v(TAG, "isDeletedCompletely - getSecMpUriFromSequenceId is failed");
            return false;
        }

        // Throws NullPointerException, not caught here, when the uri has no path segment.
        String mediaId = Objects.requireNonNull(uri.getLastPathSegment());

        // Only items trashed in SecMp go on to the secure trash check. An item trashed in SecMp
        // but absent from the secure trash counts as deleted completely.
        if (!checkIsTrashedInSecMpUri(context, uri)) {
            PLog.v(TAG, "isDeletedCompletely - is not trashed in SecMp(" + mediaId + ")");
            return false;
        }

        // A failed trash lookup returns false, so the item is never reported deleted on error.
        try {
            boolean inTrash = ExternalProviderHelper.isInTrash(context, mediaId);
            PLog.i(TAG, "isDeletedCompletely - (" + mediaId + ") is deleted completely = " + !inTrash);
            return !inTrash;
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("isDeletedCompletely - isInTrash is failed : ", e, TAG);
        }

        return false;
    }

    /**
     * Check whether is in secmp trash DB or not
     *
     * @param context the context
     * @param uri     the uri
     * @return true, if is trashed
     */
    private static boolean checkIsTrashedInSecMpUri(@NonNull Context context, @NonNull Uri uri) {
        Bundle bundle = new Bundle();
        // MediaStore excludes trashed rows by default. This query looks only for trashed ones, so
        // it must include them.
        bundle.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE);
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, PostProcessDBColumns.IS_TRASHED + "= ?");
        bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{"1"});
        long startTime = SystemClock.elapsedRealtime();
        try (Cursor c = query(context, uri, new String[]{PostProcessDBColumns.IS_TRASHED}, bundle)) {
            // Exactly one row with is_trashed = 1 means trashed. Zero or more rows, or a null
            // cursor, return false.
            if (c != null && c.getCount() == 1) {
                return true;
            }
        } finally {
            // Runs in finally, so a slow query is reported even when it throws.
            long elapsedTime = SystemClock.elapsedRealtime() - startTime;
            if (elapsedTime >= DB_OPERATION_TIME_MILLIS) {
                CLog.w(TAG, "isTrashed : time over " + DB_OPERATION_TIME_MILLIS + "ms  : " + elapsedTime + "ms");
            }
        }

        return false;
    }

    /**
     * Gets the is favorite from db.
     *
     * @param context the context
     * @param uri     the sec-media content uri
     * @return the is favorite from db
     */
    public static int getIsFavoriteFromDB(@NonNull Context context, @NonNull Uri uri) {
        try (Cursor cursor = query(context, uri, new String[]{PostProcessDBColumns.IS_FAVORITE}, new Bundle())) {
            // A missing row returns 0, the not-favorite value.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(PostProcessDBColumns.IS_FAVORITE));
            }
        }
        return 0;
    }

    /**
     * Puts the is favorite value from db into the content values.
     *
     * @param context       the context
     * @param uri           the uri
     * @param contentValues the content values
     */
    public static void putContentFavoriteValueFromSecMp(@NonNull Context context, @NonNull Uri uri, @NonNull ContentValues contentValues) {
        int isFavorite = getIsFavoriteFromDB(context, uri);
        contentValues.put(PostProcessDBColumns.IS_FAVORITE, isFavorite);
    }

    /**
     * Gets the data of a single column from the uri.
     *
     * @param context the content
     * @param uri     the uri
     * @param column  the col name from sec-mp column
     * @param typeT   the return type
     * @return the t
     */
    @Nullable
    public static <T> T getSingleColumnDataFromUri(@NonNull Context context, @NonNull Uri uri, @NonNull String column, @NonNull Class<T> typeT) {
        T result = null;
        try (Cursor cursor = query(context, uri, new String[]{column}, new Bundle())) {
            if (cursor != null && cursor.moveToFirst()) {
                // INTEGER columns are read as Integer and FLOAT as Double, so typeT must match:
                // Integer rather than Long, and Double rather than Float. A mismatch throws
                // ClassCastException, which is caught and yields null. NULL fields also yield
                // null.
                switch (cursor.getType(0)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        result = typeT.cast(cursor.getInt(0));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        result = typeT.cast(cursor.getDouble(0));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        result = typeT.cast(cursor.getString(0));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        result = typeT.cast(cursor.getBlob(0));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("getSingleColumnData is failed : ", e, TAG);
        }
        return result;
    }

    /**
     * Intended scan operations.
     *
     * @param context the context
     * @param file    the file
     * @return the uri
     */
    @Nullable
    public static Uri scanFile(@NonNull Context context, @NonNull File file) {
        Uri result;
        PLog.i(TAG, "scanFile E");
        // A latch of one is released by the scan listener, which stores the scanned uri before
        // counting down.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Uri> uri = new AtomicReference<>();
        String[] scannedPaths = {file.toString()};
        // A null mime type array lets the scanner derive the type from the file.
        MediaScannerConnection.scanFile(context, scannedPaths, null,
                (path, scannedUri) -> scanCompleted(uri, latch, path, scannedUri));
        try {
            // A timeout, a null uri or an interrupt each throw InvalidOperationException. The uri
            // is returned only when the scan succeeds.
            if (!latch.await(SCAN_FILE_TIME_SECONDS, TimeUnit.SECONDS)) {
                throw new InvalidOperationException("scanFile failed : wait timeout(" + SCAN_FILE_TIME_SECONDS + ")");
            } else if (uri.get() == null) {
                throw new InvalidOperationException("scanFile failed : uri is null");
            } else {
                PLog.i(TAG, "scanFile was successful");
            }
        } catch (InterruptedException e) {
            throw new InvalidOperationException("scanFile failed : thread is interrupted while waiting : " + e);
        } finally {
            PLog.i(TAG, "scanFile X");
            // Read in finally, but every failure path has already thrown, so a null result is
            // never returned normally.
            result = uri.get();
        }
        return result;
    }

    /**
     * Wrapper function for query.
     *
     * @param context the contex
     * @param uri     the uri
     * @param colName the col name
     * @param bundle  the bundle
     * @return the cursor
     */
    @Nullable
    public static Cursor query(@NonNull Context context, @NonNull Uri uri, @Nullable String[] colName, @NonNull Bundle bundle) {
        // The legacy view flag is set only for the sec media authority on OneUI 9.5 or lower. It
        // is written into the caller's bundle, so a reused bundle keeps it.
        if (Objects.equals(SEC_MEDIA_PROVIDER_URI.getAuthority(), uri.getAuthority())) {
            if (SemWrapper.semIsOneUILessThanOrEqualTo(SemWrapper.OneUiVersion.V9_5)) {
                bundle.putBoolean(QUERY_ARG_LEGACY_VIEW, false);
            }
        }
        return context.getContentResolver().query(uri, colName, bundle, null);
    }

    /**
     * Create content values content values.
     *
     * @param context        the context
     * @param file           the file
     * @param imageInfo      the image info
     * @param extraBundle    the extra bundle
     * @param destPathOfFile the dest path of file
     * @param size           the size
     * @return the content values
     */
    @NonNull
    public static ContentValues createContentValues(@NonNull Context context, @NonNull File file, @NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle, @NonNull File destPathOfFile, int size) {
        SDCardStorageVolManager.getInstance().refreshSDCardStorageVolumeInfo(context);
        ContentValues contentValues = new ContentValues();

        // Base values
        setContentFileValues(contentValues, file, destPathOfFile);
        // Offset from the elapsed realtime base of the timestamp to wall clock time, for date_taken.
        long timeOffset = (Long) Optional.of(extraBundle).map(PostProcessDBHelper::readTimeOffset).orElse(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        // The timestamp is in nanoseconds and is converted to milliseconds before the offset is
        // added. For example, 12,345,000,000 ns with an offset of 1,000,000 ms gives 12,345 +
        // 1,000,000 = 1,012,345 ms.
        contentValues.put(PostProcessDBColumns.DATE_TAKEN, imageInfo.getTimestamp() / 1000000L + timeOffset);
        contentValues.put(PostProcessDBColumns.MIME_TYPE, imageInfo.getFormat().getMimeType());

        // Image values
        Size s = imageInfo.getSize();
        if (s != null) {
            contentValues.put(PostProcessDBColumns.WIDTH, s.getWidth());
            contentValues.put(PostProcessDBColumns.HEIGHT, s.getHeight());
        }

        // The orientation may be null, and the null is stored as-is.
        Integer exifOrientation = (Integer) SemCaptureResult.getMetadataValue(imageInfo.getCaptureMetadata(), CaptureResult.JPEG_ORIENTATION);
        contentValues.put(PostProcessDBColumns.ORIENTATION, exifOrientation);
        contentValues.put(PostProcessDBColumns.ORIENTATION_TAG, ExifUtils.getExifOrientation(exifOrientation));
        // 1 marks the row as an image; invalidateSecMp later resets it to 0.
        contentValues.put(PostProcessDBColumns.MEDIA_TYPE, 1);

        Location loc = (Location) SemCaptureResult.getMetadataValue(imageInfo.getCaptureMetadata(), CaptureResult.JPEG_GPS_LOCATION);
        if (loc != null) {
            contentValues.put(PostProcessDBColumns.LATITUDE, loc.getLatitude());
            contentValues.put(PostProcessDBColumns.LONGITUDE, loc.getLongitude());
        }

        // Overwrites the file.length() written by setContentFileValues, so the size argument wins.
        contentValues.put(PostProcessDBColumns.SIZE, size);
        return contentValues;
    }

    /**
     * Sets the content file values.
     *
     * @param contentValues  the content values
     * @param file           the file
     * @param destPathOfFile the dest path of file
     */
    private static void setContentFileValues(@NonNull ContentValues contentValues, @NonNull File file, @NonNull File destPathOfFile) {
        // Base values
        contentValues.put(PostProcessDBColumns.DISPLAY_NAME, file.getName());
        contentValues.put(PostProcessDBColumns.SIZE, file.length());
        // The display name comes from the source file but the path is the destination, so the row
        // points where the file ends up.
        contentValues.put(PostProcessDBColumns.DATA, destPathOfFile.toPath().toString());
    }

    /**
     * Public entry point for ScanCompletedListener kind 0.
     */
    public static void scanCompleted(AtomicReference reference, CountDownLatch latch, String path, Uri uri) {
        logScanCompleted(reference, latch, path, uri);
    }

    public static Long getTimeOffset(ExtraBundle bundle) {
        return readTimeOffset(bundle);
    }

    private static void logScanCompleted(AtomicReference<Uri> uri, CountDownLatch latch, String path, Uri uri1) {
        PLog.i(TAG, "The scan about the " + path + " was completed, uri is " + uri1);
        // The uri is set before countDown, so scanFile sees it once await returns.
        uri.set(uri1);
        latch.countDown();
    }

    private static Long readTimeOffset(ExtraBundle bundle) {
        // Time offset stored in the extra bundle, used for date_taken.
        return (Long) bundle.get(ExtraBundle.TIMESTAMP_OFFSET);
    }
}
