/*
 * Attaches keyed data blocks to a saved media file through the SemExtendedFormat library and reads
 * them back as text. The two addData overloads take an option value from the target file's
 * extension through getOptionsByFileExtension. They pass it, along with the key, the payload and a
 * DataType code, to the library, and turn an IOException into a logged warning and a 0 result.
 * getData reads a block by key and decodes it into a String, returning null both when nothing
 * comes back and when reading fails. DataType and KeyName hold the codes and key strings callers
 * supply, and getShootingModeInfo maps one int to another, with -1 for unmapped input.
 */
package com.sec.android.app.camera.util;

import android.util.Log;

import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.IOException;

public class SemExtendedFormatUtils {

    private static final String TAG = "SemExtendedFormatUtils";
    /**
     * Shared -1 marker that callers can compare results against; getShootingModeInfo's default
     * branch returns the same literal rather than this constant, so the two must stay equal if
     * either changes.
     */
    public static final int NOT_APPLICABLE = -1;

    /**
     * Only static members are used; the private constructor keeps the class from being
     * instantiated.
     */
    private SemExtendedFormatUtils() {}

    /**
     * Numeric type codes passed as the dataType argument of both addData overloads, which forward
     * them unchanged to SemExtendedFormat.addData. The values are not contiguous, and some
     * neighbours differ by one, such as FOCUS_SHOT_INFO and FOCUS_SHOT_MAP, so each code has to be
     * used exactly as written and never computed from another.
     */
    public static final class DataType {
        public static final int DOCUMENT_SCAN_INFO = 2960;
        public static final int TAG_SHOT_INFO = 2448;
        public static final int VIRTUAL_TOUR_INFO = 2128;
        public static final int FOCUS_SHOT_MAP = 2113;
        public static final int FOCUS_SHOT_INFO = 2112;
        public static final int DUAL_CAMERA_INFO = 2352;
        public static final int MULTI_SHOT_REFOCUS_DATA = 2144;
        public static final int DUAL_SHOT_ZOOMINOUT = 2752;
        public static final int DUAL_SHOT_ONLY = 2768;
        public static final int HIGHLIGHT_VIDEO_DATA = 2224;
        public static final int SEQUENCE_SHOT_DATA = 2160;
        public static final int INTERVAL_SHOT_INFO = 2432;
        public static final int MOTION_PHOTO_DATA = 2608;
        public static final int PANORAMA_SHOT_INFO = 2272;
        public static final int AUTO_ENHANCE_INFO = 2240;
        public static final int FRONT_CAM_SELFIE_INFO = 2320;
        public static final int FRONT_CAM_SELFIE_AUTO_ENHANCE_INFO = 2321;
        public static final int REAR_CAM_SELFIE_AUTO_ENHANCE_INFO = 2305;
        public static final int REAR_CAM_SELFIE_INFO = 2304;
        public static final int FOOD_SHOT_INFO = 2336;
        public static final int BEAUTY_FACE_INFO = 2368;
        public static final int SURROUND_SHOT_INFO = 2384;
        public static final int ANIMATED_GIF_INFO = 2400;
        public static final int PRO_MODE_INFO = 2544;
        public static final int IMAGE_UTC_DATA = 2561;
        public static final int MOBILE_COUNTRY_CODE_DATA = 2721;
        public static final int BURST_SHOT_INFO = 2528;
        public static final int HYPER_LAPSE_DATA_SPEED = 3328;
        public static final int HYPER_LAPSE_DATA_NIGHT = 3329;
        public static final int HYPER_LAPSE_DATA_TRAIL = 3330;
        public static final int VIDEO_SNAPSHOT_INFO = 3345;
        public static final int DUAL_RECORDING_INFO_FRONT_WIDE = 3314;
        public static final int DUAL_RECORDING_INFO_GROUP_ID = 3313;
        public static final int DUAL_RECORDING_INFO_BACK_WIDE = 3322;
        public static final int DUAL_RECORDING_INFO_BACK_TELE = 3323;
        public static final int DUAL_RECORDING_INFO_BACK_SUPER_TELE = 3324;
        public static final int DUAL_RECORDING_INFO_BACK = 3325;
        public static final int DUAL_RECORDING_INFO_BACK_ULTRA_WIDE = 3321;
        public static final int DUAL_RECORDING_INFO = 3312;
        public static final int CAMERA_SCENE_INFO = 3361;
        public static final int WATERMARK_INFO = 3201;
        public static final int LOG_VIDEO_VERSION_INFO = 3537;
        public static final int FOOD_BLUR_EFFECT_INFO = 3377;
        public static final int COLOR_DISPLAY_P3 = 3265;
        public static final int NON_DESTRUCTIVE_EDIT_TYPE = 2977;
        public static final int MAGIC_SHOT_INFO = 2096;
        public static final int DIRECTOR_VIEW_INFO = 3088;
        public static final int DIRECTOR_VIEW_INFO_GROUP_ID = 3089;
        public static final int DIRECTOR_VIEW_INFO_FRONT_0 = 3090;
        public static final int DIRECTOR_VIEW_INFO_BACK_0 = 3091;
        public static final int CLIP_MOVIE_INFO = 2496;
        public static final int WHITE_BALANCE_INFO_DATA_TYPE = 3185;
        public static final int SHOOTING_MODE_INFO_DATA_TYPE = 3169;
        /**
         * The sound and movie codes are written in hex and sit in their own small ranges, 0x100 to
         * 0x104 and 0x200 to 0x203, apart from the four-digit decimal codes above; MOVIE_MP4 is
         * listed after MOVIE_MOV although its value is lower.
         */
        public static final int SOUND_PCM_WAV = 0x100;
        public static final int SOUND_MP3 = 0x101;
        public static final int SOUND_OGG = 0x102;
        public static final int SOUND_FLAC = 0x103;
        public static final int SOUND_AAC = 0x104;
        public static final int MOVIE_AVI = 0x200;
        public static final int MOVIE_QUICK_TIME = 0x202;
        public static final int MOVIE_MOV = 0x203;
        public static final int MOVIE_MP4 = 0x201;
        public static final int VIDEO_VIEW_MODE = 2465;
        public static final int SUPER_SLOW_MOTION_DATA = 2816;
        public static final int SINGLE_SHOT_BOKEH_INFO = 2880;
        public static final int DUAL_SHOT_INFO = 2736;
        public static final int DUAL_SHOT_BOKEH_INFO = 2784;
        public static final int SINGLE_TAKE_CAMERA_INFO = 2945;
        public static final int SINGLE_TAKE_VIDEO_ORIGINAL = 2948;
        public static final int STICKER_MODE_INFO = 2864;
        public static final int MAGIC_SHOT_BEST_PHOTO_INFO = 2097;
        public static final int MAGIC_SHOT_BEST_FACE_INFO = 2098;
        public static final int MAGIC_SHOT_ERASER_INFO = 2099;
        public static final int MAGIC_SHOT_DRAMA_SHOT_INFO = 2100;
        public static final int MAGIC_SHOT_PIC_MOTION_INFO = 2101;
        public static final int DUBBING_SHOT_FACIAL_FEATURE_DATA = 2082;
        public static final int FLIP_PHOTO_INFO = 2592;
        public static final int AUTO_ENHANCE_FOOD_INFO = 2480;
        public static final int SLOW_MOTION_DATA = 2192;

    }

