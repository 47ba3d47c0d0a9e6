/*
 * Holds the camera app's build-time configuration as public static constants, and the class has no
 * methods or instance state. Booleans switch features, shooting modes, effects and picture or
 * recording sizes on or off, while ints, doubles and strings fix sizes, aspect ratios, frame
 * rates, thresholds and timings. Resolutions appear either as width-x-height strings or as
 * separate width and height ints. Preview frame-rate ranges are kept in thousandths of a frame per
 * second, as the 240 * 1000 expression shows. Nearly every member is static final with a constant
 * initializer, so Java inlines it into callers and a changed value reaches only recompiled code.
 * MAX_NUM_OF_SAVING_THREAD and mRealPreviewSizeTable are the two non-final members and can be
 * changed at runtime.
 */
package com.sec.android.app.camera;

/**
  * This class is related to feature camera supports.
 */
public class CommonFeature {
    /**
     * Both operands are cast to float because 4/3 in int arithmetic is 1. The result is about
     * 1.3333334f, the same 4:3 shape as NORMAL_RATIO but in float, so widening it to double gives
     * 1.3333333730697632, which is not == to NORMAL_RATIO's 1.3333333333333333.
     */
    public final static float WIDE_SELFIE_PREVIEW_RATIO = (float)4/(float)3;
    /**
     * Resolution strings put the width first, then a lowercase x, then the height. 3264x1836 works
     * out to 3264/1836 ≈ 1.778, the 16:9 WIDE_SCREEN_RATIO, and so does the 1920x1080 front value
     * below.
     */
    public final static String SHOT_AND_MORE_BACK_RESOLUTION = "3264x1836";
    public final static String SHOT_AND_MORE_FRONT_RESOLUTION = "1920x1080";

    /**
     * Each PACKAGE_NAME pairs with the ACTIVITY_CLASS_NAME of the same suffix where one exists.
     * For those pairs the activity class name begins with its package name, so the two strings
     * must change together. The voice and app-store packages have no activity class name here.
     */
    public final static String PACKAGE_NAME_GIFMAKER = "com.sec.agif_maker";
    public final static String PACKAGE_NAME_GALLERY3D = "com.sec.android.gallery3d";
    public final static String PACKAGE_NAME_VIDEOPLAYER = "com.samsung.android.video";
    public final static String PACKAGE_NAME_SAMSUNG_APPS = "com.sec.android.app.samsungapps";
    public final static String PACKAGE_NAME_SVOICE = "com.vlingo.midas";

    public final static String ACTIVITY_CLASS_NAME_GIFMAKER = "com.sec.agif_maker.GifMakerActivity";
    public final static String ACTIVITY_CLASS_NAME_GALLERY3D =
            "com.sec.android.gallery3d.app.GalleryActivity";
    public final static String ACTIVITY_CLASS_NAME_VIDEOPLAYER =
            "com.samsung.android.video.player.activity.MoviePlayer";

    /**
     * Both are absolute paths in the Linux sysfs tree, one per thermistor. The thresholds that
     * follow are plain ints with no unit stated in this class, so a new value has to follow the
     * scale of the existing ones.
     */
    public final static String AP_THERMISTOR_PATH = "/sys/class/sec/sec-ap-thermistor/temperature";
    public final static String FLASH_THERMISTOR_PATH = "/sys/class/sec/sec-cf-thermistor/temperature";
    public final static int    CAM_AVAILABLE_LOW_TEMP = -100;
    /**
     * The limitation value 510 sits 30 above the available value 480, so the two thresholds leave
     * a gap between them. Keeping the limitation value the larger one preserves that ordering.
     */
    public final static int    CAMERA_OVERHEAT_LIMITATION_TEMP = 510;
    public final static int    CAMERA_OVERHEAT_AVAILABLE_TEMP = 480;
    /**
     * The flash low mark of -50 is higher than the camera's -100 in CAM_AVAILABLE_LOW_TEMP.
     * Further down, CAMERA_FLASH_LIMITATION_IN_LOW_TEMP is true, while
     * CAM_AVAILABLE_CHECK_IN_LOW_TEMP and CAMERA_LIMITATION_IN_LOW_TEMP are false.
     */
    public final static int    CAM_FLASH_AVAILABLE_TEMP = -50;
    /**
     * The flash pair repeats the camera's 510 and 480 as separate constants, so changing one pair
     * leaves the other as it is.
     */
    public final static int    CAMERA_FLASH_OVERHEAT_LIMITATION_TEMP = 510;
    public final static int    CAMERA_FLASH_OVERHEAT_AVAILABLE_TEMP = 480;
    public final static int    LOW_TEMP_FLASH_THRESHOLD_VALUE = 100;
    public final static int    LOW_BATTERY_THRESHOLD_VALUE = 0;

