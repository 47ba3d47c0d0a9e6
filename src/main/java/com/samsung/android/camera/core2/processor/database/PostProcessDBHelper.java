/*
 * Static helpers that move post-processed camera images into the media database through a
 * ContentResolver. They build ContentValues from capture metadata, from the written file and its
 * EXIF, or by copying another row's columns, then insert, update or delete rows, and query single
 * columns, favorite flags and trash state. A typical path is createContentValues (which calls
 * setContentFileValues first), then addContentValuesForUpdate to settle sef_file_type, then
 * insertToDB or updateToSecMpDB. There is no mutable state of its own; createContentValues and
 * createContentValuesFromUri refresh the shared SDCardStorageVolManager singleton before building
 * values, and scanFile blocks the caller until the media scanner answers.
 */
package com.samsung.android.camera.core2.processor.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Size;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;


import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.processor.ExternalProviderHelper;
import com.samsung.android.camera.core2.processor.MotionPhotoManager;
import com.samsung.android.camera.core2.processor.util.DBLog;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.processor.util.SDCardStorageVolManager;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ExifUtils;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.sec.android.app.camera.layer.shootingmode.ListAddingConsumer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PostProcessDBHelper {
    private static final CLog.Tag TAG = new CLog.Tag(PostProcessDBHelper.class.getSimpleName());

    /**
     * Time limits in the same units as their names. The first two only decide whether a slow query
     * or insert gets a warning or a longer log line. The scan limit is a real timeout that makes
     * scanFile throw.
     */
    private static final long DB_OPERATION_TIME_MILLIS = 30;
    private static final long INSERT_TO_DB_TIME_MILLIS = 500;
    private static final long SCAN_FILE_TIME_SECONDS = 5;

    public static final int DEFAULT_SEF_FILE_TYPE = 0;
    public static final int PPP_SEF_FILE_TYPE = 2928;
    /**
     * Immutable set of sef_file_type values that a bokeh capture may carry over from the
     * ExtraBundle; any other value from the bundle is ignored for bokeh shots.
     */
    public static Set<Integer> DB_SEF_TYPE_SET_FOR_BOKEH = Set.of(
            2736,
            2752,
            2768,
            2784,
            3024,
            2880,
            3008,
            3216,
            3232);

    /**
     * Column names of image rows, listed as a projection for cursor queries.
     */
    public static final String[] RECOVERY_PROJECTION_COLUMNS = new String[]{
            "datetaken",
            "date_modified",
            "mime_type",
            "width",
            "height",
            "orientation",
            "is_favorite"
    };

    public static final Uri SEC_MEDIA_PROVIDER_URI = Uri.parse("content://secmedia/media");

    /**
     * True when either the single or the dual bokeh flag is set in the dynamic-shot extra info;
     * the result is never null.
     */
    public static Boolean isDynamicShotBokeh(Integer dsExtraInfo) {
        return DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)
                || DynamicShotUtils.getDsExtraInfoNeedDualBokeh(dsExtraInfo);
    }

    /**
     * Decides the final sef_file_type in values and returns true only for the Single Take case,
     * which writes 2320 and returns at once. For bokeh shots the bundle's type is copied only if
     * it is in the bokeh set. For example, bundle 2736 is kept, while bundle 2928 is dropped and,
     * if values already holds 2928 from a draft, it is then reset to 0 below.
     */
    public static boolean addContentValuesForUpdate(int outputStreamId, @NonNull ContentValues values, @NonNull ImageInfo image, @NonNull ExtraBundle extra) {
        final CaptureMetadata captureMetadata = image.getCaptureMetadata();
        // A missing metadata entry is treated as not bokeh; a present one is mapped through
        // ListAddingConsumer(24) and the result is cast to Boolean.
        boolean isBokehId = (Boolean) Optional.ofNullable(SemCaptureResult.b(captureMetadata, SemCaptureResult.P))
                .map(new ListAddingConsumer(24))
                .orElse(Boolean.FALSE);
        // Optional.of plus get is used because isDynamicShotBokeh always returns a non-null
        // Boolean; the map step cannot leave the Optional empty.
        Boolean isDsBokehEnabled = Optional.of(DynamicShotUtils.getDsMode(SemCaptureResult.b(captureMetadata, SemCaptureResult.Q)))
                .map(PostProcessDBHelper::isDynamicShotBokeh)
                .get();
        // Both flags are already computed, so the non-short-circuit or only combines them; the
        // Boolean is unboxed here.
        boolean isBokeh = isDsBokehEnabled | isBokehId;
        if (isBokeh) {
            Optional.ofNullable(extra.a(ExtraBundle.S))
                    .stream()
                    .filter(DB_SEF_TYPE_SET_FOR_BOKEH::contains)
                    .findFirst()
                    .ifPresent((sefType) -> putSefFileType(values, sefType));
        } else if (!MotionPhotoManager.getInstance().isMotionPhotoEnabled(outputStreamId)
                && Objects.equals(SemCaptureResult.b(image.getCaptureMetadata(), SemCaptureResult.G0), 2)) {
            // [Single Take] does not support Motion Photo mode
            values.put("sef_file_type", 2320);
            return true;
        }

        // Reached for bokeh shots and for every non-Single-Take shot. A missing type or the draft
        // marker 2928 becomes 0, while any other type already present, such as a bokeh type,
        // stays.
        Integer sefType = values.getAsInteger("sef_file_type");
        if (sefType == null || Objects.equals(sefType, PPP_SEF_FILE_TYPE)) {
            values.put("sef_file_type", DEFAULT_SEF_FILE_TYPE);
        }
        return false;
    }

    public static void putSefFileType(ContentValues values, Integer sefFileType) {
        values.put("sef_file_type", sefFileType);
    }

    /**
     * Returns true only when the query, with trashed rows included and filtered to is_trashed = 1,
     * yields exactly one row; zero rows, two rows or a null cursor give false. Query exceptions
     * are not caught and reach the caller.
     */
    @CheckResult
    @WorkerThread
    public static boolean checkIsTrashedInSecMpUri(@NonNull Context context, @NonNull Uri uri) {
        Bundle queryArgs = new Bundle();
        queryArgs.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, 1);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, MediaStore.Files.FileColumns.IS_TRASHED + "= ?");
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{"1"});

        Instant startTime = Instant.now();
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{MediaStore.Images.ImageColumns.IS_TRASHED}, queryArgs, null)) {
            // '1' means trashed, 0 is otherwise
            if (cursor != null && cursor.getCount() == 1) {
                return true;
            }
        } finally {
            // Runs in finally so the duration is checked on the early true return and on
            // exceptions as well.
            Duration timeElapsed = Duration.between(startTime, Instant.now());
            long timeElapsedTime = timeElapsed.toMillis();
            if (timeElapsedTime >= DB_OPERATION_TIME_MILLIS) {
                CLog.w(TAG, "isTrashed : time over 30ms  : " + timeElapsedTime + "ms");
            }
        }

        return false;
    }

    /**
     * Builds a new row for a captured image: file name, size and paths first, then capture time,
     * MIME type, dimensions, orientation, media type and location from the metadata.
     */
    @WorkerThread
    @NonNull
    public static ContentValues createContentValues(@NonNull Context context, @NonNull File resultFile, @NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra, @NonNull File originalFile, boolean isNeedUpdate, int paramStringId) {
        SDCardStorageVolManager.getInstance().refreshSDCardStorageVolumeInfo(context);
        ContentValues values = new ContentValues();
        setContentFileValues(values, resultFile, originalFile, isNeedUpdate);
        // getBundleLongValue may return null, which empties the Optional. The fallback is the
        // wall-clock time of boot, computed even when unused.
        long dateTaken = Optional.of(extra)
                .map(PostProcessDBHelper::getBundleLongValue)
                .orElse(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        // The frame timestamp is in nanoseconds; dividing by 1,000,000 gives milliseconds that are
        // added to the base. Example: timestamp 5,000,000,000 and base 1,700,000,000,000 give
        // 1,700,000,005,000.
        values.put(MediaStore.Images.Media.DATE_TAKEN, (imageInfo.getTimestamp() / 1000000) + dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, imageInfo.getFormat().getMimeType());
        Size size = imageInfo.getSize();
        if (size != null) {
            values.put(MediaStore.Images.ImageColumns.WIDTH, size.getWidth());
            values.put(MediaStore.Images.ImageColumns.HEIGHT, size.getHeight());
        }
        Integer orientation = SemCaptureResult.b(imageInfo.getCaptureMetadata(), CaptureResult.JPEG_ORIENTATION);
        // The metadata lookup may give null, and the orientation column is then stored as null.
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put("orientation_tag", ExifUtils.getExifOrientation(orientation));
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

        Location location = (Location) SemCaptureResult.b(imageInfo.getCaptureMetadata(), CaptureResult.JPEG_GPS_LOCATION);
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }

        // This second put for the size column replaces the file length that setContentFileValues
        // wrote with paramStringId.
        values.put(MediaStore.MediaColumns.SIZE, paramStringId);

        return values;
    }

    /**
     * Starts from the result file's name, size and path, not a draft, then copies every requested
     * column of the first row at originalUri over them. An empty or null cursor, or any exception,
     * leaves only the file values.
     */
    @WorkerThread
    @NonNull
    public static ContentValues createContentValuesFromUri(@NonNull Context context, @NonNull File resultFile, @NonNull Uri originalUri, @NonNull String[] listToCopy) {
        SDCardStorageVolManager.getInstance().refreshSDCardStorageVolumeInfo(context);
        ContentValues values = new ContentValues();
        setContentFileValues(values, resultFile, resultFile, false);
        try (Cursor cursor = context.getContentResolver().query(
                originalUri, listToCopy, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                PLog.e(TAG, "createContentValuesFromSecMP is failed : cursor from query on %s is null or empty", originalUri);
                return values;
            }
            putAllCursorDataToContentValues(cursor, values);
        } catch (Exception e) {
            CLog.e(TAG, "createContentValuesFromSecMP is failed : " + e);
        }

        return values;
    }

    /**
     * The stored object is cast to Long, so a value of another type throws ClassCastException; an
     * absent key gives null.
     */
    @Nullable
    public static Long getBundleLongValue(@NonNull ExtraBundle extra) {
        return (Long) extra.a(ExtraBundle.l);
    }

    /**
     * Returns true only if at least one row was deleted; an exception is logged and treated as
     * zero rows.
     */
    @WorkerThread
    public static boolean deleteToDB(Context context, Uri uri) {
        DBLog.i(TAG, DBLog.QueryType.DELETE, uri, " Start: " + System.currentTimeMillis());
        int deleteRet = 0;
        try {
            deleteRet = context.getContentResolver().delete(
                    uri, null, null);
            if (deleteRet < 1) {
                PLog.e(TAG, "deleteToDB is failed : can't delete DB, uri %s, ret %d", uri, deleteRet);
            }
        } catch (Exception e) {
            CLog.e(TAG, "deleteToDB is failed : " + e);
        }
        DBLog.i(TAG, DBLog.QueryType.DELETE, uri, " End: " + System.currentTimeMillis() + " Count: " + deleteRet);

        return deleteRet > 0;
    }

    /**
     * Returns the favorite flag of the first row, or 0 when the cursor is null or empty. Query
     * exceptions are not caught here.
     */
    @WorkerThread
    public static int getIsFavoriteFromDB(Context context, Uri queryUri) {
        try (Cursor cursor = context.getContentResolver()
                .query(queryUri,
                        new String[]{MediaStore.Images.ImageColumns.IS_FAVORITE},
                        null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.IS_FAVORITE));
            }
        }
        return 0;
    }

    /**
     * Builds an image content URI on either the SD card volume, named by its filesystem UUID, or
     * the primary external volume.
     */
    @WorkerThread
    public static Uri getMediaMpUriFromId(long id, boolean isSdCard) {
        return MediaStore.Images.Media.getContentUri(isSdCard ? SDCardStorageVolManager.getInstance().getSdCardStorageVolumeFsUuid()
                : MediaStore.VOLUME_EXTERNAL_PRIMARY, id);
    }

    /**
     * Reads one column of the first row and casts it to the requested class. Integers are read
     * with getInt, so they arrive as Integer and are limited to 32 bits. Asking for Long on an
     * integer column makes the cast throw, which is caught, logged and returns null, as do an
     * empty cursor and a SQL null value.
     */
    @WorkerThread
    @Nullable
    public static <T> T getSingleColumnDataFromUri(Context context, @NonNull Uri uri, @NonNull String columnName, Class<T> clazz) {
        try (Cursor cursor = context.getContentResolver().query(
                uri,
                new String[]{columnName},
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnType = cursor.getType(0);

                switch (columnType) {
                    case Cursor.FIELD_TYPE_BLOB:
                        return clazz.cast(cursor.getBlob(0));
                    case Cursor.FIELD_TYPE_FLOAT:
                        return clazz.cast(cursor.getDouble(0));
                    case Cursor.FIELD_TYPE_INTEGER:
                        return clazz.cast(cursor.getInt(0));
                    case Cursor.FIELD_TYPE_STRING:
                        return clazz.cast(cursor.getString(0));
                    case Cursor.FIELD_TYPE_NULL: // fall-through
                    default:
                        return null;
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "getSingleColumnData is failed : " + e);
        }
        return null;
    }

    /**
     * Returns the inserted row's URI, or null when the provider returns null or throws. The
     * elapsed time is measured in either case and only affects the end log line.
     */
    @Nullable
    @WorkerThread
    public static Uri insertToDB(Context context, Uri uri, ContentValues values) {
        long startTime = System.currentTimeMillis();
        DBLog.i(TAG, DBLog.QueryType.INSERT, uri, " Start: " + startTime);

        Uri insertDbUri = null;
        try {
            insertDbUri = context.getContentResolver().insert(uri, values);
            if (insertDbUri == null) {
                PLog.i(TAG, "insertToDB is failed : result uri is null");
            }
        } catch (Exception e) {
            CLog.e(TAG, "insertToDB is failed : " + e);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime >= INSERT_TO_DB_TIME_MILLIS) {
            DBLog.i(TAG, DBLog.QueryType.INSERT, insertDbUri,
                    " End: " + System.currentTimeMillis() + ", time over 500ms : " + endTime + "ms");
        } else {
            DBLog.i(TAG, DBLog.QueryType.INSERT, insertDbUri,
                    " End: " + System.currentTimeMillis());
        }

        return insertDbUri;
    }

    /**
     * Marks the row as no longer a usable image by setting media_type and sef_file_type to 0;
     * trashed rows are matched too because updateToSecMpDB includes them.
     */
    @WorkerThread
    public static boolean invalidateSecMp(Context context, @NonNull Uri uri) {
        ContentValues dummy = new ContentValues();
        dummy.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 0);
        dummy.put("sef_file_type", 0);
        boolean ret = updateToSecMpDB(context, uri, dummy);
        PLog.i(TAG, "invalidateSecMp(uri : %s) : %s", uri, ret);
        return ret;
    }

    /**
     * True only when the row is trashed in the provider at mpUri and
     * ExternalProviderHelper.isInTrash then reports false for the same file id, taken from the
     * URI's last path segment. A null URI or an exception from isInTrash gives false; exceptions
     * from the first trash check are not caught here.
     */
    @WorkerThread
    public static boolean isDeletedCompletely(@NonNull Context context, @Nullable Uri mpUri) {
        if (mpUri == null) {
            PLog.v(TAG, "isDeletedCompletely - getSecMpUriFromSequenceId is failed");
            return false;
        }

        String fileId = mpUri.getLastPathSegment();
        if (!checkIsTrashedInSecMpUri(context, mpUri)) {
            PLog.v(TAG, "isDeletedCompletely - is not trashed in SecMp(" + fileId + ")");
            return false;
        }

        try {
            boolean isNotDeletedReallyInMediaMp = ExternalProviderHelper.isInTrash(context, fileId);
            PLog.i(TAG, "isDeletedCompletely - (" + fileId + ") is deleted completely = " + !isNotDeletedReallyInMediaMp);
            return !isNotDeletedReallyInMediaMp;
        } catch (Exception e) {
            CLog.e(TAG, "isDeletedCompletely - isInTrash is failed : " + e);
        }
        return false;
    }

    public static boolean isLegacyDatabase(Context context, Uri oldDbUri) {
        try (Cursor dataCursor = context.getContentResolver()
                .query(oldDbUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (dataCursor != null && dataCursor.moveToFirst()) {
                // The first nine characters are compared with a nine-character prefix. A shorter
                // path throws StringIndexOutOfBoundsException and a null path throws
                // NullPointerException; both are caught below and give false.
                String filePathPrefix = dataCursor.getString(0).substring(0, 9);
                return "/data/sec".equals(filePathPrefix);
            }
        } catch (Exception e) {
            PLog.i(TAG, "isLegacyDatabase : getting data column is failed : " + e);
        }
        return false;
    }

    /**
     * The cursor must already sit on a valid row; a closed cursor, or one before the first or
     * after the last row, leaves values untouched. SQL null columns are skipped rather than
     * written as null, so an earlier value for that column survives. An exception partway through
     * leaves the columns copied so far.
     */
    public static void putAllCursorDataToContentValues(@NonNull Cursor cursor, @NonNull ContentValues values) {
        if (cursor.isClosed() || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            PLog.e(TAG, "putAllCursorDataToContentValues is failed : cursor points invalid row");
            return;
        }

        try {
            StringBuilder logBuilder = new StringBuilder();
            for (int columnPosition = 0; columnPosition < cursor.getColumnCount(); ++columnPosition) {
                String columnName = cursor.getColumnName(columnPosition);
                int columnType = cursor.getType(columnPosition);

                logBuilder.append(columnName);
                switch (columnType) {
                    case Cursor.FIELD_TYPE_BLOB:
                        values.put(columnName, cursor.getBlob(columnPosition));
                        logBuilder.append("(blob type) blob_data");
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        values.put(columnName, cursor.getDouble(columnPosition));
                        logBuilder.append("(float type) ").append(cursor.getDouble(columnPosition));
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        // Integer columns are read through getLong, so they are taken as 64-bit
                        // values.
                        values.put(columnName, cursor.getLong(columnPosition));
                        logBuilder.append("(int type) ").append(cursor.getLong(columnPosition));
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        logBuilder.append("(null type) null");
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        values.put(columnName, cursor.getString(columnPosition));
                        logBuilder.append("(string type) ").append(cursor.getString(columnPosition));
                        break;
                    default:
                        logBuilder.append("unknown_data");
                        break;
                }
                logBuilder.append(", ");
            }
            PLog.i(TAG, "putAllCursorDataToContentValues : %s", logBuilder.toString());
        } catch (Exception e) {
            CLog.e(TAG, "putAllCursorDataToContentValues is failed : " + e);
        }
    }

    public static void putContentFavoriteValueFromSecMp(@NonNull Context context, @NonNull Uri secMpUri, @NonNull ContentValues values) {
        values.put(MediaStore.Images.ImageColumns.IS_FAVORITE, getIsFavoriteFromDB(context, secMpUri));
    }

    /**
     * Refreshes date, location, orientation, modification time and size from the finished file.
     * The EXIF fields are skipped when the file cannot be read, but the modification time and size
     * are still written.
     */
    public static void putResultFileDataToContentValues(@NonNull Path resultFile, @NonNull ContentValues values) {
        try {
            ExifInterface exif = new ExifInterface(resultFile.toFile());
            long dateTaken = ExifUtils.parseOptionalDateTaken(resultFile.toFile());
            // A non-positive result from the optional parser falls back to the EXIF date-time, or
            // 0 if that is absent. The same value goes into both date columns.
            if (dateTaken <= 0) {
                dateTaken = Optional.ofNullable(exif.getDateTime()).orElse((long) 0);
            }
            values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
            values.put("datetime", dateTaken);

            float[] latlon = new float[2];
            if (exif.getLatLong(latlon)) {
                values.put(MediaStore.Images.ImageColumns.LATITUDE, (double) latlon[0]);
                values.put(MediaStore.Images.ImageColumns.LONGITUDE, (double) latlon[1]);
            } else {
                // Without EXIF coordinates both columns are set to null explicitly, so location
                // values already in the ContentValues are cleared.
                values.putNull(MediaStore.Images.ImageColumns.LATITUDE);
                values.putNull(MediaStore.Images.ImageColumns.LONGITUDE);
            }

            values.put("orientation_tag", exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0));
        } catch (IOException e) {
            PLog.e(TAG, "ExifInterface is failed - " + e.getMessage());
        }

        // lastModified is in milliseconds and the column takes seconds, e.g. 1,700,000,000,123
        // becomes 1,700,000,000. A missing file reports 0 for both the time and the length.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, resultFile.toFile().lastModified() / 1000);
        values.put(MediaStore.MediaColumns.SIZE, resultFile.toFile().length());

        PLog.i(TAG, "putResultFileDataToContentValues {" +
                values.get(MediaStore.MediaColumns.DATE_TAKEN) + ", " +
                values.get("datetime") + ", " +
                values.get(MediaStore.MediaColumns.DATE_MODIFIED) + ", " +
                values.get(MediaStore.MediaColumns.SIZE) + ", " +
                values.get("sef_file_type") + ", " +
                values.get("orientation_tag") + "}");
    }

    /**
     * Asks the media scanner to scan one file and blocks until its callback arrives or five
     * seconds pass. It throws InvalidOperationException on timeout, on a null result URI or when
     * the wait is interrupted.
     */
    public static void scanFile(Context context, File file) {
        CountDownLatch latch = new CountDownLatch(1);
        // The callback runs on another thread; the latch orders it before the reads below and the
        // AtomicBoolean carries the result across threads.
        AtomicBoolean isSuccess = new AtomicBoolean(false);
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, (path, uri) -> {
            PLog.i(TAG, "The scan about the " + path + " was completed, uri is " + uri);
            isSuccess.set(uri != null);
            latch.countDown();
        });
        try {
            if (!latch.await(SCAN_FILE_TIME_SECONDS, TimeUnit.SECONDS)) {
                throw new InvalidOperationException("scanFile failed : wait timeout(" + SCAN_FILE_TIME_SECONDS + ")");
            }
            if (!isSuccess.get()) {
                throw new InvalidOperationException("scanFile failed : uri is null");
            }

            PLog.i(TAG, "scanFile was successful");
        } catch (InterruptedException e) {
            throw new InvalidOperationException("scanFile failed : thread is interrupted while waiting : " + e);
        }
    }

    /**
     * The data column gets snapshotFile's path while the name and size come from resultFile. With
     * isDraft, the result path goes to _data_draft and the type is set to the 2928 marker, which
     * addContentValuesForUpdate later resets to 0 unless it replaces it.
     */
    public static void setContentFileValues(@NonNull ContentValues values, @NonNull File resultFile, @NonNull File snapshotFile, boolean isDraft) {
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, resultFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, resultFile.length());
        values.put(MediaStore.MediaColumns.DATA, snapshotFile.toPath().toString());
        if (isDraft) {
            values.put("_data_draft", resultFile.toPath().toString());
            values.put("sef_file_type", PPP_SEF_FILE_TYPE);
        }
    }

    /**
     * Updates rows at uri with trashed rows included, and returns true only when at least one row
     * changed. An exception is logged and counts as zero rows.
     */
    @WorkerThread
    public static boolean updateToSecMpDB(Context context, @NonNull Uri uri, @NonNull ContentValues values) {
        DBLog.i(TAG, DBLog.QueryType.UPDATE, uri, " Start: " + System.currentTimeMillis());
        int updateRet = 0;
        try {
            Bundle extras = new Bundle();
            extras.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, 1);
            updateRet = context.getContentResolver().update(uri, values, extras);
            if (updateRet < 1) {
                PLog.e(TAG, "updateToSecMpDB is failed : can't update DB, uri %s, ret %d", uri, updateRet);
            }
        } catch (Exception e) {
            CLog.e(TAG, "updateToSecMpDB is failed : " + e);
        }

        DBLog.i(TAG, DBLog.QueryType.UPDATE, uri, " End: " + System.currentTimeMillis()
                + " SEF: " + values.getAsInteger("sef_file_type") + " Count: " + updateRet);

        return updateRet > 0;
    }
}
