package com.sec.android.app.camera.interfaces;

import java.util.Locale;

/**
 * Shared constants and setting keys for the camera. Interface fields are implicitly public, static
 * and final, so every implementing class sees them unqualified. The numbers are stored and
 * compared as plain ints, so a value only means something next to the key it belongs to.
 */
public interface CameraSettingsBase {
    /****************************************** Constants ***********************************************/
    // Generic values
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
    /**
     * Marks a setting that has no value yet. Several families below also use -1, such as
     * FOCUS_MODE_UNSET and DETECTED_SCENE_EVENT_IDLE, but AUDIO_INPUT_LEVEL_MINUS_1 is a real
     * level, so -1 cannot be read as "unset" without knowing the key.
     */
    public static final int UNSET_VALUE = -1;

    // CAMERA LENS TYPE
    public static final int CAMERA_LENS_TYPE_NORMAL = 0;
    /**
     * Here NORMAL is 0 and WIDE is 1, while the MULTI_RECORDING lens values put WIDE at 0 and
     * NORMAL at 1. Values from the two families must be converted, not passed across directly.
     */
    public static final int CAMERA_LENS_TYPE_WIDE = 1;
    public static final int CAMERA_LENS_TYPE_TELE = 2;

    // CAMCORDER_RATIO TYPE
    public static final int CAMCORDER_RATIO_WIDE = 0;
    /**
     * Camcorder ratios number WIDE as 0, but picture ratios number WIDE as 1, and FULL is 2 here
     * but 3 there. A ratio value only makes sense together with the key it was stored under.
     */
    public static final int CAMCORDER_RATIO_SQUARE = 1;
    public static final int CAMCORDER_RATIO_FULL = 2;
    public static final int CAMCORDER_RATIO_WIDE_SUPER = 3;
    public static final int CAMCORDER_RATIO_CINEMA = 4;
    public static final int CAMCORDER_RATIO_CINEMA_SUPER = 5;

    // PICTURE RATIO TYPE
    public static final int PICTURE_RATIO_NORMAL = 0;
    /**
     * Picture ratios start with NORMAL at 0, which has no camcorder counterpart. Because of that,
     * the same ratio has a different number in each family.
     */
    public static final int PICTURE_RATIO_WIDE = 1;
    public static final int PICTURE_RATIO_SQUARE = 2;
    public static final int PICTURE_RATIO_FULL = 3;
    public static final int PICTURE_RATIO_SUPER_RESOLUTION = 4;

    // ATTACH MODE
    public static final int ATTACH_MODE_UNSET = 0;
    public static final int ATTACH_MODE_IMAGE = 1;
    public static final int ATTACH_MODE_VIDEO = 2;

    // SENSOR FLIP MODE
    public static final int SENSOR_FLIP_MODE_NONE = 0;
    public static final int SENSOR_FLIP_MODE_HORIZONTAL = 1;
    public static final int SENSOR_FLIP_MODE_VERTICAL = 2;
    /**
     * 3 equals HORIZONTAL (1) | VERTICAL (2). Whether the value is compared whole or tested bit by
     * bit, it reads as both flips at once, so the four values must stay at 0..3 for that to hold.
     */
    public static final int SENSOR_FLIP_MODE_HORIZONTAL_VERTICAL = 3;

    // ADDITIONAL SCENE TYPE
    public static final int ADDITIONAL_SCENE_BRIGHT_NIGHT_OFF = 0;
    /**
     * The bright night, document scan and star burst settings all reuse 0 for off and 1 for on.
     * Each pair belongs to its own ADDITIONAL_SCENE_* key, and the values say nothing about which
     * scene they came from.
     */
    public static final int ADDITIONAL_SCENE_BRIGHT_NIGHT_ON = 1;
    public static final int ADDITIONAL_SCENE_DOCUMENT_SCAN_OFF = 0;
    public static final int ADDITIONAL_SCENE_DOCUMENT_SCAN_ON = 1;
    public static final int ADDITIONAL_SCENE_STAR_BURST_OFF = 0;
    public static final int ADDITIONAL_SCENE_STAR_BURST_ON = 1;

    // QR SCANNER MODE
    public static final int QR_SCANNER_MODE_OFF = 0;
    public static final int QR_SCANNER_MODE_ON = 1;

    // DETECTED SCENE EVENT
    public static final int DETECTED_SCENE_EVENT_IDLE = -1;
    /**
     * INVALID (0) is a real result meaning no usable scene, while IDLE (-1) sits outside the event
     * range. Code that iterates events from 0 to DETECTED_SCENE_EVENT_MAX skips IDLE.
     */
    public static final int DETECTED_SCENE_EVENT_INVALID = 0;
    public static final int DETECTED_SCENE_EVENT_FOOD = 1;
    public static final int DETECTED_SCENE_EVENT_TEXT = 2;
    public static final int DETECTED_SCENE_EVENT_PERSON = 3;
    public static final int DETECTED_SCENE_EVENT_FLOWER = 4;
    public static final int DETECTED_SCENE_EVENT_TREE = 5;
    public static final int DETECTED_SCENE_EVENT_MOUNTAIN = 6;
    public static final int DETECTED_SCENE_EVENT_MOUNTAIN_GREEN = 7;
    public static final int DETECTED_SCENE_EVENT_MOUNTAIN_FALL = 8;
    public static final int DETECTED_SCENE_EVENT_ANIMAL = 9;
    public static final int DETECTED_SCENE_EVENT_SUNSET_SUNRISE = 10;
    public static final int DETECTED_SCENE_EVENT_BEACH = 11;
    public static final int DETECTED_SCENE_EVENT_SKY = 12;
    public static final int DETECTED_SCENE_EVENT_SNOW = 13;
    public static final int DETECTED_SCENE_EVENT_NIGHTVIEW = 14;
    public static final int DETECTED_SCENE_EVENT_WATERFALL = 15;
    public static final int DETECTED_SCENE_EVENT_BIRD = 16;
    public static final int DETECTED_SCENE_EVENT_CITYSTREET = 17;
    public static final int DETECTED_SCENE_EVENT_HOMEINDOOR = 18;
    public static final int DETECTED_SCENE_EVENT_WATERSIDE = 19;
    public static final int DETECTED_SCENE_EVENT_SCENERY = 20;
    public static final int DETECTED_SCENE_EVENT_GREENERY = 21;
    public static final int DETECTED_SCENE_EVENT_BABY = 22;
    public static final int DETECTED_SCENE_EVENT_CAT = 23;
    public static final int DETECTED_SCENE_EVENT_DOG = 24;
    public static final int DETECTED_SCENE_EVENT_CLOTHING = 25;
    public static final int DETECTED_SCENE_EVENT_DRINK = 26;
    public static final int DETECTED_SCENE_EVENT_PEOPLE = 27;
    public static final int DETECTED_SCENE_EVENT_RESTAURANT_INDOOR = 28;
    public static final int DETECTED_SCENE_EVENT_STAGE = 29;
    public static final int DETECTED_SCENE_EVENT_VEHICLE = 30;
    public static final int DETECTED_SCENE_EVENT_TREE_GREEN = 31;
    public static final int DETECTED_SCENE_EVENT_SKY_BLUE = 32;
    public static final int DETECTED_SCENE_EVENT_SKY_GREY = 33;
    public static final int DETECTED_SCENE_EVENT_SKYSCRAPER = 34;
    public static final int DETECTED_SCENE_EVENT_CITY = 35;
    public static final int DETECTED_SCENE_EVENT_SHOE_DISP = 36;
    public static final int DETECTED_SCENE_EVENT_SHOE_ON = 37;
    public static final int DETECTED_SCENE_EVENT_FACE = 38;
    public static final int DETECTED_SCENE_EVENT_FACE_WITH_TEXT = 39;
    public static final int DETECTED_SCENE_EVENT_DAY_HDR = 40;
    public static final int DETECTED_SCENE_EVENT_NIGHT_HDR = 41;
    public static final int DETECTED_SCENE_EVENT_NIGHT_SCENE_STAR_BURST = 42;
    public static final int DETECTED_SCENE_EVENT_SUPER_NIGHT = 43;
    public static final int DETECTED_SCENE_EVENT_PHOTO_NIGHT = 44;
    public static final int DETECTED_SCENE_EVENT_PHOTO_SUPER_NIGHT = 45;
    /**
     * MOON is currently the highest event and equals DETECTED_SCENE_EVENT_MAX.
     */
    public static final int DETECTED_SCENE_EVENT_MOON = 46;

    /**
     * Inclusive upper bound equal to the last event, MOON (46). Adding an event above 46 without
     * raising this value leaves the new event outside any 0..MAX range check or loop.
     */
    public static final int DETECTED_SCENE_EVENT_MAX = 46;

    // BACK CAMERA ZOOM SHORTCUT (zoom ratio x 1000)
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X0_5 = 500;
    /**
     * Zoom ratios are stored multiplied by 1000 so they fit in an int. For example, 600 is 0.6x,
     * 2000 is 2x and 100000 is 100x.
     */
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X0_6 = 600;
    /**
     * 1000 is 1.0x, the same value as DEFAULT_ZOOM_VALUE. That makes a shortcut value and a stored
     * zoom value directly comparable.
     */
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_NORMAL = 1000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X2 = 2000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X4 = 4000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X6 = 6000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X8 = 8000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X10 = 10000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X12 = 12000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X20 = 20000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X30 = 30000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X50 = 50000;
    public static final int BACK_CAMERA_ZOOM_SHORTCUT_X100 = 100000;

    // ZOOM VALUE (zoom ratio x 1000)
    public static final int DEFAULT_ZOOM_VALUE = 1000;
    public static final int ZOOM_VALUE_X2 = 2000;

