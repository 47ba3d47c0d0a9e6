/*
 * Finds the newest camera photo or video in the secmedia content provider and serves its
 * thumbnail, path, orientation, date and URI. update(isSecureMode) first clears the cached row
 * fields and then runs one of two scans over the same newest-first query. The normal scan accepts
 * the newest row. The secure scan accepts only rows registered through addSecureContentData, or
 * rows that look like multi-save output. Both scans copy the chosen row through updateMediaData
 * into shared fields, which the synchronized getters and getThumbnail read afterwards.
 * updateSecureContentDataList rebuilds the registered list, keeping entries still present and
 * swapping missing burst entries for a surviving member of their group.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.cropper.util.BitmapUtil;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.factory.MatrixFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

/**
 * Most public and package methods synchronize on this instance, so the cached row fields are never
 * read halfway through an update() scan.
 */
class LatestMediaContent implements CameraContext.LatestMedia {

    private static final String TAG = "LatestMediaContent";
    /**
     * Rows with this sef_file_type are decoded from the file by getPppImageThumbnail instead of
     * being loaded through ContentResolver.loadThumbnail.
     */
    private static final int SEF_PPP_DRAFT_IMAGE_TYPE = 2928;
    /**
     * A media_id of this value means the secmedia row has no media provider id yet, so
     * createMediaProviderUri looks the file up by its path.
     */
    private static final int MEDIA_ID_NOT_SYNCHRONIZED = 0;
    /**
     * For rows whose is_cloud equals this value, getImageThumbnail loads from the secmedia URI
     * rather than the media provider URI.
     */
    public static final int CLOUD_ONLY = 2;

    /**
     * Newest first; _id DESC breaks ties between rows saved with the same datetime, so the later
     * insert wins.
     */
    private static final String DEFAULT_SORT_ORDER = "datetime DESC, _id DESC";
    private static final String DB_SEC_MEDIA = "content://secmedia/media/";
    /**
     * Every query here shares this projection, and columns are read with getColumnIndexOrThrow.
     * Dropping a column makes reads throw IllegalArgumentException, which the two update scans
     * catch as RuntimeException.
     */
    private static final String[] LATEST_SEC_MEDIA_PROJECTION = {
            MediaStore.Images.Media._ID,
            "is_cloud",
            "cloud_thumb_path",
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.MIME_TYPE,
            "datetime",
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            "burst_group_id",
            "group_type",
            "sef_file_type",
            "best_image",
            "media_id"
    };

    /**
     * Target length in pixels of the longer thumbnail edge when the image's width and height are
     * both known.
     */
    private static final int THUMBNAIL_LONG_AXIS = 512;
    /**
     * The 512x384 fallback size is used when a dimension is zero; the PPP file decode also uses it
     * as its bounds.
     */
    private static final int THUMBNAIL_WIDTH = 512;
    private static final int THUMBNAIL_HEIGHT = 384;
    /**
     * Camera folders relative to a storage root; their bucket ids limit which rows the
     * latest-media query returns.
     */
    private static final List<String> MEDIA_PATH_LIST = new ArrayList<>(Arrays.asList(
            "/DCIM/Camera"
            , "/DCIM/AR Emoji camera"
            , "/DCIM/Welnetix Vision"
            , "/DCIM/AR Doodle"
            , "/DCIM/Deco Pic"
    ));
    /**
     * Resolved once at class load, so DEVICE_MEDIA_PATHLIST keeps this root for the life of the
     * process.
     */
    private static final String EXTERNAL_STORAGE = StorageUtils.getExternalStoragePath();
    /**
     * Absolute primary-storage folders, built once from MEDIA_PATH_LIST with the root prefixed.
     */
    private static final List<String> DEVICE_MEDIA_PATHLIST = MEDIA_PATH_LIST
            .stream()
            .map(path -> EXTERNAL_STORAGE + path)
            .collect(Collectors.toList());

    private ContentResolver mContentResolver;