    /**
     * Aspect ratios are width divided by height as doubles: 4/3 ≈ 1.3333 and 16/9 ≈ 1.7778. The d
     * suffix forces double division, so these do not collapse to the int results 1 and 1.
     */
    public final static double NORMAL_RATIO = 4d / 3d;
    public final static double WIDE_SCREEN_RATIO = 16d / 9d;
    /**
     * 1.7775 is a little under 16/9 = 1.77777…, a difference of about 0.00028. It is exactly 2844
     * / 1600, the CAMERA_FULL_SCREEN_PREVIEW width and height, so the ratio and that pair must
     * change together to stay equal.
     */
    public final static double FIT_WIDE_SCREEN_RATIO = 1.7775d;
    public final static double SQUARE_RATIO = 1;
    /**
     * 11/9 ≈ 1.2222 is the shape of both 176x144 and 352x288, since 176/144 = 352/288 = 11/9. It
     * is also the shape of the 1056x864 preview paired with 176x144 below, because 1056 = 96 × 11
     * and 864 = 96 × 9.
     */
    public final static double MMS_RATIO = 11d / 9d;
    /**
     * The cover picture size 2976x2976 and camcorder size 1088x1088 are square, so each has
     * SQUARE_RATIO 1.
     */
    public final static String COVER_CAMERA_RESOLUTION = "2976x2976";
    public final static String COVER_CAMCORDER_RESOLUTION = "1088x1088";
    /**
     * These ints repeat the cover strings above: 2976 for the picture and 1088 for the preview. A
     * change to either string needs the matching width and height ints changed as well.
     */
    public final static int COVER_CAMCORDER_RESOLUTION_PICTURE_WIDTH = 2976;
    public final static int COVER_CAMCORDER_RESOLUTION_PICTURE_HEIGHT = 2976;
    public final static int COVER_CAMCORDER_RESOLUTION_PREVIEW_WIDTH = 1088;
    public final static int COVER_CAMCORDER_RESOLUTION_PREVIEW_HEIGHT = 1088;
    /**
     * The keyboard cover camcorder and back camera values equal the cover ones. The front uses
     * 1936x1936, the same square size as the front dual and clip-movie 1:1 entries.
     */
    public final static String KEYBOARD_COVER_CAMCORDER_RESOLUTION = "1088x1088";
    public final static String KEYBOARD_COVER_BACK_CAMERA_RESOLUTION = "2976x2976";
    public final static String KEYBOARD_COVER_FRONT_CAMERA_RESOLUTION = "1936x1936";
    /**
     * Clip-movie sizes come in 4:3 and 1:1 pairs. 960x720, 3264x2448 and 2592x1944 each divide to
     * 1.3333, while 960x960, 2976x2976 and 1936x1936 are square.
     */
    public final static String CLIP_MOVIE_BACK_CAMCORDER_4BY3_RESOLUTION = "960x720";
    public static final String CLIP_MOVIE_BACK_CAMCORDER_1BY1_RESOLUTION = "960x960";
    public final static String CLIP_MOVIE_BACK_CAMERA_4BY3_RESOLUTION = "3264x2448";
    public final static String CLIP_MOVIE_BACK_CAMERA_1BY1_RESOLUTION = "2976x2976";
    public final static String CLIP_MOVIE_FRONT_CAMCORDER_4BY3_RESOLUTION = "960x720";
    public final static String CLIP_MOVIE_FRONT_CAMCORDER_1BY1_RESOLUTION = "960x960";
    public final static String CLIP_MOVIE_FRONT_CAMERA_4BY3_RESOLUTION = "2592x1944";
    public final static String CLIP_MOVIE_FRONT_CAMERA_1BY1_RESOLUTION = "1936x1936";
    /**
     * 24000 is the same rate as CAMERA_DUAL_RECORDING_VIDEO_FPS = 24 once the thousandths scale of
     * the preview rates is applied: 24 × 1000 = 24000.
     */
    public final static int DUAL_PREVIEW_FPS = 24000;
    /**
     * These are the default back dual picture sizes, one per shape. 2976x2976 is 1:1, 3984x2988
     * divides to exactly 4/3, and 5312x2988 divides to about 1.7778 (16:9). The two non-square
     * sizes share the height 2988.
     */
    public final static String DUAL_BACK_CAMERA_DEFAULT_SQUARE_PICTURESIZE = "2976x2976";
    public final static String DUAL_BACK_CAMERA_DEFAULT_NORMAL_PICTURESIZE = "3984x2988";
    public final static String DUAL_BACK_CAMERA_DEFAULT_WIDE_PICTURESIZE = "5312x2988";
    /**
     * The front dual sizes follow the same three shapes. 1936 is square, 2592x1944 is 4:3, and
     * 2592x1458 divides to about 1.7778 (16:9). The width stays at 2592 for both non-square
     * shapes.
     */
    public final static String DUAL_FRONT_CAMERA_DEFAULT_SQUARE_PICTURESIZE = "1936x1936";
    public final static String DUAL_FRONT_CAMERA_DEFAULT_NORMAL_PICTURESIZE = "2592x1944";
    public final static String DUAL_FRONT_CAMERA_DEFAULT_WIDE_PICTURESIZE = "2592x1458";
    /**
     * This is defined by reference, so it is the compile-time constant 2592x1458. It follows
     * DUAL_FRONT_CAMERA_DEFAULT_WIDE_PICTURESIZE whenever that value changes and the class is
     * recompiled.
     */
    public final static String DUAL_FRONT_CAMERA_DEFAULT_PICTURESIZE = DUAL_FRONT_CAMERA_DEFAULT_WIDE_PICTURESIZE;
    public final static String DUAL_CAMERA_RECORDING_DEFAULT_RESOLUTION = "1920x1080";
    public final static int CAMERA_DUAL_RECORDING_VIDEO_FPS = 24;
    /**
     * 1280x720 is 16:9 (≈ 1.778) and 640x480 is 4:3, so the interactive and animated GIF sizes
     * have different shapes.
     */
    public final static String INTERACTIVE_RESOLUTION = "1280x720";
    public final static String ANIMATEDGIF_RESOLUTION = "640x480";
    /**
     * 1920 / 1440 = 1.3333, the same 4:3 shape as WIDE_SELFIE_PREVIEW_RATIO at the top.
     */
    public final static String WIDE_SELFIE_RESOLUTION = "1920x1440";
    /**
     * 3264x1836 is the same string as SHOT_AND_MORE_BACK_RESOLUTION. BURST_RESOLUTION's 4128x2322
     * divides to about 1.7778, so both burst sizes are 16:9.
     */
    public final static String BURST_PANORAMA_RESOLUTION = "3264x1836";
    public final static String PANORAMA_RESOLUTION = "640x480";
    public final static String BURST_RESOLUTION = "4128x2322";

    /**
     * Unlike nearly every other member, this is not final. Any code can reassign it at runtime,
     * and readers get its current value rather than a copy inlined when they were compiled.
     */
    public static int MAX_NUM_OF_SAVING_THREAD = 10;

	/**
	 * This is the same 5312x2988 string as NIGHT_MAX_RESOLUTION and
	 * BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION. Each is a separate constant, so they must be changed
	 * one by one.
	 */
	public final static String HDR_MAX_RESOLUTION = "5312x2988";

	/**
	 * Both action-bar switches are false. Because they are constant booleans, flipping one changes
	 * behavior only in classes rebuilt after the edit.
	 */
	public static final boolean USE_SYSTEM_ACTIONBAR = false;
	public static final boolean CUSTOMIZE_SYSTEM_ACTIONBAR = false;

	/**
	 * 0.1f has no exact binary form and is stored as about 0.10000000149. Multiples built by
	 * repeated addition therefore drift slightly, while multiplying an integer step count by it
	 * keeps the error to a single rounding.
	 */
	public final static float EXPOSURE_COMPENSATION_STEP = 0.1f;

	public final static int OPEN_RETRY_NUMBER = 5;
    /**
     * 176x144 is the smallest camcorder size listed, and it has the 11:9 shape of MMS_RATIO.
     */
    public final static String CAMCORDER_TOUCH_AF_MIN_RESOLUTION = "176x144";

    public final static int FAST_MOTION_DEFAULT_SPEED = 2;
    public final static int SLOW_MOTION_DEFAULT_SPEED = 2;

	public final static int DUMMY_ACTIVITY_LAUNCH_DELAY = 500;

	/**
	 * The direct quick-view VI flag is off, while the gallery VI through the quick-view service is
	 * on.
	 */
	public static final boolean ENABLE_QUICKVIEW_VI = false;
	public static final boolean ENABLE_GALLERY_VI_USING_QUICKVIEWSERVICE = true;

    /**
     * Quality levels are ordered superfine 96 > fine 92 > burst 90 > normal 40, so burst sits just
     * under fine and far above normal.
     */
    public static final int    CAMERA_QUALITY_SUPERFINE = 96;
    public static final int    CAMERA_QUALITY_FINE = 92;
    public static final int    CAMERA_QUALITY_NORMAL = 40;
    public static final int    CAMERA_QUALITY_BURST = 90;

    /**
     * Writing 1 * 1000 keeps the count of seconds visible, and the compiler folds the product to
     * 1000.
     */
    public final static int         DELAY_TIME_TO_WAIT_AE_RESULT = 1 * 1000; // 1 sec
    /**
     * These count values sit beside SHOT_TO_SHOT_TEST, which is false in this configuration.
     */
    public final static int         SHOT_TO_SHOT_TEST_COUNT = 10;
    public final static int         SHOT_TO_SHOT_FRAME_SKIP_COUNT = 3;

    public final static int QUICKVIEW_HIDE_IMAGE_DURATION = 100;

    public final static int CAMERA_THERMISTOR_DURATION = 5000;

    /**
     * These video frame rates are plain frames per second (24, 30, 60). The preview ranges carry
     * the same rates multiplied by 1000.
     */
    public final static int CAMERA_CLIP_MOVIE_RECORDING_VIDEO_FPS = 24;
    public final static int CAMERA_RECORDING_VIDEO_FPS_NORMAL = 30;
    public final static int CAMERA_RECORDING_VIDEO_FPS_FOR_FHD_60FPS = 60;

    /**
     * Slow-motion rates are in thousandths: 60000 is 60 and 120000 is 120 in the plain units of
     * CAMERA_RECORDING_VIDEO_FPS_FOR_FHD_60FPS.
     */
    public static final int SLOWMOTION_RECORDING_FPS_60 = 60000;
    public static final int SLOWMOTION_RECORDING_FPS_120 = 120000;

	public static final int SKIP_DISPLAY_FACE_CIRCLE = 1;