    // MULTI RECORDING LENS TYPE
    public static final int MULTI_RECORDING_WIDE = 0;
    /**
     * NORMAL is 1 here but 0 in CAMERA_LENS_TYPE. A lens type from one family must not be stored
     * under the other family's key.
     */
    public static final int MULTI_RECORDING_NORMAL = 1;
    public static final int MULTI_RECORDING_TELE = 2;
    /**
     * The three auto tracking entries follow the fixed lenses as 3..5 in the same int space. A
     * MULTI_RECORDING_LENS_TYPE value can therefore be either a lens or a tracking slot.
     */
    public static final int MULTI_RECORDING_AUTO_TRACKING_1 = 3;
    public static final int MULTI_RECORDING_AUTO_TRACKING_2 = 4;
    public static final int MULTI_RECORDING_AUTO_TRACKING_3 = 5;

    // MULTI RECORDING TYPE
    public static final int MULTI_RECORDING_TYPE_SINGLE = 0;
    /**
     * Recording layouts go from 0 for a single view to 2 for split. They are stored under
     * MULTI_RECORDING_TYPE, separately from the lens type.
     */
    public static final int MULTI_RECORDING_TYPE_PIP = 1;
    public static final int MULTI_RECORDING_TYPE_SPLIT = 2;

    // FOOD BLUR EFFECT
    public static final int FOOD_BLUR_EFFECT_OFF = 0;
    public static final int FOOD_BLUR_EFFECT_ON = 1;

    // VIDEO BOKEH EFFECT TYPE
    public static final int VIDEO_BOKEH_LENS_EFFECT = 0;
    /**
     * Video bokeh types are numbered 0..4 with no gaps and differ from the photo BOKEH_* values;
     * for example, color pop is 1 here and 6 there. The two families cannot share a lookup.
     */
    public static final int VIDEO_BOKEH_COLOR_POP_EFFECT = 1;
    public static final int VIDEO_BOKEH_BIG_BOKEH_EFFECT = 2;
    public static final int VIDEO_BOKEH_GLITCH_EFFECT = 3;
    public static final int VIDEO_BOKEH_ARTIFY_EFFECT = 4;

    // VIDEO BOKEH EFFECT LEVEL
    public static final int DEFAULT_VIDEO_BOKEH_EFFECT_LEVEL = 5;

    // BOKEH EFFECT TYPE
    public static final int BOKEH_LENS_EFFECT = 0;
    public static final int BOKEH_SPIN_EFFECT = 1;
    public static final int BOKEH_ZOOM_EFFECT = 2;
    /**
     * Photo bokeh types skip 3..5, so the values are not contiguous. They cannot serve as array
     * indices or as a count of effects.
     */
    public static final int BOKEH_COLOR_POP_EFFECT = 6;
    public static final int BOKEH_BIG_BOKEH_EFFECT = 7;
    public static final int BOKEH_HIGHLOW_KEY_EFFECT = 8;
    public static final int BOKEH_COLOR_PICK_EFFECT = 9;
    public static final int BOKEH_NATURAL_EFFECT = 10;

    // BOKEH EFFECT LEVEL
    public static final int DEFAULT_BOKEH_EFFECT_LEVEL = 5;
    /**
     * Photo bokeh effect levels default to 5 and top out at 7. A level read from storage above 7
     * is outside this range.
     */
    public static final int DEFAULT_BOKEH_EFFECT_MAX_LEVEL = 7;

    // FLASH RESTRICTION MODE
    public static final int FLASH_RESTRICTION_MODE_OFF = 0;
    public static final int FLASH_RESTRICTION_MODE_ON = 1;

    // ADAPTIVE LENS STATE
    public static final int ADAPTIVE_LENS_STATE_NONE = 0;
    public static final int ADAPTIVE_LENS_STATE_SWITCH_COMPLETED_WIDE_AUTO = 1;

    // Adaptive lens mode
    public static final int ADAPTIVE_LENS_MODE_OFF = 0;
    public static final int ADAPTIVE_LENS_MODE_ON_WIDE_AUTO = 1;

    // FOCUS MODE
    public static final int FOCUS_MODE_UNSET = -1;
    /**
     * OFF is a real mode (0) and differs from FOCUS_MODE_UNSET (-1) above. A stored 0 means focus
     * is deliberately off, not that nothing was set.
     */
    public static final int FOCUS_MODE_OFF = 0;
    public static final int FOCUS_MODE_AUTO = 1;
    public static final int FOCUS_MODE_MACRO = 2;
    public static final int FOCUS_MODE_CONTINUOUS_VIDEO = 3;
    public static final int FOCUS_MODE_CONTINUOUS_PICTURE = 4;
    public static final int FOCUS_MODE_EDOF = 5;
    public static final int FOCUS_MODE_OBJECT_TRACKING_PICTURE = 6;
    public static final int FOCUS_MODE_OBJECT_TRACKING_VIDEO = 7;

    // My filter creation
    public static final int CREATE_MY_FILTER = 10001;

    // Selfie tone
    public static final int SELFIE_TONE_COOL = 1;
    /**
     * Selfie tone values start at 1, and ORIGINAL (2) sits between COOL and WARM. A 0 read from
     * storage matches no tone.
     */
    public static final int SELFIE_TONE_ORIGINAL = 2;
    public static final int SELFIE_TONE_WARM = 3;

    // SINGLE TAKE CAPTURE TIME
    public static final int SINGLE_TAKE_CAPTURE_TIME_5SEC = 5;
    /**
     * Capture times are the number of seconds itself, from 5 to 15. They can be used directly as a
     * duration, unlike the TIMER_* values, which are indices.
     */
    public static final int SINGLE_TAKE_CAPTURE_TIME_6SEC = 6;
    public static final int SINGLE_TAKE_CAPTURE_TIME_7SEC = 7;
    public static final int SINGLE_TAKE_CAPTURE_TIME_8SEC = 8;
    public static final int SINGLE_TAKE_CAPTURE_TIME_9SEC = 9;
    public static final int SINGLE_TAKE_CAPTURE_TIME_10SEC = 10;
    public static final int SINGLE_TAKE_CAPTURE_TIME_11SEC = 11;
    public static final int SINGLE_TAKE_CAPTURE_TIME_12SEC = 12;
    public static final int SINGLE_TAKE_CAPTURE_TIME_13SEC = 13;
    public static final int SINGLE_TAKE_CAPTURE_TIME_14SEC = 14;
    public static final int SINGLE_TAKE_CAPTURE_TIME_15SEC = 15;

    // OVERRIDDEN VIDEO SETTING TYPE
    public static final int OVERRIDDEN_VIDEO_SETTING_TYPE_NONE = 0;
    /**
     * NONE (0) means the normal video shooting mode uses its own settings. Non-zero values name
     * which overriding setup applies.
     */
    public static final int OVERRIDDEN_VIDEO_SETTING_TYPE_NORMAL = 1;
    public static final int OVERRIDDEN_VIDEO_SETTING_TYPE_QUICK_TAKE = 2;

    // HDR10 Recording
    public static final int HDR10_RECORDING_OFF = 0;
    public static final int HDR10_RECORDING_ON = 1;

    // Dual capture in live focus
    public static final int DUAL_CAPTURE_IN_LIVE_FOCUS_OFF = 0;
    public static final int DUAL_CAPTURE_IN_LIVE_FOCUS_ON = 1;

    // Intelligent Guide
    public static final int WATCH_MODE_OFF = 0;
    public static final int WATCH_MODE_ON = 1;

    // Scene Optimizer
    public static final int SCENE_OPTIMIZER_OFF = 0;
    public static final int SCENE_OPTIMIZER_ON = 1;

    // Composition Guide
    public static final int COMPOSITION_GUIDE_OFF = 0;
    public static final int COMPOSITION_GUIDE_ON = 1;

    // Audio Input Types
    public static final int AUDIO_INPUT_TYPE_DEFAULT = 0;
    /**
     * DEFAULT is 0, and each further entry selects a specific microphone source. The level for
     * each source is kept under its own AUDIO_*_INPUT_LEVEL key.
     */
    public static final int AUDIO_INPUT_TYPE_FRONT = 1;
    public static final int AUDIO_INPUT_TYPE_REAR = 2;
    public static final int AUDIO_INPUT_TYPE_WIRED = 3;
    public static final int AUDIO_INPUT_TYPE_BLUETOOTH = 4;
    public static final int AUDIO_INPUT_TYPE_BLUETOOTH_MIX = 5;

    // Audio Input Levels
    public static final int AUDIO_INPUT_LEVEL_MINUS_12 = -12;
    /**
     * Input levels are the signed step itself, from -12 to +12 with 0 in the middle. The constant
     * name and its value always agree, so no lookup table is needed.
     */
    public static final int AUDIO_INPUT_LEVEL_MINUS_11 = -11;
    public static final int AUDIO_INPUT_LEVEL_MINUS_10 = -10;
    public static final int AUDIO_INPUT_LEVEL_MINUS_9 = -9;
    public static final int AUDIO_INPUT_LEVEL_MINUS_8 = -8;
    public static final int AUDIO_INPUT_LEVEL_MINUS_7 = -7;
    public static final int AUDIO_INPUT_LEVEL_MINUS_6 = -6;
    public static final int AUDIO_INPUT_LEVEL_MINUS_5 = -5;
    public static final int AUDIO_INPUT_LEVEL_MINUS_4 = -4;
    public static final int AUDIO_INPUT_LEVEL_MINUS_3 = -3;
    public static final int AUDIO_INPUT_LEVEL_MINUS_2 = -2;
    /**
     * This level is -1, the same value as UNSET_VALUE. Code that treats -1 as "unset" would
     * misread a real input level of minus one.
     */
    public static final int AUDIO_INPUT_LEVEL_MINUS_1 = -1;
    public static final int AUDIO_INPUT_LEVEL_0 = 0;
    public static final int AUDIO_INPUT_LEVEL_PLUS_1 = 1;
    public static final int AUDIO_INPUT_LEVEL_PLUS_2 = 2;
    public static final int AUDIO_INPUT_LEVEL_PLUS_3 = 3;
    public static final int AUDIO_INPUT_LEVEL_PLUS_4 = 4;
    public static final int AUDIO_INPUT_LEVEL_PLUS_5 = 5;
    public static final int AUDIO_INPUT_LEVEL_PLUS_6 = 6;
    public static final int AUDIO_INPUT_LEVEL_PLUS_7 = 7;
    public static final int AUDIO_INPUT_LEVEL_PLUS_8 = 8;
    public static final int AUDIO_INPUT_LEVEL_PLUS_9 = 9;
    public static final int AUDIO_INPUT_LEVEL_PLUS_10 = 10;
    public static final int AUDIO_INPUT_LEVEL_PLUS_11 = 11;
    public static final int AUDIO_INPUT_LEVEL_PLUS_12 = 12;

