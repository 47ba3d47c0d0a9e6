/*
 * Gathers device, region and model capability values into static constants that are computed once,
 * when the class is first initialized. Most come from FeatureLoader.getCameraFeature, keyed by the
 * field's own name, with a literal second argument whose type picks the overload and matches the
 * field's type. The rest come from the floating and CSC feature stores, the package manager's
 * system features, the resource configuration, or the lazily cached country and sales codes. Java
 * runs the static initializers top to bottom, so the store singletons, package manager and
 * configuration fields are set before the flags that read them. The region helpers are called from
 * inside that same initialization. Nothing is recomputed afterwards, so later changes to
 * properties, installed packages or configuration do not reach these fields.
 */
package com.sec.android.app.camera.feature;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.SemSystemProperties;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds only static state; the private constructor keeps it from being instantiated. Most fields
 * are package-private and can be read only from this package; COVER_CAMCORDER_RESOLUTION and
 * SUPPORT_SOCIAL_MODE are the public exceptions. If any initializer below throws, class
 * initialization fails with ExceptionInInitializerError, and every later access to the class then
 * throws NoClassDefFoundError instead of retrying.
 */
public class RuntimeFeature {
    /**
     * Cache for getCountryCode. It has no initializer, so it stays null until the first region
     * check fills it. That first fill happens during this class's own static initialization, when
     * CAMERA_LIVE_BEAUTY_SKINCOLOR calls isChina. An initializer placed after that point would
     * overwrite the cached value.
     */
    private static String mCountryCode;
    /**
     * Cache for getSalesCode, null until the first isLGT or isVZW call. No initializer in this
     * class calls those helpers, so it stays null after class initialization.
     */
    private static String mSalesCode;
    /**
     * Fetched once and read by the floating-feature flags further down. It must stay declared
     * above them, because naming a static field in an initializer before its declaration is an
     * illegal forward reference in Java.
     */
    private static final SemFloatingFeature mFloatingFeature = SemFloatingFeature.getInstance();
    /**
     * Shared by the CSC-backed flags below. isPanicModeSupported does not use this field; it
     * fetches its own instance through SemCscFeature.getInstance.
     */
    private static final SemCscFeature mCscFeature = SemCscFeature.getInstance();
    /**
     * Resolves the application context during class initialization. This class must therefore not
     * be touched before app.feature2.FeatureLoader.getAppContext can return a context
     * (CameraApplication.onCreate hands it over).
     */
    private static final PackageManager mPkgManager = app.feature2.FeatureLoader.getAppContext().getPackageManager();
    /**
     * A snapshot of the configuration taken at class initialization. KEYPAD is computed from it
     * once and does not follow later configuration changes, such as a keyboard being attached.
     */
    private static final Configuration mConfig = app.feature2.FeatureLoader.getAppContext().getResources().getConfiguration();

    /**
     * Boolean overload of getCameraFeature. The literal true or false beside each key is what this
     * class supplies, and the field keeps whatever value the call returns.
     */
    static final boolean SUPPORT_HEART_RATE_SENSOR_SHUTTER = FeatureLoader.getCameraFeature("SUPPORT_HEART_RATE_SENSOR_SHUTTER", true);
    static final boolean SUPPORT_SVIEW_COVER_CAMERA = FeatureLoader.getCameraFeature("SUPPORT_SVIEW_COVER_CAMERA", true);
    static final boolean MICRO_SD_SLOT = FeatureLoader.getCameraFeature("MICRO_SD_SLOT", true);
    static final boolean ACTIVE_KEY = FeatureLoader.getCameraFeature("ACTIVE_KEY", false);
    /**
     * True only when both conditions hold: a 12-key keyboard and D-pad navigation. A 12-key
     * keyboard combined with any other navigation type gives false.
     */
    static final boolean KEYPAD = mConfig.keyboard == Configuration.KEYBOARD_12KEY && mConfig.navigation == Configuration.NAVIGATION_DPAD;
    /**
     * Uses the single-argument getBoolean, unlike the CSC reads below, which pass an explicit
     * false.
     */
    static final boolean SUPPORT_AMOLED_DISPLAY = mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_LCD_SUPPORT_AMOLED_DISPLAY");

    /**
     * Int overload. The three temperature fields pass the same literal; this class does not
     * compare them or use them itself.
     */
    static final int OVERHEAT_LIMITATION_TEMP = FeatureLoader.getCameraFeature("OVERHEAT_LIMITATION_TEMP", 999);
    static final int OVERHEAT_AVAILABLE_TEMP = FeatureLoader.getCameraFeature("OVERHEAT_AVAILABLE_TEMP", 999);
    static final int FLASH_OVERHEAT_LIMITATION_TEMP = FeatureLoader.getCameraFeature("FLASH_OVERHEAT_LIMITATION_TEMP", 999);
    static final boolean CAMERA_FRONT_FLASH = FeatureLoader.getCameraFeature("CAMERA_FRONT_FLASH", false);
    static final boolean SUPPORT_FRONT_FLASH_AUTO = FeatureLoader.getCameraFeature("SUPPORT_FRONT_FLASH_AUTO", true);
    static final boolean CAMERA_SCREEN_FLASH_VI = FeatureLoader.getCameraFeature("CAMERA_SCREEN_FLASH_VI", true);

    static final boolean SUPPORT_INFINITY_FOCUS = FeatureLoader.getCameraFeature("SUPPORT_INFINITY_FOCUS", true);
    static final boolean SUPPORT_CONTINUOUS_AF = FeatureLoader.getCameraFeature("SUPPORT_CONTINUOUS_AF", true);
    static final boolean SUPPORT_FACE_PRIORITY_AF = FeatureLoader.getCameraFeature("SUPPORT_FACE_PRIORITY_AF", true);
    static final boolean SUPPORT_FAST_REACTIVE_AF = FeatureLoader.getCameraFeature("SUPPORT_FAST_REACTIVE_AF", true);
    static final boolean SUPPORT_RECORDING_CONTINUOUS_AF = FeatureLoader.getCameraFeature("SUPPORT_RECORDING_CONTINUOUS_AF", true);
    static final boolean SUPPORT_PHASE_AF = FeatureLoader.getCameraFeature("SUPPORT_PHASE_AF", true);
    static final boolean SUPPORT_PHASE_AF_60FPS = FeatureLoader.getCameraFeature("SUPPORT_PHASE_AF_60FPS", true);
    static final boolean SUPPORT_OBJECT_TRACKING_AF = FeatureLoader.getCameraFeature("SUPPORT_OBJECT_TRACKING_AF", true);
    static final boolean SUPPORT_RECORDING_TOUCH_AF = FeatureLoader.getCameraFeature("SUPPORT_RECORDING_TOUCH_AF", true);
    static final boolean SUPPORT_FRONT_AF = FeatureLoader.getCameraFeature("SUPPORT_FRONT_AF", false);
    static final boolean SUPPORT_MULTI_AF = FeatureLoader.getCameraFeature("SUPPORT_MULTI_AF", true);