    // Camcorder preview sizes per recording resolution
    public static final int CAMCORDER_RESOLUTION_1280X720_PREVIEW_HEIGHT = 1080;
    /**
     * Each recording size maps to a preview width and height that keeps its shape at a larger
     * size. 1280x720, 640x360 and 800x450, all 16:9, share the 1920x1080 preview. 320x240, 640x480
     * and 960x720, all 4:3, share 1440x1080.
     */
    public static final int CAMCORDER_RESOLUTION_1280X720_PREVIEW_WIDTH = 1920;
    public static final int CAMCORDER_RESOLUTION_1440X1080_PREVIEW_HEIGHT = 1080;
    public static final int CAMCORDER_RESOLUTION_1440X1080_PREVIEW_WIDTH = 1440;
    /**
     * 176x144 gets 1056x864, which keeps the 11:9 shape (1056/864 = 176/144 ≈ 1.2222) rather than
     * using a 4:3 or 16:9 preview.
     */
    public static final int CAMCORDER_RESOLUTION_176X144_PREVIEW_HEIGHT = 864;
    public static final int CAMCORDER_RESOLUTION_176X144_PREVIEW_WIDTH = 1056;
    public static final int CAMCORDER_RESOLUTION_1920X1080_PREVIEW_HEIGHT = 1080;
    public static final int CAMCORDER_RESOLUTION_1920X1080_PREVIEW_WIDTH = 1920;
    public static final int CAMCORDER_RESOLUTION_2560X1440_PREVIEW_HEIGHT = 1440;
    public static final int CAMCORDER_RESOLUTION_2560X1440_PREVIEW_WIDTH = 2560;
    public static final int CAMCORDER_RESOLUTION_320X240_PREVIEW_HEIGHT = 1080;
    public static final int CAMCORDER_RESOLUTION_320X240_PREVIEW_WIDTH = 1440;
    /**
     * 352x288 maps to itself, 352 wide and 288 high. 2560x1440 and 3840x2160 also map to their own
     * sizes, so these previews are not enlarged.
     */
    public static final int CAMCORDER_RESOLUTION_352X288_PREVIEW_HEIGHT = 288;
    public static final int CAMCORDER_RESOLUTION_352X288_PREVIEW_WIDTH = 352;
    public static final int CAMCORDER_RESOLUTION_3840X2160_PREVIEW_HEIGHT = 2160;
    public static final int CAMCORDER_RESOLUTION_3840X2160_PREVIEW_WIDTH = 3840;
    public static final int CAMCORDER_RESOLUTION_640X360_PREVIEW_HEIGHT = 1080;
    public static final int CAMCORDER_RESOLUTION_640X360_PREVIEW_WIDTH = 1920;
    public static final int CAMCORDER_RESOLUTION_640X480_PREVIEW_HEIGHT = 1080;
    public static final int CAMCORDER_RESOLUTION_640X480_PREVIEW_WIDTH = 1440;
    public static final int CAMCORDER_RESOLUTION_720X480_PREVIEW_HEIGHT = 1008;
    public static final int CAMCORDER_RESOLUTION_720X480_PREVIEW_WIDTH = 1620;
    public static final int CAMCORDER_RESOLUTION_800X450_PREVIEW_HEIGHT = 1080;
    public static final int CAMCORDER_RESOLUTION_800X450_PREVIEW_WIDTH = 1920;
    public static final int CAMCORDER_RESOLUTION_960X720_PREVIEW_HEIGHT = 1080;
    public static final int CAMCORDER_RESOLUTION_960X720_PREVIEW_WIDTH = 1440;
    /**
     * The square 960x960 recording gets a 1088x1088 preview, equal to
     * BACK_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT. The front table uses 1072 instead.
     */
    public static final int CAMCORDER_RESOLUTION_960X960_PREVIEW_HEIGHT = 1088;
    public static final int CAMCORDER_RESOLUTION_960X960_PREVIEW_WIDTH = 1088;

	/**
	 * This is static but not final, so both the reference and the rows can be changed at runtime.
	 * Each row is {width, height}, and the int values are copied from the constants above when the
	 * class loads. That gives 1440x1080 (4:3), 1088x1088 (1:1) and 1920x1080 (16:9) in that order,
	 * so mRealPreviewSizeTable[2][0] is 1920 and [2][1] is 1080.
	 */
	public static int[][] mRealPreviewSizeTable = {
		{CAMCORDER_RESOLUTION_1440X1080_PREVIEW_WIDTH ,    CAMCORDER_RESOLUTION_1440X1080_PREVIEW_HEIGHT},
		{CAMCORDER_RESOLUTION_960X960_PREVIEW_WIDTH ,   CAMCORDER_RESOLUTION_960X960_PREVIEW_HEIGHT},
		{CAMCORDER_RESOLUTION_1920X1080_PREVIEW_WIDTH ,   CAMCORDER_RESOLUTION_1920X1080_PREVIEW_HEIGHT},
	};

    // Camera

	public static final boolean CAMERA_GUI_TABLET = false;
	public static final boolean CAMERA_IS_FOLDER_TYPE = false;
	public static final boolean CAMERA_IS_DUAL_LCD = false;
	/**
	 * This flag will indicate the lcd orientation of device.
	 */
   
	public static final int CAMERA_LCD_ORIENTATION_PORTRAIT = 0;
	public static final int CAMERA_LCD_ORIENTATION_LANDSCAPE = 1;
	/**
	 * This is set by reference to the portrait value 0. The landscape value 1 is the only other
	 * orientation value declared.
	 */
	public static final int CAMERA_LCD_ORIENTATION = CAMERA_LCD_ORIENTATION_PORTRAIT;
	/**
	 * The feature flags from here on are static final booleans with constant initializers, so Java
	 * treats each as a constant expression. Code under a false flag can be dropped at compile
	 * time, and every class that reads a flag keeps its own copy, so a change needs those classes
	 * recompiled.
	 */
	public static final boolean CAMERA_GPU_EFFECT = true;
	public static final boolean CAMERA_CPU_EFFECT = true;
	public static final boolean CAMERA_DOWNLOAD_EFFECT = true;
	public static final boolean CAMERA_EXTERNAL_EFFECT_DOWNLOAD_BUTTON_TYPE = false;
	public static final boolean CAMERA_HAS_KEYPAD = false;
	public final static boolean CAMERA_HALF_SHUTTER = false;
	public final static boolean CAMERA_FOCUS_FACE_DETECTION = true;
	public final static boolean CAMERA_FOCUS_INFINITY = true;
	public final static boolean CAMERA_CONTINUOUS_AF = true;
	public final static boolean CAMERA_TOUCH_AF = true;
	public static final boolean CAMERA_ZOOM_SUPPORT = true;
	public final static boolean CAMERA_HARD_KEY = false;
	public final static boolean CAMERA_FOCUS = true;
	public final static boolean CAMERA_REVIEW_MENU = true;
    public final static boolean SWITCH_CAMERA_VI = true;
    public static final boolean FIXED_TYPE_SIDE_QUICK_SETTING_MENU = false;

    /**
     * The boosts for mode change, encoding, launching, EMMC and dual capture are all on.
     * USE_BOOST_ON_QUICKVIEW_ENTER further down is also on, and WIDE_SELFIE_CAPTURE_BOOST is off.
     */
    public final static boolean CAMERA_BOOST_CHANGE_MODE = true;
    public final static boolean CAMERA_BOOST_ENCODING = true;
    public final static boolean CAMERA_BOOST_LAUNCHING = true;
    public final static boolean CAMERA_BOOST_EMMC = true;
    public final static boolean CAMERA_BOOST_DUAL_CAPTURE = true;
    public final static boolean CAMERA_SUPPORT_SHUTTER_SPEED = false;
    public final static boolean CAMERA_DUALCAMERA_TRACKING_MODE = false;
    public final static boolean CAMERA_USE_THE_VOLUME_KEY_AS_CAMERA = true;
    public final static boolean CAMERA_EFFECT_FOR_REAL = false;
    public final static boolean CAMERA_SUPPORT_FAST_REACTIVE_AF = false;
    /**
     * CAMERA_SUPPORT_MANUAL_TOUCH_AE
     * Set the device should support Manual touch AE.
     */
    public final static boolean CAMERA_SUPPORT_MANUAL_TOUCH_AE = false;
    /**
     * CAMERA_SUPPORT_FD_CAF
     * Set the device should support face detection continuous auto focus.
     */
    public final static boolean CAMERA_SUPPORT_FD_CAF = true;
    /**
     * CAMERA_SUPPORT_OBJECT_TRACKING_AF
     * Set the device should support object tracking auto focus.
     */
    