    // Super slow motion detection
    public static final int SUPER_SLOW_MOTION_DETECTION_TYPE_OFF = 0;
    /**
     * Super slow motion detection off is 0 and on is 1.
     */
    public static final int SUPER_SLOW_MOTION_DETECTION_TYPE_ON = 1;

    // Super slow motion frame rate control
    public static final int SUPER_SLOW_MOTION_FRC_MODE_OFF = 0;
    public static final int SUPER_SLOW_MOTION_FRC_MODE_ON = 1;

    // Super slow motion recording mode
    public static final int SUPER_SLOW_MOTION_RECORDING_MODE_SINGLE = 1;
    /**
     * Recording modes start at 1, and 0 matches neither of them. Single is 1 and multi is 2.
     */
    public static final int SUPER_SLOW_MOTION_RECORDING_MODE_MULTI = 2;

    // Super video stabilization
    public static final int SUPER_VIDEO_STABILIZATION_OFF = 0;
    public static final int SUPER_VIDEO_STABILIZATION_ON = 1;

    // Keep Camera Mode
    public static final int KEEP_CAMERA_MODE_OFF = 0;
    public static final int KEEP_CAMERA_MODE_ON = 1;

    // Keep Selfie Angle
    public static final int KEEP_SELFIE_ANGLE_OFF = 0;
    public static final int KEEP_SELFIE_ANGLE_ON = 1;

    // Keep Filters
    public static final int KEEP_FILTERS_OFF = 0;
    public static final int KEEP_FILTERS_ON = 1;

    // Tracking AF
    public static final int TRACKING_AF_OFF = 0;
    public static final int TRACKING_AF_ON = 1;

    // Palm Detection
    public static final int PALM_DETECTION_OFF = 0;
    public static final int PALM_DETECTION_ON = 1;

    // HRM Shutter
    public static final int HRM_SHUTTER_OFF = 0;
    public static final int HRM_SHUTTER_ON = 1;

    // Video Stabilisation
    public static final int VIDEO_STABILISATION_OFF = 0;
    public static final int VIDEO_STABILISATION_ON = 1;

    // View Mode
    public static final int VIEW_MODE_NORMAL = 0;
    public static final int VIEW_MODE_FULL = 1;

    // HDR
    public static final int HDR_OFF = 0;
    /**
     * Auto (1) lies between off (0) and on (2). FLASH_* and TORCH_* use the same 0/1/2 layout.
     */
    public static final int HDR_AUTO = 1;
    public static final int HDR_ON = 2;

    // HDR OPTION
    public static final int HDR_OPTION_ADAPTIVE_APPLY = 0;
    /**
     * The HDR option is stored separately from HDR on/off. Adaptive apply is 0 and always apply is
     * 1.
     */
    public static final int HDR_OPTION_ALWAYS_APPLY = 1;

    // HEIF
    public static final int HEIF_OFF = 0;
    public static final int HEIF_ON = 1;

    // HEVC
    public static final int HEVC_OFF = 0;
    public static final int HEVC_ON = 1;

    // ZOOM_IN_MIC
    public static final int ZOOM_IN_MIC_OFF = 0;
    public static final int ZOOM_IN_MIC_ON = 1;

    // Shutter Sound
    public static final int SHUTTER_SOUND_OFF = 0;
    public static final int SHUTTER_SOUND_ON = 1;

    // Location Tag
    public static final int LOCATION_TAG_OFF = 0;
    public static final int LOCATION_TAG_ON = 1;

    // Guide Line
    public static final int GUIDE_LINE_OFF = 0;
    /**
     * Guide line off is 0. The two grid shapes follow as 1 and 2.
     */
    public static final int GUIDE_LINE_3BY3 = 1;
    public static final int GUIDE_LINE_SQUARE = 2;

    // Picture Format
    public static final int PICTURE_FORMAT_JPEG = 0;
    public static final int PICTURE_FORMAT_RAW = 1;

    // Motion Photo
    public static final int MOTION_PHOTO_OFF = 0;
    public static final int MOTION_PHOTO_ON = 1;

    // QR Code Detection
    public static final int QR_CODE_DETECTION_OFF = 0;
    public static final int QR_CODE_DETECTION_ON = 1;

    // Volume Key
    public static final int VOLUME_KEY_TO_CAPTURE_OR_RECORD = 0;
    /**
     * Volume key capture/record is 0, zoom is 1 and volume is 2. A newly stored setting with no
     * other value therefore means capture/record.
     */
    public static final int VOLUME_KEY_TO_ZOOM = 1;
    public static final int VOLUME_KEY_TO_VOLUME = 2;

    // Floating Camera Button
    public static final int FLOATING_CAMERA_BUTTON_OFF = 0;
    public static final int FLOATING_CAMERA_BUTTON_ON = 1;

    // Hold Camera Button To
    public static final int HOLD_CAMERA_BUTTON_TO_TAKE_PICTURE = 0;
    /**
     * Holding the camera button defaults to take picture (0). Burst shots and create GIF follow as
     * 1 and 2.
     */
    public static final int HOLD_CAMERA_BUTTON_TO_BURST_SHOTS = 1;
    public static final int HOLD_CAMERA_BUTTON_TO_CREATE_GIF = 2;

    // Hyper Lapse Night
    public static final int HYPER_LAPSE_NIGHT_OFF = 0;
    public static final int HYPER_LAPSE_NIGHT_ON = 1;

    // Flaw Detection
    public static final int FLAW_DETECTION_OFF = 0;
    public static final int FLAW_DETECTION_ON = 1;

    // WIDE LENS CORRECTION
    public static final int WIDE_LENS_CORRECTION_OFF = 0;
    public static final int WIDE_LENS_CORRECTION_ON = 1;

    // Voice Control
    public static final int VOICE_CONTROL_OFF = 0;
    public static final int VOICE_CONTROL_ON = 1;

    // Review
    public static final int REVIEW_OFF = 0;
    public static final int REVIEW_ON = 1;

    // Save As Flipped
    public static final int SAVE_AS_FLIPPED_OFF = 0;
    public static final int SAVE_AS_FLIPPED_ON = 1;

    // Storage
    public static final int STORAGE_PHONE = 0;
    /**
     * Storage phone is 0 and memory card is 1.
     */
    public static final int STORAGE_MMC = 1;

    // Smart Selfie Angle
    public static final int SMART_SELFIE_ANGLE_OFF = 0;
    public static final int SMART_SELFIE_ANGLE_ON = 1;

    // Touch Vibrations
    public static final int TOUCH_VIBRATIONS_OFF = 0;
    public static final int TOUCH_VIBRATIONS_ON = 1;

    // Picture Aspect Ratio Recording
    public static final int PICTURE_ASPECT_RATIO_RECORDING_OFF = 0;
    public static final int PICTURE_ASPECT_RATIO_RECORDING_ON = 1;

    // KNOX MODE
    public static final int KNOX_MODE_OFF = 0;
    public static final int KNOX_MODE_ON = 1;

    // Secure Camera
    public static final int SECURE_CAMERA_OFF = 0;
    public static final int SECURE_CAMERA_ON = 1;

    // Call Status
    public static final int CALL_STATUS_OFF = 0;
    public static final int CALL_STATUS_ON = 1;

    // Multi Window Mode
    public static final int MULTI_WINDOW_MODE_OFF = 0;
    /**
     * Multi window mode is kept as a LOCAL key, so it is never written to preferences. Off is 0,
     * and freeform, split and DEX maximize follow as 1..3.
     */
    public static final int MULTI_WINDOW_MODE_FREEFORM = 1;
    public static final int MULTI_WINDOW_MODE_SPLIT = 2;
    public static final int MULTI_WINDOW_MODE_DEX_MAXIMIZE = 3;

    // Tap To Take Pictures
    public static final int TAP_TO_TAKE_PICTURES_OFF = 0;
    public static final int TAP_TO_TAKE_PICTURES_ON = 1;

    // Flash Mode
    public static final int FLASH_OFF = 0;
    /**
     * Flash modes use the same off (0) / auto (1) / on (2) order as HDR and torch.
     */
    public static final int FLASH_AUTO = 1;
    public static final int FLASH_ON = 2;

    // Torch Mode
    public static final int TORCH_OFF = 0;
    public static final int TORCH_AUTO = 1;
    public static final int TORCH_ON = 2;

    // Sensor Crop
    public static final int SENSOR_CROP_OFF = 0;
    public static final int SENSOR_CROP_ON = 1;

    // Recording Motion Speed
    public static final int RECORDING_MOTION_SPEED_AUTO = 0;
    /**
     * Motion speed values are indices (1..5), not the speed factor itself. For example,
     * RECORDING_MOTION_SPEED_8X is 2, not 8.
     */
    public static final int RECORDING_MOTION_SPEED_4X = 1;
    public static final int RECORDING_MOTION_SPEED_8X = 2;
    public static final int RECORDING_MOTION_SPEED_16X = 3;
    public static final int RECORDING_MOTION_SPEED_32X = 4;
    public static final int RECORDING_MOTION_SPEED_64X = 5;
    /**
     * Night time lapse is set apart at 100, away from the speed indices 0..5. A range check
     * written for 0..5 excludes it.
     */
    public static final int RECORDING_MOTION_SPEED_NIGHT_TIME_LAPSE = 100;

