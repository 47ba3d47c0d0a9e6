/*
 * Serves as the shared base for the camera settings screens, built around static lookup tables
 * that instances and other code read by SettingKey or by preference key string. Static
 * initializers run once at class load: the first fills the summary-provider table and the
 * feature-gated detail-activity table, and the second fills the analytics ID table and the two
 * facing-dependent entries. Instance methods turn a key and value into summary text, turn a
 * preference key into an SaLogEventId (reading cameraState for HDR10 and HLG), and build a
 * dimmed-reason string. The rest walk the preference screen one category level deep to enable
 * items, find and scroll to an item, apply a callback, or resize padding items. A per-instance
 * array records which features are marked disabled, indexed by enum ordinal.
 */
package app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.popup.DispatchTask;

import com.samsung.android.speech.SemSpeechRecognizer;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CompositionGuideLinesActivity;
import com.sec.android.app.camera.setting.EmptyPreference;
import com.sec.android.app.camera.setting.LogActivity;
import com.sec.android.app.camera.setting.OpenGateActivity;
import com.sec.android.app.camera.setting.ProPictureFormatActivity;
import com.sec.android.app.camera.setting.ShotSuggestionsActivity;
import com.sec.android.app.camera.setting.VideoAutoFpsActivity;
import com.sec.android.app.camera.setting.WatermarkActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Base class for camera settings `PreferenceFragmentCompat` screens.
 * <p>
 * Provides:
 * <ul>
 *   <li>Static tables mapping {@link SettingKey}s to summary providers and detail activities</li>
 *   <li>Mapping of preference keys to {@link SaLogEventId}s</li>
 *   <li>Per-key enabled state and enabling/disabling of preferences</li>
 *   <li>Preference scrolling by key</li>
 * </ul>
 */
