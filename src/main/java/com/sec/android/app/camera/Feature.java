/*
 * Holds device-specific camera and camcorder settings as public static final constants on a
 * subclass of CommonFeature, with no methods or mutable state. Every field is a compile-time
 * constant, so the compiler copies its value into each class that reads it. After changing a
 * value, recompile those readers, or they keep the old one. Sizes are written either as
 * width-by-height text such as "4128x2322" or as separate int width and height fields. A field
 * here that shares a name with one in CommonFeature hides it when read through Feature.
 */
package com.sec.android.app.camera;

public class Feature extends CommonFeature {
    // Camera
    public static final boolean CAMERA_QUICK_LAUNCH = true;

    public static final boolean CAMERA_DOWNLOAD_EFFECT = false;

    public static final boolean CAMERA_DUALCAMERA = false;
    public static final boolean CAMERA_CPU_EFFECT = false;
    public static final boolean CAMERA_MICRO_SD_SLOT = true;

    /**
     * Held as text rather than a number, so any code that compares or computes with it must first
     * parse "800" into an int. A non-numeric value would only fail at that parse.
     */
    public static final String CAMERA_MAX_ISO = "800";

    public static final boolean CAMERA_EFFECT_TURQUOISE = false;
    public static final boolean CAMERA_EFFECT_FISHEYE = false;
    public static final boolean CAMERA_EFFECT_SANDSTONE = false;
    public static final boolean CAMERA_EFFECT_COMIC = false;
    public static final boolean CAMERA_EFFECT_RAINBOW = false;
    public static final boolean CAMERA_EFFECT_FADED_COLOURS = false;
    public static final boolean CAMERA_EFFECT_GOTHIC_NOIR = false;
    public static final boolean CAMERA_EFFECT_VIGNETTE_OUTFOCUS = false;
    public static final boolean CAMERA_EFFECT_VINTAGE = false;
    public static final boolean CAMERA_EFFECT_PASTER_SKETCH = false;

    public static final boolean CAMERA_LIVE_BEAUTY_SLIMFACE = true;
    public static final boolean CAMERA_LIVE_BEAUTY_EYEENLARGE = true;


    public static final boolean CAMERA_LOW_PERFORMANCE_CONTINUOUS = true;
    /**
     * At 200 ms apart, at most five such intervals fit into one second (1000 / 200 = 5), and a
     * smaller value raises that rate.
     */
    public static final int CAMERA_LOW_PERFORMANCE_CONTINUOUS_INTERVAL = 200; // ms
    // Effect
    public static final boolean CAMERA_EFFECT_TYPE_GRID = false;

    public static final boolean SUPPORT_HEALTH_SENSOR_CAPTURE = false;
    public static final boolean CAMERA_GPU_EFFECT = false;

    /**
     * Feature for handling common platform difference
     */
    public static final boolean LOW_PERFORMANCE_RECORDING_ICON_UPDATE = true;

    /**
     * Common feature for handling platform difference
     */
    public static final boolean USING_LOW_PREVIEW_RESOLUTION = true;

    public static final boolean CAMCORDER_ANTISHAKE = false;
    public static final boolean CAMCORDER_FRONT_ANTISHAKE = false;

    /**
     * One int stands for both sides, so a square size built from it is 720 by 720. The front value
     * is a separate field, so the two cameras can be changed independently.
     */
    public static final int BACK_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT = 720;

    public static final int FRONT_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT = 720;

    public static final boolean FRONT_CAM_SUPPORT_CHIP_LIVE_HDR = false;
    public static final boolean SUPPORT_COMPANION_CHIP_LIVE_HDR = false;
    public static final boolean SUPPORT_COMPANION_CHIP_STATS_CONTROL = false;

    public static final boolean CAMERA_ENABLE_POSTPICTURE_CALLBACK = false;
    public static final boolean CAMERA_ENABLE_RECORDING_SLOWMOTION = false;
    public static final boolean CAMERA_ENABLE_RECORDING_FASTMOTION = false;
    public static final boolean CAMERA_SUPPORT_BURST_SHOT = false;
    public static final boolean NO_RECORDING_DURATION_LIMIT = true;