    // Preference Keys
    public static final String PREF_KEY_SHOOTING_METHOD = "shooting_method";
    /**
     * These settings-screen keys are fixed strings and are not derived from Key. Renaming a Key
     * constant does not change them, and changing one of them does not touch any Key.
     */
    public static final String PREF_KEY_ADVANCED_RECORDING_OPTIONS = "advanced_recording_options";
    public static final String PREF_KEY_SETTINGS_TO_KEEP = "settings_to_keep";
    public static final String PREF_KEY_SAVE_OPTIONS = "save_options";
    public static final String PREF_KEY_HOW_TO_USE = "how_to_use";
    public static final String PREF_KEY_CONTACT_US = "contact_us";
    public static final String PREF_KEY_ABOUT_CAMERA = "about_camera";
    public static final String PREF_KEY_RESET_SETTINGS = "reset_settings";

    // LONG KEY PRESSED LAUNCH CAMERA
    public static final int QUICK_LAUNCH_HOME_OFF = 0;
    /**
     * The four values encode both the trigger key and on/off in one int. Home uses 0/1 and power
     * uses 2/3, so both facts can be decoded from a single stored value.
     */
    public static final int QUICK_LAUNCH_HOME_ON = 1;
    public static final int QUICK_LAUNCH_POWER_OFF = 2;
    public static final int QUICK_LAUNCH_POWER_ON = 3;

    // BEAUTY TYPE
    public static final int BEAUTY_TYPE_OFF = 0;
    /**
     * Beauty type off is 0, smart is 1 and custom is 2.
     */
    public static final int BEAUTY_TYPE_SMART = 1;
    public static final int BEAUTY_TYPE_CUSTOM = 2;

    // WHITE BALANCE VALUE
    public static final int WHITE_BALANCE_AUTO = 0;
    /**
     * KELVIN (1) means the actual temperature comes from KELVIN_VALUE or its WIDE_/VIDEO_
     * variants. The other modes do not use those keys.
     */
    public static final int WHITE_BALANCE_KELVIN = 1;
    public static final int WHITE_BALANCE_FLUORESCENT = 2;
    public static final int WHITE_BALANCE_INCANDESCENT = 3;
    public static final int WHITE_BALANCE_CLOUDY = 4;
    public static final int WHITE_BALANCE_DAYLIGHT = 5;

    // TIMER TYPE
    public static final int TIMER_OFF = 0;
    /**
     * Timer values are indices, not seconds. For example, TIMER_2S is 1 and TIMER_10S is 3, so the
     * delay has to be mapped rather than read directly.
     */
    public static final int TIMER_2S = 1;
    public static final int TIMER_5S = 2;
    public static final int TIMER_10S = 3;

    // TABS
    public static final int FILTERS_TAB = 0;
    /**
     * Tabs are numbered 0..3 and are stored per camera and mode under the *_EFFECTS_TAB keys.
     */
    public static final int BEAUTY_TAB = 1;
    public static final int BODY_TAB = 2;
    public static final int MY_FILTERS_TAB = 3;

    // FILTERS
    public static final int FILTER_NONE = 0;
    /**
     * FILTER_DOWNLOAD is an entry value separate from FILTER_NONE (0), so it does not take the
     * slot meaning no filter.
     */
    public static final int FILTER_DOWNLOAD = 10001;
    public static final int MY_FILTER_NONE = 0;
    /**
     * MY_FILTER_PREVIEW is an entry value separate from MY_FILTER_NONE (0).
     */
    public static final int MY_FILTER_PREVIEW = 10002;
    /**
     * Default filter intensity is 10.
     */
    public static final int DEFAULT_FILTER_INTENSITY_LEVEL = 10;

    // MANUAL BEAUTY
    public static final int MANUAL_BEAUTY_CHEEK = 1;
    public static final int MANUAL_BEAUTY_CHIN = 2;
    public static final int MANUAL_BEAUTY_LARGE_EYES = 3;
    public static final int MANUAL_BEAUTY_NOSE = 4;
    public static final int MANUAL_BEAUTY_LIPS = 5;
    /**
     * Manual beauty items skip 6, so the values are not contiguous and cannot index an array sized
     * by count.
     */
    public static final int MANUAL_BEAUTY_SLIM_FACE = 7;
    public static final int MANUAL_BEAUTY_SMOOTHNESS = 8;
    public static final int MANUAL_BEAUTY_BRIGHTEN = 9;

    // MANUAL BODY BEAUTY
    public static final int BODY_BEAUTY_TYPE_OFF = 0;
    public static final int BODY_BEAUTY_TYPE_ON = 1;
    /**
     * Body parts start at 0 for the whole body, the same value as BODY_BEAUTY_TYPE_OFF. Each is
     * read under its own key, so the shared 0 is not ambiguous.
     */
    public static final int MANUAL_BODY_BEAUTY_WHOLE_BODY = 0;
    public static final int MANUAL_BODY_BEAUTY_HEAD = 1;
    public static final int MANUAL_BODY_BEAUTY_SHOULDERS = 2;
    public static final int MANUAL_BODY_BEAUTY_WAIST = 3;
    public static final int MANUAL_BODY_BEAUTY_HIPS = 4;
    public static final int MANUAL_BODY_BEAUTY_LEGS_THICKNESS = 5;
    public static final int MANUAL_BODY_BEAUTY_LEGS_LENGTH = 6;

    // Pro mode: exposure metering
    public static final int EXPOSURE_METERING_CENTER = 0;
    /**
     * Metering center is 0, matrix is 1 and spot is 2.
     */
    public static final int EXPOSURE_METERING_MATRIX = 1;
    public static final int EXPOSURE_METERING_SPOT = 2;

    // Pro mode: multi AF
    public static final int MULTI_AF_MODE_OFF = 0;
    public static final int MULTI_AF_MODE_ON = 1;

    // Pro mode: histogram
    public static final int HISTOGRAM_OFF = 0;
    public static final int HISTOGRAM_ON = 1;

    // Pro mode: aperture
    public static final int APERTURE_VALUE_1_5 = 0;
    /**
     * Aperture values are ordered 1.5, 2.4, 1.8 by index. Sorting by stored value does not sort by
     * f-number.
     */
    public static final int APERTURE_VALUE_2_4 = 1;
    public static final int APERTURE_VALUE_1_8 = 2;

    // Pro mode: color tune
    public static final int COLOR_TUNE_NONE = 0;
    /**
     * Color tune skips 1..5. NONE (0) is followed directly by 6, 7 and 8.
     */
    public static final int COLOR_TUNE_TONE_1 = 6;
    public static final int COLOR_TUNE_TONE_2 = 7;
    public static final int COLOR_TUNE_CUSTOM = 8;

    // Pro mode: ISO
    public static final int ISO_AUTO = 0;
    /**
     * ISO values are indices into the table below, not the ISO number itself. For example, ISO_50
     * is 1 and ISO_3200 is 15.
     */
    public static final int ISO_50 = 1;
    public static final int ISO_64 = 2;
    public static final int ISO_80 = 3;
    public static final int ISO_100 = 4;
    public static final int ISO_125 = 5;
    public static final int ISO_160 = 6;
    public static final int ISO_200 = 7;
    public static final int ISO_250 = 8;
    public static final int ISO_320 = 9;
    public static final int ISO_400 = 10;
    public static final int ISO_500 = 11;
    public static final int ISO_640 = 12;
    public static final int ISO_800 = 13;
    public static final int ISO_1600 = 14;
    public static final int ISO_3200 = 15;
    /**
     * The index range starts at 1 and so excludes ISO_AUTO (0). Auto is handled apart from the
     * manual range.
     */
    public static final int ISO_MIN = 1;
    /**
     * Equal to the last entry, ISO_3200. A new ISO step above it needs this bound raised.
     */
    public static final int ISO_MAX = 15;

    // Pro mode: shutter speed index
    public static final int SHUTTER_SPEED_AUTO = 0;
    /**
     * Shutter speed values are positions in this list, not durations. AUTO (0) stands apart from
     * the manual indices 1..36.
     */
    public static final int SHUTTER_SPEED_42 = 1;
    public static final int SHUTTER_SPEED_63 = 2;
    public static final int SHUTTER_SPEED_83 = 3;
    public static final int SHUTTER_SPEED_125 = 4;
    public static final int SHUTTER_SPEED_167 = 5;
    public static final int SHUTTER_SPEED_250 = 6;
    public static final int SHUTTER_SPEED_333 = 7;
    public static final int SHUTTER_SPEED_500 = 8;
    public static final int SHUTTER_SPEED_667 = 9;
    public static final int SHUTTER_SPEED_1000 = 10;
    public static final int SHUTTER_SPEED_1333 = 11;
    public static final int SHUTTER_SPEED_2000 = 12;
    public static final int SHUTTER_SPEED_2857 = 13;
    public static final int SHUTTER_SPEED_4000 = 14;
    public static final int SHUTTER_SPEED_5556 = 15;
    public static final int SHUTTER_SPEED_8000 = 16;
    public static final int SHUTTER_SPEED_11111 = 17;
    public static final int SHUTTER_SPEED_16667 = 18;
    public static final int SHUTTER_SPEED_20000 = 19;
    public static final int SHUTTER_SPEED_22222 = 20;
    public static final int SHUTTER_SPEED_33333 = 21;
    public static final int SHUTTER_SPEED_50000 = 22;
    public static final int SHUTTER_SPEED_66667 = 23;
    public static final int SHUTTER_SPEED_100000 = 24;
    public static final int SHUTTER_SPEED_125000 = 25;
    public static final int SHUTTER_SPEED_166667 = 26;
    public static final int SHUTTER_SPEED_250000 = 27;
    public static final int SHUTTER_SPEED_300000 = 28;
    public static final int SHUTTER_SPEED_500000 = 29;
    public static final int SHUTTER_SPEED_1000000 = 30;
    public static final int SHUTTER_SPEED_2000000 = 31;
    public static final int SHUTTER_SPEED_4000000 = 32;
    public static final int SHUTTER_SPEED_8000000 = 33;
    public static final int SHUTTER_SPEED_10000000 = 34;
    public static final int SHUTTER_SPEED_15000000 = 35;
    public static final int SHUTTER_SPEED_30000000 = 36;
    /**
     * Manual shutter indices run from 1 to 36 inclusive, with AUTO (0) outside the range.
     */
    public static final int SHUTTER_SPEED_MIN = 1;
    /**
     * Equal to the last entry, SHUTTER_SPEED_30000000 at index 36.
     */
    public static final int SHUTTER_SPEED_MAX = 36;