    /**
     * -1 means no row has been chosen; getType then reports the media as non-image (type 1).
     */
    private long mMediaId = -1L;
    private String mPath = null;
    private String mMimeType = null;
    private long mDateTime = 0L;
    private int mOrientation = -1;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Compared against SEF_PPP_DRAFT_IMAGE_TYPE to choose the thumbnail route; -1 after clearing.
     */
    private int mSefFileType = -1;
    /**
     * Secmedia URI of the chosen row, which getUri returns to callers.
     */
    private Uri mSecMpUri = null;
    /**
     * Media provider URI of the chosen row; getImageThumbnail needs it non-null even when it loads
     * from mSecMpUri.
     */
    private Uri mMpUri = null;
    /**
     * clearLatestMediaData does not reset this field or mBurstGroupId, so
     * isAvailableUpdateLatestMedia sees the previous update's group until a new row is read.
     */
    private int mGroupType = -1;
    /**
     * Content registered during a secure session; the secure scan accepts only these rows or
     * multi-save rows.
     */
    private ArrayList<SecureContentData> mSecureContentDataList = new ArrayList<>();
    private String mBurstGroupId = null;
    /**
     * clearLatestMediaData also leaves this field as is; updateMediaData overwrites it.
     */
    private int mIsCloud = -1;

    LatestMediaContent(ContentResolver contentResolver) {
        mContentResolver = contentResolver;
    }