    public final static boolean FRONT_CAMERA_SHOOTINGMODE_BURST_SHOT = true;
    public final static boolean FRONT_CAMERA_SHOOTINGMODE_INTERVAL = false;

    public final static boolean BACK_CAMERA_SHOOTINGMODE_BURST_SHOT = true;

    public final static boolean BACK_CAMERA_SHOOTINGMODE_DUAL = false;
    public static final boolean CAMERA_SUPPORT_PHASE_AF = false;
    public static final boolean CAMERA_SUPPORT_MANUAL_TOUCH_AE = true;
    /**
     * Uses the same width-by-height text form as the other size strings in this class.
     */
    public static final String BURST_PANORAMA_RESOLUTION = "1280x720";
    public final static boolean BACK_CAMERA_SHOOTINGMODE_FAST_MOTION = false;
    public static final int DUMMY_ACTIVITY_LAUNCH_DELAY = 350;
    public static final boolean CAMERA_SUPPORT_OBJECT_TRACKING_AF = false;
    public static final boolean NO_4G_RECORDING_LIMIT = true;
    public static final boolean NEED_GRAPHIC_CONFIG_SET = false;
    public static final boolean PICTURE_SIZE_IN_QUICK_SETTING_MENU = true;

    public static final boolean CAMERA_CAPTURE_ONE_PIC_WHEN_TAP_SHUTTER_IN_BURSTSHOT = true;
    public static final boolean CAMERA_FRONT_EFFECT_NEGATIVE = true;
    public static final boolean CAMERA_FRONT_EFFECT_POSTERIZE = true;
    public static final boolean CAMERA_EFFECT_POSTERIZE = true;
    public static final boolean CAMERA_EFFECT_NEGATIVE = true;
    public static final boolean ENABLE_LISTTYPE_MENU_ANCHOR = true;
    public static final boolean SUPPORT_MID_PRO_SHOOTINGMODE = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_INTERACTIVE = false;
    public static final boolean LOW_PERFORMANCE_EFFECT_LIST_ANIMATION = true;
    public static final boolean SUPPORT_AUTO_NIGHT_DETECTION = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_INTERACTIVE = false;
    public static final boolean SUPPORT_EXTERNAL_MEMORY = true;
    public static final boolean DELAY_FOR_RECORDING_STOP_SOUND_FROM_ATTACHMODE = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_RICH_TONE = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SLOW_MOTION = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT = true;

    public static final boolean INVISIBLE_EMPTY_IMAGE_IN_THUMBNAIL_BUTTON = true;
    /**
     * Each default is a size whose flag below is true: 4128x2322 matches
     * BACK_CAMERA_RESOLUTION_4128X2322 and 2576x1932 matches FRONT_CAMERA_RESOLUTION_2576X1932.
     * Pointing a default at a size whose flag is false would leave the two settings disagreeing.
     */
    public static final String BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION = "4128x2322";
    public static final String FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION = "2576x1932";
    /**
     * Both cameras top out at 1920x1080, which agrees with the 3840x2160 and 2560x1440 camcorder
     * flags further down being false.
     */
    public static final String BACK_CAMERA_RECORDING_MAX_RESOLUTION = "1920x1080";
    public static final String FRONT_CAMERA_RECORDING_MAX_RESOLUTION = "1920x1080";
    /**
     * The back camera enables one size of each shape: 4128x3096 is 4:3 (4128 / 3096 = 1.333),
     * 4128x2322 is close to 16:9 (4128 / 2322 = 1.778), and 3088x3088 is square.
     */
    public static final boolean BACK_CAMERA_RESOLUTION_4128X3096 = true;
    public static final boolean BACK_CAMERA_RESOLUTION_2976X2976 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4128X2322 = true;
    public static final boolean BACK_CAMERA_RESOLUTION_3984X2988 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_5312X2988 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_3088X3088 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_2592X1944 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2592X1458 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1936X1936 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_640X480 = false;
    /**
     * The enabled front sizes cover 16:9 (2560x1440, 2048x1152), 4:3 (2048x1536, 2576x1932) and
     * square (1920x1920).
     */
    public static final boolean FRONT_CAMERA_RESOLUTION_2560X1440 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_2048X1536 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_2048X1152 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_1920X1920 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_2576X1932 = true;
    public static final int BACK_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN = 10000;
    public static final int FRONT_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN = 8000;
    /**
     * The night limit equals the largest enabled back size. The HDR limit 3264x2448 is also 4:3
     * (3264 / 2448 = 1.333) but smaller.
     */
    public static final String NIGHT_MAX_RESOLUTION = "4128x3096";
    public static final String HDR_MAX_RESOLUTION = "3264x2448";
    public static final String WIDE_SELFIE_RESOLUTION = "1440x1080";
    public static final String SHOT_AND_MORE_BACK_RESOLUTION = "1920x1080";
    public static final boolean BACK_CAMCORDER_RESOLUTION_3840X2160 = false;