public abstract class CameraPreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Known preference templates
     * These provide the summaries for the setting keys
     */
    public static final EnumMap<SettingKey, CharSequenceProvider> summaryProviders = new EnumMap<>(SettingKey.class);

    /**
     * Maps a setting key to the activity class for its detail screen. WATERMARK and GUIDE_LINE are
     * always present, while VIDEO_AUTO_FPS, PICTURE_FORMAT, LOG_VIDEO, OPEN_GATE and
     * COMPOSITION_GUIDE are added only when their feature checks pass at class load, so a lookup
     * for those keys returns null on devices without the feature.
     */
    public static final EnumMap<SettingKey, Class<?>> activityClasses = new EnumMap<>(SettingKey.class);


    /**
     * Keyed by preference key string, not SettingKey, and filled in the second static block. It
     * holds the keys whose analytics ID depends on camera facing: HDR10_RECORDING with mode 0 and
     * HLG with mode 1. resolveSettingId checks it before settingIds, so these keys need no entry
     * there.
     */
    public static final HashMap<String, PrefixMergeFunction> prefixMergeFunctions = new HashMap<>();
    private static final String TAG = "CameraPreferenceFragment";

    /**
     * Also used to read the camera facing when resolving HDR10 and HLG IDs.
     */
    public CameraSettings cameraState;

    /**
     * The settings2 view over the store a settings screen holds. The screens hold the store that
     * Camera.getCameraSettings() hands out (interfaces.CameraSettings, the "setting" parcel, which
     * unparcels to the shared store); the fragments read it by SettingKey through the view the
     * camera built over that same store. Null when the screen holds no store, or another one.
     */
    public static CameraSettings viewOf(Object store) {
        // A store that is already a settings2 view is returned unchanged, so callers may pass
        // either form.
        if (store instanceof CameraSettings) {
            return (CameraSettings) store;
        }
        // The shared view may be null; the check below then yields null rather than throwing.
        CameraSettings view = CameraSettings.instance;
        // This is an identity comparison: only the exact store object that the shared view wraps
        // matches. A distinct store, even an equal one, or a null store gives null.
        return store != null && view != null && view.store == store ? view : null;
    }

    /** Refresh pending flag, cleared on resume. */
    public boolean mRefreshPending = false;
    /** Per setting key, whether the feature is marked disabled. */
    public final boolean[] isDisabledFeature = new boolean[SettingKey.values().length];

    static {
        // Runs once when the class loads, before settingIds is initialized; this block touches
        // only summaryProviders and activityClasses. Any key given no entry here makes
        // getFeatureSummary throw. The integer given to each provider is passed to the provider
        // class as is, and many keys share the same argument, so changing one constructor call
        // changes only that key's summary.
        summaryProviders.put(SettingKey.AUDIO_PLAYBACK, new IndexedSummaryProvider(10));
        // Two provider classes are mixed in this table, and each constructor reads its own
        // argument. The same number in both kinds, such as 9 here and 9 for SWIPE_UP_DOWN, is
        // therefore read by different code.
        summaryProviders.put(SettingKey.STEREO_CAPTURE, new SettingSummaryProvider(9));
        summaryProviders.put(SettingKey.COMPOSITION_GUIDE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.SUGGEST_FRAMING, new IndexedSummaryProvider(3));
        summaryProviders.put(SettingKey.FLOATING_CAMERA_BUTTON, new IndexedSummaryProvider(12));
        summaryProviders.put(SettingKey.GUIDE_LINE, new IndexedSummaryProvider(22));
        summaryProviders.put(SettingKey.GUIDE_LINE_TYPE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.HDR_ENABLED, new SettingSummaryProvider(4));
        summaryProviders.put(SettingKey.HIGH_BITRATE_VIDEO, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.HDR10_RECORDING, new SettingSummaryProvider(5));
        summaryProviders.put(SettingKey.HLG, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.HEVC, new SettingSummaryProvider(2));
        summaryProviders.put(SettingKey.VIDEO_FORMAT, new SettingSummaryProvider(6));
        summaryProviders.put(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY, new SettingSummaryProvider(7));
        summaryProviders.put(SettingKey.MOTION_PHOTO_CAPTURE_MODE, new SettingSummaryProvider(8));
        summaryProviders.put(SettingKey.PORTRAIT_EFFECT_IN_PHOTO, new IndexedSummaryProvider(21));

        summaryProviders.put(SettingKey.WATERMARK, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.WATERMARK_MODEL_NAME, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.WATERMARK_DATE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.WATERMARK_TIME, new IndexedSummaryProvider(21));
        // The date format and time format keys share the same provider argument, so both summaries
        // are produced the same way.
        summaryProviders.put(SettingKey.WATERMARK_DATE_FORMAT, new SettingSummaryProvider(10));
        summaryProviders.put(SettingKey.WATERMARK_TIME_FORMAT, new SettingSummaryProvider(10));
        summaryProviders.put(SettingKey.WATERMARK_FONT, new SettingSummaryProvider(11));
        summaryProviders.put(SettingKey.WATERMARK_ALIGNMENT, new IndexedSummaryProvider(21));

        summaryProviders.put(SettingKey.WATERMARK_TYPE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.WATERMARK_FRAME_STYLE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.WATERMARK_FRAME_COLOR, new IndexedSummaryProvider(0));
        summaryProviders.put(SettingKey.KEEP_CAMERA_MODE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.KEEP_EXPOSURE_VALUE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.KEEP_FILTERS, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.KEEP_PORTRAIT_ZOOM, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.KEEP_SUPER_STEADY, new IndexedSummaryProvider(21));

        summaryProviders.put(SettingKey.LOCATION_TAG, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.LOG_VIDEO, new IndexedSummaryProvider(1));
        summaryProviders.put(SettingKey.LOG_VIDEO_MODE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.OPEN_GATE, new IndexedSummaryProvider(2));
        summaryProviders.put(SettingKey.OPEN_GATE_MODE, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.SAVE_AS_FLIPPED, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.SCENE_OPTIMIZER, new IndexedSummaryProvider(4));
        summaryProviders.put(SettingKey.SELFIE_TONE_MODE, new IndexedSummaryProvider(5));
        summaryProviders.put(SettingKey.SELFIE_TONE_V2_MODE, new IndexedSummaryProvider(6));
        summaryProviders.put(SettingKey.SHUTTER_SOUND, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.SMART_SELFIE_ANGLE, new IndexedSummaryProvider(7));
        summaryProviders.put(SettingKey.STORAGE, new IndexedSummaryProvider(8));
        summaryProviders.put(SettingKey.SWIPE_UP_DOWN, new IndexedSummaryProvider(9));
        summaryProviders.put(SettingKey.TOUCH_VIBRATIONS, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.TRACKING_AF, new IndexedSummaryProvider(21));

        summaryProviders.put(SettingKey.PALM_DETECTION, new IndexedSummaryProvider(11));
        summaryProviders.put(SettingKey.PHOTO_FORMAT, new IndexedSummaryProvider(13));
        summaryProviders.put(SettingKey.PICTURE_FORMAT, new IndexedSummaryProvider(14));
        summaryProviders.put(SettingKey.QR_CODE_DETECTION, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.QUICK_LAUNCH, new IndexedSummaryProvider(15));
        summaryProviders.put(SettingKey.RECORDING_360_BT_MIC, new IndexedSummaryProvider(16));
        summaryProviders.put(SettingKey.VIDEO_AUTO_FPS, new IndexedSummaryProvider(17));
        summaryProviders.put(SettingKey.VIDEO_STABILISATION, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.VIEW_MODE, new IndexedSummaryProvider(18));
        summaryProviders.put(SettingKey.VOICE_CONTROL, new IndexedSummaryProvider(19));
        summaryProviders.put(SettingKey.VOLUME_KEY_TO, new IndexedSummaryProvider(20));
        summaryProviders.put(SettingKey.ZOOM_IN_MIC_V2, new IndexedSummaryProvider(23));
        summaryProviders.put(SettingKey.SPATIAL_AUDIO, new IndexedSummaryProvider(24));
        summaryProviders.put(SettingKey.APV, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.APV_PROFILE, new IndexedSummaryProvider(25));
        summaryProviders.put(SettingKey.APV_CAPTURE_TYPE, new IndexedSummaryProvider(26));
        summaryProviders.put(SettingKey.SCAN_TEXT, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.SCAN_DOCUMENTS, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.DOCUMENT_AUTO_SCAN, new IndexedSummaryProvider(27));
        summaryProviders.put(SettingKey.DOCUMENT_OBJECT_REMOVAL, new IndexedSummaryProvider(28));
        summaryProviders.put(SettingKey.MULTI_RECORDING_SAVE_OPTION, new IndexedSummaryProvider(29));
        summaryProviders.put(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, new IndexedSummaryProvider(21));
        // Scan Settings
        summaryProviders.put(SettingKey.QUALITY_OPTIMIZATION, new SettingSummaryProvider(0));
        summaryProviders.put(SettingKey.SCAN_RESOLUTION, new SettingSummaryProvider(1));
        summaryProviders.put(SettingKey.SCAN_PDF_COMPRESSION, new SettingSummaryProvider(3));
        summaryProviders.put(SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN, new IndexedSummaryProvider(21));
        summaryProviders.put(SettingKey.AF_AE_TOUCH_INDICATOR, new IndexedSummaryProvider(21));

        // Each put inside an if runs only when FeatureChecker reports the feature at class load.
        // Static blocks run once, so the table stays fixed for the life of the process even if the
        // feature answer would later differ.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION)) {
            activityClasses.put(SettingKey.VIDEO_AUTO_FPS, VideoAutoFpsActivity.class);
        }
        activityClasses.put(SettingKey.WATERMARK, WatermarkActivity.class);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            activityClasses.put(SettingKey.PICTURE_FORMAT, ProPictureFormatActivity.class);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            activityClasses.put(SettingKey.LOG_VIDEO, LogActivity.class);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
            activityClasses.put(SettingKey.OPEN_GATE, OpenGateActivity.class);
        }
        // Both composition-guide support and dynamic-frame support are required. With either one
        // missing, COMPOSITION_GUIDE gets no detail activity.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
            activityClasses.put(SettingKey.COMPOSITION_GUIDE, ShotSuggestionsActivity.class);
        }
        // GUIDE_LINE, like WATERMARK, gets its activity without any feature check.
        activityClasses.put(SettingKey.GUIDE_LINE, CompositionGuideLinesActivity.class);
    }

    /**
     * Maps a preference key string to an analytics event ID. resolveSettingId throws for a key
     * that is absent here unless prefixMergeFunctions holds it. Raw strings further down cover
     * preferences with no SettingKey, such as categories and list entries. The field is
     * initialized after the first static block, which never reads it, and is filled by the block
     * that follows.
     */
    public static final HashMap<String, SaLogEventId> settingIds = new HashMap<>();
    static {
        // Audio
        settingIds.put(SettingKey.AUDIO_PLAYBACK.getKey(), SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_AUDIO_PLAYBACK);
        // HDR10_RECORDING and HLG go into prefixMergeFunctions instead of settingIds because their
        // event ID is picked from camera facing when resolved. The mode number picks the switch
        // branch in resolveSettingId: 0 for HDR10, and any other value for HLG.
        prefixMergeFunctions.put(SettingKey.HDR10_RECORDING.getKey(), new PrefixMergeFunction(0));
        prefixMergeFunctions.put(SettingKey.HLG.getKey(), new PrefixMergeFunction(1));
        settingIds.put(SettingKey.ZOOM_IN_MIC_V2.getKey(), SaLogEventId.SETTING_AUDIO_ZOOM_IN_MIC_V2);
        settingIds.put(SettingKey.SPATIAL_AUDIO.getKey(), SaLogEventId.SETTING_SPATIAL_AUDIO);
        // HEVC binding depends on default HEVC support
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            // Exactly one of HIGH_EFFICIENCY_VIDEO_PRIORITY and HEVC gets an ID, chosen once at
            // class load; resolving the other key then throws in resolveSettingId.
            settingIds.put(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY.getKey(), SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        } else {
            settingIds.put(SettingKey.HEVC.getKey(), SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_HEVC);
        }
        settingIds.put(SettingKey.VIDEO_FORMAT.getKey(), SaLogEventId.SETTING_VIDEO_FORMAT);
        settingIds.put(SettingKey.APV.getKey(), SaLogEventId.SETTING_APV);
        settingIds.put(SettingKey.APV_CAPTURE_TYPE.getKey(), SaLogEventId.SETTING_APV_CAPTURE_TYPE);
        settingIds.put(SettingKey.APV_PROFILE.getKey(), SaLogEventId.SETTING_APV_PROFILE);

        settingIds.put(SettingKey.LOG_VIDEO.getKey(), SaLogEventId.SETTING_LOG_VIDEO);
        settingIds.put(SettingKey.LOG_VIDEO_MODE.getKey(), SaLogEventId.SETTING_LOG_VIDEO_SELECTED_MODE);
        settingIds.put(SettingKey.OPEN_GATE.getKey(), SaLogEventId.SETTING_OPEN_GATE);
        settingIds.put(SettingKey.OPEN_GATE_MODE.getKey(), SaLogEventId.SETTING_OPEN_GATE_SELECTED_MODE);
        settingIds.put(SettingKey.GUIDE_LINE.getKey(), SaLogEventId.SETTING_GUIDE_LINES);
        settingIds.put(SettingKey.GUIDE_LINE_TYPE.getKey(), SaLogEventId.SETTING_GUIDE_LINES_SELECTED_MODE);
        settingIds.put(SettingKey.STEREO_CAPTURE.getKey(), SaLogEventId.SETTING_STEREO_CAPTURE);
        settingIds.put(SettingKey.RECORDING_360_BT_MIC.getKey(), SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_RECORDING_360_BT_MIC);
        settingIds.put(SettingKey.HIGH_BITRATE_VIDEO.getKey(), SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_HIGH_BITRATE_VIDEO);
        // Settings to keep and save options
        settingIds.put(SettingKey.KEEP_CAMERA_MODE.getKey(), SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_CAMERA_MODE);
        settingIds.put(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE.getKey(), SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_SELFIE_ANGLE);
        settingIds.put(SettingKey.KEEP_FILTERS.getKey(), SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_FILTERS);
        settingIds.put(SettingKey.KEEP_EXPOSURE_VALUE.getKey(), SaLogEventId.SETTING_SETTINGS_TO_KEEP_EXPOSURE_VALUE);
        settingIds.put(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION.getKey(), SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_HIGH_PICTURE_RESOLUTION);
        settingIds.put(SettingKey.KEEP_PORTRAIT_ZOOM.getKey(), SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_PORTRAIT_ZOOM);
        settingIds.put(SettingKey.KEEP_SUPER_STEADY.getKey(), SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_SUPER_STEADY);
        // The picture-format event depends on the same feature flag that decides whether
        // ProPictureFormatActivity is registered in activityClasses.
        settingIds.put(SettingKey.PICTURE_FORMAT.getKey(), FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) ? SaLogEventId.SETTING_PRO_PICTURE_FORMAT : SaLogEventId.SETTING_SAVE_OPTIONS_SCREEN_RAW);
        settingIds.put(SettingKey.PHOTO_FORMAT.getKey(), SaLogEventId.SETTING_SAVE_OPTIONS_SCREEN_PHOTO_FORMAT);
        // Shooting methods
        settingIds.put(SettingKey.VOLUME_KEY_TO.getKey(), SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_VOLUME_KEY);
        settingIds.put(SettingKey.VOICE_CONTROL.getKey(), SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_VOICE_CONTROL);
        settingIds.put(SettingKey.FLOATING_CAMERA_BUTTON.getKey(), SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_FLOATING_SHUTTER);
        settingIds.put(SettingKey.PALM_DETECTION.getKey(), SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_SHOW_PALM);
        // Intelligence
        settingIds.put(SettingKey.COMPOSITION_GUIDE.getKey(), SaLogEventId.SETTING_INTELLIGENT_SHOT_SUGGESTIONS);
        settingIds.put(SettingKey.SUGGEST_FRAMING.getKey(), SaLogEventId.SETTING_INTELLIGENT_SUGGEST_FRAMING);
        settingIds.put(SettingKey.QR_CODE_DETECTION.getKey(), SaLogEventId.SETTING_INTELLIGENT_QR_DETECTION);
        // Common
        settingIds.put(SettingKey.SMART_SELFIE_ANGLE.getKey(), SaLogEventId.SETTING_COMMON_SMART_SELFIE_ANGLE);
        settingIds.put(SettingKey.SAVE_AS_FLIPPED.getKey(), SaLogEventId.SETTING_SAVE_OPTIONS_SCREEN_FLIP);
        settingIds.put(SettingKey.SWIPE_UP_DOWN.getKey(), SaLogEventId.SETTING_SWIPE_UP_DOWN);
        settingIds.put(SettingKey.VIDEO_STABILISATION.getKey(), SaLogEventId.SETTING_COMMON_VIDEO_STABILISATION);
        settingIds.put(SettingKey.HDR_ENABLED.getKey(), SaLogEventId.SETTING_COMMON_HDR);
        settingIds.put(SettingKey.TRACKING_AF.getKey(), SaLogEventId.SETTING_BACK_TRACKING_AF);
        settingIds.put(SettingKey.LOCATION_TAG.getKey(), SaLogEventId.SETTING_COMMON_LOCATION_TAG);
        settingIds.put(SettingKey.STORAGE.getKey(), SaLogEventId.SETTING_COMMON_STORAGE);
        settingIds.put(SettingKey.QUICK_LAUNCH.getKey(), SaLogEventId.SETTING_COMMON_QUICK_LAUNCH);
        settingIds.put(SettingKey.SHUTTER_SOUND.getKey(), SaLogEventId.SETTING_COMMON_SHUTTER_SOUND);
        settingIds.put(SettingKey.TOUCH_VIBRATIONS.getKey(), SaLogEventId.SETTING_COMMON_TOUCH_VIBRATIONS);
        // As with PICTURE_FORMAT, the event ID follows the flag that also decides whether
        // VIDEO_AUTO_FPS has a detail activity.
        settingIds.put(SettingKey.VIDEO_AUTO_FPS.getKey(), FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION) ? SaLogEventId.SETTING_COMMON_VIDEO_AUTO_FPS_OPTION : SaLogEventId.SETTING_COMMON_VIDEO_AUTO_FPS);
        // Watermark
        settingIds.put(SettingKey.WATERMARK.getKey(), SaLogEventId.SETTING_WATERMARK);
        settingIds.put(SettingKey.WATERMARK_MODEL_NAME.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_MODEL_NAME);
        settingIds.put(SettingKey.WATERMARK_DATE.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_DATE);
        settingIds.put(SettingKey.WATERMARK_TIME.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_TIME);
        settingIds.put(SettingKey.WATERMARK_DATE_FORMAT.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_DATE_SELECT);
        settingIds.put(SettingKey.WATERMARK_TIME_FORMAT.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_TIME_SELECT);
        settingIds.put(SettingKey.WATERMARK_FONT.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_FONT);
        settingIds.put(SettingKey.WATERMARK_ALIGNMENT.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_ALIGNMENT_SELECT);
        settingIds.put(SettingKey.WATERMARK_TYPE.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_TYPE);
        settingIds.put(SettingKey.WATERMARK_FRAME_STYLE.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_FRAME_TYPE);
        settingIds.put(SettingKey.WATERMARK_FRAME_COLOR.getKey(), SaLogEventId.SETTING_WATERMARK_SCREEN_FRAME_COLOR);
        // Scene Optimizer
        settingIds.put(SettingKey.DOCUMENT_AUTO_SCAN.getKey(), SaLogEventId.SETTING_SCENE_SCREEN_DOCUMENT_AUTO_SCAN);
        settingIds.put(SettingKey.DOCUMENT_OBJECT_REMOVAL.getKey(), SaLogEventId.SETTING_SCENE_SCREEN_DOCUMENT_OBJECT_REMOVAL);
        // Scan text, document
        settingIds.put(SettingKey.SCAN_TEXT.getKey(), SaLogEventId.SETTING_SCAN_TEXT);
        settingIds.put(SettingKey.SCAN_DOCUMENTS.getKey(), SaLogEventId.SETTING_SCAN_DOCUMENTS);
        // Save videos to external storage
        settingIds.put(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE.getKey(), SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE);
        // The external-storage setting is shown through one of two preference keys, as chosen in
        // enablePreference. Both raw keys are mapped so that either one resolves, and the list
        // variant reuses the parent setting's event ID.
        settingIds.put("save_videos_to_external_storage_switch", SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE_SWITCH);
        settingIds.put("save_videos_to_external_storage_switch_list", SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE);
        // Dual video recording
        settingIds.put(SettingKey.MULTI_RECORDING_SAVE_OPTION.getKey(), SaLogEventId.SETTING_DUAL_RECORDING_SAVE_OPTION);
        // Both video format entries log the same event as the high-efficiency priority switch, so
        // the two formats are not told apart by event ID.
        settingIds.put("video_format_hevc", SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        settingIds.put("video_format_h264", SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        // Others
        settingIds.put("about_camera", SaLogEventId.SETTING_COMMON_ABOUT_CAMERA);
        settingIds.put("contact_us", SaLogEventId.SETTING_COMMON_CONTACT_US);
        settingIds.put("reset_settings", SaLogEventId.SETTING_COMMON_RESET);
        // Categories
        settingIds.put("save_options", SaLogEventId.SETTING_PICTURE_SAVE_OPTIONS);
        settingIds.put("settings_to_keep", SaLogEventId.SETTING_SETTINGS_TO_KEEP);
        settingIds.put("shooting_method", SaLogEventId.SETTING_COMMON_SHOOTING_METHOD);
        settingIds.put("how_to_use", SaLogEventId.SETTING_HOW_TO_USE);
        settingIds.put("customization_service", SaLogEventId.SETTING_CUSTOMIZATION_SERVICE);
        settingIds.put("permissions", SaLogEventId.SETTING_PERMISSIONS);
        settingIds.put("camera_assistant", SaLogEventId.SETTING_CAMERA_ASSISTANT);
        // Scene Optimizer preference
        settingIds.put("features", SaLogEventId.INVALID);
        settingIds.put(SettingKey.QUALITY_OPTIMIZATION.getKey(), SaLogEventId.SETTING_ADVANCED_INTELLIGENT_OPTIONS_QUALITY_OPTIMIZATION);
        settingIds.put(SettingKey.SCENE_OPTIMIZER.getKey(), SaLogEventId.SETTING_ADVANCED_INTELLIGENT_OPTIONS_SCENE_OPTIMIZER);
        // The three quality-optimization levels share one event ID with the video priority switch,
        // just as the video format entries do.
        settingIds.put("quality_optimization_max", SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        settingIds.put("quality_optimization_mid", SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        settingIds.put("quality_optimization_min", SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        settingIds.put(SettingKey.SCAN_PDF_COMPRESSION.getKey(), SaLogEventId.SETTING_SCAN_PDF_QUALITY_OPTIONS);
        settingIds.put(SettingKey.SCAN_RESOLUTION.getKey(), SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);
        settingIds.put(SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.getKey(), SaLogEventId.SETTING_SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
        // Each PDF-compression and scan-resolution level shares its parent setting's event ID, so
        // any chosen level resolves to the parent's event.
        settingIds.put("scan_pdf_compression_high", SaLogEventId.SETTING_SCAN_PDF_QUALITY_OPTIONS);
        settingIds.put("scan_pdf_compression_mid", SaLogEventId.SETTING_SCAN_PDF_QUALITY_OPTIONS);
        settingIds.put("scan_pdf_compression_low", SaLogEventId.SETTING_SCAN_PDF_QUALITY_OPTIONS);
        settingIds.put("scan_resolution_max", SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);
        settingIds.put("scan_resolution_mid", SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);
        settingIds.put("scan_resolution_min", SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);
        settingIds.put("scan", SaLogEventId.SETTING_SCAN);
        settingIds.put("audio", SaLogEventId.SETTING_AUDIO);
        settingIds.put("custom_filters", SaLogEventId.SETTING_CUSTOM_FILTER);
        settingIds.put("motion_photos", SaLogEventId.SETTING_MOTION_PHOTO);
        settingIds.put(SettingKey.PORTRAIT_EFFECT_IN_PHOTO.getKey(), SaLogEventId.SETTING_PORTRAIT_EFFECT_IN_PHOTO);
        // Motion photo settings
        settingIds.put(SettingKey.MOTION_PHOTO_CAPTURE_MODE.getKey(), SaLogEventId.SETTING_MOTION_PHOTO_CAPTURE_TYPE);
        settingIds.put(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE.getKey(), SaLogEventId.SETTING_MOTION_PHOTO_SHUTTER_SOUND_TYPE);
        settingIds.put(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING.getKey(), SaLogEventId.SETTING_MOTION_PHOTO_SHUTTER_SOUND_TIMING);
        // AF/AE
        settingIds.put(SettingKey.AF_AE_TOUCH_INDICATOR.getKey(), SaLogEventId.SETTING_COMMON_TOUCH_AF_AE_GUIDE);
    }

    /**
     * Returns a voice control summary derived from the first five commands.
     *
     * @param context Context (used for string resources).
     */
    public static String getVoiceControlSummary(Context context) {
        // A new recognizer is built on each call; nothing is cached between calls.
        SemSpeechRecognizer engine = new SemSpeechRecognizer();
        // The argument is passed to the recognizer as is. The returned array supplies the command
        // phrases, which are read at indexes 0 to 4 below.
        String[] commands = engine.getCommandStringArray(7);
        // A null array yields an empty summary. A non-null array must hold at least five entries,
        // because indexes 0 to 4 are read directly into the format string.
        if (commands != null) {
            return context.getString(R.string.voice_control_summary, commands[0], commands[1], commands[2], commands[3], commands[4]);
        } else {
            return "";
        }
    }


    /**
     * Scroll the preference list to show a preference
     * @param key Key to scroll to
     */
    public final void scrollToPreference(String key) {
        // getListView can be null before the view exists, and the adapter check skips scrolling
        // while the list has no adapter. TextUtils.isEmpty treats null and empty keys alike, so
        // both are ignored.
        RecyclerView recyclerView = getListView();
        if (null != recyclerView && null != recyclerView.getAdapter() && !TextUtils.isEmpty(key)) {
            // findPreference searches the whole screen tree, but the index below comes from the
            // flattened list in getPreferenceIndex, which reaches only one category level deep.
            Preference preference = getPreferenceScreen().findPreference(key);
            if (preference != null) {
                // If the preference is not in that flattened list, the index falls back to 0 and
                // the list scrolls to the top.
                int index = getPreferenceIndex(preference);
                // An immediate jump to the row; the delayed task below then follows up on the main
                // thread with the same index after 1.5 seconds.
                recyclerView.scrollToPosition(index);

                // Delayed follow-up task on the main thread
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(this,
                        recyclerView, index, 17), 1500L);
            }
        }
    }

    /**
     * Enable/disable the preference of a setting.
     * For SAVE_VIDEOS_TO_EXTERNAL_STORAGE the switch or switch-list preference is used instead.
     *
     * @param key     Key
     * @param enabled True if enabled
     */
    public final void enablePreference(SettingKey key, boolean enabled) {
        // A key with no preference key string makes the call do nothing.
        String preferenceKey = key.getKey();
        if (null != preferenceKey) {
            Preference preference = findPreference(preferenceKey);
            // SAVE_VIDEOS_TO_EXTERNAL_STORAGE is drawn by one of two preferences: the list variant
            // when APV is supported, otherwise the plain switch. In this case the lookup by the
            // key's own string above is discarded. For example, when SUPPORT_APV is true,
            // enablePreference(SAVE_VIDEOS_TO_EXTERNAL_STORAGE, false) disables
            // "save_videos_to_external_storage_switch_list".
            if (key==SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
                    preference = findPreference("save_videos_to_external_storage_switch_list");
                } else {
                    preference = findPreference("save_videos_to_external_storage_switch");
                }
            }

            // A preference that is not on the current screen is skipped silently, so the call then
            // changes nothing.
            if (null != preference) {
                Log.v(TAG, "enablePreference : " + key.name() + " " + enabled);
                preference.setEnabled(enabled);
            }
        }
    }

    /**
     * Call a function for each top-level preference and each child of a category
     *
     * @param action Consumer to call for each preference
     */
    public final void forEachPreference(Consumer<Preference> action) {
        // Walks exactly one level. Children of a top-level category are visited, but the category
        // itself is not. A category nested inside a category is passed to the action as a single
        // item, without its children. Hidden preferences are included, because no visibility check
        // is made.
        PreferenceGroup mainPrefScreen = getPreferenceScreen();
        // With no screen set, the action is never called.
        if (null != mainPrefScreen) {
            for (int i = 0; i < mainPrefScreen.getPreferenceCount(); ++i) {
                Preference preference = mainPrefScreen.getPreference(i);
                if (preference instanceof PreferenceCategory category) {
                    for (int j = 0; j < category.getPreferenceCount(); ++j) {
                        action.accept(category.getPreference(j));
                    }
                } else {
                    action.accept(preference);
                }
            }
        }
    }

    /**
     * Resolve a setting key string to a button ID.
     * Handles prefix-merge settings (HDR10/HLG) by choosing based on the active camera facing,
     * and throws for unknown keys.
     *
     * @param prefKey Preference key string
     * @return Resolved setting button ID
     */
    public final SaLogEventId resolveSettingId(String prefKey) {
        // Facing-dependent keys are checked first, so an entry in prefixMergeFunctions takes
        // precedence over any settingIds entry for the same string.
        PrefixMergeFunction prefixMergeFunction = prefixMergeFunctions.get(prefKey);
        if (null != prefixMergeFunction) {    // These keys map to different IDs for back and front facing
            // cameraState must be set before an HDR10 or HLG key is resolved; if it is null this
            // throws a NullPointerException. Facing 0 selects the BACK ID and any other value
            // selects the FRONT ID.
            int facing = cameraState.getFacing();
            // For example, HLG (mode 1) with getFacing() returning 1 takes the default branch, and
            // the facing test fails, giving SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_HLG. HDR10
            // (mode 0) with facing 0 gives SETTING_ADVANCED_RECORDING_OPTIONS_BACK_HDR10.
            return switch (prefixMergeFunction.mode) {
                case 0 ->
                        facing == 0 ? SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_BACK_HDR10 : SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_HDR10;
                default ->
                        facing == 0 ? SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_BACK_HLG : SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_HLG;
            };
        } else {
            // A null prefKey finds nothing in either map and ends in the exception below.
            SaLogEventId id = settingIds.get(prefKey);
            if (null != id) {
                return id;
            } else {
                // An unmapped key is a hard error, not a silent skip. Every preference key that
                // reaches this method therefore needs an entry in settingIds or
                // prefixMergeFunctions.
                throw new RuntimeException("No defined key " + prefKey);
            }
        }
    }

    /**
     * Build an exclusive-key dimmed reason string.
     * If `ATTACH_MODE`, `KNOX_MODE`, `SECURE_CAMERA`, or `MODE_CUSTOM_SETTING` is present, uses that single reason.
     * Otherwise builds a combined reason string from all keys.
     *
     * @param dimmedKeys List of keys blocking the feature
     * @return Exclusive dimmed string for the primary or combined reasons
     */
    public final CharSequence getExclusiveString(ArrayList<SettingKey> dimmedKeys) {
        // Stays empty only when the list is null, so the caller gets "" rather than null.
        CharSequence exclusiveString = "";
        if (dimmedKeys == null) {
            Log.v(TAG, "getExclusiveString : keys is null");
        } else if (dimmedKeys.contains(SettingKey.ATTACH_MODE)) {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // every non-null branch must run while the fragment is attached.
            exclusiveString = DimmedReasonStrings.getDimmedReason(this.requireContext(), SettingKey.ATTACH_MODE);
        } else if (dimmedKeys.contains(SettingKey.KNOX_MODE)) {
            exclusiveString = DimmedReasonStrings.getDimmedReason(this.requireContext(), SettingKey.KNOX_MODE);
        } else if (dimmedKeys.contains(SettingKey.SECURE_CAMERA)) {
            exclusiveString = DimmedReasonStrings.getDimmedReason(this.requireContext(), SettingKey.SECURE_CAMERA);
        } else if (dimmedKeys.contains(SettingKey.MODE_CUSTOM_SETTING)) {
            exclusiveString = DimmedReasonStrings.getDimmedReason(this.requireContext(), SettingKey.MODE_CUSTOM_SETTING);
        } else {
            // Reached for any non-null list without the four overriding keys, including an empty
            // list. The combined text is built entirely by buildDimmedReasonText.
            exclusiveString = DimmedReasonStrings.buildDimmedReasonText(this.requireContext(), dimmedKeys);
        }
        return exclusiveString;
    }

    /**
     * Get the summary text of a feature given its setting value.
     *
     * @param key   Setting key used to select the summary template
     * @param value Current value of the setting
     * @return Summary text describing the feature state
     */
    public final CharSequence getFeatureSummary(SettingKey key, int value) {
        // EnumMap.get returns null for a key with no provider and for a null key; both cases end
        // in the exception below.
        CharSequenceProvider fun = summaryProviders.get(key);
        if (null != fun) {
            // The provider receives the raw setting value and the attached context; requireContext
            // throws if the fragment is detached.
            return fun.getSummary(value, this.requireContext());
        } else {
            throw new RuntimeException("No defined key " + key);
        }
    }

    /**
     * Build a flat list of all top-level preferences and visible category children and return the
     * index of the given preference, used for scroll-to-preference calculations.
     *
     * @param pref Preference to locate
     * @return Index of the preference in the flattened list, or 0 if absent
     */
    public final int getPreferenceIndex(Preference pref) {
        int index;
        // Collects by visibility, not by enabled state. Every top-level item is added whether
        // visible or not, while category children are added only when visible.
        ArrayList<Preference> enabledPref = new ArrayList<>();
        // The preference screen must already be set when this runs, because it is read without a
        // null check.
        PreferenceGroup mainPrefScreen = getPreferenceScreen();
        int i = 0;
        while (i < mainPrefScreen.getPreferenceCount()) {
            Preference preference = mainPrefScreen.getPreference(i);
            // A top-level category is added before its children, so it takes an index slot ahead
            // of them.
            enabledPref.add(preference);

            if (preference instanceof PreferenceCategory category) {
                int j = 0;
                while (j < category.getPreferenceCount()) {
                    // Hidden children are left out and take no slot. For example, a screen [A,
                    // Cat] where Cat holds B (visible), C (hidden) and D (visible) flattens to [A,
                    // Cat, B, D], giving D index 3.
                    if (category.getPreference(j).isVisible()) {
                        enabledPref.add(category.getPreference(j));
                    }
                    j++;
                }
            }
            i++;
        }
        // indexOf uses equals. A preference not in the list, including one nested two levels deep,
        // gives -1, which the next line turns into 0.
        index = enabledPref.indexOf(pref);
        index = Math.max(0, index);

        return index;
    }

    /**
     * Check if the feature of a setting key is not marked disabled
     *
     * @param key Setting key to use
     * @return True if the feature can be used
     */
    public final boolean isFeatureEnabled(SettingKey key) {
        // Indexed by enum ordinal, so the array has one slot for every SettingKey. All slots start
        // false, meaning every feature counts as enabled until setFeatureEnabled marks it
        // otherwise.
        boolean disabled = isDisabledFeature[key.ordinal()];
        return !disabled;
    }

    /**
     * Mark the feature of a setting key as enabled or disabled
     *
     * @param key     Setting key
     * @param enabled True if enabled
     */
    public final void setFeatureEnabled(SettingKey key, boolean enabled) {
        // Stores the inverse so that the default value false reads as enabled. Unlike
        // enablePreference, this only records state for this fragment instance and changes no
        // Preference.
        isDisabledFeature[key.ordinal()] = !enabled;
    }

    /**
     * Clears the pending refresh flag on resume
     */
    @Override
    public void onResume() {
        // The Fragment contract requires super.onResume to be called; the flag is then reset so
        // each resume starts with no refresh pending.
        super.onResume();
        mRefreshPending = false;
    }

    /**
     * Set the height of the padding empty preferences to the navigation bar height
     * (zero in landscape) and hide them when that height is zero
     */
    public final void updateEmptyPreferenceHeights() {
        // Get the height of the navigation bar
        int navigationBarHeight = (requireContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 0 : (int) requireContext().getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw);
        // Go through the empty entities
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            // Only the screen's direct children and one level of category children are checked, so
            // EmptyPreference items nested deeper are not updated. The height is computed once
            // above: 0 in landscape, otherwise the navigation_bar_height_in_android_fw dimension
            // truncated by the int cast, so a 47.9 pixel dimension gives 47.
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) preference;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    Preference subPreference = category.getPreference(j);
                    if (subPreference instanceof EmptyPreference) {
                        EmptyPreference emptyPreference = (EmptyPreference) subPreference;
                        // Math.max clamps a negative dimension to 0, so the stored height is never
                        // negative.
                        emptyPreference.height = Math.max(0, navigationBarHeight);
                        // notifyChanged asks the list to rebind this row, which is how the new
                        // height reaches the view.
                        emptyPreference.notifyChanged();
                        // Visible only when the height is positive, so in landscape every padding
                        // item at these levels is hidden and takes no row.
                        subPreference.setVisible(navigationBarHeight > 0);
                    }
                }
            } else {
                // Top-level padding items get the same height, refresh and visibility treatment as
                // those inside categories.
                if (preference instanceof EmptyPreference) {
                    EmptyPreference emptyPreference = (EmptyPreference) preference;
                    emptyPreference.height = Math.max(0, navigationBarHeight);
                    emptyPreference.notifyChanged();
                    preference.setVisible(navigationBarHeight > 0);
                }
            }
        }
    }

}