    public final static boolean CAMERA_SUPPORT_OBJECT_TRACKING_AF = true;
        
    public final static boolean CAMERA_FIX_PREVIEWFPSRANGE = true;
    public final static boolean CAMERA_SUPPORT_EFFECT_MANAGER = false;
    /**
     * Dual camera is on here, matching BACK_CAMERA_SHOOTINGMODE_DUAL = true, while
     * FRONT_CAMERA_SHOOTINGMODE_DUAL is false.
     */
    public final static boolean CAMERA_DUALCAMERA = true;
    public final static boolean CAMERA_EFFECT_THUMBNAIL_WIDE_TYPE = false;
    /**
     * Of these eight front-camera effect switches, only grey scale and sepia are on.
     */
    public final static boolean CAMERA_FRONT_EFFECT_GREY_SCALE = true;
    public final static boolean CAMERA_FRONT_EFFECT_SEPIA = true;
    public final static boolean CAMERA_FRONT_EFFECT_POINT_RED_YELLOW = false;
    public final static boolean CAMERA_FRONT_EFFECT_POINT_BLUE = false;
    public final static boolean CAMERA_FRONT_EFFECT_NEGATIVE = false;
    public final static boolean CAMERA_FRONT_EFFECT_VINTAGE_COLD = false;
    public final static boolean CAMERA_FRONT_EFFECT_POSTERIZE = false;
    public final static boolean CAMERA_FRONT_EFFECT_SOLARIZE = false;

    /**
     * SUPPORT_AUTO_NIGHT_DETECTION
     * Set device should support auto night dection menu
     */
    public final static boolean SUPPORT_AUTO_NIGHT_DETECTION = true;
    /**
     * Preview frame-rate ranges are min and max pairs in thousandths of a frame per second. 10000
     * to 30000 lets the back auto-night preview vary between 10 and 30 fps, and the front pair
     * lets it fall further, to 8. Each MIN must stay at or below its MAX.
     */
    public final static int BACK_AUTO_NIGHT_DETECTION_PREVIEW_FPS_MIN = 10000;
    public final static int BACK_AUTO_NIGHT_DETECTION_PREVIEW_FPS_MAX = 30000;
    public final static int FRONT_AUTO_NIGHT_DETECTION_PREVIEW_FPS_MIN = 8000;
    public final static int FRONT_AUTO_NIGHT_DETECTION_PREVIEW_FPS_MAX = 30000;
    /**
     * The general camera preview runs from 15 to 30 fps, and the front camera from 8 to 30.
     */
    public final static int CAMERA_PREVIEW_FPS_MIN = 15000;
    public final static int CAMERA_PREVIEW_FPS_MAX = 30000;
    public final static int FRONT_CAMERA_PREVIEW_FPS_MIN = 8000;
    public final static int FRONT_CAMERA_PREVIEW_FPS_MAX = 30000;
    /**
     * CAMCORDER_PREVIEW_FPS_MIN_MMS and CAMCORDER_PREVIEW_FPS_MAX_MMS are both 15000 but are
     * declared apart. Together they pin MMS recording preview to a fixed 15 fps, so changing only
     * one of them opens a range.
     */
    public final static int CAMCORDER_PREVIEW_FPS_MIN_MMS = 15000;
    public final static int CAMCORDER_PREVIEW_FPS60_MAX = 60000;
    /**
     * The compiler folds 240 * 1000 to 240000, well within int range. This expression is what
     * shows the thousandths scale used by the other fps constants.
     */
    public final static int CAMCORDER_PREVIEW_FPS240_MAX = (240 * 1000);
    /**
     * Min and max are both 24000, so under overheat the range pins the rate to a single 24 fps
     * instead of letting it vary.
     */
    public final static int CAMCORDER_PREVIEW_OVERHEAT_FPS_MIN = 24000;
    public final static int CAMCORDER_PREVIEW_OVERHEAT_FPS_MAX = 24000;
    public final static int CAMCORDER_PREVIEW_FPS_MAX_MMS = 15000;
    /**
     * The effect range of 10000 to 24000 caps effect preview at 24 fps, below the 30 of the normal
     * camera range.
     */
    public final static int CAMERA_EFFECT_PREVIEW_FPS_MIN = 10000;
    public final static int CAMERA_EFFECT_PREVIEW_FPS_MAX = 24000;
    /**
     * 320 is not in the thousandths fps scale. It sits beside CAMERA_LOW_PERFORMANCE_CONTINUOUS,
     * which is false.
     */
    public final static int CAMERA_LOW_PERFORMANCE_CONTINUOUS_INTERVAL = 320;
    /**
     * The back night shooting-mode range is 15 to 30 fps. The front night pair, further down, is
     * 10 to 30 and declares MAX before MIN.
     */
    public final static int BACK_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN = 15000;
    public final static int BACK_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MAX = 30000;
    public final static boolean CAM_AVAILABLE_CHECK_IN_LOW_TEMP = false;
    public final static boolean LOW_PERFORMANCE_EFFECT_LIST_ANIMATION = false;
    public final static boolean CAMERA_EFFECT_TYPE_GRID = true;
    public final static boolean CAMERA_SUPPORT_EFFECT_CATEGORY = false;
    public final static boolean LOW_PERFORMANCE_RECORDING_VI = false;
    public final static boolean CAMERA_SUPPORT_RECORDING_TOUCH_AE = false;
    public final static boolean FRONT_CAM_SUPPORT_CHIP_LIVE_HDR = true;
    public final static boolean SUPPORT_COMPANION_CHIP_LIVE_HDR = true;
    public final static boolean SUPPORT_COMPANION_CHIP_STATS_CONTROL = true;

    public final static boolean LOW_PERFORMANCE_RECORDING_ICON_UPDATE = false;

    public final static boolean USING_LOW_PREVIEW_RESOLUTION = false;

    /**
     * The ISO cap is held as the string "1600", so comparing it with a number needs parsing first.
     */
    public final static String CAMERA_MAX_ISO = "1600";
    
    public final static boolean CAMERA_MICRO_SD_SLOT = false;

    public final static boolean CAMERA_LIMITATION_IN_LOW_TEMP = false;

    public final static boolean SUPPORT_PLB_SHOOTING_MODE = false;
    
    public final static boolean CAMCODER_RESOLUTION_RESTRICTION_AT_LOW_PERFORMANCE = false;
    public final static boolean CAMERA_RECORDING_EMAIL = false;
    public static final boolean PANORAMA_SHOT_AF_SUPPORT = false;

	// Postanimation
	public static final int CAMERA_POSTANIMATION_NONE = 0;
	public static final int CAMERA_POSTANIMATION_BLINK = 1;
	/**
	 * This is set by reference to BLINK = 1. NONE = 0 is the only other post-animation value
	 * declared.
	 */
	public static final int CAMERA_POSTANIMATION = CAMERA_POSTANIMATION_BLINK;
	public static final boolean CAMERA_ENABLE_POSTPICTURE_CALLBACK = true;

    public static final boolean ENABLE_LISTTYPE_MENU_ANCHOR = false;
    public static final boolean HIDE_BASE_MENU_IN_EFFECT_MENU = false;
    public static final boolean CAMERA_CAPTURE_ONE_PIC_WHEN_TAP_SHUTTER_IN_BURSTSHOT = false;
    public static final boolean REMOVE_SHOOTINGMODE_TEXT = false;