    static final boolean SUPPORT_TOUCH_AE = FeatureLoader.getCameraFeature("SUPPORT_TOUCH_AE", true);
    static final boolean SUPPORT_FRONT_TOUCH_EV = FeatureLoader.getCameraFeature("SUPPORT_FRONT_TOUCH_EV", false);
    static final boolean SUPPORT_REAR_RT_HDR = FeatureLoader.getCameraFeature("SUPPORT_REAR_RT_HDR", true);
    static final boolean SUPPORT_FRONT_RT_HDR = FeatureLoader.getCameraFeature("SUPPORT_FRONT_RT_HDR", true);
    static final boolean SUPPORT_DYNAMIC_RANGE_CONTROL = FeatureLoader.getCameraFeature("SUPPORT_DYNAMIC_RANGE_CONTROL", true);

    static final boolean SUPPORT_ZOOM = FeatureLoader.getCameraFeature("SUPPORT_ZOOM", true);
    static final boolean SUPPORT_RECORDING_SNAPSHOT = FeatureLoader.getCameraFeature("SUPPORT_RECORDING_SNAPSHOT", true);

    /** use jump zoom instead of smooth zoom */
    static final boolean SUPPORT_JUMP_ZOOM_BUTTON = FeatureLoader.getCameraFeature("SUPPORT_JUMP_ZOOM_BUTTON", false);
    static final boolean SUPPORT_FACEDETECTION_DURING_RECORDING = FeatureLoader.getCameraFeature(
        "SUPPORT_FACEDETECTION_DURING_RECORDING", true);
    static final boolean SUPPORT_CAMERA_ISO = FeatureLoader.getCameraFeature("SUPPORT_CAMERA_ISO", true);
    /**
     * Stored as a String, not a number, so readers must parse it before comparing ISO values.
     */
    static final String CAMERA_MAX_ISO = FeatureLoader.getCameraFeature("CAMERA_MAX_ISO", "1600");
    /**
     * Float overload. The literal is written with the f suffix so that the float variant is chosen
     * and the field type matches.
     */
    static final float EXPOSURE_COMPENSATION_STEP = FeatureLoader.getCameraFeature("EXPOSURE_COMPENSATION_STEP", 0.1f);
    static final boolean SUPPORT_CAMERA_BRIGHTNESS = FeatureLoader.getCameraFeature("SUPPORT_CAMERA_BRIGHTNESS", false);
    static final boolean SUPPORT_AUTO_NIGHT_DETECTION = FeatureLoader.getCameraFeature("SUPPORT_AUTO_NIGHT_DETECTION", true);
    static final boolean CAMCORDER_ANTISHAKE = FeatureLoader.getCameraFeature("CAMCORDER_ANTISHAKE", true);
    static final boolean CAMCORDER_FRONT_ANTISHAKE = FeatureLoader.getCameraFeature("CAMCORDER_FRONT_ANTISHAKE", true);
    static final boolean CAMCORDER_ANTISHAKE_WITH_OIS = FeatureLoader.getCameraFeature("CAMCORDER_ANTISHAKE_WITH_OIS", true);
    static final boolean REAR_LENS_DISTORTION_CORRECTION = FeatureLoader.getCameraFeature("REAR_LENS_DISTORTION_CORRECTION", false);

    static final int CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT = FeatureLoader.getCameraFeature("CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT", 30);
    /**
     * The preview frame-rate fields are scaled by 1000, as their trailing notes show: 10000 stands
     * for 10 fps and 15000 for 15 fps.
     */
    static final int FRONT_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN
            = FeatureLoader.getCameraFeature("FRONT_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN", 10000);//10fps
    static final int BACK_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN
            = FeatureLoader.getCameraFeature("BACK_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN", 15000);//15fps
    /**
     * Together with ANTI_FOG_PREVIEW_FPS_MAX this forms a range; with the literals shown it runs
     * from 15000 to 30000, that is, 15 to 30 fps. Nothing here checks that the minimum stays at or
     * below the maximum.
     */
    static final int ANTI_FOG_PREVIEW_FPS_MIN = FeatureLoader.getCameraFeature("ANTI_FOG_PREVIEW_FPS_MIN", 15000);//15fps
    static final int ANTI_FOG_PREVIEW_FPS_MAX = FeatureLoader.getCameraFeature("ANTI_FOG_PREVIEW_FPS_MAX", 30000);//30fps
    /**
     * Public, unlike most fields. The value has the form WIDTHxHEIGHT, as in "1440x1440".
     */
    public static final String COVER_CAMCORDER_RESOLUTION
            = FeatureLoader.getCameraFeature("COVER_CAMCORDER_RESOLUTION", "1440x1440");

    /* Dual camera */
    static final boolean SUPPORT_DUAL_CAMERA_MODE = FeatureLoader.getCameraFeature("SUPPORT_DUAL_CAMERA_MODE", false);
    static final boolean SUPPORT_FRONT_DUAL_CAMERA_MODE =
        FeatureLoader.getCameraFeature("SUPPORT_FRONT_DUAL_CAMERA_MODE", false);
    static final boolean SUPPORT_DUAL_SEAMLESS_ZOOM = FeatureLoader.getCameraFeature("SUPPORT_DUAL_SEAMLESS_ZOOM", false);
    static final boolean SUPPORT_ZOOM_IN_OUT_PHOTO = FeatureLoader.getCameraFeature("SUPPORT_ZOOM_IN_OUT_PHOTO", false);
    static final boolean SUPPORT_HW_LIVE_OUTFOCUS = FeatureLoader.getCameraFeature("SUPPORT_HW_LIVE_OUTFOCUS", false);
    /**
     * Uses the same thousandths scale: 24000 is 24 fps.
     */
    static final int DUAL_PORTRAIT_PREVIEW_FPS_MIN
            = FeatureLoader.getCameraFeature("DUAL_PORTRAIT_PREVIEW_FPS_MIN", 24000);//24fps
    static final boolean SUPPORT_FRONT_CAMERA_LENS_CHANGE
                = FeatureLoader.getCameraFeature("SUPPORT_FRONT_CAMERA_LENS_CHANGE", false);
    static final boolean SUPPORT_MANUAL_APERTURE = FeatureLoader.getCameraFeature("SUPPORT_MANUAL_APERTURE", false);
    static final boolean CAMERA_DUALCAMERA = FeatureLoader.getCameraFeature("CAMERA_DUALCAMERA", true);
    /* Dual camera */

