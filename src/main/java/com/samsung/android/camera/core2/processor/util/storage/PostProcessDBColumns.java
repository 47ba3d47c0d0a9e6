package com.samsung.android.camera.core2.processor.util.storage;

/**
 * Post process db columns.
 */
public final class PostProcessDBColumns {
    /// Base ///
    /**
     * Column name for the display name of the media item.
     */
    public static final String DISPLAY_NAME = "_display_name";

    /**
     * Column name for the file size of the media item.
     */
    public static final String SIZE = "_size";

    /**
     * Column name for the data (full path) of the media item.
     */
    public static final String DATA = "_data";

    /**
     * Column name for the date taken of the media item.
     */
    public static final String DATE_TAKEN = "datetaken";

    /**
     * Column name for the MIME type of the media item.
     */
    public static final String MIME_TYPE = "mime_type";

    /// Image ///
    /**
     * Column name for the width of the image.
     */
    public static final String WIDTH = "width";

    /**
     * Column name for the height of the image.
     */
    public static final String HEIGHT = "height";

    /**
     * Column name for the latitude of the image.
     */
    public static final String LATITUDE = "latitude";

    /**
     * Column name for the longitude of the image.
     */
    public static final String LONGITUDE = "longitude";

    /**
     * Column name for the orientation of the image.
     */
    public static final String ORIENTATION = "orientation";

    /**
     * Column name for the orientation tag set for the image.
     */
    public static final String ORIENTATION_TAG = "orientation_tag";

    /**
     * Column name indicating the media type (e.g., image, video).
     */
    public static final String MEDIA_TYPE = "media_type";

    /**
     * Column name indicating the type of the SEF file.
     */
    public static final String SEF_FILE_TYPE = "sef_file_type";

    /**
     * Column name indicating whether the media item is marked as a favorite.
     */
    public static final String IS_FAVORITE = "is_favorite";

    /**
     * Column name indicating whether the media item has been trashed.
     */
    public static final String IS_TRASHED = "is_trashed";

    /**
     * Column name indicating whether the media item is a DRM-protected file.
     */
    public static final String IS_DRM = "is_drm";

    /// For SecMediaProvider ///
    /**
     * Column name for the ID of the media item.
     */
    public static final String ID = "_id";

    /**
     * Column name for the draft data (alternative file path) of the media item.
     */
    public static final String DATA_DRAFT = "_data_draft";

    /**
     * Column name for the secure media ID, used to identify documents in the secure media provider.
     */
    public static final String SEC_MEDIA_ID = "sec_media_id";

    /**
     * Holds only column name constants and is never instantiated. ExternalProviderHelper uses ID,
     * DATA and SEC_MEDIA_ID against the secure trash provider. PostProcessDBHelper uses the rest
     * against the media providers. invalidateSecMp resets MEDIA_TYPE and SEF_FILE_TYPE to 0, and
     * createContentValues sets MEDIA_TYPE to 1. Renaming any value changes the provider column it
     * addresses.
     */
    private PostProcessDBColumns() {
        // do nothing
    }
}