	public static final boolean CAMERA_ENABLE_RECORDING_FASTMOTION = true;

	public static final boolean ENABLE_BURST_PANORAMA_SHOT = true;

    public static final boolean INVISIBLE_EMPTY_IMAGE_IN_THUMBNAIL_BUTTON = true;

    public static final boolean QUALCOMM_FRONT_LLS_COMMAND = false;
    
    public static final boolean GET_CAMERAINFO_WHEN_BOOTING = false;
    public static final boolean CAMERA_FIXED_BURST_RESOLUTION = false;
    public static final boolean CAMERA_FIXED_HDR_RESOLUTION = false;
    public static final boolean DELAY_FOR_RECORDING_STOP_SOUND_FROM_ATTACHMODE  = false;
    public static final boolean AMOLED_DISPLAY = true;
    public static final String HELPHUB_REQUEST_SECTION_NAME = "camera";
    /**
     * FHD_RECORDING_DURATION_LIMIT is false, while both NO_-prefixed recording flags are true.
     * Because the NO_ flags are worded as negatives, check which sense their readers test before
     * flipping one.
     */
    public static final boolean FHD_RECORDING_DURATION_LIMIT = false;
    public static final boolean NO_RECORDING_DURATION_LIMIT = true;
    public static final boolean NO_4G_RECORDING_LIMIT = true;
    public static final float MODE_INFO_ICON_SCALE = 0.8f;
    public static final boolean CAMERA_DELAY_FOR_AUDIO_RESUMEPLAYBACK = false;
    /**
     * 0xFFFFFFFFL is 4294967295, the largest unsigned 32-bit value. The L suffix matters, because
     * without it the literal is the int -1.
     */
    public static final long CAMERA_MAX_SLOWFASTMOTION_VIDEO_SIZE = 0xFFFFFFFFL;
    /**
     * This is 50 with no unit stated. It is an int, while the slow/fast-motion size above is a
     * long.
     */
    public static final int CAMERA_MAX_EMAIL_ATTACH_VIDEO_SIZE = 50;
    public static final boolean DUMP_PARAMETERS = false;
    public static final boolean DUMP_CAMCORDER_PROFILE = false; // dump class CamcorderProfile
    public static final boolean SUPPORT_MID_PRO_SHOOTINGMODE = false;
    public static final boolean SUPPORT_CLEARCOVER_CAMERA = true;
    public static final boolean NEED_GRAPHIC_CONFIG_SET = false;

    public static final boolean CAMERA_SELFIE_MODE_USING_GESTURE_CONTROL = true;
	
	/**
	 * 2844 by 1600 divides to exactly 1.7775, the FIT_WIDE_SCREEN_RATIO value.
	 * CAMERA_PREVIEW_FIT_TO_FULL_SCREEN is false in this configuration.
	 */
	public static final int CAMERA_FULL_SCREEN_PREVIEW_WIDTH = 2844;
	public static final int CAMERA_FULL_SCREEN_PREVIEW_HEIGHT = 1600;

    public static final boolean SHOT_TO_SHOT_TEST = false;

    public static final boolean SUPPORT_BACK_CAMCORDER_ANTISHAKE_DEFAULT_ON = false;
    public static final boolean SUPPORT_FRONT_CAMCORDER_ANTISHAKE_DEFAULT_ON = false;

    public static final boolean CAMERA_SUPPORT_PHASE_AF = true;

    public final static boolean CAMERA_ANTI_FOG = false;

    public static final boolean CAMERA_SUPPORT_QRCODE_DETECTION = false;

    public static final boolean SUPPORT_VIDEO_STABILISATION_POPUP = false;
    public static final boolean SUPPORT_VOICECOMMAND = true;

    public static final boolean PRELOAD_CAMERA_SHOOTINGMODE_ANIMATED_GIF = false;

    public final static boolean ENABLE_SWIPE_FOCUS_TALKBACK = true;

    public static final boolean SUPPORT_CONTEXT_PROVIDER_CAMERA_INTENT = true;
    public static final boolean SUPPORT_NFC_EASILY_CONNECT = true;
    public static final boolean SUPPORT_HEALTH_SENSOR_CAPTURE = true;

    public static final boolean USE_BOOST_ON_QUICKVIEW_ENTER = true;

    public static final boolean SUPPORT_EXTERNAL_MEMORY = false;
    public static final boolean SUPPORT_MULTI_USER_MODE = false;
    public static final boolean PRELOAD_CAMERA_SHOOTINGMODE_REAR_SELFIE= false;
    public static final boolean FRONT_CAMERA_SUPPORT_TOUCH_AF_AE = false;
    public static final boolean CAMERA_SUPPROT_LONG_EV_SHOT = false;

    public static final boolean NAVIGATION_BAR_AUTO_HIDE = false;

    public static final boolean CAMERA_LIVE_BEAUTY = true;
    
    public static final boolean CAMERA_HAS_ACTIVE_KEY = false;

    public static final boolean CAMERA_LIVE_BEAUTY_DISTORTION_DEFAULT_ON = false;

    public static final boolean CAMERA_SUPPORT_EFFECT_FILTER_EDIT = false;
    public static final boolean SUPPORT_EFFECT_MENU_IN_BEAUTY_SHOT = false;

    public static final boolean USE_TOASTALERT_WHEN_FRONTCAM_ISNOT_AVAILABLE_BY_FOLDER_CLOSING =
            false;

    public static final boolean CAMERA_SUPPORT_TOUCH_FOCUSMODE = false;

    /**Ripple effect uses bitmap***/
    public static final boolean CAMERA_RIPPLE_EFFECT_USE_BITMAP = false;

    public static final boolean COVER_CAMERA_RECORDING = true;

    public static final boolean WIDE_SELFIE_CAPTURE_BOOST = false;

    /**
     * Flash temperature is not checked with the AP thermistor in this configuration, while
     * CAMERA_FLASH_LIMITATION_IN_LOW_TEMP is on.
     */
    public static final boolean CHECK_FLASH_TEMPERATURE_WITH_AP_THERMISTOR = false;
    public static final boolean CAMERA_FLASH_LIMITATION_IN_LOW_TEMP = true;
    public static final boolean BURST_PANORAMA_LOW_PERFORMANCE = false;
    /**
     * 15000 is 15 fps in the thousandths scale. The flag of the same prefix,
     * BURST_PANORAMA_LOW_PERFORMANCE, is false.
     */
    public static final int BURST_PANORAMA_LOW_PERFORMANCE_FPS = 15000;

    public final static boolean CAMERA_FIRMWARE_UPDATE_ENABLE_FOR_SAMSUNG_CAMERA = false;

    public static final boolean RESIZE_FOR_CAMCORDER_PREVIEW_DELAY_ENABLED = true;

    public static final boolean RESTART_RECORDING_IN_PREVIEW_TIMEOUT = false;

    public static final boolean LOWER_CURRENT_BEAUTY = false;

    public static final boolean CAMERA_FAST_BURSTSHOT_SAVING = true;