    /**
     * Key strings that name data blocks for addData and getData. Names ending in TEMPLATE are
     * java.util.Formatter patterns: String.format(MAGIC_SHOT_JPG_TEMPLATE, 7) gives MagicShot_007,
     * while String.format(FOCUS_SHOT_JPG_TEMPLATE, 7) gives FocusShot_7 because that pattern has
     * no zero padding.
     */
    public static final class KeyName {
        public static final String SHOOTING_MODE_INFO_KEY_NAME = "Camera_Capture_Mode_Info";
        public static final String WHITE_BALANCE_INFO_KEY_NAME = "Pro_White_Balance_Info";
        public static final String STICKER_MODE_INFO = "Camera_Sticker_Info";
        public static final String WATERMARK_INFO = "Watermark_Info";
        public static final String CAMERA_SCENE_INFO = "Camera_Scene_Info";
        public static final String DUAL_RECORDING_INFO_GROUP_ID = "Dual_Recording_Group_Id";
        public static final String DUAL_RECORDING_INFO_FRONT_WIDE = "Dual_Recording_Info_Front_Wide";
        public static final String DUAL_RECORDING_INFO_BACK_WIDE = "Dual_Recording_Info_Back_Wide";
        public static final String DUAL_RECORDING_INFO_BACK_TELE = "Dual_Recording_Info_Back_Tele";
        public static final String DUAL_RECORDING_INFO_BACK_SUPER_TELE = "Dual_Recording_Info_Back_Super_Tele";
        public static final String DUAL_RECORDING_INFO_BACK_ULTRA_WIDE = "Dual_Recording_Info_Back_Ultra_Wide";
        public static final String ORIGINAL_PATH_HASH_KEY = "Original_Path_Hash_Key";
        public static final String DUAL_RECORDING_INFO_BACK = "Dual_Recording_Info_Back";
        public static final String DIRECTOR_VIEW_INFO = "Directors_View_Info";
        public static final String DIRECTOR_VIEW_INFO_GROUP_ID = "Directors_View_Group_Id";
        public static final String DIRECTOR_VIEW_INFO_FRONT_0 = "Directors_View_Info_Front_0";
        public static final String DIRECTOR_VIEW_INFO_BACK_0 = "Directors_View_Info_Back_0";
        public static final String IMAGE_UTC_DATA = "Image_UTC_Data";
        public static final String MOBILE_COUNTRY_CODE_DATA = "MCC_Data";
        public static final String COLOR_DISPLAY_P3 = "Color_Display_P3";
 