    static final boolean CAMERA_SUPPORT_BEAUTY_SUBMENU = FeatureLoader.getCameraFeature("CAMERA_SUPPORT_BEAUTY_SUBMENU", true);
    static final boolean CAMERA_LIVE_BEAUTY = FeatureLoader.getCameraFeature("CAMERA_LIVE_BEAUTY", true);
    static final boolean CAMERA_LIVE_BEAUTY_SLIMFACE = FeatureLoader.getCameraFeature("CAMERA_LIVE_BEAUTY_SLIMFACE", true);
    static final boolean CAMERA_LIVE_BEAUTY_SPOTLIGHT = FeatureLoader.getCameraFeature("CAMERA_LIVE_BEAUTY_SPOTLIGHT", true);
    static final boolean CAMERA_LIVE_BEAUTY_EYEENLARGE = FeatureLoader.getCameraFeature("CAMERA_LIVE_BEAUTY_EYEENLARGE", true);
    static final boolean CAMERA_LIVE_BEAUTY_SHAPECORRECTION = FeatureLoader.getCameraFeature("CAMERA_LIVE_BEAUTY_SHAPECORRECTION", true);
    /**
     * Decided by region, not by the loader. This is the first call that reaches getCountryCode
     * during class initialization, so the country property is read when the class is first touched
     * and then cached.
     */
    static final boolean CAMERA_LIVE_BEAUTY_SKINCOLOR = isChina();

    /**
     * Picks level 4 for the countries accepted by isStrongBeautySupportedCountry and 2 for all
     * others. For example, a country property of "korea" is upper-cased to "KOREA", matches, and
     * gives 4; "INDIA" gives 2.
     */
    static final int CAMERA_DEFAULT_LIVE_BEAUTY_LEVEL = isStrongBeautySupportedCountry()?
            4 : 2;

    static final boolean CAMERA_SUPPORT_PICTURE_FORMAT = FeatureLoader.getCameraFeature("CAMERA_SUPPORT_PICTURE_FORMAT", true);
    static final boolean CAMERA_SUPPORT_FOOD_ADDED_LENS = FeatureLoader.getCameraFeature("CAMERA_SUPPORT_FOOD_ADDED_LENS", true);
    static final boolean CAMERA_SUPPORT_AUTO_LLS_LITE = FeatureLoader.getCameraFeature("CAMERA_SUPPORT_AUTO_LLS_LITE", false);
    static final boolean CAMERA_SUPPORT_AUTO_HDR_LITE = FeatureLoader.getCameraFeature("CAMERA_SUPPORT_AUTO_HDR_LITE", false);
    static final boolean SUPPORT_FOCUS_PEAKING = FeatureLoader.getCameraFeature("SUPPORT_FOCUS_PEAKING", true);

    static final boolean SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR
            = FeatureLoader.getCameraFeature("SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR", false);
    static final boolean SUPPORT_FRONT_VIDEO_BEAUTY = FeatureLoader.getCameraFeature("SUPPORT_FRONT_VIDEO_BEAUTY", false);
    static final boolean CAMERA_QUICK_LAUNCH_USING_HOME_KEY =
        FeatureLoader.getCameraFeature("CAMERA_QUICK_LAUNCH_USING_HOME_KEY", false);
    /**
     * Requires the loader flag and also that the CSC power-press action is not "PanicMode". When
     * the feature flag is false, && short-circuits and isPanicModeSupported is never called.
     */
    static final boolean CAMERA_QUICK_LAUNCH_USING_POWER_KEY =
        FeatureLoader.getCameraFeature("CAMERA_QUICK_LAUNCH_USING_POWER_KEY", false) && !isPanicModeSupported();
    static final boolean SUPPORT_MULTI_USER_MODE = FeatureLoader.getCameraFeature("SUPPORT_MULTI_USER_MODE", false);
    static final boolean SUPPORT_VOICE_COMMAND = FeatureLoader.getCameraFeature("SUPPORT_VOICE_COMMAND", true);

    static final boolean USE_TOASTALERT_WHEN_FRONTCAM_ISNOT_AVAILABLE_BY_FOLDER_CLOSING
            = FeatureLoader.getCameraFeature("USE_TOASTALERT_WHEN_FRONTCAM_ISNOT_AVAILABLE_BY_FOLDER_CLOSING", false);
    static final boolean SUPPORT_DOWNLOAD_SHOOTING_MODES = FeatureLoader.getCameraFeature("SUPPORT_DOWNLOAD_SHOOTING_MODES", true);
    static final boolean CAMERA_PREVIEW_FIT_TO_FULL_SCREEN = FeatureLoader.getCameraFeature("CAMERA_PREVIEW_FIT_TO_FULL_SCREEN", false);
    static final boolean COVER_CAMERA_RECORDING = FeatureLoader.getCameraFeature("COVER_CAMERA_RECORDING", true);
    static final boolean CAMERA_SUPPORT_FOCUSMODE_MENU = FeatureLoader.getCameraFeature("CAMERA_SUPPORT_FOCUSMODE_MENU", false);
    static final boolean SUPPORT_MOTION_PHOTO = FeatureLoader.getCameraFeature("SUPPORT_MOTION_PHOTO", true);
    static final boolean SUPPORT_FLOATING_CAMERA_BUTTON = FeatureLoader.getCameraFeature("SUPPORT_FLOATING_CAMERA_BUTTON", false);
    static final boolean SUPPORT_FACE_AR = FeatureLoader.getCameraFeature("SUPPORT_FACE_AR", false);
    static final boolean SUPPORT_STAMP = FeatureLoader.getCameraFeature("SUPPORT_STAMP", false);
    /**
     * Needs both the loader flag and a CHINA country code. When the flag is false, && skips the
     * region check.
     */
    static final boolean SUPPORT_WATERMARK = FeatureLoader.getCameraFeature("SUPPORT_WATERMARK", false) && isChina();