    // Pro video mode: shutter speed index range
    public static final int VIDEO_SHUTTER_SPEED_MIN = 1;
    /**
     * Video shutter speed uses the same index list but stops at 21, which is SHUTTER_SPEED_33333.
     * Photo indices 22..36 are out of range for video.
     */
    public static final int VIDEO_SHUTTER_SPEED_MAX = 21;

    // Pro mode: exposure value in 0.1 EV steps
    public static final int EXPOSURE_VALUE_MIN = -20;
    /**
     * Exposure value is stored in tenths of an EV. For example, -20 is -2.0 EV, 5 is +0.5 EV and 0
     * is no compensation.
     */
    public static final int EXPOSURE_VALUE_MAX = 20;
    /**
     * -20 is the lowest stored exposure value, equal to EXPOSURE_VALUE_MIN.
     */
    public static final int EXPOSURE_VALUE_MINUS_2_0 = -20;
    public static final int EXPOSURE_VALUE_MINUS_1_9 = -19;
    public static final int EXPOSURE_VALUE_MINUS_1_8 = -18;
    public static final int EXPOSURE_VALUE_MINUS_1_7 = -17;
    public static final int EXPOSURE_VALUE_MINUS_1_6 = -16;
    public static final int EXPOSURE_VALUE_MINUS_1_5 = -15;
    public static final int EXPOSURE_VALUE_MINUS_1_4 = -14;
    public static final int EXPOSURE_VALUE_MINUS_1_3 = -13;
    public static final int EXPOSURE_VALUE_MINUS_1_2 = -12;
    public static final int EXPOSURE_VALUE_MINUS_1_1 = -11;
    public static final int EXPOSURE_VALUE_MINUS_1_0 = -10;
    public static final int EXPOSURE_VALUE_MINUS_0_9 = -9;
    public static final int EXPOSURE_VALUE_MINUS_0_8 = -8;
    public static final int EXPOSURE_VALUE_MINUS_0_7 = -7;
    public static final int EXPOSURE_VALUE_MINUS_0_6 = -6;
    public static final int EXPOSURE_VALUE_MINUS_0_5 = -5;
    public static final int EXPOSURE_VALUE_MINUS_0_4 = -4;
    public static final int EXPOSURE_VALUE_MINUS_0_3 = -3;
    public static final int EXPOSURE_VALUE_MINUS_0_2 = -2;
    public static final int EXPOSURE_VALUE_MINUS_0_1 = -1;
    public static final int EXPOSURE_VALUE_0 = 0;
    public static final int EXPOSURE_VALUE_PLUS_0_1 = 1;
    public static final int EXPOSURE_VALUE_PLUS_0_2 = 2;
    public static final int EXPOSURE_VALUE_PLUS_0_3 = 3;
    public static final int EXPOSURE_VALUE_PLUS_0_4 = 4;
    public static final int EXPOSURE_VALUE_PLUS_0_5 = 5;
    public static final int EXPOSURE_VALUE_PLUS_0_6 = 6;
    public static final int EXPOSURE_VALUE_PLUS_0_7 = 7;
    public static final int EXPOSURE_VALUE_PLUS_0_8 = 8;
    public static final int EXPOSURE_VALUE_PLUS_0_9 = 9;
    public static final int EXPOSURE_VALUE_PLUS_1_0 = 10;
    public static final int EXPOSURE_VALUE_PLUS_1_1 = 11;
    public static final int EXPOSURE_VALUE_PLUS_1_2 = 12;
    public static final int EXPOSURE_VALUE_PLUS_1_3 = 13;
    public static final int EXPOSURE_VALUE_PLUS_1_4 = 14;
    public static final int EXPOSURE_VALUE_PLUS_1_5 = 15;
    public static final int EXPOSURE_VALUE_PLUS_1_6 = 16;
    public static final int EXPOSURE_VALUE_PLUS_1_7 = 17;
    public static final int EXPOSURE_VALUE_PLUS_1_8 = 18;
    public static final int EXPOSURE_VALUE_PLUS_1_9 = 19;
    /**
     * +20 is +2.0 EV, equal to EXPOSURE_VALUE_MAX.
     */
    public static final int EXPOSURE_VALUE_PLUS_2_0 = 20;

    // Pro mode: white balance kelvin value in units of 100K
    public static final int KELVIN_VALUE_2300K = 23;
    /**
     * Kelvin values are stored in hundreds of kelvin. For example, 24 is 2400K and 55 is 5500K, so
     * multiplying by 100 gives the temperature.
     */
    public static final int KELVIN_VALUE_2400K = 24;
    public static final int KELVIN_VALUE_2500K = 25;
    public static final int KELVIN_VALUE_2600K = 26;
    public static final int KELVIN_VALUE_2700K = 27;
    public static final int KELVIN_VALUE_2800K = 28;
    public static final int KELVIN_VALUE_2900K = 29;
    public static final int KELVIN_VALUE_3000K = 30;
    public static final int KELVIN_VALUE_3100K = 31;
    public static final int KELVIN_VALUE_3200K = 32;
    public static final int KELVIN_VALUE_3300K = 33;
    public static final int KELVIN_VALUE_3400K = 34;
    public static final int KELVIN_VALUE_3500K = 35;
    public static final int KELVIN_VALUE_3600K = 36;
    public static final int KELVIN_VALUE_3700K = 37;
    public static final int KELVIN_VALUE_3800K = 38;
    public static final int KELVIN_VALUE_3900K = 39;
    public static final int KELVIN_VALUE_4000K = 40;
    public static final int KELVIN_VALUE_4100K = 41;
    public static final int KELVIN_VALUE_4200K = 42;
    public static final int KELVIN_VALUE_4300K = 43;
    public static final int KELVIN_VALUE_4400K = 44;
    public static final int KELVIN_VALUE_4500K = 45;
    public static final int KELVIN_VALUE_4600K = 46;
    public static final int KELVIN_VALUE_4700K = 47;
    public static final int KELVIN_VALUE_4800K = 48;
    public static final int KELVIN_VALUE_4900K = 49;
    public static final int KELVIN_VALUE_5000K = 50;
    public static final int KELVIN_VALUE_5100K = 51;
    public static final int KELVIN_VALUE_5200K = 52;
    public static final int KELVIN_VALUE_5300K = 53;
    public static final int KELVIN_VALUE_5400K = 54;
    public static final int KELVIN_VALUE_5500K = 55;
    public static final int KELVIN_VALUE_5600K = 56;
    public static final int KELVIN_VALUE_5700K = 57;
    public static final int KELVIN_VALUE_5800K = 58;
    public static final int KELVIN_VALUE_5900K = 59;
    public static final int KELVIN_VALUE_6000K = 60;
    public static final int KELVIN_VALUE_6100K = 61;
    public static final int KELVIN_VALUE_6200K = 62;
    public static final int KELVIN_VALUE_6300K = 63;
    public static final int KELVIN_VALUE_6400K = 64;
    public static final int KELVIN_VALUE_6500K = 65;
    public static final int KELVIN_VALUE_6600K = 66;
    public static final int KELVIN_VALUE_6700K = 67;
    public static final int KELVIN_VALUE_6800K = 68;
    public static final int KELVIN_VALUE_6900K = 69;
    public static final int KELVIN_VALUE_7000K = 70;
    public static final int KELVIN_VALUE_7100K = 71;
    public static final int KELVIN_VALUE_7200K = 72;
    public static final int KELVIN_VALUE_7300K = 73;
    public static final int KELVIN_VALUE_7400K = 74;
    public static final int KELVIN_VALUE_7500K = 75;
    public static final int KELVIN_VALUE_7600K = 76;
    public static final int KELVIN_VALUE_7700K = 77;
    public static final int KELVIN_VALUE_7800K = 78;
    public static final int KELVIN_VALUE_7900K = 79;
    public static final int KELVIN_VALUE_8000K = 80;
    public static final int KELVIN_VALUE_8100K = 81;
    public static final int KELVIN_VALUE_8200K = 82;
    public static final int KELVIN_VALUE_8300K = 83;
    public static final int KELVIN_VALUE_8400K = 84;
    public static final int KELVIN_VALUE_8500K = 85;
    public static final int KELVIN_VALUE_8600K = 86;
    public static final int KELVIN_VALUE_8700K = 87;
    public static final int KELVIN_VALUE_8800K = 88;
    public static final int KELVIN_VALUE_8900K = 89;
    public static final int KELVIN_VALUE_9000K = 90;
    public static final int KELVIN_VALUE_9100K = 91;
    public static final int KELVIN_VALUE_9200K = 92;
    public static final int KELVIN_VALUE_9300K = 93;
    public static final int KELVIN_VALUE_9400K = 94;
    public static final int KELVIN_VALUE_9500K = 95;
    public static final int KELVIN_VALUE_9600K = 96;
    public static final int KELVIN_VALUE_9700K = 97;
    public static final int KELVIN_VALUE_9800K = 98;
    public static final int KELVIN_VALUE_9900K = 99;
    /**
     * 100 is 10000K, the upper end of the 23..100 stored range.
     */
    public static final int KELVIN_VALUE_10000K = 100;