        public static final String VIDEO_VIEW_MODE = "Video_View_Mode";
        public static final String SINGLE_TAKE_CAMERA_INFO = "Single_Take_Camera_Info";
        public static final String SINGLE_TAKE_CONTENT_TYPE_INFO = "Single_Take_Content_Type_Info";
        public static final String PANORAMA_SHOT_INFO = "Panorama_Shot_Info";
        public static final String BEAUTY_FACE_INFO = "Beauty_Face_Info";
        public static final String MAGIC_SHOT_INFO = "MagicShot_Info";
        public static final String MAGIC_SHOT_PIC_MOTION_INFO = "MagicShot_Pic_Motion_Info";
        public static final String SURROUND_SHOT_INFO = "Surround_Shot_Info";
        public static final String PRO_MODE_INFO = "Pro_Mode_Info";
        public static final String DUAL_RECORDING_INFO = "Dual_Recording_Info";
        public static final String DUAL_CAMERA_INFO = "Dual_Camera_Info";
        public static final String AUTO_ENHANCE_IMG_PROCESSED = "Auto_Enhance_Processed";
        public static final String AUTO_ENHANCE_IMG_UNPROCESSED = "Auto_Enhance_Unprocessed";
        public static final String AUTO_ENHANCE_INFO = "Auto_Enhance_Info";
        public static final String FRONT_CAM_SELFIE_INFO = "Front_Cam_Selfie_Info";
        public static final String REAR_CAM_SELFIE_INFO = "Rear_Cam_Selfie_Info";
        public static final String FOOD_SHOT_INFO = "Food_Shot_Info";
        public static final String LOG_VIDEO_VERSION_INFO = "Log_Video_Version_Info";
        public static final String HYPER_LAPSE_DATA_SPEED = "CalneLia_Data_Speed";
        public static final String HYPER_LAPSE_DATA_NIGHT = "CalneLia_Data_Night";
        public static final String HYPER_LAPSE_DATA_TRAIL = "CalneLia_Data_Trail";
        public static final String SEQUENCE_SHOT_DATA = "SequenceShot_Data";
        public static final String SLOW_MOTION_DATA = "SlowMotion_Data";
        public static final String SUPER_SLOW_MOTION_DATA = "Super_SlowMotion_Data";
        public static final String TAG_SHOT_INFO = "Tag_Shot_Info";
        public static final String HIGHLIGHT_VIDEO_DATA = "HighlightVideo_Data";
        public static final String VIRTUAL_TOUR_INFO = "VirtualTour_Info";
        public static final String VIRTUAL_TOUR_JPG_TEMPLATE = "VirtualTour_%03d";
        public static final String FOCUS_SHOT_INFO = "FocusShot_Meta_Info";
        public static final String FOCUS_SHOT_MAP = "FocusShot_Map";
        public static final String FOCUS_SHOT_JPG_TEMPLATE = "FocusShot_%d";
        public static final String DOCUMENT_SCAN_INFO = "Document_Scan_Info";
        public static final String MAGIC_SHOT_JPG_TEMPLATE = "MagicShot_%03d";
        public static final String MAGIC_SHOT_BEST_PHOTO_INFO = "MagicShot_Best_Photo_Info";
        public static final String MAGIC_SHOT_BEST_FACE_INFO = "MagicShot_Best_Face_Info";
        public static final String MAGIC_SHOT_ERASER_INFO = "MagicShot_Eraser_Info";
        public static final String MAGIC_SHOT_DRAMA_SHOT_INFO = "MagicShot_Drama_Shot_Info";
        public static final String PANORAMA_MOTION_MP4_TEMPLATE = "Motion_Panorama_MP4_%03d";
        /**
         * A fixed name with no format placeholder, unlike PANORAMA_MOTION_MP4_TEMPLATE just above,
         * so it yields one key only.
         */
        public static final String MOTION_PANORAMA_AAC = "Motion_Panorama_AAC_000";
        public static final String PANORAMA_MOTION_INFO = "Motion_Panorama_Info";
        public static final String ANIMATED_GIF_INFO = "Animated_Gif_Info";
        public static final String MOTION_PHOTO_DATA = "MotionPhoto_Data";
        public static final String FACE_DATA_INFO = "Face_Data_Info";
        public static final String AUTO_ENHANCE_FOOD_INFO = "Auto_Enhance_Food_Info";
        public static final String CLIP_MOVIE_INFO = "Clip_Movie_Info";
        public static final String BURST_SHOT_INFO = "Burst_Shot_Info";
        public static final String PHOTO_EDITOR_RE_EDIT_DATA = "PhotoEditor_Re_Edit_Data";
        public static final String VIDEO_SNAPSHOT_INFO = "Video_Snapshot_Info";
        public static final String FOOD_BLUR_EFFECT_INFO = "Food_Blur_Effect_Info";
        public static final String FLIP_PHOTO_INFO = "Flip_Photo_Info";
        public static final String FLIP_PHOTO_JPG_TEMPLATE = "FlipPhoto_%03d";
        public static final String INTERVAL_SHOT_INFO = "Interval_Shot_Info";


    }