    /**
     * Purely region-based: true only when the cached country code is exactly "CHINA".
     */
    static final boolean CAMERA_DEFAULT_SELF_FLIP = isChina();
    static final boolean UNPACK_BINARY =
            mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_UNPACK");
    static final boolean SUPPORT_DOWNLOAD_BUTTON_IN_LIST = FeatureLoader.getCameraFeature("SUPPORT_DOWNLOAD_BUTTON_IN_LIST", false);

    /**
     * True for every country code except "JAPAN" and "JP", including an empty one.
     */
    static final boolean SUPPORT_SIGNATURE_STAMP = !isJapan();

    static final boolean SUPPORT_FRONT_TETRA_SENSOR = FeatureLoader.getCameraFeature("SUPPORT_FRONT_TETRA_SENSOR", false);

    static final String OVERLAY_HELP_SELFIE_CAPTURE_IMAGE_NAME
            = FeatureLoader.getCameraFeature("OVERLAY_HELP_SELFIE_CAPTURE_IMAGE_NAME", "camera_overlayhelp_effect_front");
    static final boolean CAMERA_GPU_EFFECT = FeatureLoader.getCameraFeature("CAMERA_GPU_EFFECT", true);

    static final boolean CAMERA_SUPPORT_AUTO_EFFECT = FeatureLoader.getCameraFeature("CAMERA_SUPPORT_AUTO_EFFECT", true);

    static final boolean CAMERA_ENABLE_THUMBNAILPICTURE_CALLBACK
            = FeatureLoader.getCameraFeature("CAMERA_ENABLE_THUMBNAILPICTURE_CALLBACK", true);
    static final boolean CAMERA_ENABLE_POST_PROCESSED_THUMBNAIL_CALLBACK
            = FeatureLoader.getCameraFeature("CAMERA_ENABLE_POST_PROCESSED_THUMBNAIL_CALLBACK", true);

    static final boolean NEED_GRAPHIC_CONFIG_SET = FeatureLoader.getCameraFeature("NEED_GRAPHIC_CONFIG_SET", false);

    /**
     * The low-performance and ZSL flags all default to false here, so each one only changes
     * behavior when the loader returns true for it.
     */
    static final boolean BURST_PANORAMA_LOW_PERFORMANCE = FeatureLoader.getCameraFeature("BURST_PANORAMA_LOW_PERFORMANCE", false);
    static final boolean CAMERA_LOW_PERFORMANCE_CONTINUOUS = FeatureLoader.getCameraFeature("CAMERA_LOW_PERFORMANCE_CONTINUOUS", false);
    static final boolean CAMERA_NOT_SUPPORT_ZSL = FeatureLoader.getCameraFeature("CAMERA_NOT_SUPPORT_ZSL", false);
    static final boolean CAMERA_STICKER_LOW_PERFORMANCE = FeatureLoader.getCameraFeature("CAMERA_STICKER_LOW_PERFORMANCE", false);
    static final boolean SUPPORT_DOWNLOAD_STICKER = FeatureLoader.getCameraFeature("SUPPORT_DOWNLOAD_STICKER", true);
    static final boolean FRONT_CAMERA_NOT_SUPPORT_ZSL = FeatureLoader.getCameraFeature("FRONT_CAMERA_NOT_SUPPORT_ZSL", false);
    static final boolean CAMERA_FIXED_BURST_RESOLUTION = FeatureLoader.getCameraFeature("CAMERA_FIXED_BURST_RESOLUTION", false);
    // VI for switching between front and rear camera
    static final boolean SWITCH_CAMERA_VI = FeatureLoader.getCameraFeature("SWITCH_CAMERA_VI", true);

    static final boolean CAMERA_BACKGROUND_OPEN_WHEN_BOOTING =
        FeatureLoader.getCameraFeature("CAMERA_BACKGROUND_OPEN_WHEN_BOOTING", true);
    static final boolean LOW_PERFORMANCE_RECORDING_VI = FeatureLoader.getCameraFeature("LOW_PERFORMANCE_RECORDING_VI", false);
    static final boolean SHOT_MORE_PROCESSING_SOUND_LOW_QUALITY
            = FeatureLoader.getCameraFeature("SHOT_MORE_PROCESSING_SOUND_LOW_QUALITY", false);

    static final boolean SUPPORT_INTERVAL_CAPTURE = FeatureLoader.getCameraFeature("SUPPORT_INTERVAL_CAPTURE", true);
    static final boolean SUPPORT_MULTI_INSTANCE_CAMERA = FeatureLoader.getCameraFeature("SUPPORT_MULTI_INSTANCE_CAMERA", false);
    static final boolean SUPPORT_BARCODE_DETECTION = FeatureLoader.getCameraFeature("SUPPORT_BARCODE_DETECTION", true);
    static final int MAX_DUAL_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION
            = FeatureLoader.getCameraFeature("MAX_DUAL_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION", 900);
    /**
     * Decided by a package lookup that runs through mPkgManager. That field is initialized above,
     * so it is already set when this runs. If the lookup moved above it, the method would see
     * null, and the resulting NullPointerException would be swallowed by its catch, giving false
     * silently.
     */
    static final boolean SUPPORT_BOKEH_BACKGROUND_SERVICE = isBokehServiceSupported();

    static final boolean CAMERA_EFFECT_POSTERIZE = FeatureLoader.getCameraFeature("CAMERA_EFFECT_POSTERIZE", false);
    static final boolean CAMERA_EFFECT_SOLARIZE = FeatureLoader.getCameraFeature("CAMERA_EFFECT_SOLARIZE", false);
    static final boolean CAMERA_EFFECT_POINT_BLUE = FeatureLoader.getCameraFeature("CAMERA_EFFECT_POINT_BLUE", false);
    static final boolean CAMERA_EFFECT_POINT_RED_YELLOW = FeatureLoader.getCameraFeature("CAMERA_EFFECT_POINT_RED_YELLOW", false);
    static final boolean CAMERA_EFFECT_NEGATIVE = FeatureLoader.getCameraFeature("CAMERA_EFFECT_NEGATIVE", true);