    /**
     * Each video size is paired with a still-picture size of the same shape. The 16:9 videos
     * 1280x720 and 1920x1080 map to 4128x2322, and the 4:3 videos 640x480 and 320x240 map to
     * 4128x3096. These are the largest enabled back sizes of each shape.
     */
    public static final int BACK_CAMCORDER_RESOLUTION_1280X720_PICTURE_WIDTH = 4128;
    public static final int BACK_CAMCORDER_RESOLUTION_1280X720_PICTURE_HEIGHT = 2322;
    public static final int BACK_CAMCORDER_RESOLUTION_1920X1080_PICTURE_WIDTH = 4128;
    public static final int BACK_CAMCORDER_RESOLUTION_1920X1080_PICTURE_HEIGHT = 2322;
    public static final int BACK_CAMCORDER_RESOLUTION_640X480_PICTURE_WIDTH = 4128;
    public static final int BACK_CAMCORDER_RESOLUTION_640X480_PICTURE_HEIGHT = 3096;
    public static final int BACK_CAMCORDER_RESOLUTION_320X240_PICTURE_WIDTH = 4128;
    public static final int BACK_CAMCORDER_RESOLUTION_320X240_PICTURE_HEIGHT = 3096;

    public static final boolean BACK_CAMCORDER_RESOLUTION_1920X1080_60FPS = false;
    public static final boolean BACK_CAMCORDER_RESOLUTION_2560X1440 = false;

    /**
     * Same shape matching for the front camera: 16:9 video maps to 2560x1440 and 4:3 video maps to
     * 2576x1932, both enabled front sizes.
     */
    public static final int FRONT_CAMCORDER_RESOLUTION_1280X720_PICTURE_WIDTH = 2560;
    public static final int FRONT_CAMCORDER_RESOLUTION_1280X720_PICTURE_HEIGHT = 1440;
    public static final int FRONT_CAMCORDER_RESOLUTION_1920X1080_PICTURE_WIDTH = 2560;
    public static final int FRONT_CAMCORDER_RESOLUTION_1920X1080_PICTURE_HEIGHT = 1440;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X480_PICTURE_WIDTH = 2576;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X480_PICTURE_HEIGHT = 1932;
    public static final int FRONT_CAMCORDER_RESOLUTION_320X240_PICTURE_WIDTH = 2576;
    public static final int FRONT_CAMCORDER_RESOLUTION_320X240_PICTURE_HEIGHT = 1932;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_2560X1440 = false;

    /**
     * The int pair and the string below describe the same 1072 by 1072 square, so a change to one
     * has to be repeated in the other two.
     */
    public static final int COVER_CAMCORDER_RESOLUTION_PREVIEW_WIDTH = 1072;
    public static final int COVER_CAMCORDER_RESOLUTION_PREVIEW_HEIGHT = 1072;
    public static final String COVER_CAMCORDER_RESOLUTION = "1072x1072";

    public static final boolean BURST_PANORAMA_LOW_PERFORMANCE = true;
}