    // Back camcorder resolutions
    public static final boolean BACK_CAMCORDER_RESOLUTION_1280X720 = true;
    /**
     * Each recording size here is paired with a picture width and height of the same shape.
     * 1280x720 and 1920x1080 pair with 5312x2988 (all ≈ 1.778), and 640x480 and 320x240 pair with
     * 3984x2988 (all 4:3).
     */
    public static final int BACK_CAMCORDER_RESOLUTION_1280X720_PICTURE_HEIGHT = 2988;
    public static final int BACK_CAMCORDER_RESOLUTION_1280X720_PICTURE_WIDTH = 5312;
    public static final boolean BACK_CAMCORDER_RESOLUTION_1440X1080 = false;
    public static final int BACK_CAMCORDER_RESOLUTION_1440X1080_PICTURE_HEIGHT = 2988;
    public static final int BACK_CAMCORDER_RESOLUTION_1440X1080_PICTURE_WIDTH = 3984;
    public static final boolean BACK_CAMCORDER_RESOLUTION_176X144 = true;
    public static final boolean BACK_CAMCORDER_RESOLUTION_1920X1080 = true;
    /**
     * The 60 fps 1920x1080 variant uses a 1920x1080 picture, the recording size itself, instead of
     * the 5312x2988 of the 30 fps entry.
     */
    public static final boolean BACK_CAMCORDER_RESOLUTION_1920X1080_60FPS = true;
    public static final int BACK_CAMCORDER_RESOLUTION_1920X1080_60FPS_PICTURE_HEIGHT = 1080;
    public static final int BACK_CAMCORDER_RESOLUTION_1920X1080_60FPS_PICTURE_WIDTH = 1920;
    public static final int BACK_CAMCORDER_RESOLUTION_1920X1080_PICTURE_HEIGHT = 2988;
    public static final int BACK_CAMCORDER_RESOLUTION_1920X1080_PICTURE_WIDTH = 5312;
    public static final boolean BACK_CAMCORDER_RESOLUTION_2560X1440 = true;
    public static final boolean BACK_CAMCORDER_RESOLUTION_320X240 = false;
    public static final int BACK_CAMCORDER_RESOLUTION_320X240_PICTURE_HEIGHT = 2988;
    public static final int BACK_CAMCORDER_RESOLUTION_320X240_PICTURE_WIDTH = 3984;
    public static final boolean BACK_CAMCORDER_RESOLUTION_352X288 = false;
    /**
     * 3840x2160 is on and equals BACK_CAMERA_RECORDING_MAX_RESOLUTION.
     */
    public static final boolean BACK_CAMCORDER_RESOLUTION_3840X2160 = true;
    public static final int BACK_CAMCORDER_RESOLUTION_640X360_PICTURE_HEIGHT = 2988;
    public static final int BACK_CAMCORDER_RESOLUTION_640X360_PICTURE_WIDTH = 5312;
    public static final boolean BACK_CAMCORDER_RESOLUTION_640X480 = true;
    public static final int BACK_CAMCORDER_RESOLUTION_640X480_PICTURE_HEIGHT = 2988;
    public static final int BACK_CAMCORDER_RESOLUTION_640X480_PICTURE_WIDTH = 3984;
    public static final boolean BACK_CAMCORDER_RESOLUTION_720X480 = false;
    /**
     * 4128/2752 = 1.5 = 720/480, so this picture pair keeps the 3:2 shape of its recording size,
     * although that size is switched off.
     */
    public static final int BACK_CAMCORDER_RESOLUTION_720X480_PICTURE_HEIGHT = 2752;
    public static final int BACK_CAMCORDER_RESOLUTION_720X480_PICTURE_WIDTH = 4128;
    public static final boolean BACK_CAMCORDER_RESOLUTION_800X450 = false;
    public static final boolean BACK_CAMCORDER_RESOLUTION_960X720 = false;
    public static final int BACK_CAMCORDER_RESOLUTION_960X720_PICTURE_HEIGHT = 2988;
    public static final int BACK_CAMCORDER_RESOLUTION_960X720_PICTURE_WIDTH = 3984;
    /**
     * Back camera defaults and bounds: the picture default is 5312x2988, and the recording default
     * of 1920x1080 lies between the 640x480 minimum and the 3840x2160 maximum.
     */
    public static final String BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION = "5312x2988";
    public static final String BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION = "1920x1080";
    public static final String BACK_CAMERA_RECORDING_MAX_RESOLUTION = "3840x2160";
    public static final String BACK_CAMERA_RECORDING_MIN_RESOLUTION = "640x480";

    // Back camera resolutions
    public static final boolean BACK_CAMERA_RESOLUTION_1248X672 = false;
    /**
     * There is one flag per back picture size. Only 2048x1152, 2976x2976, 3264x1836, 3264x2448,
     * 3984x2988 and 5312x2988 are true, covering the 16:9, 1:1 and 4:3 shapes.
     */
    public static final boolean BACK_CAMERA_RESOLUTION_1280X720 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1280X960 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1392X1392 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1440X1080 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1536X864 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1600X1200 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1600X960 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1632X880 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_176X144 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1920X1080 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_1920X1920 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2048X1104 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2048X1152 = true;
    public static final boolean BACK_CAMERA_RESOLUTION_2048X1232 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2048X1536 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2448X2448 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2560X1440 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2560X1536 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2560X1920 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2576X1932 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2592X1458 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2592X1944 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2592X2592 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_2976X2976 = true;
    public static final boolean BACK_CAMERA_RESOLUTION_3072X1856 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_3072X2304 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_3088X3088 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_320X240 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_3264X1836 = true;
    public static final boolean BACK_CAMERA_RESOLUTION_3264X1968 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_3264X2448 = true;
    public static final boolean BACK_CAMERA_RESOLUTION_3344X3344 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_3456X2592 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_3456X3456 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_3984X2988 = true;
    public static final boolean BACK_CAMERA_RESOLUTION_400X240 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4032X2268 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4032X3024 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4096X2304 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4096X3072 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4128X2322 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4128X3096 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4464X3348 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4608X2592 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_4608X3456 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_5312X2988 = true;
    public static final boolean BACK_CAMERA_RESOLUTION_5952X3348 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_640X480 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_720X480 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_800X480 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_960X540 = false;
    public static final boolean BACK_CAMERA_RESOLUTION_960X720 = false;

    // Back camera shooting modes
    public static final boolean BACK_CAMERA_SHOOTINGMODE_ANIMATEDGIF = true;
    /**
     * On the back camera, the animated GIF, auto, beauty, dual, fast motion, interactive,
     * panorama, pro, rear selfie, selective focus, shot and more, slow motion, sound and shot, and
     * sports scene modes are on. The rest are off.
     */
    public static final boolean BACK_CAMERA_SHOOTINGMODE_ANTI_FOG = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_AQUA = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_AUTO = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_BEAUTY_SHOT = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_BURST_SHOT = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_CHILDREN = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_CLIP_MOVIE = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_DUAL = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_ENVIRONMENT = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_FAST_MOTION = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_FOOD = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_INTERACTIVE = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_PANORAMA_SHOT = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_PRO = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_REAR_SELFIE = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_RICH_TONE = false;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SHOT_AND_MORE = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SLOW_MOTION = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT = true;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SPORTS_SCENE = true;
    /**
     * 1088 matches the CAMCORDER_RESOLUTION_960X960 preview width and height and the cover preview
     * size.
     */
    public static final int BACK_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT = 1088;

    public static final boolean BEAUTYSHOT_NOT_SUPPORT_ZOOM = false;
    public static final boolean BURSTSHOT_NOT_SUPPORT_ZOOM = false;
    public static final boolean CAMCORDER_1280_720_NOT_SUPPORT_ZOOM = false;
    /**
     * The 720p camcorder preview may vary from 15 to 30 fps.
     */
    public static final int CAMCORDER_720P_PREVIEW_FPS_MAX = 30000;
    public static final int CAMCORDER_720P_PREVIEW_FPS_MIN = 15000;
    public static final boolean CAMCORDER_ANTISHAKE = true;
    public static final boolean CAMCORDER_AUDIO_CHANNEL_SWITCH = true;
    public static final boolean CAMCORDER_CONTINUOUS_AF = true;
    public static final boolean CAMCORDER_FRONT_ANTISHAKE = true;
    public static final boolean CAMCORDER_NOT_SUPPORT_TOUCH_AF = false;
    /**
     * Min and max are both 30000, so the default camcorder preview holds a single 30 fps.
     */
    public static final int CAMCORDER_PREVIEW_FPS_MAX = 30000;
    public static final int CAMCORDER_PREVIEW_FPS_MIN = 30000;
    public static final boolean CAMERA_BACKGROUND_OPEN_WHEN_BOOTING = true;

