/*
 * Writes camera media records into content providers through a ContentResolver: single images,
 * burst batches, videos, OTG files, and a non-destruction entry keyed by a hash of the path.
 * Image, burst and video inserts all target ImageUtils.DB_SEC_MEDIA_URI after getContentUri
 * rewrites it for the chosen storage type. Each writer sets is_pending to 0, so a row is never
 * left pending. Failures are handled differently per method: the video and OTG inserts log and
 * return null, while burst and JSON failures become RuntimeException.
 */
package com.sec.android.app.camera.util;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.common.hash.Hashing;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseUtil {
    private static final String TAG = "DatabaseUtil";

    private DatabaseUtil() {
    }

    public static Uri extractUri(ContentProviderResult contentProviderResult) {
        return getUri(contentProviderResult);
    }

    /**
     * Produces a compact JSON object with three keys: the given path, a fixed true flag, and the
     * platform integer from Build. A JSONException is rethrown unchecked without its cause, so
     * callers get either a full string or an exception.
     */
    public static String encodeJsonForNonDestruction(String filePath) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("originalPath", filePath);
            jsonObject.put("isNotReEdit", true);
            jsonObject.put("sepVersion", Build.VERSION.SEM_PLATFORM_INT);
        } catch (JSONException ex) {
            throw new RuntimeException("encodeJsonForNonDestruction: fail");
        }

        return jsonObject.toString();
    }

    public static Uri getContentUri(Uri uri, int storageType) {
        // Storage type 1 addresses the volume identified by its file system UUID
        if (storageType == 1) {
            // Only the first occurrence of "external" in the URI string is replaced, by the UUID
            // that StorageProvider returns. Any later occurrence is left as it was.
            return Uri.parse(uri.toString().replaceFirst("external", StorageProvider.getFsUuid(1)));
        } else {
            return uri;
        }
    }

    /**
     * The hash key is the lowercase SHA-256 hex of the path string, plus "/" and the file length.
     * For example, a 2048-byte file gives a 64-hex-digit string followed by "/2048". File.length()
     * returns 0 for a missing file, so such a path still gets a row, with size 0.
     */
    public static void insertNonDestructionDataToDb(ContentResolver resolver, String filePath) {
        File file = new File(filePath);
        long size = file.length();
        String hash = Hashing.sha256().hashString(filePath,
                StandardCharsets.UTF_8) + "/" + size;
        String path = file.getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put("hash", hash);
        values.put("path", path);
        values.put("_size", size);
        resolver.insert(ImageUtils.NON_DESTRUCTION_URI, values);
    }

    /**
     * Fills the caller's ContentValues in place with the display name, the path formed from
     * directory and title, and fixed image fields (media type 1, image/jpeg). It then inserts the
     * row at the storage-specific URI and returns whatever the resolver gives back, which may be
     * null.
     */
    public static Uri insertToDb(Context context, ContentValues contentValues, String directoryPath, String title,
                                 int imageSavingStorage, long dateTaken, int orientation) {
        Log.i(TAG, "insertToDb E");
        String path = directoryPath + "/" + title;
        contentValues.put("is_pending", 0);
        contentValues.put("_display_name", title);
        contentValues.put("media_type", 1);
        contentValues.put("_data", path);
        contentValues.put("datetaken", dateTaken);
        contentValues.put("orientation", orientation);
        contentValues.put("mime_type", "image/jpeg");

        Uri targetUri = getContentUri(ImageUtils.DB_SEC_MEDIA_URI, imageSavingStorage);
        Uri uri = context.getContentResolver().insert(targetUri, contentValues);
        Log.i(TAG, "insertToDb X");
        return uri;
    }

    /**
     * values must have at least one element, because values[0] is read before any check. When that
     * first entry is present, it must hold an Integer under burst_group_id. Its group id and path
     * are sent, after the batch, in the burst_shot call, and only when the best-photo feature is
     * supported.
     */
    public static List<Uri> insertToDbForBurstCapture(Context context, ContentValues[] values, int storageType) {
        Bundle extras = new Bundle();
        ContentValues value = values[0];
        if (value != null) {
            int group_id = (int) value.get("burst_group_id");
            String firstPath = (String) value.get("_data");

            extras.putString("burst_group_id", String.valueOf(group_id));
            extras.putString("_data", firstPath);
        }

        try {
            Uri targetUri = getContentUri(ImageUtils.DB_SEC_MEDIA_URI, storageType);

            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // Null entries are skipped, so the URI list follows only the non-null entries in
            // order. For example, three values with the middle one null produce two operations and
            // two URIs.
            for (int i = 0; i < values.length; i++) {
                ContentValues store = values[i];
                if (store != null) {
                    store.put("is_pending", 0);
                    operations.add(ContentProviderOperation.newInsert(targetUri).withValues(store).build());
                }
            }

            // The whole batch goes through applyBatch on the "secmedia" authority. A failure there
            // is rethrown as RuntimeException, carrying only the message text of the original
            // exception.
            List<Uri> listUri = Arrays.stream(context.getContentResolver().applyBatch("secmedia", operations))
                    .map(DatabaseUtil::getUri)
                    .collect(Collectors.toList());

            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BEST_PHOTO)) {
                context.getContentResolver().call(ImageUtils.DB_SEC_MEDIA_URI, "burst_shot", null, extras);
            }

            return listUri;
        } catch (OperationApplicationException | RemoteException exception) {
            throw new RuntimeException("insertToDbForBurstCapture " + exception.toString());
        }
    }

    /**
     * Builds and inserts one video row, and returns null if the resolver rejects it. The duration
     * argument is used only as a fallback when reading the file's own metadata fails.
     */
    public static Uri insertToDbForVideo(Context context, String videoFilePath, String mimeType,
                                         String videoCodec, long duration, int storageType) {
        Log.i(TAG, "insertToDbForVideo: Start");
        ContentValues contentValues = new ContentValues();

        contentValues.put("media_type", 3);
        contentValues.put("recordingtype", "0");
        contentValues.put("video_codec_info", videoCodec);
        contentValues.put("audio_codec_info", "AAC");
        contentValues.put("is_pending", 0);
        // Takes the text after the last slash; with no slash, lastIndexOf gives -1 and the whole
        // path is used. For example, "/a/b/v.mp4" gives "v.mp4".
        contentValues.put("_display_name", videoFilePath.substring(videoFilePath.lastIndexOf("/") + 1));
        contentValues.put("mime_type", mimeType);
        contentValues.put("_data", videoFilePath);
        contentValues.put("datetaken", Util.getCurrentTimeInMillis());
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(videoFilePath);
            String videoDuration = retriever.extractMetadata(9);
            String orientation = retriever.extractMetadata(24);
            contentValues.put("duration", videoDuration);
            contentValues.put("orientation", orientation);
        } catch (RuntimeException e) {
            Log.e(TAG, "insertToDbForVideo setDataSource failed.");
            contentValues.put("duration", duration);
        } catch (IOException e) {
            Log.e(TAG, "insertToDbForVideo retriever release fail");
        }

        Uri uri = null;
        try {
            Uri targetUri = getContentUri(ImageUtils.DB_SEC_MEDIA_URI, storageType);
            uri = context.getContentResolver().insert(targetUri, contentValues);
        } catch (UnsupportedOperationException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "insertToDbForVideo insert failed");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "insertToDbForVideo ContentResolver insert failed");
        }

        Log.i(TAG, "insertToDbForVideo: End");
        return uri;
    }

    /**
     * Records a file on OTG storage with its path, the name after the last slash, its modification
     * time and its size. Any exception is logged and turned into a null return.
     */
    public static Uri insertToSecOtgDb(Context context, String path, long size, long dateModified) {
        ContentValues cv = new ContentValues();
        String name = path.substring(path.lastIndexOf("/") + 1);
        cv.put("_data", path);
        cv.put("_display_name", name);
        cv.put("date_modified", dateModified);
        cv.put("_size", size);

        try {
            return context.getContentResolver().insert(ImageUtils.DB_SEC_MEDIA_OTG_URI_FOR_QUERY, cv);
        } catch (Exception exception) {
            Log.e(TAG, "Failed to insert to OTG DB".concat(path), exception);
            return null;
        }
    }

    private static Uri getUri(ContentProviderResult result) {
        return result.uri;
    }

    /**
     * Inserts into the directory that ImageUtils gives for this storage type. Unlike the other
     * image insert, it sets no datetaken, orientation or mime_type, so those come only from the
     * caller's ContentValues.
     */
    public static Uri insertToDb(Context context, ContentValues contentValues, String title, int imageSavingStorage) {
        String path = ImageUtils.getImageSavingDir(imageSavingStorage) + "/" + title;
        contentValues.put("is_pending", 0);
        contentValues.put("_display_name", title);
        contentValues.put("media_type", 1);
        contentValues.put("_data", path);
        Uri uri = getContentUri(ImageUtils.DB_SEC_MEDIA_URI, imageSavingStorage);
        return context.getContentResolver().insert(uri, contentValues);
    }
}