    static final boolean CAMERA_FRONT_EFFECT_VINTAGE_COLD
            = FeatureLoader.getCameraFeature("CAMERA_FRONT_EFFECT_VINTAGE_COLD", false);
    static final boolean CAMERA_FRONT_EFFECT_POSTERIZE
            = FeatureLoader.getCameraFeature("CAMERA_FRONT_EFFECT_POSTERIZE", false);
    static final boolean CAMERA_FRONT_EFFECT_SOLARIZE
            = FeatureLoader.getCameraFeature("CAMERA_FRONT_EFFECT_SOLARIZE", false);
    static final boolean CAMERA_FRONT_EFFECT_POINT_BLUE
            = FeatureLoader.getCameraFeature("CAMERA_FRONT_EFFECT_POINT_BLUE", false);
    static final boolean CAMERA_FRONT_EFFECT_POINT_RED_YELLOW
            = FeatureLoader.getCameraFeature("CAMERA_FRONT_EFFECT_POINT_RED_YELLOW", false);
    static final boolean CAMERA_FRONT_EFFECT_NEGATIVE = FeatureLoader.getCameraFeature("CAMERA_FRONT_EFFECT_NEGATIVE", true);

    /* SHOOTINGMODE */
    static final boolean BACK_CAMERA_SHOOTINGMODE_PANORAMA_SHOT = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_PANORAMA_SHOT", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_BEAUTY_SHOT = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_BEAUTY_SHOT", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_RICH_TONE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_RICH_TONE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_SPORTS_SCENE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_SPORTS_SCENE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_AQUA = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_AQUA", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_DUAL = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_DUAL", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_SHOT_AND_MORE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_SHOT_AND_MORE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_REAR_SELFIE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_REAR_SELFIE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_MIRROR_SELFIE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_MIRROR_SELFIE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_PRO = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_PRO", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_PRO_LITE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_PRO_LITE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_SLOW_MOTION = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_SLOW_MOTION", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_FAST_MOTION = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_FAST_MOTION", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_HYPER_MOTION = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_HYPER_MOTION", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_VIRTUAL_SHOT = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_VIRTUAL_SHOT", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_ANIMATEDGIF = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_ANIMATEDGIF", false);
    /**
     * Region-based: true only for a CHINA country code, whatever the loader holds.
     */
    static final boolean BACK_CAMERA_SHOOTINGMODE_ANTI_FOG = isChina();
    static final boolean BACK_CAMERA_SHOOTINGMODE_TAG_SHOT = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_TAG_SHOT", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_FOOD = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_FOOD", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_MOTION_PANORAMA = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_MOTION_PANORAMA", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_LVB = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_LVB", false);
    /**
     * Reads the same CSC key as FRONT_CAMERA_SHOOTINGMODE_WECHAT_VIDEO, so the rear and front
     * flags always hold the same value.
     */
    static final boolean BACK_CAMERA_SHOOTINGMODE_WECHAT_VIDEO =
            mCscFeature.getBoolean("CscFeature_Common_SupportWechatSightMode", false);
    static final boolean BACK_CAMERA_SHOOTINGMODE_SOCIAL = FeatureLoader.getCameraFeature("BACK_CAMERA_SHOOTINGMODE_SOCIAL", false);

    /**
     * Region-based, like ANTI_FOG; the front counterpart is fixed to false.
     */
    static final boolean BACK_CAMERA_SHOOTINGMODE_PRODUCT_SEARCH = isChina();
    /**
     * A compile-time constant. Javac copies its value into every class that reads it, so changing
     * it requires recompiling those readers as well, not just this class.
     */
    static final boolean FRONT_CAMERA_SHOOTINGMODE_PRODUCT_SEARCH = false;

    /* SUPPORT_FRONT_SHOOTINGMODE */
    static final boolean FRONT_CAMERA_SHOOTINGMODE_SELFIE     = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_SELFIE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_AUTO = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_AUTO", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_BEAUTY_SHOT = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_BEAUTY_SHOT", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_CONTINUOUS_SHOT", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SCENE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_RICH_TONE = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_RICH_TONE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_SOUND_AND_SHOT", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_DUAL = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_DUAL", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_SHOT_AND_MORE = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_SHOT_AND_MORE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE_LITE = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_WIDE_SELFIE_LITE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_MOTION_WIDE_SELFIE = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_MOTION_WIDE_SELFIE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_VIRTUAL_SHOT = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_VIRTUAL_SHOT", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_ANIMATEDGIF = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_ANIMATEDGIF", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_LVB = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_LVB", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS", false);
    /**
     * Same CSC key and default as the rear flag, so both always agree.
     */
    static final boolean FRONT_CAMERA_SHOOTINGMODE_WECHAT_VIDEO =
            mCscFeature.getBoolean("CscFeature_Common_SupportWechatSightMode", false);
    static final boolean FRONT_CAMERA_SHOOTINGMODE_SOCIAL = FeatureLoader.getCameraFeature("FRONT_CAMERA_SHOOTINGMODE_SOCIAL", false);
    /* SHOOTINGMODE */
    /* SMART_RECOMMEND */
    static final boolean SUPPORT_SMART_GLOW = FeatureLoader.getCameraFeature("SUPPORT_SMART_GLOW", false);
    /* SMART_RECOMMEND */

    /* RESOLUTION */

    static final String BACK_CAMERA_RESOLUTION_18DOT5BY9 = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_18DOT5BY9", "");
    static final String BACK_CAMERA_RESOLUTION_16BY9_LARGE = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_16BY9_LARGE", "");
    static final String BACK_CAMERA_RESOLUTION_16BY9_MEDIUM = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_16BY9_MEDIUM", "");
    static final String BACK_CAMERA_RESOLUTION_16BY9_SMALL = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_16BY9_SMALL", "");
    static final String BACK_CAMERA_RESOLUTION_5BY3_LARGE = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_5BY3_LARGE", "");
    static final String BACK_CAMERA_RESOLUTION_4BY3_LARGE = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_4BY3_LARGE", "");
    static final String BACK_CAMERA_RESOLUTION_4BY3_MEDIUM = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_4BY3_MEDIUM", "");
    static final String BACK_CAMERA_RESOLUTION_4BY3_SMALL = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_4BY3_SMALL", "");
    static final String BACK_CAMERA_RESOLUTION_1BY1_LARGE = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_1BY1_LARGE", "");
    static final String BACK_CAMERA_RESOLUTION_1BY1_MEDIUM = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_1BY1_MEDIUM", "");
    static final String BACK_CAMERA_RESOLUTION_1BY1_SMALL = FeatureLoader.getCameraFeature("BACK_CAMERA_RESOLUTION_1BY1_SMALL", "");

    /**
     * One of the few picture resolutions given a concrete literal; it has the same WIDTHxHEIGHT
     * shape as the per-ratio entries.
     */
    static final String BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION = FeatureLoader.getCameraFeature("BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION", "4032x3024");
    static final String FRONT_CAMERA_RESOLUTION_18DOT5BY9 = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_18DOT5BY9", "");
    static final String FRONT_CAMERA_RESOLUTION_18DOT5BY9_MEDIUM = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_18DOT5BY9_MEDIUM", "");
    static final String FRONT_CAMERA_RESOLUTION_16BY9_LARGE = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_16BY9_LARGE", "");
    static final String FRONT_CAMERA_RESOLUTION_16BY9_MEDIUM = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_16BY9_MEDIUM", "");
    static final String FRONT_CAMERA_RESOLUTION_16BY9_SMALL = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_16BY9_SMALL", "");
    static final String FRONT_CAMERA_RESOLUTION_5BY3_LARGE = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_5BY3_LARGE", "");
    static final String FRONT_CAMERA_RESOLUTION_4BY3_LARGE = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_4BY3_LARGE", "");
    static final String FRONT_CAMERA_RESOLUTION_4BY3_MEDIUM = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_4BY3_MEDIUM", "");
    static final String FRONT_CAMERA_RESOLUTION_4BY3_SMALL = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_4BY3_SMALL", "");
    static final String FRONT_CAMERA_RESOLUTION_1BY1_LARGE = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_1BY1_LARGE", "");
    static final String FRONT_CAMERA_RESOLUTION_1BY1_MEDIUM = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_1BY1_MEDIUM", "");
    static final String FRONT_CAMERA_RESOLUTION_1BY1_SMALL = FeatureLoader.getCameraFeature("FRONT_CAMERA_RESOLUTION_1BY1_SMALL", "");

    static final String FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION = FeatureLoader.getCameraFeature("FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION", "2592x1944");
    /**
     * Burst and panorama capture get their own sizes, separate from the ratio tables above.
     */
    static final String BURST_PANORAMA_RESOLUTION = FeatureLoader.getCameraFeature("BURST_PANORAMA_RESOLUTION", "4032x2268");
    static final String BURST_RESOLUTION = FeatureLoader.getCameraFeature("BURST_RESOLUTION", "4128x2322");
    static final String WIDE_SELFIE_RESOLUTION = FeatureLoader.getCameraFeature("WIDE_SELFIE_RESOLUTION", "1920x1440");

    static final String SHOT_AND_MORE_BACK_RESOLUTION = FeatureLoader.getCameraFeature("SHOT_AND_MORE_BACK_RESOLUTION", "3264x1836");

    /**
     * The recording default and minimum are plain strings, while the per-size camcorder entries
     * below are maps.
     */
    static final String BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION =
        FeatureLoader.getCameraFeature("BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION", "1920x1080");
    static final String BACK_CAMERA_RECORDING_MIN_RESOLUTION =
        FeatureLoader.getCameraFeature("BACK_CAMERA_RECORDING_MIN_RESOLUTION", "640x480");
    /**
     * Raw HashMap, so the compiler does not check the types of its keys and values. Java evaluates
     * arguments before the call, so getDefaultCamcorderFeature runs once for each of these fields,
     * even when the loader has its own value for the key.
     */
    static final HashMap BACK_CAMCORDER_RESOLUTION_3840X2160 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_3840X2160", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_2560X1440 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_2560X1440", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_2224X1080 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_2224X1080", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_1920X1080 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_1920X1080", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_1920X1080_60FPS =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_1920X1080_60FPS", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_1440X1080 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_1440X1080", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_1440X1440 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_1440X1440", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_1072X1072 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_1072X1072", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_1280X720 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_1280X720", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_720X480 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_720X480", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_640X480 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_640X480", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_320X240 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_320X240", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap BACK_CAMCORDER_RESOLUTION_176X144 =
        FeatureLoader.getCameraFeature("BACK_CAMCORDER_RESOLUTION_176X144", FeatureLoader.getDefaultCamcorderFeature());

    /**
     * Front recording values mirror the rear ones, but the front list has no 3840x2160 entry.
     */
    static final String FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION =
        FeatureLoader.getCameraFeature("FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION", "1920x1080");
    static final String FRONT_CAMERA_RECORDING_MIN_RESOLUTION =
        FeatureLoader.getCameraFeature("FRONT_CAMERA_RECORDING_MIN_RESOLUTION", "640x480");
    static final HashMap FRONT_CAMCORDER_RESOLUTION_2560X1440 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_2560X1440", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_2224X1080 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_2224X1080", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_1920X1080 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_1920X1080", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_1440X1440 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_1440X1440", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_1440X1080 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_1440X1080", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_1072X1072 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_1072X1072", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_1280X720 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_1280X720", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_720X480 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_720X480", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_640X480 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_640X480", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_320X240 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_320X240", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_CAMCORDER_RESOLUTION_176X144 =
        FeatureLoader.getCameraFeature("FRONT_CAMCORDER_RESOLUTION_176X144", FeatureLoader.getDefaultCamcorderFeature());

    /**
     * Sticker recording sizes are plain WIDTHxHEIGHT strings rather than camcorder maps.
     */
    static final String STICKER_CAMCORDER_RESOLUTION_NORMAL =
        FeatureLoader.getCameraFeature("STICKER_CAMCORDER_RESOLUTION_NORMAL", "1440x1080");
    static final String STICKER_CAMCORDER_RESOLUTION_SQUARE =
        FeatureLoader.getCameraFeature("STICKER_CAMCORDER_RESOLUTION_SQUARE", "1440x1440");
    static final String STICKER_CAMCORDER_RESOLUTION_WIDE =
        FeatureLoader.getCameraFeature("STICKER_CAMCORDER_RESOLUTION_WIDE", "1920x1080");
    static final String STICKER_CAMCORDER_RESOLUTION_SUPER_WIDE =
        FeatureLoader.getCameraFeature("STICKER_CAMCORDER_RESOLUTION_SUPER_WIDE", "2224x1080");

    /**
     * The preview sizes per aspect ratio. Here the 1:1 literal, "1088x1088", is the same size as
     * the rear square preview int below.
     */
    static final String REAL_PREVIEW_SIZE_18DOT5_9 = FeatureLoader.getCameraFeature("REAL_PREVIEW_SIZE_18DOT5_9", "2224x1080");
    static final String REAL_PREVIEW_SIZE_16_9 = FeatureLoader.getCameraFeature("REAL_PREVIEW_SIZE_16_9", "1920x1080");
    static final String REAL_PREVIEW_SIZE_5_3 = FeatureLoader.getCameraFeature("REAL_PREVIEW_SIZE_5_3", "800x480");
    static final String REAL_PREVIEW_SIZE_4_3 = FeatureLoader.getCameraFeature("REAL_PREVIEW_SIZE_4_3", "1440x1080");
    static final String REAL_PREVIEW_SIZE_1_1 = FeatureLoader.getCameraFeature("REAL_PREVIEW_SIZE_1_1", "1088x1088");

    /**
     * A single int serves as both width and height of the square preview. The rear literal 1088
     * and the front literal 1072 differ.
     */
    static final int BACK_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT
            = FeatureLoader.getCameraFeature("BACK_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT", 1088);
    static final int FRONT_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT
            = FeatureLoader.getCameraFeature("FRONT_CAMERA_SQUARE_PREVIEW_WIDTH_HEIGHT", 1072);

    /**
     * The full-screen preview is given as two separate ints rather than a WIDTHxHEIGHT string.
     */
    static final int CAMERA_FULL_SCREEN_PREVIEW_WIDTH = FeatureLoader.getCameraFeature("CAMERA_FULL_SCREEN_PREVIEW_WIDTH", 2844);
    static final int CAMERA_FULL_SCREEN_PREVIEW_HEIGHT = FeatureLoader.getCameraFeature("CAMERA_FULL_SCREEN_PREVIEW_HEIGHT", 1600);

    /**
     * The super-wide preview literals, 2224 by 1080, match REAL_PREVIEW_SIZE_18DOT5_9.
     */
    static final int BACK_CAMERA_SUPERWIDE_PREVIEW_WIDTH = FeatureLoader.getCameraFeature("BACK_CAMERA_SUPERWIDE_PREVIEW_WIDTH", 2224);
    static final int BACK_CAMERA_SUPERWIDE_PREVIEW_HEIGHT = FeatureLoader.getCameraFeature("BACK_CAMERA_SUPERWIDE_PREVIEW_HEIGHT", 1080);
    static final int FRONT_CAMERA_SUPERWIDE_PREVIEW_WIDTH = FeatureLoader.getCameraFeature("FRONT_CAMERA_SUPERWIDE_PREVIEW_WIDTH", 2224);
    static final int FRONT_CAMERA_SUPERWIDE_PREVIEW_HEIGHT = FeatureLoader.getCameraFeature("FRONT_CAMERA_SUPERWIDE_PREVIEW_HEIGHT", 1080);

    /**
     * The super-wide thumbnail literals, 496 by 240, are smaller than the super-wide preview they
     * go with.
     */
    static final int BACK_CAMERA_SUPERWIDE_THUMBNAIL_WIDTH = FeatureLoader.getCameraFeature("BACK_CAMERA_SUPERWIDE_THUMBNAIL_WIDTH", 496);
    static final int BACK_CAMERA_SUPERWIDE_THUMBNAIL_HEIGHT
            = FeatureLoader.getCameraFeature("BACK_CAMERA_SUPERWIDE_THUMBNAIL_HEIGHT", 240);

    /**
     * The sub-camera entries all pass an empty literal, so without loader values readers receive
     * empty strings.
     */
    static final String FRONT_SUB_CAMERA_DEFAULT_RESOLUTION =
        FeatureLoader.getCameraFeature("FRONT_SUB_CAMERA_DEFAULT_RESOLUTION", "");
    static final String FRONT_SUB_CAMERA_RESOLUTION_4BY3 = FeatureLoader.getCameraFeature("FRONT_SUB_CAMERA_RESOLUTION_4BY3", "");
    static final String FRONT_SUB_CAMERA_RESOLUTION_16BY9 = FeatureLoader.getCameraFeature("FRONT_SUB_CAMERA_RESOLUTION_16BY9", "");
    static final String FRONT_SUB_CAMERA_RESOLUTION_1BY1 = FeatureLoader.getCameraFeature("FRONT_SUB_CAMERA_RESOLUTION_1BY1", "");
    static final String FRONT_SUB_CAMERA_RESOLUTION_18DOT5BY9 =
        FeatureLoader.getCameraFeature("FRONT_SUB_CAMERA_RESOLUTION_18DOT5BY9", "");

    /**
     * The sub-camera camcorder maps follow the same raw-map pattern as the main cameras, with
     * their own keys.
     */
    static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_2224X1080 =
        FeatureLoader.getCameraFeature("FRONT_SUB_CAMCORDER_RESOLUTION_2224X1080", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_1920X1080 =
        FeatureLoader.getCameraFeature("FRONT_SUB_CAMCORDER_RESOLUTION_1920X1080", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_1072X1072 =
        FeatureLoader.getCameraFeature("FRONT_SUB_CAMCORDER_RESOLUTION_1072X1072", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_1280X720 =
        FeatureLoader.getCameraFeature("FRONT_SUB_CAMCORDER_RESOLUTION_1280X720", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_640X480 =
        FeatureLoader.getCameraFeature("FRONT_SUB_CAMCORDER_RESOLUTION_640X480", FeatureLoader.getDefaultCamcorderFeature());
    static final HashMap FRONT_SUB_CAMCORDER_RESOLUTION_176X144 =
        FeatureLoader.getCameraFeature("FRONT_SUB_CAMCORDER_RESOLUTION_176X144", FeatureLoader.getDefaultCamcorderFeature());
    /* RESOLUTION */

    static final boolean SUPPORT_THERMISTOR_TEMPERATURE =
            mCscFeature.getBoolean("CscFeature_Camera_BatteryTemperatureCheck", false);

    /* CSC features */
    static final boolean DISABLE_GOOGLE_SERVICE =
            mCscFeature.getBoolean("CscFeature_Common_DisableGoogle", false);
    /**
     * True only when the CSC string is exactly "wlan". The literal-first equals returns false for
     * a null value, and it is case-sensitive, so "WLAN" also gives false.
     */
    static final boolean REPLACE_WIFI_STRING =
            "wlan".equals(mCscFeature.getString("CscFeature_Common_ReplaceStringWifi"));

    /**
     * Unlike most CSC reads in this class, this uses the one-argument getBoolean, without an
     * explicit default.
     */
    static final boolean ENABLE_SHUTTER_SOUND_MENU =
            mCscFeature.getBoolean("CscFeature_Camera_ShutterSoundMenu");

    static final boolean SUPPORT_DOWNLOAD_EFFECT = mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_DOWNLOAD_EFFECT");

    /**
     * Read with an explicit false, like the other two-argument CSC flags.
     */
    static final boolean SUPPORT_HIDE_ALBUM = mCscFeature.getBoolean("CscFeature_Gallery_SupportHideAlbum", false);
    /* Device features */
    static final boolean DUAL_LCD = mPkgManager.hasSystemFeature("com.sec.feature.dual_lcd");
    /**
     * hasSystemFeature reports features the device declares to the package manager. The answer is
     * taken once at class initialization.
     */
    static final boolean FOLDER_TYPE = mPkgManager.hasSystemFeature("com.sec.feature.folder_type");
    static final boolean HEART_RATE_SENSOR = mPkgManager.hasSystemFeature("android.hardware.sensor.heartrate");
    static final boolean SVIEW_COVER = mPkgManager.hasSystemFeature("com.sec.feature.cover.sview");

    static final boolean SUPPORT_BURSTSHOT_SITUATION_VOLUME =
            mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_AUDIO_SUPPORT_BURSTSHOT_SITUATION_VOLUME");
    /* Device features */

    /* Camera features */
    static final boolean CAMERA_FLASH = mPkgManager.hasSystemFeature("android.hardware.camera.flash");
    /**
     * Both camera checks come from declared system features, not from the camera loader.
     */
    static final boolean SUPPORT_AUTO_FOCUS = mPkgManager.hasSystemFeature("android.hardware.camera.autofocus");
    /**
     * Guide-text flags come from the loader, with false as the literal.
     */
    static final boolean SUPPORT_GUIDE_TEXT_FOR_AUTO_FOCUS =
            FeatureLoader.getCameraFeature("SUPPORT_GUIDE_TEXT_FOR_AUTO_FOCUS", false);
    static final boolean SUPPORT_GUIDE_TEXT_FOR_SWITCH_CAMERA =
            FeatureLoader.getCameraFeature("SUPPORT_GUIDE_TEXT_FOR_SWITCH_CAMERA", false);
    /* Camera features */

    static final int SCREEN_ORIENTATION = 1;
    /**
     * Public, like COVER_CAMCORDER_RESOLUTION.
     */
    public static final boolean SUPPORT_SOCIAL_MODE = FeatureLoader.getCameraFeature("SUPPORT_SOCIAL_MODE", false);

    /**
     * Blocks instantiation; every member is static.
     */
    private RuntimeFeature() {
    }

    /**
     * An exact match against the upper-cased cached code, so a property of "china" also matches.
     */
    static boolean isChina() {
        return "CHINA".equals(getCountryCode());
    }

    /**
     * Accepts both the full name and the two-letter form, so "JP" and "JAPAN" both count.
     */
    static boolean isJapan() {
        return "JAPAN".equals(getCountryCode())
                || "JP".equals(getCountryCode());
    }

    /**
     * Exact match on the upper-cased country code.
     */
    static boolean isKorea() {
    	return "KOREA".equals(getCountryCode());
    }

    /**
     * Matches four exact names. "SRI LANKA" must contain a single space to match; any other
     * spelling fails.
     */
    static boolean isSouthWesternAsia() {
        return "INDIA".equals(getCountryCode())
                || "NEPAL".equals(getCountryCode())
                || "BANGLADESH".equals(getCountryCode())
                || "SRI LANKA".equals(getCountryCode());
    }

    /**
     * Reads the CSC value on every call instead of caching it. equalsIgnoreCase matches
     * "panicmode" as well, and a null value returns false. In this class its only caller is the
     * initializer of CAMERA_QUICK_LAUNCH_USING_POWER_KEY.
     */
    static boolean isPanicModeSupported() {
        return "PanicMode".equalsIgnoreCase(SemCscFeature.getInstance().getString(
                "CscFeature_Framework_ConfigActionForMultiPowerPress"));
    }
    /**
     * Compares the upper-cased sales code against three codes, so the lower-case form "luc" also
     * matches.
     */
    static boolean isLGT() {
        return "LGT".equals(getSalesCode())
                || "LUC".equals(getSalesCode())
                || "LUO".equals(getSalesCode());
    }

    /**
     * The country list behind the stronger default beauty level: CHINA, HONG KONG, KOREA, JAPAN or
     * JP.
     */
    static boolean isStrongBeautySupportedCountry() {
        return "CHINA".equals(getCountryCode())
                || "HONG KONG".equals(getCountryCode())
                || "KOREA".equals(getCountryCode())
                || "JAPAN".equals(getCountryCode())
                || "JP".equals(getCountryCode());
    }

    /**
     * True only for the single sales code "VZW".
     */
    static boolean isVZW() {
        return "VZW".equals(getSalesCode());
    }

    /**
     * Queried once and then cached, so later changes to the country property are not seen in this
     * process. The value is upper-cased with Locale.ROOT, so the default locale does not affect it.
     */
    private static String getCountryCode() {
        // The null check makes the property read happen once; every later call returns the cached
        // string.
        if (mCountryCode == null) {
            mCountryCode = SemSystemProperties.getCountryCode().toUpperCase(Locale.ROOT);
        }
        return mCountryCode;
    }

    /**
     * The lazy cache for the sales code, filled on the first isLGT or isVZW call.
     */
    private static String getSalesCode() {
        if (mSalesCode == null) {
            // Unlike getCountryCode, this upper-cases with the default locale at the time of the
            // first call, so the cached form depends on that locale.
            mSalesCode = SemSystemProperties.getSalesCode().toUpperCase(Locale.getDefault());
        }
        return mSalesCode;
    }

    /**
     * Returns true only when the package lookup returns without throwing. The result is computed
     * once, for SUPPORT_BOKEH_BACKGROUND_SERVICE.
     */
    private static boolean isBokehServiceSupported() {
        boolean isInstalled = false;
        try {
            // A flags value of 0 asks for no extra details. The returned PackageInfo is discarded;
            // only whether the call throws matters.
            mPkgManager.getPackageInfo("com.sec.android.app.camerabokehservice", 0);
            isInstalled = true;
        } catch (Exception exception) {
            isInstalled = false;
        }

        return isInstalled;
    }
}
