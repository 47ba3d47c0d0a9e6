/*
 * Gathers the camera app's shared fixed values in one interface: names of other apps and
 * activities to reach with intents, intent actions and extra keys, shared-preference keys and file
 * names, activity request and result codes, timeouts and durations, size and count limits, and
 * lookup arrays that tie color-tune and filter settings to CameraSettings.Key entries. Every field
 * of a Java interface is implicitly public, static and final. Fields holding primitives or strings
 * set by constant expressions are copied into each caller when that caller is compiled, so a
 * changed value reaches only code that is recompiled. The two Uri fields and the arrays are built
 * once, when the interface is first initialized, and every reader shares those same objects.
 * Writing into an element of one of these arrays therefore changes it for all readers.
 */
package com.sec.android.app.camera.interfaces;

import android.net.Uri;

/**
 * Silences the IDE's unused-symbol and weaker-access inspections for every constant declared
 * below; it has no effect on compiled behaviour.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface Constants {
    // Package name
    String PACKAGE_NAME_CAMERA = "com.sec.android.app.camera";
    // The action strings ACTION_INSERT_MY_FILTER through ACTION_RENAME_MY_FILTER and the two
    // quick-share actions further down each start with this value followed by a dot, but they
    // spell it out themselves, so changing it here does not change them.
    String PACKAGE_FILTER_PROVIDER = "com.samsung.android.provider.filterprovider";
    String PACKAGE_SINGLE_TAKE_SERVICE = "com.samsung.android.elrevio.service";
    String PACKAGE_NAME_VISION_INTELLIGENCE = "com.samsung.android.visionintelligence";
    String PACKAGE_TIPS_AND_USER_MANUAL = "com.samsung.android.app.tips";
    // Begins with a dot, so it is only a class-name suffix; a full component class name is formed
    // by prefixing a package name to it.
    String ACTIVITY_CLASS_NAME_TIPS_SERVICE = ".TipsIntentService";
    String PACKAGE_NAME_DOCOMO_LAUNCHER = "com.nttdocomo.android.dhome";
    // Unlike the dotted suffix above, these two are fully qualified and both begin with
    // PACKAGE_NAME_CAMERA, so they pair with that package to address activities of this app.
    String ACTIVITY_CLASS_NAME_SCAN = "com.sec.android.app.camera.DocumentScanner";
    String ACTIVITY_CLASS_NAME_CAMERA = "com.sec.android.app.camera.Camera";

    // Meta data
    String META_DATA_NAME_VISION_INTELLIGENCE = "com.samsung.android.visionintelligence.supports_ai_vision";

    // File provider
    String FILE_PROVIDER_AUTHORITY_SUFFIX = ".FileProvider";

    // PACKAGE_SAMSUNG_APPS
    String PACKAGE_NAME_SAMSUNG_APPS = "com.sec.android.app.samsungapps";
    // Ends with a slash, so a product identifier can be appended directly to form a complete
    // deep-link string.
    String SAMSUNG_APPS_DEEP_LINK_PREFIX = "samsungapps://ProductDetail/";
    String ACTIVITY_CLASS_NAME_SAMSUNG_APPS = "com.sec.android.app.samsungapps.Main";

    // PACKAGE_GALLERY
    String PACKAGE_NAME_GALLERY3D = "com.sec.android.gallery3d";
    String ACTIVITY_CLASS_NAME_GALLERY3D_PICKER = "com.samsung.android.gallery.app.activity.external.GalleryExternalActivity";
    String ACTIVITY_CLASS_NAME_GALLERY3D = "com.samsung.android.gallery.app.activity.external.ImageQuickViewActivity";
    String PACKAGE_NAME_QUICK_SHARE = "com.samsung.android.app.sharelive";

    // PACKAGE_NAME_VISION_INTELLIGENCE
    String ACTIVITY_CLASS_NAME_VISION_INTELLIGENCE = "com.samsung.android.visionintelligence.viPreviewActivity";
    String INTENT_VISION_INTELLIGENCE = "samsung.intentfilter.visionintelligence.camera";

    // PACKAGE_CAMERA_ASSISTANT
    String PACKAGE_NAME_CAMERA_ASSISTANT = "com.samsung.android.app.cameraassistant";
    String ACTIVITY_CLASS_NAME_CAMERA_ASSISTANT = "com.samsung.android.app.cameraassistant.MainActivity";
    // This notice activity's class name lives under PACKAGE_NAME_CAMERA's namespace, not under the
    // assistant package on the two lines above, so it must be paired with this app's package.
    String ACTIVITY_CLASS_NAME_CAMERA_ASSISTANT_NOTICE = "com.sec.android.app.camera.CameraAssistantNoticeActivity";

    // PACKAGE_EXPERT_RAW
    String PACKAGE_NAME_EXPERT_RAW = "com.samsung.android.app.galaxyraw";
    String ACTIVITY_CLASS_NAME_EXPERT_RAW = "com.samsung.android.app.galaxyraw.GalaxyRaw";

    // PACKAGE_SMARTSUGGESTIONS
    String PACKAGE_NAME_SMARTSUGGESTIONS = "com.samsung.android.smartsuggestions";

    // PACKAGE_SCAN
    String PACKAGE_NAME_APEX_PACKAGE = "com.sec.android.app.apex";

    // My Files Package
    String PACKAGE_NAME_MY_FILES = "com.sec.android.app.myfiles";
    // The start-path and focus-file-name extras below are keys the receiving component reads, and
    // intent extras are matched by exact string, so their spelling must stay exactly as it is.
    String ACTION_LAUNCH_MY_FILES = "samsung.myfiles.intent.action.LAUNCH_MY_FILES";
    String EXTRA_MY_FILES_START_PATH = "samsung.myfiles.intent.extra.START_PATH";
    String EXTRA_MY_FILES_FOCUS_FILE_NAME = "focus_fileName";
    String INTENT_ACTION_ANALYZE_STORAGE = "com.sec.android.app.myfiles.RUN_STORAGE_ANALYSIS";
    String INTENT_ACTION_SMART_MANAGER = "com.samsung.android.sm.ACTION_DASHBOARD";

    // Video Player Package
    String PACKAGE_NAME_VIDEO_PLAYER = "com.samsung.android.video";
    String ACTIVITY_CLASS_NAME_VIDEO_PLAYER = "com.samsung.android.video.player.activity.MoviePlayer";

    // Camera Feature
    String SEC_FLOATING_FEATURE_SMART_MANAGER = "SEC_FLOATING_FEATURE_SMARTMANAGER_CONFIG_PACKAGE_NAME";
    String SEC_FLOATING_FEATURE_DC_MOTOR_HAPTIC = "SEC_FLOATING_FEATURE_AUDIO_SUPPORT_DC_MOTOR_HAPTIC_FEEDBACK";
    String TAG_CSCFEATURE_COMMON_BRAND_NAME = "CscFeature_Common_ConfigDevBrandName";


    // Action/intent
    String ACTION_CAMERA_PREWARM_REQUEST_INFO = "com.samsung.android.camera.action.PREWARM_REQUEST_INFO";
    String ACTION_CAMERA_PREWARM_CAMERA_INFO = "com.samsung.android.camera.action.PREWARM_CAMERA_INFO";
    String ACTION_SIOP_LEVEL_CHANGED = "com.samsung.intent.action.SIOP_LEVEL_CHANGED";
    String INTENT_ACTION_DISABLE_VIBRATOR = "com.sec.android.app.camera.DISABLE_VIBRATOR";
    String INTENT_ACTION_ENABLE_VIBRATOR = "com.sec.android.app.camera.ENABLE_VIBRATOR";
    String INTENT_ACTION_STOP_VOICE_NOTE = "com.sec.android.app.voicenote.rec_save";
    String INTENT_ACTION_STOP_VOICE_NOTE_PERMISSION = "com.sec.android.app.voicenote.Controller";
    String INTENT_ACTION_STOP_VOICE_RECORDER = "com.sec.android.app.voicerecorder.rec_save";
    String ACTION_INTELLIGENCE_SERVICE_SETTINGS = "com.samsung.android.settings.action.INTELLIGENCE_SERVICE_SETTINGS";
    String ACTION_INTELLIGENCE_SERVICE_GLOBAL_SETTINGS = "com.samsung.android.settings.action.INTELLIGENCE_SERVICE_GLOBAL_SETTINGS";
    // Matches the framework's volume-state broadcast action, and EXTRA_VOLUME_STATE further down
    // matches its extra; both must equal the platform strings exactly for a receiver to get the
    // broadcast and read its state.
    String ACTION_VOLUME_STATE_CHANGED = "android.os.storage.action.VOLUME_STATE_CHANGED";
    String INTENT_ACTION_CUSTOMIZATION_SERVICE = "com.samsung.android.rubin.CS_SETTINGS";
    String LAZY_BOOT_COMPLETE = "com.samsung.intent.action.LAZY_BOOT_COMPLETE";
    String MANUFACTURER_APPLICATION_SETTING = "com.android.settings.MANUFACTURER_APPLICATION_SETTING";


    // Extra name
    String EXTRA_ACTIVITY_NAME = "activity_name";
    String EXTRA_MENU_NAME = "menu_name";
    String EXTRA_QR_RAW_DATA = "qrRawData";
    String EXTRA_IS_QR_MODE = "is_qr_mode";
    String EXTRA_IS_LAUNCHED_FROM_WATCH = "from_watch";
    String EXTRA_WATCH_PLUGIN_PACKAGE = "plugin_package";
    String EXTRA_FROM_WELNETIX = "from-welnetix";
    String EXTRA_IS_BRIEF_WIDGET = "is_brief_widget";
    // Despite the EXTRA_ prefix, this value is the standard launcher category string, the same
    // text as Intent.CATEGORY_LAUNCHER.
    String EXTRA_CATEGORY_LAUNCHER = "android.intent.category.LAUNCHER";
    String EXTRA_IS_QUICK_LAUNCH_MODE = "isQuickLaunchMode";
    String EXTRA_IS_LAUNCHED_FROM_SHORTCUT = "from_shortcut";
    String EXTRA_IS_LAUNCHED_FROM_WATCH_BROADCAST = "isLaunchedFromWatchBroadcast";
    String FROM_RETAIL = "from-retail";
    String EXTRA_CONTINUE_AS_MULTI_SCAN_MODE = "continue_as_multi_scan_mode";
    String EXTRA_IS_ADD_SCAN = "is_add_scan";
    String EXTRA_PRESET_ID = "preset_id";
    String EXTRA_IS_CAMERA_ASSISTANT_NOTICE_REQUESTED = "is_camera_assistant_notice_requested";
    String EXTRA_SKIP_ATTACH_REVIEW = "skip_attach_review";
    String EXTRA_IS_SECURE = "isSecure";
    String EXTRA_REQUEST_DOWNLOAD_FILTER = "request_download_filter";
    String EXTRA_CAMERA_ID = "cameraId";
    String EXTRA_CAMERA_FACING = "camerafacing";
    // Candidate values to compare with the string found under EXTRA_CAMERA_FACING; compare with
    // equals, not ==, because strings unpacked from an intent are separate objects.
    String EXTRA_DATA_CAMERA_FACING_BACK = "back";
    String EXTRA_DATA_CAMERA_FACING_FRONT = "front";
    String EXTRA_DATA_CAMERA_FACING_DEFAULT = "default";
    String EXTRA_START_SELFIE_BY_VOICE_COMMAND = "start_selfie_by_voicecommand";
    String EXTRA_SINGLE_TAKE_VIDEO_RECORDING_REMAIN_DURATION = "single_take_video_recording_remain_duration";
    String EXTRA_SCAN_REMOVE_FINGERS = "remove_fingers";
    String EXTRA_SCAN_REMOVE_CORNER_FOLD = "remove_corner_fold";
    String EXTRA_SCAN_REMOVE_MOIRE = "remove_moire";
    String EXTRA_SCAN_FLASH = "scan_flash";
    String EXTRA_SCAN_FILTER = "scan_filter";
    String EXTRA_IS_MULTI_SCAN_MODE = "is_multi_scan_mode";
    String EXTRA_FROM_SINGLE_SCAN = "from_single_scan";
    String EXTRA_FROM_MULTI_SCAN_ACTIVITY = "from_multi_scan_activity";
    String EXTRA_REQUEST_QR_SCAN_TYPE = "request_qr_scan_type";
    String EXTRA_IMAGE_PATH = "imagePath";
    String EXTRA_CONTROLLER_VERSION = "controller_version";
    String EXTRA_CONNECTED_DEVICE = "connected_device";
    String EXTRA_VOLUME_STATE = "android.os.storage.extra.VOLUME_STATE";
    String EXTRA_PREFERENCE_KEY_TO_SCROLL = "preferenceKeyToScroll";
    String EXTRA_PREFERENCE_KEY_SEARCH_DEEPLINK = "preferenceKey_search_deeplink";
    String EXTRA_PREFERENCE_KEY_SEARCH_HIGHLIGHT = "preferenceKey_search_highlight";
    // The leading colon is part of the key and must be kept verbatim.
    String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";
    String EXTRA_PREFERENCE_KEY_FOR_DEEP_LINK = "preferenceKeyForDeepLink";
    String EXTRA_REQUEST_RESULT = "request_result";
    String EXTRA_FROM_APPLICATION_SETTINGS = "fromApplicationSettings";
    String EXTRA_SYSTEM_UI_CAMERA_LAUNCH_SOURCE = "com.android.systemui.camera_launch_source";
    String EXTRA_COUNT_DOWN_TIME = "count_down_time";
    String EXTRA_PREVIOUS_MODE = "previous_mode";
    // Capitalised exactly as written, so a case-sensitive comparison against photo or video in
    // lower case would not match.
    String EXTRA_DATA_PREVIOUS_MODE_PHOTO = "Photo";
    String EXTRA_DATA_PREVIOUS_MODE_VIDEO = "Video";

    // Fully qualified identifiers under this app's package namespace; the portrait entry ends in
    // livefocus, not portrait, so matching on the constant's name alone would miss it.
    String EXTRA_DATA_ACTIVITY_NAME_PHOTO = "com.sec.android.app.camera.shootingmode.photo";
    String EXTRA_DATA_ACTIVITY_NAME_VIDEO = "com.sec.android.app.camera.shootingmode.video";
    String EXTRA_DATA_ACTIVITY_NAME_PORTRAIT = "com.sec.android.app.camera.shootingmode.livefocus";

    // Extra string for gallery
    String EXTRA_GALLERY_TO_CALLER_PACKAGE = "caller-package";
    String EXTRA_GALLERY_TO_SUPPORT_MENU = "support_menu";
    String EXTRA_GALLERY_TO_CREATE_ALBUM = "create_album";
    String EXTRA_GALLERY_CROP = "crop";
    String EXTRA_GALLERY_IMAGE_PICKER_TITLE = "picker_usage_title";
    String EXTRA_GALLERY_TO_CAMERA_TRANSITION_DURATION = "animationDuration";
    String EXTRA_GALLERY_INCLUDE_PATH = "include_path_only";

    // Side button
    String FUNCTION_KEY_CONFIG_DOUBLE_PRESS = "function_key_config_doublepress";
    String FUNCTION_KEY_CONFIG_DOUBLE_PRESS_TYPE = "function_key_config_doublepress_type";
    String KEY_SIDE_BUTTON_SELECTED_ACTIONS = "function_key_config_doublepress_selected_actions";
    String KEY_SIDE_BUTTON_CAMERA_ACTION = "key_camera";
    String KEY_SIDE_BUTTON_LAUNCH_CAMERA = "key_quick_launch_camera";
    String KEY_SIDE_BUTTON_RECORD_VIDEO = "key_record_video";
    String KEY_SIDE_BUTTON_TAKE_PORTRAIT = "key_take_portrait";
    String KEY_SIDE_BUTTON_TAKE_SELFIE = "key_take_selfie";

    // MyFilter String
    String MY_FILTER_ORIGIN_NAME = "MY_FILTER_ORIGIN_NAME";
    String RENAME_MY_FILTER_RESULT = "RENAME_MY_FILTER";
    String CREATE_MY_FILTER_FROM_PICKER = "CREATE_MY_FILTER_FROM_PICKER";
    // MY_FILTER_PREPARE_SHARE_STATUS is the generic word status, so searching for the constant
    // rather than the literal is the reliable way to find its uses.
    String MY_FILTER_SHARE_PAYLOAD = "filter_sharing";
    String MY_FILTER_SHARE_DATA = "shared";
    String MY_FILTER_SHARE_FILTER_NAME = "filter_name";
    String MY_FILTER_SHARE_THUMBNAIL_URI = "thumbnail_uri";
    String MY_FILTER_SHARE_SOURCE_APP = "source_app";
    String MY_FILTER_SHARE_SOURCE_URI = "source_uri";
    String MY_FILTER_SHARE_TARGET_URI = "target_uri";
    String MY_FILTER_PREPARE_SHARE_STATUS = "status";
    String MY_FILTER_EDIT_NAME = "MY_FILTER_EDIT_NAME";
    // Both begin with PACKAGE_FILTER_PROVIDER plus a dot and differ only in RECEIVE versus SEND.
    String MY_FILTER_SHARE_ACTION_RECEIVE = "com.samsung.android.provider.filterprovider.QUICKSHARE_RECEIVE";
    String MY_FILTER_SHARE_ACTION_SEND = "com.samsung.android.provider.filterprovider.QUICKSHARE_SEND";
    String MY_FILTER_UPDATE_LIST = "my_filter_update_list";
    // These labels are plain English string literals, not resources, so the resource system does
    // not translate them.
    String MY_FILTER_NAME_FOR_USER_CREATED = "User created";
    String MY_FILTER_NAME_FOR_SHARED_CREATED = "Shared created";

    // MY FILTER ACTION
    String ACTION_INSERT_MY_FILTER = "com.samsung.android.provider.filterprovider.INSERT_MYFILTER";
    String ACTION_UPDATE_MYFILTER = "com.samsung.android.provider.filterprovider.UPDATE_MYFILTER";
    String ACTION_DELETE_MY_FILTER = "com.samsung.android.provider.filterprovider.DELETE_MYFILTER";
    String ACTION_RENAME_MY_FILTER = "com.samsung.android.provider.filterprovider.RENAME_MYFILTER";

    int MY_FILTER_EXTRACTABLE_SIZE = 64;

    // WIDGET
    String WIDGET_SELECTED_ALBUM_URI = "AbsolutePath";

    // FILE NAME STRING
    String MULTI_SCAN_TEMP_IMAGE_NAME = ".scan_temp_";
    String SMART_SCAN_TEMP_IMAGE_NAME = "smart_scan_temp_image";
    String SMART_SUGGESTION_TEMP_FILE = "smart_suggestion_temp.jpg";
    String QR_SCANNER_GALLERY_TEMP_FILE = "qr_scan_temp.jpg";
    // Equals FILTER_ORIGINAL ("Original") followed by EXTRA_MY_FILTER_FILE_EXTENSION (".sel"), but
    // is written as one literal, so changing either of those does not change this name.
    String FILTER_ORIGINAL_NAME = "Original.sel";

    // BUNDLE KEY - QR SCANNER
    String QR_SCANNER_SELECTED_IMAGE_URI = "QR_SCANNER_SELECTED_IMAGE_URI";

    // BUNDLE KEY - RETAKE for MULTI SCAN
    String RETAKE_GALLERY_SELECTED_IMAGE_URI = "RETAKE_GALLERY_SELECTED_IMAGE_URI";

    // BUNDLE KEY - MY FILTER
    String EXTRA_MY_FILTER_FILE_NAME = "filename";
    String EXTRA_MY_FILTER_TITLE = "filter_title";
    String EXTRA_MY_FILTER_NAME = "name";
    String EXTRA_MY_FILTER_THUMBNAIL = "filter_thumbnail";
    String EXTRA_MY_FILTER_ORIGIN_NAME = "originName";
    // Parameter keys come in the order temperature, contrast, saturation, grain power, which is
    // the order of the FILTER_DETAIL_NAME_* constants and of the last four entries of
    // AI_MY_FILTER_SETTING_KEY_LIST.
    String EXTRA_MY_FILTER_PARAM_TEMPERATURE = "param_filter_temperature";
    String EXTRA_MY_FILTER_PARAM_CONTRAST = "param_filter_contrast";
    String EXTRA_MY_FILTER_PARAM_SATURATION = "param_filter_saturation";
    String EXTRA_MY_FILTER_PARAM_GRAIN_POWER = "param_grain_power";
    String EXTRA_MY_FILTER_AUX_DATA = "aux_data";
    String EXTRA_MY_FILTER_JSON_DATA = "json_data";
    String EXTRA_MY_FILTER_DATA = "filter_data";
    String EXTRA_MY_FILTER_NEW_NAME = "new_name";
    String EXTRA_MY_FILTER_OLD_NAME = "old_name";
    // Includes the leading dot, so it is appended to a bare name: Original plus this gives
    // Original.sel. Joining it after another dot would produce a double dot.
    String EXTRA_MY_FILTER_FILE_EXTENSION = ".sel";
    String COLOR_SPACE_SDR = "SDR";

    // Path
    String NOTO_SERIF = "/system/fonts/NotoSerif-Italic.ttf";
    String ROBOTO_BOLD = "fonts/roboto_bold.ttf";
    String SAMSUNG_SHARP_SANS = "fonts/samsung_sharp_sans_bold.ttf";

    // Application String
    String CUSTOMIZATION_SERVICE_OK = "OK";

    // Etc
    float MAX_FONT_SCALE = 1.20f;
    float ABOUT_PAGE_BUTTON_MAX_WIDTH = 0.8f;
    String FILTER_ORIGINAL = "Original";
    // Negative, so it cannot collide with any non-negative id.
    int FILTER_ORIGINAL_ID = -1000;
    String FILTER_VIGNETTE = "Vignette";
    String SAMSUNG_ACCOUNT_CLIENT_ID = "YOUR_SAMSUNG_ACCOUNT_CLIENT_ID";
    String SAMSUNG_ACCOUNT_PACKAGE_NAME = "com.osp.app.signin";
    String MIRRORING_TYPE = "mirroring_type";
    String MIRRORING_TYPE_BLUETOOTH = "bt";
    String MIRRORING_DISPLAY_NAME_BLUETOOTH = "LiteSmartMirroring";
    // Both prefixes include their square brackets, so stripping one means removing its full
    // length: 6 characters for [TEMP] and 10 for [MYFILTER].
    String PREVIEW_MY_FILTER_PREFIX = "[TEMP]";
    String SAVED_MY_FILTER_PREFIX = "[MYFILTER]";
    // Uri.parse on this string yields scheme promodepreset and host launch.
    String SCHEME_LAUNCH_PRO_MODE_PRESET = "promodepreset://launch";

    // Every REQUEST_ code in this interface is distinct, spread between 2022 and 2060 with gaps. A
    // new code must avoid all of them, because onActivityResult tells requests apart only by this
    // number.
    int REQUEST_LOCATION_PERMISSION = 2026;
    int REQUEST_BLUETOOTH_PERMISSION = 2049;

    int INSTANT_BOKEH_LENS_EFFECT_LEVEL = 7;

    int REQUEST_MORE_SETTING = 2022;
    int REQUEST_IMAGE_CROP = 2037;

    // request code
    int REQUEST_CHECK_SETTINGS = 2035;
    int REQUEST_MORE_SUB_SETTING = 2023;
    int REQUEST_NAME_EDIT = 2039;
    int REQUEST_SMART_SCAN_CROP = 2038;

    // result code
    int RESULT_RETURN_TO_CAMERA_FROM_WELNETIX = 3000;
    // Despite the heading above, these six are request codes; they run consecutively from 2054 to
    // 2059, right after REQUEST_PICK_RETAKE_IMAGE at 2053.
    int REQUEST_SCAN_CROP_MODE = 2054;
    int REQUEST_SCAN_KEEP_SCAN = 2055;
    int REQUEST_SCAN_SAVE_MODE = 2056;
    int REQUEST_SCAN_RETAKE_MODE = 2057;
    int REQUEST_SCAN_SHARE_VIA = 2058;
    int REQUEST_SINGLE_SCAN = 2059;

    // These result codes step by hundreds from 3100 to 3600, each distinct from the 3000 code
    // above.
    int RESULT_QUICK_VIEW_RETURN_TO_CAMERA_BY_BACK_BUTTON = 3200;
    int RESULT_RESET = 3100;
    int RESULT_SCAN_RETAKE = 3400;
    int RESULT_SCAN_ERROR = 3300;
    int RESULT_SCAN_SAVE_COMPLETED = 3500;
    int RESULT_SCAN_MULTI_EDIT_BACK = 3600;

    // request code
    int REQUEST_UNINSTALL_FILTER = 2027;
    int REQUEST_PICK_IMAGE_FOR_MY_FILTER = 2036;
    int REQUEST_PICK_IMAGE_FOR_WIDGET = 2045;
    int REQUEST_PICK_RETAKE_IMAGE = 2053;
    int REQUEST_PICK_ALBUM_FOR_WIDGET = 2046;
    int REQUEST_WIDGET_CAMERA = 2047;
    int REQUEST_WATERMARK_FOR_WIDGET = 2048;
    int REQUEST_MULTI_SCAN_RESULT = 2050;
    int REQUEST_MULTI_SCAN_EDIT_RESULT = 2051;
    int REQUEST_PICK_IMAGES_FOR_SCAN_RESULT = 2052;
    int REQUEST_RENAME_MY_FILTER = 2040;
    int REQUEST_QR_SCANNER_RESULT = 2041;
    int REQUEST_DOWNLOAD_FILTER = 2042;
    int REQUEST_QUICK_VIEW = 2043;
    int REQUEST_WIDGET_SETTING = 2044;

    int REQUEST_WELNETIX_VISION = 2060;

    // Widget load outcomes use their own small range, 0 for success and 1 to 3 for the three
    // failure cases, so any non-zero value means the load did not succeed.
    int RESULT_LOAD_FAIL_WIDGET_ID_NOT_EXIT = 1;
    int RESULT_LOAD_FAIL_WIDGET_FOLDER_NOT_EXIT = 2;
    int RESULT_LOAD_FAIL_WIDGET_STORAGE_NOT_EXIT = 3;
    int RESULT_LOAD_SUCCESS = 0;

    // My Filter temp files
    String CREATE_MY_FILTER_SELECTED_IMAGE_URI = "CREATE_MY_FILTER_SELECTED_IMAGE_URI";
    String CREATE_MY_FILTER_PREVIEW_TEMP_JSON_FILE_NAME = "my_filter_preview.json";
    String CREATE_MY_FILTER_PREVIEW_TEMP_SEL_FILE_NAME = "my_filter_preview.sel";
    String CREATE_MY_FILTER_PREVIEW_TEMP_AUX_FILE_NAME = "my_filter_preview.aux";

    // Shared Pref
    String PREF_KEY_DUAL_RECORDING_V2_LENS_SELECT_LAYOUT_ENABLED = "pref_key_dual_recording_v2_lens_select_layout_enabled";
    String PREF_KEY_LATEST_RESTORED_CAMERA_VERSION = "pref_latest_restored_camera_version";
    String PREF_KEY_FLOATING_CAMERA_BUTTON_PERCENT_POS_X = "pref_floating_camera_button_percent_pos_x";
    String PREF_KEY_FLOATING_CAMERA_BUTTON_PERCENT_POS_Y = "pref_floating_camera_button_percent_pos_y";
    String PREF_KEY_APV_BADGE_ENABLED = "pref_key_apv_badge_enabled";
    String PREF_KEY_WATERMARK_BADGE_ENABLED = "pref_key_watermark_badge_enabled";
    String PREF_KEY_WATERMARK_TEXT = "watermark_subtext";
    String ZEN_MODE = "zen_mode";
    int ZEN_MODE_OFF = 0;
    String PREF_KEY_FILTER_MENU_BADGE_ENABLED = "pref_key_filter_menu_badge_enabled";
    String PREF_KEY_APPLIED_PRESET_ID = "applied_preset_id";
    String PREF_KEY_QUICK_SETTING_TIPS_ENABLED = "pref_key_quick_setting_tips_enabled";
    String PREF_KEY_QUICK_SETTING_ENTRY_BUTTON_BADGE_ENABLED = "pref_key_quick_setting_entry_button_badge_enabled";
    String PREF_KEY_CAMERA_ASSISTANT_VERSION = "pref_camera_assistant_version";
    String PREF_KEY_LOG_VIDEO_TIPS_NOT_USED_COUNT = "pref_key_log_video_tips_not_used_count";
    String PREF_KEY_LOG_VIDEO_SETTING_MENU_SHOWN = "pref_key_log_video_setting_menu_shown";
    String PREF_KEY_PRO_AUDIO_CONTROL_ITEM_SELECTED = "pref_key_pro_audio_control_item_selected";
    String PREF_KEY_WINE_FIRST_TIME_USE = "pref_key_wine_first_time_use";
    String PREF_KEY_PRO_VIDEO_LAUNCH_STATE = "pref_key_pro_video_launch_state";
    String PREF_KEY_EDIT_TIP_SHOWN_COUNT = "pref_edit_tip_shown_count";
    String PREF_KEY_EXPERT_RAW_JUST_IN_TIME_TIPS_COUNT = "pref_expert_raw_just_in_time_tips_count";
    String PREF_KEY_EXPERT_RAW_JUST_IN_TIME_TIPS_TIMER = "pref_expert_raw_just_in_time_tips_timer";
    String PREF_KEY_KEEP_SHOOTING_MODE = "pref_key_keep_shooting_mode_r_os";
    String PREF_KEY_ZOOM_ROCKER_TOGGLE_BUTTON_NEW_BADGE = "pref_key_zoom_rocker_toggle_button_new_badge";
    String KEY_ZOOM_ROCKER_TIPS_NOT_USED_COUNT = "pref_zoom_rocker_tips_not_used_count";
    String PREF_KEY_NEED_SHOW_INFORMATION_SECURITY_DIALOG = "need_show_information_security_dialog";
    String PREF_KEY_NETWORK_CONNECTION_ALLOWED_IN_CHINA_INFORMATION_SECURITY_DIALOG = "pref_network_connection_allowed_in_china_information_security_dialog";
    String PREF_KEY_PREVIEW_LUT_TIPS_DISPLAYED = "pref_key_preview_lut_tips_default_displayed";
    String PREF_KEY_PREVIEW_LUT_TIPS_DEFAULT_DISPLAY_ENABLED = "pref_key_preview_lut_tips_default_display_enabled";
    // Prefixes, not full keys: each ends with an underscore, and a per-item suffix is appended, so
    // appending abc to the first gives key_recent_app_download_check_time_abc.
    String PREF_KEY_RECENT_APP_DOWNLOAD_CHECK_TIME_PREFIX = "key_recent_app_download_check_time_";
    String PREF_KEY_DOWNLOADABLE_VERSION_PREFIX = "pref_downloadable_version_";

    // The four edges of one rectangle are stored under separate keys, so a saved rectangle is only
    // consistent when all four are written and read together; the dual-recording set further down
    // follows the same rule.
    String PREF_KEY_DIRECTORS_VIEW_PIP_RECT_TOP = "pref_key_directors_view_pip_rect_top";
    String PREF_KEY_DIRECTORS_VIEW_PIP_RECT_LEFT = "pref_key_directors_view_pip_rect_left";
    String PREF_KEY_DIRECTORS_VIEW_PIP_RECT_RIGHT = "pref_key_directors_view_pip_rect_right";
    String PREF_KEY_DIRECTORS_VIEW_PIP_RECT_BOTTOM = "pref_key_directors_view_pip_rect_bottom";

    // One key per lens (front, wide, tele, second tele) plus one with no lens word, so each lens
    // restores its own previous ISO value.
    String KEY_PRO_PREVIOUS_ISO_VALUE = "pref_pro_previous_iso_value_key";
    String KEY_PRO_PREVIOUS_FRONT_ISO_VALUE = "pref_pro_previous_front_iso_value_key";
    String KEY_PRO_PREVIOUS_WIDE_ISO_VALUE = "pref_pro_previous_wide_iso_value_key";
    String KEY_PRO_PREVIOUS_TELE_ISO_VALUE = "pref_pro_previous_tele_iso_value_key";
    String KEY_PRO_PREVIOUS_SECOND_TELE_ISO_VALUE = "pref_pro_previous_second_tele_iso_value_key";

    String KEY_PRO_PREVIOUS_BACK_FLASH_VALUE = "pref_pro_previous_back_flash_value_key";
    String KEY_PRO_PREVIOUS_FRONT_FLASH_VALUE = "pref_pro_previous_front_flash_value_key";

    // The video keys repeat the photo ISO keys with _video_ inserted, and a single torch key
    // stands where the photo set has two flash keys.
    String KEY_PRO_VIDEO_PREVIOUS_ISO_VALUE = "pref_pro_video_previous_iso_value_key";
    String KEY_PRO_VIDEO_PREVIOUS_FRONT_ISO_VALUE = "pref_pro_video_previous_front_iso_value_key";
    String KEY_PRO_VIDEO_PREVIOUS_WIDE_ISO_VALUE = "pref_pro_video_previous_wide_iso_value_key";
    String KEY_PRO_VIDEO_PREVIOUS_TELE_ISO_VALUE = "pref_pro_video_previous_tele_iso_value_key";
    String KEY_PRO_VIDEO_PREVIOUS_SECOND_TELE_ISO_VALUE = "pref_pro_video_previous_second_tele_iso_value_key";
    String KEY_PRO_VIDEO_PREVIOUS_TORCH_VALUE = "pref_pro_video_previous_torch_value_key";

    String PREF_KEY_SINGLE_TAKE_PRE_RECORDING_TIP_DISPLAY_COUNT = "pre_recording_tip_display_count_key";
    String PREF_KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED = "change_storage_setting_dialog_enabled";
    String PREF_KEY_USB_STORAGE_LOCATION_CHANGE_DIALOG_ENABLED = "usb_storage_location_dialog_enabled";

    String PREF_KEY_DUAL_RECORDING_V2_PIP_RECT_TOP = "pref_key_dual_recording_v2_pip_rect_top";
    String PREF_KEY_DUAL_RECORDING_V2_PIP_RECT_LEFT = "pref_key_dual_recording_v2_pip_rect_left";
    String PREF_KEY_DUAL_RECORDING_V2_PIP_RECT_RIGHT = "pref_key_dual_recording_v2_pip_rect_right";
    String PREF_KEY_DUAL_RECORDING_V2_PIP_RECT_BOTTOM = "pref_key_dual_recording_v2_pip_rect_bottom";

    String PREF_KEY_SELFIE_TONE_TIPS_AFTER_CAPTURE = "pref_key_selfie_tone_tips_after_capture";
    // The numeric tail is part of the stored key, so a key with a different tail reads a separate
    // entry that starts out empty.
    String PREF_KEY_MORE_SHOOTING_MODE_ORDER = "more_shooting_mode_order_list_support_1000149";
    String PREF_KEY_LOCATION_TAG_LAUNCH_CAMERA_COUNT = "location_tag_launch_camera_count_key";
    String PREF_KEY_LOCATION_TAG_FIRST_LAUNCH_CAMERA = "location_tag_first_launch_camera_key";
    String PREF_KEY_LOCATION_TAG_POPUP_DISPLAY_COUNT = "location_tag_popup_display_count_key";
    String PREF_KEY_FORCED_SOUND_WAIVER_CONDITION_POPUP_ENABLED = "forced_sound_waiver_condition_popup_enabled";
    String PREF_KEY_NUMBER_OF_MODE_LIST = "number_of_mode_list";
    String PREF_KEY_NUMBER_OF_WIDGET_LIST = "number_of_widget_list";
    String PREF_KEY_SHOOTING_MODE_ORDER = "shooting_mode_order_list_support_1000149";
    String PREF_KEY_FRONT_CAMERA_PICTURE_RATIO = "front_camera_picture_ratio";
    String PREF_KEY_BACK_CAMERA_PICTURE_RATIO = "back_camera_picture_ratio";
    String PREF_KEY_SHOOTING_MODE_LAUNCHED_COUNT_IN_MORE = "pref_shooting_mode_launched_count_in_more";

    String PREF_KEY_WIDGET_IDS = "widget_ids";
    String PREF_KEY_WIDGET_CAMERA_TITLE = "widget_camera_title";
    String PREF_KEY_WIDGET_SAVE_TO = "widget_save_to";
    String PREF_KEY_WIDGET_SHAPE = "widget_shape";

    String PREF_KEY_WIDGET_WATERMARK_COUNTDOWN_SELECTED_DAY = "widget_watermark_countdown_selected_day";
    String PREF_KEY_WIDGET_WATERMARK_CUSTOM_TEXT = "widget_watermark_custom_text";
    String PREF_KEY_WATERMARK_MODEL_NAME_CUSTOM = "watermark_model_name_custom";

    String PREF_KEY_WIDGET_BACKGROUND_RECENT_IMAGE_URI = "widget_background_recent_image_uri";
    String PREF_KEY_WIDGET_BACKGROUND_RECENT_IMAGE = "widget_background_recent_image";

    String PREF_KEY_WIDGET_BACKGROUND_DISPLAYED_IMAGE_URI = "widget_background_displayed_image_uri";
    String PREF_KEY_WIDGET_BACKGROUND_DISPLAYED_IMAGE = "widget_background_displayed_image";

    String PREF_KEY_WIDGET_BACKGROUND_SELECTED_IMAGE_URI = "widget_background_selected_image_uri";
    String PREF_KEY_WIDGET_BACKGROUND_SELECTED_CROPPED_IMAGE = "widget_background_selected_cropped_image";

    String PREF_KEY_PICTURE_FORMAT_SETTINGS = "picture_format_settings";

    // Preference resource name
    String PREF_WIDGET_PREFERENCES_NAME = "widget_preferences_name";
    String PREF_RESTORE_SETTING_PREFERENCES_NAME = "restore_setting_preferences_name";
    // Per-widget key prefixes: appending an id of 5 gives widget_bitmap_info_5 or widget_info_5.
    String PREF_KEY_PREFIX_WIDGET_BITMAP_INFO = "widget_bitmap_info_";
    String PREF_KEY_PREFIX_WIDGET_INFO = "widget_info_";
    // A single comma; joining ids 3 and 7 with it gives "3,7", and splitting on it gets the items
    // back only if none of them contains a comma.
    String WIDGET_IDS_SEPARATOR = ",";

    String PREF_KEY_PREFERENCE_RESET = "pref_key_preference_reset";
    String PREF_KEY_CUSTOMIZABLE_SETTING_MODIFIED = "pref_customizable_setting_modified";

    String PREF_KEY_LAST_FIXED_SURFACE_SIZE = "last_fixed_surface_size";

    String PREF_KEY_SAVE_PREFERENCE_FOR_STATUS_LOGGING = "pref_save_preference_for_status_logging";
    String PREF_KEY_LENS_DIRTY_POPUP_TIMER = "pref_camera_lens_dirty_popup_timer";
    String PREF_KEY_STORAGE_SETTING_SD_MOUNTED = "pref_storage_setting_sd_mounted";
    String PREF_KEY_WELNETIX_APP_LAUNCHED = "welnetix_application_launched";
    String PREF_KEY_SAMSUNG_ACCOUNT_CC_TIME = "samsung_account_cc_time";
    String PREF_KEY_SAMSUNG_ACCOUNT_CC_VALUE = "samsung_account_cc_value";

    String PREF_KEY_HDR_VIDEOS_SETTINGS = "hdr_videos_settings";
    String PREF_KEY_LOG_VIDEO_SETTINGS = "log_video_settings";
    String PREF_KEY_WATERMARK_SETTINGS = "watermark_settings";
    String PREF_KEY_ZOOM_LENS_SETTINGS = "zoom_lens_settings";
    String PREF_KEY_RECORDING_360_BT_MIC_SETTINGS = "recording_360_bt_mic_settings";
    String PREF_KEY_RECORDING_360_BT_MIC_TIPS_AFTER_STOP = "pref_key_recording_360_bt_mic_after_stop";
    String PREF_KEY_RECORDING_360_BT_MIC_TIPS_NOT_USED_COUNT = "pref_smart_tips_recording_360_bt_mic_tips_not_used_count";
    String PREF_KEY_RECORDING_360_BT_MIC_CAPTURE_COUNT = "pref_key_recording_360_bt_mic_capture_count";

    // Preference
    String CAMERA_FEEDBACK_VIBRATE = "camera_feedback_vibrate";

    String MOTION_PHOTO_ATTACH_TEMP_IMAGE_NAME = "motion_photo_temp_image";

    // Tips key
    String TIPS_EXTRA_CONTENTS_ID = "tips_extras2";
    String TIPS_EXTRA_DATA = "tips_extras";
    // A negative sentinel, distinct from any count of zero or more.
    int TIPS_USED_COUNT = -1;

    // Tips contents ID
    String TIPS_CONTENTS_ID_EXPERT_RAW = "CAMX_0019";

    // Sub menu
    String ORIENTATION = "orientation";
    String OPTIONAL_NIGHT_MODE = "night_mode";
    String OPTIONAL_DUAL_RECORDING_MODE = "dual_recording_mode";
    String OPTIONAL_MULTI_RECORDING = "directors_view_mode";
    String OPTIONAL_SINGLE_TAKE_MODE = "single_take_mode";

    // Motion photo
    String MOTION_PHOTO_REFERENCE_TAG = "CameraMotionPhotoReferenceTag";

    // Etc
    int PREWARM_CAMERA_ID_UNKNOWN = -1;
    // Display counts are 1 in video and 3 in pro video; the two SETTING_MENU values, 0 and 1, are
    // states, not counts.
    int LOG_VIDEO_TIPS_IN_VIDEO_DISPLAY_COUNT = 1;
    int LOG_VIDEO_TIPS_IN_PRO_VIDEO_DISPLAY_COUNT = 3;
    int LOG_VIDEO_SETTING_MENU_FIRST_SHOW = 0;
    int LOG_VIDEO_SETTING_MENU_SHOWED = 1;

    int SHOOTING_MODE_FIRST_SHOW = 0;
    int SHOOTING_MODE_LAUNCHED = 1;

    int QUICK_LAUNCH_CAMERA = 0;
    int QUICK_SETTING_TIPS_DISPLAY_COUNT = 1;
    // The long-exposure wait of 35000 is 5000 more than TAKE_PICTURE_REQUEST_TIMEOUT (30000)
    // further down.
    int LONG_EXPOSURE_TAKE_PICTURE_REQUEST_TIMEOUT = 35000;
    int WAIT_PICTURE_SEQUENCE_COMPLETED_REQUEST_TIMEOUT = 7000;
    int WAIT_QUICK_TAKE_RECORDING_STOP_ANIMATION_TIMEOUT = 1000;
    int MOTION_PHOTO_RECOMMENDATION_TIPS_COUNT = 2;
    int EXPERT_RAW_JUST_IN_TIME_TIPS_DISPLAY_COUNT = 3;
    int OPEN_WELNETIX = 1;
    int OPEN_COMP_APP = 2;
    int PRESET_CREATE_TYPE_CAMERA = 0;
    int PRESET_CREATE_TYPE_GALLERY = 1;
    int PANORAMA_LOW_PERFORMANCE_FPS = 15;
    // If the limit is checked with String.length(), it counts UTF-16 chars, so an emoji stored as
    // a surrogate pair uses two of the thirty.
    int WATERMARK_EDIT_TEXT_MAX_LENGTH = 30;
    int ZOOM_INTERVAL = 100;

    // The highlight starts after 1500 and lasts 4000, so it ends 5500 after the delay begins.
    int SETTING_SEARCH_VIEW_HIGHLIGHT_START_DELAY = 1500;
    int SETTING_SEARCH_VIEW_HIGHLIGHT_DURATION = 4000;

    // Angles in degrees; reverse landscape is -90 rather than 270, so an angle normalised into 0
    // to 359 must map 270 to this value, since -90 + 360 = 270.
    int PORTRAIT = 0;
    int LANDSCAPE = 90;
    int REVERSE_PORTRAIT = 180;
    int REVERSE_LANDSCAPE = -90;

    // Direction
    int DIRECTION_UNKNOWN = -1;
    int DIRECTION_NONE = 0;
    int DIRECTION_DOWN = 1;
    int DIRECTION_UP = 2;
    int DIRECTION_LEFT = 3;
    int DIRECTION_RIGHT = 4;

    // Storage media state
    int MEDIA_UNMOUNTED = 0;
    int MEDIA_MOUNTED = 2;
    int MEDIA_EJECTING = 5;
    int MEDIA_REMOVED = 7;

    // Location request interval
    long UPDATE_INTERVAL_IN_MILLISECONDS = 10000L;
    long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000L;

    // Lock durations run from 2000 for auto framing and for mode change up to 10000 for burst
    // capture.
    int AUTO_FRAMING_DVFS_LOCK_DURATION = 2000;
    int BURST_CAPTURE_DVFS_LOCK_DURATION = 10000;
    int ACTIVITY_PAUSE_DVFS_LOCK_DURATION = 5000;
    int BOKEH_CAPTURE_DVFS_LOCK_DURATION = 3000;
    int CHANGE_SHOOTING_MODE_DVFS_LOCK_DURATION = 2000;

    int SMART_SCAN_DVFS_LOCK_DURATION = 4000;

    // A box 100 pixels wide scaled by 1.1 becomes 110 wide; a face box scaled by 1.2 becomes 120.
    float DETECTION_RECT_SCALE = 1.1f;
    float FACE_DETECTION_RECT_SCALE = 1.2f;
    int CROP_REGION_WIDTH_FACTOR = 4;
    int CAMERA_FLASH_AVAILABLE_TEMP = -50;
    // ZOOM_MAP_VIEW_MIN_RATIO further down is defined as this times 20, which is 20000, so
    // changing this value also moves that one.
    int ZOOM_RATIO_FACTOR = 1000;
    int MAX_FACE_COUNT = 10;
    int MAX_BURST_CAPTURE_COUNT = 100;
    int MAX_SAVING_TASK_QUEUE_SIZE_FOR_MMC = 3;
    // Declared long because 4294967295, which is 2^32 - 1, exceeds int's maximum of 2147483647;
    // that is also the largest size a FAT32 file can have.
    long MAX_VIDEO_FILE_SIZE_FOR_VFAT = 4294967295L; // 4 GB - 1 byte

    // The L suffix on every factor is required: 8 * 1024 * 1024 * 1024 is 2^33, or 8589934592, and
    // in int arithmetic it would wrap to 0.
    long TOTAL_MEMORY_OF_12GB_MODEL = 8L * 1024L * 1024L * 1024L; // 8 Gb

    int ADDING_FILTERS_BUTTON_TIPS_COUNT = 3;
    int EDIT_CUSTOM_FILTERS_TIPS_COUNT = 1;
    int DOWNLOAD_FILTERS_TIPS_COUNT = 2;
    int SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS_MAX_DISPLAY_COUNT = 2;
    // The 5000 maximum is fifty times the 100 detection interval; both are longs.
    long QR_SCANNER_DETECTION_INTERVAL = 100L;
    long QR_CODE_DETECTION_MAX_INTERVAL = 5000;

    // ONE_SECOND is a count of seconds, 1, while the next two express one second as 1000 and
    // 1000000000 finer units; use the one that matches the unit of the value it is compared with.
    int ONE_SECOND = 1;
    int ONE_SECOND_IN_MILLIS = 1000;
    // 1000000000 fits in an int, whose limit is 2147483647, but three times it does not, so widen
    // to long before multiplying it.
    int ONE_SECOND_IN_NANOS = 1000000000;
    // 60 * 60 * 1000 is evaluated in int arithmetic and equals 3600000, well within int range.
    int MILLISECONDS_IN_AN_HOUR = 60 * 60 * 1000;
    int SECONDS_IN_A_MINUTE = 60;
    // 600 is 10 * SECONDS_IN_A_MINUTE and 36000 is 10 * SECONDS_IN_AN_HOUR, but both are written
    // as literals and do not follow those constants.
    int TEN_MINUTES_IN_SECONDS = 600;
    int SECONDS_IN_AN_HOUR = 3600;
    int TEN_HOURS_IN_SECONDS = 36000;
    // The three histogram values are related by 256 * 2 = 512, HISTOGRAM_COLOR_RANGE times
    // HISTOGRAM_DENSITY giving HISTOGRAM_SIZE, but each is an independent literal.
    int HISTOGRAM_SIZE = 512;
    int HISTOGRAM_COLOR_RANGE = 256;
    int HISTOGRAM_DENSITY = 2;
    int BV_400LUX = 380;
    int BRIGHTNESS_VALUE_DIVIDE_FACTOR = 256;
    int SCREEN_FLASH_DURATION = 300;
    int NIGHT_STOP_MIN_SECONDS = 2;

    // The 3S, 5S and 10S values are 3000, 5000 and 10000, seconds times 1000. TIMER_WATCH_DURATION
    // equals the 3-second value, and TIMER_ONESHOT_DURATION equals TIMER_2S_DURATION at 2000, yet
    // each twin is a separate literal.
    int TIMER_INTERVAL_DURATION = 1500;
    int TIMER_WATCH_DURATION = 3000;
    int TIMER_3S_DURATION = 3000;
    int TIMER_5S_DURATION = 5000;
    int TIMER_10S_DURATION = 10000;
    int TIMER_ONESHOT_DURATION = 2000;
    int TIMER_2S_DURATION = 2000;
    // Declared long, unlike the int timers above; the multi-scan value of 1500 is shorter than the
    // single-scan 2000.
    long AUTO_SCAN_TIMER_DURATION = 2000;
    long MULTI_AUTO_SCAN_TIMER_DURATION = 1500;

    long DISTANCE_MEASURE_INTERVAL = 500;

    int SINGLE_TAKE_MAIN_CAPTURE_FPS = 2;
    int SINGLE_TAKE_POST_FIX_VIDEO_FILE_INDEX = 99;
    // Equals OVERHEAT_LEVEL_4 further down but is written as the literal 4, so it does not follow
    // that constant if it changes.
    int SINGLE_TAKE_OVERHEAT_LEVEL_FOR_RESTRICT = 4;
    int SINGLE_TAKE_THRESHOLD_HIGH_BRIGHTNESS_VALUE = 1280;
    // -1 is a sentinel outside any real non-negative duration;
    // UNLIMITED_POST_PROCESSING_CAPTURE_COUNT further down uses the same -1 for counts.
    int UNLIMITED_RECORDING_TIME = -1;
    int TAKE_PICTURE_REQUEST_TIMEOUT = 30000;

    float DRAG_SCALE_DEFAULT_VALUE = 1.2f;

    // Holds four comma-separated percentage values in one string; nothing in this interface splits
    // or checks it, so its format must be kept by hand.
    String DEAD_ZONE_V2_COMMAND = "3.61%,3.61%,0%,3.61%";

    // Each of these three pairs is a 0 or 1 choice: fill or empty, edge or line, white or yellow.
    // The same numbers recur across pairs, so a value from one pair must not be read against
    // another.
    int SCAN_RECT_TYPE_FILL = 0;
    int SCAN_RECT_TYPE_EMPTY = 1;

    int SCAN_LINE_TYPE_EDGE = 0;
    int SCAN_LINE_TYPE_LINE = 1;

    int SCAN_LINE_COLOR_WHITE = 0;
    int SCAN_LINE_COLOR_YELLOW = 1;

    int TIPS_MSG_SHOW_HEAD_UP_NOTIFICATION = 8;
    // From Android 8.0 on, a notification posted to this channel id is shown only after a channel
    // with this exact id has been created.
    String SAVING_NOTIFICATION_CHANNEL_ID = "saving_notification_channel";

    // Two pointers, the number a two-finger pinch uses.
    int NUM_POINTER_ALLOWED_FOR_PINCH = 2;
    // A float ratio; applied to a 2000-pixel side it gives 1500.
    float MULTI_WINDOW_MINIMUM_RESIZABLE_RATIO = 0.75f;

    String SEM_MDNIE_SERVICE = "mDNIe";
    String MSC_ON = "sys.mdniecontrolservice.mscon";

    int CAMERA_THERMISTOR_CHECK_DURATION = 7000;

    // Mode 1 fixes filters at 60 fps, the same number as DISPLAY_FRAME_RATE_60HZ, though the two
    // are separate constants.
    int FILTER_DEVICE_FPS_MODE = 0;
    int FILTER_FIXED_60_FPS_MODE = 1;

    int UNLIMITED_POST_PROCESSING_CAPTURE_COUNT = -1;

    String EXTRA_MY_FILTER_NAME_VIEW_COORDINATE = "name_view_coordinate";

    String COLOR_TUNE_FILTER_NAME = "customcolor";
    // Indices 0 to 4 are positions shared by COLOR_TUNE_PARAM_STRING_ARRAY and by each row of
    // MANUAL_COLOR_TUNE_SETTING_KEY_LISTS. Index 1, for example, selects "CO=" and the
    // ..._CONTRAST key, so all three must be reordered together.
    int COLOR_TUNE_PARAM_TINT_INDEX = 0;
    int COLOR_TUNE_PARAM_CONTRAST_INDEX = 1;
    int COLOR_TUNE_PARAM_SATURATION_INDEX = 2;
    int COLOR_TUNE_PARAM_HIGHLIGHT_INDEX = 3;
    int COLOR_TUNE_PARAM_SHADOW_INDEX = 4;
    // Each tag is two letters plus '=', three characters in all; index 3 gives HL= and index 4
    // gives SL=, in the order of the index constants above.
    String[] COLOR_TUNE_PARAM_STRING_ARRAY = {"TI=", "CO=", "SA=", "HL=", "SL="};
    int RECORDING_360_BT_MIC_TIPS_DISPLAY_COUNT = 2;
    int RECORDING_360_BT_MIC_TIPS_DISPLAY_CAPTURE_COUNT = 5;

    // Ends with id=, so the album id is appended directly; characters that are reserved in URIs
    // must be percent-encoded before they are appended.
    String GALLERY_ALBUM_DEEPLINK = "app://com.sec.android.gallery3d/location/albums/fileList?id=";
    // Both are names of system properties to read, not the flag values themselves.
    String SUPPORT_CIRCLE_TO_SEARCH_GLOBAL = "ro.com.google.cdb.spa1";
    String SUPPORT_CIRCLE_TO_SEARCH_CHINA = "ro.bbt.support.circle2search";

    // Temp Path
    String FILTER_SAVE_FILE_NAME = "filter_1500160.json";

    /******************************************************
     * CONFIGURATION INFO
     ********************************************************/
    //MY FILTER
    int MY_FILTER_MAX_COUNT = 99;
    // 512 is the same number as HISTOGRAM_SIZE and MAX_THUMBNAIL_SIZE, but the three are
    // independent constants.
    int MY_FILTER_LUT_SIZE = 512;

    /******************************************************
     * CONFIGURATION INFO
     ********************************************************/
    // MY FILTER FOR AI
    int MY_FILTER_IMAGE_MIN_SIZE = 256;
    float MY_FILTER_IMAGE_LIMIT_RATIO = 2.66f;

    int THUMBNAIL_PRESET_SIZE = 144;

    int THUMBNAIL_WIDGET_MIN_SIZE = 512;


    /*=============================================================
     * Filter Detail Name
     ===============================================================*/
    String FILTER_DETAIL_NAME_TEMPERATURE = "temperature";
    String FILTER_DETAIL_NAME_CONTRAST = "contrast";
    String FILTER_DETAIL_NAME_SATURATION = "saturation";
    String FILTER_DETAIL_NAME_GRAIN_POWER = "ai_grain_power";

    /*=============================================================
     * Filter Detail Value
     ===============================================================*/
    String FILTER_DETAIL_VALUE_MIN = "min";
    String FILTER_DETAIL_VALUE_MAX = "max";
    String FILTER_DETAIL_VALUE_DEFAULT = "default";
    String FILTER_DETAIL_VALUE_STEP = "step";

    /*=============================================================
     * Grid And Linear Item View
     ===============================================================*/
    String GRID_ITEM_VIEW = "grid_item_view";
    String LINEAR_ITEM_VIEW = "linear_item_view";


    /*=============================================================
     * Overheat level
     ===============================================================*/
    int OVERHEAT_FINISH_TIMEOUT = 5000;
    int OVERHEAT_LEVEL_NONE = 0;
    int OVERHEAT_LEVEL_1 = 1;
    int OVERHEAT_LEVEL_2 = 2;
    int OVERHEAT_LEVEL_3 = 3;
    int OVERHEAT_LEVEL_4 = 4;
    int OVERHEAT_LEVEL_5 = 5;
    int OVERHEAT_LEVEL_6 = 6;

    /*=============================================================
     * Uri
     ===============================================================*/
    Uri BEST_PHOTO_URI = Uri.withAppendedPath(Uri.parse("content://media/external/"), "bestphoto");

    // This and BEST_PHOTO_URI above are objects built when the interface is first initialized, not
    // compile-time constants, so callers read them at run time instead of having them copied in.
    // Uri.withAppendedPath adds bestphoto as one path segment after the trailing slash of its
    // base.
    Uri AUTHORITY_URI = Uri.parse("content://com.samsung.android.rubin.state");

    int MINIMUM_REMAIN_TIME_TO_SNAPSHOT = 5;

    /*=============================================================
     * ERROR
     ===============================================================*/
    String USER_NOT_ENABLE_RUBIN_IN_DEVICE = "USER_NOT_ENABLE_RUBIN_IN_DEVICE";
    String USER_NOT_CONSENT_TO_COLLECT_DATA = "USER_NOT_CONSENT_TO_COLLECT_DATA";
    String ACCOUNT_NOT_SIGNED_IN = "ACCOUNT_NOT_SIGNED_IN";

    /*=============================================================
     * Fun mode lens groups: the groups the fun manager asks the camera kit's lens repository for,
     * the lenses of the first page and those behind "more".
     ===============================================================*/
    String FUN_MODE_NORMAL_LENS_ID = "fun_mode_normal_lenses";
    String FUN_MODE_MORE_LENS_ID = "fun_mode_more_lenses";

    /*=============================================================
     * Camera preview frame rate
     ===============================================================*/
    int PREVIEW_FPS_MIN = 10;
    int PREVIEW_FPS_MAX = 30;
    int FRONT_CAMERA_PREVIEW_FPS_MIN = 7;
    // The wide lens's floor, the feature config's default for BACK_WIDE_CAMERA_PREVIEW_FPS_MIN.
    int BACK_WIDE_CAMERA_PREVIEW_FPS_MIN = 10;
    // The number 60 also appears in RECORDING_FPS_60, but the two are separate constants.
    int DISPLAY_FRAME_RATE_60HZ = 60;


    /*=============================================================
     * Share Data
     ===============================================================*/
    String MIME_TYPE_VIDEO = "video/*";
    String MIME_TYPE_IMAGE = "image/*";

    String METHOD_GET_RUBIN_STATE = "getRubinState";
    String BUNDLE_CURRENT_RUBIN_STATE = "currentRubinState";

    // One tick every 1000, the same number as ONE_SECOND_IN_MILLIS.
    int RECORDING_DEFAULT_TICK_INTERVAL_DURATION = 1000;

    int MODE_SUGGESTION_TIPS_DISPLAY_COUNT = 3;

    /*=============================================================
     * Display frame and scale
     ===============================================================*/
    float DIM_ALPHA_VALUE = 0.45f;
    // 999 is one below IntentFilter.SYSTEM_HIGH_PRIORITY (1000), the top of the range apps may
    // use, so in an ordered broadcast a receiver at this priority runs before receivers at the
    // default priority of 0.
    int SCREEN_OFF_INTENT_PRIORITY = 999;
    // A single bit, 1 << 25 or 33554432; combine it with other key-event flags using bitwise OR.
    int KEY_EVENT_FLAG_SKIP_IME_STAGE = 0x2000000;

    /*=============================================================
     * Thumbnail Image
     ===============================================================*/
    int MAX_THUMBNAIL_SIZE = 512;


    /*=============================================================
     * Zoom Map Min Ratio
     ===============================================================*/
    int ZOOM_MAP_VIEW_MIN_RATIO = ZOOM_RATIO_FACTOR * 20;

    // Positions in the camcorder resolution list: the indices 0 to 21 each name one entry, except
    // DEFAULT, which is 18 like FHD_30 and so refers to the same entry. Inserting an item into the
    // list shifts every index after it.
    int CAMCORDER_RESOLUTION_LIST_INDEX_DEFAULT = 18;
    int CAMCORDER_RESOLUTION_LIST_INDEX_QHD_60 = 10;
    int CAMCORDER_RESOLUTION_LIST_INDEX_HD_30 = 21;
    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_60 = 16;
    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_100 = 15;
    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_50 = 17;

    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_120 = 14;
    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_240 = 13;

    int CAMCORDER_RESOLUTION_LIST_INDEX_QHD_30 = 11;
    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_30 = 18;
    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_24 = 20;
    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_25 = 19;

    int CAMCORDER_RESOLUTION_LIST_INDEX_FHD_AUTO = 12;

    int CAMCORDER_RESOLUTION_LIST_INDEX_8K_30 = 0;
    int CAMCORDER_RESOLUTION_LIST_INDEX_8K_25 = 1;
    int CAMCORDER_RESOLUTION_LIST_INDEX_8K_24 = 2;
    int CAMCORDER_RESOLUTION_LIST_INDEX_UHD_120 = 3;
    int CAMCORDER_RESOLUTION_LIST_INDEX_UHD_100 = 4;
    int CAMCORDER_RESOLUTION_LIST_INDEX_UHD_60 = 5;
    int CAMCORDER_RESOLUTION_LIST_INDEX_UHD_50 = 6;
    int CAMCORDER_RESOLUTION_LIST_INDEX_UHD_30 = 7;
    int CAMCORDER_RESOLUTION_LIST_INDEX_UHD_25 = 8;
    int CAMCORDER_RESOLUTION_LIST_INDEX_UHD_24 = 9;

    // Recording frame rate
    int RECORDING_FPS_24 = 24;
    int RECORDING_FPS_25 = 25;
    int RECORDING_FPS_NORMAL = 30;
    int RECORDING_FPS_50 = 50;
    int RECORDING_FPS_60 = 60;
    int RECORDING_FPS_100 = 100;
    int RECORDING_FPS_120 = 120;
    int RECORDING_FPS_240 = 240;

    // 800 is twice 400.
    int SUPER_SLOW_MOTION_FRC_TIME_0_4 = 400;
    int SUPER_SLOW_MOTION_FRC_TIME_0_8 = 800;

    int VIDEO_FOCUS_ENHANCER_TIPS_FIRST_USE_DISPLAY_COUNT = 3;
    int SELFIE_TONE_V2_V3_TIPS_DISPLAY_CAPTURE_COUNT = 3;
    int SELFIE_TONE_V2_V3_TIPS_DISPLAY_COUNT = 2;
    int FOCUS_ENHANCER_TIPS_DISPLAY_COUNT = 3;
    int SELFIE_ANGLE_TIPS_DISPLAY_COUNT = 3;
    int SELFIE_CAPTURE_TIPS_FIRST_DISPLAY_COUNT = 10;
    int SELFIE_ANGLE_TIPS_FIRST_DISPLAY_CAPTURE_COUNT = 5;
    int SELFIE_ANGLE_TIPS_SECOND_DISPLAY_CAPTURE_COUNT = 10;
    int ZOOM_ROCKER_TIPS_DISPLAY_COUNT = 2;


    // Four rows of five keys, each row in the order tint, contrast, saturation, highlight, shadow,
    // which matches the COLOR_TUNE_PARAM_*_INDEX values. The rows are back photo, back video,
    // front photo, front video, so [2][COLOR_TUNE_PARAM_SHADOW_INDEX], that is [2][4], is the
    // front photo shadow key.
    CameraSettings.Key[][] MANUAL_COLOR_TUNE_SETTING_KEY_LISTS = {
            {CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT,
                    CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST,
                    CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION,
                    CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT,
                    CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW},
            {CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT,
                    CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST,
                    CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION,
                    CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT,
                    CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW},
            {CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT,
                    CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST,
                    CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION,
                    CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT,
                    CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW},
            {CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT,
                    CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST,
                    CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION,
                    CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT,
                    CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW},
    };

    // Intensity is at position 0, so the four detail parameters sit at positions 1 to 4, in the
    // order of the FILTER_DETAIL_NAME_* constants.
    CameraSettings.Key[] AI_MY_FILTER_SETTING_KEY_LIST = {
        CameraSettings.Key.FILTER_INTENSITY_LEVEL,
        CameraSettings.Key.FILTER_TEMPERATURE_LEVEL,
        CameraSettings.Key.FILTER_CONTRAST_LEVEL,
        CameraSettings.Key.FILTER_SATURATION_LEVEL,
        CameraSettings.Key.FILTER_GRAIN_POWER_LEVEL,
    };

    String VIVINO_PRIVACY_URL = "https://www.vivino.com/privacy";
}
