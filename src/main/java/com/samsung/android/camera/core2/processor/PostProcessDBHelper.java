/*
 * Provides static helpers for recording a saved image in the media database through the context's
 * ContentResolver and for managing that record afterwards. createContentValues builds a row from
 * the file, ImageInfo metadata and capture time, and insertToDB can then add that row;
 * updateToSecMpDB, invalidateSecMp and deleteToDB change or remove it, while several query helpers
 * read single values or trash state. Most helpers catch exceptions, log them, and return null,
 * false or 0 instead of throwing; scanFile throws InvalidOperationException instead. Start and end
 * times are logged, and calls slower than fixed thresholds log an extra warning.
 */
package com.samsung.android.camera.core2.processor;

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

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.util.DBLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExifUtils;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SDCardStorageVolManager;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class PostProcessDBHelper {
    private static final String TAG = "PostProcessDBHelper";
    /**
     * If checkIsTrashedInSecMpUri takes at least this many milliseconds, it logs a warning.
     */
    private static final long DB_OPERATION_TIME_MILLIS = 30L;
    /**
     * If an insert takes at least this many milliseconds, the end-of-insert log line includes the
     * elapsed time.
     */
    private static final long INSERT_TO_DB_TIME_MILLIS = 500L;
    /**
     * This is the longest time scanFile blocks while waiting for the media scanner to call back.
     */
    private static final long SCAN_FILE_TIME_SECONDS = 5L;
    public static final Uri SEC_MEDIA_PROVIDER_URI = Uri.parse("content://" + "secmedia" + "/media");
    private static final Set<Integer> DB_SEF_TYPE_SET_FOR_BOKEH = Set.of(
            2736,
            2752,
            2768,
            2784,
            3024,
            2880,
            3008,
            3216,
            3232
    );

    /**
     * Returns the base capture time in milliseconds, or whatever the bundle gives when the key is
     * missing; createContentValues adds the image timestamp to this value.
     */
    public static Long getCaptureTime(ExtraBundle extraBundle) {
        return extraBundle.get(ExtraBundle.TIMESTAMP_BASE_MILLIS);
    }

    /**
     * MATCH_TRASHED set to 1 makes the query include trashed rows, and the selection keeps only
     * the rows where is_trashed is 1; the result is true only when exactly one row matches, so
     * zero rows or several rows give false. Exceptions from the query are not caught, but the
     * timing check in finally still runs.
     */
    public static boolean checkIsTrashedInSecMpUri(Context context, Uri secMpUri) {
        Bundle bundle = new Bundle();
        bundle.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, 1);
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "is_trashed= ?");
        bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{"1"});

        Instant before = Instant.now();
        try (Cursor cursor = context.getContentResolver()
                .query(secMpUri, new String[]{"is_trashed"}, bundle, null)) {
            if (cursor != null && cursor.getCount() == 1) {
                return true;
            }
        } finally {
            Instant after = Instant.now();
            long diffTimeMillis = Duration.between(before, after).toMillis();
            if (diffTimeMillis >= DB_OPERATION_TIME_MILLIS) {
                CLog.w(TAG, "isTrashed : time over 30ms  : " + diffTimeMillis + "ms");
            }
        }
        return false;
    }

    public static ContentValues createContentValues(
            Context context,
            File file,
            ImageInfo imageInfo,
            ExtraBundle extraBundle,
            File copiedFileToFileProvider,
            int sefType
    ) {
        SDCardStorageVolManager.getInstance().refreshSDCardStorageVolumeInfo(context);
        ContentValues destValues = new ContentValues();
        setContentFileValues(destValues, file, copiedFileToFileProvider);
        // Optional.of throws NullPointerException when extraBundle is null; the fallback applies
        // only when getCaptureTime returns null, and it uses wall-clock time minus time since
        // boot, which is the wall-clock time at boot.
        Optional<ExtraBundle> extraBundleOptional = Optional.of(extraBundle);
        long captureTime =
                extraBundleOptional.map(PostProcessDBHelper::getCaptureTime)
                        .orElse(
                                System.currentTimeMillis() - SystemClock.elapsedRealtime()
                        );
        // The image timestamp is divided by 1,000,000 to turn nanoseconds into milliseconds; for
        // example, a base of 1,000 ms and a timestamp of 2,500,000,000 ns give a date taken of
        // 3,500 ms.
        destValues.put(MediaStore.Files.FileColumns.DATE_TAKEN,
                captureTime + (imageInfo.getTimestamp() / 1000000L));
        destValues.put(MediaStore.Files.FileColumns.MIME_TYPE, imageInfo.getFormat().getMimeType());
        Size size = imageInfo.getSize();
        // When the size is unknown, the width and height columns are left out of the row entirely.
        if (size != null) {
            destValues.put(MediaStore.Files.FileColumns.WIDTH, size.getWidth());
            destValues.put(MediaStore.Files.FileColumns.HEIGHT, size.getHeight());
        }
        Integer jpegOrientation = SemCaptureResult.get(
                imageInfo.getCaptureMetadata(),
                CaptureResult.JPEG_ORIENTATION
        );
        // The orientation is stored even when the metadata has none, in which case a null value
        // goes into the row.
        destValues.put(MediaStore.Files.FileColumns.ORIENTATION, jpegOrientation);
        destValues.put("orientation_tag",
                ExifUtils.getExifOrientation(jpegOrientation)
        );
        destValues.put(MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        );
        Location gpsLocation = SemCaptureResult.get(
                imageInfo.getCaptureMetadata(),
                CaptureResult.JPEG_GPS_LOCATION
        );
        // Latitude and longitude are added only when the capture metadata carries a GPS location.
        if (gpsLocation != null) {
            destValues.put("latitude", gpsLocation.getLatitude());
            destValues.put("longitude", gpsLocation.getLongitude());
        }
        destValues.put("_size", sefType);
        return destValues;
    }

    /**
     * Returns true only when at least one row was deleted; when the delete throws, the exception
     * is logged, the count stays 0 and the result is false, and the end log is written either way.
     */
    public static boolean deleteToDB(Context context, Uri deleteUri) {
        DBLog.i(TAG, DBLog.QueryType.DELETE, deleteUri, " Start: " + System.currentTimeMillis());
        int res = 0;
        try {
            res = context.getContentResolver().delete(deleteUri, null, null);
            if (res < 1) {
                PLog.e(TAG,
                        "deleteToDB is failed : can't delete DB, uri %s, ret %d",
                        deleteUri,
                        res
                );
            }
        } catch (Exception exception) {
            PLog.e(TAG, "deleteToDB is failed : " + exception);
        }
        DBLog.i(
                TAG,
                DBLog.QueryType.DELETE,
                deleteUri,
                " End: " + System.currentTimeMillis() + " Count: " + res
        );
        return res > 0;
    }

    /**
     * Reads is_favorite from the first row and returns 0 when the cursor is null or empty;
     * exceptions from the query are not caught here.
     */
    public static int getIsFavoriteFromDB(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{"is_favorite"}, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex("is_favorite");
                return cursor.getInt(idx);
            }
        }
        return 0;
    }

    /**
     * The value is read from the first row according to its stored type, so T must match the boxed
     * Java type: Integer for integer columns, Double for float, byte[] for blob and String for
     * string. For example, asking for Long on an integer column makes the cast throw
     * ClassCastException, which is caught and logged, and the method returns null.
     */
    public static <T> T getSingleColumnDataFromUri(
            Context context,
            Uri uri,
            String column,
            Class<T> type
    ) {
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataType = cursor.getType(0);
                T result;
                switch (dataType) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        result = type.cast(cursor.getInt(0));
                        return result;
                    case Cursor.FIELD_TYPE_BLOB:
                        result = type.cast(cursor.getBlob(0));
                        return result;
                    case Cursor.FIELD_TYPE_FLOAT:
                        result = type.cast(cursor.getDouble(0));
                        return result;
                    case Cursor.FIELD_TYPE_NULL:
                        return null;
                    case Cursor.FIELD_TYPE_STRING:
                        result = type.cast(cursor.getString(0));
                        return result;
                    default:
                        return null;
                }
            }
        } catch (Exception exception) {
            PLog.e(TAG, "getSingleColumnData is failed : " + exception);
        }
        return null;
    }

    /**
     * Returns the new row's Uri, or null when the provider returns null or the insert throws; the
     * elapsed time is measured around the insert itself.
     */
    public static Uri insertToDB(Context context, Uri uri, ContentValues destValues) {
        long startTimeMillis = System.currentTimeMillis();
        DBLog.i(TAG, DBLog.QueryType.INSERT, uri, " Start: " + startTimeMillis);
        Uri insertedUri = null;
        try {
            insertedUri = context.getContentResolver().insert(uri, destValues);
            if (insertedUri == null) {
                PLog.i(TAG, "insertToDB is failed : result uri is null");
            }
        } catch (Exception exception) {
            PLog.e(TAG, "insertToDB is failed : " + exception);
        }
        long elapsedTimeMillis = System.currentTimeMillis() - startTimeMillis;
        if (elapsedTimeMillis >= INSERT_TO_DB_TIME_MILLIS) {
            DBLog.i(
                    TAG,
                    DBLog.QueryType.INSERT,
                    insertedUri,
                    " End: "
                            + System.currentTimeMillis()
                            + ", time over 500ms : "
                            + elapsedTimeMillis
                            + "ms"
            );
        } else {
            DBLog.i(TAG,
                    DBLog.QueryType.INSERT,
                    insertedUri,
                    " End: " + System.currentTimeMillis()
            );
        }

        return insertedUri;
    }

    /**
     * Marks the row as having no media type and sets sef_file_type to 0 through updateToSecMpDB,
     * keeping the row rather than deleting it; a null Uri returns false without touching the
     * database.
     */
    public static boolean invalidateSecMp(Context context, Uri invalidateUri) {
        if (invalidateUri == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
        );
        values.put("sef_file_type", 0);
        boolean result = updateToSecMpDB(context, invalidateUri, values);
        PLog.i(TAG, "invalidateSecMp(uri : %s) : %s", invalidateUri, result);
        return result;
    }

    /**
     * A row counts as deleted completely only if it is marked trashed here and
     * ExternalProviderHelper no longer finds its id in the trash. A null Uri, a row that is not
     * trashed, or an exception from isInTrash all give false.
     */
    public static boolean isDeletedCompletely(Context context, Uri deletedUri) {
        if (deletedUri == null) {
            PLog.v(TAG, "isDeletedCompletely - getSecMpUriFromSequenceId is failed");
            return false;
        }

        // This throws NullPointerException when the Uri has no path segment, and it happens before
        // any query runs.
        String deletedId = Objects.requireNonNull(deletedUri.getLastPathSegment());
        if (!checkIsTrashedInSecMpUri(context, deletedUri)) {
            PLog.v(TAG, "isDeletedCompletely - is not trashed in SecMp(" + deletedId + ")");
            return false;
        }

        try {
            boolean isInTrash = ExternalProviderHelper.isInTrash(context, deletedId);
            PLog.i(
                    TAG,
                    "isDeletedCompletely - (" + deletedId + ") is deleted completely = " + !isInTrash
            );
            return !isInTrash;
        } catch (Exception exception) {
            PLog.e(TAG, "isDeletedCompletely - isInTrash is failed : " + exception);
            return false;
        }
    }

    /**
     * Compares the first nine characters of the _data path with "/data/sec"; for example,
     * "/data/sec/a.jpg" gives true and "/storage/a.jpg" gives false. A path shorter than the
     * prefix, or a null value, throws inside the try, so the result is false.
     */
    public static boolean isLegacyDatabase(Context context, Uri sharedUri) {
        try (Cursor cursor = context.getContentResolver()
                .query(sharedUri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return "/data/sec".equals(
                        cursor.getString(0).substring(0, "/data/sec".length())
                );
            }
        } catch (Exception exception) {
            PLog.i(TAG, "isLegacyDatabase : getting data column is failed : " + exception);
        }
        return false;
    }

    public static void putContentFavoriteValueFromSecMp(
            Context context,
            Uri secMpUri,
            ContentValues destValues
    ) {
        // Copies the favorite flag from the secMpUri row into destValues, and puts 0 when that row
        // is missing.
        destValues.put("is_favorite", getIsFavoriteFromDB(context, secMpUri));
    }

    /**
     * Blocks the calling thread for up to SCAN_FILE_TIME_SECONDS while the scanner reports back
     * through its callback. The latch signals that the callback has finished, and the
     * AtomicReference carries the Uri from the callback thread back to this one. A null Uri, a
     * timeout or an interrupt each throw InvalidOperationException.
     */
    public static Uri scanFile(Context context, File file) {
        PLog.i(TAG, "scanFile E");
        CountDownLatch cdl = new CountDownLatch(1);
        AtomicReference<Uri> tempUriReference = new AtomicReference<>();
        // Passing null MIME types lets the scanner work out the file type by itself.
        MediaScannerConnection.scanFile(
                context,
                new String[]{file.toString()},
                null,
                (scanFilePath, itemUri) -> {
                    PLog.i(
                            TAG,
                            "The scan about the "
                                    + scanFilePath
                                    + " was completed, uri is "
                                    + itemUri
                    );
                    tempUriReference.set(itemUri);
                    cdl.countDown();
                }
        );
        try {
            if (cdl.await(SCAN_FILE_TIME_SECONDS, TimeUnit.SECONDS)) {
                if (tempUriReference.get() != null) {
                    PLog.i(TAG, "scanFile was successful");
                } else {
                    throw new InvalidOperationException("scanFile failed : uri is null");
                }
            } else {
                throw new InvalidOperationException("scanFile failed : wait timeout("
                        + SCAN_FILE_TIME_SECONDS
                        + ")");
            }
        } catch (InterruptedException exception) {
            throw new InvalidOperationException("scanFile failed : thread is interrupted while waiting : "
                    + exception);
        } finally {
            PLog.i(TAG, "scanFile X");
        }
        return tempUriReference.get();
    }

    /**
     * The display name and byte size come from saveFile, but the stored path comes from savedFile;
     * createContentValues passes the original file and the copied file, so a row can name one file
     * and point to another.
     */
    public static void setContentFileValues(
            ContentValues destValues,
            File saveFile,
            File savedFile
    ) {
        destValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, saveFile.getName());
        destValues.put(MediaStore.Files.FileColumns.SIZE, saveFile.length());
        destValues.put(MediaStore.Files.FileColumns.DATA, savedFile.toPath().toString());
    }

    /**
     * MATCH_TRASHED set to 1 lets the update also reach rows that are in the trash. The result is
     * true only when at least one row changed, and exceptions are logged and count as a failure.
     * The end log reads sef_file_type from destValues, which shows null when the caller did not
     * set it.
     */
    public static boolean updateToSecMpDB(
            Context context,
            Uri updateUri,
            ContentValues destValues
    ) {
        if (updateUri == null) {
            return false;
        }
        DBLog.i(TAG, DBLog.QueryType.UPDATE, updateUri, " Start: " + System.currentTimeMillis());
        int res = 0;
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, 1);
            res = context.getContentResolver().update(updateUri, destValues, bundle);
            if (res < 1) {
                PLog.e(TAG,
                        "updateToSecMpDB is failed : can't update DB, uri %s, ret %d",
                        updateUri,
                        res
                );
            }
        } catch (Exception exception) {
            PLog.e(TAG, "updateToSecMpDB is failed : " + exception);
        }
        DBLog.i(
                TAG,
                DBLog.QueryType.UPDATE,
                updateUri,
                " End: "
                        + System.currentTimeMillis()
                        + " SEF: "
                        + destValues.getAsInteger("sef_file_type")
                        + " Count: "
                        + res
        );
        return res > 0;
    }
}