    /************************************************ Key Info ******************************************************/
    public enum Type {
        /**
         * LOCAL keys get no preference key. MANUAL and PREFERENCE keys both get a name-derived
         * one.
         */
        LOCAL,
        MANUAL,
        PREFERENCE;
    }

    /**
     * Every setting key, tagged with how it is kept. The section comments in the list are only
     * there for reading; the Type argument alone decides whether a key gets a preference name.
     */
    public enum Key {
        // Preference keys
        LOCATION_TAG(Type.PREFERENCE),
        QUICK_LAUNCH(Type.PREFERENCE),
        STORAGE(Type.PREFERENCE),
        VOICE_CONTROL(Type.PREFERENCE),
        SAVE_AS_FLIPPED(Type.PREFERENCE),
        REVIEW(Type.PREFERENCE),
        BACK_CAMERA_RESOLUTION(Type.PREFERENCE),
        FRONT_CAMERA_RESOLUTION(Type.PREFERENCE),
        BACK_CAMCORDER_RESOLUTION(Type.PREFERENCE),
        FRONT_CAMCORDER_RESOLUTION(Type.PREFERENCE),
        BACK_CAMCORDER_PRO_RESOLUTION(Type.PREFERENCE),
        FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION(Type.PREFERENCE),
        BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION(Type.PREFERENCE),
        BACK_TIMER(Type.PREFERENCE),
        FRONT_TIMER(Type.PREFERENCE),
        VIEW_MODE(Type.PREFERENCE),
        TRACKING_AF(Type.PREFERENCE),
        VIDEO_STABILISATION(Type.PREFERENCE),
        TAP_TO_TAKE_PICTURES(Type.PREFERENCE),
        PALM_DETECTION(Type.PREFERENCE),
        HRM_SHUTTER(Type.PREFERENCE),
        SHUTTER_SOUND(Type.PREFERENCE),
        GUIDE_LINE(Type.PREFERENCE),
        MOTION_PHOTO(Type.PREFERENCE),
        QR_CODE_DETECTION(Type.PREFERENCE),
        VOLUME_KEY_TO(Type.PREFERENCE),
        FLOATING_CAMERA_BUTTON(Type.PREFERENCE),
        HOLD_CAMERA_BUTTON_TO(Type.PREFERENCE),
        ADDITIONAL_SCENE_BRIGHT_NIGHT(Type.PREFERENCE),
        ADDITIONAL_SCENE_DOCUMENT_SCAN(Type.PREFERENCE),
        ADDITIONAL_SCENE_STAR_BURST(Type.PREFERENCE),
        WIDE_LENS_CORRECTION(Type.PREFERENCE),
        SMART_SELFIE_ANGLE(Type.PREFERENCE),
        TOUCH_VIBRATIONS(Type.PREFERENCE),
        BACK_CAMCORDER_SUPER_STEADY_RESOLUTION(Type.PREFERENCE),
        ADAPTIVE_LENS_MODE(Type.PREFERENCE),

        // Local keys, kept without a preference key
        SECURE_CAMERA(Type.LOCAL), // indicates run camera in secure mode in KNOX
        /**
         * Runtime state held only while the camera runs, so these keys have a null preference key.
         */
        MULTI_WINDOW_MODE(Type.LOCAL), // indicates the current multi window mode
        CALL_STATUS(Type.LOCAL), // indicates there is data call or voice call
        ZOOM_VALUE(Type.LOCAL), // value for setting zoom ratio
        SUPER_STEADY_ZOOM_TYPE(Type.LOCAL), // Super Steady zoom type
        BEAUTY_FILTER_EFFECT_ENABLED(Type.LOCAL), // indicate rear beauty effect
        FOCUS_MODE(Type.LOCAL), // value for setting focus mode
        MODE_CUSTOM_SETTING(Type.LOCAL), // represent that mode is changed(i.e key action changed) in the custom setting mode
        PICTURE_ASPECT_RATIO_RECORDING(Type.LOCAL), // value for setting ratio from WYSIWYG_MENU to RECORDING_MENU
        ATTACH_MODE(Type.LOCAL), // The Camera is launched from which Media apps( Photo or Video )
        ATTACH_BACK_VIDEO_FIXED_RESOLUTION(Type.LOCAL), // key for indicates that Attach Back Video mode has only one resolution.
        ATTACH_FRONT_VIDEO_FIXED_RESOLUTION(Type.LOCAL), // key for indicates that Attach Front Video mode has only one resolution.
        KNOX_MODE(Type.LOCAL), // Let us know camera is running in KnoxMode
        DETECTED_SCENE_EVENT(Type.LOCAL), // Detected scene event
        BACK_CAMERA_LENS_TYPE(Type.LOCAL), // Lens type for Back Camera
        BACK_CAMERA_LIVE_FOCUS_LENS_TYPE(Type.LOCAL), // Lens type for Back Camera LiveFocus
        BACK_CAMERA_PANORAMA_LENS_TYPE(Type.LOCAL), // Lens type for Back Camera Panorama
        BACK_CAMERA_PRO_LENS_TYPE(Type.LOCAL), // Lens type for Back Camera PRO Mode
        BACK_CAMERA_HYPER_LAPSE_LENS_TYPE(Type.LOCAL), // Lens type for Back Camera Hyper-lapse
        FRONT_CAMERA_LENS_TYPE(Type.LOCAL),
        FLASH_RESTRICTION_MODE(Type.LOCAL), // Restrict flash
        REMOVE_STAR_EFFECT_ENABLED(Type.LOCAL), // Enable removing star effect of the night photo in star burst scene
        WATCH_MODE(Type.LOCAL), // value to determine whether Intelligent Guide is recording video.
        BACK_CAMERA_PICTURE_RATIO(Type.LOCAL), // Value for picture Ratio Selection for rear camera
        FRONT_CAMERA_PICTURE_RATIO(Type.LOCAL), // Value for picture Ratio Selection for front camera
        BACK_CAMCORDER_RATIO(Type.LOCAL), // Value for Camcorder Ratio Selection for Rear camera
        FRONT_CAMCORDER_RATIO(Type.LOCAL), // Value for Camcorder Ratio Selection for Front camera
        BACK_CAMCORDER_PRO_RATIO(Type.LOCAL), // Value for Camcorder Ratio Selection for Back Camera PRO Mode
        QR_SCANNER_MODE(Type.LOCAL), // Value for set and get recall QR scanner mode
        SENSOR_FLIP_MODE(Type.LOCAL), // Value for set and get recall sensor flip mode
        MULTI_RECORDING_LENS_TYPE(Type.LOCAL), // Lens type for multi recording camcorder
        OVERRIDDEN_VIDEO_SETTING_TYPE(Type.LOCAL), // Overridden video setting type of the normal video shooting mode (e.g. Quick Take)
        /**
         * Last LOCAL key. Keys declared after it carry their own Type argument rather than
         * inheriting this section.
         */
        ADAPTIVE_LENS_STATE(Type.LOCAL), // Value for set and get recall Adaptive lens state

