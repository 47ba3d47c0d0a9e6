/*
 * Defines the shared vocabulary for post-processing parameters. Most members are string keys that
 * name a parameter, and the six alignment members are int codes. It has no methods and no mutable
 * state, since interface fields are implicitly public, static and final.
 */
package com.samsung.android.sdk.globalpostprocmgr.parameter;

public interface IParameterKey {
    String COORDINATE_X = "coordinate_x";
    String COORDINATE_Y = "coordinate_y";
    String STICKER_ID = "sticker_id";
    /**
     * The blend-image keys use "merge_" strings, so a stored map shows "merge_width" and not the
     * constant's name.
     */
    String BLEND_IMG_WIDTH = "merge_width";
    String BLEND_IMG_HEIGHT = "merge_height";
    String BLEND_IMG_ORIENTATION = "merge_orientation";
    String BLEND_IMG_FMT = "merge_format";
    String BLEND_IMG_PATH = "merge_image_path";
    String SRC_PATH = "source_path";
    /**
     * Source width, height and orientation use bare strings, so they share keys with any other
     * value stored under "width", "height" or "orientation" in the same map.
     */
    String SRC_WIDTH = "width";
    String SRC_HEIGHT = "height";
    String SRC_ROW_STRIDE = "src_row_stride";
    String SRC_HEIGHT_SLICE = "src_height_slice";
    String SRC_ORIENT = "orientation";
    String DST_PATH = "dest_path";
    String BLEND_IMG_MARGIN_LEFTRIGHT = "blend_img_margin_leftright";
    String BLEND_IMG_MARGIN_TOPBOTTOM = "blend_img_margin_topbottom";
    String BLEND_IMG_ALIGNMENT = "blend_img_alignment";
    /**
     * The alignment codes run from 1 to 6, with the bottom row first; no constant here is defined
     * for 0.
     */
    int ALIGNMENT_BOTTOM_LEFT = 1;
    int ALIGNMENT_BOTTOM_CENTER = 2;
    int ALIGNMENT_BOTTOM_RIGHT = 3;
    int ALIGNMENT_TOP_LEFT = 4;
    int ALIGNMENT_TOP_CENTER = 5;
    int ALIGNMENT_TOP_RIGHT = 6;
    /**
     * The plural key is a separate string from the singular one, so the two values don't overwrite
     * each other.
     */
    String DST_SEC_MEDIA_ID = "dest_sec_media_id";
    String DST_SEC_MEDIA_ID_ARRAY = "dest_sec_media_id_array";
    /**
     * The seven gain-map keys all end in "_for_gainmap" and carry the extra image's path, size,
     * layout, format and exposure value.
     */
    String EXTRA_YUV_PATH = "extra_yuv_image_path_for_gainmap";
    String EXTRA_YUV_WIDTH = "extra_yuv_image_width_for_gainmap";
    String EXTRA_YUV_HEIGHT = "extra_yuv_image_height_for_gainmap";
    String EXTRA_YUV_ROW_STRIDE = "extra_yuv_image_row_stride_for_gainmap";
    String EXTRA_YUV_HEIGHT_SLICE = "extra_yuv_image_height_slice_for_gainmap";
    String EXTRA_YUV_IMAGE_FORMAT = "extra_yuv_image_fmt_for_gainmap";
    String EXTRA_YUV_IMAGE_EV = "extra_yuv_image_ev_for_gainmap";
    String SRC_FMT = "input_format";
    String DST_FMT = "output_format";
    String COMPRESSION_QUALITY = "compression_quality";
    String THUMB_IMG_WIDTH = "thumb_img_width";
    String THUMB_IMG_HEIGHT = "thumb_img_height";
    String SCREEN_WIDTH = "screen_width";
    String SCREEN_HEIGHT = "screen_height";
    /**
     * Keys ending in "_array" sit beside their singular forms, such as SOURCE_PATH_ARRAY next to
     * SRC_PATH, and all use distinct strings.
     */
    String SOURCE_PATH_ARRAY = "source_path_array";
    String SEC_MEDIA_ID_ARRAY = "sec_media_id_array";
    String ICC_PROFILE_ARRAY = "icc_proflie_array";
    String EXIF_PATH = "exif_path";
    String EXIF_KEY_NAME_ARRAY = "exif_key_name_array";
    String EXIF_DATA_TYPE_ARRAY = "exif_data_type_array";
    String EXIF_VALUE_ARRAY = "exif_value_array";
    String SEF_KEY_NAME_ARRAY = "sef_key_name_array";
    String SEF_DATA_TYPE_ARRAY = "sef_data_type_array";
    String SEF_ARRAY = "sef_value_array";
    String BACKUP_FILE_PATH = "backup_file_path";
    String BACKUP_FILE_PATH_ARRAY = "backup_file_path_array";
    String MIME_TYPE = "mime_type";
    /**
     * TASK_MODE and MODE are both "mode", so either constant reads or writes the same entry.
     */
    String TASK_MODE = "mode";
    String TASK_STATE = "state";
    String REQUEST_ID = "request_id";
    String TASK_ID = "task_id";
    String MODE = "mode";
    String QUICKPANEL_CLOSE = "quickpanel_close";
    String QUICKPANEL_CANCEL = "quickpanel_cancel";
    String QUICKPANEL_VIEW = "quickpanel_view";
    String QUICKPANEL_COMPLETED = "quickpanel_completed";
    String QUICKPANEL_IN_PROGRESS = "quickpanel_in_progress";
    String DATE_MODIFIED = "date_modified";
    String DATE_TAKEN = "datetaken";
    String PLAYTIME = "playtime";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    /**
     * The leading underscore is part of the key, so "_size" and "size" are different entries.
     */
    String SIZE = "_size";
    String MOTIONPHOTO_CONTENT_ID = "motionphoto_content_id";
    String IS_DB_SAVE = "is_db_save";
    String IS_NON_DESTRUCTION = "is_non_destruction";
    String MP_ID = "media_id";
    String SEC_MP_ID = "sec_media_id";
    String DS_MODE = "ds_mode";
    String BUNDLE_KEY_SEF_INFO = "sef_info";
    /**
     * The five debug-info keys differ only in their APP number, from 4 to 8.
     */
    String DEBUG_INFO_APP4_ARRAY = "debug_info_app4_array";
    String DEBUG_INFO_APP5_ARRAY = "debug_info_app5_array";
    String DEBUG_INFO_APP6_ARRAY = "debug_info_app6_array";
    String DEBUG_INFO_APP7_ARRAY = "debug_info_app7_array";
    String DEBUG_INFO_APP8_ARRAY = "debug_info_app8_array";
    String DRAFT_IMG_PATH = "draft_img_path";
}
