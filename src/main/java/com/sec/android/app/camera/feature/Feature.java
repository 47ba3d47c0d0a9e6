/*
 * Gathers the camera's capability flags, frame-rate limits, shooting-mode switches and resolution
 * strings into one place as public static fields, so other code can read them as Feature.NAME.
 * Most values are copied from the like-named fields of RuntimeFeature, a few are fixed literals,
 * and some are derived by combining other flags with && or ||. All of them are evaluated once, top
 * to bottom, when the class is first initialized, and each derived field reads only fields
 * declared above it or RuntimeFeature directly. The class has no methods and cannot be
 * instantiated, and every field except one is final, so the values are fixed once initialization
 * finishes.
 */
package com.sec.android.app.camera.feature;

import java.util.HashMap;

/**
 * Holds only static fields and a private constructor, so it works as a namespace for constants.
 * Any read of one of its fields triggers class initialization first, and that runs every
 * initializer below in one pass, including the RuntimeFeature reads and the five method calls near
 * the end. A failure in any one of them therefore makes the whole class unusable, not just the
 * field involved.
 */
public class Feature {
    /**
     * Copied from RuntimeFeature when the class is initialized. It is the only float in the class,
     * so arithmetic that mixes it with the int limits below promotes those ints to float.
     */
    public static final float EXPOSURE_COMPENSATION_STEP = RuntimeFeature.EXPOSURE_COMPENSATION_STEP;
    public static final String OVERLAY_HELP_SELFIE_CAPTURE_IMAGE_NAME = RuntimeFeature.OVERLAY_HELP_SELFIE_CAPTURE_IMAGE_NAME;
    /**
     * Static finals initialized with literals, like this one, are compile-time constants, so javac
     * writes their values directly into every class that reads them. After changing such a value,
     * recompile the readers as well, or they keep using the old number. The same rule applies to
     * each literal-initialized field down to BURST_PANORAMA_LOW_PERFORMANCE_FPS.
     */
    public static final int SCREEN_ORIENTATION = 1;
    /**
     * Resolution strings in this class are written as width, a lowercase x, then height, with no
     * spaces; "1280x720" names a frame 1280 wide and 720 high. Keep new literal resolutions in the
     * same form so they match the existing ones character for character.
     */
    public static final String VIRTUAL_SHOT_RESOLUTION = "1280x720";
    public static final String ANIMATEDGIF_RESOLUTION = "640x480";
    /**
     * Fixed to true here, while the other back-camera shooting-mode flags further down are copied
     * from RuntimeFeature. Because of that, this one cannot differ between devices.
     */
    public static final boolean BACK_CAMERA_SHOOTINGMODE_AUTO = true;
    /**
     * The preview frame-rate fields use values a thousand times larger than the
     * CAMERA_RECORDING_VIDEO_FPS_* fields: 15000 here against 30 there. A comparison that mixes
     * the two scales is off by a factor of 1000. Any new FPS constant must use the same scale as
     * the fields it will be compared with.
     */
    public static final int CAMERA_PREVIEW_FPS_MIN = 15000;
    /**
     * The Pro-mode minimum, 10000, is two thirds of the general CAMERA_PREVIEW_FPS_MIN above
     * (15000). Keep the two separate when tuning either one.
     */
    public static final int BACK_PRO_SHOOTINGMODE_PREVIEW_FPS_MIN = 10000;
    /**
     * Fixed to false, while BACK_CAMERA_SHOOTINGMODE_PRODUCT_SEARCH further down is copied from
     * RuntimeFeature. Only the back-camera flag can therefore vary by device.
     */
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_PRODUCT_SEARCH = false;
    /**
     * The auto-night minimums differ by camera: 10000 here for the back and 8000 on the next line
     * for the front. Code must pick the one that matches the facing in use rather than share a
     * single value.
     */
    public static final int BACK_AUTO_NIGHT_DETECTION_PREVIEW_FPS_MIN = 10000;
    public static final int FRONT_AUTO_NIGHT_DETECTION_PREVIEW_FPS_MIN = 8000;
    public static final int CAMERA_FLASH_AVAILABLE_TEMP = -50;
    public static final int CAMERA_THERMISTOR_CHECK_DURATION = 7000;
    /**
     * Both slow-motion rates use the thousand-times scale: 120000 and 240000 are four and eight
     * times MAX_PREVIEW_FPS (30000). They are literals, so readers compile the numbers in.
     */
    public static final int SLOWMOTION_RECORDING_FPS_120 = 120000;
    public static final int SLOWMOTION_RECORDING_FPS_240 = 240000;
    /**
     * 24000 also appears as DUAL_PREVIEW_FPS, DUAL_PORTRAIT_PREVIEW_FPS_MAX and
     * FRONT_SINGLE_CAMERA_BACKGROUND_BLUR_PREVIEW_FPS_MAX. These are independent constants, so
     * editing one of them does not move the others.
     */
    public static final int CAMERA_EFFECT_RECORDING_FPS_MAX = 24000;
    public static final int DUAL_PREVIEW_FPS = 24000;
    /**
     * The anti-fog maximum comes from RuntimeFeature, while its neighbours are literals. It can
     * therefore differ from the fixed caps around it, and it pairs with ANTI_FOG_PREVIEW_FPS_MIN,
     * which is declared much further down.
     */
    public static final int ANTI_FOG_PREVIEW_FPS_MAX = RuntimeFeature.ANTI_FOG_PREVIEW_FPS_MAX;
    /**
     * 30000 is the largest fixed preview rate in this group. CAMCORDER_PREVIEW_FPS_60 on the next
     * line is exactly twice as large.
     */
    public static final int MAX_PREVIEW_FPS = 30000;
    public static final int CAMCORDER_PREVIEW_FPS_60 = 60000;
    /**
     * These three recording rates use plain per-second numbers (30, 60 and 24), not the
     * thousand-times scale of the preview fields. CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT further
     * down is a separate value taken from RuntimeFeature.
     */
    public static final int CAMERA_RECORDING_VIDEO_FPS_NORMAL = 30;
    public static final int CAMERA_RECORDING_VIDEO_FPS_FOR_FHD_60FPS = 60;
    public static final int CAMERA_RECORDING_VIDEO_FPS_USING_GPU = 24;
    /**
     * The front shot-and-more size is a fixed literal here, while SHOT_AND_MORE_BACK_RESOLUTION
     * further down comes from RuntimeFeature. The front and back values can therefore disagree.
     */
    public static final String SHOT_AND_MORE_FRONT_RESOLUTION = "1920x1080";
    /**
     * The fast-motion and slow-motion entries all hold the same "1280x720" text, once for the
     * camera and once for the camcorder. They are separate constants, so a change to one pair
     * leaves the other untouched.
     */
    public static final String FASTMOTION_CAMERA_RESOLUTION = "1280x720";
    public static final String FASTMOTION_CAMCORDER_RESOLUTION = "1280x720";
    public static final String SLOWMOTION_CAMERA_RESOLUTION = "1280x720";
    public static final String SLOWMOTION_CAMCORDER_RESOLUTION = "1280x720";
    /**
     * Both hyper-motion sizes are "1920x1080", which is 16:9, since 1920 / 1080 = 16 / 9. That is
     * larger than the fast-motion and slow-motion sizes above.
     */
    public static final String HYPERMOTION_CAMERA_RESOLUTION = "1920x1080";
    public static final String HYPERMOTION_CAMCORDER_RESOLUTION = "1920x1080";
    /**
     * The aspect ratio matches the name: 960 / 720 = 4 / 3. The square variant on the next line
     * uses equal sides, 960 by 960, and VIDEO_COLLAGE_SLOW_RESOLUTION, 640x480, is also 4:3.
     */
    public static final String VIDEO_COLLAGE_CAMCORDER_4BY3_RESOLUTION = "960x720";
    public static final String VIDEO_COLLAGE_CAMCORDER_1BY1_RESOLUTION = "960x960";
    public static final String VIDEO_COLLAGE_SLOW_RESOLUTION = "640x480";
    /**
     * Comes from RuntimeFeature, while the keyboard-cover camcorder size on the next line is a
     * fixed square literal, "1440x1440".
     */
    public static final String COVER_CAMCORDER_RESOLUTION = RuntimeFeature.COVER_CAMCORDER_RESOLUTION;
    public static final String KEYBOARD_COVER_CAMCORDER_RESOLUTION = "1440x1440";
    public static final String DUAL_CAMERA_RECORDING_DEFAULT_RESOLUTION = "1920x1080";
    /**
     * A thread count, not a size or a rate. As a literal it is compiled into readers as 3.
     */
    public static final int MAX_NUM_OF_SAVING_THREAD = 3;
    /**
     * Only the maximum is fixed here. DUAL_PORTRAIT_PREVIEW_FPS_MIN is copied from RuntimeFeature
     * further down, so the minimum and maximum come from different sources.
     */
    public static final int DUAL_PORTRAIT_PREVIEW_FPS_MAX = 24000;
    public static final int FRONT_CAMERA_PREVIEW_FPS_MIN = 8000;
    public static final int FRONT_SINGLE_CAMERA_BACKGROUND_BLUR_PREVIEW_FPS_MAX = 24000;
    /**
     * The five real preview sizes are copied as strings from RuntimeFeature, one per aspect-ratio
     * suffix. Their format is whatever RuntimeFeature provides, not one enforced here.
     */
    public static final String REAL_PREVIEW_SIZE_18DOT5_9 = RuntimeFeature.REAL_PREVIEW_SIZE_18DOT5_9;
    public static final String REAL_PREVIEW_SIZE_16_9 = RuntimeFeature.REAL_PREVIEW_SIZE_16_9;
    public static final String REAL_PREVIEW_SIZE_5_3 = RuntimeFeature.REAL_PREVIEW_SIZE_5_3;
    public static final String REAL_PREVIEW_SIZE_4_3 = RuntimeFeature.REAL_PREVIEW_SIZE_4_3;
    public static final String REAL_PREVIEW_SIZE_1_1 = RuntimeFeature.REAL_PREVIEW_SIZE_1_1;
    /**
     * The square preview edge is a single int per facing, used for both width and height as the
     * name says, unlike the width and height pairs elsewhere.
     */
    public static final int BACK_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT = RuntimeFeature.BACK_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT;
    public static final int FRONT_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT = RuntimeFeature.FRONT_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT;
    /**
     * The superwide thumbnail size is stored as two separate ints, width and height, rather than
     * one "WxH" string like the resolution fields.
     */
    public static final int BACK_CAMERA_SUPERWIDE_THUMBNAIL_WIDTH = RuntimeFeature.BACK_CAMERA_SUPERWIDE_THUMBNAIL_WIDTH;
    public static final int BACK_CAMERA_SUPERWIDE_THUMBNAIL_HEIGHT = RuntimeFeature.BACK_CAMERA_SUPERWIDE_THUMBNAIL_HEIGHT;
    /**
     * The last literal-initialized field in the class; everything below is copied from
     * RuntimeFeature, derived, or computed by a method call. It sits beside the
     * RuntimeFeature-backed flag BURST_PANORAMA_LOW_PERFORMANCE, which is declared further down.
     */
    public static final int BURST_PANORAMA_LOW_PERFORMANCE_FPS = 15000;
    /**
     * A time limit copied as an int from RuntimeFeature. It is separate from the temperature
     * thresholds further down.
     */
    public static final int MAX_DUAL_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION = RuntimeFeature.MAX_DUAL_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION;
    public static final boolean SUPPORT_BOKEH_BACKGROUND_SERVICE = RuntimeFeature.SUPPORT_BOKEH_BACKGROUND_SERVICE;
    public static final boolean DUAL_LCD = RuntimeFeature.DUAL_LCD;
    public static final boolean FOLDER_TYPE = RuntimeFeature.FOLDER_TYPE;
    public static final boolean HEART_RATE_SENSOR = RuntimeFeature.HEART_RATE_SENSOR;
    /**
     * True only when both HEART_RATE_SENSOR and RuntimeFeature's shutter flag are true. For
     * example, sensor false and shutter true gives false. It reads HEART_RATE_SENSOR by its simple
     * name, so that field must stay declared above this one; moving it below would be an illegal
     * forward reference and would not compile.
     */
    public static final boolean SUPPORT_HEART_RATE_SENSOR_SHUTTER = (HEART_RATE_SENSOR && RuntimeFeature.SUPPORT_HEART_RATE_SENSOR_SHUTTER);
    public static final boolean SVIEW_COVER = RuntimeFeature.SVIEW_COVER;
    /**
     * Same pattern as the heart-rate shutter: true only when SVIEW_COVER and RuntimeFeature's
     * cover-camera flag are both true, so a device without the cover always gets false here.
     * SVIEW_COVER must stay declared above this field.
     */
    public static final boolean SUPPORT_SVIEW_COVER_CAMERA = (SVIEW_COVER && RuntimeFeature.SUPPORT_SVIEW_COVER_CAMERA);
    public static final boolean MICRO_SD_SLOT = RuntimeFeature.MICRO_SD_SLOT;
    public static final boolean KEYPAD = RuntimeFeature.KEYPAD;
    public static final boolean ACTIVE_KEY = RuntimeFeature.ACTIVE_KEY;
    public static final boolean SUPPORT_THERMISTOR_TEMPERATURE = RuntimeFeature.SUPPORT_THERMISTOR_TEMPERATURE;
    /**
     * The three temperature limits are copied as ints from RuntimeFeature. They are separate from
     * the literal CAMERA_FLASH_AVAILABLE_TEMP above, so the flash thresholds come from two
     * sources.
     */
    public static final int OVERHEAT_LIMITATION_TEMP = RuntimeFeature.OVERHEAT_LIMITATION_TEMP;
    public static final int OVERHEAT_AVAILABLE_TEMP = RuntimeFeature.OVERHEAT_AVAILABLE_TEMP;
    public static final int FLASH_OVERHEAT_LIMITATION_TEMP = RuntimeFeature.FLASH_OVERHEAT_LIMITATION_TEMP;
    public static final boolean SUPPORT_DUAL_CAMERA_MODE = RuntimeFeature.SUPPORT_DUAL_CAMERA_MODE;
    public static final boolean SUPPORT_FRONT_DUAL_CAMERA_MODE = RuntimeFeature.SUPPORT_FRONT_DUAL_CAMERA_MODE;
    public static final boolean SUPPORT_ZOOM_IN_OUT_PHOTO = RuntimeFeature.SUPPORT_ZOOM_IN_OUT_PHOTO;
    public static final boolean SUPPORT_HW_LIVE_OUTFOCUS = RuntimeFeature.SUPPORT_HW_LIVE_OUTFOCUS;
    public static final boolean SUPPORT_DUAL_SEAMLESS_ZOOM = RuntimeFeature.SUPPORT_DUAL_SEAMLESS_ZOOM;
    public static final boolean SUPPORT_FRONT_CAMERA_LENS_CHANGE = RuntimeFeature.SUPPORT_FRONT_CAMERA_LENS_CHANGE;
    public static final boolean SUPPORT_AMOLED_DISPLAY = RuntimeFeature.SUPPORT_AMOLED_DISPLAY;
    /**
     * The only field in the class not declared final, so any code can reassign it after
     * initialization. From then on, readers get the last value written rather than the
     * RuntimeFeature value it started with, and javac never inlines it.
     */
    public static boolean SUPPORT_BURSTSHOT_SITUATION_VOLUME = RuntimeFeature.SUPPORT_BURSTSHOT_SITUATION_VOLUME;
    /**
     * The back flash, front flash, front auto flash and screen-flash flags are independent copies.
     * Nothing here derives one from another, so, for example, SUPPORT_FRONT_FLASH_AUTO is not
     * forced false when CAMERA_FRONT_FLASH is false.
     */
    public static final boolean CAMERA_FLASH = RuntimeFeature.CAMERA_FLASH;
    public static final boolean CAMERA_FRONT_FLASH = RuntimeFeature.CAMERA_FRONT_FLASH;
    public static final boolean SUPPORT_FRONT_FLASH_AUTO = RuntimeFeature.SUPPORT_FRONT_FLASH_AUTO;
    public static final boolean CAMERA_SCREEN_FLASH_VI = RuntimeFeature.CAMERA_SCREEN_FLASH_VI;
    /**
     * The focus flags that follow are plain copies with no combining logic. A capability that
     * depends on another, such as 60 fps phase AF relying on phase AF, is not enforced here and
     * must be checked by the reader if it matters.
     */
    public static final boolean SUPPORT_AUTO_FOCUS = RuntimeFeature.SUPPORT_AUTO_FOCUS;
    public static final boolean SUPPORT_INFINITY_FOCUS = RuntimeFeature.SUPPORT_INFINITY_FOCUS;
    public static final boolean SUPPORT_CONTINUOUS_AF = RuntimeFeature.SUPPORT_CONTINUOUS_AF;
    public static final boolean SUPPORT_FACE_PRIORITY_AF = RuntimeFeature.SUPPORT_FACE_PRIORITY_AF;
    public static final boolean SUPPORT_FAST_REACTIVE_AF = RuntimeFeature.SUPPORT_FAST_REACTIVE_AF;
    public static final boolean SUPPORT_RECORDING_CONTINUOUS_AF = RuntimeFeature.SUPPORT_RECORDING_CONTINUOUS_AF;
    public static final boolean SUPPORT_OBJECT_TRACKING_AF = RuntimeFeature.SUPPORT_OBJECT_TRACKING_AF;
    public static final boolean SUPPORT_RECORDING_TOUCH_AF = RuntimeFeature.SUPPORT_RECORDING_TOUCH_AF;
    public static final boolean SUPPORT_FRONT_AF = RuntimeFeature.SUPPORT_FRONT_AF;
    public static final boolean SUPPORT_MULTI_AF = RuntimeFeature.SUPPORT_MULTI_AF;
    public static final boolean SUPPORT_PHASE_AF = RuntimeFeature.SUPPORT_PHASE_AF;
    public static final boolean SUPPORT_PHASE_AF_60FPS = RuntimeFeature.SUPPORT_PHASE_AF_60FPS;
    public static final boolean SUPPORT_JUMP_ZOOM_BUTTON = RuntimeFeature.SUPPORT_JUMP_ZOOM_BUTTON;
    public static final boolean SUPPORT_FACEDETECTION_DURING_RECORDING = RuntimeFeature.SUPPORT_FACEDETECTION_DURING_RECORDING;
    public static final boolean SUPPORT_TOUCH_AE = RuntimeFeature.SUPPORT_TOUCH_AE;
    public static final boolean SUPPORT_FRONT_TOUCH_EV = RuntimeFeature.SUPPORT_FRONT_TOUCH_EV;
    /**
     * The rear and front real-time HDR flags are kept separate, so one facing can support it while
     * the other does not.
     */
    public static final boolean SUPPORT_REAR_RT_HDR = RuntimeFeature.SUPPORT_REAR_RT_HDR;
    public static final boolean SUPPORT_FRONT_RT_HDR = RuntimeFeature.SUPPORT_FRONT_RT_HDR;
    public static final boolean SUPPORT_DYNAMIC_RANGE_CONTROL = RuntimeFeature.SUPPORT_DYNAMIC_RANGE_CONTROL;
    public static final boolean SUPPORT_ZOOM = RuntimeFeature.SUPPORT_ZOOM;
    public static final boolean SUPPORT_RECORDING_SNAPSHOT = RuntimeFeature.SUPPORT_RECORDING_SNAPSHOT;
    public static final boolean SUPPORT_FRONT_TETRA_SENSOR = RuntimeFeature.SUPPORT_FRONT_TETRA_SENSOR;
    /**
     * The maximum ISO is a String, not an int like the other limits, so comparing it numerically
     * requires parsing it first.
     */
    public static final String CAMERA_MAX_ISO = RuntimeFeature.CAMERA_MAX_ISO;
    public static final boolean SUPPORT_CAMERA_ISO = RuntimeFeature.SUPPORT_CAMERA_ISO;
    public static final boolean SUPPORT_CAMERA_BRIGHTNESS = RuntimeFeature.SUPPORT_CAMERA_BRIGHTNESS;
    public static final boolean SUPPORT_AUTO_NIGHT_DETECTION = RuntimeFeature.SUPPORT_AUTO_NIGHT_DETECTION;
    public static final boolean CAMCORDER_ANTISHAKE = RuntimeFeature.CAMCORDER_ANTISHAKE;
    public static final boolean CAMCORDER_FRONT_ANTISHAKE = RuntimeFeature.CAMCORDER_FRONT_ANTISHAKE;
    public static final boolean CAMCORDER_ANTISHAKE_WITH_OIS = RuntimeFeature.CAMCORDER_ANTISHAKE_WITH_OIS;
    public static final boolean REAR_LENS_DISTORTION_CORRECTION = RuntimeFeature.REAR_LENS_DISTORTION_CORRECTION;
    /**
     * These minimum preview rates come from RuntimeFeature, while most other frame-rate bounds
     * above are literals. For example, the night minimums here sit alongside the fixed auto-night
     * values of 10000 and 8000 for back and front.
     */
    public static final int DUAL_PORTRAIT_PREVIEW_FPS_MIN = RuntimeFeature.DUAL_PORTRAIT_PREVIEW_FPS_MIN;
    public static final int FRONT_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN = RuntimeFeature.FRONT_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN;
    public static final int BACK_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN = RuntimeFeature.BACK_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN;
    public static final int ANTI_FOG_PREVIEW_FPS_MIN = RuntimeFeature.ANTI_FOG_PREVIEW_FPS_MIN;
    /**
     * The front recording rate comes from RuntimeFeature, whereas
     * CAMERA_RECORDING_VIDEO_FPS_NORMAL is fixed at 30. The two can differ on a given device.
     */
    public static final int CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT = RuntimeFeature.CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT;
    public static final boolean SUPPORT_MANUAL_APERTURE = RuntimeFeature.SUPPORT_MANUAL_APERTURE;
    public static final boolean CAMERA_DUALCAMERA = RuntimeFeature.CAMERA_DUALCAMERA;
    public static final boolean CAMERA_SUPPORT_BEAUTY_SUBMENU = RuntimeFeature.CAMERA_SUPPORT_BEAUTY_SUBMENU;
    public static final boolean CAMERA_LIVE_BEAUTY = RuntimeFeature.CAMERA_LIVE_BEAUTY;
    public static final boolean CAMERA_LIVE_BEAUTY_SLIMFACE = RuntimeFeature.CAMERA_LIVE_BEAUTY_SLIMFACE;
    public static final boolean CAMERA_LIVE_BEAUTY_SPOTLIGHT = RuntimeFeature.CAMERA_LIVE_BEAUTY_SPOTLIGHT;
    public static final boolean CAMERA_LIVE_BEAUTY_EYEENLARGE = RuntimeFeature.CAMERA_LIVE_BEAUTY_EYEENLARGE;
    public static final boolean CAMERA_LIVE_BEAUTY_SHAPECORRECTION = RuntimeFeature.CAMERA_LIVE_BEAUTY_SHAPECORRECTION;
    /**
     * True if any one of three RuntimeFeature flags is true. For example, skin colour false,
     * background blur true and front dual false gives true, so this field can be true while
     * RuntimeFeature's own skin-colour flag is false. It reads RuntimeFeature directly because
     * Feature's copy of SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR is declared further down;
     * using that simple name here would not compile.
     */
    public static final boolean CAMERA_LIVE_BEAUTY_SKINCOLOR = (RuntimeFeature.CAMERA_LIVE_BEAUTY_SKINCOLOR || RuntimeFeature.SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR || RuntimeFeature.SUPPORT_FRONT_DUAL_CAMERA_MODE);
    /**
     * An int level, unlike the surrounding boolean beauty flags. Its range is whatever
     * RuntimeFeature supplies, since nothing here clamps it.
     */
    public static final int CAMERA_DEFAULT_LIVE_BEAUTY_LEVEL = RuntimeFeature.CAMERA_DEFAULT_LIVE_BEAUTY_LEVEL;
    public static final boolean CAMERA_SUPPORT_PICTURE_FORMAT = RuntimeFeature.CAMERA_SUPPORT_PICTURE_FORMAT;
    public static final boolean CAMERA_SUPPORT_FOOD_ADDED_LENS = RuntimeFeature.CAMERA_SUPPORT_FOOD_ADDED_LENS;
    /**
     * The two "lite" auto flags are independent booleans, so either can be enabled without the
     * other.
     */
    public static final boolean CAMERA_SUPPORT_AUTO_LLS_LITE = RuntimeFeature.CAMERA_SUPPORT_AUTO_LLS_LITE;
    public static final boolean CAMERA_SUPPORT_AUTO_HDR_LITE = RuntimeFeature.CAMERA_SUPPORT_AUTO_HDR_LITE;
    public static final boolean SUPPORT_FOCUS_PEAKING = RuntimeFeature.SUPPORT_FOCUS_PEAKING;
    public static final boolean SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR = RuntimeFeature.SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR;
    public static final boolean SUPPORT_FRONT_VIDEO_BEAUTY = RuntimeFeature.SUPPORT_FRONT_VIDEO_BEAUTY;
    public static final boolean CAMERA_QUICK_LAUNCH_USING_HOME_KEY = RuntimeFeature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY;
    public static final boolean CAMERA_QUICK_LAUNCH_USING_POWER_KEY = RuntimeFeature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY;
    public static final boolean SUPPORT_MULTI_USER_MODE = RuntimeFeature.SUPPORT_MULTI_USER_MODE;
    public static final boolean SUPPORT_VOICE_COMMAND = RuntimeFeature.SUPPORT_VOICE_COMMAND;
    public static final boolean USE_TOASTALERT_WHEN_FRONTCAM_ISNOT_AVAILABLE_BY_FOLDER_CLOSING = RuntimeFeature.USE_TOASTALERT_WHEN_FRONTCAM_ISNOT_AVAILABLE_BY_FOLDER_CLOSING;
    public static final boolean SUPPORT_DOWNLOAD_SHOOTING_MODES = RuntimeFeature.SUPPORT_DOWNLOAD_SHOOTING_MODES;
    /**
     * Copied from RuntimeFeature. The full-screen preview width and height further down are
     * separate values and are not derived from this flag.
     */
    public static final boolean CAMERA_PREVIEW_FIT_TO_FULL_SCREEN = RuntimeFeature.CAMERA_PREVIEW_FIT_TO_FULL_SCREEN;
    public static final boolean COVER_CAMERA_RECORDING = RuntimeFeature.COVER_CAMERA_RECORDING;
    public static final boolean CAMERA_SUPPORT_FOCUSMODE_MENU = RuntimeFeature.CAMERA_SUPPORT_FOCUSMODE_MENU;
    public static final boolean SUPPORT_MOTION_PHOTO = RuntimeFeature.SUPPORT_MOTION_PHOTO;
    public static final boolean SUPPORT_FLOATING_CAMERA_BUTTON = RuntimeFeature.SUPPORT_FLOATING_CAMERA_BUTTON;
    /**
     * True if any of face AR, stamp or watermark is supported. For example, false, false and true
     * gives true. It reads the RuntimeFeature flags directly because Feature's own copies are
     * declared on the next three lines; switching to those simple names would be an illegal
     * forward reference and would not compile.
     */
    public static final boolean SUPPORT_STICKER = (RuntimeFeature.SUPPORT_FACE_AR || RuntimeFeature.SUPPORT_STAMP || RuntimeFeature.SUPPORT_WATERMARK);
    public static final boolean SUPPORT_FACE_AR = RuntimeFeature.SUPPORT_FACE_AR;
    public static final boolean SUPPORT_STAMP = RuntimeFeature.SUPPORT_STAMP;
    public static final boolean SUPPORT_WATERMARK = RuntimeFeature.SUPPORT_WATERMARK;
    /**
     * A default for self flip, copied as a boolean. Nothing here links it to the front-camera
     * shooting modes.
     */
    public static final boolean CAMERA_DEFAULT_SELF_FLIP = RuntimeFeature.CAMERA_DEFAULT_SELF_FLIP;
    public static final boolean UNPACK_BINARY = RuntimeFeature.UNPACK_BINARY;
    public static final boolean SUPPORT_DOWNLOAD_BUTTON_IN_LIST = RuntimeFeature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST;
    public static final boolean SUPPORT_SIGNATURE_STAMP = RuntimeFeature.SUPPORT_SIGNATURE_STAMP;
    public static final boolean SUPPORT_GUIDE_TEXT_FOR_AUTO_FOCUS = RuntimeFeature.SUPPORT_GUIDE_TEXT_FOR_AUTO_FOCUS;
    public static final boolean SUPPORT_GUIDE_TEXT_FOR_SWITCH_CAMERA = RuntimeFeature.SUPPORT_GUIDE_TEXT_FOR_SWITCH_CAMERA;
    public static final boolean CAMERA_GPU_EFFECT = RuntimeFeature.CAMERA_GPU_EFFECT;
    public static final boolean CAMERA_SUPPORT_AUTO_EFFECT = RuntimeFeature.CAMERA_SUPPORT_AUTO_EFFECT;
    public static final boolean SUPPORT_DOWNLOAD_EFFECT = RuntimeFeature.SUPPORT_DOWNLOAD_EFFECT;
    /**
     * The thumbnail callback and post-processed thumbnail callback flags are separate, so one can
     * be on while the other is off.
     */
    public static final boolean CAMERA_ENABLE_THUMBNAILPICTURE_CALLBACK = RuntimeFeature.CAMERA_ENABLE_THUMBNAILPICTURE_CALLBACK;
    public static final boolean CAMERA_ENABLE_POST_PROCESSED_THUMBNAIL_CALLBACK = RuntimeFeature.CAMERA_ENABLE_POST_PROCESSED_THUMBNAIL_CALLBACK;
    public static final boolean NEED_GRAPHIC_CONFIG_SET = RuntimeFeature.NEED_GRAPHIC_CONFIG_SET;
    public static final boolean BURST_PANORAMA_LOW_PERFORMANCE = RuntimeFeature.BURST_PANORAMA_LOW_PERFORMANCE;
    public static final boolean CAMERA_LOW_PERFORMANCE_CONTINUOUS = RuntimeFeature.CAMERA_LOW_PERFORMANCE_CONTINUOUS;
    /**
     * Both ZSL flags are negative: true means not supported. Test them without the inversion used
     * for the SUPPORT_* flags, and note that the back and front values are separate.
     */
    public static final boolean CAMERA_NOT_SUPPORT_ZSL = RuntimeFeature.CAMERA_NOT_SUPPORT_ZSL;
    public static final boolean FRONT_CAMERA_NOT_SUPPORT_ZSL = RuntimeFeature.FRONT_CAMERA_NOT_SUPPORT_ZSL;
    public static final boolean CAMERA_FIXED_BURST_RESOLUTION = RuntimeFeature.CAMERA_FIXED_BURST_RESOLUTION;
    public static final boolean SWITCH_CAMERA_VI = RuntimeFeature.SWITCH_CAMERA_VI;
    public static final boolean CAMERA_BACKGROUND_OPEN_WHEN_BOOTING = RuntimeFeature.CAMERA_BACKGROUND_OPEN_WHEN_BOOTING;
    /**
     * The low-performance sticker flag is independent of SUPPORT_STICKER above, which is derived
     * only from face AR, stamp and watermark.
     */
    public static final boolean CAMERA_STICKER_LOW_PERFORMANCE = RuntimeFeature.CAMERA_STICKER_LOW_PERFORMANCE;
    public static final boolean SUPPORT_DOWNLOAD_STICKER = RuntimeFeature.SUPPORT_DOWNLOAD_STICKER;
    public static final boolean LOW_PERFORMANCE_RECORDING_VI = RuntimeFeature.LOW_PERFORMANCE_RECORDING_VI;
    public static final boolean SHOT_MORE_PROCESSING_SOUND_LOW_QUALITY = RuntimeFeature.SHOT_MORE_PROCESSING_SOUND_LOW_QUALITY;
    public static final boolean SUPPORT_INTERVAL_CAPTURE = RuntimeFeature.SUPPORT_INTERVAL_CAPTURE;
    public static final boolean SUPPORT_MULTI_INSTANCE_CAMERA = RuntimeFeature.SUPPORT_MULTI_INSTANCE_CAMERA;
    public static final boolean SUPPORT_BARCODE_DETECTION = RuntimeFeature.SUPPORT_BARCODE_DETECTION;
    /**
     * The back effect flags here and the front effect flags that follow are copied separately, one
     * per effect. The front list also includes a vintage-cold effect that has no back counterpart
     * in this class.
     */
    public static final boolean CAMERA_EFFECT_POSTERIZE = RuntimeFeature.CAMERA_EFFECT_POSTERIZE;
    public static final boolean CAMERA_EFFECT_SOLARIZE = RuntimeFeature.CAMERA_EFFECT_SOLARIZE;
    public static final boolean CAMERA_EFFECT_POINT_BLUE = RuntimeFeature.CAMERA_EFFECT_POINT_BLUE;
    public static final boolean CAMERA_EFFECT_POINT_RED_YELLOW = RuntimeFeature.CAMERA_EFFECT_POINT_RED_YELLOW;
    public static final boolean CAMERA_EFFECT_NEGATIVE = RuntimeFeature.CAMERA_EFFECT_NEGATIVE;
    public static final boolean CAMERA_FRONT_EFFECT_VINTAGE_COLD = RuntimeFeature.CAMERA_FRONT_EFFECT_VINTAGE_COLD;
    public static final boolean CAMERA_FRONT_EFFECT_POSTERIZE = RuntimeFeature.CAMERA_FRONT_EFFECT_POSTERIZE;
    public static final boolean CAMERA_FRONT_EFFECT_SOLARIZE = RuntimeFeature.CAMERA_FRONT_EFFECT_SOLARIZE;
    public static final boolean CAMERA_FRONT_EFFECT_POINT_BLUE = RuntimeFeature.CAMERA_FRONT_EFFECT_POINT_BLUE;
    public static final boolean CAMERA_FRONT_EFFECT_POINT_RED_YELLOW = RuntimeFeature.CAMERA_FRONT_EFFECT_POINT_RED_YELLOW;
    public static final boolean CAMERA_FRONT_EFFECT_NEGATIVE = RuntimeFeature.CAMERA_FRONT_EFFECT_NEGATIVE;
    /**
     * Read by both LVB shooting-mode flags further down, which is why it is declared above them.
     * Moving it below either one would make their initializers illegal forward references.
     */
    public static final boolean DISABLE_GOOGLE_SERVICE = RuntimeFeature.DISABLE_GOOGLE_SERVICE;
    public static final boolean REPLACE_WIFI_STRING = RuntimeFeature.REPLACE_WIFI_STRING;
    public static final boolean ENABLE_SHUTTER_SOUND_MENU = RuntimeFeature.ENABLE_SHUTTER_SOUND_MENU;
    public static final boolean SUPPORT_HIDE_ALBUM = RuntimeFeature.SUPPORT_HIDE_ALBUM;
    /**
     * The back-camera shooting-mode flags from here on are plain copies, except
     * BACK_CAMERA_SHOOTINGMODE_LVB. The literal BACK_CAMERA_SHOOTINGMODE_AUTO near the top is the
     * only back mode fixed to true.
     */
    public static final boolean BACK_CAMERA_SHOOTINGMODE_PANORAMA_SHOT = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_PANORAMA_SHOT;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_BEAUTY_SHOT = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_BEAUTY_SHOT;
    /**
     * The night shot, night shot scene and night shot single flags are three separate copies.
     * Enabling one does not imply the others.
     */
    public static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_RICH_TONE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_RICH_TONE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SPORTS_SCENE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_SPORTS_SCENE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_AQUA = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_AQUA;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_DUAL = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_DUAL;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SHOT_AND_MORE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_SHOT_AND_MORE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_REAR_SELFIE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_REAR_SELFIE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_MIRROR_SELFIE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_MIRROR_SELFIE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_PRO = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_PRO;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_PRO_LITE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_PRO_LITE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SLOW_MOTION = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_SLOW_MOTION;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_FAST_MOTION = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_FAST_MOTION;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_HYPER_MOTION = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_HYPER_MOTION;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_VIRTUAL_SHOT = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_VIRTUAL_SHOT;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_ANIMATEDGIF = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_ANIMATEDGIF;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_ANTI_FOG = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_ANTI_FOG;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_TAG_SHOT = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_TAG_SHOT;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_FOOD = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_FOOD;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_MOTION_PANORAMA = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_MOTION_PANORAMA;
    /**
     * Forced false whenever DISABLE_GOOGLE_SERVICE is true; otherwise it takes RuntimeFeature's
     * value. For example, disable false with the mode true gives true, and disable true gives
     * false whatever RuntimeFeature says.
     */
    public static final boolean BACK_CAMERA_SHOOTINGMODE_LVB = (!DISABLE_GOOGLE_SERVICE && RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_LVB);
    public static final boolean BACK_CAMERA_SHOOTINGMODE_WECHAT_VIDEO = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_WECHAT_VIDEO;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_SOCIAL = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_SOCIAL;
    public static final boolean BACK_CAMERA_SHOOTINGMODE_PRODUCT_SEARCH = RuntimeFeature.BACK_CAMERA_SHOOTINGMODE_PRODUCT_SEARCH;
    /**
     * The front-camera shooting-mode flags are all copied from RuntimeFeature, unlike the literal
     * FRONT_CAMERA_SHOOTINGMODE_PRODUCT_SEARCH near the top. The front list has no pro, motion or
     * food entries, but does include wide-selfie variants.
     */
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_SELFIE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_SELFIE;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_AUTO = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_AUTO;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_BEAUTY_SHOT = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_BEAUTY_SHOT;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_RICH_TONE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_RICH_TONE;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_DUAL = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_DUAL;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_SHOT_AND_MORE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_SHOT_AND_MORE;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE_LITE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE_LITE;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_MOTION_WIDE_SELFIE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_MOTION_WIDE_SELFIE;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_VIRTUAL_SHOT = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_VIRTUAL_SHOT;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_ANIMATEDGIF = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_ANIMATEDGIF;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE;
    /**
     * Same rule as the back LVB flag: false when DISABLE_GOOGLE_SERVICE is true, otherwise
     * RuntimeFeature's front LVB value.
     */
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_LVB = (!DISABLE_GOOGLE_SERVICE && RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_LVB);
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_WECHAT_VIDEO = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_WECHAT_VIDEO;
    public static final boolean FRONT_CAMERA_SHOOTINGMODE_SOCIAL = RuntimeFeature.FRONT_CAMERA_SHOOTINGMODE_SOCIAL;
    /**
     * The back still-picture resolutions are copied as strings per aspect ratio and size tier. The
     * default on the last line of this group is its own copy, not an alias of one of the tiers
     * above.
     */
    public static final String BACK_CAMERA_RESOLUTION_18DOT5BY9 = RuntimeFeature.BACK_CAMERA_RESOLUTION_18DOT5BY9;
    public static final String BACK_CAMERA_RESOLUTION_16BY9_LARGE = RuntimeFeature.BACK_CAMERA_RESOLUTION_16BY9_LARGE;
    public static final String BACK_CAMERA_RESOLUTION_16BY9_MEDIUM = RuntimeFeature.BACK_CAMERA_RESOLUTION_16BY9_MEDIUM;
    public static final String BACK_CAMERA_RESOLUTION_16BY9_SMALL = RuntimeFeature.BACK_CAMERA_RESOLUTION_16BY9_SMALL;
    public static final String BACK_CAMERA_RESOLUTION_5BY3_LARGE = RuntimeFeature.BACK_CAMERA_RESOLUTION_5BY3_LARGE;
    public static final String BACK_CAMERA_RESOLUTION_4BY3_LARGE = RuntimeFeature.BACK_CAMERA_RESOLUTION_4BY3_LARGE;
    public static final String BACK_CAMERA_RESOLUTION_4BY3_MEDIUM = RuntimeFeature.BACK_CAMERA_RESOLUTION_4BY3_MEDIUM;
    public static final String BACK_CAMERA_RESOLUTION_4BY3_SMALL = RuntimeFeature.BACK_CAMERA_RESOLUTION_4BY3_SMALL;
    public static final String BACK_CAMERA_RESOLUTION_1BY1_LARGE = RuntimeFeature.BACK_CAMERA_RESOLUTION_1BY1_LARGE;
    public static final String BACK_CAMERA_RESOLUTION_1BY1_MEDIUM = RuntimeFeature.BACK_CAMERA_RESOLUTION_1BY1_MEDIUM;
    public static final String BACK_CAMERA_RESOLUTION_1BY1_SMALL = RuntimeFeature.BACK_CAMERA_RESOLUTION_1BY1_SMALL;
    public static final String BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION = RuntimeFeature.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION;
    /**
     * The front list has a medium 18DOT5BY9 entry that the back list lacks. Code iterating both
     * facings by name must allow for that difference.
     */
    public static final String FRONT_CAMERA_RESOLUTION_18DOT5BY9 = RuntimeFeature.FRONT_CAMERA_RESOLUTION_18DOT5BY9;
    public static final String FRONT_CAMERA_RESOLUTION_18DOT5BY9_MEDIUM = RuntimeFeature.FRONT_CAMERA_RESOLUTION_18DOT5BY9_MEDIUM;
    public static final String FRONT_CAMERA_RESOLUTION_16BY9_LARGE = RuntimeFeature.FRONT_CAMERA_RESOLUTION_16BY9_LARGE;
    public static final String FRONT_CAMERA_RESOLUTION_16BY9_MEDIUM = RuntimeFeature.FRONT_CAMERA_RESOLUTION_16BY9_MEDIUM;
    public static final String FRONT_CAMERA_RESOLUTION_16BY9_SMALL = RuntimeFeature.FRONT_CAMERA_RESOLUTION_16BY9_SMALL;
    public static final String FRONT_CAMERA_RESOLUTION_5BY3_LARGE = RuntimeFeature.FRONT_CAMERA_RESOLUTION_5BY3_LARGE;
    public static final String FRONT_CAMERA_RESOLUTION_4BY3_LARGE = RuntimeFeature.FRONT_CAMERA_RESOLUTION_4BY3_LARGE;
    public static final String FRONT_CAMERA_RESOLUTION_4BY3_MEDIUM = RuntimeFeature.FRONT_CAMERA_RESOLUTION_4BY3_MEDIUM;
    public static final String FRONT_CAMERA_RESOLUTION_4BY3_SMALL = RuntimeFeature.FRONT_CAMERA_RESOLUTION_4BY3_SMALL;
    public static final String FRONT_CAMERA_RESOLUTION_1BY1_LARGE = RuntimeFeature.FRONT_CAMERA_RESOLUTION_1BY1_LARGE;
    public static final String FRONT_CAMERA_RESOLUTION_1BY1_MEDIUM = RuntimeFeature.FRONT_CAMERA_RESOLUTION_1BY1_MEDIUM;
    public static final String FRONT_CAMERA_RESOLUTION_1BY1_SMALL = RuntimeFeature.FRONT_CAMERA_RESOLUTION_1BY1_SMALL;
    public static final String FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION = RuntimeFeature.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION;
    /**
     * These fields are aliases of the resolutions above, not fresh RuntimeFeature reads.
     * DUAL_BACK_CAMERA_DEFAULT_NORMAL_PICTURESIZE equals BACK_CAMERA_RESOLUTION_4BY3_LARGE, and
     * they must stay below those fields so they read initialized values.
     */
    public static final String DUAL_BACK_CAMERA_DEFAULT_NORMAL_PICTURESIZE = BACK_CAMERA_RESOLUTION_4BY3_LARGE;
    public static final String DUAL_BACK_CAMERA_DEFAULT_WIDE_PICTURESIZE = BACK_CAMERA_RESOLUTION_16BY9_LARGE;
    public static final String DUAL_BACK_CAMERA_DEFAULT_SQUARE_PICTURESIZE = BACK_CAMERA_RESOLUTION_1BY1_LARGE;
    /**
     * A two-step alias: DUAL_BACK_CAMERA_DEFAULT_PICTURESIZE takes NORMAL, which takes
     * BACK_CAMERA_RESOLUTION_4BY3_LARGE. Pointing NORMAL elsewhere therefore changes both fields.
     */
    public static final String DUAL_BACK_CAMERA_DEFAULT_PICTURESIZE = DUAL_BACK_CAMERA_DEFAULT_NORMAL_PICTURESIZE;
    public static final String DUAL_FRONT_CAMERA_DEFAULT_NORMAL_PICTURESIZE = FRONT_CAMERA_RESOLUTION_4BY3_LARGE;
    public static final String DUAL_FRONT_CAMERA_DEFAULT_WIDE_PICTURESIZE = FRONT_CAMERA_RESOLUTION_16BY9_LARGE;
    public static final String DUAL_FRONT_CAMERA_DEFAULT_SQUARE_PICTURESIZE = FRONT_CAMERA_RESOLUTION_1BY1_LARGE;
    /**
     * The front chain mirrors the back one: DUAL_FRONT_CAMERA_DEFAULT_PICTURESIZE takes NORMAL,
     * which takes FRONT_CAMERA_RESOLUTION_4BY3_LARGE.
     */
    public static final String DUAL_FRONT_CAMERA_DEFAULT_PICTURESIZE = DUAL_FRONT_CAMERA_DEFAULT_NORMAL_PICTURESIZE;
    /**
     * The burst, burst panorama, wide selfie and back shot-and-more sizes are RuntimeFeature
     * copies. The front shot-and-more size is the literal "1920x1080" near the top.
     */
    public static final String BURST_PANORAMA_RESOLUTION = RuntimeFeature.BURST_PANORAMA_RESOLUTION;
    public static final String BURST_RESOLUTION = RuntimeFeature.BURST_RESOLUTION;
    public static final String WIDE_SELFIE_RESOLUTION = RuntimeFeature.WIDE_SELFIE_RESOLUTION;
    public static final String SHOT_AND_MORE_BACK_RESOLUTION = RuntimeFeature.SHOT_AND_MORE_BACK_RESOLUTION;
    /**
     * Both cover still-picture sizes and the keyboard-cover back size alias
     * BACK_CAMERA_RESOLUTION_1BY1_LARGE, and the keyboard-cover front size aliases the front 1BY1
     * large value. All of them are square tiers.
     */
    public static final String COVER_CAMERA_RESOLUTION = BACK_CAMERA_RESOLUTION_1BY1_LARGE;
    public static final String KEYBOARD_COVER_BACK_CAMERA_RESOLUTION = BACK_CAMERA_RESOLUTION_1BY1_LARGE;
    public static final String KEYBOARD_COVER_FRONT_CAMERA_RESOLUTION = FRONT_CAMERA_RESOLUTION_1BY1_LARGE;
    /**
     * Recording defaults and minimums are strings, while the per-size camcorder entries below are
     * maps. The two kinds are kept in separate fields.
     */
    public static final String BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION = RuntimeFeature.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION;
    public static final String BACK_CAMERA_RECORDING_MIN_RESOLUTION = RuntimeFeature.BACK_CAMERA_RECORDING_MIN_RESOLUTION;
    /**
     * A raw HashMap held by a final field. The final keyword fixes only the reference: Feature and
     * RuntimeFeature then name the same map object, so a put or remove made through either name
     * shows up through the other.
     */
    public static final HashMap BACK_CAMCORDER_RESOLUTION_3840X2160 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_3840X2160;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_2560X1440 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_2560X1440;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_2224X1080 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_2224X1080;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_1920X1080 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_1920X1080;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_1920X1080_60FPS = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_1920X1080_60FPS;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_1440X1080 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_1440X1080;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_1440X1440 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_1440X1440;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_1072X1072 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_1072X1072;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_1280X720 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_1280X720;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_720X480 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_720X480;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_640X480 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_640X480;
    /**
     * The smallest back camcorder entries, 320X240 and 176X144, have matching front fields further
     * down.
     */
    public static final HashMap BACK_CAMCORDER_RESOLUTION_320X240 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_320X240;
    public static final HashMap BACK_CAMCORDER_RESOLUTION_176X144 = RuntimeFeature.BACK_CAMCORDER_RESOLUTION_176X144;
    /**
     * Front recording defaults and minimums are separate strings from the back ones. The front
     * camcorder map list starts at 2560X1440 and has no 3840X2160 entry.
     */
    public static final String FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION = RuntimeFeature.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION;
    public static final String FRONT_CAMERA_RECORDING_MIN_RESOLUTION = RuntimeFeature.FRONT_CAMERA_RECORDING_MIN_RESOLUTION;
    /**
     * Each front camcorder entry is a separate map reference shared with RuntimeFeature in the
     * same way as the back entries. None of them is copied here.
     */
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_2560X1440 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_2560X1440;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_2224X1080 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_2224X1080;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_1920X1080 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_1920X1080;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_1440X1080 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_1440X1080;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_1440X1440 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_1440X1440;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_1072X1072 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_1072X1072;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_1280X720 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_1280X720;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_720X480 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_720X480;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_640X480 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_640X480;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_320X240 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_320X240;
    public static final HashMap FRONT_CAMCORDER_RESOLUTION_176X144 = RuntimeFeature.FRONT_CAMCORDER_RESOLUTION_176X144;
    /**
     * The sticker camcorder sizes are keyed by aspect name (wide, square, normal, super wide)
     * rather than by pixel size.
     */
    public static final String STICKER_CAMCORDER_RESOLUTION_WIDE = RuntimeFeature.STICKER_CAMCORDER_RESOLUTION_WIDE;
    public static final String STICKER_CAMCORDER_RESOLUTION_SQUARE = RuntimeFeature.STICKER_CAMCORDER_RESOLUTION_SQUARE;
    public static final String STICKER_CAMCORDER_RESOLUTION_NORMAL = RuntimeFeature.STICKER_CAMCORDER_RESOLUTION_NORMAL;
    public static final String STICKER_CAMCORDER_RESOLUTION_SUPER_WIDE = RuntimeFeature.STICKER_CAMCORDER_RESOLUTION_SUPER_WIDE;
    /**
     * The full-screen preview size is two ints. The superwide width and height pairs below are
     * also ints, one pair per facing.
     */
    public static final int CAMERA_FULL_SCREEN_PREVIEW_WIDTH = RuntimeFeature.CAMERA_FULL_SCREEN_PREVIEW_WIDTH;
    public static final int CAMERA_FULL_SCREEN_PREVIEW_HEIGHT = RuntimeFeature.CAMERA_FULL_SCREEN_PREVIEW_HEIGHT;
    public static final int BACK_CAMERA_SUPERWIDE_PREVIEW_WIDTH = RuntimeFeature.BACK_CAMERA_SUPERWIDE_PREVIEW_WIDTH;
    public static final int BACK_CAMERA_SUPERWIDE_PREVIEW_HEIGHT = RuntimeFeature.BACK_CAMERA_SUPERWIDE_PREVIEW_HEIGHT;
    public static final int FRONT_CAMERA_SUPERWIDE_PREVIEW_WIDTH = RuntimeFeature.FRONT_CAMERA_SUPERWIDE_PREVIEW_WIDTH;
    public static final int FRONT_CAMERA_SUPERWIDE_PREVIEW_HEIGHT = RuntimeFeature.FRONT_CAMERA_SUPERWIDE_PREVIEW_HEIGHT;
    /**
     * The sub-camera picture sizes are strings per aspect ratio, and its camcorder entries below
     * are shared maps like the main cameras'. The sub-camera set is smaller: it offers 2224X1080,
     * 1920X1080, 1072X1072, 1280X720, 640X480 and 176X144.
     */
    public static final String FRONT_SUB_CAMERA_DEFAULT_RESOLUTION = RuntimeFeature.FRONT_SUB_CAMERA_DEFAULT_RESOLUTION;
    public static final String FRONT_SUB_CAMERA_RESOLUTION_4BY3 = RuntimeFeature.FRONT_SUB_CAMERA_RESOLUTION_4BY3;
    public static final String FRONT_SUB_CAMERA_RESOLUTION_16BY9 = RuntimeFeature.FRONT_SUB_CAMERA_RESOLUTION_16BY9;
    public static final String FRONT_SUB_CAMERA_RESOLUTION_1BY1 = RuntimeFeature.FRONT_SUB_CAMERA_RESOLUTION_1BY1;
    public static final String FRONT_SUB_CAMERA_RESOLUTION_18DOT5BY9 = RuntimeFeature.FRONT_SUB_CAMERA_RESOLUTION_18DOT5BY9;
    public static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_2224X1080 = RuntimeFeature.FRONT_SUB_CAMCORDER_RESOLUTION_2224X1080;
    public static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_1920X1080 = RuntimeFeature.FRONT_SUB_CAMCORDER_RESOLUTION_1920X1080;
    public static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_1072X1072 = RuntimeFeature.FRONT_SUB_CAMCORDER_RESOLUTION_1072X1072;
    public static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_1280X720 = RuntimeFeature.FRONT_SUB_CAMCORDER_RESOLUTION_1280X720;
    public static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_640X480 = RuntimeFeature.FRONT_SUB_CAMCORDER_RESOLUTION_640X480;
    public static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_176X144 = RuntimeFeature.FRONT_SUB_CAMCORDER_RESOLUTION_176X144;
    /**
     * A boolean copy, independent of the BACK_CAMERA_SHOOTINGMODE_SOCIAL and
     * FRONT_CAMERA_SHOOTINGMODE_SOCIAL flags above.
     */
    public static final boolean SUPPORT_SOCIAL_MODE = RuntimeFeature.SUPPORT_SOCIAL_MODE;
    /**
     * Computed by method calls instead of field reads. Each call runs once during class
     * initialization and the result is frozen in a final field, so later changes to whatever the
     * method inspects are not reflected. An exception thrown by any of these calls makes class
     * initialization fail with ExceptionInInitializerError, and later uses of Feature then get
     * NoClassDefFoundError.
     */
    public static final boolean COUNTRY_CHINA = RuntimeFeature.isChina();
    public static final boolean COUNTRY_JAPAN = RuntimeFeature.isJapan();
    public static final boolean COUNTRY_KOREA = RuntimeFeature.isKorea();
    /**
     * The sales-code flags follow the same rule as the country flags: each is a single method
     * result captured at class initialization.
     */
    public static final boolean SALES_CODE_VZW = RuntimeFeature.isVZW();
    public static final boolean SALES_CODE_LGT = RuntimeFeature.isLGT();
    /**
     * The last field to initialize. Because it is final and copied once, later changes to
     * RuntimeFeature's value after Feature has loaded are not seen here.
     */
    public static final boolean SUPPORT_SMART_GLOW = RuntimeFeature.SUPPORT_SMART_GLOW;

    /**
     * A private constructor with no body, so Feature cannot be instantiated from outside the
     * class. All access goes through its static fields.
     */
    private Feature() {
    }
}
