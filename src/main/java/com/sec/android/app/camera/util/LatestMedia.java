/*
 * Finds the newest camera-taken photo or video in the media store and keeps its id, path, title,
 * MIME type, capture time, URI and, for images, orientation and size in public fields. update
 * clears those fields, lets updateLatestVideo fill them from the newest video, then replaces them
 * with the newest image if that image was taken strictly later. When that image belongs to a burst
 * group, a second query looks in the same group for a row marked as best photo and, if one is
 * found, reports it instead and sets mBestPhotoFlag. The getters and thumbnail helpers read
 * whatever state the last update left.
 */
package com.sec.android.app.camera.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;

public class LatestMedia {
    private static final String TAG = "LatestMedia";

    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    /**
     * Newest capture first; rows with equal datetaken fall back to the higher _id.
     */
    public static final String DEFAULT_SORT_ORDER = "datetaken DESC, _id DESC";
    /**
     * Value of sef_file_sub_type that marks a burst group's best photo; compared as a string
     * against cursor text and also spliced into SQL.
     */
    private static final String SEF_BESTPHOTO_TYPE = "1";

    /**
     * Results of the last update; -1, null and 0 mean nothing was found. Videos never set
     * orientation, width or height, so those keep their cleared values when a video wins.
     */
    public long mMediaId = -1;
    public String mPath = null;
    public String mTitle = null;
    public String mMimeType = null;
    public long mDataTaken = 0;
    public int mOrientation = -1;
    public int mWidth = 0;
    public int mHeight = 0;
    public boolean mBestPhotoFlag = false;
    public Uri mUri;

    /**
     * Column order here must match the index constants below, which read cursors by position.
     */
    private static final String[] PROJECTION_IMAGES = new String[]{
            Images.ImageColumns._ID, Images.ImageColumns.DATA,
            Images.ImageColumns.TITLE, Images.ImageColumns.MIME_TYPE,
            Images.ImageColumns.DATE_TAKEN, Images.ImageColumns.ORIENTATION,
            Images.ImageColumns.WIDTH, Images.ImageColumns.HEIGHT, "sef_file_sub_type", "group_id"};
    private static final int MEDIA_ID_INDEX = 0;
    private static final int MEDIA_PATH_INDEX = 1;
    private static final int MEDIA_TITLE_INDEX = 2;
    private static final int MEDIA_MIME_TYPE_INDEX = 3;
    private static final int MEDIA_DATA_TAKEN = 4;
    private static final int IMAGE_ORIENTATION = 5;
    private static final int IMAGE_WIDTH = 6;
    private static final int IMAGE_HEIGHT = 7;
    private static final int MEDIA_SEF_TYPE_INDEX = 8;
    private static final int IMAGE_GROUP_INDEX = 9;

    /**
     * Covers only the first five positions, so only MEDIA_ID_INDEX through MEDIA_DATA_TAKEN are
     * valid on a video cursor.
     */
    private static final String[] PROJECTION_VIDEOS = new String[]{
            Video.VideoColumns._ID, Video.VideoColumns.DATA,
            Video.VideoColumns.TITLE, Video.VideoColumns.MIME_TYPE,
            Video.VideoColumns.DATE_TAKEN,};

    private ContentResolver mContentResolver;