    /**
     * Add data to SemExtenedFormat file using byte array.
     * @param file - File for matching source
     * @param key - Key of the data to be added
     * @param data - Data to be added
     * @param dataType - Data type of the data to be added
     * @return int value, 0 on error
     */
    public static int addData(File file, String key, byte[] data, int dataType) {
        // The option comes from the target file's own extension, so writing into a.mp4 passes 5
        // and into a.heic passes 3, whatever the payload is.
        int sef_options = getOptionsByFileExtension(Util.getFileExtension(file.getAbsolutePath()));
        int result;
        try {
            // The library's int result is returned as is; only IOException is caught and turned
            // into 0, so any runtime exception from the library or from a null file reaches the
            // caller.
            result = SemExtendedFormat.addData(file, key, data, dataType, sef_options);
        } catch (IOException e) {
            // Only the type code is logged, not the key or the exception, so the warning alone
            // does not say which block failed.
            Log.w(TAG, "error while addSEFData - dataType : " + dataType);
            return 0;
        }
        return result;
    }

    /**
     * Add data to SemExtenedFormat file using File.
     * @param file - File for matching source
     * @param key - Key of the data to be added
     * @param dataFile - File of the data to be added
     * @param dataType - Data type of the data file to be added
     * @return int value, 0 on error
     */
    public static int addData(File file, String key, File dataFile, int dataType) {
        // As in the byte[] overload, the option follows the extension of file, the container being
        // written, and not that of dataFile, so a .jpg payload added to an .mp4 still passes 5.
        int sef_options = getOptionsByFileExtension(Util.getFileExtension(file.getAbsolutePath()));
        int result;
        try {
            // dataFile is handed to the library unchanged; this method neither opens nor checks
            // it.
            result = SemExtendedFormat.addData(file, key, dataFile, dataType, sef_options);
        } catch (IOException e) {
            Log.w(TAG, "error while addSEFData - dataType : " + dataType);
            return 0;
        }
        return result;
    }

