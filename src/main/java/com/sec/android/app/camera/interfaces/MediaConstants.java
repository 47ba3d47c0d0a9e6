/*
 * Collects the column names, content URIs, MIME types and numeric codes used when querying media,
 * covering MediaStore and the secmedia and sectrash providers.
 */
package com.sec.android.app.camera.interfaces;

import android.net.Uri;
import android.provider.MediaStore;

public interface MediaConstants {
    // DB columns.
    String DB_SEC_MEDIA_AUTHORITY = "secmedia";
    String DB_SEC_MEDIA_ID = "_id";
    String DB_MEDIA_ID = "media_id";
    String DB_MEDIA_TYPE = "media_type";
    String DB_FILE_PATH = "_data";
    String DB_SEF_FILE_TYPE = "sef_file_type";
    String DB_MIME_TYPE = "mime_type";
    String DB_DATE_TIME = "datetime";
    String DB_DATE_TIME_MODIFIED = "date_modified";
    String DB_MEDIA_WIDTH = "width";
    String DB_MEDIA_HEIGHT = "height";
    String DB_DURATION = "duration";
    String DB_PICTURE_GROUP_TYPE = "group_type";
    String DB_BURST_GROUP_ID = "burst_group_id";
    String DB_BEST_IMAGE = "best_image";
    String DB_GROUP_ID = "group_id";
    String DB_FILE_LENGTH = "_size";
    String DB_MEDIA_ORIENTATION = "orientation";
    String DB_DATA_DRAFT = "_data_draft";

    Uri DB_MEDIA_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    Uri DB_MEDIA_VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    Uri DB_SEC_MEDIA_URI = Uri.parse("content://" + DB_SEC_MEDIA_AUTHORITY + "/media");
    Uri DB_SEC_TRASH_FILES_URI = Uri.parse("content://sectrash/files");
    Uri DB_SEC_TRASH_DIRECT_URI = Uri.parse("content://sectrash/files/trash");
    Uri DB_SEC_TRASH_MIGRATION_URI = Uri.parse("content://sectrash/files/migration");

    /**
     * A query using this projection returns its columns in this order, so DB_MEDIA_ID is column 0
     * and DB_FILE_LENGTH is column 16. The array is shared and mutable, so a change made by one
     * caller is seen by all.
     */
    String[] DB_QUERY_PROJECTION = {
            DB_MEDIA_ID,
            DB_SEC_MEDIA_ID,
            DB_FILE_PATH,
            DB_DATA_DRAFT,
            DB_MIME_TYPE,
            DB_MEDIA_TYPE,
            DB_SEF_FILE_TYPE,
            DB_BURST_GROUP_ID,
            DB_PICTURE_GROUP_TYPE,
            DB_BEST_IMAGE,
            DB_DATE_TIME,
            DB_DATE_TIME_MODIFIED,
            DB_MEDIA_WIDTH,
            DB_MEDIA_HEIGHT,
            DB_MEDIA_ORIENTATION,
            DB_DURATION,
            DB_FILE_LENGTH
    };

    // Mime type
    String MIME_TYPE_IMAGE_PREFIX = "image/";
    /**
     * Together with the image prefix above, these let a MIME type be classed by family; image/jpeg
     * and image/x-adobe-dng both start with image/.
     */
    String MIME_TYPE_VIDEO_PREFIX = "video/";
    String MIME_TYPE_JPEG = "image/jpeg";
    String MIME_TYPE_GIF = "image/gif";
    String MIME_TYPE_MP4 = "video/mp4";
    String MIME_TYPE_RAW = "image/x-adobe-dng";

    // SEF file type
    int SEF_FILE_TYPE_HYPER_LAPSE_DATA = 0xd00;
    int SEF_FILE_TYPE_SLOW_MOTION_DATA = 0x890;
    int SEF_FILE_TYPE_SUPER_SLOW_MOTION_DATA = 0xb00;
    int SEF_FILE_TYPE_SINGLE_TAKE = 0xb83;
    int SEF_FILE_TYPE_DRAFT_IMAGE = 0xb70;

    // group type
    int PICTURE_GROUP_TYPE_BURST = 1;
    int PICTURE_GROUP_TYPE_SIMILAR_PHOTO = 2;
    int PICTURE_GROUP_TYPE_SINGLE_TAKE_PHOTO = 3;
    int PICTURE_GROUP_TYPE_MULTI_RECORDING = 4;

    int RECORDING_MODE_HYPER_MOTION = 5;

    int PARENT_ROW_ID = 0;

    /**
     * A size of 512 by 384 gives a 4:3 thumbnail whose long side equals THUMBNAIL_LONG_AXIS.
     */
    int THUMBNAIL_LONG_AXIS = 512;
    int THUMBNAIL_WIDTH = 512;
    int THUMBNAIL_HEIGHT = 384;
    int IS_CLOUD_LOCAL_ONLY = 1;
    int IS_CLOUD_CLOUD_ONLY = 2;
    int IS_CLOUD_LOCAL_WITH_CLOUD = 3;
}