    public LatestMedia(ContentResolver cr) {
        mContentResolver = cr;
    }
    /**
     * Joins fields with the separator, e.g. {"_id", "_data"} with ", " gives "_id, _data"; a null
     * array gives an empty string and a null separator joins with nothing.
     */
    private String mergeStrings(String[] fields, String separator) {
        if (fields == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append((separator == null) ? "" : separator);
            }
            sb.append(fields[i]);
        }
        return sb.toString();
    }
    /**
     * Fills the result fields from the newest mp4 or 3gpp video under the camera folder, or the
     * cover-camera folder when coverModeActive. Fields are not cleared here, so when no video
     * matches they keep whatever they held; update clears them first.
     */
    public void updateLatestVideo(boolean coverModeActive) {
        String select = null;
        String[] selectionArgs = null;
        Cursor cursorVideo = null;
        String dir = "DCIM/Camera";
        if (coverModeActive) {
            dir = "DCIM/CoverCamera";
        }

        // Matches any path with the camera folder somewhere below the primary storage root; the
        // removable card root is added as a second alternative only while it is mounted.
        select = Video.Media.DATA
                + " LIKE '" + StorageUtils.getExternalStoragePath()
                + "/%" + dir + "/%'";

        if (StorageUtils.isExternalSdStorageMounted()) {
            select += " OR " + Video.Media.DATA + " LIKE '" + StorageUtils.getExternalSDStoragePath()
                    + "/%" + dir + "/%'";
        }
        // Group the path alternatives so the mime filter applies to all of them
        select = "(" + select + ")";
        select += " AND (" + Video.Media.MIME_TYPE + " in (?" //Mime video
                + ", ?" //Mime 3gpp
                + "))";

        selectionArgs = new String[] {"video/mp4", "video/3gpp"};

        cursorVideo = mContentResolver.query(Video.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_VIDEOS, select, selectionArgs, DEFAULT_SORT_ORDER);
        if (cursorVideo != null) {
            Log.secV(TAG, "LatestMedia cursorVideo.getCount() " + cursorVideo.getCount());
            if (cursorVideo.getCount() > 0) {
                // Only the first row is read; the sort order makes it the newest video.
                cursorVideo.moveToFirst();

                mMediaId = cursorVideo.getLong(MEDIA_ID_INDEX);
                mPath = cursorVideo.getString(MEDIA_PATH_INDEX);
                mTitle = cursorVideo.getString(MEDIA_TITLE_INDEX);
                mMimeType = cursorVideo.getString(MEDIA_MIME_TYPE_INDEX);
                mDataTaken = cursorVideo.getLong(MEDIA_DATA_TAKEN);
                mUri = ContentUris.withAppendedId(Video.Media.EXTERNAL_CONTENT_URI, mMediaId);
                Log.secD(TAG,"Latest Video mPath = " + mPath
                                + ", dataTaken = " + mDataTaken);
            }
            cursorVideo.close();
        } else {
            Log.secE(TAG, "cursorVideo is null");
        }

    }

    /**
     * Must run before the getters mean anything; every field is reset first, so a run that finds
     * nothing leaves mMediaId at -1.
     */
    public void update(boolean coverModeActive) {
        Log.e("AXLOG", "updateLatestMedia**StartU[" + System.currentTimeMillis() + "]**");
        mBestPhotoFlag = false;
        mMediaId = -1;
        mPath = null;
        mTitle = null;
        mMimeType = null;
        mDataTaken = 0;
        mOrientation = -1;
        mWidth = 0;
        mHeight = 0;
        mUri = null;
        String groupId = null;
        String select = null;
        String dir = "DCIM/Camera";
        if (coverModeActive) {
            dir = "DCIM/CoverCamera";
        }

        // Runs first so mDataTaken holds the newest video time, or 0 when there is none, for the
        // image comparison below.
        updateLatestVideo(coverModeActive);
        select = Images.Media.DATA
                + " LIKE '" + StorageUtils.getExternalStoragePath()
                + "/%" + dir + "/%'";

        if (StorageUtils.isExternalSdStorageMounted()) {
            select += " OR " + Images.Media.DATA + " LIKE '" + StorageUtils.getExternalSDStoragePath()
                    + "/%" + dir + "/%'";
        }

        // Group the path alternatives so the mime filter applies to all of them
        select = "(" + select + ")";
        // Image MIME types are written into the SQL as literals rather than bound arguments, so
        // this query passes null selectionArgs.
        select += " AND (" + Images.Media.MIME_TYPE + "='image/jpeg'"
                + " OR " + Images.Media.MIME_TYPE + "='image/jpg'"
                + " OR " + Images.Media.MIME_TYPE + "='image/gif'"
                + ")";

        Cursor cursorPicture = null;
        cursorPicture = mContentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION_IMAGES, select, null, DEFAULT_SORT_ORDER);

        // Stays false only when the newest image wins and belongs to a burst group; every other
        // branch sets it and skips the best-photo search.
        boolean findNotBurstShot = false;

        if (cursorPicture != null) {
            Log.secV(TAG, "LatestMedia cursorPicture.getCount() " + cursorPicture.getCount());
            if (cursorPicture.getCount() > 0) {
                cursorPicture.moveToFirst();

                //check last mediaType
                if (cursorPicture.getLong(MEDIA_DATA_TAKEN) > mDataTaken ) {
                    // Reached only when the image is strictly newer; on an equal datetaken the
                    // video fields stay.
                    Log.secD(TAG,"LatestMedia is Image");

                    mMediaId = cursorPicture.getLong(MEDIA_ID_INDEX);
                    mPath = cursorPicture.getString(MEDIA_PATH_INDEX);
                    mTitle = cursorPicture.getString(MEDIA_TITLE_INDEX);
                    mMimeType = cursorPicture.getString(MEDIA_MIME_TYPE_INDEX);
                    mDataTaken = cursorPicture.getLong(MEDIA_DATA_TAKEN);
                    mOrientation = cursorPicture.getInt(IMAGE_ORIENTATION);
                    mWidth = cursorPicture.getInt(IMAGE_WIDTH);
                    mHeight = cursorPicture.getInt(IMAGE_HEIGHT);
                    mUri = ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, mMediaId);
                    groupId = cursorPicture.getString(IMAGE_GROUP_INDEX);
                    Log.secD(TAG, "LatestMedia founds image. mPath = " + mPath
                                    + ", groupid = " + groupId + ", dataTaken = " + mDataTaken);

                    // A null group_id or "0" marks a single shot; any other value names the burst
                    // group searched below. Example: group "0" stops here with this image as the
                    // result.
                    if (groupId == null || groupId.equals(/*NO_BURSTSHOT_GROUP_ID*/ "0")) {
                        findNotBurstShot = true;
                        Log.secD(TAG, "LatestMedia is not Burst shot");
                    } else{
                        Log.secD(TAG,"LatestMedia founds Burst group");
                    }

                } else{
                    findNotBurstShot = true;
                    Log.secD(TAG, "LatestMedia is Video");
                }
            } else {
                findNotBurstShot = true;
                Log.secD(TAG,"LatestMedia have not image");
            }
            cursorPicture.close();
        } else {
            findNotBurstShot = true;
            Log.secE(TAG, "cursorPicture is null");
        }

        if (findNotBurstShot == false) {
            // The whole projection becomes one comma-separated string so it can be embedded in the
            // SQL text below.
            String PROJECTION_IMAGE_STRINGS = mergeStrings(this.PROJECTION_IMAGES, ", ");
            String PROJECTION_IMAGESO_STRINGS = PROJECTION_IMAGE_STRINGS + " ";

            StringBuffer burstshotGroupFromWhere = new StringBuffer();
            burstshotGroupFromWhere.append(" from images")
            .append(" where group_id != 0 ");

            StringBuffer bestPhotoGroupWhere = new StringBuffer();
            bestPhotoGroupWhere.append(burstshotGroupFromWhere)
            .append(" and sef_file_sub_type = " + SEF_BESTPHOTO_TYPE + " ");

            String[] query = new String[1];
            // The single projection entry carries a subquery of best-photo rows from any nonzero
            // group, newest first, followed by "union select" and the columns; the provider's own
            // table name, the filters and the sort order complete that second select, so the rows
            // returned depend on how the provider places the projection in its statement.
            query[0] = PROJECTION_IMAGESO_STRINGS
              + " from " + "(" + "         select " + PROJECTION_IMAGESO_STRINGS
              + bestPhotoGroupWhere + " order by datetaken DESC, _id DESC ) "
              + "union select " + PROJECTION_IMAGESO_STRINGS;

            String filters = "_data LIKE '" + StorageUtils.getExternalStoragePath()
                    + "/%" + dir + "/%'";

            if (StorageUtils.isExternalSdStorageMounted()) {
                filters += " OR " + Images.Media.DATA + " LIKE '" + StorageUtils.getExternalSDStoragePath()
                        + "/%" + dir + "/%'";
            }

            // Group the path alternatives so the following filters apply to all of them
            filters = "(" + filters + ")";
            // This branch keeps only non-burst JPEG or GIF images in the camera folders, with the
            // same path rules as the first query.
            filters += " AND group_id = 0" + " AND (" + "mime_type" + "='image/jpeg'"
                          + " OR " + "mime_type" + "='image/jpg'" + " OR " + "mime_type" + "='image/gif'" + ")";
            String sortOrder = "datetaken DESC, _id DESC";

            Cursor cursorBestPhoto = mContentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                    query, filters, null, sortOrder);

            if (cursorBestPhoto != null) {
                Log.secV(TAG, "LatestMedia cursorBestPhoto.getCount() " + cursorBestPhoto.getCount());
                if (cursorBestPhoto.getCount() > 0) {
                    cursorBestPhoto.moveToFirst();

                    // groupIdTemp holds the burst group of the newest image; the walk accepts rows
                    // only while they belong to that group.
                    String groupIdTemp =  groupId;
                    do {
                        String tempSubType = cursorBestPhoto.getString(MEDIA_SEF_TYPE_INDEX);
                        groupId = cursorBestPhoto.getString(IMAGE_GROUP_INDEX);
                        //group is different
                        if (!groupId.equals(groupIdTemp)) {
                            // The first row from another group ends the search with the burst
                            // image kept as the result. Example: newest image in group "12", first
                            // row in group "7": the loop stops at once.
                            Log.secD(TAG, "This burst shot have not Best Photo");
                            break;
                        }

                        // A matching row replaces every result field, including orientation and
                        // size, and sets mBestPhotoFlag; a row of the group with another sub type
                        // is skipped and the walk moves on.
                        if (tempSubType.equals(SEF_BESTPHOTO_TYPE)) {
                            mMediaId = cursorBestPhoto.getLong(MEDIA_ID_INDEX);
                            mPath = cursorBestPhoto.getString(MEDIA_PATH_INDEX);
                            mTitle = cursorBestPhoto.getString(MEDIA_TITLE_INDEX);
                            mMimeType = cursorBestPhoto.getString(MEDIA_MIME_TYPE_INDEX);
                            mDataTaken = cursorBestPhoto.getLong(MEDIA_DATA_TAKEN);
                            mOrientation = cursorBestPhoto.getInt(IMAGE_ORIENTATION);
                            mWidth = cursorBestPhoto.getInt(IMAGE_WIDTH);
                            mHeight = cursorBestPhoto.getInt(IMAGE_HEIGHT);
                            mUri = ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, mMediaId);

                            Log.secD(TAG,"LatestMedia founds BestPhoto. mPath = " + mPath
                                            + ", groupid = " + groupId + ", dataTaken = " + mDataTaken);
                            mBestPhotoFlag = true;
                            break;
                        }
                    } while (cursorBestPhoto.moveToNext());
                }
                cursorBestPhoto.close();
            } else {
                Log.secE(TAG, "cursorPicture is null");
            }
        }
        Log.e("AXLOG", "updateLatestMedia**EndU[" + System.currentTimeMillis() + "]**");
    }

    public String getImagePath() {
        Log.secV(TAG, "getImagePath");
        return mPath;
    }

    public long getId() {
        return mMediaId;
    }

    /**
     * Returns MEDIA_TYPE_IMAGE only for a found item whose MIME type starts with "image/";
     * anything else, including no result (mMediaId -1), reports MEDIA_TYPE_VIDEO. The id test runs
     * first, so the MIME check is skipped when nothing was found.
     */
    public int getType() {
        int itemType = MEDIA_TYPE_VIDEO;
        if (mMediaId != -1 && mMimeType.startsWith("image/")) {
            itemType = MEDIA_TYPE_IMAGE;
        }
        return itemType;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public Uri getUri() {
        return mUri;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getDataTaken() {
        return mDataTaken;
    }

    /**
     * Decodes the frame at time 0 of the file at mPath, the result of the last update; returns
     * null when an exception occurs or no frame is returned. The retriever is released in every
     * case, and failures are printed, not thrown.
     */
    public Bitmap getVideoThumbnail() {
        String filePath = getImagePath();
        Bitmap bm = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bm = retriever.getFrameAtTime(0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        return bm;
    }

    /**
     * Same extraction for a caller-supplied path instead of mPath.
     */
    public Bitmap getVideoThumbnail(String path) {
        String filePath = path;
        Bitmap bm = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(filePath);
            bm = retriever.getFrameAtTime(0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        return bm;
    }

    /**
     * Same extraction from an open descriptor; the descriptor is not closed here, only the
     * retriever is released.
     */
    public Bitmap getVideoThumbnail(FileDescriptor fd) {
        Bitmap bm = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(fd);
            bm = retriever.getFrameAtTime(0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        return bm;
    }

}
