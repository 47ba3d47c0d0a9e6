/*
 * Tracks the newest camera photo or video in the secure media provider and turns it into
 * thumbnails and quick-preview data. updateLatestMedia, or updateSecureLatestMedia which also
 * requires each row to match uriList, runs the selection from buildQueryArgs newest first and
 * copies the chosen row into the public fields through setMediaFromCursor. getThumbnail,
 * getLatestThumbnail, getQuickPreviewData and the getters then read those fields, so an update has
 * to run before they return anything useful. updateUsbContentDataList fills usbItems from the USB
 * volume and sets usbMode, after which getThumbnail and getQuickPreviewData can use the first USB
 * entry instead. Most accessors synchronize on the instance, and the USB update holds the same
 * monitor.
 */
package app.latestmedia;

import app.accessibility.delegate.ResultMapper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import app.camera.settings.MediaItem;
import app.camera.settings.MediaReady;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;
import com.sec.android.app.camera.util.StorageProvider;
import app.camera2.StringEncryptor;
import app.camera2.ImageUtils2;
import app.camera2.CameraUtil;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import app.camera.dispatch2.ValueConverter;


/**
 * Keeps the chosen item as mutable public fields. In the shown code only setMediaFromCursor
 * assigns the media fields, so each update compares rows against the values left by the previous
 * one.
 */
public final class LatestMediaProvider implements MediaReady, MediaItem, com.sec.android.app.camera.interfaces.LatestMedia {

    /**
     * Every column that setMediaFromCursor and the update loops read by name must be listed here.
     * A missing column makes getColumnIndexOrThrow throw IllegalArgumentException, which the
     * update methods catch as a RuntimeException and log.
     */
    public static final String[] PROJECTION;
    /**
     * Folder paths that mark camera buckets. The entry at index 0 is also the folder filter for
     * USB files in updateUsbContentDataList, so its position matters.
     */
    public static final ArrayList cameraPaths;
    public static final String mediaRoot;
    public static final List cameraFolderNames;