    /**
     * Retrieve data from a SemExtenedFormat file as a string.
     * @param filePath - Path of the file for matching source
     * @param key - Key of the data to be read
     * @return Data stored with key, or null if missing or on error
     */
    public static String getData(String filePath, String key) {
        // The path is wrapped without any existence check; an IOException raised by the library is
        // the only failure turned into null here.
        File file = new File(filePath);
        try {
            byte[] data = SemExtendedFormat.getData(file, key);
            if (data != null) {
                // new String(byte[]) decodes with the platform default charset, so text only
                // round-trips if it was written in that charset; a zero-length array gives an
                // empty string, not null.
                return new String(data);
            }
            // A null array from the library and a read error both end as null, so callers can't
            // tell a missing key from a failed read.
            return null;
        } catch (IOException e) {
            Log.e(TAG, "error while getData - keyName : " + key);
            return null;
        }
    }

    // Maps a file extension to the SemExtendedFormat option value.
    private static int getOptionsByFileExtension(String extension) {
        // Matching is exact, case-sensitive and expects the leading dot: ".mp4" gives 5, ".heic"
        // or ".heif" gives 3, and anything else, including ".JPG" or ".MP4", falls through to 1. A
        // null extension throws NullPointerException, because a switch on a String dereferences
        // its value.
        switch (extension) {
            case ".mp4":
                return 5;
            case ".heic":
            case ".heif":
                return 3;
            // The .gif and .jpg labels share the default's value, so removing them would change no
            // result; they only list the types known to take 1.
            case ".gif":
            case ".jpg":
            default:
                return 1;
        }
    }

    /**
     * Maps the given mode number to a small int code, with -1 for any mode that has no case.
     * Several inputs share an output, so the mapping can't be reversed: 28 and 41 both give 3, 37
     * and 47 give 7, and 3 and 4 give 2. For example, 13 returns 6, 42 returns 8, and 1 matches no
     * case and returns -1.
     */
    public static int getShootingModeInfo(int mode) {
        switch (mode) {
            case 0:
                return 1;
            case 13:
                return 6;
            case 18:
                return 4;
            case 28:
            case 41:
                return 3;
            case 37:
            case 47:
                return 7;
            case 39:
                return 9;
            case 3:
            case 4:
                return 2;
            case 5:
                return 5;
            case 42:
                return 8;
            default:
                return -1; // It is same NOT_APPLICABLE.
        }
    }

}