    // Camera effects
    public static final boolean CAMERA_EFFECT_COMIC = true;
    /**
     * The comic, faded colours, fisheye, gothic noir, grey scale, paster sketch, rainbow,
     * sandstone, sepia, turquoise, vignette outfocus and vintage effects are on. The other effect
     * flags are off.
     */
    public static final boolean CAMERA_EFFECT_FADED_COLOURS = true;
    public static final boolean CAMERA_EFFECT_FISHEYE = true;
    public static final boolean CAMERA_EFFECT_GOTHIC_NOIR = true;
    public static final boolean CAMERA_EFFECT_GREY_SCALE = true;
    public static final boolean CAMERA_EFFECT_IMPRESSIONIST = false;
    public static final boolean CAMERA_EFFECT_NEGATIVE = false;
    public static final boolean CAMERA_EFFECT_NOIR_NOTE = false;
    public static final boolean CAMERA_EFFECT_NOSTALGIA = false;
    public static final boolean CAMERA_EFFECT_OLDPHOTO = false;
    public static final boolean CAMERA_EFFECT_PASTER_SKETCH = true;
    public static final boolean CAMERA_EFFECT_POINT_BLUE = false;
    public static final boolean CAMERA_EFFECT_POINT_GREEN = false;
    public static final boolean CAMERA_EFFECT_POINT_RED_YELLOW = false;
    public static final boolean CAMERA_EFFECT_POSTERIZE = false;
    public static final boolean CAMERA_EFFECT_RAINBOW = true;
    public static final boolean CAMERA_EFFECT_RETRO = false;
    public static final boolean CAMERA_EFFECT_SANDSTONE = true;
    public static final boolean CAMERA_EFFECT_SEPIA = true;
    public static final boolean CAMERA_EFFECT_SOLARIZE = false;
    public static final boolean CAMERA_EFFECT_STUCCHEVOLE = false;
    public static final boolean CAMERA_EFFECT_SUNSHINE = false;
    public static final boolean CAMERA_EFFECT_TURQUOISE = true;
    public static final boolean CAMERA_EFFECT_VIGNETTE_OUTFOCUS = true;
    public static final boolean CAMERA_EFFECT_VINCENT = false;
    public static final boolean CAMERA_EFFECT_VINTAGE = true;
    public static final boolean CAMERA_EFFECT_VINTAGE_COLD = false;
    public static final boolean CAMERA_EFFECT_VINTAGE_WARM = false;

    public static final boolean CAMERA_ENABLE_RECORDING_SLOWMOTION = true;
    public static final boolean CAMERA_ENABLE_THERMISTOR_TEMPERATURE = false;
    public static final boolean CAMERA_EXTERNAL_SHOOTING_MODES = true;
    public static final boolean CAMERA_FAST_INVISIBLE_VIEW_TO_GALLERY = false;
    public static final boolean CAMERA_FIXED_ANIMATEDGIF_RESOLUTION = true;
    public static final boolean CAMERA_FIXED_QUALTY_FOR_BURST = false;
    public static final boolean CAMERA_FIX_PREVIEWSIZE_PERFORMANCE = false;
    public static final boolean CAMERA_FLASH = true;
    public static final boolean CAMERA_HOVERING = false;
    public static final boolean CAMERA_ISO_SUPPORT = true;
    public static final boolean CAMERA_LIVE_BEAUTY_DISTORTION = false;
    public static final boolean CAMERA_LIVE_BEAUTY_EYEENLARGE = false;
    public static final boolean CAMERA_LIVE_BEAUTY_REMOVE = false;
    public static final boolean CAMERA_LIVE_BEAUTY_SLIMFACE = false;
    public static final boolean CAMERA_LOW_PERFORMANCE_CONTINUOUS = false;
    public static final boolean CAMERA_MENU_FOR_SELF_FLIP = true;
    public static final boolean CAMERA_NOT_SUPPORT_ZSL = false;
    public static final boolean CAMERA_PREVIEW_FIT_TO_FULL_SCREEN = false;
    public static final boolean CAMERA_QUICK_LAUNCH = true;
    public static final boolean CAMERA_RECORDING_SHARING = true;
    public static final boolean CAMERA_RECORDING_SNAPSHOT = true;
    public static final boolean CAMERA_REVIEW_TRANSPARENT_GALLERY = true;
    public static final boolean CAMERA_SAVE_RICHTONE = false;

    // Scene modes
    public static final boolean CAMERA_SCENE_BACKLIGHT = true;
    /**
     * All ten scene-mode flags are true.
     */
    public static final boolean CAMERA_SCENE_BEACHSNOW = true;
    public static final boolean CAMERA_SCENE_CANDLE_LIGHT = true;
    public static final boolean CAMERA_SCENE_DAWNDUST = true;
    public static final boolean CAMERA_SCENE_FALLCOLOR = true;
    public static final boolean CAMERA_SCENE_FIREWORK = true;
    public static final boolean CAMERA_SCENE_INDOOR = true;
    public static final boolean CAMERA_SCENE_PORTRAIT = true;
    public static final boolean CAMERA_SCENE_SPORT = true;
    public static final boolean CAMERA_SCENE_TEXT = true;

    public static final boolean CAMERA_SUPPORT_BEAUTY_MODE_ON_OFF = false;
    public static final boolean CAMERA_SUPPORT_BEAUTY_SUBMENU = false;
    public static final boolean CAMERA_SUPPORT_BURST_SHOT = true;
    public static final boolean CAMERA_SUPPORT_EXPAND_ISO = false;
    public static final boolean CAMERA_SUPPORT_PICTURE_FORMAT = false;
    public static final boolean CAMERA_SUPPORT_TOUCH_AE = true;
    public static final boolean CAMERA_SUPPORT_WB_KELVIN = false;
    /**
     * 2560x1440 divides to about 1.7778, the 16:9 WIDE_SCREEN_RATIO. It equals the preview size
     * given for the 2560x1440 camcorder resolution.
     */
    public static final int CAMERA_WIDE_SCREEN_PREVIEW_HEIGHT = 1440;
    public static final int CAMERA_WIDE_SCREEN_PREVIEW_WIDTH = 2560;
    /**
     * The clip-movie slow size is 640x480 (4:3), while the fast-motion camera and camcorder sizes
     * are 1280x720 (16:9).
     */
    public static final String CLIP_MOVIE_SLOW_RESOLUTION = "640x480";
    public static final String FASTMOTION_CAMCORDER_RESOLUTION = "1280x720";
    public static final String FASTMOTION_CAMERA_RESOLUTION = "1280x720";