    /**
     * Scales the short side so that the long side is 512 and rounds down to an even number.
     * Orientation, not which input is larger, decides the order. Example: 4032x3024 gives
     * 3024*512/4032 = 384; at orientation 0 the result is 512x384, at 90 it is 384x512. For
     * 700x100, 51200/700 = 73, which is odd, so it becomes 72. A zero dimension falls back to
     * 512x384.
     */
    private Size calculateImageThumbnailSize(final int w, final int h) {
        Size thumbnailSize;

        if (w != 0 && h != 0) {
            int shortAxis = Math.min(w, h) * THUMBNAIL_LONG_AXIS / Math.max(w, h);
            if ((shortAxis % 2) != 0) {
                shortAxis--;
            }
            thumbnailSize = isPortrait()
                    ? SizeFactory.create(THUMBNAIL_LONG_AXIS, shortAxis)
                    : SizeFactory.create(shortAxis, THUMBNAIL_LONG_AXIS);
        } else {
            thumbnailSize = SizeFactory.create(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        }

        return thumbnailSize;
    }

    /**
     * Resets only the row fields that update() must not carry over. The group fields, mIsCloud and
     * the secure list survive.
     */
    private void clearLatestMediaData() {
        mMediaId = -1L;
        mPath = null;
        mMimeType = null;
        mDateTime = 0L;
        mOrientation = -1;
        mWidth = 0;
        mHeight = 0;
        mSecMpUri = null;
        mMpUri = null;
        mSefFileType = -1;
    }

    private boolean containsUriListInSecureCamera(long mediaId) {
        for (SecureContentData securedata : mSecureContentDataList) {
            if (getMediaIdFromUri(securedata.mUri).equals(String.valueOf(mediaId))) {
                Log.i(TAG, "containsUriListInSecureCamera : found id " + mediaId);
                return true;
            }
        }
        Log.i(TAG, "containsUriListInSecureCamera : cannot find id " + mediaId);
        return false;
    }

    /**
     * A nonzero media_id is appended directly to DB_MEDIA_URI. For 0, the images table (for image/
     * mime types) or the videos table (for null or other types) is searched by _data. A hit on _id
     * 57 yields DB_MEDIA_URI/57. No row, or any exception, falls through and returns the URI with
     * id 0.
     */
    private Uri createMediaProviderUri(long secMediaId, String mimeType, String path) {
        // Media not yet synchronized with the media provider: look it up by file path
        if (secMediaId == MEDIA_ID_NOT_SYNCHRONIZED) {
            try (Cursor mpCursor = mContentResolver.query(
                    mimeType != null && mimeType.startsWith("image/")
                            ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{path}, null)) {
                if (mpCursor != null && mpCursor.moveToFirst()) {
                    secMediaId = mpCursor.getLong(0);
                    Log.v(TAG, "createMpUri: mediaId=0->" + secMediaId);
                    return ContentUris.withAppendedId(ImageUtils.DB_MEDIA_URI, secMediaId);
                } else {
                    Log.w(TAG, "createMpUri: mpCursor=nullOrEmpty");
                }
            } catch (Exception e) {
                Log.w(TAG, "createMpUri: Exception " + e.getMessage());
            }
        }
        return ContentUris.withAppendedId(ImageUtils.DB_MEDIA_URI, secMediaId);
    }

    /**
     * PPP drafts skip the URI route entirely. Otherwise the thumbnail is loaded at the size from
     * calculateImageThumbnailSize. IOException and ArithmeticException become a null result.
     */
    private Bitmap getImageThumbnail() {
        if (mSefFileType == SEF_PPP_DRAFT_IMAGE_TYPE) {
            return getPppImageThumbnail();
        }

        if (mMpUri == null) {
            Log.e(TAG, "getImageThumbnail : uri is NULL");
            return null;
        }
        try {
            Size kind = calculateImageThumbnailSize(mWidth, mHeight);
            // Cloud-only items are loaded through the secmedia URI; all others go through the
            // media provider URI.
            Uri usingUri = (mIsCloud == CLOUD_ONLY) ? mSecMpUri : mMpUri;
            Bitmap bitmap = mContentResolver.loadThumbnail(usingUri, kind, null);
            // Only DNG thumbnails are rotated by the stored orientation, and only while the
            // pro-raw-only feature is off; other types come back as loaded.
            if (isNeedToRotateImageThumbnail(getMimeType())) {
                return BitmapUtil.rotateImageByOrientation(bitmap, mOrientation);
            }
            return bitmap;
        } catch (IOException ex) {
            Log.e(TAG, "getImageThumbnail IOException");
            return null;
        } catch (ArithmeticException ex) {
            Log.e(TAG, "getImageThumbnail ArithmeticException");
            return null;
        }
    }

    /**
     * Removes the fixed marker sequence from the stored path and decodes the file within 512x384
     * bounds. A bitmap in a supported config is copied to ARGB_8888 and rotated by mOrientation
     * with filtering. An unsupported config is returned unrotated, and a failed decode returns
     * null.
     */
    private Bitmap getPppImageThumbnail() {
        if (mPath == null) {
            Log.e(TAG, "getPppImageThumbnail : mPath is NULL");
            return null;
        }

        String filePath = mPath.replace("!@#$%^", "");
        Bitmap bitmap = ImageUtils.makeBitmap(filePath, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        if (bitmap != null && ImageUtils.isSupportedConfig(bitmap)) {
            Bitmap bitmap_argb = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            Matrix matrix = MatrixFactory.create();
            matrix.postRotate(mOrientation);
            bitmap = Bitmap.createBitmap(bitmap_argb, 0, 0, bitmap_argb.getWidth(), bitmap_argb.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Builds the Bundle shared by both scans. Rows dated after now or marked hidden are excluded,
     * and only image and video rows whose bucket id matches a camera folder pass. Each bucket id
     * is compared to the Java hashCode of the lower-cased absolute folder path. At most 100 newest
     * rows come back.
     */
    private Bundle getSqlQueryArgument() {
        long datetime = System.currentTimeMillis();
        String uuid = StorageUtils.isExternalSdStorageMounted() ? StorageUtils.getSdCardStorageVolumeFsUuid() : null;
        Bundle args = new Bundle();
        String argSelection = "(datetime <= " + datetime + ")";
        argSelection += " AND (is_hide != 1" + " OR " + "is_hide is NULL" + ")";
        argSelection += " AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ", " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        argSelection += " AND " + MediaStore.Files.FileColumns.BUCKET_ID + " IN (";
        argSelection += DEVICE_MEDIA_PATHLIST
                .stream()
                .map(path -> String.valueOf(path.toLowerCase(Locale.ROOT).hashCode()))
                .reduce((dirPath1, dirPath2) -> dirPath1 + ", " + dirPath2).orElse("");
        // When an SD card is mounted, the same folders under /storage/<volume uuid> are appended
        // to the IN list after the primary-storage ids.
        if (StorageUtils.isExternalSdStorageMounted()) {
            argSelection += ", " + MEDIA_PATH_LIST
                    .stream()
                    .map(path -> "/storage/" + uuid + path)
                    .collect(Collectors.toList())
                    .stream()
                    .map(path -> String.valueOf(path.toLowerCase(Locale.ROOT).hashCode()))
                    .reduce((dirPath1, dirPath2) -> dirPath1 + ", " + dirPath2).orElse("");
        }
        argSelection += ")";
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, argSelection);
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, DEFAULT_SORT_ORDER);
        // Raw query-argument key that caps the result at 100 rows.
        args.putString("android:query-arg-sql-limit", "100");
        Log.v(TAG, "getSqlQueryArgument : datetime " + datetime);
        return args;
    }

    /**
     * Collects the numeric ids of the registered URIs: secmedia URIs lose their prefix, and with
     * an SD card mounted, external-volume image or video URIs lose theirs. The query that this
     * selection drives selects those ids among camera-folder and PPP files of the listed mime
     * types.
     */
    private String getSqlSecureContentDataSelectionString() {
        ArrayList<String> maxCount = new ArrayList<>();
        for (Uri uri : getUriListInSecureCamera()) {
            if (uri.toString().contains(DB_SEC_MEDIA)) {
                maxCount.add(uri.toString().replace(DB_SEC_MEDIA, ""));
            }

            if (StorageUtils.isExternalSdStorageMounted()) {
                Uri externalImageUri = StorageUtils.getContentUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
                Uri externalVideoUri = StorageUtils.getContentUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
                if (uri.toString().contains(externalImageUri.toString())) {
                    maxCount.add(uri.toString().replace(externalImageUri.toString() + "/", ""));
                } else if (uri.toString().contains(externalVideoUri.toString())) {
                    maxCount.add(uri.toString().replace(externalVideoUri.toString() + "/", ""));
                }
            }
        }
        String tempUriList = TextUtils.join(", ", maxCount);
        // The registered list is emptied here, so the caller must snapshot it first;
        // updateSecureContentDataList clones it before calling.
        clearSecureContentDataList();
        String selection = "(datetime <= " + System.currentTimeMillis() + ")";
        selection += " AND (mime_type='image/jpeg' OR mime_type='image/jpg' OR mime_type='image/heic' OR mime_type='image/heif' OR mime_type='image/x-adobe-dng' OR mime_type='image/gif' OR mime_type='video/mp4' OR mime_type='video/3gpp')";
        selection += " AND (_data LIKE '" + StorageUtils.getExternalStoragePath() + "/%DCIM/Camera/%'";
        if (StorageUtils.isExternalSdStorageMounted()) {
            selection += " OR _data LIKE '" + StorageUtils.getExternalSDStoragePath() + "/%DCIM/Camera/%'";
        }
        selection += " OR _data LIKE '" + ImageUtils.PPP_PATH + "/%')";
        selection += " AND _id IN (" + tempUriList + ") ";
        // In MediaStore file columns, 1 is MEDIA_TYPE_IMAGE and 3 is MEDIA_TYPE_VIDEO.
        selection += "AND media_type IN (1, 3)";
        return selection;
    }

    /**
     * Returns 0 only when a row is chosen and its mime type starts with image/. The cleared state
     * therefore counts as type 1, which sends getThumbnail to getVideoThumbnail.
     */
    private synchronized int getType() {
        if (getId() != -1L && getMimeType() != null && getMimeType().startsWith("image/")) {
            return 0;
        }
        return 1;
    }

    /**
     * The size comes from RecordingUtil using width/height as the aspect ratio, e.g. 1920x1080
     * gives about 1.78; a zero dimension falls back to 512x384. A known file path is decoded
     * directly, and mSecMpUri is used only when the path is null.
     */
    private Bitmap getVideoThumbnail() {
        Bitmap result = null;

        Size videoThumbnailSize;
        if (mWidth != 0 && mHeight != 0) {
            float targetAspectRatio = mWidth / (float) mHeight;
            videoThumbnailSize = RecordingUtil.getThumbnailSize(mWidth, mHeight, targetAspectRatio);
        } else {
            videoThumbnailSize = SizeFactory.create(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        }
        if (mPath != null) {
            result = ImageUtils.getVideoThumbnail(mPath, videoThumbnailSize.getWidth(), videoThumbnailSize.getHeight(), false);
        } else {
            if (mSecMpUri == null) {
                Log.e(TAG, "getVideoThumbnail : uri is NULL");
                return null;
            }
            try {
                result = mContentResolver.loadThumbnail(mSecMpUri, videoThumbnailSize, null);
            } catch (IOException ex) {
                Log.e(TAG, "getVideoThumbnail IOException");
                return null;
            } catch (ArithmeticException ex) {
                Log.e(TAG, "getVideoThumbnail ArithmeticException");
                return null;
            }
        }

        return result;
    }

    // Newer media, or further media of the current burst group (group types 1 and 3)
    private boolean isAvailableUpdateLatestMedia(long datetime, String burstGroupId) {
        // The comparison is strict, so a row with the same datetime that is outside the group is
        // neither taken nor a reason to stop, and the scan moves on. A null burstGroupId never
        // matches.
        return datetime > mDateTime
                || ((mGroupType == 1
                || mGroupType == 3
        ) && Optional.ofNullable(burstGroupId).equals(Optional.of(mBurstGroupId)));
    }

    /**
     * Accepts a row whose _id is registered, or any multi-save row while at least one URI is
     * registered.
     */
    private boolean isAvailableUpdateSecureCameraLatestMedia(Cursor cursor) {
        return containsUriListInSecureCamera(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)))
                || (!mSecureContentDataList.isEmpty()
                && isMultipleSavedImagesForSecureCamera(cursor));
    }

    /**
     * Compares last path segments as strings; compareTo returning 0 is plain string equality.
     */
    private boolean isExistUriInSecureContentDataList(Uri uri) {
        String mediaId = getMediaIdFromUri(uri);
        for (SecureContentData secureContentData : mSecureContentDataList) {
            if (0 == mediaId.compareTo(getMediaIdFromUri(secureContentData.mUri))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A row counts as multi-save output if it has a burst group, is a DNG, or its title contains
     * _saved.
     */
    private boolean isMultipleSavedImagesForSecureCamera(Cursor cursor) {
        if (cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id")) != null) {
            return true;
        }

        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
        if ("image/x-adobe-dng".equals(mimeType)) {
            return true;
        }

        String media_title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
        if (media_title.contains("_saved")) {
            return true;
        }
        return false;
    }

    private boolean isNeedToRotateImageThumbnail(String mimeType) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            return false;
        }
        return "image/x-adobe-dng".equals(mimeType);
    }

    /**
     * Orientation 0 or 180 is treated as portrait here, which puts the 512 edge first in
     * calculateImageThumbnailSize.
     */
    private boolean isPortrait() {
        return mOrientation == 0 || mOrientation == 180;
    }

    /**
     * After clearing, mDateTime is 0, so the first row with a positive datetime is taken. Later
     * rows replace it only while they share a burst group of type 1 or 3. The scan stops at a
     * best_image row, at the first older row outside the group, or at the end. Example: t=300
     * burst A (best 0), then t=290 burst A (best 1) gives the t=290 row. Had the second row been
     * burst B, the t=300 row is kept.
     */
    private void updateLatestMedia() {
        try (Cursor cursor = mContentResolver.query(
                ImageUtils.DB_SEC_MEDIA_URI,
                LATEST_SEC_MEDIA_PROJECTION,
                getSqlQueryArgument(),
                null
        )) {
            if (cursor == null) {
                Log.w(TAG, "updateLatestMedia : returned because cursor is null");
                return;
            }

            if (cursor.getCount() <= 0) {
                Log.w(TAG, "updateLatestMedia : returned because there is no media content in DB");
                return;
            }

            Log.v(TAG, "updateLatestMedia : cursor.getCount() = " + cursor.getCount());

            int bestImage = -1;
            String burstGroupId = null;
            // Has no loop condition; every exit is one of the breaks below.
            for (cursor.moveToFirst(); ; ) {
                long datetime = cursor.getLong(cursor.getColumnIndexOrThrow("datetime"));
                burstGroupId = cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id"));
                if (isAvailableUpdateLatestMedia(datetime, burstGroupId)) {
                    updateMediaData(cursor, datetime, burstGroupId);
                    bestImage = cursor.getInt(cursor.getColumnIndexOrThrow("best_image"));
                    if (bestImage == 1) {
                        break;
                    }
                } else if (datetime < mDateTime) {
                    break;
                }

                if (!cursor.moveToNext()) {
                    break;
                }
            }
            Log.d(TAG, "updateLatestMedia : founds image. mediaId = " + mMediaId
                    + ", burstGroupId = " + burstGroupId
                    + ", groupType = " + mGroupType
                    + ", dateTime = " + mDateTime
                    + ", bestImage = " + bestImage
                    + ", mimeType = " + getMimeType()
            );
        } catch (RuntimeException e) {
            Log.e(TAG, "updateLatestMedia : cursor failed");
        }
    }

    /**
     * mPath and mMimeType are assigned before createMediaProviderUri reads them, and that call may
     * run a second query when media_id is 0.
     */
    private void updateMediaData(Cursor cursor, long datetime, String burstGroupId) {
        mMediaId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        mPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        mMimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
        mDateTime = datetime;
        mOrientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
        mWidth = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
        mHeight = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
        mSefFileType = cursor.getInt(cursor.getColumnIndexOrThrow("sef_file_type"));
        mSecMpUri = ContentUris.withAppendedId(ImageUtils.DB_SEC_MEDIA_URI, mMediaId);
        mMpUri = createMediaProviderUri(cursor.getLong(cursor.getColumnIndexOrThrow("media_id")), mMimeType, mPath);
        mIsCloud = cursor.getInt(cursor.getColumnIndexOrThrow("is_cloud"));
        mBurstGroupId = burstGroupId;
        mGroupType = cursor.getInt(cursor.getColumnIndexOrThrow("group_type"));
    }

    /**
     * Walks rows with the same date and group rules as updateLatestMedia, but only over accepted
     * secure rows, and titles containing _saved are skipped. An empty result clears the registered
     * list. The first rejected row ends the scan. If nothing had been chosen by then, the
     * registered list is cleared and up to 10 of its URIs are logged, so the newest query row must
     * belong to the session.
     */
    private void updateSecureLatestMedia() {
        Log.v(TAG, "updateSecureLatestMedia : query start time " + System.currentTimeMillis());
        try (Cursor cursor = mContentResolver.query(
                ImageUtils.DB_SEC_MEDIA_URI,
                LATEST_SEC_MEDIA_PROJECTION,
                getSqlQueryArgument(),
                null)
        ) {
            if (cursor == null) {
                Log.w(TAG, "updateSecureLatestMedia : cursor is null");
                return;
            }

            if (cursor.getCount() <= 0) {
                clearSecureContentDataList();
                Log.w(TAG, "updateSecureLatestMedia : there is no media content in DB");
                return;
            }

            Log.v(TAG, "updateSecureLatestMedia : query end time " + System.currentTimeMillis() + " cursor.getCount() = " + cursor.getCount());

            int bestImage = -1;
            String burstGroupId = null;
            for (cursor.moveToFirst(); ; ) {
                if (isAvailableUpdateSecureCameraLatestMedia(cursor)) {
                    long datetime = cursor.getLong(cursor.getColumnIndexOrThrow("datetime"));
                    burstGroupId = cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id"));

                    if (isAvailableUpdateLatestMedia(datetime, burstGroupId)) {
                        String media_title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                        if (media_title.contains("_saved")) {
                            Log.d(TAG, "updateSecureLatestMedia : ignore burst saved image from gallery");
                        } else {
                            updateMediaData(cursor, datetime, burstGroupId);
                            bestImage = cursor.getInt(cursor.getColumnIndexOrThrow("best_image"));
                            if (bestImage == 1) {
                                break;
                            }
                        }
                    } else if (datetime < mDateTime) {
                        break;
                    }
                } else {
                    if (mMediaId == -1L) {
                        List<Uri> secureDataList = mSecureContentDataList
                                .stream()
                                .map(secureContentData -> secureContentData.mUri)
                                .limit(10L)
                                .collect(Collectors.toList());
                        clearSecureContentDataList();
                        Log.w(TAG, "updateSecureLatestMedia"
                                + " : cannot find [" + cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                                + "," + cursor.getLong(cursor.getColumnIndexOrThrow("datetime")) + "]"
                                + " in " + secureDataList);
                    }
                    break;
                }

                if (!cursor.moveToNext()) {
                    break;
                }
            }
            Log.d(TAG, "updateSecureLatestMedia : founds image. mediaId = "
                    + mMediaId + ", burstGroupId = "
                    + burstGroupId + ", groupType = "
                    + mGroupType + ", dateTime = "
                    + mDateTime + ", bestImage = "
                    + bestImage
            );
        } catch (RuntimeException e) {
            Log.e(TAG, "updateSecureLatestMedia : cursor failed");
        }
    }

    /**
     * Appends without checking for duplicates; a burst group id above 0 lets
     * updateSecureContentDataList swap the entry for another member of its group.
     */
    synchronized void addSecureContentData(Uri uri, int burstGroupId) {
        mSecureContentDataList.add(new SecureContentData(uri, burstGroupId));
    }

    synchronized void clearSecureContentDataList() {
        mSecureContentDataList.clear();
    }

    @Override
    public synchronized Bitmap getThumbnail() {
        return isImageType() ? getImageThumbnail() : getVideoThumbnail();
    }

    /**
     * Applies the same file filter as the secure selection, but keyed on one burst group. With the
     * DESC sort, moveToLast picks the oldest member (lowest datetime, then lowest _id). It returns
     * that member's secmedia URI, or null when the group has no rows or the query throws.
     */
    public Uri getUriForSecureCamera(int burstGroupId) {
        String selection = "(datetime <= " + System.currentTimeMillis() + ")";
        selection += " AND (mime_type='image/jpeg' OR mime_type='image/jpg' OR mime_type='image/heic' OR mime_type='image/heif' OR mime_type='image/x-adobe-dng' OR mime_type='image/gif' OR mime_type='video/mp4' OR mime_type='video/3gpp')";
        selection += " AND (_data LIKE '" + StorageUtils.getExternalStoragePath() + "/%DCIM/Camera/%'";
        if (StorageUtils.isExternalSdStorageMounted()) {
            selection += " OR _data LIKE '" + StorageUtils.getExternalSDStoragePath() + "/%DCIM/Camera/%'";
        }
        selection += " OR _data LIKE '" + ImageUtils.PPP_PATH + "/%')";
        selection += " AND burst_group_id IN (" + burstGroupId + ") ";
        selection += "AND media_type IN (1, 3)";

        try (Cursor cursor = mContentResolver.query(
                ImageUtils.DB_SEC_MEDIA_URI,
                LATEST_SEC_MEDIA_PROJECTION,
                selection,
                null,
                DEFAULT_SORT_ORDER)
        ) {
            if (cursor != null) {
                cursor.moveToLast();
                if (cursor.getCount() != 0) {
                    return ContentUris.withAppendedId(
                            ImageUtils.DB_SEC_MEDIA_URI,
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                } else {
                    Log.d(TAG, "getUriForSecureCamera : there is no media content in DB with burstGroupId = " + burstGroupId);
                }
            } else {
                Log.w(TAG, "getUriForSecureCamera : cursor is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "getUriForSecureCamera failed");
        }
        return null;
    }

    /**
     * Builds a new list of the URIs, so callers can change it without touching
     * mSecureContentDataList.
     */
    synchronized ArrayList<Uri> getUriListInSecureCamera() {
        ArrayList<Uri> uriList = new ArrayList<>();

        for (SecureContentData secureContentData : mSecureContentDataList) {
            uriList.add(secureContentData.mUri);
        }

        return uriList;
    }

    @Override
    public boolean isCameraBucketEmpty() {
        Uri uri = ImageUtils.DB_SEC_MEDIA_URI.buildUpon()
                .appendQueryParameter("limit", "1")
                .build();
        String[] bucketId = {
                String.valueOf((StorageUtils.getExternalStoragePath() + "/DCIM/Camera").toLowerCase(Locale.US).hashCode())
        };
        try (Cursor cursor = mContentResolver.query(
                uri,
                new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.BUCKET_ID + " = ?",
                bucketId,
                null
        )) {
            if (cursor == null) {
                Log.w(TAG, "isCameraBucketEmpty : return because cursor is null");
                return true;
            }

            if (cursor.getCount() == 0) {
                Log.w(TAG, "isCameraBucketEmpty : return because the numbers of rows in the cursor is 0");
                return true;
            }

            return false;
        }
    }

    /**
     * The lock is held through the whole scan, including provider queries, so getters called
     * meanwhile block until it ends.
     */
    synchronized void update(boolean isSecureMode) {
        TraceWrapper.traceBegin("UpdateLatestMedia");
        PerformanceLog.log("Update - UpdateLatestMedia", true);
        clearLatestMediaData();
        if (isSecureMode) {
            updateSecureLatestMedia();
        } else {
            updateLatestMedia();
        }
        PerformanceLog.log("Update - UpdateLatestMedia", false);
        TraceWrapper.traceEnd();
    }

    /**
     * The list is cloned before the selection is built, because building it clears
     * mSecureContentDataList. Each old entry whose id came back is kept in its old order. A
     * missing entry with burst group above 0 is replaced by its group's oldest surviving row, and
     * any other is dropped. The freshly queried entries serve only as the membership set and are
     * then replaced. Example: old [sec/10 group 0, sec/11 group 5] with only 10 returned and group
     * 5 now holding sec/14 gives [sec/10, sec/14].
     */
    synchronized void updateSecureContentDataList() {
        ArrayList<SecureContentData> beforeUpdateContentList = (ArrayList) mSecureContentDataList.clone();
        String selection = getSqlSecureContentDataSelectionString();

        try (Cursor cursor = mContentResolver.query(
                ImageUtils.DB_SEC_MEDIA_URI,
                LATEST_SEC_MEDIA_PROJECTION,
                selection,
                null,
                DEFAULT_SORT_ORDER)) {
            if (cursor != null) {
                cursor.moveToLast();
                // Counts down from the last row, so queried entries are appended oldest first, the
                // reverse of the DESC sort.
                for (int count = cursor.getCount(); count > 0; --count) {
                    int burstGroupId = cursor.getInt(cursor.getColumnIndexOrThrow("burst_group_id"));
                    mSecureContentDataList.add(
                            new SecureContentData(
                                    ContentUris.withAppendedId(
                                            ImageUtils.DB_SEC_MEDIA_URI,
                                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))),
                                    burstGroupId));
                    cursor.moveToPrevious();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "updateSecureContentDataList failed");
        }

        ArrayList<SecureContentData> tempContentList = new ArrayList<>();
        for (SecureContentData data : beforeUpdateContentList) {
            if (isExistUriInSecureContentDataList(data.mUri)) {
                tempContentList.add(data);
            } else if (data.mBurstGroupId > 0) {
                Uri uri = getUriForSecureCamera(data.mBurstGroupId);
                if (uri != null) {
                    tempContentList.add(new SecureContentData(uri, data.mBurstGroupId));
                }
            }
        }
        // Only the reconciled old entries survive; rows registered solely by the query above are
        // discarded here.
        mSecureContentDataList = (ArrayList) tempContentList.clone();
    }

    private synchronized long getId() {
        return mMediaId;
    }

    private String getMediaIdFromUri(Uri uri) {
        return uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
    }

    private synchronized String getMimeType() {
        return mMimeType;
    }

    @Override
    public synchronized long getDateTime() {
        return mDateTime;
    }

    @Override
    public synchronized int getGroupType() {
        return mGroupType;
    }

    @Override
    public synchronized String getImagePath() {
        return mPath;
    }

    @Override
    public synchronized int getOrientation() {
        return mOrientation;
    }

    @Override
    public synchronized Uri getUri() {
        return mSecMpUri;
    }

    @Override
    public synchronized boolean isImageType() {
        return getType() == 0;
    }

    /**
     * A registered secure URI paired with its burst group; a group id of 0 or less means the entry
     * cannot be replaced when its row disappears.
     */
    private static class SecureContentData {
        Uri mUri;
        int mBurstGroupId;

        SecureContentData(Uri uri, int burstGroupId) {
            mUri = uri;
            mBurstGroupId = burstGroupId;
        }
    }
}