        // Preference keys
        HDR_ENABLED(Type.PREFERENCE), // value to set and get recall HDR
        /**
         * HDR option is stored as a preference separately from HDR_ENABLED, so switching HDR off
         * keeps the chosen option.
         */
        HDR_OPTION(Type.PREFERENCE), // value to set and get recall HDR option (Adaptive Apply/Always apply)
        BACK_FLASH(Type.PREFERENCE), // Value for setting Flash modes to rear camera
        BACK_TORCH(Type.PREFERENCE), // Value for setting torch modes to back camera
        FRONT_FLASH(Type.PREFERENCE), // Value for setting Flash modes to front camera
        PICTURE_FORMAT(Type.PREFERENCE), // value to set and get recall picture format Jpeg or RAW
        HEIF(Type.PREFERENCE), // Value for setting HEIF format on/off
        HEVC(Type.PREFERENCE), // Value for setting HEVC format recording on/off
        HDR10_RECORDING(Type.PREFERENCE), // Value for setting HDR Video Recording Mode
        ZOOM_IN_MIC(Type.PREFERENCE), // Value for setting Zoom In mic for recording
        BACK_LARGE_EYES_LEVEL(Type.PREFERENCE), // Rear Reshape Camera Large Eyes Level
        FRONT_LARGE_EYES_LEVEL(Type.PREFERENCE), // Front Reshape Camera Large Eyes Level
        BACK_RESHAPE_CHEEK_LEVEL(Type.PREFERENCE), // Rear Reshape Camera Cheek Level
        FRONT_RESHAPE_CHEEK_LEVEL(Type.PREFERENCE), // Front Reshape Camera Cheek Level
        BACK_RESHAPE_CHIN_LEVEL(Type.PREFERENCE), // Rear Reshape Camera Chin Level
        FRONT_RESHAPE_CHIN_LEVEL(Type.PREFERENCE), // Front Reshape Camera Chin Level
        BACK_RESHAPE_EYES_LEVEL(Type.PREFERENCE), // Rear Reshape Camera Eyes Level
        FRONT_RESHAPE_EYES_LEVEL(Type.PREFERENCE), // Front Reshape Camera Eyes Level
        BACK_RESHAPE_LIP_LEVEL(Type.PREFERENCE), // Rear Reshape Camera Lip Level
        FRONT_RESHAPE_LIP_LEVEL(Type.PREFERENCE), // Front Reshape Camera Lip Level
        BACK_RESHAPE_NOSE_LEVEL(Type.PREFERENCE), // Rear Reshape Camera Nose Level
        FRONT_RESHAPE_NOSE_LEVEL(Type.PREFERENCE), // Front Reshape Camera Nose Level
        BACK_SLIM_FACE_LEVEL(Type.PREFERENCE), // Rear Reshape Camera Face Slimming Level
        FRONT_SLIM_FACE_LEVEL(Type.PREFERENCE), // Front Reshape Camera Face Slimming Level
        BACK_BEAUTY_SMOOTHNESS_LEVEL(Type.PREFERENCE), // Rear Beauty Camera Smoothness Level
        FRONT_BEAUTY_SMOOTHNESS_LEVEL(Type.PREFERENCE), // Front Beauty Camera Smoothness Level
        BACK_BEAUTY_BRIGHTEN_LEVEL(Type.PREFERENCE), // Rear Beauty Camera Brighten Level
        FRONT_BEAUTY_BRIGHTEN_LEVEL(Type.PREFERENCE), // Front Beauty Camera Brighten Level
        BACK_SMART_BEAUTY_LEVEL(Type.PREFERENCE), // Rear Beauty Camera Smart Beauty Level
        FRONT_SMART_BEAUTY_LEVEL(Type.PREFERENCE), // Front Beauty Camera Smart Beauty Level
        BACK_PHOTO_BEAUTY_TYPE(Type.PREFERENCE), // Rear Camera Beauty Type
        FRONT_PHOTO_BEAUTY_TYPE(Type.PREFERENCE), // Front Camera Beauty Type
        BACK_VIDEO_BEAUTY_LEVEL(Type.PREFERENCE), // Rear Camera Video Beauty Level
        FRONT_VIDEO_BEAUTY_LEVEL(Type.PREFERENCE), // Front Camera Video Beauty Level
        BACK_MANUAL_BEAUTY(Type.PREFERENCE), // Rear Manual Mode
        FRONT_MANUAL_BEAUTY(Type.PREFERENCE), // Front Manual Mode
        BACK_PHOTO_EFFECTS_TAB(Type.PREFERENCE), // Effects tab in rear camera photo mode
        FRONT_PHOTO_EFFECTS_TAB(Type.PREFERENCE), // Effects tab in front camera photo mode
        BACK_VIDEO_EFFECTS_TAB(Type.PREFERENCE), // Selected tab in rear camera video mode preview
        FRONT_VIDEO_EFFECTS_TAB(Type.PREFERENCE), // Selected tab in front camera video mode preview
        BACK_PHOTO_FILTERS_TAB(Type.PREFERENCE), // Filters tab in rear photo mode
        FRONT_PHOTO_FILTERS_TAB(Type.PREFERENCE), // Filters tab in front photo mode
        BACK_VIDEO_FILTERS_TAB(Type.PREFERENCE), // Filters tab in rear video mode
        FRONT_VIDEO_FILTERS_TAB(Type.PREFERENCE), // Filters tab in front video mode
        BACK_PHOTO_BODY_BEAUTY_TYPE(Type.PREFERENCE), // Rear beauty camera photo mode body beauty type
        BACK_VIDEO_BODY_BEAUTY_TYPE(Type.PREFERENCE), // Rear beauty camera video mode body beauty type
        BACK_PHOTO_BODY_HEAD_LEVEL(Type.PREFERENCE), // Rear beauty camera photo mode head level
        BACK_VIDEO_BODY_HEAD_LEVEL(Type.PREFERENCE), // Rear beauty camera video mode head level
        BACK_PHOTO_BODY_HIPS_LEVEL(Type.PREFERENCE), // Rear beauty camera photo mode hips level
        BACK_VIDEO_BODY_HIPS_LEVEL(Type.PREFERENCE), // Rear beauty camera video mode hips level
        BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL(Type.PREFERENCE), // Rear beauty camera photo mode legs length level
        BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL(Type.PREFERENCE), // Rear beauty camera video mode legs length level
        BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL(Type.PREFERENCE), // Rear beauty camera photo mode legs thickness level
        BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL(Type.PREFERENCE), // Rear beauty camera video mode legs thickness level
        BACK_PHOTO_BODY_SHOULDERS_LEVEL(Type.PREFERENCE), // Rear beauty camera photo mode shoulders level
        BACK_VIDEO_BODY_SHOULDERS_LEVEL(Type.PREFERENCE), // Rear beauty camera video mode shoulders level
        BACK_PHOTO_BODY_WAIST_LEVEL(Type.PREFERENCE), // Rear beauty camera photo mode waist level
        BACK_VIDEO_BODY_WAIST_LEVEL(Type.PREFERENCE), // Rear beauty camera video mode waist level
        BACK_PHOTO_BODY_WHOLE_BODY_LEVEL(Type.PREFERENCE), // Rear beauty camera photo mode whole body level
        BACK_VIDEO_BODY_WHOLE_BODY_LEVEL(Type.PREFERENCE), // Rear beauty camera video mode whole body level
        BACK_PHOTO_MANUAL_BODY_BEAUTY(Type.PREFERENCE), // Rear beauty camera photo mode manual
        BACK_VIDEO_MANUAL_BODY_BEAUTY(Type.PREFERENCE), // Rear beauty camera video mode manual
        SELFIE_FOCUS_SKIN_TONE_LEVEL(Type.PREFERENCE), // Selfie focus skin tone level
        SELFIE_FOCUS_RELIGHT_LEVEL(Type.PREFERENCE), // Selfie focus relight level
        SUPER_SLOW_MOTION_DETECTION_TYPE(Type.PREFERENCE), // Super slow motion detection type
        SUPER_SLOW_MOTION_FRAME_RATE_CONTROL(Type.PREFERENCE), // Super slow motion frame rate control (FRC)
        EXPOSURE_METERING(Type.PREFERENCE), // Exposure metering mode for pro mode
        MULTI_AF_MODE(Type.PREFERENCE), // Focus area for pro mode
        HISTOGRAM_MENU(Type.PREFERENCE), // Histogram display or not for pro mode
        ISO(Type.PREFERENCE), // Photo ISO value for pro mode
        WIDE_ISO(Type.PREFERENCE), // Wide Photo ISO value for pro mode
        SHUTTER_SPEED(Type.PREFERENCE), // Photo shutter speed value for pro mode
        WIDE_SHUTTER_SPEED(Type.PREFERENCE), // Wide Photo shutter speed value for pro mode
        COLOR_TUNE_TYPE(Type.PREFERENCE), // Photo color tone type value for pro mode
        WIDE_COLOR_TUNE_TYPE(Type.PREFERENCE), // Wide photo color tone type value for pro mode
        WHITE_BALANCE(Type.PREFERENCE), // Photo white balance value for pro mode
        WIDE_WHITE_BALANCE(Type.PREFERENCE), // Wide photo white balance value for pro mode
        EXPOSURE_VALUE(Type.PREFERENCE), // Photo exposure value for pro mode
        WIDE_EXPOSURE_VALUE(Type.PREFERENCE), // Wide photo exposure value for pro mode
        FOCUS_LENGTH(Type.PREFERENCE), // Photo focal length value for pro mode
        WIDE_FOCUS_LENGTH(Type.PREFERENCE), // Wide photo focal length value for pro mode
        KELVIN_VALUE(Type.PREFERENCE), // Photo kelvin value for pro mode
        WIDE_KELVIN_VALUE(Type.PREFERENCE), // Wide photo kelvin value for pro mode
        FOOD_COLOR_TUNE_VALUE(Type.PREFERENCE), // Value for setting color tone level
        FOOD_BLUR_EFFECT(Type.PREFERENCE), // Value for setting food blur effect
        RECORDING_MOTION_SPEED(Type.PREFERENCE), // Recording motion speed
        APERTURE_VALUE(Type.PREFERENCE), // Photo aperture value for pro mode
        BACK_LIVE_FOCUS_RELIGHT_LEVEL(Type.PREFERENCE), // Rear camera Live Focus relight level
        FRONT_LIVE_FOCUS_RELIGHT_LEVEL(Type.PREFERENCE), // Front camera Live Focus relight level
        BACK_LIVE_FOCUS_SKIN_TONE_LEVEL(Type.PREFERENCE), // Rear camera Live Focus skin tone level
        FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL(Type.PREFERENCE), // Front camera Live Focus skin tone level
        BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL(Type.PREFERENCE), // Rear camera Live Focus video skin tone level
        FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL(Type.PREFERENCE), // Front camera Live Focus video skin tone level
        BACK_BOKEH_EFFECT_TYPE(Type.PREFERENCE), // Rear camera bokeh effect
        FRONT_BOKEH_EFFECT_TYPE(Type.PREFERENCE), // Front camera bokeh effect
        SINGLE_BOKEH_EFFECT_TYPE(Type.PREFERENCE), // Single bokeh effect
        BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera big bokeh effect strength
        FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL(Type.PREFERENCE), // Front camera big bokeh effect strength
        SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL(Type.PREFERENCE), // Single big bokeh effect strength
        BACK_BOKEH_COLOR_PICK_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera color pick effect strength
        FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL(Type.PREFERENCE), // Front camera color pick effect strength
        SINGLE_BOKEH_COLOR_PICK_EFFECT_LEVEL(Type.PREFERENCE), // Single color pick effect strength
        BACK_BOKEH_COLOR_POP_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera color pop effect strength
        FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL(Type.PREFERENCE), // Front camera color pop effect strength
        SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL(Type.PREFERENCE), // Single color pop effect strength
        BACK_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera highlow key effect strength
        FRONT_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL(Type.PREFERENCE), // Front camera highlow key effect strength
        SINGLE_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL(Type.PREFERENCE), // Single highlow key effect strength
        BACK_BOKEH_LENS_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera lens effect strength
        FRONT_BOKEH_LENS_EFFECT_LEVEL(Type.PREFERENCE), // Front camera lens effect strength
        SINGLE_BOKEH_LENS_EFFECT_LEVEL(Type.PREFERENCE), // Single lens effect strength
        BACK_BOKEH_NATURAL_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera natural effect strength
        FRONT_BOKEH_NATURAL_EFFECT_LEVEL(Type.PREFERENCE), // Front camera natural effect strength
        SINGLE_BOKEH_NATURAL_EFFECT_LEVEL(Type.PREFERENCE), // Single natural effect strength
        BACK_BOKEH_SPIN_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera spin effect strength
        FRONT_BOKEH_SPIN_EFFECT_LEVEL(Type.PREFERENCE), // Front camera spin effect strength
        SINGLE_BOKEH_SPIN_EFFECT_LEVEL(Type.PREFERENCE), // Single spin effect strength
        BACK_BOKEH_ZOOM_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera zoom effect strength
        FRONT_BOKEH_ZOOM_EFFECT_LEVEL(Type.PREFERENCE), // Front camera zoom effect strength
        SINGLE_BOKEH_ZOOM_EFFECT_LEVEL(Type.PREFERENCE), // Single zoom effect strength
        BACK_VIDEO_BOKEH_EFFECT_TYPE(Type.PREFERENCE), // Rear camera video bokeh effect
        FRONT_VIDEO_BOKEH_EFFECT_TYPE(Type.PREFERENCE), // Front camera video bokeh effect
        BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera video lens effect strength
        FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL(Type.PREFERENCE), // Front camera video lens effect strength
        BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera video color pop effect strength
        FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL(Type.PREFERENCE), // Front camera video color pop effect strength
        BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera video big bokeh effect strength
        FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL(Type.PREFERENCE), // Front camera video big bokeh effect strength
        BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera video glitch effect strength
        FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL(Type.PREFERENCE), // Front camera video glitch effect strength
        BACK_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL(Type.PREFERENCE), // Rear camera video artify effect strength
        FRONT_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL(Type.PREFERENCE), // Front camera video artify effect strength
        DUAL_CAPTURE_IN_LIVE_FOCUS(Type.PREFERENCE), // Value for setting Dual capture or not in live focus
        INTELLIGENT_GUIDE(Type.PREFERENCE), // Value for setting Intelligent Guide on/off
        SCENE_OPTIMIZER(Type.PREFERENCE), // Value for setting Scene Optimizer on/off
        COMPOSITION_GUIDE(Type.PREFERENCE), // Value for setting Composition Guide on/off
        BACK_CAMCORDER_WIDE_RESOLUTION(Type.PREFERENCE), // Wide Camcorder Resolution for rear camera
        BACK_CAMCORDER_CINEMA_RESOLUTION(Type.PREFERENCE), // Cinema Camcorder Resolution for rear camera
        FRONT_CAMCORDER_WIDE_RESOLUTION(Type.PREFERENCE), // Wide Camcorder Resolution for front camera
        BACK_CAMCORDER_PRO_WIDE_RESOLUTION(Type.PREFERENCE), // Wide Camcorder Resolution for back pro camera
        BACK_CAMCORDER_PRO_CINEMA_RESOLUTION(Type.PREFERENCE), // Cinema Camcorder Resolution for back pro camera
        BACK_CAMCORDER_SUPER_STEADY_RATIO(Type.PREFERENCE), // Value for Camcorder Ratio Selection for Rear camera Super Steady Mode
        BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION(Type.PREFERENCE), // Wide Camcorder Resolution for rear super steady camera
        SCENE_OPTIMIZER_ENABLED(Type.PREFERENCE), // Value for setting Scene Optimizer enabled
        SUPER_VIDEO_STABILIZATION(Type.PREFERENCE), // Value for super video stabilization on/off
        HYPER_LAPSE_NIGHT(Type.PREFERENCE), // Value for hyper-lapse night on/off
        VIDEO_ISO(Type.PREFERENCE), // Video iso value for pro mode
        WIDE_VIDEO_ISO(Type.PREFERENCE), // Wide video iso value for pro mode
        VIDEO_SHUTTER_SPEED(Type.PREFERENCE), // Video shutter speed value for pro mode
        WIDE_VIDEO_SHUTTER_SPEED(Type.PREFERENCE), // Wide video shutter speed value for pro mode
        VIDEO_COLOR_TUNE_TYPE(Type.PREFERENCE), // Video color tone type value for pro mode
        WIDE_VIDEO_COLOR_TUNE_TYPE(Type.PREFERENCE), // Wide video color tone type value for pro mode
        VIDEO_WHITE_BALANCE(Type.PREFERENCE), // Video white balance value for pro mode
        WIDE_VIDEO_WHITE_BALANCE(Type.PREFERENCE), // Wide video white balance value for pro mode
        VIDEO_EXPOSURE_VALUE(Type.PREFERENCE), // Video exposure value for pro mode
        WIDE_VIDEO_EXPOSURE_VALUE(Type.PREFERENCE), // Wide video exposure value for pro mode
        VIDEO_FOCUS_LENGTH(Type.PREFERENCE), // Video focal length value for pro mode
        WIDE_VIDEO_FOCUS_LENGTH(Type.PREFERENCE), // Wide video focal length value for pro mode
        VIDEO_KELVIN_VALUE(Type.PREFERENCE), // Video kelvin value for pro mode
        WIDE_VIDEO_KELVIN_VALUE(Type.PREFERENCE), // Wide video kelvin value for pro mode
        VIDEO_APERTURE_VALUE(Type.PREFERENCE), // Video aperture value for pro mode
        AUDIO_INTERNAL_MIC_INPUT_LEVEL(Type.PREFERENCE), // Value for set internal MIC input level
        AUDIO_WIRED_INPUT_LEVEL(Type.PREFERENCE), // Value for set wired MIC input level
        AUDIO_BLUETOOTH_INPUT_LEVEL(Type.PREFERENCE), // Value for set bluetooth MIC input level
        AUDIO_BLUETOOTH_MIX_INPUT_LEVEL(Type.PREFERENCE), // Value for set bluetooth mix MIC input level
        AUDIO_INPUT_TYPE(Type.PREFERENCE), // Value for set audio input type
        SELFIE_TONE_MODE(Type.PREFERENCE), // Selfie tone mode
        SINGLE_TAKE_CAPTURE_TIME(Type.PREFERENCE), // Capture time for Single Take mode
        SINGLE_TAKE_CUSTOMIZED_OPTION_USE_MULTIRECORDING(Type.PREFERENCE), // Options for Single Take mode
        SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_VIDEOS(Type.PREFERENCE), // Options for Single Take mode
        SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS(Type.PREFERENCE), // Options for Single Take mode
        SINGLE_TAKE_CUSTOMIZED_OPTION_SPEED_EFFECT_CLIPS(Type.PREFERENCE), // Options for Single Take mode
        SINGLE_TAKE_CUSTOMIZED_OPTION_LIVE_FOCUS(Type.PREFERENCE), // Options for Single Take mode
        SINGLE_TAKE_CUSTOMIZED_OPTION_WIDE_AND_CROPPED(Type.PREFERENCE), // Options for Single Take mode
        SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS(Type.PREFERENCE), // Options for Single Take mode
        KEEP_CAMERA_MODE(Type.PREFERENCE), // Keep camera mode
        KEEP_SELFIE_ANGLE(Type.PREFERENCE), // Keep selfie angle
        KEEP_FILTERS(Type.PREFERENCE), // Keep filter effect
        MULTI_RECORDING_TYPE(Type.PREFERENCE), // Value for set multi recording type
        FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION(Type.PREFERENCE), // Front Slow Motion Video Resolution.
        BACK_CAMCORDER_SLOW_MOTION_RESOLUTION(Type.PREFERENCE), // Rear Slow Motion Video Resolution.