    static {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow the
        // optional add below.
        ArrayList paths = new ArrayList(Arrays.asList("/DCIM/Camera", "/DCIM/MirrorView", "/DCIM/Welnetix Vision", "/DCIM/SCAN", "/" + ImageUtils2.dcimScanDir));
        cameraPaths = paths;
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_SCAN)) {
            paths.add("/DCIM/Document scans");
        }
        mediaRoot = StorageProvider.getPath(0);
        // Derived after the optional add so that the scan folder, when the feature is on, is part
        // of the mapped list that buildQueryArgs turns into bucket ids.
        cameraFolderNames = (List) cameraPaths.stream().map(new ResultMapper(23)).collect(Collectors.toList());
        // Column order matches no index use; all reads go by column name.
        PROJECTION = new String[]{"_id", "is_cloud", "_data", "_data_draft", "title", "mime_type", "datetime", "orientation", "width", "height", "burst_group_id", "group_type", "sef_file_type", "best_image", "media_id"};
    }

    /**
     * -1 means no row has been chosen yet. isImageType treats it as "not an image", and
     * updateSecureLatestMedia treats it as "nothing found".
     */
    public long mediaId = -1L;
    public String mediaPath = null;
    public String mimeType = null;
    /**
     * Starts at 0, so on the first update any row with a positive datetime counts as newer in
     * isValidBurstGroup.
     */
    public long dateTime = 0;
    /**
     * -1 until a row is read. getThumbnailSize treats -1 like 90 or 270, because only 0 and 180
     * count as upright.
     */
    public int orientation = -1;
    public int width = 0;
    public int height = 0;
    /**
     * Holds sef_file_type of the chosen row, which getThumbnail and isPppDraftImageType compare
     * with a fixed value.
     */
    public int fileType = -1;
    /**
     * The secure provider's uri for mediaId, built in setMediaFromCursor.
     */
    public Uri uri = null;
    /**
     * The MediaStore-side uri, built from media_id or found by path in setMediaFromCursor.
     */
    public Uri mediaUri = null;
    /**
     * Only updateUsbContentDataList assigns it, and only to true. Once set, getThumbnail takes the
     * USB branch.
     */
    public boolean usbMode = false;
    public int groupType = -1;
    public String burstGroupId = null;
    /**
     * When this is 2, getThumbnail loads from uri instead of mediaUri.
     */
    public int isCloud = -1;
    /**
     * Bucket ids added to the IN list in buildQueryArgs. Null or empty adds nothing.
     */
    public ArrayList excludedPaths;
    public final Context context;
    public final ContentResolver resolver;
    /**
     * isLatestMediaUpdated checks whether this runnable is still queued on a handler or still
     * running.
     */
    public final UpdateLatestMediaRunnable observer = new UpdateLatestMediaRunnable(this);
    /**
     * Entries are MediaUriId. containsUri matches each uri's last path segment against a row's
     * _id.
     */
    public ArrayList uriList = new ArrayList();
    /**
     * Each MediaInfo stores the file path in name and the mime type in filePath. Entries follow
     * date_modified order, newest first.
     */
    public final ArrayList usbItems = new ArrayList();
    /**
     * Insertion order is kept and duplicates are dropped. getUsbFileUriList returns a copy in that
     * order.
     */
    public final LinkedHashSet selectedPaths = new LinkedHashSet();

    public LatestMediaProvider(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    /**
     * Works like updateLatestMedia, but a row counts only if containsUri accepts it. The first
     * rejected row ends the walk, even when it is the first row. Example with dateTime 0 and rows
     * A (datetime 200, group g, type 1, best 0), B (200, g, best 1), C (150): A is taken because
     * it is newer, which sets dateTime 200. B is taken because it is in the same group, and its
     * best flag stops the walk, so B is the result.
     */
    public static void updateSecureLatestMedia(LatestMediaProvider provider) {
        Log.v("LatestMediaContent", "updateSecureLatestMedia : query start time " + System.currentTimeMillis());
        Cursor cursor;
        try {
            ContentResolver contentResolver = provider.resolver;
            Uri uri = ImageUtils2.secMediaUri;
            String[] projection = PROJECTION;
            cursor = DeviceUtils.query(contentResolver, uri, projection, provider.buildQueryArgs(null));
            if (cursor != null) {
                try {
                    // An empty result also clears uriList, so later calls find no matches until it
                    // is filled again.
                    if (cursor.getCount() <= 0) {
                        provider.clearUriList();
                        Log.w("LatestMediaContent", "updateSecureLatestMedia : there is no media content in DB");
                        cursor.close();
                        return;
                    }

                    Log.v("LatestMediaContent", "updateSecureLatestMedia : query end time " + System.currentTimeMillis() + " cursor.getCount() = " + cursor.getCount());
                    cursor.moveToFirst();
                    long dateTime = -1;
                    int bestImage = -1;
                    String burstGroupId = null;
                    do {
                        if (provider.containsUri(cursor)) {
                            dateTime = cursor.getLong(cursor.getColumnIndexOrThrow("datetime"));
                            burstGroupId = cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id"));
                            if (provider.isValidBurstGroup(dateTime, burstGroupId)) {
                                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                                // Rows titled with "_saved" are skipped without ending the walk,
                                // so an older burst frame can still be chosen.
                                if (title != null && title.contains("_saved")) {
                                    Log.d("LatestMediaContent", "updateSecureLatestMedia : ignore burst saved image from gallery");
                                } else {
                                    provider.setMediaFromCursor(cursor, dateTime, burstGroupId);
                                    bestImage = cursor.getInt(cursor.getColumnIndexOrThrow("best_image"));
                                    if (bestImage == 1) {
                                        break;
                                    }
                                }
                            } else if (dateTime < provider.dateTime) {
                                break;
                            }
                        } else {
                            // Happens only when neither this call nor an earlier one has chosen a
                            // row. The list is cleared, and at most 10 of its entries go to the
                            // log.
                            if (provider.mediaId == -1) {
                                List list = (List) provider.uriList.stream().map(new ValueConverter(22)).limit(10).collect(Collectors.toList());
                                provider.clearUriList();
                                Log.w("LatestMediaContent", "updateSecureLatestMedia : cannot find [" + cursor.getLong(cursor.getColumnIndexOrThrow("_id")) + "," + cursor.getLong(cursor.getColumnIndexOrThrow("datetime")) + "] in " + list);
                            }
                            break;
                        }
                    } while (cursor.moveToNext());
                    Log.d("LatestMediaContent", "updateSecureLatestMedia : founds image. mediaId = " + provider.mediaId + ", burstGroupId = " + burstGroupId + ", groupType = " + provider.groupType + ", dateTime = " + provider.dateTime + ", bestImage = " + bestImage);
                    cursor.close();
                    return;
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            // Reached only with a null cursor.
            Log.w("LatestMediaContent", "updateSecureLatestMedia : cursor is null");
            if (cursor == null) {
                return;
            }
            cursor.close();
        } catch (RuntimeException e) {
            Log.e("LatestMediaContent", "updateSecureLatestMedia : cursor failed");
        }
    }

    /**
     * Rebuilds usbItems from files on the USB volume, newest date_modified first, while holding
     * the provider's monitor. When onlySelected is true, only files whose names match
     * selectedPaths are kept.
     */
    public static void updateUsbContentDataList(LatestMediaProvider provider, boolean onlySelected) {
        synchronized (provider) {
            // The volume uuid is lowercased before it is compared with volume_name.
            String usbUuid = StorageProvider.getFsUuid(2).toLowerCase();
            String[] selectionArgs = {usbUuid};
            final String[] projection = {"_id", "_data", "mime_type", "volume_name", "date_modified", "_size"};
            final Bundle bundle = new Bundle();
            bundle.putString("android:query-arg-sql-selection", "volume_name = ?");
            bundle.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
            bundle.putString("android:query-arg-sql-sort-order", "date_modified DESC");
            Log.i("LatestMediaContent", "updateUsbContentDataList : query start time " + System.currentTimeMillis());
            try {
                Cursor cursor = DeviceUtils.query(provider.resolver, ImageUtils2.otgFilesUri, projection, bundle);
                // A null cursor returns before usbMode is set and leaves usbItems as they were.
                if (cursor == null) {
                    if (cursor != null) {
                        cursor.close();
                        return;
                    }
                    return;
                }
                try {
                    // Cleared only after the query succeeds, so a failed query keeps the previous
                    // list.
                    provider.usbItems.clear();
                    ArrayList<String> selected = null;
                    if (onlySelected) {
                        // selected stays null when onlySelected is false, which means no name
                        // filter below.
                        selected = (ArrayList) provider.selectedPaths.stream().map(new ValueConverter(23)).collect(Collectors.toCollection(ArrayList::new));
                    }
                    int idIndex = cursor.getColumnIndexOrThrow("_id");
                    int dataIndex = cursor.getColumnIndexOrThrow("_data");
                    int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
                    int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                    // The cursor starts before the first row, so the first moveToNext reads row 0.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String path = cursor.getString(dataIndex);
                        String mimeType = cursor.getString(mimeTypeIndex);
                        long size = cursor.getLong(sizeIndex);
                        // Rows of size 0, paths containing ".temp-", and paths outside
                        // cameraPaths' first folder are skipped. A null path throws here, and the
                        // catch below logs it and drops the remaining rows.
                        if (size != 0 && !path.contains(".temp-") && path.contains((CharSequence) cameraPaths.get(0))) {
                            // Objects.requireNonNull throws NullPointerException when no file name
                            // can be taken from the path. The outer catch handles that like any
                            // other failure.
                            if (selected == null || selected.contains(Objects.requireNonNull(CameraUtil.getFileName(path)))) {
                                Uri withAppendedId = ContentUris.withAppendedId(ImageUtils2.otgFilesUri, id);
                                File file = new File(path);
                                // The existence check is done on disk, so rows for deleted files
                                // are logged and left out of the list.
                                if (file.exists()) {
                                    ArrayList items = provider.usbItems;
                                    MediaInfo mediaInfo = new MediaInfo();
                                    mediaInfo.uri = withAppendedId;
                                    mediaInfo.name = path;
                                    mediaInfo.filePath = mimeType;
                                    items.add(mediaInfo);
                                } else {
                                    Log.e("LatestMediaContent", "updateUsbContentDataList : File is not exist [" + withAppendedId + "," + StringEncryptor.encrypt(provider.context, path) + "]");
                                }
                            }
                        }
                    }
                    cursor.close();
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } catch (Exception e) {
                Log.e("LatestMediaContent", "updateUsbContentDataList : " + e.getMessage());
            }
            // Also reached after a logged exception, so usbMode becomes true even when the list
            // was only partly rebuilt.
            provider.usbMode = true;
        }
    }

    public static String getFileName(Uri uri) {
        return uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
    }

    /**
     * Falls back to 512x384 when a dimension is 0. Example with 999x1000 at orientation 0:
     * 999*512/1000 is 511, which drops to 510, and since the width is smaller the result is
     * 510x512. Orientation comes from the field, not from the caller's row.
     */
    public final Size getThumbnailSize(int imageWidth, int imageHeight) {
        if (imageWidth == 0 || imageHeight == 0) {
            return new Size(512, 384);
        }
        // Short side scaled so that the long side becomes 512, kept even
        int shortSide = Math.min(imageWidth, imageHeight) * 512 / Math.max(imageWidth, imageHeight);
        if (shortSide % 2 != 0) {
            shortSide--;
        }
        int rotation = orientation;
        // At 0 or 180 a wider image gives 512 as the width. At any other value, including the
        // default -1, a taller image gives 512 as the width.
        if (rotation != 0 && rotation != 180 ? imageWidth < imageHeight : imageWidth > imageHeight) {
            return new Size(512, shortSide);
        }
        return new Size(shortSide, 512);
    }

    public final synchronized void clearUriList() {
        this.uriList.clear();
    }

    public final synchronized String getImagePath() {
        return this.mediaPath;
    }

    /**
     * Reads width, height, mime type and orientation of the given uri, with no selection, then
     * loads a thumbnail sized by getThumbnailSize. It returns null for a null cursor, an empty
     * cursor, or a failed load.
     */
    public final Bitmap getImageThumbnail(Uri uri) {
        Bundle bundle = new Bundle();
        final String[] projection = {"width", "height", "mime_type", "orientation"};
        ContentResolver contentResolver = this.resolver;
        Cursor cursor = DeviceUtils.query(contentResolver, uri, projection, bundle);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int imageWidth = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                    int imageHeight = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                    int imageOrientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                    try {
                        Bitmap loadThumbnail = contentResolver.loadThumbnail(uri, getThumbnailSize(imageWidth, imageHeight), null);
                        // Only a DNG with the feature off is rotated, and it uses the row's own
                        // orientation.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) || !"image/x-adobe-dng".equals(mimeType)) {
                            cursor.close();
                            return loadThumbnail;
                        }
                        Bitmap rotateBitmap = ImageUtils2.rotateBitmap(loadThumbnail, imageOrientation);
                        cursor.close();
                        return rotateBitmap;
                    } catch (IOException e) {
                        Log.e("LatestMediaContent", "getImageThumbnail IOException");
                    } catch (ArithmeticException e2) {
                        Log.e("LatestMediaContent", "getImageThumbnail ArithmeticException");
                    }
                    // Both caught failures close the cursor and return null.
                    cursor.close();
                    return null;
                }
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        // Reached when the cursor is null or has no rows.
        if (cursor != null) {
            cursor.close();
        }
        Log.e("LatestMediaContent", "getImageThumbnail: Invalid uri");
        return null;
    }

    public final ArrayList getMediaPathList() {
        ArrayList paths = new ArrayList();
        ArrayList<Uri> uris = getUriListInSecureCamera();
        for (Uri uri : uris) {
            String uriString = uri.toString();
            if (uriString.contains("content://secmedia/media/")) {
                paths.add(uriString.replace("content://secmedia/media/", ""));
            }
            if (StorageProvider.isMounted(1)) {
                // The volume uris are computed again for every entry in the list.
                Uri imagesUri = DeviceUtils.getVolumeUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
                Uri videoUri = DeviceUtils.getVolumeUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
                if (uriString.contains(imagesUri.toString())) {
                    paths.add(uriString.replace(imagesUri + "/", ""));
                } else if (uriString.contains(videoUri.toString())) {
                    paths.add(uriString.replace(videoUri + "/", ""));
                }
            }
        }
        return paths;
    }

    /**
     * Builds query arguments that join hide_album and keep rows dated at or before now, not
     * hidden, with media_type 1 or 3, and in the listed buckets. A non-empty search string
     * replaces the bucket list with the hash of the lowercased string.
     */
    public final Bundle buildQueryArgs(String searchString) {
        long currentTimeMillis = System.currentTimeMillis();
        // Null when volume 1 is not mounted. It is passed to the mapping below only when the
        // volume is mounted.
        String uuid = StorageProvider.isMounted(1) ? StorageProvider.getFsUuid(1) : null;
        Bundle bundle = new Bundle();
        String joccat = androidx.compose.animation.b.concatTwo(androidx.compose.animation.b.concatTwo(androidx.compose.animation.b.concatTwo(androidx.compose.remote.core.operations.a_2.concatLongBetween(currentTimeMillis, "(datetime <= ", ")"), " AND hide_album.is_hide IS NULL"), " AND media_type IN (1, 3)"), " AND files.bucket_id IN (");
        if (TextUtils.isEmpty(searchString)) {
            StringBuilder builder = androidx.compose.remote.core.operations.a_2.newBuilder(joccat);
            String bucketIds = (String) cameraFolderNames.stream().map(new ValueConverter(20)).reduce(new com.google.common.math.d(2)).orElse("");
            // With volume 1 mounted, bucket ids for the same folders on that volume are added
            // after the internal ones.
            if (StorageProvider.isMounted(1)) {
                List list = (List) cameraPaths.stream().map(new com.samsung.android.camera.core2.node.aiHighRes.samsung.DispatchingFunction(uuid, 6)).collect(Collectors.toList());
                bucketIds = androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(bucketIds, ", ").append((String) list.stream().map(new ValueConverter(21)).reduce(new com.google.common.math.d(3)).orElse("")).toString();
            }
            joccat = builder.append(bucketIds).toString();
            if (this.excludedPaths != null && this.excludedPaths.size() > 0) {
                joccat = androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(joccat, ", ").append((String) this.excludedPaths.stream().map(new ResultMapper(24)).reduce(new com.google.common.math.d(2)).orElse("")).toString();
            }
        } else {
            // The bucket id is String.hashCode of the lowercased string, the same form
            // isCameraBucketEmpty builds from its path.
            joccat = androidx.compose.remote.core.operations.a_2.newBuilder(joccat).append(searchString.toLowerCase(Locale.ROOT).hashCode()).toString();
        }
        // Closes the IN list opened in the prefix, in both branches.
        String selection = joccat + ")";
        bundle.putString("android:query-arg-join-table", "hide_album");
        bundle.putString("android:query-arg-sql-selection", selection);
        // Rows with the same datetime are ordered by the larger _id first, which fixes the order
        // within a burst.
        bundle.putString("android:query-arg-sql-sort-order", "datetime DESC, _id DESC");
        // Only the first 100 rows are returned, so the update loops never walk past the hundredth
        // row.
        bundle.putString("android:query-arg-sql-limit", "100");
        Log.v("LatestMediaContent", "getSqlQueryArgument : datetime " + currentTimeMillis);
        return bundle;
    }

    /**
     * Runs the update and decodes under one lock. With no row ever chosen, isImageType is false
     * and getVideoThumbnail finds mediaPath and uri null, so it returns null.
     */
    public final synchronized Bitmap getLatestThumbnail(Context context, String searchString) {
        updateLatestMedia(searchString);
        if (isImageType()) {
            // Images are decoded from the file path at screen size, using the stored width, height
            // and orientation.
            return ImageUtils2.loadScreenSizedBitmap(context, this.mediaPath, this.width, this.height, this.orientation);
        }
        return getVideoThumbnail();
    }

    /**
     * Looks up rows whose burst_group_id equals the decimal form of the argument, sorted newest
     * first.
     */
    public final Uri getUriFromBurstGroupId(int burstGroupId) {
        Uri uri = ImageUtils2.secMediaUri;
        String[] projection = {"_id"};
        String[] selectionArgs = {Integer.toString(burstGroupId)};
        Bundle bundle = androidx.room.coroutines.b.bundleOfString("android:query-arg-sql-selection", "burst_group_id = ?");
        bundle.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
        bundle.putString("android:query-arg-sql-sort-order", "datetime DESC, _id DESC");
        Uri uri2 = null;
        try {
            Cursor cursor = DeviceUtils.query(this.resolver, uri, projection, bundle);
            if (cursor != null) {
                try {
                    // Moving to the last row picks the oldest item of the group. On an empty
                    // cursor this returns false, and the count check below handles that case.
                    cursor.moveToLast();
                    int count = cursor.getCount();
                    if (count != 0) {
                        uri2 = ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    } else {
                        Log.d("LatestMediaContent", "getUriFromBurstGroupId : there is no media content in DB with burstGroupId = " + burstGroupId);
                    }
                    cursor.close();
                    return uri2;
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            Log.w("LatestMediaContent", "getUriFromBurstGroupId : cursor is null");
            return null;
        } catch (Exception e) {
            Log.e("LatestMediaContent", "getUriFromBurstGroupId failed");
            return uri2;
        }
    }

    /**
     * Copies the uris under the lock, so callers can iterate the copy while uriList changes.
     */
    public final synchronized ArrayList getUriListInSecureCamera() {
        ArrayList uris;
        uris = new ArrayList();
        Iterator it = this.uriList.iterator();
        while (it.hasNext()) {
            uris.add(((MediaUriId) it.next()).uri);
        }
        return uris;
    }

    public final ArrayList getUsbSecMpUriList() {
        return new ArrayList(this.usbItems.stream().map(new ValueConverter(18)).toList());
    }

    /**
     * Uses a 512x384 target when a dimension is 0. Otherwise RecordingUtil scales from the aspect
     * ratio. The file path is used first, and the resolver thumbnail of uri is the fallback.
     */
    public final Bitmap getVideoThumbnail() {
        Size scaledSize;
        int videoWidth = this.width;
        int videoHeight = this.height;
        if (videoWidth == 0 || videoHeight == 0) {
            scaledSize = new Size(512, 384);
        } else {
            scaledSize = RecordingUtil.getScaledSize((float) videoWidth / videoHeight, videoWidth, videoHeight);
        }
        String path = this.mediaPath;
        if (path != null) {
            return ImageUtils2.getVideoThumbnailSized(path, null, scaledSize.getWidth(), scaledSize.getHeight(), this.orientation);
        }
        Uri videoUri = this.uri;
        if (videoUri == null) {
            Log.e("LatestMediaContent", "getVideoThumbnail : uri is NULL");
            return null;
        } else {
            try {
                return this.resolver.loadThumbnail(videoUri, scaledSize, null);
            } catch (IOException e) {
                Log.e("LatestMediaContent", "getVideoThumbnail IOException");
                return null;
            } catch (ArithmeticException e2) {
                Log.e("LatestMediaContent", "getVideoThumbnail ArithmeticException");
                return null;
            }
        }
    }

    /**
     * In normal mode, a video uses getVideoThumbnail and an image whose fileType equals the fixed
     * value is decoded from its path. Other images are loaded through the resolver. In USB mode
     * the newest usbItems entry is used, and an empty list gives null.
     */
    public final Bitmap getThumbnail() {
        ContentResolver contentResolver = this.resolver;
        boolean usbMode = this.usbMode;
        Bitmap bitmap = null;
        if (!usbMode) {
            if (!isImageType()) {
                bitmap = getVideoThumbnail();
            } else if (this.fileType == 2928) {
                if (this.mediaPath == null) {
                    Log.e("LatestMediaContent", "getPppImageThumbnail : mPath is NULL");
                } else {
                    // The literal marker is removed from the path before decoding at 512x384.
                    bitmap = ImageUtils2.decodeSampledFile(this.mediaPath.replace("!@#$%^", ""), 512, 384, this.orientation);
                }
            } else if (this.mediaUri == null) {
                Log.e("LatestMediaContent", "getImageThumbnail : uri is NULL");
            } else {
                try {
                    Size thumbnailSize = getThumbnailSize(this.width, this.height);
                    Uri uri;
                    // A cloud value of 2 loads from uri, and any other value loads from mediaUri.
                    if (this.isCloud != 2) {
                        uri = this.mediaUri;
                    } else {
                        uri = this.uri;
                    }
                    if (uri == null) {
                        Log.e("LatestMediaContent", "getImageThumbnail : uri is NULL mIsCloud : " + this.isCloud);
                    } else {
                        Bitmap loadThumbnail = contentResolver.loadThumbnail(uri, thumbnailSize, null);
                        String mimeType;
                        // mimeType is read under the instance lock, the same way isImageType reads
                        // it.
                        synchronized (this) {
                            mimeType = this.mimeType;
                        }
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) || !"image/x-adobe-dng".equals(mimeType)) {
                            bitmap = loadThumbnail;
                        } else {
                            bitmap = ImageUtils2.rotateBitmap(loadThumbnail, orientation);
                        }
                    }
                } catch (IOException e) {
                    Log.e("LatestMediaContent", "getImageThumbnail IOException");
                } catch (ArithmeticException e2) {
                    Log.e("LatestMediaContent", "getImageThumbnail ArithmeticException");
                }
            }
        } else if (!this.usbItems.isEmpty()) {
            // In USB mode filePath holds the mime type, so this test tells images from videos.
            if (((MediaInfo) this.usbItems.get(0)).filePath.startsWith("image/")) {
                Size bitmapSize = ImageUtils2.getBitmapSize(contentResolver, ((MediaInfo) this.usbItems.get(0)).uri);
                Size thumbnailSize2 = getThumbnailSize(bitmapSize.getWidth(), bitmapSize.getHeight());
                try {
                    bitmap = contentResolver.loadThumbnail(((MediaInfo) this.usbItems.get(0)).uri, thumbnailSize2, null);
                } catch (IOException e3) {
                    Log.e("LatestMediaContent", "getUsbFileThumbnail fail " + e3.getMessage());
                }
            } else {
                String path = ((MediaInfo) this.usbItems.get(0)).name;
                Size videoSize = new Size(0, 0);
                int rotation = -1;
                // try-with-resources releases the retriever even when setDataSource or extraction
                // throws.
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    retriever.setDataSource(path);
                    Bitmap frameAtTime = retriever.getFrameAtTime();
                    if (frameAtTime != null) {
                        // Stored with the larger side first, so the size is always landscape and
                        // the rotation value carries the portrait case.
                        videoSize = new Size(Math.max(frameAtTime.getWidth(), frameAtTime.getHeight()), Math.min(frameAtTime.getWidth(), frameAtTime.getHeight()));
                    }
                    String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    if (rotationValue != null) {
                        // A non-numeric value throws, the catch below logs it, and rotation stays
                        // -1.
                        rotation = Integer.parseInt(rotationValue);
                    }
                } catch (Throwable e) {
                    Log.e("ImageUtils", Log.getStackTraceString(e));
                }
                Pair videoInfo = Pair.create(videoSize, rotation);
                int videoWidth = ((Size) videoInfo.first).getWidth();
                int videoHeight = ((Size) videoInfo.first).getHeight();
                Size scaledSize = RecordingUtil.getScaledSize((float) ((Size) videoInfo.first).getWidth() / ((Size) videoInfo.first).getHeight(), videoWidth, videoHeight);
                bitmap = ImageUtils2.getVideoThumbnailSized(((MediaInfo) this.usbItems.get(0)).name, null, scaledSize.getWidth(), scaledSize.getHeight(), (Integer) videoInfo.second);
            }
        }
        return bitmap;
    }

    public final synchronized Uri getUri() {
        return this.uri;
    }

    // A newer item always qualifies; otherwise only items of the same burst group do
    public final boolean isValidBurstGroup(long currentDateTime, String currentBurstGroupId) {
        // Equal datetimes do not count as newer.
        if (currentDateTime > this.dateTime) {
            return true;
        }
        int type = this.groupType;
        // Optional.ofNullable of a null row id is empty and never equals Optional.of, so a row
        // without a group id never joins a burst.
        return (type == 1 || type == 3) && this.burstGroupId != null && Optional.ofNullable(currentBurstGroupId).equals(Optional.of(this.burstGroupId));
    }

    /**
     * Returns true when some uriList entry ends in the row's _id. Otherwise an empty list gives
     * false, and a non-empty list still accepts burst rows, DNG rows and "_saved" titles without a
     * match.
     */
    public final boolean containsUri(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        Iterator it = this.uriList.iterator();
        while (it.hasNext()) {
            if (getFileName(((MediaUriId) it.next()).uri).equals(String.valueOf(id))) {
                Log.i("LatestMediaContent", "containsUriListInSecureCamera : found id " + id);
                return true;
            }
        }
        Log.i("LatestMediaContent", "containsUriListInSecureCamera : cannot find id " + id);
        if (this.uriList.isEmpty()) {
            return false;
        }
        if (cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id")) != null || "image/x-adobe-dng".equals(cursor.getString(cursor.getColumnIndexOrThrow("mime_type")))) {
            return true;
        }
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        return title != null && title.contains("_saved");
    }

    public final boolean isImageType() {
        synchronized (this) {
            String type = this.mimeType;
            // An image needs a chosen row (mediaId not -1) as well as an "image/" mime type.
            return this.mediaId != -1L && type != null && type.startsWith("image/");
        }
    }

    /**
     * Walks rows newest first, keeping a newer row or a later frame of the stored burst, and stops
     * on a best_image of 1 or on an older row. The stored dateTime carries over from earlier
     * calls, so rows older than it are never chosen.
     */
    public final void updateLatestMedia(String searchString) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Cursor cursor = DeviceUtils.query(this.resolver, ImageUtils2.secMediaUri, PROJECTION, buildQueryArgs(searchString));
            if (cursor == null) {
                Log.w("LatestMediaContent", "updateLatestMedia : returned because cursor is null");
                return;
            }
            try {
                if (cursor.getCount() <= 0) {
                    Log.w("LatestMediaContent", "updateLatestMedia : returned because there is no media content in DB");
                    cursor.close();
                    return;
                }
                Log.v("LatestMediaContent", "updateLatestMedia : cursor.getCount() = " + cursor.getCount());
                cursor.moveToFirst();
                int bestImage = -1;
                String burstGroupId;
                do {
                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow("datetime"));
                    burstGroupId = cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id"));
                    if (isValidBurstGroup(dateTime, burstGroupId)) {
                        setMediaFromCursor(cursor, dateTime, burstGroupId);
                        bestImage = cursor.getInt(cursor.getColumnIndexOrThrow("best_image"));
                        if (bestImage == 1) {
                            break;
                        }
                    } else if (dateTime < this.dateTime) {
                        break;
                    }
                } while (cursor.moveToNext());
                StringBuilder builder = new StringBuilder().append("updateLatestMedia : [")
                        .append(System.currentTimeMillis() - currentTimeMillis)
                        .append(" ms] , founds image. mediaId = ").append(this.mediaId).append(", burstGroupId = ")
                        .append(burstGroupId).append(", groupType = ").append(this.groupType).append(", dateTime = ")
                        .append(this.dateTime).append(", bestImage = ").append(bestImage).append(", mimeType = ");
                String mimeType;
                synchronized (this) {
                    mimeType = this.mimeType;
                }
                Log.d("LatestMediaContent", builder.append(mimeType).toString());
                cursor.close();
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (RuntimeException e) {
            Log.e("LatestMediaContent", "updateLatestMedia : cursor failed");
        }
    }

    /**
     * Copies one row into the fields and builds both uris. dateTime and burstGroupId come from the
     * caller, which has already read them from the same row.
     */
    public final void setMediaFromCursor(Cursor cursor, long dateTime, String burstGroupId) {
        this.mediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        String draftPath = cursor.getString(cursor.getColumnIndexOrThrow("_data_draft"));
        // A non-empty draft path takes precedence over _data.
        this.mediaPath = (draftPath == null || draftPath.length() <= 0) ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : draftPath;
        this.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
        this.dateTime = dateTime;
        this.orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
        this.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
        this.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
        int sefFileType = cursor.getInt(cursor.getColumnIndexOrThrow("sef_file_type"));
        this.fileType = sefFileType;
        this.uri = ContentUris.withAppendedId(ImageUtils2.secMediaUri, this.mediaId);
        long mediaStoreId = cursor.getLong(cursor.getColumnIndexOrThrow("media_id"));
        String type = this.mimeType;
        String path = this.mediaPath;
        Uri uri = null;
        // Without a linked media id, look the file up in MediaStore by its path
        if (mediaStoreId == 0) {
            com.samsung.android.sdk.scs.ai.core.a_2.logInfo("createMediaProviderUri mimeType : ", type, "LatestMediaContent");
            try {
                // A null or non-image mime type queries the video table. Any failure is logged and
                // treated as "not found".
                Cursor mpCursor = this.resolver.query((type != null && type.startsWith("image/")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{path}, null);
                try {
                    if (mpCursor != null && mpCursor.moveToFirst()) {
                        // Column 0 is _id, the only column in the projection.
                        long mpId = mpCursor.getLong(0);
                        Log.v("LatestMediaContent", "createMpUri: mediaId=0->" + mpId);
                        uri = ContentUris.withAppendedId(ImageUtils2.externalFileUri, mpId);
                    } else {
                        Log.w("LatestMediaContent", "createMpUri: mpCursor=nullOrEmpty");
                    }
                } catch (Throwable th) {
                    if (mpCursor != null) {
                        try {
                            mpCursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (mpCursor != null) {
                    mpCursor.close();
                }
            } catch (Exception e) {
                Log.w("LatestMediaContent", "createMpUri: Exception " + e.getMessage());
            }
        }
        // If the lookup found nothing, the uri uses media_id as given. With media_id 0 that gives
        // the external file uri with id 0.
        if (uri == null) {
            uri = ContentUris.withAppendedId(ImageUtils2.externalFileUri, mediaStoreId);
        }
        this.mediaUri = uri;
        this.isCloud = cursor.getInt(cursor.getColumnIndexOrThrow("is_cloud"));
        this.burstGroupId = burstGroupId;
        // groupType is set last, and isValidBurstGroup needs it to be 1 or 3 before later rows can
        // join this row's burst.
        this.groupType = cursor.getInt(cursor.getColumnIndexOrThrow("group_type"));
    }

    // The interface's names for the fields above (the other version's LatestMediaContent reads them the same way).
    public final boolean isUsbFile() {
        return this.usbMode;
    }

    public final ArrayList getUsbFileUriList() {
        // A copy of selectedPaths in insertion order.
        return new ArrayList(this.selectedPaths);
    }

    public final synchronized ArrayList getUsbFileMimeTypeList() {
        return new ArrayList(this.usbItems.stream().map(new ValueConverter(19)).toList());
    }

    public final synchronized Uri getMpUri() {
        return this.mediaUri;
    }

    public final synchronized long getDateTime() {
        return this.dateTime;
    }

    public final synchronized int getOrientation() {
        return this.orientation;
    }

    public final boolean isPppDraftImageType() {
        // fileType holds the row's sef_file_type, or -1 before any row.
        return this.fileType == 2928;
    }

    public final camera.interfaces.menu.ItemSource getPPPImageQuickPreviewData() {
        // mediaPath must be non-null, or replace throws NullPointerException.
        return new camera.interfaces.menu.ItemSource(this.mediaPath.replace("!@#$%^", ""), this.orientation, true);
    }

    // An image (or draft) by its path; a video by its uri; a USB file by the newest one's.
    public final camera.interfaces.menu.ItemSource getQuickPreviewData() {
        // A chosen image wins even in USB mode, because isImageType is checked first. mediaPath
        // must be non-null here.
        if (isImageType()) {
            return new camera.interfaces.menu.ItemSource(this.mediaPath.replace("!@#$%^", ""), this.orientation, isPppDraftImageType());
        }
        // In USB mode with an empty list, this falls back to uri and mediaPath, which are still
        // null if no row was ever chosen.
        return this.usbMode && !this.usbItems.isEmpty() ? new camera.interfaces.menu.ItemSource(((MediaInfo) this.usbItems.get(0)).uri,
                ((MediaInfo) this.usbItems.get(0)).name) : new camera.interfaces.menu.ItemSource(this.uri, this.mediaPath);
    }

    // Moved from GalleryLauncher, which ran it inline.
    public final boolean isCameraBucketEmpty(String cameraPath) {
        // The "limit" query parameter asks the provider for at most one row, which is enough to
        // tell empty from non-empty.
        Uri build = ImageUtils2.secMediaUri.buildUpon().appendQueryParameter("limit", "1").build();
        // The bucket id is the hashCode of the lowercased path, the same form buildQueryArgs uses
        // for a search string.
        String[] strArr = {String.valueOf(cameraPath.toLowerCase(Locale.US).hashCode())};
        Bundle queryArgs = androidx.room.coroutines.b.bundleOfString("android:query-arg-sql-selection", "bucket_id = ?");
        queryArgs.putStringArray("android:query-arg-sql-selection-args", strArr);
        Cursor cursor = DeviceUtils.query(this.resolver, build, new String[]{"_id"}, queryArgs);
        boolean isBucketEmpty;
        try {
            // A null cursor counts as an empty bucket.
            if (cursor == null) {
                Log.w("LatestMediaContent", "isCameraBucketEmpty : return because cursor is null");
                isBucketEmpty = true;
            } else if (cursor.getCount() == 0) {
                Log.w("LatestMediaContent", "isCameraBucketEmpty : return because the numbers of rows in the cursor is 0");
                isBucketEmpty = true;
            } else {
                isBucketEmpty = false;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isBucketEmpty;
    }

    // This version decodes the widget's thumbnail at the screen's size: the other widget's thumbnail is not needed.
    public final Bitmap getWidgetThumbnail(Context context, String directoryName, Bitmap placeholder) {
        // directoryName becomes the search string, so the query covers only that one bucket.
        return getLatestThumbnail(context, directoryName);
    }

    // The update is posted or running (Camera.updateSettingsState posts the observer).
    public final synchronized boolean isLatestMediaUpdated(android.os.Handler handler) {
        // True only when the handler has no pending post of the observer and the observer's
        // updating flag is false.
        return !handler.hasCallbacks(this.observer) && !this.observer.updating;
    }
}
