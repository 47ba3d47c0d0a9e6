/*
 * Tracks the newest camera capture, image or video, in the provider behind
 * ImageUtils.DB_SEC_MEDIA_URI, and serves its path, URIs, orientation, thumbnails and
 * quick-preview data. updateLatestMedia and the static updateSecureLatestMedia query up to 100
 * recent rows from the camera buckets, newest first. They walk those rows and copy the chosen one
 * into the instance fields through setLatestMediaFromCursor, and the getters then read those
 * fields. In secure mode only rows matched against secureContentList are taken. Once isCloud is
 * set, the thumbnail and preview getters read usbFileDataList, which loadUsbContentDataList fills
 * from the USB volume. update reposts the shared LatestMediaUpdateTask, and most accessors
 * synchronize on the instance, which is also the lock loadUsbContentDataList takes.
 */
package camera.latestmedia;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import com.sec.android.app.camera.interfaces.LatestMedia;
import com.sec.android.app.camera.util.DatabaseUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.StringEncryptor;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.WidgetInfoUpdater;
import com.sec.android.app.camera.util.factory.SizeFactory;

import camera.interfaces.menu.ItemSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public final class LatestMediaContent implements LatestMedia, LatestMedia.Updater {
    public final ContentResolver contentResolver;
    public final Context context;
    /**
     * Extra folder paths whose bucket ids are added to the default query in getSqlQueryArgument;
     * null or empty adds none. It is stored by reference and read on the next query.
     */
    public List widgetDirectories;
    /**
     * Folder suffixes relative to a storage root. Element 0, "/DCIM/Camera", is also the only
     * folder a USB row may lie in for loadUsbContentDataList to keep it.
     */
    public static final ArrayList CAMERA_DIRECTORIES;
    /**
     * The same folders prefixed by StorageProvider.getPath(0). They are built once in the static
     * block, so they keep the root as it was when the class was loaded.
     */
    public static final List MEDIA_DIRECTORY_PATHS;
    /**
     * Projection for the latest-media queries. Rows are read by column name with
     * getColumnIndexOrThrow, so a column dropped here throws IllegalArgumentException, which the
     * update methods catch as a RuntimeException and only log.
     */
    public static final String[] MEDIA_COLUMNS = {"_id", "is_cloud", "cloud_thumb_path", "_data", "_data_draft",
            "title", "mime_type", "datetime", "orientation", "width", "height", "burst_group_id", "group_type",
            "sef_file_type", "best_image", "media_id"};
    public static final String storageRootPath;
    /**
     * The secmedia row id of the current media. -1 means nothing has been loaded, and then
     * isImageType returns false and updateSecureLatestMedia logs the rows it misses.
     */
    public long mediaId;
    public String imagePath;
    public String mimeType;
    /**
     * The datetime of the current row and the baseline for shouldUseCursorRow; only newer rows, or
     * rows of the same burst, replace it. Setting it to 0 makes the next update accept the newest
     * row.
     */
    public long dateTime;
    public int orientation;
    public int width;
    public int height;
    /**
     * File type from the sef_file_type column. The value 2928 switches getLocalImagePath,
     * getThumbnail and the quick-preview flag to work from imagePath directly instead of the
     * providers.
     */
    public int sefFileType;
    /**
     * The secmedia content URI of mediaId, rebuilt by every setLatestMediaFromCursor.
     */
    public Uri secMediaUri;
    /**
     * DB_MEDIA_URI with the row's media_id appended, or with the id found by a MediaStore path
     * lookup when media_id is 0.
     */
    public Uri mediaProviderUri;
    /**
     * When true, getThumbnail, getQuickPreviewData and isUsbFile use the USB list. addUsbFileUri
     * and loadUsbContentDataList set it; only the constructor sets it false.
     */
    public boolean isCloud;
    /**
     * From group_type. The values 1 and 3 let later rows of the same burst_group_id pass
     * shouldUseCursorRow even when they are not newer.
     */
    public int groupType;
    public String burstGroupId;
    /**
     * Read from the is_cloud column. The value 2 makes the path and thumbnail lookups use
     * secMediaUri instead of mediaProviderUri; -1 means no row has been loaded yet.
     */
    public int usbFileMode;
    /**
     * TRUE only after a media_id of 0 was resolved through MediaStore. Quick preview then reads
     * the orientation from the file's EXIF instead of the orientation field.
     */
    public Boolean mpNotUpdated;
    /**
     * The single runnable reused for every update. update rewrites its flags and reposts it, and
     * isLatestMediaUpdated checks whether it is still pending or running.
     */
    public final LatestMediaUpdateTask updateTask;
    /**
     * URIs of items saved in secure mode, each with its burst group id.
     * updateSecureContentDataList replaces the whole list, and the synchronized methods guard it.
     */
    public ArrayList secureContentList;
    /**
     * Rebuilt by loadUsbContentDataList, newest DATE_MODIFIED first, so element 0 is the latest
     * USB file that the getters show.
     */
    public final ArrayList usbFileDataList;
    /**
     * URIs reported through addUsbFileUri. With useNameFilter set, their last path segments limit
     * which USB files loadUsbContentDataList keeps.
     */
    public final ArrayList usbFileUriList;

    static {
        ArrayList arr = new ArrayList();
        arr.add("/DCIM/Camera");
        arr.add("/DCIM/Welnetix Vision");
        arr.add("/DCIM/SCAN");
        arr.add("/DCIM/Document scans");
        CAMERA_DIRECTORIES = arr;
        // The root of storage 0 is read once, at class initialization.
        String rootPath = StorageProvider.getPath(0);
        storageRootPath = rootPath;
        // Each suffix is appended to that root, giving paths such as root + "/DCIM/Camera", which
        // getSqlQueryArgument then hashes into bucket ids.
        List collect = (List) CAMERA_DIRECTORIES.stream()
                .map(directory -> storageRootPath + directory)
                .collect(Collectors.toList());
        MEDIA_DIRECTORY_PATHS = collect;
    }

    /**
     * Starts every field at its "nothing loaded" sentinel: mediaId and orientation at -1, dateTime
     * at 0, URIs and paths at null. The first update therefore accepts the newest row.
     */
    public LatestMediaContent(Context context) {
        this.mpNotUpdated = Boolean.FALSE;
        this.mediaId = -1;
        String initialBurstGroupId = null;
        this.imagePath = null;
        this.mimeType = null;
        this.dateTime = 0;
        this.orientation = -1;
        this.width = 0;
        this.height = 0;
        this.sefFileType = -1;
        this.secMediaUri = null;
        this.mediaProviderUri = null;
        this.isCloud = false;
        this.groupType = -1;
        this.burstGroupId = initialBurstGroupId;
        this.usbFileMode = -1;
        // The task holds this instance, but nothing runs it until update posts it to a handler.
        LatestMediaUpdateTask task = new LatestMediaUpdateTask(this);
        this.updateTask = task;
        this.secureContentList = new ArrayList();
        this.usbFileDataList = new ArrayList();
        this.usbFileUriList = new ArrayList();
        Context context2 = context;
        this.context = context2;
        ContentResolver contentResolver2 = this.context.getContentResolver();
        this.contentResolver = contentResolver2;
    }

    /**
     * Like updateLatestMedia, but it only takes rows that containsInSecureCamera accepts, and it
     * ends at the first row it rejects. With a null directory the query covers every camera
     * bucket, newest first, at most 100 rows. The fields keep their old values unless a newer row,
     * or a row of the current burst, is found. Any RuntimeException from the query or the cursor
     * is logged and swallowed, so the caller never sees a failure.
     */
    public static void updateSecureLatestMedia(LatestMediaContent latestMediaContent) {
        Log.v("LatestMediaContent", "updateSecureLatestMedia : query start time " + System.currentTimeMillis());
        try {
            ContentResolver cr = latestMediaContent.contentResolver;
            Bundle queryArgs = latestMediaContent.getSqlQueryArgument(null);
            Cursor cursor = cr.query(ImageUtils.DB_SEC_MEDIA_URI, MEDIA_COLUMNS, queryArgs, null);
            try {
                if (cursor != null) {
                    int count = cursor.getCount();
                    // An empty result also drops the whole secure list, since none of its items
                    // can still be shown.
                    if (count <= 0) {
                        latestMediaContent.clearSecureContentDataList();
                        Log.w("LatestMediaContent", "updateSecureLatestMedia : there is no media content in DB");
                    } else {
                        Log.v("LatestMediaContent", "updateSecureLatestMedia : query end time "
                                + System.currentTimeMillis() + " cursor.getCount() = " + cursor.getCount());
                        cursor.moveToFirst();
                        // Holds the best_image value of the last row taken; it stays -1 when no
                        // row was taken.
                        int bestImage = -1;
                        do {
                            if (latestMediaContent.containsInSecureCamera(cursor)) {
                                long rowDateTime = cursor.getLong(cursor.getColumnIndexOrThrow("datetime"));
                                String rowBurstGroupId = cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id"));
                                // Rows of one burst share a group id, so repeated matches keep
                                // overwriting the fields. The last matching row in sort order wins
                                // unless one has best_image 1, which stops the walk at once.
                                if (latestMediaContent.shouldUseCursorRow(rowDateTime, rowBurstGroupId)) {
                                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                                    // Titles containing "_saved" are skipped but do not end the
                                    // walk, so older secure rows can still be reached.
                                    if (title != null && title.contains("_saved")) {
                                        Log.d("LatestMediaContent",
                                                "updateSecureLatestMedia : ignore burst saved image from gallery");
                                    } else {
                                        latestMediaContent.setLatestMediaFromCursor(cursor, rowDateTime, rowBurstGroupId);
                                        bestImage = cursor.getInt(cursor.getColumnIndexOrThrow("best_image"));
                                        if (bestImage == 1) {
                                            break;
                                        }
                                    }
                                } else if (rowDateTime < latestMediaContent.dateTime) {
                                    break;
                                }
                            } else {
                                // Logs the missed id only while nothing has been found, with at
                                // most 10 known secure ids for context.
                                if (latestMediaContent.mediaId == -1) {
                                    List collected = (List) latestMediaContent.secureContentList.stream()
                                            .map(data -> getLastPathSegment(((SecureContentData) data).uri))
                                            .limit(10L)
                                            .collect(Collectors.toList());
                                    Log.w("LatestMediaContent", "updateSecureLatestMedia : cannot find ["
                                            + cursor.getLong(cursor.getColumnIndexOrThrow("_id")) + ","
                                            + cursor.getLong(cursor.getColumnIndexOrThrow("datetime")) + "] in "
                                            + collected);
                                }
                                // Stop at the first row that was not taken in the secure camera
                                break;
                            }
                        } while (cursor.moveToNext());

                        // When the walk ended on a type-1 burst member that is not the best image,
                        // the first cursor row is taken instead. It is stored with its own
                        // datetime but keeps the burst id already held.
                        if (latestMediaContent.mediaId != -1 && latestMediaContent.groupType == 1 && bestImage == 0) {
                            String burstGroupId = latestMediaContent.burstGroupId;
                            if (burstGroupId != null && !burstGroupId.equals("0")) {
                                cursor.moveToFirst();
                                int dateIndex = cursor.getColumnIndex("datetime");
                                latestMediaContent.dateTime = cursor.getLong(dateIndex);
                                latestMediaContent.setLatestMediaFromCursor(cursor, latestMediaContent.dateTime,
                                        latestMediaContent.burstGroupId);
                            }
                        }

                        Log.d("LatestMediaContent", "updateSecureLatestMedia : founds image. mediaId = " +
                                latestMediaContent.mediaId +
                                ", burstGroupId = " +
                                latestMediaContent.burstGroupId +
                                ", groupType = " +
                                latestMediaContent.groupType +
                                ", dateTime = " +
                                latestMediaContent.dateTime +
                                ", bestImage = " +
                                bestImage);
                    }
                } else {
                    Log.w("LatestMediaContent", "updateSecureLatestMedia : cursor is null");
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            Log.e("LatestMediaContent", "updateSecureLatestMedia : cursor failed");
        }
    }

    /**
     * Rebuilds usbFileDataList from the rows of the USB volume, newest DATE_MODIFIED first. It
     * holds the instance lock throughout, so it cannot interleave with the synchronized getters. A
     * null cursor returns without touching the list or isCloud. Any other exception ends the scan
     * and keeps the rows added so far, and isCloud is still set to true.
     */
    public static void loadUsbContentDataList(LatestMediaContent mediaContent, boolean useNameFilter) {
        synchronized (mediaContent) {
            // The lower-cased filesystem UUID of storage 2 is matched against VOLUME_NAME.
            String volGID = StorageProvider.getFsUuid(2).toLowerCase();
            String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.VOLUME_NAME,
                    MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE};
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, MediaStore.Files.FileColumns.VOLUME_NAME + " = ?");
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{volGID});
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");

            Log.i("LatestMediaContent", "updateUsbContentDataList : query start time " + System.currentTimeMillis());
            try {
                Cursor cursor = mediaContent.contentResolver.query(ImageUtils.DB_SEC_MEDIA_OTG_URI_FOR_QUERY, projection, queryArgs, null);
                if (cursor == null) {
                    return;
                }

                try {
                    // Clear the previous content list and populate it
                    mediaContent.usbFileDataList.clear();
                    ArrayList fileNames = null;
                    // The filter is a list of file names taken from the last path segments of
                    // usbFileUriList.
                    if (useNameFilter) {
                        fileNames = (ArrayList) mediaContent.usbFileUriList.stream()
                                .map(uri -> ((Uri) uri).getLastPathSegment())
                                .collect(Collectors.toCollection(ArrayList::new));
                    }
                    int idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                    int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    int mimeTypeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
                    int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);

                    // Iterate over cursor to process each row
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String data = cursor.getString(dataIndex);
                        String mimeType = cursor.getString(mimeTypeIndex);
                        long size = cursor.getLong(sizeIndex);

                        // Filter out invalid entries
                        if (size == 0 || data.contains(".temp-") || !data.contains((CharSequence) CAMERA_DIRECTORIES.get(0))) {
                            continue;
                        }

                        // Skip if the file name is not in the given filter (if `useNameFilter` is true)
                        if (fileNames != null) {
                            String fileName = Util.getFileName(data);
                            // A null file name throws NullPointerException, which the outer catch
                            // logs, ending the scan.
                            Objects.requireNonNull(fileName);
                            if (!fileNames.contains(fileName)) {
                                continue;
                            }
                        }

                        // Create a URI for the file
                        Uri uri = ContentUris.withAppendedId(ImageUtils.DB_SEC_MEDIA_OTG_URI_FOR_QUERY, id);
                        File file = new File(data);

                        // Check if the file exists on the file system
                        if (!file.exists()) {
                            // The path is passed through StringEncryptor before it is logged, and
                            // the row is left out.
                            Log.e("LatestMediaContent", "updateUsbContentDataList : File is not exist [" + uri + ","
                                    + StringEncryptor.encrypt(mediaContent.context, data) + "]");
                        } else {
                            // Add the valid file to the mediaContent usbFileDataList
                            UsbFileData usbFileData = new UsbFileData();
                            usbFileData.uri = uri;
                            usbFileData.filePath = data;
                            usbFileData.mimeType = mimeType;
                            mediaContent.usbFileDataList.add(usbFileData);
                        }
                    }
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("LatestMediaContent", "updateUsbContentDataList : " + e.getMessage());
            }

            mediaContent.isCloud = true;
        }
    }

    public static String getLastPathSegment(Uri uri) {
        String string = uri.toString();
        String str = "/";
        int i = string.lastIndexOf(str);
        String string2 = uri.toString();
        int i2 = i + 1;
        String str2 = string2.substring(i2);
        String str3 = str2;
        return str3;
    }

    @Override
    public final synchronized void addSecureContentData(Uri uri, int burstGroupId) {
        this.secureContentList.add(new SecureContentData(uri, burstGroupId));
    }

    @Override
    public final void addUsbFileUri(Uri uri) {
        this.usbFileUriList.add(uri);
        this.isCloud = true;
    }

    /**
     * The long side becomes 512 and the short side is scaled to match and rounded down to an even
     * number; missing dimensions give the 512x384 default. Example: 4000x3000 gives 3000*512/4000
     * = 384. With orientation 0 or 180 that is 512x384, and with 90 the sides swap to 384x512. For
     * 1000x335, 171 is odd and becomes 170. The orientation read is that of the current latest
     * media, also when getImageThumbnail asks about another URI.
     */
    public final Size calculateThumbnailSize(int width, int height) {
        if (width == 0 || height == 0) {
            return SizeFactory.create(512, 384);
        }

        int thumbnailWidth = Math.min(width, height) * 512 / Math.max(width, height);

        if (thumbnailWidth % 2 != 0) {
            thumbnailWidth--;
        }

        if (orientation == 0 || orientation == 180) {
            return (width > height) ? SizeFactory.create(512, thumbnailWidth) : SizeFactory.create(thumbnailWidth, 512);
        } else {
            return (width < height) ? SizeFactory.create(512, thumbnailWidth) : SizeFactory.create(thumbnailWidth, 512);
        }
    }

    @Override
    public final synchronized void clearSecureContentDataList() {
        this.secureContentList.clear();
    }

    @Override
    public final void clearUsbFileUriList() {
        this.usbFileUriList.clear();
    }

    public final String getLocalImagePath() {
        // For type 2928 the path comes from imagePath alone, without a provider lookup.
        if (this.sefFileType == 2928) {
            if (this.imagePath == null) {
                Log.e("LatestMediaContent", "getLocaleImagePath : mPath is NULL");
                return null;
            }
            // When the file is gone, dateTime is reset to 0 so that updateLatestMedia accepts the
            // newest row in the current widget folder. The reloaded path is then checked again.
            if (!new File(this.imagePath).exists()) {
                this.dateTime = 0;
                updateLatestMedia(WidgetInfoUpdater.getCurrentWidgetImageSavingDirectory());
                if (this.imagePath == null || !new File(this.imagePath).exists()) {
                    Log.e("LatestMediaContent", "getLocaleImagePath : File is not exist in given path " + this.imagePath);
                    return null;
                }
            }
            // Removes every "!@#$%^" marker from the stored path before returning it.
            return this.imagePath.replace("!@#$%^", "");
        }
        if (this.mediaProviderUri == null) {
            Log.e("LatestMediaContent", "getLocaleImagePath : uri is NULL");
            return null;
        }
        if (this.usbFileMode == 2 && this.secMediaUri == null) {
            Log.e("LatestMediaContent", "getLocaleImagePath : secmp uri is NULL");
            return null;
        }
        // Other types ask the provider for the current _data, using secMediaUri when usbFileMode
        // is 2, and fall back to the cached imagePath when the lookup yields null.
        String queryDataPath = queryDataPath(this.usbFileMode == 2 ? this.secMediaUri : this.mediaProviderUri);
        return queryDataPath == null ? this.imagePath : queryDataPath;
    }

    /**
     * Returns the _data of the URI's first row. It returns null when the cursor is null or empty,
     * or when the query throws an Exception; Errors still propagate. The cursor is closed on each
     * of these paths.
     */
    public final String queryDataPath(Uri uri) {
        String[] strings = new String[]{"_data"};
        try {
            Cursor cursor = this.contentResolver.query(
                    uri,
                    strings,
                    null,
                    null,
                    null
            );
            if (cursor != null) {
                try {
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        String str = cursor.getString(cursor.getColumnIndex(strings[0]));
                        cursor.close();
                        return str;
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
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // A failed query is treated like a missing path
        }
        return null;
    }

    /**
     * Maps EXIF Orientation 3, 6 and 8 to 180, 90 and 270 degrees. Every other value, including
     * the default 1 for a missing tag, gives 0, and so does an IOException while reading the file.
     */
    public final int getExifOrientation() {
        int i = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(this.imagePath);
            switch (exifInterface.getAttributeInt("Orientation", 1)) {
                case 3:
                    i = 180;
                    break;
                case 6:
                    i = 90;
                    break;
                case 8:
                    i = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Log.e("LatestMediaContent",
                    "getOrientationIfMediaIDNotSynchronized ExifInterface IOException " + e.getMessage());
        }
        return i;
    }

    @Override
    public final synchronized long getDateTime() {
        return this.dateTime;
    }

    @Override
    public final synchronized String getImagePath() {
        return this.imagePath;
    }

    @Override
    public final Bitmap getImageThumbnail(Uri uri) {
        ContentResolver contentResolver = this.contentResolver;
        Cursor cursor = contentResolver.query(uri, new String[]{"width", "height", "mime_type", "orientation"}, null, null, null);
        if (cursor == null) {
            Log.e("LatestMediaContent", "getImageThumbnail: Invalid uri");
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                int orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                try {
                    Size size = calculateThumbnailSize(width, height);
                    Bitmap bitmap = contentResolver.loadThumbnail(uri, size, null);
                    // The loaded bitmap is returned as is unless it is a DNG and the pro-RAW-only
                    // feature is off; only then is it rotated by the row's orientation.
                    if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) || !"image/x-adobe-dng".equals(mimeType)) {
                        return bitmap;
                    }
                    Bitmap rotatedBitmap = ImageUtils.getRotatedBitmap(bitmap, orientation);
                    return rotatedBitmap;
                } catch (IOException e) {
                    Log.e("LatestMediaContent", "getImageThumbnail IOException");
                    return null;
                } catch (ArithmeticException e2) {
                    Log.e("LatestMediaContent", "getImageThumbnail ArithmeticException");
                    return null;
                }
            }
        } finally {
            cursor.close();
        }
        Log.e("LatestMediaContent", "getImageThumbnail: Invalid uri");
        return null;
    }

    @Override
    public final synchronized Uri getMpUri() {
        return this.mediaProviderUri;
    }

    @Override
    public final synchronized int getOrientation() {
        return this.orientation;
    }

    @Override
    public final ItemSource getPPPImageQuickPreviewData() {
        String data = queryDataPath(this.usbFileMode == 2 ? this.secMediaUri : this.mediaProviderUri);
        return new ItemSource(data == null ? this.imagePath : data, this.orientation, true);
    }

    @Override
    public final ItemSource getQuickPreviewData() {
        if (this.mimeType == null) {
            String mPath;
            if (this.isCloud) {
                if (this.usbFileDataList.isEmpty()) {
                    mPath = null;
                } else {
                    mPath = ((UsbFileData) this.usbFileDataList.get(0)).filePath;
                }
            } else {
                mPath = getLocalImagePath();
            }

            if (mPath == null) {
                Log.e("LatestMediaContent", "Path and mimeType both are null, so return");
                return null;
            }
            if (mPath.endsWith(".jpg") || mPath.endsWith(".jpeg") || mPath.endsWith(".png") || mPath.endsWith(".dng")) {
                // The orientation comes from EXIF while MediaStore data is not yet synced; the
                // third argument flags type-2928 drafts.
                return new ItemSource(mPath, this.mpNotUpdated.booleanValue() ? getExifOrientation() : this.orientation, this.sefFileType == 2928);
            }
        }

        // A null mimeType makes isImageType false, so paths without an image extension fall
        // through to the URI-based previews below.
        if (isImageType()) {
            return new ItemSource(getLocalImagePath(), this.mpNotUpdated.booleanValue() ? getExifOrientation() : this.orientation, this.sefFileType == 2928);
        } else if (!this.isCloud || this.usbFileDataList.isEmpty()) {
            // Non-image media in local mode, or in USB mode with an empty USB list, is previewed
            // from secMediaUri and imagePath.
            return new ItemSource(this.secMediaUri, this.imagePath);
        } else {
            return new ItemSource(((UsbFileData) this.usbFileDataList.get(0)).uri, ((UsbFileData) this.usbFileDataList.get(0)).filePath);
        }
    }

    @Override
    public final synchronized Bitmap getThumbnail() {
        ContentResolver contentResolver = this.contentResolver;
        if (!this.isCloud) {
            if (!isImageType()) {
                return getVideoThumbnailBitmap();
            }
            if (this.sefFileType == 2928) {
                String imagePath = this.imagePath;
                if (imagePath == null) {
                    Log.e("LatestMediaContent", "getPppImageThumbnail : mPath is NULL");
                    return null;
                }
                return ImageUtils.makeBitmap(imagePath.replace("!@#$%^", ""), 512, 384, this.orientation);
            }
            if (this.mediaProviderUri == null) {
                Log.e("LatestMediaContent", "getImageThumbnail : uri is NULL");
                return null;
            }
            if (this.usbFileMode == 2 && this.secMediaUri == null) {
                Log.e("LatestMediaContent", "getImageThumbnail : secmp uri is NULL");
                return null;
            }
            try {
                Size size = calculateThumbnailSize(this.width, this.height);
                Uri uri;
                // This follows the same URI choice as getLocalImagePath: secMediaUri when
                // usbFileMode is 2.
                if (this.usbFileMode == 2) {
                    uri = this.secMediaUri;
                } else {
                    uri = this.mediaProviderUri;
                }
                if (uri != null) {
                    Log.i("LatestMediaContent", "getImageThumbnail : uri = " + uri + ", orientation = " + getOrientation());
                    Bitmap bitmap = contentResolver.loadThumbnail(uri, size, null);
                    String mimeType;
                    synchronized (this) {
                        mimeType = this.mimeType;
                    }
                    // As in getImageThumbnail, only DNG images are rotated, and only while the
                    // pro-RAW-only feature is off.
                    if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)
                            && "image/x-adobe-dng".equals(mimeType)) {
                        return ImageUtils.getRotatedBitmap(bitmap, this.orientation);
                    }
                    return bitmap;
                }
                Log.e("LatestMediaContent", "getImageThumbnail : uri is NULL mIsCloud : " + this.usbFileMode);
                return null;
            } catch (IOException e) {
                Log.e("LatestMediaContent", "getImageThumbnail IOException");
                return null;
            } catch (ArithmeticException e2) {
                Log.e("LatestMediaContent", "getImageThumbnail ArithmeticException");
                return null;
            }
        }
        if (this.usbFileDataList.isEmpty()) {
            return null;
        }
        UsbFileData usbFileData = (UsbFileData) this.usbFileDataList.get(0);
        if (usbFileData.mimeType.startsWith("image/")) {
            Size bitmapSize = ImageUtils.getBitmapSize(contentResolver, usbFileData.uri);
            Size size = calculateThumbnailSize(bitmapSize.getWidth(), bitmapSize.getHeight());
            try {
                return contentResolver.loadThumbnail(usbFileData.uri, size, null);
            } catch (IOException e) {
                Log.e("LatestMediaContent", "getUsbFileThumbnail fail " + e.getMessage());
                return null;
            }
        }
        // Anything that is not "image/" is treated as a video. The size and rotation come from the
        // file itself, and the aspect ratio is passed to RecordingUtil.getThumbnailSize.
        Pair videoSizeAndOrientation = ImageUtils.getVideoSizeAndOrientation(usbFileData.filePath);
        Size videoSize = (Size) videoSizeAndOrientation.first;
        Size thumbnailSize = RecordingUtil.getThumbnailSize(videoSize.getWidth(), videoSize.getHeight(),
                (float) videoSize.getWidth() / videoSize.getHeight());
        return ImageUtils.getVideoThumbnail(usbFileData.filePath, thumbnailSize.getWidth(),
                thumbnailSize.getHeight(), ((Integer) videoSizeAndOrientation.second).intValue());
    }

    @Override
    public final synchronized Uri getUri() {
        return this.secMediaUri;
    }

    @Override
    public final synchronized ArrayList getUriListInSecureCamera() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.secureContentList.iterator();
        while (it.hasNext()) {
            arrayList.add(((SecureContentData) it.next()).uri);
        }
        return arrayList;
    }

    @Override
    public final synchronized ArrayList getUsbFileMimeTypeList() {
        return new ArrayList<>(this.usbFileDataList.stream()
                .map(usb -> ((UsbFileData) usb).mimeType)
                .toList());
    }

    @Override
    public final ArrayList getUsbFileUriList() {
        return this.usbFileUriList;
    }

    @Override
    public final synchronized ArrayList getUsbSecMpUriList() {
        return new ArrayList<>(this.usbFileDataList.stream()
                .map(usb -> ((UsbFileData) usb).uri)
                .toList());
    }

    @Override
    public final Bitmap getWidgetThumbnail(Context context, String widgetDirectory, Bitmap otherWidgetThumbnail) {
        synchronized (this) {
            updateLatestMedia(widgetDirectory);
            if (isImageType()) {
                int mWidth = this.width;
                int mHeight = this.height;
                if (mWidth == 0 || mHeight == 0) {
                    if (otherWidgetThumbnail != null) {
                        mWidth = otherWidgetThumbnail.getWidth();
                        mHeight = otherWidgetThumbnail.getHeight();
                    }
                }
                return ImageUtils.getWidgetThumbnailBitmapFromFile(context, this.imagePath, mWidth, mHeight, this.orientation);
            } else {
                return getVideoThumbnailBitmap();
            }
        }
    }

    public final ArrayList getSecureMediaPaths() {
        ArrayList arrayList = new ArrayList();
        for (Uri uri : (ArrayList<Uri>) getUriListInSecureCamera()) {
            if (uri.toString().contains("content://secmedia/media/")) {
                arrayList.add(uri.toString().replace("content://secmedia/media/", ""));
            }
            if (StorageProvider.isMounted(1)) {
                Uri contentUri = DatabaseUtil.getContentUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
                Uri contentUri2 = DatabaseUtil.getContentUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
                if (uri.toString().contains(contentUri.toString())) {
                    arrayList.add(uri.toString().replace(contentUri + "/", ""));
                } else if (uri.toString().contains(contentUri2.toString())) {
                    arrayList.add(uri.toString().replace(contentUri2 + "/", ""));
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds the query Bundle for the latest-media walks. Rows must be dated no later than now,
     * not hidden, of media_type 1 or 3, and in the listed bucket ids. Bucket ids are the
     * String.hashCode of the folder path, lower-cased with Locale.ROOT. With a null or empty
     * directory the list covers every camera folder on storage 0, the same folders under
     * /storage/<fsUuid> when storage 1 is mounted, and every widget directory. Otherwise it holds
     * only the hash of the given directory. Results are sorted newest first with _id as the
     * tiebreak and capped at 100 rows.
     */
    public final Bundle getSqlQueryArgument(String directory) {
        long currentTimeMillis = System.currentTimeMillis();
        String fsUuid = StorageProvider.isMounted(1) ? StorageProvider.getFsUuid(1) : null;
        Bundle bundle = new Bundle();
        String baseSelection = "(datetime <= " + currentTimeMillis + ")"
                + " AND (is_hide != 1 OR is_hide is NULL)"
                + " AND media_type IN (1, 3)"
                + " AND bucket_id IN (";
        String selection;
        if (TextUtils.isEmpty(directory)) {
            selection = baseSelection + (String) MEDIA_DIRECTORY_PATHS.stream()
                    .map(path -> String.valueOf(((String) path).toLowerCase(Locale.ROOT).hashCode()))
                    .reduce((first, second) -> first + ", " + second)
                    .orElse("");
            if (StorageProvider.isMounted(1)) {
                Collection collection = (List) CAMERA_DIRECTORIES.stream()
                        .map(cameraDirectory -> "/storage/" + fsUuid + cameraDirectory)
                        .collect(Collectors.toList());
                selection = selection + ", " + (String) collection.stream()
                        .map(path -> String.valueOf(((String) path).toLowerCase(Locale.ROOT).hashCode()))
                        .reduce((first, second) -> first + ", " + second)
                        .orElse("");
            }
            List list5 = this.widgetDirectories;
            if (list5 != null && list5.size() > 0) {
                selection = selection + ", " + (String) this.widgetDirectories.stream()
                        .map(path -> String.valueOf(((String) path).toLowerCase(Locale.ROOT).hashCode()))
                        .reduce((first, second) -> first + ", " + second)
                        .orElse("");
            }
        } else {
            selection = baseSelection + directory.toLowerCase(Locale.ROOT).hashCode();
        }
        // The closing parenthesis of the IN list is appended here for both branches.
        bundle.putString("android:query-arg-sql-selection", selection + ")");
        bundle.putString("android:query-arg-sql-sort-order", "datetime DESC, _id DESC");
        bundle.putString("android:query-arg-sql-limit", "100");
        Log.v("LatestMediaContent", "getSqlQueryArgument : datetime " + currentTimeMillis);
        return bundle;
    }

    @Override
    public final boolean isCameraBucketEmpty(String path) {
        boolean isEmpty;
        Uri mediaUri = ImageUtils.DB_SEC_MEDIA_URI;
        Uri urlQueryLimit = mediaUri.buildUpon().appendQueryParameter("limit", "1").build();
        String idColumn = "_id";
        String[] projection = {idColumn};

        Cursor query = this.contentResolver.query(urlQueryLimit, projection, "bucket_id = ?", new String[]{String.valueOf(path.toLowerCase(Locale.US).hashCode())}, null);
        try {
            if (query == null) {
                Log.w("LatestMediaContent", "isCameraBucketEmpty : return because cursor is null");
                isEmpty = true;
            } else if (query.getCount() == 0) {
                Log.w("LatestMediaContent", "isCameraBucketEmpty : return because the numbers of rows in the cursor is 0");
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            return isEmpty;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    @Override
    public final synchronized boolean isImageType() {
        if (this.mediaId != -1) {
            return this.mimeType != null && this.mimeType.startsWith("image/");
        }
        return false;
    }

    @Override
    public final synchronized boolean isLatestMediaUpdated(Handler handler) {
        boolean z = true;
        if (handler.hasCallbacks(this.updateTask) || this.updateTask.runnableIsRunning) {
            z = false;
        }
        return z;
    }

    @Override
    public final boolean isPppDraftImageType() {
        return this.sefFileType == 2928;
    }

    @Override
    public final boolean isUsbFile() {
        return this.isCloud;
    }

    /**
     * The query sorts newest first and the cursor is then moved to its last row, so the result is
     * the burst's oldest member. It returns null when no row matches, when the cursor is null, or
     * when the query throws.
     */
    public final Uri getUriFromBurstGroupId(int burstGroupId) {
        Uri uri = ImageUtils.DB_SEC_MEDIA_URI;
        String[] projection = new String[]{"_id"};
        String[] selectionArgs = new String[]{Integer.toString(burstGroupId)};
        Uri uri2 = null;
        try (Cursor cursor = this.contentResolver.query(
                uri,
                projection,
                "burst_group_id = ?",
                selectionArgs,
                "datetime DESC, _id DESC"
        )) {
            if (cursor != null) {
                cursor.moveToLast();
                if (cursor.getCount() != 0) {
                    uri2 = ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                } else {
                    Log.d("LatestMediaContent",
                            "getUriFromBurstGroupId : there is no media content in DB with burstGroupId = " + burstGroupId);
                }
            } else {
                Log.w("LatestMediaContent", "getUriFromBurstGroupId : cursor is null");
            }
        } catch (Exception e) {
            Log.e("LatestMediaContent", "getUriFromBurstGroupId failed");
        }
        return uri2;
    }

    /**
     * The size is 512x384 when dimensions are missing, otherwise RecordingUtil.getThumbnailSize
     * with the aspect ratio. The file path is preferred; without one, the thumbnail is loaded
     * through secMediaUri. An IOException or ArithmeticException gives null.
     */
    public final Bitmap getVideoThumbnailBitmap() {
        Size thumbnail;
        if (this.width == 0 || this.height == 0) {
            thumbnail = SizeFactory.create(512, 384);
        } else {
            thumbnail = RecordingUtil.getThumbnailSize(this.width, this.height, ((float) this.width) / ((float) this.height));
        }
        if (this.imagePath != null) {
            return ImageUtils.getVideoThumbnail(this.imagePath, thumbnail.getWidth(), thumbnail.getHeight(), this.orientation);
        } else if (this.secMediaUri == null) {
            Log.e("LatestMediaContent", "getVideoThumbnail : uri is NULL");
            return null;
        } else {
            try {
                Log.i("LatestMediaContent", "getVideoThumbnail : uri = " + this.secMediaUri + ", orientation = " + getOrientation());
                return this.contentResolver.loadThumbnail(this.secMediaUri, thumbnail, null);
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
     * A row is taken when it is newer than dateTime, or when the current media is burst group type
     * 1 or 3 and the row has the same burst_group_id. Example: with dateTime 1000, groupType 1 and
     * burstGroupId "77", a row (1200, "12") or (900, "77") is taken, but (900, "12") is not.
     */
    public final boolean shouldUseCursorRow(long rowDateTime, String rowBurstGroupId) {
        if (rowDateTime <= this.dateTime) {
            int i = this.groupType;
            if ((i != 1 && i != 3) || rowBurstGroupId == null || !rowBurstGroupId.equals(this.burstGroupId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * First looks for the row's _id among the last path segments of the secure URIs. Failing that,
     * and only while the list is not empty, it still accepts rows that have a burst_group_id, are
     * DNG, or have "_saved" in the title. An empty list accepts nothing.
     */
    public final boolean containsInSecureCamera(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        Iterator iterator = this.secureContentList.iterator();
        while (iterator.hasNext()) {
            String lastPathSegment = getLastPathSegment(((SecureContentData) iterator.next()).uri);
            if (lastPathSegment.equals(String.valueOf(id))) {
                Log.i("LatestMediaContent", "containsUriListInSecureCamera : found id " + id);
                return true;
            }
        }
        Log.i("LatestMediaContent", "containsUriListInSecureCamera : cannot find id " + id);
        if (!this.secureContentList.isEmpty()) {
            if (cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id")) != null
                    || "image/x-adobe-dng".equals(cursor.getString(cursor.getColumnIndexOrThrow("mime_type")))) {
                return true;
            }
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            if (title != null && title.contains("_saved")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies one cursor row into the fields and does not take the lock itself. A non-empty
     * _data_draft is preferred over _data as the path. The dateTime and burstGroupId arguments are
     * stored in place of the row's own values.
     */
    public final void setLatestMediaFromCursor(Cursor cursor, long dateTime, String burstGroupId) {
        this.mediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        String draftPath = cursor.getString(cursor.getColumnIndexOrThrow("_data_draft"));
        if (draftPath == null || draftPath.length() <= 0) {
            this.imagePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } else {
            this.imagePath = draftPath;
        }
        this.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
        this.dateTime = dateTime;
        this.orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
        this.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
        this.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
        this.sefFileType = cursor.getInt(cursor.getColumnIndexOrThrow("sef_file_type"));
        this.secMediaUri = ContentUris.withAppendedId(ImageUtils.DB_SEC_MEDIA_URI, this.mediaId);
        long mediaProviderId = cursor.getLong(cursor.getColumnIndexOrThrow("media_id"));
        String mimeType = this.mimeType;
        String path = this.imagePath;
        Uri uri = null;
        // A media_id of 0 means the SEC media provider has not synced yet, so look the file up in MediaStore
        if (mediaProviderId == 0) {
            Log.v("LatestMediaContent", "createMediaProviderUri mimeType : " + mimeType);
            this.mpNotUpdated = Boolean.TRUE;
            Log.v("LatestMediaContent", "createMediaProviderUri: SEC MediaProvider is not yet updated");
            try (Cursor mpCursor = this.contentResolver.query(mimeType != null && mimeType.startsWith("image/")
                            ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
                if (mpCursor != null && mpCursor.moveToFirst()) {
                    long id = mpCursor.getLong(0);
                    Log.v("LatestMediaContent", "createMpUri: mediaId=0->" + id);
                    uri = ContentUris.withAppendedId(ImageUtils.DB_MEDIA_URI, id);
                } else {
                    Log.w("LatestMediaContent", "createMpUri: mpCursor=nullOrEmpty");
                }
            } catch (Exception e) {
                Log.w("LatestMediaContent", "createMpUri: Exception " + e.getMessage());
            }
        }
        if (uri == null) {
            // When media_id was nonzero or the lookup found nothing, the flag is cleared and
            // media_id is appended as it is, even when it is 0.
            this.mpNotUpdated = Boolean.FALSE;
            uri = ContentUris.withAppendedId(ImageUtils.DB_MEDIA_URI, mediaProviderId);
        }
        this.mediaProviderUri = uri;
        this.usbFileMode = cursor.getInt(cursor.getColumnIndexOrThrow("is_cloud"));
        this.burstGroupId = burstGroupId;
        this.groupType = cursor.getInt(cursor.getColumnIndexOrThrow("group_type"));
    }

    @Override
    public final synchronized void update(boolean updateImage, boolean updateByTakenTime, Handler handler) {
        if (handler.hasCallbacks(this.updateTask)) {
            handler.removeCallbacks(this.updateTask);
        }
        LatestMediaUpdateTask updateTask1 = this.updateTask;
        updateTask1.bUpdateImage = updateImage;
        updateTask1.bUpdateByTakenTime = updateByTakenTime;
        handler.post(updateTask1);
    }

    @Override
    public final void updateAllWidgetDirectories(List widgetDirectories) {
        this.widgetDirectories = widgetDirectories;
    }

    @Override
    public final synchronized void updateCurrentWidgetDirectory(String widgetDirectory) {
        this.updateTask.currentWidgetDirectory = widgetDirectory;
    }

    @Override
    public final void updateLatestMedia(String widgetDirectory) {
        String string = "LatestMediaContent";
        try {
            Cursor cursor4 = this.contentResolver.query(
                    ImageUtils.DB_SEC_MEDIA_URI,
                    MEDIA_COLUMNS,
                    getSqlQueryArgument(widgetDirectory),
                    null
            );
            try {
                if (cursor4 != null) {
                    if (cursor4.getCount() > 0) {
                        Log.v(string, "updateLatestMedia : cursor.getCount() = " + cursor4.getCount());
                        cursor4.moveToFirst();
                        int bestImage = -1;
                        do {
                            long rowDateTime = cursor4.getLong(cursor4.getColumnIndexOrThrow("datetime"));
                            String rowBurstGroupId = cursor4.getString(cursor4.getColumnIndexOrThrow("burst_group_id"));

                            if (shouldUseCursorRow(rowDateTime, rowBurstGroupId)) {
                                setLatestMediaFromCursor(cursor4, rowDateTime, rowBurstGroupId);
                                bestImage = cursor4.getInt(cursor4.getColumnIndexOrThrow("best_image"));
                                if (bestImage == 1) {
                                    break;
                                }
                            } else if (rowDateTime < this.dateTime) {
                                break;
                            }
                        } while (cursor4.moveToNext());

                        // Unlike the secure walk, this does not check mediaId first; when the walk
                        // ended on a non-best member of a type-1 burst, the first row is taken.
                        if (this.groupType == 1 && bestImage == 0) {
                            String burstGroupId = this.burstGroupId;
                            if (burstGroupId != null && !burstGroupId.equals("0")) {
                                cursor4.moveToFirst();
                                this.dateTime = cursor4.getLong(cursor4.getColumnIndex("datetime"));
                                setLatestMediaFromCursor(cursor4, this.dateTime, this.burstGroupId);
                            }
                        }

                        String mimeType;
                        synchronized (this) {
                            mimeType = this.mimeType;
                        }
                        Log.d(string, "updateLatestMedia : founds image. mediaId = " + this.mediaId
                                + ", burstGroupId = " + this.burstGroupId + ", groupType = " + this.groupType
                                + ", dateTime = " + this.dateTime + ", bestImage = " + bestImage
                                + ", mimeType = " + mimeType);
                    } else {
                        Log.w(string, "updateLatestMedia : returned because there is no media content in DB");
                    }
                } else {
                    Log.w(string, "updateLatestMedia : returned because cursor is null");
                }
            } finally {
                if (cursor4 != null) {
                    cursor4.close();
                }
            }
        } catch (RuntimeException e) {
            Log.e(string, "updateLatestMedia : cursor failed");
        }
    }

    @Override
    public final synchronized void updateSecureContentDataList() {
        ArrayList previousList = (ArrayList) this.secureContentList.clone();
        ArrayList secureMediaPaths = getSecureMediaPaths();
        Uri uri = ImageUtils.DB_SEC_MEDIA_URI;
        String[] strings = new String[2];
        strings[0] = "_id";
        strings[1] = "burst_group_id";
        String selection = "_id IN (" + TextUtils.join(", ", secureMediaPaths) + ")";

        // The list is cleared before the query and refilled from the cursor; it serves only as the
        // lookup set for the reconciliation below.
        clearSecureContentDataList();
        try {
            Cursor cursor = this.contentResolver.query(
                    uri,
                    strings,
                    selection,
                    null,
                    "datetime DESC, _id DESC"
            );
            if (cursor != null) {
                try {
                    // The cursor is read from last to first, so this intermediate list runs oldest
                    // first.
                    cursor.moveToLast();
                    for (int count = cursor.getCount(); count > 0; count--) {
                        int rowBurstGroupId = cursor.getInt(cursor.getColumnIndexOrThrow("burst_group_id"));
                        Uri withAppendedId = ContentUris.withAppendedId(ImageUtils.DB_SEC_MEDIA_URI,
                                cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                        this.secureContentList.add(new SecureContentData(withAppendedId, rowBurstGroupId));
                        cursor.moveToPrevious();
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("LatestMediaContent", "updateSecureContentDataList failed");
        }

        ArrayList arrayList3 = new ArrayList();
        outer:
        for (SecureContentData previous : (ArrayList<SecureContentData>) previousList) {
            String path = getLastPathSegment(previous.uri);
            for (SecureContentData current : (ArrayList<SecureContentData>) this.secureContentList) {
                if (path.compareTo(getLastPathSegment(current.uri)) == 0) {
                    arrayList3.add(previous);
                    continue outer;
                }
            }
            // Items no longer in the DB are replaced by another shot of the same burst group
            int previousBurstGroupId = previous.burstGroupId;
            // Only items with a positive burst group id can be replaced, using
            // getUriFromBurstGroupId.
            if (previousBurstGroupId > 0) {
                Uri uri2 = getUriFromBurstGroupId(previousBurstGroupId);
                if (uri2 != null) {
                    arrayList3.add(new SecureContentData(uri2, previous.burstGroupId));
                }
            }
        }
        // The reconciled list replaces the field as a whole.
        this.secureContentList = (ArrayList) arrayList3.clone();
    }

    /**
     * One item saved while the camera runs secure. A burst group id of 0 or less means it has no
     * group to fall back on.
     */
    static final class SecureContentData {
        final Uri uri;
        final int burstGroupId;

        SecureContentData(Uri uri, int burstGroupId) {
            this.uri = uri;
            this.burstGroupId = burstGroupId;
        }
    }

    /** One file of the USB storage: its content URI, its file path and its MIME type. */
    static final class UsbFileData {
        /**
         * The row URI on the OTG query URI; getUsbSecMpUriList returns these values in list order.
         */
        Uri uri;
        String filePath;
        String mimeType;
    }
}