    // Front camcorder resolutions
    public static final boolean FRONT_CAMCORDER_RESOLUTION_1280X720 = true;
    /**
     * For the enabled 1280x720, 1920x1080 and 640x480 front entries, the picture and preview sizes
     * are equal. The first two use 1920x1080 and the last uses 1440x1080.
     */
    public static final int FRONT_CAMCORDER_RESOLUTION_1280X720_PICTURE_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_1280X720_PICTURE_WIDTH = 1920;
    public static final int FRONT_CAMCORDER_RESOLUTION_1280X720_PREVIEW_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_1280X720_PREVIEW_WIDTH = 1920;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_1440X1080 = false;
    public static final int FRONT_CAMCORDER_RESOLUTION_1440X1080_PICTURE_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_1440X1080_PICTURE_WIDTH = 1440;
    public static final int FRONT_CAMCORDER_RESOLUTION_1440X1080_PREVIEW_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_1440X1080_PREVIEW_WIDTH = 1440;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_176X144 = true;
    public static final int FRONT_CAMCORDER_RESOLUTION_176X144_PREVIEW_HEIGHT = 864;
    public static final int FRONT_CAMCORDER_RESOLUTION_176X144_PREVIEW_WIDTH = 1056;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_1920X1080 = true;
    public static final int FRONT_CAMCORDER_RESOLUTION_1920X1080_PICTURE_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_1920X1080_PICTURE_WIDTH = 1920;
    public static final int FRONT_CAMCORDER_RESOLUTION_1920X1080_PREVIEW_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_1920X1080_PREVIEW_WIDTH = 1920;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_2560X1440 = true;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_320X240 = false;
    public static final int FRONT_CAMCORDER_RESOLUTION_320X240_PICTURE_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_320X240_PICTURE_WIDTH = 1440;
    public static final int FRONT_CAMCORDER_RESOLUTION_320X240_PREVIEW_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_320X240_PREVIEW_WIDTH = 1440;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_352X288 = false;
    public static final int FRONT_CAMCORDER_RESOLUTION_352X288_PREVIEW_HEIGHT = 288;
    public static final int FRONT_CAMCORDER_RESOLUTION_352X288_PREVIEW_WIDTH = 352;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_3840X2160 = false;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_640X360 = false;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X360_PICTURE_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X360_PICTURE_WIDTH = 1920;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X360_PREVIEW_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X360_PREVIEW_WIDTH = 1920;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_640X480 = true;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X480_PICTURE_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X480_PICTURE_WIDTH = 1440;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X480_PREVIEW_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_640X480_PREVIEW_WIDTH = 1440;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_720X480 = false;
    public static final int FRONT_CAMCORDER_RESOLUTION_720X480_PICTURE_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_720X480_PICTURE_WIDTH = 1620;
    public static final int FRONT_CAMCORDER_RESOLUTION_720X480_PREVIEW_HEIGHT = 1008;
    public static final int FRONT_CAMCORDER_RESOLUTION_720X480_PREVIEW_WIDTH = 1620;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_800X450 = false;
    public static final int FRONT_CAMCORDER_RESOLUTION_800X450_PREVIEW_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_800X450_PREVIEW_WIDTH = 1920;
    public static final boolean FRONT_CAMCORDER_RESOLUTION_960X720 = false;
    public static final int FRONT_CAMCORDER_RESOLUTION_960X720_PICTURE_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_960X720_PICTURE_WIDTH = 1440;
    public static final int FRONT_CAMCORDER_RESOLUTION_960X720_PREVIEW_HEIGHT = 1080;
    public static final int FRONT_CAMCORDER_RESOLUTION_960X720_PREVIEW_WIDTH = 1440;
    /**
     * The front square preview is 1072, equal to FRONT_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT, against
     * 1088 for the back.
     */
    public static final int FRONT_CAMCORDER_RESOLUTION_960X960_PREVIEW_HEIGHT = 1072;
    public static final int FRONT_CAMCORDER_RESOLUTION_960X960_PREVIEW_WIDTH = 1072;
    public static final boolean FRONT_CAMERA_FACE_DETECTION = false;
    public static final boolean FRONT_CAMERA_NOT_SUPPORT_ZSL = false;
    /**
     * Front defaults: the picture default is 2592x1944 (4:3), and the recording default of
     * 1920x1080 lies between the 640x480 minimum and the 2560x1440 maximum. The maximum fits with
     * FRONT_CAMCORDER_RESOLUTION_2560X1440 being on and 3840X2160 being off.
     */
    public static final String FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION = "2592x1944";
    public static final String FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION = "1920x1080";
    public static final String FRONT_CAMERA_RECORDING_MAX_RESOLUTION = "2560x1440";
    public static final String FRONT_CAMERA_RECORDING_MIN_RESOLUTION = "640x480";

    // Front camera resolutions
    public static final boolean FRONT_CAMERA_RESOLUTION_1072X1072 = false;
    /**
     * Of the front picture-size flags, only 1936x1936, 2592x1458, 2592x1944 and 640x480 are true.
     * The first three are the front dual default sizes.
     */
    public static final boolean FRONT_CAMERA_RESOLUTION_1248X672 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1280X720 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1280X960 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1392X1392 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1440X1080 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1440X1440 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1536X864 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1600X1200 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1600X900 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1600X960 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1616X1212 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1632X880 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_176X144 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1920X1080 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1920X1440 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1920X1920 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_1936X1936 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_2048X1104 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2048X1152 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2048X1232 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2048X1536 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2448X2448 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2560X1440 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2560X1536 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2560X1920 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2576X1932 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_2592X1458 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_2592X1944 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_3072X1856 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_3072X2304 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_320X240 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_3264X1836 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_3264X1968 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_3264X2448 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_3456X3456 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_400X240 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_4096X3072 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_4128X2322 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_4128X3096 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_4608X2592 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_4608X3456 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_640X360 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_640X480 = true;
    public static final boolean FRONT_CAMERA_RESOLUTION_720X480 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_800X480 = false;
    public static final boolean FRONT_CAMERA_RESOLUTION_960X720 = false;

    // Front camera shooting modes
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_ANIMATEDGIF = true;
    /**
     * On the front camera, animated GIF, interactive, interval, selfie, sound and shot, and wide
     * selfie are on. Auto is off for the front even though it is on for the back.
     */
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_AUTO = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_BEAUTY_SHOT = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_BURST_SHOT = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_CLIP_MOVIE = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_DUAL = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_INTERACTIVE = true;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_INTERVAL = true;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_PANORAMA_SHOT = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_RICH_TONE = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_SELFIE = true;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_SHOT_AND_MORE = false;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT = true;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE = true;
    public static final int FRONT_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT = 1072;
    /**
     * MAX (30000) is declared before MIN (10000). The order of declaration has no effect on the
     * values, which give a 10 to 30 fps range.
     */
    public static final int FRONT_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MAX = 30000;
    public static final int FRONT_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN = 10000;

    public static final String NIGHT_MAX_RESOLUTION = "5312x2988";
    public static final boolean PICTURE_SIZE_IN_QUICK_SETTING_MENU = false;
    public static final boolean PRELOAD_CAMERA_SHOOTINGMODE_BEAUTY = false;
    public static final boolean PRELOAD_CAMERA_SHOOTINGMODE_DUAL = false;
    public static final boolean PRELOAD_CAMERA_SHOOTINGMODE_FOOD = false;
    public static final boolean PRELOAD_CAMERA_SHOOTINGMODE_SHOT_AND_MORE = false;
    public static final boolean PRELOAD_CAMERA_SHOOTINGMODE_SPORTS_SCENE = false;
    /**
     * The reset preview sizes are 1024x768 (4:3) for both the normal and the wide pairs.
     */
    public static final int PREVIEW_FIX_RESET_PREVIEW_SIZE_HEIGHT = 768;
    public static final int PREVIEW_FIX_RESET_PREVIEW_SIZE_WIDTH = 1024;
    public static final int PREVIEW_FIX_RESET_WIDE_PREVIEW_SIZE_HEIGHT = 768;
    public static final int PREVIEW_FIX_RESET_WIDE_PREVIEW_SIZE_WIDTH = 1024;
    public static final boolean SECURE_LOCK_IN_SETTING = false;
    public static final boolean SEND_CAMERA_TO_BACKGROUND_FOR_POPUP_VT_CALL = false;
    /**
     * The slow-motion camcorder and camera sizes are both 1280x720, equal to the fast-motion pair.
     */
    public static final String SLOWMOTION_CAMCORDER_RESOLUTION = "1280x720";
    public static final String SLOWMOTION_CAMERA_RESOLUTION = "1280x720";
    public static final boolean SUPERFINE_QUALTY_FOR_CONTINUOUS = false;
    public static final boolean SUPPORT_RECORDING_VI = true;
    public static final boolean SUPPORT_SHOOTINGMODE = true;
    public static final boolean SUPPORT_THEME_GUI = false;
}