        // Manual keys
        BACK_PHOTO_FILTER(Type.MANUAL), // Rear photo filter preference
        /**
         * MANUAL keys still get a lowercase preference name like PREFERENCE keys. Only the Type
         * value tells the two apart.
         */
        BACK_VIDEO_FILTER(Type.MANUAL), // Rear video filter preference
        FRONT_PHOTO_FILTER(Type.MANUAL), // Front photo filter preference
        FRONT_VIDEO_FILTER(Type.MANUAL), // Front video filter preference
        BACK_PHOTO_MY_FILTER(Type.MANUAL), // Rear photo my filter preference
        BACK_VIDEO_MY_FILTER(Type.MANUAL), // Rear video my filter preference
        FRONT_PHOTO_MY_FILTER(Type.MANUAL), // Front photo my filter preference
        FRONT_VIDEO_MY_FILTER(Type.MANUAL), // Front video my filter preference
        BACK_PHOTO_FILTER_INTENSITY_LEVEL(Type.MANUAL), // Rear photo filter intensity preference
        FRONT_PHOTO_FILTER_INTENSITY_LEVEL(Type.MANUAL), // Front photo filter intensity preference
        BACK_VIDEO_FILTER_INTENSITY_LEVEL(Type.MANUAL), // Rear video filter intensity preference
        FRONT_VIDEO_FILTER_INTENSITY_LEVEL(Type.MANUAL), // Front video filter intensity preference
        BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL(Type.MANUAL), // Rear photo my filter intensity preference
        FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL(Type.MANUAL), // Front photo my filter intensity preference
        BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL(Type.MANUAL), // Rear video my filter intensity preference
        FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL(Type.MANUAL), // Front video my filter intensity preference
        /**
         * The semicolon ends the constant list. Fields and methods follow.
         */
        SENSOR_CROP(Type.MANUAL); // Value for setting sensor crop on/off

        /**
         * Either null for LOCAL keys or the lowercase constant name. Renaming a PREFERENCE or
         * MANUAL constant therefore changes the key its value is stored under.
         */
        private String mPrefKey;
        private Type mType;

        /**
         * name() already returns the constant's name here, because the Enum base constructor
         * stores it before this body runs.
         */
        Key(Type type) {
            // Local keys are not persisted, so they get no preference key
            if (type == Type.LOCAL) {
                // LOCAL keys have no stored preference, so callers must expect null from
                // getPreferenceKey.
                mPrefKey = null;
            } else {
                mPrefKey = this.name().toLowerCase(Locale.US);
            }
            mType = type;
        }

        /**
         * Returns null for LOCAL keys and the lowercase constant name for all others.
         */
        public String getPreferenceKey() {
            return mPrefKey;
        }

        /**
         * The type given at declaration; it never changes after construction.
         */
        public Type getType() {
            return mType;
        }
    }
}
