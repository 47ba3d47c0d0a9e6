/*
 * Holds the column names of the post-processing database as string constants, so queries and
 * content values share one spelling.
 */
package com.samsung.android.camera.core2.processor.database;

public final class PostProcessDBColumns {
    /**
     * DATA and DATA_DRAFT are separate columns, so a row can hold a path for the finished image
     * and one for its draft.
     */
    public static final String DATA = "_data";
    public static final String DATA_DRAFT = "_data_draft";
    public static final String DATETIME = "datetime";
    public static final String DATE_MODIFIED = "date_modified";
    public static final String DATE_TAKEN = "datetaken";
    public static final String DISPLAY_NAME = "_display_name";
    public static final String HEIGHT = "height";
    public static final String ID = "_id";
    public static final String IS_FAVORITE = "is_favorite";
    public static final String IS_TRASHED = "is_trashed";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MEDIA_ID = "media_id";
    public static final String MEDIA_TYPE = "media_type";
    public static final String MIME_TYPE = "mime_type";
    public static final String ORIENTATION = "orientation";
    public static final String ORIENTATION_TAG = "orientation_tag";
    /**
     * SEF_FILE_TYPE and SEF_FILE_TYPES are distinct names; confusing the two would address a
     * different column.
     */
    public static final String SEF_FILE_TYPE = "sef_file_type";
    public static final String SEF_FILE_TYPES = "sef_file_types";
    public static final String SIZE = "_size";
    public static final String WIDTH = "width";

    /**
     * The private constructor, together with the final class, stops instantiation and subclassing,
     * leaving only the constants.
     */
    private PostProcessDBColumns() {
    }
}
