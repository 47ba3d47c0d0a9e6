/*
 * Builds, once per instance, a set of enum-keyed tables that describe what the camera app may do
 * on the current device. The values come from the SemFloatingFeature and SemCscFeature
 * configuration, the camera feature file read through FeatureLoader, system properties, the
 * package manager and a few hardware services. The constructor fills the tables in a fixed order:
 * booleans, layout floats, integers, strings, per-mode and per-resolution maps, and assistant
 * booleans. Each block ends by throwing if any enum constant was left without an entry. Some
 * entries read earlier entries of the same table, so put order matters. Static helpers read single
 * values with defaults, and the instance helpers cache the country code and the OneUiVersion code
 * in two public fields.
 */
package app.feature2;
import android.content.Context;
import android.content.pm.PackageManager;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import java.util.EnumMap;
import com.samsung.android.camera.core2.node.filter.processor.FilterProcessor;
import android.app.ActivityManager;
import android.os.Build;
import android.os.SemSystemProperties;
import com.samsung.android.speech.SemSpeechRecognizer;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import static app.feature2.CameraFeature.*;
import com.samsung.android.camera.mic.SemMultiMicManager;
import util.FeatureMapHelper;
import android.os.Vibrator;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds the device capability tables as public final EnumMaps that callers read after
 * construction. Each fill routine runs only while its map is empty, and nothing in this class
 * clears a map, so every table keeps the values computed during construction. The static helpers
 * query their sources again on each call, so they can differ from a stored entry if a source
 * changes later.
 */
public final class CameraFeatureConfig extends base.BaseFeatureConfig {

    /**
     * Country code cache for getCountryCode. It is null until the first call and afterwards holds
     * the upper-cased system country code. Every region test in the fill routines goes through
     * that getter, so the system property is read at most once per instance.
     */
    public String cachedString;
    /**
     * Despite its name, this caches the integer that getOneUiLevel reads from
     * ro.build.version.oneui, not a camera id. -1 means not read yet. The property read defaults
     * to 0, so after the first call the field holds 0 or the property's value.
     */
    public int cachedCameraId = -1;

    // Floating feature keys holding the ids of the back cameras
    public final FeatureEnumMap cameraIdMap;
    /**
     * The two configuration singletons, the application context from FeatureLoader and that
     * context's package manager are all fixed in the constructor before any fill routine runs,
     * because the boolean and integer routines call through them.
     */
    public final SemFloatingFeature floatingFeature;
    public final SemCscFeature cscFeature;
    public final Context context;
    public final PackageManager packageManager;

    /**
     * Despite its name, this holds the total memory in decimal gigabytes from getTotalMemoryGb,
     * not a ratio. The boolean routine and supportsSuperResolution compare it with 3.0. A device
     * reporting 3,000,000,000 bytes gives exactly 3.0, which counts as at most 3.0 and not as
     * above it.
     */
    public final float aspectRatio;

    /**
     * CameraFeature to Boolean, filled by initBooleanFeatureMap. The field is declared raw, so a
     * caller's get returns Object and needs a cast to Boolean. The fill routine works through a
     * typed local alias of the same map.
     */
    public final EnumMap booleanFeatures =
            new EnumMap<>(CameraFeature.class);

    /**
     * CameraLayoutParam to Float: zoom levels, guide-line fractions, transition scale factors and
     * the default smallest screen width. The two tele zoom entries hold -1.0 when the matching
     * camera id is -1.
     */
    public final EnumMap floatFeatures =
            new EnumMap<>(CameraLayoutParam.class);

    /**
     * CameraConfigKey to Integer: camera ids, preview frame-rate bounds, durations, counts and
     * default beauty levels. Optional cameras that are absent get -1 as their id.
     */
    public final EnumMap integerFeatures =
            new EnumMap<>(CameraConfigKey.class);

    /**
     * CameraFeature2 to the raw Map that the feature file holds for that name. Resolution and
     * guide-line entries are null where the file has no entry, and EnumMap still counts a key with
     * a null value in its size.
     */
    public final EnumMap mapFeatures =
            new EnumMap<>(CameraFeature2.class);

    /**
     * CameraFeatureKey to String: picture, preview, snapshot and recording sizes written as
     * WIDTHxHEIGHT, plus the brand name and a few configuration strings. Sizes filled through the
     * null-to-empty pattern are stored as empty strings, never as null.
     */
    public final EnumMap enumFeatures =
            new EnumMap<>(CameraFeatureKey.class);

    /**
     * SupportedFeature to Boolean for the assistant capabilities. Each one is gated on feature
     * flags, the OneUiVersion level, or both.
     */
    public final EnumMap assistantFeatures =
            new EnumMap<>(SupportedFeature.class);

    /**
     * Fills the tables in a fixed order, and each table is filled once per instance. A
     * RuntimeException from any size check aborts construction, so no instance exists whose tables
     * lack an entry.
     */
    public CameraFeatureConfig() {
        // The five keys put here are the only camera-id keys that getCameraIntFeature can resolve
        // to a floating feature name when the logical-camera flag is set. The map holds no
        // floating feature name for any other CameraConfigKey.
        FeatureEnumMap cameraIdMapBuilder = new FeatureEnumMap(CameraConfigKey.class);
        cameraIdMapBuilder.put(CameraConfigKey.BACK_NORMAL_CAMERA_ID,
                "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_WIDE");
        cameraIdMapBuilder.put(CameraConfigKey.BACK_WIDE_CAMERA_ID,
                "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_UW");
        cameraIdMapBuilder.put(CameraConfigKey.BACK_TELE_CAMERA_ID,
                "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_TELE_STANDARD_CROP");
        cameraIdMapBuilder.put(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID,
                "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_TELE2");
        cameraIdMapBuilder.put(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID,
                "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_TELE_BINNING");
        cameraIdMap = cameraIdMapBuilder;

        // These sources are fixed before any fill call reads them. initBooleanFeatureMap and
        // getCameraIntFeature use floatingFeature and cameraIdMap, and several boolean entries use
        // packageManager. Methods that run before these assignments would see the final fields as
        // null and throw NullPointerException.
        floatingFeature = SemFloatingFeature.getInstance();
        cscFeature = SemCscFeature.getInstance();
        context = FeatureLoader.getAppContext();
        packageManager = context.getPackageManager();
        // Memory is measured before the boolean table because several boolean entries compare this
        // field with 3.0. The division by 10^9 happens in getTotalMemoryGb.
        aspectRatio = getTotalMemoryGb(context);
        // Booleans come first. Their routine reads the feature file, floating features and helpers
        // directly and never the integer, map or string tables, which are still empty at this
        // point.
        initBooleanFeatureMap();
        // Runs only on an empty map. Each float comes from the file entry named after its
        // CameraLayoutParam constant, read through getFloatFeature, and falls back to the literal
        // given here.
        if (floatFeatures.size() == 0) {
            CameraLayoutParam backSecondTeleCameraZoomLevel = CameraLayoutParam.BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL;
            // The second tele zoom level comes from the file, with a default of 10.0, only when
            // the second tele camera id resolves to something other than -1. Otherwise -1.0 marks
            // the lens as absent. Example: id 3 with no file entry gives 10.0, while id -1 gives
            // -1.0 whatever the file says.
            floatFeatures.put(backSecondTeleCameraZoomLevel,
                    getCameraIntFeature(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1
                            ? getFloatFeature(backSecondTeleCameraZoomLevel, 10.0f)
                            : -1.0f);
            CameraLayoutParam backTeleCameraZoomLevel = CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL;
            // Same rule for the first tele lens, with a default of 2.0 when its id is not -1.
            floatFeatures.put(backTeleCameraZoomLevel,
                    getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1).intValue() != -1
                            ? getFloatFeature(backTeleCameraZoomLevel, 2.0f)
                            : -1.0f);
            // The guide-line entries that follow are fractions from the file, each defaulting to
            // the literal shown. A non-numeric file value makes getFloatFeature throw
            // NumberFormatException, which aborts construction.
            CameraLayoutParam bottomGuideLine = CameraLayoutParam.BOTTOM_GUIDE_LINE;
            floatFeatures.put(
                    bottomGuideLine,
                    Float.valueOf(getFloatFeature(bottomGuideLine, 0.696f)));
            CameraLayoutParam smartviewBottomGuideLine = CameraLayoutParam.SMARTVIEW_BOTTOM_GUIDE_LINE;
            floatFeatures.put(
                    smartviewBottomGuideLine,
                    Float.valueOf(getFloatFeature(smartviewBottomGuideLine, 0.671875f)));
            CameraLayoutParam quickSettingIndicatorGuideLine = CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE;
            floatFeatures.put(
                    quickSettingIndicatorGuideLine,
                    Float.valueOf(getFloatFeature(quickSettingIndicatorGuideLine, 0.08077f)));
            CameraLayoutParam topGuideLine = CameraLayoutParam.TOP_GUIDE_LINE;
            floatFeatures.put(
                    topGuideLine, Float.valueOf(getFloatFeature(topGuideLine, 0.08077f)));
            CameraLayoutParam shutterAreaGuideLine = CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE;
            floatFeatures.put(
                    shutterAreaGuideLine, Float.valueOf(getFloatFeature(shutterAreaGuideLine, 0.773f)));
            // The two transition scale factors default to 1.9 for wide to normal and 1.2 for
            // normal to tele. They are read the same way, so a file value of 2 gives 2.0f.
            CameraLayoutParam transitionScaleFactorWideToNormal = CameraLayoutParam.TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL;
            floatFeatures.put(
                    transitionScaleFactorWideToNormal,
                    Float.valueOf(getFloatFeature(transitionScaleFactorWideToNormal, 1.9f)));
            CameraLayoutParam transitionScaleFactorNormalToTele = CameraLayoutParam.TRANSITION_SCALE_FACTOR_NORMAL_TO_TELE;
            floatFeatures.put(
                    transitionScaleFactorNormalToTele,
                    Float.valueOf(getFloatFeature(transitionScaleFactorNormalToTele, 1.2f)));
            // Where the feature file has none, the main screen's smallest width is the one the app
            // starts with.
            CameraLayoutParam defaultMainSmallestScreenWidthDp = CameraLayoutParam.DEFAULT_MAIN_SMALLEST_SCREEN_WIDTH_DP;
            floatFeatures.put(
                    defaultMainSmallestScreenWidthDp,
                    Float.valueOf(getFloatFeature(defaultMainSmallestScreenWidthDp, context.getResources().getConfiguration().smallestScreenWidthDp)));
            CameraLayoutParam quickSettingGuideLine = CameraLayoutParam.QUICK_SETTING_GUIDE_LINE;
            floatFeatures.put(
                    quickSettingGuideLine, Float.valueOf(getFloatFeature(quickSettingGuideLine, 0.106f)));

            // Every CameraLayoutParam must have been put. EnumMap size counts distinct keys, so
            // putting one key twice and skipping another still fails. For an enum of 12 constants
            // with 11 keys put, the message reads Tag size = 12, Map size = 11.
            if (floatFeatures.size() != CameraLayoutParam.values().length)
                throw new RuntimeException("initializeFloatFeatureMap : Tag size = " + CameraLayoutParam.values().length + ", Map size = " + floatFeatures.size());
        }

        // Runs only on an empty map. Most entries go through a helper that receives the key, a
        // default and this map. The others are put directly from the file, a floating feature, or
        // an entry already in this map.
        if (integerFeatures.size() == 0) {

            // The normal back camera defaults to id 0, while every other optional camera defaults
            // to -1, so a silent file still yields a main camera id. Under the logical-camera
            // flag, getCameraIntFeature ignores these defaults and reads the floating feature.
            integerFeatures.put(CameraConfigKey.BACK_NORMAL_CAMERA_ID, getCameraIntFeature(CameraConfigKey.BACK_NORMAL_CAMERA_ID, 0));
            integerFeatures.put(CameraConfigKey.BACK_WIDE_CAMERA_ID, getCameraIntFeature(CameraConfigKey.BACK_WIDE_CAMERA_ID, -1));
            integerFeatures.put(CameraConfigKey.BACK_TELE_CAMERA_ID, getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1));
            integerFeatures.put(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, getCameraIntFeature(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, -1));
            // The macro id default of -1 matches the other optional cameras. The boolean table
            // tests the same key against -1, but through getIntFeature, so the logical-camera flag
            // plays no part there.
            Interpolations.IntentFilterFactory.putIntFeature(
                    CameraConfigKey.BACK_MACRO_CAMERA_ID, -1, this.integerFeatures, CameraConfigKey.BACK_MACRO_CAMERA_ID);
            // With the logical-camera flag, the high-resolution id comes from the floating feature
            // that cameraIdMap names for it. Without the flag, it comes from the file entry
            // BACK_SUPER_RESOLUTION_CAMERA_ID, whose name differs from the enum constant, or -1
            // when that entry is absent.
            if (floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_LOGICAL_CAMERA"))
                integerFeatures.put(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID, floatingFeature.getInt((String) cameraIdMap.get(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID)));
            else
                integerFeatures.put(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID, FeatureLoader.getIntFeature(-1, "BACK_SUPER_RESOLUTION_CAMERA_ID"));

            // Preview frame-rate floors default to 10 for the wide lens and 15 in general. The
            // general entry is also the fallback for the rear single take minimum further down, so
            // it must be put before that line.
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.BACK_WIDE_CAMERA_PREVIEW_FPS_MIN, 10, integerFeatures, CameraConfigKey.BACK_WIDE_CAMERA_PREVIEW_FPS_MIN);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.CAMERA_PREVIEW_FPS_MIN, 15, integerFeatures, CameraConfigKey.CAMERA_PREVIEW_FPS_MIN);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.CHANGE_SHOOTINGMODE_HIDE_PREVIEW_ANIMATION_DURATION, 50, integerFeatures, CameraConfigKey.CHANGE_SHOOTINGMODE_HIDE_PREVIEW_ANIMATION_DURATION);

            // Default beauty level: 0 whenever the file flag SUPPORT_DEFAULT_BEAUTY_OFF is set,
            // otherwise 4 for the listed regions and 2 elsewhere. Example: country code INDIA
            // without the flag gives 4, and US gives 2.
            int defaultBeautyLevel;
            if (FeatureLoader.getBooleanFeature("SUPPORT_DEFAULT_BEAUTY_OFF", false)) {
                defaultBeautyLevel = 0;
            } else {
                // The switch matches the cached upper-case code from getCountryCode, which is why
                // both JP and JAPAN are listed. Any code not in the list falls to the default of
                // 2.
                switch (getCountryCode()) {
                    case "TAIWAN":
                    case "SRI LANKA":
                    case "JP":
                    case "CHINA":
                    case "INDIA":
                    case "JAPAN":
                    case "KOREA":
                    case "NEPAL":
                    case "HONG KONG":
                    case "BANGLADESH":
                        defaultBeautyLevel = 4;
                        break;
                    default:
                        defaultBeautyLevel = 2;
                        break;
                }
            }
            integerFeatures.put(
                    CameraConfigKey.DEFAULT_BEAUTY_LEVEL,
                    Integer.valueOf(defaultBeautyLevel));

            // Default smart beauty level: it can be nonzero only when SUPPORT_SMART_BEAUTY
            // (default true) is set and the region is in the outer list. That list differs from
            // the beauty-level list above: it adds regions such as INDONESIA and THAILAND and
            // drops JP, JAPAN and KOREA.
            int smartBeautyLevel;
            if (getBooleanFeature(CameraFeature.SUPPORT_SMART_BEAUTY, true)) {
                switch (getCountryCode()) {
                    case "INDONESIA":
                    case "TAIWAN":
                    case "SRI LANKA":
                    case "PHILIPPINES":
                    case "CHINA":
                    case "INDIA":
                    case "NEPAL":
                    case "MALAYSIA":
                    case "VIETNAM":
                    case "SINGAPORE":
                    case "HONG KONG":
                    case "THAILAND":
                    case "BANGLADESH":
                        // Inside the listed regions, the beauty-off flag forces 0, and the break
                        // leaves the outer switch.
                        if (FeatureLoader.getBooleanFeature("SUPPORT_DEFAULT_BEAUTY_OFF", false)) {
                            smartBeautyLevel = 0;
                            break;
                        }
                        // Every branch of this inner switch, default included, assigns 2, so a
                        // listed region without the beauty-off flag always ends at 2. Example:
                        // smart beauty supported, code VIETNAM, no beauty-off flag: the outer case
                        // matches and the inner switch gives 2.
                        switch (getCountryCode()) {
                            case "TAIWAN":
                            case "SRI LANKA":
                            case "JP":
                            case "CHINA":
                            case "INDIA":
                            case "JAPAN":
                            case "KOREA":
                            case "NEPAL":
                            case "HONG KONG":
                            case "BANGLADESH":
                            default:
                                smartBeautyLevel = 2;
                                break;
                        }
                        break;
                    default:
                        // Regions outside the list get 0, as does any device where
                        // SUPPORT_SMART_BEAUTY reads false.
                        smartBeautyLevel = 0;
                        break;
                }
            } else {
                smartBeautyLevel = 0;
            }
            integerFeatures.put(
                    CameraConfigKey.DEFAULT_SMART_BEAUTY_LEVEL,
                    Integer.valueOf(smartBeautyLevel));
            // Defaults handed to the helper: maximum zoom value 400, facing-switch resume delay 0,
            // cutout position 2, flash overheat limit 999, front lens orientation 1 and front
            // preview floor 8.
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.DEFAULT_MAX_ZOOM_VALUE, 400, integerFeatures, CameraConfigKey.DEFAULT_MAX_ZOOM_VALUE);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING, 0, integerFeatures, CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.DISPLAY_CUTOUT_POSITION, 2, integerFeatures, CameraConfigKey.DISPLAY_CUTOUT_POSITION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FLASH_OVERHEAT_LIMITATION_TEMP, 999, integerFeatures, CameraConfigKey.FLASH_OVERHEAT_LIMITATION_TEMP);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_CAMERA_LENS_ORIENTATION, 1, integerFeatures, CameraConfigKey.FRONT_CAMERA_LENS_ORIENTATION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_CAMERA_PREVIEW_FPS_MIN, 8, integerFeatures, CameraConfigKey.FRONT_CAMERA_PREVIEW_FPS_MIN);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX, 30, integerFeatures, CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX);
            // Falls back to the front preview minimum already in the map, so
            // FRONT_CAMERA_PREVIEW_FPS_MIN must be put before this line. If it is missing, get
            // returns null and intValue throws NullPointerException.
            integerFeatures.put(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN, getIntFeature(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN, ((Integer) integerFeatures.get(CameraConfigKey.FRONT_CAMERA_PREVIEW_FPS_MIN)).intValue()));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_NORMAL_CAMERA_ID, -1, integerFeatures, CameraConfigKey.FRONT_NORMAL_CAMERA_ID);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_WIDE_CAMERA_ID, -1, integerFeatures, CameraConfigKey.FRONT_WIDE_CAMERA_ID);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_CROP_FOV_CAMERA_ID, 3, integerFeatures, CameraConfigKey.FRONT_CROP_FOV_CAMERA_ID);
            // The full-screen preview size is read under file names prefixed CAMERA_, which differ
            // from the enum names, with defaults of 1600 and 2844. FeatureLoader.getIntFeature
            // takes the default first and the name second, the reverse of this class's
            // getIntFeature.
            integerFeatures.put(CameraConfigKey.FULL_SCREEN_PREVIEW_HEIGHT, Integer.valueOf(FeatureLoader.getIntFeature(1600, "CAMERA_FULL_SCREEN_PREVIEW_HEIGHT")));
            integerFeatures.put(CameraConfigKey.FULL_SCREEN_PREVIEW_WIDTH, Integer.valueOf(FeatureLoader.getIntFeature(2844, "CAMERA_FULL_SCREEN_PREVIEW_WIDTH")));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION, 600, integerFeatures, CameraConfigKey.MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MAX_BURST_CAPTURE_COUNT, 100, integerFeatures, CameraConfigKey.MAX_BURST_CAPTURE_COUNT);
            // Read by literal name through FeatureLoader with a default of 20. The two entries
            // after it come from floating feature integers instead, and this code passes no
            // default for those.
            integerFeatures.put(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_CAPTURE, Integer.valueOf(FeatureLoader.getIntFeature(20, "MAX_POST_PROCESSING_COUNT_FOR_CAPTURE")));
            integerFeatures.put(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AI_HIGH_RESOLUTION_MAX_CAPTURE")));
            integerFeatures.put(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_HIGH_RESOLUTION_MAX_CAPTURE")));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION, 900, integerFeatures, CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE, 600, integerFeatures, CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MOTION_PHOTO_RECORDING_FPS, 15, integerFeatures, CameraConfigKey.MOTION_PHOTO_RECORDING_FPS);
            // Night screen flash transparency and the QR detection interval are also taken as
            // plain floating feature integers, with no file override.
            integerFeatures.put(CameraConfigKey.NIGHT_SCREEN_FLASH_TRANSPARENCY, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_NIGHT_FRONT_DISPLAY_FLASH_TRANSPARENT")));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.PANORAMA_LOW_PERFORMANCE_FPS, 15, integerFeatures, CameraConfigKey.PANORAMA_LOW_PERFORMANCE_FPS);
            integerFeatures.put(CameraConfigKey.QR_CODE_DETECTION_INTERVAL, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_QRCODE_INTERVAL")));
            // Two-level fallback: the rear single take interval uses its own file entry, else the
            // file's SINGLE_TAKE_CAPTURE_INTERVAL, else 0. It reads the file, not the map, so it
            // does not depend on the SINGLE_TAKE_CAPTURE_INTERVAL entry, which is put a few lines
            // later.
            integerFeatures.put(CameraConfigKey.REAR_SINGLE_TAKE_CAPTURE_INTERVAL, Integer.valueOf(getIntFeature(CameraConfigKey.REAR_SINGLE_TAKE_CAPTURE_INTERVAL, getIntFeature(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL, 0))));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX, 30, integerFeatures, CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX);
            // Uses CAMERA_PREVIEW_FPS_MIN from the map as its fallback; that entry is put near the
            // top of this block.
            integerFeatures.put(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN, getIntFeature(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN, ((Integer) integerFeatures.get(CameraConfigKey.CAMERA_PREVIEW_FPS_MIN)).intValue()));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SCREEN_ORIENTATION, 1, integerFeatures, CameraConfigKey.SCREEN_ORIENTATION);
            integerFeatures.put(CameraConfigKey.SINGLE_LIVE_FOCUS_PREVIEW_FPS_MAX, Integer.valueOf(getIntFeature(CameraConfigKey.SINGLE_LIVE_FOCUS_PREVIEW_FPS_MAX, 30)));
            // Uses the enum constant's name as the file key with a default of 0. The same file
            // value also seeds the rear interval when the rear interval has no entry of its own.
            integerFeatures.put(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL, Integer.valueOf(FeatureLoader.getIntFeature(0, CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL.name())));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT, 2000, integerFeatures, CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT);
            // Falls back to REAR_SINGLE_TAKE_CAPTURE_INTERVAL as already stored, so watch mode
            // inherits that entry's two-level fallback. Example: if the file holds only
            // SINGLE_TAKE_CAPTURE_INTERVAL = 500, the rear and the watch-mode intervals both
            // become 500.
            integerFeatures.put(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_WATCH_MODE, Integer.valueOf(getIntFeature(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_WATCH_MODE, ((Integer) integerFeatures.get(CameraConfigKey.REAR_SINGLE_TAKE_CAPTURE_INTERVAL)).intValue())));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION, 10, integerFeatures, CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION, 15, integerFeatures, CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SLOW_MOTION_RECORDING_FPS, 240, integerFeatures, CameraConfigKey.SLOW_MOTION_RECORDING_FPS);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME, 0, integerFeatures, CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME);
            // The super slow motion frame rate falls back to whatever the slow motion entry put
            // just before it holds, so that put must stay above this line.
            integerFeatures.put(CameraConfigKey.SUPER_SLOW_MOTION_RECORDING_FPS, Integer.valueOf(getIntFeature(CameraConfigKey.SUPER_SLOW_MOTION_RECORDING_FPS, ((Integer) integerFeatures.get(CameraConfigKey.SLOW_MOTION_RECORDING_FPS)).intValue())));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.TRANSITION_NORMAL_TO_WIDE_ANIMATION_DURATION, 800, integerFeatures, CameraConfigKey.TRANSITION_NORMAL_TO_WIDE_ANIMATION_DURATION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.TRANSITION_WIDE_TO_NORMAL_ANIMATION_DURATION, 800, integerFeatures, CameraConfigKey.TRANSITION_WIDE_TO_NORMAL_ANIMATION_DURATION);
            // Takes the floating feature integer
            // SEC_FLOATING_FEATURE_CAMERA_CONFIG_SUPERSTEADY_POPUP as it is, with no fallback in
            // this code.
            integerFeatures.put(CameraConfigKey.BRIGHTNESS_VALUE_DIVIDE_FACTOR, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_SUPERSTEADY_POPUP")));
            // The filter-menu removal delay and the panorama enter animation duration both default
            // to 0 when the file is silent.
            integerFeatures.put(CameraConfigKey.DELAY_TIME_TO_REMOVE_FILTER_MENU_VIEW, Integer.valueOf(getIntFeature(CameraConfigKey.DELAY_TIME_TO_REMOVE_FILTER_MENU_VIEW, 0)));
            integerFeatures.put(CameraConfigKey.ANIMATION_DURATION_PANORAMA_ENTER, Integer.valueOf(getIntFeature(CameraConfigKey.ANIMATION_DURATION_PANORAMA_ENTER, 0)));
            // -1 where the feature file has none: the cover screen recording then has no limit.
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.QUICK_SHOT_RECORDING_MAX_TIME, -1, integerFeatures, CameraConfigKey.QUICK_SHOT_RECORDING_MAX_TIME);
            // The rear portrait field of view falls back to the tele lens zoom level (1.0 where
            // none is configured).
            integerFeatures.put(CameraConfigKey.REAR_PORTRAIT_SEAMLESS_ZOOM_DEFAULT_FOV, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PORTRAIT_REAR_DEFAULT_FOV", (int) getFloatFeature(CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL, 1.0f))));
            // Same completeness rule as the float table: any constant added to CameraConfigKey
            // needs a put in this block, or construction throws.
            if (integerFeatures.size() != CameraConfigKey.values().length)
                throw new RuntimeException("initializeIntegerFeatureMap : Tag size = " + CameraConfigKey.values().length + ", Map size = " + integerFeatures.size());
        }

        // Fills the string table after the integers and before the maps. No earlier block reads
        // enumFeatures.
        initResolutionMap();

        // Each CameraFeature2 constant maps to the file entry of the same name through getModeMap.
        // The SHOOTING_MODE constants instead go through getShootingModeConfig with an explicit
        // name, which can differ from the constant.
        if (mapFeatures.size() == 0) {

            // A null value stored for a resolution key means the file has no entry for that size
            // and frame-rate combination.
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1088X1088, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1088X1088));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1472X720, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1472X720));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1600X720, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1600X720));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1728X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1728X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1792X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1792X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_240FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_240FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1200, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1200));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_100FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_100FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_120FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_120FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X864, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X864));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X886, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X886));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X908, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X908));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2352X1088, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2352X1088));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2344X1080, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2344X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_100FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_100FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_120FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_120FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_100FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_100FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_120FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_120FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4032X1816, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4032X1816));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2304X1440, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2304X1440));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1600, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1600));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2000X1200, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2000X1200));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X888, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X888));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_640X480, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_640X480));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2112X1320, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2112X1320));
            // Front resolution maps follow the same rule as the back ones, including null for
            // combinations the file lacks.
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1088X1088, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1088X1088));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1472X720, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1472X720));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1600X720, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1600X720));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1728X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1728X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1792X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1792X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1200, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1200));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X864, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X864));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X886, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X886));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X908, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X908));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2352X1088, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2352X1088));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2344X1080, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2344X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4032X1816, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4032X1816));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2304X1440, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2304X1440));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X888, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X888));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1600, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1600));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2000X1200, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2000X1200));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_640X480, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_640X480));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2112X1320, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2112X1320));
            // Mode configurations come from getShootingModeConfig, which falls back to the default
            // camera config when the file lacks the mode. Their enable or front value may already
            // have been rewritten there.
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_WELNETIX_VISION, getShootingModeConfig("SHOOTING_MODE_WELNETIX_VISION"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING, getShootingModeConfig("SHOOTING_MODE_DUAL_RECORDING"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2, getShootingModeConfig("SHOOTING_MODE_DUAL_RECORDING_V2"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_FOOD, getShootingModeConfig("SHOOTING_MODE_FOOD"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE, getShootingModeConfig("SHOOTING_MODE_HYPER_LAPSE"));
            // The constant and the file name differ here: SHOOTING_MODE_PORTRAIT reads
            // SHOOTING_MODE_LIVE_FOCUS, so the front SELFIE_FOCUS to LIVE_FOCUS_LITE rewrite in
            // getShootingModeConfig applies to this entry.
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PORTRAIT, getShootingModeConfig("SHOOTING_MODE_LIVE_FOCUS"));
            // Also renamed: the single bokeh portrait reads the LIVE_FOCUS_LITE entry, and on the
            // next line the portrait video reads LIVE_FOCUS_VIDEO.
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, getShootingModeConfig("SHOOTING_MODE_LIVE_FOCUS_LITE"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO, getShootingModeConfig("SHOOTING_MODE_LIVE_FOCUS_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_MACRO, getShootingModeConfig("SHOOTING_MODE_MACRO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING, getShootingModeConfig("SHOOTING_MODE_MULTI_RECORDING"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_NIGHT, getShootingModeConfig("SHOOTING_MODE_NIGHT"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PANORAMA, getShootingModeConfig("SHOOTING_MODE_PANORAMA"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PHOTO, getShootingModeConfig("SHOOTING_MODE_PHOTO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PRO, getShootingModeConfig("SHOOTING_MODE_PRO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_FUN, getShootingModeConfig("SHOOTING_MODE_FUN"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PRO_LITE, getShootingModeConfig("SHOOTING_MODE_PRO_LITE"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PRO_LITE_VIDEO, getShootingModeConfig("SHOOTING_MODE_PRO_LITE_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PRO_VIDEO, getShootingModeConfig("SHOOTING_MODE_PRO_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_QR, getShootingModeConfig("SHOOTING_MODE_QR"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_EXPERT_RAW, getShootingModeConfig("SHOOTING_MODE_EXPERT_RAW"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE, getShootingModeConfig("SHOOTING_MODE_SINGLE_TAKE"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO, getShootingModeConfig("SHOOTING_MODE_SINGLE_TAKE_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SLOW_MOTION, getShootingModeConfig("SHOOTING_MODE_SLOW_MOTION"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION, getShootingModeConfig("SHOOTING_MODE_SUPER_SLOW_MOTION"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_VIDEO, getShootingModeConfig("SHOOTING_MODE_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SCAN, getShootingModeConfig("SHOOTING_MODE_SCAN"));
            // The layout maps, null where the feature file has none.
            mapFeatures.put(CameraFeature2.BASE_GUIDELINE_CAPTURE_VIEW, getModeMap(CameraFeature2.BASE_GUIDELINE_CAPTURE_VIEW));
            mapFeatures.put(CameraFeature2.BASE_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM, getModeMap(CameraFeature2.BASE_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM));
            mapFeatures.put(CameraFeature2.BASE_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP, getModeMap(CameraFeature2.BASE_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP));
            mapFeatures.put(CameraFeature2.BASE_GUIDELINE_FLEX_VERTICAL, getModeMap(CameraFeature2.BASE_GUIDELINE_FLEX_VERTICAL));
            mapFeatures.put(CameraFeature2.BASE_GUIDELINE_PHONE_SMART_VIEW, getModeMap(CameraFeature2.BASE_GUIDELINE_PHONE_SMART_VIEW));
            mapFeatures.put(CameraFeature2.BASE_GUIDELINE_QUICK_SHOT, getModeMap(CameraFeature2.BASE_GUIDELINE_QUICK_SHOT));
            mapFeatures.put(CameraFeature2.BASE_GUIDELINE_TABLET, getModeMap(CameraFeature2.BASE_GUIDELINE_TABLET));
            mapFeatures.put(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO, getModeMap(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO));
            mapFeatures.put(CameraFeature2.KEY_SCREEN_GUIDELINE_CAPTURE_VIEW, getModeMap(CameraFeature2.KEY_SCREEN_GUIDELINE_CAPTURE_VIEW));
            mapFeatures.put(CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM, getModeMap(CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM));
            mapFeatures.put(CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP, getModeMap(CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP));
            mapFeatures.put(CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_VERTICAL, getModeMap(CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_VERTICAL));
            mapFeatures.put(CameraFeature2.KEY_SCREEN_GUIDELINE_PHONE, getModeMap(CameraFeature2.KEY_SCREEN_GUIDELINE_PHONE));
            mapFeatures.put(CameraFeature2.KEY_SCREEN_GUIDELINE_PHONE_SMART_VIEW, getModeMap(CameraFeature2.KEY_SCREEN_GUIDELINE_PHONE_SMART_VIEW));
            mapFeatures.put(CameraFeature2.KEY_SCREEN_GUIDELINE_QUICK_SHOT, getModeMap(CameraFeature2.KEY_SCREEN_GUIDELINE_QUICK_SHOT));
            mapFeatures.put(CameraFeature2.KEY_SCREEN_GUIDELINE_TABLET, getModeMap(CameraFeature2.KEY_SCREEN_GUIDELINE_TABLET));
            mapFeatures.put(CameraFeature2.PREVIEW_GUIDELINE_CAPTURE_VIEW, getModeMap(CameraFeature2.PREVIEW_GUIDELINE_CAPTURE_VIEW));
            mapFeatures.put(CameraFeature2.PREVIEW_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM, getModeMap(CameraFeature2.PREVIEW_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM));
            mapFeatures.put(CameraFeature2.PREVIEW_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP, getModeMap(CameraFeature2.PREVIEW_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP));
            mapFeatures.put(CameraFeature2.PREVIEW_GUIDELINE_FLEX_VERTICAL_PREVIEW_BOTTOM, getModeMap(CameraFeature2.PREVIEW_GUIDELINE_FLEX_VERTICAL_PREVIEW_BOTTOM));
            mapFeatures.put(CameraFeature2.PREVIEW_GUIDELINE_FLEX_VERTICAL_PREVIEW_TOP, getModeMap(CameraFeature2.PREVIEW_GUIDELINE_FLEX_VERTICAL_PREVIEW_TOP));
            mapFeatures.put(CameraFeature2.PREVIEW_GUIDELINE_PHONE, getModeMap(CameraFeature2.PREVIEW_GUIDELINE_PHONE));
            mapFeatures.put(CameraFeature2.PREVIEW_GUIDELINE_TABLET, getModeMap(CameraFeature2.PREVIEW_GUIDELINE_TABLET));
            // Mirror is a shooting mode read through getShootingModeConfig, placed after the
            // guide-line maps. EnumMap keeps its own key order, so where a put sits in this list
            // does not change iteration order.
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_MIRROR, getShootingModeConfig("SHOOTING_MODE_MIRROR"));
            // Fetched into a local so that its enable value can be overridden before it is stored.
            Map visionAi = getShootingModeConfig("SHOOTING_MODE_VISION_AI");
            // Where the mode names a back or front entry, the AI version decides whether it is
            // enabled, whatever the feature file says.
            if (!Objects.equals(visionAi.get("back"), "") || !Objects.equals(visionAi.get("front"), "")) {
                // Example: the file gives a non-empty back mode and enable true. On a device whose
                // AI version is below V_2027_1, the stored enable becomes false. A map whose back
                // and front are both empty strings keeps the file's enable value.
                visionAi.put("enable", isAiVersionAtLeast(AiVersion.V_2027_1) ? "true" : "false");
            }
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_VISION_AI, visionAi);
            // The 48 fps and 4:3 sizes are put after the mode maps. The boolean SUPPORT_OPEN_GATE
            // reads two of these names from the loader directly rather than from these entries.
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_48FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_50FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_24FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_25FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_48FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_50FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_60FPS, getModeMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_24FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_25FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_48FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_50FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_60FPS, getModeMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_60FPS));

            // Null values count toward size, so this check proves only that every constant was
            // put, not that the file had data for it.
            if (mapFeatures.size() != CameraFeature2.values().length)
                throw new RuntimeException("initializeMapFeatureMap : Tag size = " + CameraFeature2.values().length + ", Map size = " + mapFeatures.size());
        }

        // Second call: enumFeatures is already full, so the size test at the top of
        // initResolutionMap makes this call put nothing.
        initResolutionMap();

        // Assistant flags use only the file booleans and getOneUiLevel, so they do not depend on
        // any other table being filled.
        if (assistantFeatures.isEmpty()) {
            // The unrestricted anamorphic description needs both the anamorphic lens flag and the
            // hardware scaler flag, each defaulting to false.
            assistantFeatures.put(SupportedFeature.SUPPORT_ANAMORPHIC_LENS_UNRESTRICTED_DESCRIPTION,
                    Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS, false)
                            && getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER, false)));
            // V2 reads the anamorphic flag through FeatureLoader by the constant's name, which is
            // the same lookup getBooleanFeature makes, and also needs OneUiVersion V8_5 or later.
            assistantFeatures.put(SupportedFeature.SUPPORT_ANAMORPHIC_LENS_V2,
                    Boolean.valueOf(FeatureLoader.getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS.name(), false)
                            && getOneUiLevel().isAtLeast(OneUiVersion.V8_5)));
            // The HDR10+ description v2 and SUPPORT_MIN_SHUTTER_SPEED_1_60 depend on nothing but
            // OneUiVersion V8_5 or later.
            assistantFeatures.put(SupportedFeature.SUPPORT_HDR10PLUS_DESCRIPTION_V2,
                    Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V8_5)));
            assistantFeatures.put(SupportedFeature.SUPPORT_MIN_SHUTTER_SPEED_1_60,
                    Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V8_5)));

            // Four keys are put in this block, so SupportedFeature must have exactly four
            // constants for this check to pass.
            if (assistantFeatures.size() != SupportedFeature.values().length)
                throw new RuntimeException("initializeAssistantFeatureMap : Tag size = " + SupportedFeature.values().length + ", Map size = " + assistantFeatures.size());
        }

    }

    /**
     * Substring match on Build.MODEL, where a null model gives false. A true result turns off the
     * lite QR code detection entry.
     */
    public static boolean isA12M12OrA21sModel() {
        final String model = Build.MODEL;
        return model != null && (model.contains("A127") || model.contains("M127") || model.contains("A217"));
    }

    /**
     * Creates a new SemSpeechRecognizer on each call. The boolean table stores the result once as
     * SUPPORT_VOICE_COMMAND.
     */
    public static boolean isSpeechRecognitionEnabled() {
        return new SemSpeechRecognizer().isEnabled(7);
    }

    /**
     * Looks up the file entry named after the CameraLayoutParam constant. Null means absent and
     * yields the default.
     */
    public static float getFloatFeature(final CameraLayoutParam param, final float defaultValue) {
        final String featureValue = FeatureLoader.getFeatureValue(param.name());
        if (featureValue == null) {
            return defaultValue;
        }
        // There is no try here: a value such as abc makes parseFloat throw NumberFormatException,
        // which propagates out of the constructor, while 0.7 gives 0.7f.
        return Float.parseFloat(featureValue);
    }

    /**
     * Adapter that takes the key first, whereas FeatureLoader.getIntFeature expects the default
     * first and the name second.
     */
    public static int getIntFeature(final CameraConfigKey key, final int defaultValue) {
        return FeatureLoader.getIntFeature(defaultValue, key.name());
    }

    /**
     * Returns the configuration map for one shooting mode, falling back to the loader's default
     * camera config, and may rewrite its enable and front values before returning it.
     */
    public static Map getShootingModeConfig(final String name) {
        // The default config is fetched before the call to waitForLoading. It is used only when
        // the named mode has no map in FeatureLoader.features.
        final Map defaultCameraConfig = FeatureLoader.getDefaultCameraConfig();
        FeatureLoader.waitForLoading();
        Map map = (Map) FeatureLoader.features.get((Object)name);
        if (map == null) {
            map = defaultCameraConfig;
        }
        // The rewrite applies only when at least one of back and front is not the empty string. A
        // null value also counts as not empty, since Objects.equals(null, "") is false.
        if (!Objects.equals(map.get("back"), "") || !Objects.equals(map.get("front"), "")) {
            // Only an explicit enable of false is reconsidered. For the two modes below, whether a
            // companion package is installed decides the value.
            if (Objects.equals(map.get("enable"), "false")) {
                if (name.equals("SHOOTING_MODE_EXPERT_RAW")) {
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, so reaching the next line means the package is present and
                        // the mode is enabled.
                        FeatureLoader.getAppContext().getPackageManager().getPackageInfo("com.samsung.android.app.galaxyraw", 0);
                        map.put("enable", "true");
                    }
                    catch (PackageManager.NameNotFoundException ex) {
                        map.put("enable", "false");
                    }
                }
                else if (name.equals("SHOOTING_MODE_FUN")) {
                    // Same install check for the fun mode with its own package. Any other mode
                    // name keeps its enable value of false.
                    try {
                        FeatureLoader.getAppContext().getPackageManager().getPackageInfo("com.belrorix.camerakit.plugin.v1", 0);
                        map.put("enable", "true");
                    }
                    catch (PackageManager.NameNotFoundException ex2) {
                        map.put("enable", "false");
                    }
                }
            }
        }
        // Front SELFIE_FOCUS is replaced by LIVE_FOCUS_LITE only for the live focus mode name;
        // other front values pass through unchanged.
        if (name.equals("SHOOTING_MODE_LIVE_FOCUS") && Objects.equals(map.get("front"), "SELFIE_FOCUS")) {
            map.put("front", "LIVE_FOCUS_LITE");
        }
        return map;
    }

    /**
     * Returns the file value for the key's name, or s when there is none. An empty string in the
     * file is returned as it is, not replaced by s.
     */
    public static String getStringFeature(final CameraFeatureKey cameraFeatureKey, final String s) {
        final String featureValue = FeatureLoader.getFeatureValue(cameraFeatureKey.name());
        if (featureValue == null) {
            return s;
        }
        return featureValue;
    }

    /**
     * The ActivityManager may be null, in which case totalMem keeps its initial 0 and the result
     * is 0.0.
     */
    public static float getTotalMemoryGb(final Context context) {
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        // Divides bytes by 10^9, not by 2^30. 8,589,934,592 bytes (8 GiB) gives about 8.59, and
        // 6,000,000,000 bytes gives 6.0.
        return memoryInfo.totalMem / 1.0E9f;
    }

    /**
     * Same null-to-empty rule as the inline pattern used throughout initResolutionMap; the boolean
     * routine tests its result against the empty string.
     */
    public static String getStringOrEmpty(final String s) {
        final String featureValue = FeatureLoader.getFeatureValue(s);
        if (featureValue == null) {
            return "";
        }
        return featureValue;
    }

    /**
     * Calls waitForLoading before reading FeatureLoader.features, then returns the map stored
     * under the constant's name, or null when there is none.
     */
    public static Map getModeMap(final CameraFeature2 cameraFeature2) {
        final String name = cameraFeature2.name();
        FeatureLoader.waitForLoading();
        final Map map = (Map) FeatureLoader.features.get((Object)name);
        if (map == null) {
            return null;
        }
        return map;
    }

    /**
     * File boolean named after the constant, where b is the default when the entry is absent.
     */
    public static boolean getBooleanFeature(final CameraFeature cameraFeature, final boolean b) {
        return FeatureLoader.getBooleanFeature(cameraFeature.name(), b);
    }

    /**
     * Same lookup by an arbitrary string, for file names that match no CameraFeature constant,
     * such as SUPPORT_INTELLIGENT_RECOGNITION_TIPS.
     */
    public static boolean getBooleanFlag(final String s, final boolean b) {
        return FeatureLoader.getBooleanFeature(s, b);
    }

    /**
     * Needs the flag and SEM_FIRST_SDK_INT of 33 or lower. The live-focus variant below uses a
     * strict below 33, so at exactly 33 this method returns true while that one returns false.
     */
    public static boolean supportsBackVideoBeauty() {
        return FeatureLoader.getBooleanFeature("SUPPORT_BACK_VIDEO_BEAUTY", false) && Build.VERSION.SEM_FIRST_SDK_INT <= 33;
    }

    public static boolean supportsLiveFocusVideoBeauty() {
        return FeatureLoader.getBooleanFeature("SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY", false) && Build.VERSION.SEM_FIRST_SDK_INT < 33;
    }

    /**
     * System property read on each call, default false. Its result fills both the LE streaming
     * intent and the 360 BT mic entries.
     */
    public static boolean isBluetoothUnicastClientEnabled() {
        return SemSystemProperties.getBoolean("bluetooth.profile.bap.unicast.client.enabled", false);
    }

    /**
     * Substring match on the relighting solution floating string, where null gives false. Being a
     * substring test, it also passes for longer values that contain the same text.
     */
    public static boolean hasRelightingSolution() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION");
        return string != null && string.contains("arcsoft.v1");
    }

    /**
     * All three must hold: SUPPORT_MOTION_PHOTO (default true), DEFAULT_MOTION_PHOTO (default
     * false), and SEM_FIRST_SDK_INT above 33.
     */
    public static boolean supportsDefaultMotionPhoto() {
        return getBooleanFeature(CameraFeature.SUPPORT_MOTION_PHOTO, true) && getBooleanFeature(CameraFeature.DEFAULT_MOTION_PHOTO, false) && Build.VERSION.SEM_FIRST_SDK_INT > 33;
    }

    /**
     * The zoom-in mic default needs the multi-mic zoom focus file flag and SEM_FIRST_SDK_INT below
     * 36.
     */
    public static boolean supportsMultiMicZoomFocus() {
        return getBooleanFeature(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS, false) && Build.VERSION.SEM_FIRST_SDK_INT < 36;
    }

    /**
     * The result is boxed and stored as it is for SUPPORT_ESTIMATED_CAPTURE_DURATION.
     */
    public static Boolean isSdkAtLeast33() {
        return Build.VERSION.SEM_FIRST_SDK_INT >= 33;
    }

    /**
     * Case-insensitive comparison with PanicMode, where a null string gives false because
     * equalsIgnoreCase(null) is false. A true result turns off power-key quick launch.
     */
    public static boolean isPanicModeEnabled() {
        return "PanicMode".equalsIgnoreCase(SemCscFeature.getInstance().getString("CscFeature_Framework_ConfigActionForMultiPowerPress"));
    }

    /**
     * Substring test for the v2 selfie correction marker in the vendor library string.
     * hasDistortionCorrection accepts both v1 and v2.
     */
    public static boolean hasSelfieCorrection() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
        return string != null && string.contains("selfie_correction.samsung.v2");
    }

    /**
     * Pro lite high resolution is possible only for SEM_FIRST_SDK_INT below 34, only when a 16:9
     * high-resolution size is configured, and only when the pro lite mode's back value is exactly
     * PRO_LITE.
     */
    public static boolean isProLiteModeAvailable() {
        if (Build.VERSION.SEM_FIRST_SDK_INT < 34) {
            String featureValue = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9");
            if (featureValue == null) {
                featureValue = "";
            }
            if (!featureValue.equals("")) {
                final Map defaultCameraConfig = FeatureLoader.getDefaultCameraConfig();
                FeatureLoader.waitForLoading();
                // Same lookup and default-config fallback as getShootingModeConfig, but without
                // its enable rewriting.
                Map map = (Map) FeatureLoader.features.get((Object)"SHOOTING_MODE_PRO_LITE");
                if (map == null) {
                    map = defaultCameraConfig;
                }
                return Objects.equals(map.get("back"), "PRO_LITE");
            }
        }
        return false;
    }

    /**
     * The torch temperature warning needs the file flag and SEM_FIRST_SDK_INT below 30.
     */
    public static boolean hasTorchTemperatureWarning() {
        return FeatureLoader.getBooleanFeature("SUPPORT_TORCH_HIGH_TEMPERATURE_WARNING", false) && Build.VERSION.SEM_FIRST_SDK_INT < 30;
    }

    public static boolean isSdkAtLeast35() {
        return Build.VERSION.SEM_FIRST_SDK_INT >= 35;
    }

    /**
     * Substring test on the gallery AI expansion string, where null gives false. The next two
     * methods read the same floating string for other markers.
     */
    public static boolean hasUhdElreVio() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        return string != null && string.contains("elrevio.video_res.config.uhd");
    }

    /**
     * Returns a boxed true only when the string exists and contains the previous-record marker.
     */
    public static Boolean hasPreviousRecord() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        if (string != null && string.contains("elrevio.video.previous_record")) {
            return true;
        }
        return false;
    }

    /**
     * Inverted test: capture counts as enabled unless the string contains the capture-off marker,
     * so a null string gives true.
     */
    public static boolean isElreVioCaptureEnabled() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        return string == null || !string.contains("elrevio.capture.support.off");
    }

    /**
     * Vendor library substring test for the smart scan marker, where null gives false.
     */
    public static boolean hasSmartScan() {
        final String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
        return string != null && string.contains("smart_scan.samsung");
    }

    /**
     * True when the VI flag is set, or when the super-large low-performance flag is set together
     * with any one of: the IPP flag, a high-resolution max capture of 0, or SEM_FIRST_SDK_INT
     * below 33. Example: VI false, low-performance true, max capture 0 gives true.
     */
    public final Boolean supportsHighResolutionShutter() {
        return FeatureLoader.getBooleanFeature("SUPPORT_HIGH_RESOLUTION_SHUTTER_VI", false) || (FeatureLoader.getBooleanFeature("SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE", false) && (FeatureLoader.getBooleanFeature("SUPPORT_IPP_IN_HIGH_RESOLUTION", false) || this.floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_HIGH_RESOLUTION_MAX_CAPTURE") == 0 || Build.VERSION.SEM_FIRST_SDK_INT < 33));
    }

    /**
     * Accepts both US and USA. The second getCountryCode call returns the cached field and does
     * not read the property again.
     */
    public final boolean isUsCountry() {
        return "US".equals(this.getCountryCode()) || "USA".equals(this.getCountryCode());
    }

    public final String getCountryCode() {
        if (this.cachedString == null) {
            // Upper-cased with Locale.ROOT so that the comparisons do not depend on the device
            // locale. Under a Turkish locale, a plain toUpperCase would turn a lowercase i into a
            // dotted capital I.
            this.cachedString = SemSystemProperties.getCountryCode().toUpperCase(Locale.ROOT);
        }
        return this.cachedString;
    }

    /**
     * Goes through getCameraIntFeature, so with the logical-camera flag the default -1 is not used
     * and the floating feature decides.
     */
    public final boolean hasBackWideCamera() {
        return this.getCameraIntFeature(CameraConfigKey.BACK_WIDE_CAMERA_ID, -1) != -1;
    }

    /**
     * The device's AI version (SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION) is at least the
     * given one; an empty or non-numeric value reads as -1.
     */
    public final boolean isAiVersionAtLeast(AiVersion aiVersion) {
        String string = this.floatingFeature.getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION");
        int version = -1;
        if (!string.isEmpty()) {
            try {
                version = Integer.parseInt(string);
            } catch (NumberFormatException ignored) {
            }
        }
        // Equality passes: a device code equal to aiVersion.getAiVersionCode() returns true.
        return version >= aiVersion.getAiVersionCode();
    }

    /**
     * Reads the property once per instance (see cachedCameraId) and converts the code through
     * OneUiVersion.fromOneUiVersionCode on every call.
     */
    public final OneUiVersion getOneUiLevel() {
        if (this.cachedCameraId == -1) {
            this.cachedCameraId = SemSystemProperties.getInt("ro.build.version.oneui", 0);
        }
        return OneUiVersion.fromOneUiVersionCode(this.cachedCameraId);
    }

    /**
     * Under the logical-camera flag, the id comes from the floating feature named by cameraIdMap
     * and n is not used. Otherwise it comes from the file, with n as the default. Example: flag
     * off and no file entry for BACK_TELE_CAMERA_ID with n = -1 gives -1.
     */
    public final Integer getCameraIntFeature(final CameraConfigKey cameraConfigKey, final int n) {
        if (this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_LOGICAL_CAMERA")) {
            // Only the five keys the constructor put into cameraIdMap have a floating feature name
            // here.
            return this.floatingFeature.getInt((String) this.cameraIdMap.get(cameraConfigKey));
        }
        return getIntFeature(cameraConfigKey, n);
    }

    /**
     * Fills booleanFeatures once. Entries come from FeatureMapHelper.putFeature and putFlag, which
     * take a default and the map, from FloatingFeatureReader.readBooleanFeature, which takes a
     * floating feature name, or from values computed here. Some entries read earlier ones back
     * from the map, so their order must be kept.
     */
    public final void initBooleanFeatureMap() {
        EnumMap<CameraFeature, Boolean> features = this.booleanFeatures;
        if (features.size() == 0) {
            // Exact string match on the floating feature value; any other string gives false. The
            // timing entry on the next line works the same way.
            features.put(DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TYPE, this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_DEFAULT_SOUND_TYPE").equals("camera_shutter"));
            features.put(DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TIMING, this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_DEFAULT_SOUND_TIMING").equals("picture_taken"));
            FeatureMapHelper.putFeature(DEFAULT_DIGITAL_ZOOM_UPSCALE, false, features, DEFAULT_DIGITAL_ZOOM_UPSCALE);
            features.put(DEFAULT_MOTION_PHOTO, Boolean.valueOf(supportsDefaultMotionPhoto()));
            // Saving flipped is on by default for CHINA and KOREA only.
            features.put(DEFAULT_SAVE_AS_FLIPPED, Boolean.valueOf("CHINA".equals(getCountryCode()) || "KOREA".equals(getCountryCode())));
            // The scene optimizer default follows isSupportedModel, which depends on the SDK, the
            // OneUiVersion level and Build.MODEL.
            features.put(DEFAULT_SCENE_OPTIMIZER, Boolean.valueOf(isSupportedModel()));
            // The zoom-in mic default reuses supportsMultiMicZoomFocus.
            // SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS itself is later set from SemMultiMicManager,
            // not from the file flag.
            features.put(DEFAULT_ZOOM_IN_MIC, Boolean.valueOf(supportsMultiMicZoomFocus()));
            FeatureMapHelper.putFeature(ALWAYS_AF_MODE_OFF_IN_FOCUS_MANUAL, false, features, ALWAYS_AF_MODE_OFF_IN_FOCUS_MANUAL);
            String characteristics = SemSystemProperties.get("ro.build.characteristics");
            // Tablet detection by substring in ro.build.characteristics, where a null property
            // gives false. The same property is read again later for SUPPORT_QUICK_VIEW_PLUS.
            features.put(DEVICE_TABLET, Boolean.valueOf(characteristics != null && characteristics.contains("tablet")));
            FeatureMapHelper.putFeature(DISABLE_SENSOR_BASED_SCREEN_ORIENTATION, false, features, DISABLE_SENSOR_BASED_SCREEN_ORIENTATION);
            FeatureMapHelper.putFeature(DISABLE_SUPER_RESOLUTION_IN_ATTACH_MODE, false, features, DISABLE_SUPER_RESOLUTION_IN_ATTACH_MODE);
            FeatureMapHelper.putFeature(INVERSE_ROTATE_EFFECT_SURFACE, false, features, INVERSE_ROTATE_EFFECT_SURFACE);
            // putFlag takes a file name string that may differ from the enum constant, here
            // AUX_TUNING_USING_LOCAL_FILE for IS_AUX_TUNING_USING_LOCAL_FILE, while putFeature
            // passes the constant itself.
            FeatureMapHelper.putFlag("AUX_TUNING_USING_LOCAL_FILE", false, features, IS_AUX_TUNING_USING_LOCAL_FILE);
            features.put(IS_COUNTRY_CHINA, Boolean.valueOf("CHINA".equals(getCountryCode())));
            // The three country flags use getCountryCode; Japan goes through isJapaneseRegion so
            // that both JP and JAPAN count.
            features.put(IS_COUNTRY_JAPAN, Boolean.valueOf(isJapaneseRegion()));
            features.put(IS_COUNTRY_KOREA, Boolean.valueOf("KOREA".equals(getCountryCode())));
            FeatureMapHelper.putFeature(IS_DELTA_TABLET, false, features, IS_DELTA_TABLET);
            FeatureMapHelper.putFeature(IS_SMALL_TABLET, false, features, IS_SMALL_TABLET);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_COMMON_SUPPORT_UNPACK", features, IS_UNPACK_BINARY);
            // True when the memory figure held in aspectRatio is at most 3.0, for example
            // 3,000,000,000 bytes or less.
            features.put(LAUNCH_CAMERA_ALWAYS_IN_3_4_INSTEAD_OF_3_4H, Boolean.valueOf(this.aspectRatio <= 3.0f));
            FeatureMapHelper.putFeature(SUPPORT_NO_THUMBNAIL_STREAM, false, features, SUPPORT_NO_THUMBNAIL_STREAM);
            FeatureMapHelper.putFeature(LIMITATION_1BY1_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_1BY1_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_FHD_60FPS_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_FHD_60FPS_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_FHD_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_FHD_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_FULL_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_FULL_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT, false, features, LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT);
            FeatureMapHelper.putFeature(LIMITATION_SLOWMOTION_DURING_SMARTVIEW, false, features, LIMITATION_SLOWMOTION_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW, false, features, LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_UHD_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_UHD_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_UHD_VIDEO_CAPABILITY_DURING_SMARTVIEW, false, features, LIMITATION_UHD_VIDEO_CAPABILITY_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_VIDEO_RECORDING_DURING_SMARTVIEW, false, features, LIMITATION_VIDEO_RECORDING_DURING_SMARTVIEW);
            FeatureMapHelper.putFeature(LIMITATION_DS_MODE_UPDATE_DELAY, false, features, LIMITATION_DS_MODE_UPDATE_DELAY);
            FeatureMapHelper.putFeature(LIMITATION_UW_CALNELIA_SEAMLESS, false, features, LIMITATION_UW_CALNELIA_SEAMLESS);
            FeatureMapHelper.putFeature(LOW_PERFORMANCE_FRONT_LIVE_FOCUS, false, features, LOW_PERFORMANCE_FRONT_LIVE_FOCUS);
            FeatureMapHelper.putFeature(LOW_PERFORMANCE_REAR_LIVE_FOCUS, false, features, LOW_PERFORMANCE_REAR_LIVE_FOCUS);
            FeatureMapHelper.putFeature(ROTATE_EFFECT_SURFACE, false, features, ROTATE_EFFECT_SURFACE);
            // Single take dynamic FOV uses its own file entry, else
            // SUPPORT_FRONT_CAMERA_DYNAMIC_FOV from the file, else true. It reads the file, not
            // the map, so it does not depend on the later put of that constant.
            features.put(SINGLE_TAKE_FRONT_CAMERA_DYNAMIC_FOV, Boolean.valueOf(getBooleanFeature(SINGLE_TAKE_FRONT_CAMERA_DYNAMIC_FOV, getBooleanFeature(SUPPORT_FRONT_CAMERA_DYNAMIC_FOV, true))));
            FeatureMapHelper.putFeature(SINGLE_TAKE_PHOTO_LOW_PERFORMANCE, false, features, SINGLE_TAKE_PHOTO_LOW_PERFORMANCE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG", features, SUPPORT_3D_SURFACE_TRANSITION_FLAG);
            FeatureMapHelper.putFeature(SUPPORT_3_5_PI_HEADSET, false, features, SUPPORT_3_5_PI_HEADSET);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_30FPS_ALL_PORTRAITVIDEO", features, SUPPORT_30FPS_FOR_ALL_EFFECTS_PORTRAIT_VIDEO);
            FeatureMapHelper.putFeature(SUPPORT_24MP_MOTION_PHOTO, false, features, SUPPORT_24MP_MOTION_PHOTO);
            FeatureMapHelper.putFeature(SUPPORT_50MP_MOTION_PHOTO, false, features, SUPPORT_50MP_MOTION_PHOTO);
            FeatureMapHelper.putFeature(SUPPORT_50MP_PHOTO_FILTER, false, features, SUPPORT_50MP_PHOTO_FILTER);
            FeatureMapHelper.putFlag("ACTIVE_KEY", false, features, SUPPORT_ACTIVE_KEY);
            FeatureMapHelper.putFeature(SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN, false, features, SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_FORMAT, false, features, SUPPORT_VIDEO_FORMAT);
            // See isMyFilterSupported: a missing floating string means no support.
            features.put(SUPPORT_AI_MY_FILTER, Boolean.valueOf(isMyFilterSupported()));
            FeatureMapHelper.putFeature(SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS, true, features, SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_HIGH_RESOLUTION_MEMORY_CHECK", features, SUPPORT_AI_HIGH_RESOLUTION_MEMORY_CHECK);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_LCD_SUPPORT_AMOLED_DISPLAY", features, SUPPORT_AMOLED_DISPLAY);
            FeatureMapHelper.putFlag("SUPPORT_APV", false, features, SUPPORT_APV);
            // Both autofocus and flash are read from PackageManager.hasSystemFeature, not from the
            // feature file.
            features.put(SUPPORT_AUTO_FOCUS, Boolean.valueOf(this.packageManager.hasSystemFeature("android.hardware.camera.autofocus")));
            FeatureMapHelper.putFeature(SUPPORT_AUTO_HDR_MENU, true, features, SUPPORT_AUTO_HDR_MENU);
            // Medium resolution support is whether the file gives a non-empty size string. The
            // portrait variant on the next line also needs its own flag.
            features.put(SUPPORT_BACK_MEDIUM_RESOLUTION, Boolean.valueOf(!getStringOrEmpty("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION").equals("")));
            features.put(SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION, Boolean.valueOf((getStringOrEmpty("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION").equals("") ? false : true) && getBooleanFeature(SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION, false)));
            FeatureMapHelper.putFlag("SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT", false, features, SUPPORT_BACK_PORTRAIT_NORMAL_DUAL);
            FeatureMapHelper.putFeature(SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL, false, features, SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL);
            FeatureMapHelper.putFlag("SUPPORT_BACK_DUAL_PORTRAIT", false, features, SUPPORT_BACK_PORTRAIT_TELE_DUAL);
            // Normal dual portrait video needs the file flag and a back wide camera id other than
            // -1.
            features.put(SUPPORT_BACK_PORTRAIT_VIDEO_NORMAL_DUAL, Boolean.valueOf(getBooleanFlag("SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT_VIDEO", false) && hasBackWideCamera()));
            // XOR with true negates the flag: portrait video OIS is reported when OIS centering
            // for portrait video is not supported.
            features.put(SUPPORT_BACK_PORTRAIT_VIDEO_OIS, Boolean.valueOf(true ^ this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_OISCENTERING_PORTRAITVIDEO")));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_SEAMLESS_PORTRAITVIDEO", features, SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM);
            // Tele dual portrait video needs its flag and a tele camera id other than -1.
            features.put(SUPPORT_BACK_PORTRAIT_VIDEO_TELE_DUAL, Boolean.valueOf(getBooleanFeature(SUPPORT_BACK_PORTRAIT_VIDEO_TELE_DUAL, false) && getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1).intValue() != -1));
            // High resolution support is a non-empty SUPER_RESOLUTION size, the same value the
            // string table stores as BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION.
            features.put(SUPPORT_BACK_HIGH_RESOLUTION, Boolean.valueOf(!getStringOrEmpty("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            FeatureMapHelper.putFlag("SUPPORT_BACK_HIGH_RESOLUTION_CAMERA_ID", false, features, SUPPORT_BACK_HIGH_RESOLUTION_CAMERA_ID);
            FeatureMapHelper.putFeature(SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY, false, features, SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY);
            // Macro support reads the file id through getIntFeature, not getCameraIntFeature, so
            // the logical-camera flag plays no part.
            features.put(SUPPORT_BACK_MACRO_CAMERA, Boolean.valueOf(getIntFeature(CameraConfigKey.BACK_MACRO_CAMERA_ID, -1) != -1));
            // Multi high resolution needs both the ultra-high and the super resolution sizes to be
            // non-empty; one empty string gives false.
            features.put(SUPPORT_BACK_MULTI_HIGH_RESOLUTION, Boolean.valueOf((getStringOrEmpty("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION").equals("") || getStringOrEmpty("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")) ? false : true));
            // Night suggestion uses its own flag, else SUPPORT_INTELLIGENT_RECOGNITION_TIPS, else
            // false. The front variant uses the same chain.
            features.put(SUPPORT_BACK_NIGHT_SUGGESTION, Boolean.valueOf(getBooleanFeature(SUPPORT_BACK_NIGHT_SUGGESTION, getBooleanFlag("SUPPORT_INTELLIGENT_RECOGNITION_TIPS", false))));
            // Tests the same file value that the string table stores under
            // BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION.
            features.put(SUPPORT_BACK_PRO_HIGH_RESOLUTION, Boolean.valueOf(!getStringFeature(CameraFeatureKey.BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION, "").equals("")));
            // See isProLiteModeAvailable for the SDK, size and mode checks.
            features.put(SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION, Boolean.valueOf(isProLiteModeAvailable()));
            // Second tele and tele camera presence test the id against -1. The pro variants after
            // each also need their pro flag.
            features.put(SUPPORT_BACK_SECOND_TELE_CAMERA, Boolean.valueOf(getCameraIntFeature(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1));
            features.put(SUPPORT_BACK_SECOND_TELE_PRO, Boolean.valueOf(hasBackSecondTele()));
            features.put(SUPPORT_BACK_TELE_CAMERA, Boolean.valueOf(getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1).intValue() != -1));
            features.put(SUPPORT_BACK_TELE_PRO, Boolean.valueOf(hasBackTele()));
            // True HDR on the back uses its own flag, else the general SUPPORT_TRUE_HDR file flag,
            // else false.
            features.put(SUPPORT_BACK_TRUE_HDR, Boolean.valueOf(getBooleanFeature(SUPPORT_BACK_TRUE_HDR, getBooleanFeature(SUPPORT_TRUE_HDR, false))));
            FeatureMapHelper.putFeature(SUPPORT_BACK_VIDEO_AUTO_FRAMING, false, features, SUPPORT_BACK_VIDEO_AUTO_FRAMING);
            features.put(SUPPORT_BACK_VIDEO_BEAUTY, Boolean.valueOf(supportsBackVideoBeauty()));
            FeatureMapHelper.putFeature(SUPPORT_BACK_VIDEO_BEAUTY_WITHOUT_VDIS, false, features, SUPPORT_BACK_VIDEO_BEAUTY_WITHOUT_VDIS);
            features.put(SUPPORT_BACK_VIDEO_BOKEH_BEAUTY, Boolean.valueOf(supportsLiveFocusVideoBeauty()));
            features.put(SUPPORT_BACK_WIDE_CAMERA, Boolean.valueOf(hasBackWideCamera()));
            features.put(SUPPORT_BACK_WIDE_PRO, Boolean.valueOf(hasBackWide()));
            features.put(SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION, Boolean.valueOf(getBooleanFlag("BACK_WIDE_SUPER_SLOW_MOTION", false) && hasBackWideCamera()));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_SAIV_SUPPORT_BEST_PHOTO", features, SUPPORT_BEST_PHOTO);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_COMMON_SUPPORT_WELNETIX", features, SUPPORT_WELNETIX);
            // Both Bluetooth entries come from the same unicast client property.
            features.put(SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT, Boolean.valueOf(isBluetoothUnicastClientEnabled()));
            features.put(SUPPORT_BODY_BEAUTY, Boolean.valueOf(getBooleanFeature(SUPPORT_BODY_BEAUTY, false) && "CHINA".equals(getCountryCode())));
            // Bokeh HDR capture needs the live focus HDR flag and either more than 3.0 of memory
            // or a model string containing M127 or A217. Unlike isA12M12OrA21sModel, A127 is not
            // among these substrings. Example: 2.9 on a model containing A217 gives true when the
            // flag is set.
            features.put(SUPPORT_BOKEH_HDR_CAPTURE, Boolean.valueOf(getBooleanFlag("SUPPORT_LIVE_FOCUS_HDR_CAPTURE", false) && (this.aspectRatio > 3.0f || (Build.MODEL != null && (Build.MODEL.contains("M127") || Build.MODEL.contains("A217"))))));
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE", false, features, SUPPORT_BOKEH_LENS_TYPE_CHANGE);
            features.put(SUPPORT_BOKEH_LIGHTING, Boolean.valueOf(hasRelightingSolution()));
            // Exact equality. This lite value does not contain the text hasRelightingSolution
            // looks for, so lighting and lighting lite are never both true.
            features.put(SUPPORT_BOKEH_LIGHTING_LITE, Boolean.valueOf("arcsoft_effectonly.v1".equals(this.floatingFeature.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION"))));
            // Exact match on a value that contains the text hasRelightingSolution looks for, so
            // whenever this is true SUPPORT_BOKEH_LIGHTING is true as well.
            features.put(SUPPORT_BOKEH_OBJECT_DETECTION, Boolean.valueOf("arcsoft.v1.object".equals(this.floatingFeature.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION"))));
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_SCENE_DETECTION_MODE", false, features, SUPPORT_BOKEH_SCENE_DETECTION);
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_TORCH_FLASH", false, features, SUPPORT_BOKEH_TORCH_FLASH);
            FeatureMapHelper.putFlag("CAMCORDER_ANTI_SHAKE", true, features, SUPPORT_CAMCORDER_ANTI_SHAKE);
            FeatureMapHelper.putFlag("CAMCORDER_FRONT_ANTI_SHAKE", true, features, SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_APP_ENTRY_PERFORMANCE, true, features, SUPPORT_CAMERA_APP_ENTRY_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT, false, features, SUPPORT_CAMERA_ASSISTANT);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL, false, features, SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS, false, features, SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER, false, features, SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_INTEGRATED_PHOTO_MODE", features, SUPPORT_CAMERA_ASSISTANT_ADDITIONAL_MODE_NIGHT);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AUTO_EXPOSURE_LIMIT", features, SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING, false, features, SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE, false, features, SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2, false, features, SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10, false, features, SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, false, features, SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU, false, features, SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ZOOM_X100, false, features, SUPPORT_CAMERA_ASSISTANT_ZOOM_X100);
            // The digital zoom upscale entry needs its flag and a non-empty SUPER_RESOLUTION size.
            features.put(SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE, Boolean.valueOf(getBooleanFeature(SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE, false) && !getStringOrEmpty("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            features.put(SUPPORT_CAMERA_ASSISTANT_DISTORTION_CORRECTION, Boolean.valueOf(hasDistortionCorrection()));
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER, false, features, SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING, false, features, SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING);
            // See supportsAutoFocusSpeed: either floating AF flag together with OneUiVersion V8_5
            // or later.
            features.put(SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS, Boolean.valueOf(supportsAutoFocusSpeed()));
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO, false, features, SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PICTURE_SOFTENING", features, SUPPORT_CAMERA_ASSISTANT_PICTURE_SOFTENING);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING, false, features, SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_SOUND_TYPE", features, SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_SOUND_TIMING", features, SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS, false, features, SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION, false, features, SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE, false, features, SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER, false, features, SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE, false, features, SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VIDEO_SOFTENING", features, SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING);
            // Flash is read from PackageManager.hasSystemFeature, independent of any flash-related
            // file flag.
            features.put(SUPPORT_CAMERA_FLASH, Boolean.valueOf(this.packageManager.hasSystemFeature("android.hardware.camera.flash")));
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION, false, features, SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION);
            // Prewarming is on for any positive level; 0 or a negative level turns it off.
            features.put(SUPPORT_CAMERA_PREWARMING, Boolean.valueOf(this.floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PREWARMING_LEVEL") > 0));
            FeatureMapHelper.putFeature(SUPPORT_CLEAN_UP_TEMP_FILE_ON_BACKGROUND, false, features, SUPPORT_CLEAN_UP_TEMP_FILE_ON_BACKGROUND);
            FeatureMapHelper.putFeature(SUPPORT_COMPOSITION_GUIDE, false, features, SUPPORT_COMPOSITION_GUIDE);
            // USB-C headset support holds unless the remote mic string contains NON-USB, and the
            // test is case-sensitive.
            features.put(SUPPORT_CTYPE_USB_HEADSET, Boolean.valueOf(!this.floatingFeature.getString("SEC_FLOATING_FEATURE_AUDIO_CONFIG_REMOTE_MIC").contains("NON-USB")));
            FeatureMapHelper.putFeature(SUPPORT_CUSTOM_FILTER_GUIDE, false, features, SUPPORT_CUSTOM_FILTER_GUIDE);
            FeatureMapHelper.putFeature(SUPPORT_DEFAULT_HEVC, false, features, SUPPORT_DEFAULT_HEVC);
            // The detail enhancer reads the AI high-resolution floating flag with no SDK limit;
            // the legacy button on the next line adds SEM_FIRST_SDK_INT below 33.
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION", features, SUPPORT_DETAIL_ENHANCER);
            features.put(SUPPORT_DETAIL_ENHANCER_BUTTON, Boolean.valueOf(supportsAiHighResolutionLegacy()));
            // If the file has no SUPPORT_DIGITAL_TELE_ZOOM string, digital tele zoom is the
            // inverse of SUPPORT_BACK_TELE_CAMERA already in the map, so that entry must be put
            // earlier; otherwise the file's boolean decides. Example: no file entry and tele id -1
            // gives true.
            features.put(SUPPORT_DIGITAL_TELE_ZOOM, Boolean.valueOf(getStringOrEmpty("SUPPORT_DIGITAL_TELE_ZOOM").equals("") ? !features.get(SUPPORT_BACK_TELE_CAMERA).booleanValue() : getBooleanFeature(SUPPORT_DIGITAL_TELE_ZOOM, false)));
            FeatureMapHelper.putFeature(SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING, false, features, SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING);
            FeatureMapHelper.putFeature(SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL, false, features, SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL);
            FeatureMapHelper.putFeature(SUPPORT_DIRECTORS_VIEW_SAVE_OPTION, false, features, SUPPORT_DIRECTORS_VIEW_SAVE_OPTION);
            FeatureMapHelper.putFeature(SUPPORT_DIRECTORS_VIEW_VDIS, false, features, SUPPORT_DIRECTORS_VIEW_VDIS);
            FeatureMapHelper.putFeature(SUPPORT_DISPLAY_FRAME_RATE_60HZ, false, features, SUPPORT_DISPLAY_FRAME_RATE_60HZ);
            // The boxed Boolean from supportsObjectRemoval is stored as it is. It is true when the
            // document-scan solutions string names OBJECT_REMOVAL.
            features.put(SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL, supportsObjectRemoval());
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_DOWNLOAD_EFFECT", features, SUPPORT_DOWNLOAD_FILTER);
            FeatureMapHelper.putFeature(SUPPORT_DUAL_BOKEH_EFFECT, false, features, SUPPORT_DUAL_BOKEH_EFFECT);
            // See supportsBraraTixInVideoMode for the SDK and AI version gate in front of the file
            // flag.
            features.put(SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE, supportsBraraTixInVideoMode());
            FeatureMapHelper.putFeature(SUPPORT_EFFECT_VIDEO_SNAPSHOT, false, features, SUPPORT_EFFECT_VIDEO_SNAPSHOT);
            features.put(SUPPORT_ESTIMATED_CAPTURE_DURATION, isSdkAtLeast33());
            // eSIM needs the euicc system feature and the SemCscFeature flag that forces eSIM
            // deactivation to be off.
            features.put(SUPPORT_ESIM, Boolean.valueOf(this.packageManager.hasSystemFeature("android.hardware.telephony.euicc") && !this.cscFeature.getBoolean("CscFeature_RIL_SupportForceEsimDeactivate", false)));
            FeatureMapHelper.putFeature(SUPPORT_EXPAND_SHUTTER_SPEED, false, features, SUPPORT_EXPAND_SHUTTER_SPEED);
            FeatureMapHelper.putFeature(SUPPORT_FLASH_IN_WIDE_LENS, false, features, SUPPORT_FLASH_IN_WIDE_LENS);
            // Flash LRP temperature needs its flag and a Japanese region code, JP or JAPAN.
            features.put(SUPPORT_FLASH_LRP_TEMPERATURE, Boolean.valueOf(getBooleanFeature(SUPPORT_FLASH_LRP_TEMPERATURE, false) && isJapaneseRegion()));
            // FM radio is reported for any nonzero chip vendor value.
            features.put(SUPPORT_FM_RADIO, Boolean.valueOf(this.floatingFeature.getInt("SEC_FLOATING_FEATURE_FMRADIO_CONFIG_CHIP_VENDOR") != 0));
            FeatureMapHelper.putFeature(SUPPORT_FOCUS_PEAKING, true, features, SUPPORT_FOCUS_PEAKING);
            FeatureMapHelper.putFeature(SUPPORT_FOOD_SEAMLESS_ZOOM, false, features, SUPPORT_FOOD_SEAMLESS_ZOOM);
            // The frame watermark needs the country code CHINA and its flag.
            features.put(SUPPORT_FRAME_WATERMARK, Boolean.valueOf("CHINA".equals(getCountryCode()) && getBooleanFeature(SUPPORT_FRAME_WATERMARK, false)));
            FeatureMapHelper.putFlag("SUPPORT_FRONT_CAMERA_DYNAMIC_FOV", true, features, SUPPORT_FRONT_CAMERA_DYNAMIC_FOV);
            // Front high resolution is a non-empty front SUPER_RESOLUTION size.
            features.put(SUPPORT_FRONT_HIGH_RESOLUTION, Boolean.valueOf(!getStringOrEmpty("FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            FeatureMapHelper.putFeature(SUPPORT_FRONT_HYPER_LAPSE_NIGHT, false, features, SUPPORT_FRONT_HYPER_LAPSE_NIGHT);
            FeatureMapHelper.putFeature(SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY, false, features, SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY);
            // Substring test on the vendor library string for the super night v2 marker.
            features.put(SUPPORT_LENS_SHADING_DATA_NIGHT, Boolean.valueOf(this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO").contains("super_night.mpi.v2")));
            features.put(SUPPORT_FRONT_NIGHT_SUGGESTION, Boolean.valueOf(getBooleanFeature(SUPPORT_FRONT_NIGHT_SUGGESTION, getBooleanFlag("SUPPORT_INTELLIGENT_RECOGNITION_TIPS", false))));
            // Front photo night uses its own flag, else SUPPORT_PHOTO_NIGHT from the file, else
            // false.
            features.put(SUPPORT_FRONT_PHOTO_NIGHT, Boolean.valueOf(getBooleanFeature(SUPPORT_FRONT_PHOTO_NIGHT, getBooleanFeature(SUPPORT_PHOTO_NIGHT, false))));
            FeatureMapHelper.putFeature(SUPPORT_FRONT_VIDEO_AUTO_FRAMING, false, features, SUPPORT_FRONT_VIDEO_AUTO_FRAMING);
            FeatureMapHelper.putFeature(SUPPORT_FRONT_VIDEO_BEAUTY, true, features, SUPPORT_FRONT_VIDEO_BEAUTY);
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY", false, features, SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY);
            // Front wide support reads the file id through getIntFeature, so the logical-camera
            // flag does not affect it.
            features.put(SUPPORT_FRONT_WIDE_CAMERA, Boolean.valueOf(getIntFeature(CameraConfigKey.FRONT_WIDE_CAMERA_ID, -1) != -1));
            // Front beauty without VDIS uses its own flag, else the back variant's file flag, else
            // false.
            features.put(SUPPORT_FRONT_VIDEO_BEAUTY_WITHOUT_VDIS, Boolean.valueOf(getBooleanFeature(SUPPORT_FRONT_VIDEO_BEAUTY_WITHOUT_VDIS, getBooleanFeature(SUPPORT_BACK_VIDEO_BEAUTY_WITHOUT_VDIS, false))));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU", features, SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_FUSION_HIGH_RESOLUTION", features, SUPPORT_FUSION_HIGH_RESOLUTION);
            FeatureMapHelper.putFlag("SUPPORT_HLG", false, features, SUPPORT_HDR_VIDEOS_MENU);
            // Stores isNotV51Supported, which is true for SEM_FIRST_SDK_INT below 33 or
            // OneUiVersion below V5_1.
            features.put(SUPPORT_HDR10_LABS_TAG, isNotV51Supported());
            FeatureMapHelper.putFeature(SUPPORT_HDR10_PLUS_RECORDING, true, features, SUPPORT_HDR10_PLUS_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_HEIF_FORMAT, false, features, SUPPORT_HEIF_FORMAT);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_MMFW_SUPPORT_HIERARCHICAL_B_ENCODING", features, SUPPORT_HEVC_HIERARCHICAL_B_ENCODING);
            features.put(SUPPORT_HIGH_RESOLUTION_SHUTTER_VI, supportsHighResolutionShutter());
            FeatureMapHelper.putFlag("SUPPORT_SUPER_LARGE_RESOLUTION_ZOOM", false, features, SUPPORT_HIGH_RESOLUTION_ZOOM);
            FeatureMapHelper.putFeature(SUPPORT_HISTOGRAM, false, features, SUPPORT_HISTOGRAM);
            // Home-key quick launch needs its file flag and no function key menu in settings.
            features.put(SUPPORT_HOME_KEY_QUICK_LAUNCH, Boolean.valueOf(getBooleanFlag("CAMERA_QUICK_LAUNCH_USING_HOME_KEY", false) && !this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU")));
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_ASTROGRAPHY, false, features, SUPPORT_HYPER_LAPSE_ASTROGRAPHY);
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_AUTO, false, features, SUPPORT_HYPER_LAPSE_AUTO);
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_NIGHT, false, features, SUPPORT_HYPER_LAPSE_NIGHT);
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_NIGHT_AUTO, false, features, SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
            // Hyper-lapse seamless zoom needs both its own flag and the general seamless zoom
            // flag, both read from the file rather than this map.
            features.put(SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM, Boolean.valueOf(getBooleanFeature(SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM, false) && getBooleanFeature(SUPPORT_SEAMLESS_ZOOM, false)));
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_SUPER_STEADY, false, features, SUPPORT_HYPER_LAPSE_SUPER_STEADY);
            FeatureMapHelper.putFeature(SUPPORT_HYPER_LAPSE_UHD, false, features, SUPPORT_HYPER_LAPSE_UHD);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CALNELIA_VDISONOFF", features, SUPPORT_HYPER_LAPSE_VDIS);
            FeatureMapHelper.putFeature(SUPPORT_IPP_EFFECT_CAPTURE_IN_CORE2, false, features, SUPPORT_IPP_EFFECT_CAPTURE_IN_CORE2);
            // Same condition as the inner group of supportsHighResolutionShutter: the IPP flag, a
            // max capture of 0, or SEM_FIRST_SDK_INT below 33.
            features.put(SUPPORT_IPP_IN_HIGH_RESOLUTION, Boolean.valueOf(FeatureLoader.getBooleanFeature("SUPPORT_IPP_IN_HIGH_RESOLUTION", false) || this.floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_HIGH_RESOLUTION_MAX_CAPTURE") == 0 || Build.VERSION.SEM_FIRST_SDK_INT < 33));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_MMFW_SUPPORT_PHOTOHDR", features, SUPPORT_JPEGR_PICTURE_FORMAT);
            // Keep-high-resolution needs its flag (default true) and supportsSuperResolution.
            features.put(SUPPORT_KEEP_HIGH_PICTURE_RESOLUTION, Boolean.valueOf(getBooleanFeature(SUPPORT_KEEP_HIGH_PICTURE_RESOLUTION, true) && supportsSuperResolution().booleanValue()));
            FeatureMapHelper.putFeature(SUPPORT_LAZY_BOOT_COMPLETE_LOW_PERFORMANCE, false, features, SUPPORT_LAZY_BOOT_COMPLETE_LOW_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION, true, features, SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION);
            FeatureMapHelper.putFeature(SUPPORT_LIVE_BLUR, true, features, SUPPORT_LIVE_BLUR);
            FeatureMapHelper.putFeature(SUPPORT_LIVE_FOCUS_FRONT_WIDE_ANGLE, true, features, SUPPORT_LIVE_FOCUS_FRONT_WIDE_ANGLE);
            FeatureMapHelper.putFlag("BURST_PANORAMA_LOW_PERFORMANCE", false, features, SUPPORT_LOW_PERFORMANCE_BURST_PANORAMA);
            FeatureMapHelper.putFeature(SUPPORT_LOG_VIDEO, false, features, SUPPORT_LOG_VIDEO);
            FeatureMapHelper.putFlag("CAMERA_LOW_PERFORMANCE_CONTINUOUS", false, features, SUPPORT_LOW_PERFORMANCE_CONTINUOUS_SHOT);
            FeatureMapHelper.putFeature(SUPPORT_MACRO_NUDGE, false, features, SUPPORT_MACRO_NUDGE);
            FeatureMapHelper.putFeature(SUPPORT_MAX_PRIORITY_THREAD_FOR_MEDIA_RECORDER_PREPARE, false, features, SUPPORT_MAX_PRIORITY_THREAD_FOR_MEDIA_RECORDER_PREPARE);
            FeatureMapHelper.putFeature(SUPPORT_LOW_PERFORMANCE_MULTI_SCAN, false, features, SUPPORT_LOW_PERFORMANCE_MULTI_SCAN);
            FeatureMapHelper.putFeature(SUPPORT_MOTION_PHOTO, true, features, SUPPORT_MOTION_PHOTO);
            features.put(SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE, Boolean.valueOf(supportsMotionPhotoAutoTrim()));
            features.put(SUPPORT_MOTION_PHOTO_BEST_FACE, isBestFaceModeSupported());
            features.put(SUPPORT_MOTION_PHOTO_CAPTURE_MODE, Boolean.valueOf(supportsMotionPhotoCaptureModes()));
            FeatureMapHelper.putFeature(SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE, false, features, SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VDIS_ON_MOTIONPHOTO", features, SUPPORT_MOTION_PHOTO_VDIS);
            FeatureMapHelper.putFeature(SUPPORT_MULTI_AF, true, features, SUPPORT_MULTI_AF);
            // Multi-mic support requires SemMultiMicManager to report both argument values 1 and 0
            // as supported.
            features.put(SUPPORT_MULTI_MIC_SUPPORT, Boolean.valueOf(SemMultiMicManager.isSupported(1) && SemMultiMicManager.isSupported(0)));
            features.put(SUPPORT_MULTI_SCAN, supportsScannerFilter());
            FeatureMapHelper.putFeature(SUPPORT_MY_FILTER, false, features, SUPPORT_MY_FILTER);
            // The AE control menu needs SEM_FIRST_SDK_INT of 35 or more.
            features.put(SUPPORT_ONEUI_7_X_AE_CONTROL_MENU, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 35));
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_BEAUTY, false, features, SUPPORT_NIGHT_BEAUTY);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_CAPTURE_STOP, false, features, SUPPORT_NIGHT_CAPTURE_STOP);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH, false, features, SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_MODE_FRONT_ANGLE, false, features, SUPPORT_NIGHT_MODE_FRONT_ANGLE);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_MODE_REAR_LENS, false, features, SUPPORT_NIGHT_MODE_REAR_LENS);
            FeatureMapHelper.putFeature(SUPPORT_NIGHT_MODE_ZOOM, false, features, SUPPORT_NIGHT_MODE_ZOOM);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_FRONT_DISPLAY_FLASH", features, SUPPORT_NIGHT_SCREEN_FLASH);
            features.put(SUPPORT_NEURAL_AUDIO_ZOOM, Boolean.valueOf(SemMultiMicManager.isSupported(3)));
            // Non-destructive high resolution needs more than 4.0, with memory measured again
            // rather than taken from aspectRatio. Exactly 4,000,000,000 bytes gives 4.0 and fails.
            features.put(SUPPORT_NON_DESTRUCTIVE_HIGH_RESOLUTION, Boolean.valueOf(getTotalMemoryGb(this.context) > 4.0f));
            FeatureMapHelper.putFeature(SUPPORT_NO_NIGHT_ICON_IN_HIGH_RESOLUTION, false, features, SUPPORT_NO_NIGHT_ICON_IN_HIGH_RESOLUTION);
            FeatureMapHelper.putFeature(SUPPORT_OBJECT_TRACKING_AF, true, features, SUPPORT_OBJECT_TRACKING_AF);
            FeatureMapHelper.putFeature(SUPPORT_PANORAMA_LENS_TYPE_CHANGE, true, features, SUPPORT_PANORAMA_LENS_TYPE_CHANGE);
            FeatureMapHelper.putFeature(SUPPORT_PHOTO_ENHANCER, false, features, SUPPORT_PHOTO_ENHANCER);
            FeatureMapHelper.putFeature(SUPPORT_PHOTO_NIGHT, false, features, SUPPORT_PHOTO_NIGHT);
            FeatureMapHelper.putFeature(SUPPORT_PHOTO_NIGHT_IN_WIDE_LENS, false, features, SUPPORT_PHOTO_NIGHT_IN_WIDE_LENS);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_INTEGRATED_PHOTO_MODE", features, SUPPORT_PHOTO_MAX_NIGHT_SHOT);
            FeatureMapHelper.putFlag("CAMERA_SUPPORT_PICTURE_FORMAT", true, features, SUPPORT_PICTURE_FORMAT);
            FeatureMapHelper.putFlag("SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM", false, features, SUPPORT_PORTRAIT_CROP_ZOOM_X2);
            FeatureMapHelper.putFlag("SUPPORT_PORTRAIT_FILTER", false, features, SUPPORT_PORTRAIT_FILTER);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION_AI_ISP", features, SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION);
            FeatureMapHelper.putFeature(SUPPORT_PORTRAIT_SEAMLESS_ZOOM, false, features, SUPPORT_PORTRAIT_SEAMLESS_ZOOM);
            features.put(SUPPORT_PORTRAIT_SELFIE_CORRECTION, Boolean.valueOf(hasSelfieCorrection()));
            // Portrait video multi effect holds only for SEM_FIRST_SDK_INT below 35.
            features.put(SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT < 35));
            FeatureMapHelper.putFeature(SUPPORT_POST_PICTURE_PROCESSING_FOR_EFFECTS, true, features, SUPPORT_POST_PICTURE_PROCESSING_FOR_EFFECTS);
            FeatureMapHelper.putFeature(SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT, false, features, SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT);
            FeatureMapHelper.putFeature(SUPPORT_POST_PROCESSING_MOTION_PHOTO, false, features, SUPPORT_POST_PROCESSING_MOTION_PHOTO);
            FeatureMapHelper.putFeature(SUPPORT_POST_PROCESSING_NIGHT_SHOT, false, features, SUPPORT_POST_PROCESSING_NIGHT_SHOT);
            FeatureMapHelper.putFeature(SUPPORT_MOON_NIGHT_VI_IPP, false, features, SUPPORT_MOON_NIGHT_VI_IPP);
            // Power-key quick launch needs its file flag, no function key menu, and
            // isPanicModeEnabled returning false.
            features.put(SUPPORT_POWER_KEY_QUICK_LAUNCH, Boolean.valueOf(getBooleanFlag("CAMERA_QUICK_LAUNCH_USING_POWER_KEY", false) && !this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU") && !isPanicModeEnabled()));
            FeatureMapHelper.putFlag("CAMERA_PREVIEW_FIT_TO_FULL_SCREEN", false, features, SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN);
            // See supportsPreviewLut for the SDK and AI version gate.
            features.put(SUPPORT_PREVIEW_LUT, Boolean.valueOf(supportsPreviewLut()));
            FeatureMapHelper.putFeature(SUPPORT_PRO_AE_PRIORITY_MODE, false, features, SUPPORT_PRO_AE_PRIORITY_MODE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PRO_RGB_CONVERSION", features, SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT);
            FeatureMapHelper.putFeature(SUPPORT_STABILITY_INDICATOR, false, features, SUPPORT_STABILITY_INDICATOR);
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_8K, false, features, SUPPORT_PRO_VIDEO_8K);
            features.put(SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC, Boolean.valueOf(SemMultiMicManager.isSupported(2)));
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL, false, features, SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL);
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_FOCUS_PEAKING, false, features, SUPPORT_PRO_VIDEO_FOCUS_PEAKING);
            // Each pro video frame-rate entry needs the matching pro lens check
            // (hasBackSecondTele, hasBackTele or hasBackWide) and its own file flag, default
            // false.
            features.put(SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS, Boolean.valueOf(hasBackSecondTele() && getBooleanFeature(SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS, false)));
            features.put(SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS, Boolean.valueOf(hasBackSecondTele() && getBooleanFeature(SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS, false)));
            features.put(SUPPORT_PRO_VIDEO_TELE_LENS_120FPS, Boolean.valueOf(hasBackTele() && getBooleanFeature(SUPPORT_PRO_VIDEO_TELE_LENS_120FPS, false)));
            features.put(SUPPORT_PRO_VIDEO_TELE_LENS_60FPS, Boolean.valueOf(hasBackTele() && getBooleanFeature(SUPPORT_PRO_VIDEO_TELE_LENS_60FPS, false)));
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_ZOOM_ROCKER, false, features, SUPPORT_PRO_VIDEO_ZOOM_ROCKER);
            features.put(SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS, Boolean.valueOf(hasBackWide() && getBooleanFeature(SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS, false)));
            features.put(SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS, Boolean.valueOf(hasBackWide() && getBooleanFeature(SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS, false)));
            FeatureMapHelper.putFeature(SUPPORT_PRO_WHITE_BALANCE_TINT, false, features, SUPPORT_PRO_WHITE_BALANCE_TINT);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_QRCODE", features, SUPPORT_QR_CODE_DETECTION);
            // Depends on SUPPORT_QR_CODE_DETECTION having been put on the line above. Moving this
            // line higher makes get return null and the unboxing throw. The lite variant also
            // needs an aspect ratio of at most 3.0 and isA12M12OrA21sModel returning false.
            features.put(SUPPORT_QR_CODE_DETECTION_LITE, Boolean.valueOf(features.get(SUPPORT_QR_CODE_DETECTION).booleanValue() && this.aspectRatio <= 3.0f && !isA12M12OrA21sModel()));
            features.put(SUPPORT_QR_CODE_DETECTION_WITH_DETAIL_ENHANCER, Boolean.valueOf(supportsQrCodeHighResolution()));
            // The QR share action needs OneUiVersion V6_1 or later.
            features.put(SUPPORT_QR_CODE_SHARE_ACTION, Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V6_1)));
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHUTTER, false, features, SUPPORT_QUICK_SHUTTER);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_TAKE, false, features, SUPPORT_QUICK_TAKE);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_VIEW_SCALE_VI, false, features, SUPPORT_QUICK_VIEW_SCALE_VI);
            features.put(SUPPORT_RECORDING_360_BT_MIC, Boolean.valueOf(isBluetoothUnicastClientEnabled()));
            features.put(SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING, Boolean.valueOf(hasTorchTemperatureWarning()));
            FeatureMapHelper.putFeature(SUPPORT_RECORDING_LENS_CHANGE, false, features, SUPPORT_RECORDING_LENS_CHANGE);
            features.put(SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS, Boolean.valueOf(SemMultiMicManager.isSupported(0)));
            // Recovery mode needs SEM_FIRST_SDK_INT of 36 or more.
            features.put(SUPPORT_RECOVERY_MODE, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 36));
            // Read from SemCscFeature without a default argument.
            features.put(SUPPORT_REPLACE_SEC_BRAND_AS_GALAXY, Boolean.valueOf(this.cscFeature.getBoolean("CscFeature_Common_ReplaceSecBrandAsGalaxy")));
            FeatureMapHelper.putFeature(SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER, false, features, SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER);
            features.put(SUPPORT_SEC_MEDIA_PROVIDER_OTG, Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V8_5)));
            // The scene optimizer holds if either its own flag or the intelligent recognition tips
            // flag is set.
            features.put(SUPPORT_SCENE_OPTIMIZER, Boolean.valueOf(getBooleanFeature(SUPPORT_SCENE_OPTIMIZER, false) || getBooleanFlag("SUPPORT_INTELLIGENT_RECOGNITION_TIPS", false)));
            FeatureMapHelper.putFeature(SUPPORT_SCENE_OPTIMIZER_WITH_3_4H, true, features, SUPPORT_SCENE_OPTIMIZER_WITH_3_4H);
            FeatureMapHelper.putFeature(SUPPORT_SEAMLESS_LENS_CHANGE_VI, false, features, SUPPORT_SEAMLESS_LENS_CHANGE_VI);
            FeatureMapHelper.putFeature(SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI, false, features, SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI);
            // The seamless ratio transition flag defaults to true but also needs SEM_FIRST_SDK_INT
            // of 36 or more.
            features.put(SUPPORT_SEAMLESS_RATIO_TRANSITION, Boolean.valueOf(getBooleanFeature(SUPPORT_SEAMLESS_RATIO_TRANSITION, true) && Build.VERSION.SEM_FIRST_SDK_INT >= 36));
            FeatureMapHelper.putFeature(SUPPORT_SEAMLESS_ZOOM, false, features, SUPPORT_SEAMLESS_ZOOM);
            features.put(SUPPORT_SECURITY_MDM_SERVICE, Boolean.valueOf(this.cscFeature.getBoolean("CscFeature_Camera_SecurityMdmService", false)));
            FeatureMapHelper.putFeature(SUPPORT_SELFIE_TONE_MODE, false, features, SUPPORT_SELFIE_TONE_MODE);
            // Selfie tone v2 and v3 are exact matches on the same personalization string, so at
            // most one of them is true.
            features.put(SUPPORT_SELFIE_TONE_V2_MODE, Boolean.valueOf("NaturalBright".equals(this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PERSONALIZATION"))));
            features.put(SUPPORT_SELFIE_TONE_V3_MODE, Boolean.valueOf("V3_SELFIE".equals(this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PERSONALIZATION"))));
            FeatureMapHelper.putFeature(SUPPORT_SENSOR_CROP, false, features, SUPPORT_SENSOR_CROP);
            FeatureMapHelper.putFlag("SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA", false, features, SUPPORT_SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSKIP", features, SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE);
            // The shutter sound menu is shown for US, USA or CHINA only.
            features.put(SUPPORT_SHUTTER_SOUND_MENU, Boolean.valueOf(isUsCountry() || "CHINA".equals(getCountryCode())));
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_BOKEH_EFFECT, false, features, SUPPORT_SINGLE_BOKEH_EFFECT);
            // Single bokeh HDR uses the same memory-or-model rule as SUPPORT_BOKEH_HDR_CAPTURE,
            // but its own flag defaults to true.
            features.put(SUPPORT_SINGLE_BOKEH_HDR_CAPTURE, Boolean.valueOf(getBooleanFeature(SUPPORT_SINGLE_BOKEH_HDR_CAPTURE, true) && (this.aspectRatio > 3.0f || (Build.MODEL != null && (Build.MODEL.contains("M127") || Build.MODEL.contains("A217"))))));
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_SETTING_OPTION, false, features, SUPPORT_SINGLE_TAKE_SETTING_OPTION);
            FeatureMapHelper.putFlag("SINGLE_TAKE_USING_BEAUTY", true, features, SUPPORT_SINGLE_TAKE_BEAUTY);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_BURST_CAPTURE, false, features, SUPPORT_SINGLE_TAKE_BURST_CAPTURE);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_COLLAGES, true, features, SUPPORT_SINGLE_TAKE_COLLAGES);
            FeatureMapHelper.putFlag("SINGLE_TAKE_USING_CONTINUOUS_AF", false, features, SUPPORT_SINGLE_TAKE_CONTINUOUS_AF);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO, false, features, SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE, false, features, SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS, false, features, SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_MULTI_CAMERA, false, features, SUPPORT_SINGLE_TAKE_MULTI_CAMERA);
            FeatureMapHelper.putFlag("SINGLE_TAKE_USING_SCENE_OPTIMIZER", true, features, SUPPORT_SINGLE_TAKE_SCENE_OPTIMIZER);
            features.put(SUPPORT_SINGLE_TAKE_UHD, Boolean.valueOf(hasUhdElreVio()));
            features.put(SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT, Boolean.valueOf(isElreVioCaptureEnabled()));
            features.put(SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING, hasPreviousRecord());
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AF_DURING_SLOWMOTION_RECORDING", features, SUPPORT_SLOW_MOTION_AF_DURING_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_SLOW_MOTION_FOR_MEDIATEK, false, features, SUPPORT_SLOW_MOTION_FOR_MEDIATEK);
            FeatureMapHelper.putFeature(SUPPORT_SLOW_MOTION_LOW_PERFORMANCE, false, features, SUPPORT_SLOW_MOTION_LOW_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_SLOW_MOTION_RESOLUTION_MENU, false, features, SUPPORT_SLOW_MOTION_RESOLUTION_MENU);
            // Smart beauty is offered only in these regions.
            boolean smartBeauty;
            // Reads SUPPORT_SMART_BEAUTY from the file with default true, then stores the
            // region-filtered result under that same constant. The region list matches the one
            // used for the default smart beauty level.
            if (getBooleanFeature(SUPPORT_SMART_BEAUTY, true)) {
                String country = getCountryCode();
                switch (country) {
                    case "INDONESIA":
                    case "TAIWAN":
                    case "SRI LANKA":
                    case "PHILIPPINES":
                    case "CHINA":
                    case "INDIA":
                    case "NEPAL":
                    case "MALAYSIA":
                    case "VIETNAM":
                    case "SINGAPORE":
                    case "HONG KONG":
                    case "THAILAND":
                    case "BANGLADESH":
                        smartBeauty = true;
                        break;
                    default:
                        smartBeauty = false;
                        break;
                }
            } else {
                smartBeauty = false;
            }
            features.put(SUPPORT_SMART_BEAUTY, Boolean.valueOf(smartBeauty));
            features.put(SUPPORT_SMART_SCAN, Boolean.valueOf(hasSmartScan()));
            FeatureMapHelper.putFeature(SUPPORT_SMART_SCAN_EXTRACT_TEXT, false, features, SUPPORT_SMART_SCAN_EXTRACT_TEXT);
            FeatureMapHelper.putFeature(SUPPORT_SMART_SCAN_MANUAL_CROP, false, features, SUPPORT_SMART_SCAN_MANUAL_CROP);
            FeatureMapHelper.putFeature(SUPPORT_STEREO_CAPTURE, false, features, SUPPORT_STEREO_CAPTURE);
            FeatureMapHelper.putFeature(SUPPORT_STEREO_CAPTURE_UHD_30, false, features, SUPPORT_STEREO_CAPTURE_UHD_30);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE, false, features, SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION, true, features, SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE, false, features, SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_FOR_MEDIATEK, false, features, SUPPORT_SUPER_SLOW_MOTION_FOR_MEDIATEK);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, false, features, SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED, false, features, SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED);
            // Stores the boxed result of isAiV6Available: SEM_FIRST_SDK_INT at least 34 and
            // OneUiVersion at least V6_1.
            features.put(SUPPORT_SUPER_STEADY_HDR10_RECORDING, isAiV6Available());
            FeatureMapHelper.putFeature(SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK, false, features, SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_VIDEO_STABILIZATION, true, features, SUPPORT_SUPER_VIDEO_STABILIZATION);
            FeatureMapHelper.putFeature(SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE, false, features, SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE);
            FeatureMapHelper.putFeature(SUPPORT_SWITCH_CAMERA_USING_POWER_KEY_OR_HOME_KEY, false, features, SUPPORT_SWITCH_CAMERA_USING_POWER_KEY_OR_HOME_KEY);
            FeatureMapHelper.putFeature(SUPPORT_SWITCH_FACING_WHILE_RECORDING, false, features, SUPPORT_SWITCH_FACING_WHILE_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_SYSTEM_JPEG_ONLY, false, features, SUPPORT_SYSTEM_JPEG_ONLY);
            FeatureMapHelper.putFeature(SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON, false, features, SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON);
            features.put(SUPPORT_THERMISTOR_TEMPERATURE, Boolean.valueOf(isJapaneseRegion()));
            FeatureMapHelper.putFeature(SUPPORT_TO_USE_PPP, true, features, SUPPORT_TO_USE_PPP);
            // See hasMultiVibrationType: more than one supported vibration type.
            features.put(SUPPORT_TOUCH_VIBRATIONS, Boolean.valueOf(hasMultiVibrationType()));
            FeatureMapHelper.putFeature(SUPPORT_TRANSIENT_CAPTURE_ACTION, false, features, SUPPORT_TRANSIENT_CAPTURE_ACTION);
            FeatureMapHelper.putFeature(SUPPORT_TRUE_HDR, false, features, SUPPORT_TRUE_HDR);
            FeatureMapHelper.putFeature(SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING, true, features, SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_VDIS_IN_QUICK_TAKE, true, features, SUPPORT_VDIS_IN_QUICK_TAKE);
            FeatureMapHelper.putFeature(SUPPORT_VDIS_IN_SINGLE_TAKE, false, features, SUPPORT_VDIS_IN_SINGLE_TAKE);
            FeatureMapHelper.putFeature(SUPPORT_VDIS_LOW_PERFORMANCE, false, features, SUPPORT_VDIS_LOW_PERFORMANCE);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_AUTO_FPS, false, features, SUPPORT_VIDEO_AUTO_FPS);
            // The auto FPS option needs both the auto FPS flag and its own flag.
            features.put(SUPPORT_VIDEO_AUTO_FPS_OPTION, Boolean.valueOf(getBooleanFeature(SUPPORT_VIDEO_AUTO_FPS, false) && getBooleanFeature(SUPPORT_VIDEO_AUTO_FPS_OPTION, false)));
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_AUTO_FRAMING, false, features, SUPPORT_VIDEO_AUTO_FRAMING);
            // Multi-lens auto framing needs isAiV6Supported and its own flag.
            features.put(SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS, Boolean.valueOf(isAiV6Supported().booleanValue() && getBooleanFeature(SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS, false)));
            // See supportsAutoFramingUhd: the auto framing flag and a uhd substring in the
            // floating config.
            features.put(SUPPORT_VIDEO_AUTO_FRAMING_UHD, supportsAutoFramingUhd());
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_AUTO_FRAMING_INFO, false, features, SUPPORT_VIDEO_AUTO_FRAMING_INFO);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE, false, features, SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CINEMATIC_PORTRAITVIDEO", features, SUPPORT_VIDEO_BOKEH_NATURAL_BLUR);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_4K_PORTRAITVIDEO", features, SUPPORT_VIDEO_BOKEH_UHD);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VDIS_PORTRAITVIDEO", features, SUPPORT_VIDEO_BOKEH_VDIS);
            features.put(SUPPORT_VIDEO_EMBEDDED_THUMBNAIL, Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V6_1)));
            features.put(SUPPORT_VIDEO_FACE_RECT_UPDATE, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 35));
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_HIGH_BITRATE, false, features, SUPPORT_VIDEO_HIGH_BITRATE);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_HDR, true, features, SUPPORT_VIDEO_HDR);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_MODE_ZOOM_ROCKER, false, features, SUPPORT_VIDEO_MODE_ZOOM_ROCKER);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VIDEO_PALM", features, SUPPORT_VIDEO_PALM_DETECTION);
            features.put(SUPPORT_VIDEO_SAVING_LENS_INFO, Boolean.valueOf(isSdkAtLeast35()));
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_STABILISATION_MENU_IN_SETTING, false, features, SUPPORT_VIDEO_STABILISATION_MENU_IN_SETTING);
            FeatureMapHelper.putFeature(SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF, false, features, SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF);
            features.put(SUPPORT_VOICE_COMMAND, Boolean.valueOf(isSpeechRecognitionEnabled()));
            // The font entry is forced true for SEM_FIRST_SDK_INT of 33 or lower; above that, the
            // file flag decides.
            features.put(SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT <= 33 || getBooleanFeature(SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS, false)));
            FeatureMapHelper.putFeature(SUPPORT_WIDE_LENS_CORRECTION, false, features, SUPPORT_WIDE_LENS_CORRECTION);
            FeatureMapHelper.putFeature(SUPPORT_ZOOM_MAP_VIEW, false, features, SUPPORT_ZOOM_MAP_VIEW);
            // The property is read again here and used as the default for quick view plus, so
            // tablets default to true.
            characteristics = SemSystemProperties.get("ro.build.characteristics");
            FeatureMapHelper.putFeature(SUPPORT_QUICK_VIEW_PLUS, characteristics != null && characteristics.contains("tablet"), features, SUPPORT_QUICK_VIEW_PLUS);
            FeatureMapHelper.putFeature(SUPPORT_SEND_ACTIVE_APP_LAUNCH_GALLERY_BROADCAST, false, features, SUPPORT_SEND_ACTIVE_APP_LAUNCH_GALLERY_BROADCAST);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_SYSTEM_SUPPORT_CPU_LPM_DISABLE", features, IS_CPU_LPM_DISABLE);
            // True when the device has neither a back wide nor a back tele camera, or when digital
            // tele zoom is on. All three entries are read from the map and must already be
            // present. Example: wide present, tele absent, file silent on digital tele: digital
            // tele is true, so this is true.
            features.put(SUPPORT_NORMAL_TELE_ZOOM_UX, Boolean.valueOf((!features.get(SUPPORT_BACK_WIDE_CAMERA).booleanValue() && !features.get(SUPPORT_BACK_TELE_CAMERA).booleanValue()) || features.get(SUPPORT_DIGITAL_TELE_ZOOM).booleanValue()));
            // The fun mode lite default is true below 4.0; exactly 4.0 is not below.
            FeatureMapHelper.putFeature(SUPPORT_FUN_MODE_LITE, getTotalMemoryGb(this.context) < 4.0f, features, SUPPORT_FUN_MODE_LITE);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_LOGICAL_CAMERA", features, SUPPORT_LOGICAL_CAMERA);
            FeatureMapHelper.putFeature(SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU, false, features, SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU);
            // Compares the floating integer with 202501; see isAwesomeIntelligenceSupported.
            features.put(SUPPORT_AWESOME_INTELLIGENCE_MENU, Boolean.valueOf(isAwesomeIntelligenceSupported()));
            FeatureMapHelper.putFeature(DEVICE_TYPE_FOLD, false, features, DEVICE_TYPE_FOLD);
            FeatureMapHelper.putFeature(IS_REPRESENTED_HOLE_IN_DISPLAY, false, features, IS_REPRESENTED_HOLE_IN_DISPLAY);
            FeatureMapHelper.putFeature(SUPPORT_3HDR_RECORDING, false, features, SUPPORT_3HDR_RECORDING);
            FeatureMapHelper.putFeature(SUPPORT_60FPS_DUAL_PREVIEW_RECORDING_LIMITATION, false, features, SUPPORT_60FPS_DUAL_PREVIEW_RECORDING_LIMITATION);
            FeatureMapHelper.putFeature(SUPPORT_8K_DUAL_PREVIEW_RECORDING_LIMITATION, false, features, SUPPORT_8K_DUAL_PREVIEW_RECORDING_LIMITATION);
            FeatureMapHelper.putFeature(SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION, false, features, SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION);
            FeatureMapHelper.putFeature(SUPPORT_BEAUTY_BRIGHTEN, false, features, SUPPORT_BEAUTY_BRIGHTEN);
            // Auto portrait needs the floating flag and AI version V_2027_1 or later.
            features.put(SUPPORT_AUTO_PORTRAIT, Boolean.valueOf(this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AUTO_PORTRAIT") && isAiVersionAtLeast(AiVersion.V_2027_1)));
            // C2PA needs One UI 10.0 or later and both floating flags.
            features.put(SUPPORT_C2PA, Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V10_0) && this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_GENAI_SUPPORT_C2PA") && this.floatingFeature.getBoolean("SEC_FLOATING_FEATURE_GENAI_SUPPORT_C2PA_CAMERA")));
            // The cutout animation runs where the feature file describes it.
            features.put(SUPPORT_DISPLAY_CUTOUT_ANIMATION, Boolean.valueOf(getModeMap(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO) != null));
            FeatureMapHelper.putFeature(SUPPORT_DUAL_PREVIEW, false, features, SUPPORT_DUAL_PREVIEW);
            // Several later entries use this same AI version gate alone: dynamic frame, the
            // shooting-mode nudge and the pro monitor view.
            features.put(SUPPORT_DYNAMIC_FRAME, Boolean.valueOf(isAiVersionAtLeast(AiVersion.V_2027_1)));
            FeatureMapHelper.putFeature(SUPPORT_LANDSCAPE_FOLD, false, features, SUPPORT_LANDSCAPE_FOLD);
            FeatureMapHelper.putFeature(SUPPORT_LARGE_COVER_SCREEN, false, features, SUPPORT_LARGE_COVER_SCREEN);
            FeatureMapHelper.putFeature(SUPPORT_LENS_DIRTY_DETECTION, false, features, SUPPORT_LENS_DIRTY_DETECTION);
            FeatureMapHelper.putFeature(SUPPORT_MULTI_FOLD, false, features, SUPPORT_MULTI_FOLD);
            // PDF options need SCANNER_FILTER in the document-scan solutions and AI version
            // V_2027_1.
            features.put(SUPPORT_MULTI_SCAN_PDF_OPTIONS, Boolean.valueOf(supportsScannerFilter().booleanValue() && isAiVersionAtLeast(AiVersion.V_2027_1)));
            // Open gate is reported when the feature file has a map for either of the two back 4:3
            // video sizes.
            FeatureLoader.waitForLoading();
            // Reads FeatureLoader.features directly rather than mapFeatures, which the constructor
            // fills only after this routine. The result is true when either name has a non-null
            // entry.
            features.put(SUPPORT_OPEN_GATE, Boolean.valueOf(FeatureLoader.features.get("BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000") != null || FeatureLoader.features.get("BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060") != null));
            FeatureMapHelper.putFeature(SUPPORT_PRO_VIDEO_RATIO_COMBINE_CINEMA_AND_FULL, false, features, SUPPORT_PRO_VIDEO_RATIO_COMBINE_CINEMA_AND_FULL);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT, false, features, SUPPORT_QUICK_SHOT);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_COVER_SCREEN_RATIO, false, features, SUPPORT_QUICK_SHOT_COVER_SCREEN_RATIO);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_FIT_TO_COVER_SCREEN, false, features, SUPPORT_QUICK_SHOT_FIT_TO_COVER_SCREEN);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_FLEX_ZOOM, false, features, SUPPORT_QUICK_SHOT_FLEX_ZOOM);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_GALLERY, false, features, SUPPORT_QUICK_SHOT_GALLERY);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_INTELLIGENT, false, features, SUPPORT_QUICK_SHOT_INTELLIGENT);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_INTELLIGENT_NIGHT_BUTTON, false, features, SUPPORT_QUICK_SHOT_INTELLIGENT_NIGHT_BUTTON);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_PINCH_ZOOM, false, features, SUPPORT_QUICK_SHOT_PINCH_ZOOM);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_PORTRAIT_BOKEH_MENU, false, features, SUPPORT_QUICK_SHOT_PORTRAIT_BOKEH_MENU);
            FeatureMapHelper.putFeature(SUPPORT_QUICK_SHOT_QUICK_SETTING, false, features, SUPPORT_QUICK_SHOT_QUICK_SETTING);
            FeatureMapHelper.putFeature(SUPPORT_REAR_SELFIE, false, features, SUPPORT_REAR_SELFIE);
            FeatureMapHelper.putFeature(SUPPORT_SINGLE_TAKE_CAPTURE_STREAM, false, features, SUPPORT_SINGLE_TAKE_CAPTURE_STREAM);
            FeatureMapHelper.putFeature(SUPPORT_STAR_BURST, false, features, SUPPORT_STAR_BURST);
            FeatureMapHelper.putFeature(SUPPORT_UNDER_DISPLAY_CAMERA, false, features, SUPPORT_UNDER_DISPLAY_CAMERA);
            FeatureMapHelper.putFeature(IS_FULL_COVER_SCREEN, false, features, IS_FULL_COVER_SCREEN);
            features.put(SUPPORT_AE_AF_CROSS_LINE, Boolean.valueOf(this.cscFeature.getBoolean("CscFeature_Camera_SupportFullCrossFocusUi", false)));
            features.put(SUPPORT_CAMERA_ASSISTANT_CAMERA_TIMEOUT, Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V9_0)));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_CONFIG_PANORAMA", features, SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_EXTERNAL_LENS_MAGNIFICATION, false, features, SUPPORT_CAMERA_ASSISTANT_EXTERNAL_LENS_MAGNIFICATION);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_FLASHLIGHT, false, features, SUPPORT_CAMERA_ASSISTANT_FLASHLIGHT);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_LIVE_TRANSLATE, false, features, SUPPORT_CAMERA_ASSISTANT_LIVE_TRANSLATE);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_SMOOTH_ZOOM_CONTROL, false, features, SUPPORT_CAMERA_ASSISTANT_SMOOTH_ZOOM_CONTROL);
            FeatureMapHelper.putFeature(SUPPORT_CAMERA_ASSISTANT_ZOOM_X3, false, features, SUPPORT_CAMERA_ASSISTANT_ZOOM_X3);
            FeatureMapHelper.putFeature(SUPPORT_FRONT_DIGITAL_ZOOM, false, features, SUPPORT_FRONT_DIGITAL_ZOOM);
            // The histogram is on by default only where the device has one.
            features.put(SUPPORT_HISTOGRAM_DEFAULT_ENABLE, Boolean.valueOf(((Boolean) features.get(SUPPORT_HISTOGRAM)).booleanValue() && getBooleanFeature(SUPPORT_HISTOGRAM_DEFAULT_ENABLE, false)));
            features.put(SUPPORT_MORE_SHOOTING_MODE_NUDGE, Boolean.valueOf(isAiVersionAtLeast(AiVersion.V_2027_1)));
            // Flatten and two-page both need the document type detector and AI version 2027.1.
            String docScanSolutions = this.floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
            // A null solutions string gives false without evaluating the AI version. Otherwise
            // flatten and two-page receive the same value.
            boolean docTypeDetector = docScanSolutions != null && docScanSolutions.contains("DOC_TYPE_DETECTOR") && isAiVersionAtLeast(AiVersion.V_2027_1);
            features.put(SUPPORT_MULTI_SCAN_FLATTEN, Boolean.valueOf(docTypeDetector));
            features.put(SUPPORT_MULTI_SCAN_TWO_PAGE, Boolean.valueOf(docTypeDetector));
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CINEMALOOK_PORTRAITVIDEO", features, SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK);
            FloatingFeatureReader.readBooleanFeature(this.floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONBLUR_PORTRAITVIDEO", features, SUPPORT_PORTRAIT_VIDEO_MOTION_BLUR);
            features.put(SUPPORT_PRO_MONITOR_VIEW, Boolean.valueOf(isAiVersionAtLeast(AiVersion.V_2027_1)));
            // Pro scan shares the PDF options' condition: multi scan and AI version 2027.1.
            features.put(SUPPORT_PRO_SCAN, Boolean.valueOf(supportsScannerFilter().booleanValue() && isAiVersionAtLeast(AiVersion.V_2027_1)));
            FeatureMapHelper.putFeature(SUPPORT_SCENE_DETECTION_LITE, false, features, SUPPORT_SCENE_DETECTION_LITE);
            // Spatial audio is first-order ambisonics recording.
            features.put(SUPPORT_SPATIAL_AUDIO, Boolean.valueOf(this.floatingFeature.getInt("SEC_FLOATING_FEATURE_AUDIO_CONFIG_FOA_REC", 0) == 1));
            // AI vision is what the vision intelligence package declares in its meta-data (128 is
            // PackageManager.GET_META_DATA); without the package it is false.
            boolean aiVision = false;
            try {
                // getApplicationInfo throws NameNotFoundException when the package is absent,
                // which leaves aiVision false. metaData is null when the package declares none.
                android.os.Bundle visionMetaData = this.packageManager.getApplicationInfo("com.samsung.android.visionintelligence", 128).metaData;
                // getBoolean returns the given false when the key is missing from the bundle.
                aiVision = visionMetaData != null && visionMetaData.getBoolean("com.samsung.android.visionintelligence.supports_ai_vision", false);
            } catch (PackageManager.NameNotFoundException e) {
            }
            features.put(SUPPORT_VISION_INTELLIGENCE_AI_VISION, Boolean.valueOf(aiVision));
            // Every feature must have been given a value.
            if (features.size() != CameraFeature.values().length) {
                throw new RuntimeException("initializeBooleanFeatureMap : Tag size = " + CameraFeature.values().length + ", Map size = " + features.size());
            }
        }
    }

    // region Resolution Map Initialization

    public final void initResolutionMap() {
        // Fills enumFeatures once. Three patterns are used: getStringFeature with a default, a
        // null-to-empty read of a file key whose name may differ, and floating feature strings
        // taken as they are.
        if (enumFeatures.size() == 0) {
            enumFeatures.put(CameraFeatureKey.AUTO_FRAMING_CAPTURE_SIZE, getStringFeature(CameraFeatureKey.AUTO_FRAMING_CAPTURE_SIZE, "1280x720"));
            String featureValue = FeatureLoader.getFeatureValue(CameraFeatureKey.AUTO_FRAMING_CAPTURE_SIZE.name());
            // The front auto-framing size falls back to the back file value, then to 1280x720.
            // Example: a file with only AUTO_FRAMING_CAPTURE_SIZE = 1920x1080 gives 1920x1080 for
            // both entries.
            enumFeatures.put(CameraFeatureKey.FRONT_AUTO_FRAMING_CAPTURE_SIZE, getStringFeature(CameraFeatureKey.FRONT_AUTO_FRAMING_CAPTURE_SIZE, featureValue != null ? featureValue : "1280x720"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION, "4032x3024"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            String featureValue2 = FeatureLoader.getFeatureValue("BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION");
            // Read by literal name with an empty default; the boolean
            // SUPPORT_BACK_PRO_HIGH_RESOLUTION tests the same value.
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION, featureValue2 != null ? featureValue2 : "");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RECORDING_MIN_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_RECORDING_MIN_RESOLUTION, "1280x720"));
            String featureValue3 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_21BY9_LARGE");
            // The ratio keys read file names ending in _LARGE, so BACK_CAMERA_RESOLUTION_21BY9
            // holds the file's BACK_CAMERA_RESOLUTION_21BY9_LARGE value.
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_21BY9, featureValue3 != null ? featureValue3 : "");
            String featureValue4 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9, featureValue4 != null ? featureValue4 : "");
            String featureValue5 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1, featureValue5 != null ? featureValue5 : "");
            String featureValue6 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3, featureValue6 != null ? featureValue6 : "");
            // The full ratio has no _LARGE variant and uses the enum name through
            // getStringFeature.
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO, ""));
            String featureValue7 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION, featureValue7 != null ? featureValue7 : "");
            String featureValue8 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9, featureValue8 != null ? featureValue8 : "");
            String featureValue9 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1, featureValue9 != null ? featureValue9 : "");
            String featureValue10 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO, featureValue10 != null ? featureValue10 : "");
            String featureValue11 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION");
            // The HIGH_RESOLUTION key holds the file's SUPER_RESOLUTION size, the same value that
            // the boolean SUPPORT_BACK_HIGH_RESOLUTION tests.
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION, featureValue11 != null ? featureValue11 : "");
            String featureValue12 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9, featureValue12 != null ? featureValue12 : "");
            String featureValue13 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1, featureValue13 != null ? featureValue13 : "");
            String featureValue14 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO, featureValue14 != null ? featureValue14 : "");
            String featureValue15 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION, featureValue15 != null ? featureValue15 : "");
            String featureValue16 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9, featureValue16 != null ? featureValue16 : "");
            String featureValue17 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1, featureValue17 != null ? featureValue17 : "");
            String featureValue18 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO, featureValue18 != null ? featureValue18 : "");
            String featureValue19 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_4BY3_LARGE");
            // Video snapshot sizes reuse the picture size file entries, so each equals the
            // matching BACK_CAMERA_RESOLUTION entry; the full one reads
            // BACK_CAMERA_RESOLUTION_FULL_RATIO.
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_4BY3, featureValue19 != null ? featureValue19 : "");
            String featureValue20 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_16BY9, featureValue20 != null ? featureValue20 : "");
            String featureValue21 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_1BY1, featureValue21 != null ? featureValue21 : "");
            String featureValue22 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_FULL_RATIO");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL, featureValue22 != null ? featureValue22 : "");
            String featureValue23 = FeatureLoader.getFeatureValue("BACK_VIDEO_SNAPSHOT_SIZE_CINEMA");
            // Unlike the ratio sizes, the cinema and anamorphic snapshot sizes have non-empty
            // defaults when the file is silent.
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_CINEMA, featureValue23 != null ? featureValue23 : "4000x1716");
            String featureValue24 = FeatureLoader.getFeatureValue("BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_33X");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_33X, featureValue24 != null ? featureValue24 : "4000x1688");
            String featureValue25 = FeatureLoader.getFeatureValue("BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_55X");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_55X, featureValue25 != null ? featureValue25 : "4000x1456");
            String featureValue26 = FeatureLoader.getFeatureValue("BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_2X");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_2X, featureValue26 != null ? featureValue26 : "4000x1124");
            // These use getStringFeature with an empty default, which gives the same result as the
            // null-to-empty pattern.
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_16BY9, getStringFeature(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_16BY9, ""));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_1BY1, getStringFeature(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_1BY1, ""));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_4BY3, getStringFeature(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_4BY3, ""));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_FULL_RATIO, ""));
            String featureValue27 = FeatureLoader.getFeatureValue("BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_16BY9, featureValue27 != null ? featureValue27 : "");
            String featureValue28 = FeatureLoader.getFeatureValue("BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_1BY1, featureValue28 != null ? featureValue28 : "");
            String featureValue29 = FeatureLoader.getFeatureValue("BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_4BY3, featureValue29 != null ? featureValue29 : "");
            enumFeatures.put(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_FULL_RATIO, ""));
            enumFeatures.put(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_16BY9, getStringFeature(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_16BY9, ""));
            enumFeatures.put(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_1BY1, getStringFeature(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_1BY1, ""));
            enumFeatures.put(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_4BY3, getStringFeature(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_4BY3, ""));
            enumFeatures.put(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_FULL_RATIO, ""));
            String featureValue30 = FeatureLoader.getFeatureValue("BACK_TELE_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_16BY9, featureValue30 != null ? featureValue30 : "");
            String featureValue31 = FeatureLoader.getFeatureValue("BACK_TELE_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_1BY1, featureValue31 != null ? featureValue31 : "");
            String featureValue32 = FeatureLoader.getFeatureValue("BACK_TELE_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_4BY3, featureValue32 != null ? featureValue32 : "");
            enumFeatures.put(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_FULL_RATIO, ""));
            String featureValue33 = FeatureLoader.getFeatureValue("BACK_WIDE_CAMERA_RESOLUTION_21BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_21BY9, featureValue33 != null ? featureValue33 : "");
            String featureValue34 = FeatureLoader.getFeatureValue("BACK_WIDE_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_16BY9, featureValue34 != null ? featureValue34 : "");
            String featureValue35 = FeatureLoader.getFeatureValue("BACK_WIDE_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_1BY1, featureValue35 != null ? featureValue35 : "");
            String featureValue36 = FeatureLoader.getFeatureValue("BACK_WIDE_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_4BY3, featureValue36 != null ? featureValue36 : "");
            enumFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_FULL_RATIO, ""));
            // The brand name is kept only when it is plain ASCII
            String string;
            // Short-circuit order matters: the floating brand string is read only when
            // SEM_FIRST_SDK_INT is at least 33 and OneUiVersion is above V5_0. A string with any
            // non-ASCII character is then replaced by empty. An empty brand matches \p{ASCII}* and
            // stays empty.
            if (Build.VERSION.SEM_FIRST_SDK_INT < 33 || getOneUiLevel().isAtMost(OneUiVersion.V5_0)
                    || !(string = floatingFeature.getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME")).matches("\\p{ASCII}*")) {
                string = "";
            }

            enumFeatures.put(CameraFeatureKey.BRAND_NAME, string);
            // Front defaults when the file is silent: picture 2592x1944, recording 1920x1080 and
            // minimum recording 1280x720.
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION, "2592x1944"));
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RECORDING_MIN_RESOLUTION, getStringFeature(CameraFeatureKey.FRONT_CAMERA_RECORDING_MIN_RESOLUTION, "1280x720"));
            String featureValue37 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9, featureValue37 != null ? featureValue37 : "");
            String featureValue38 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1, featureValue38 != null ? featureValue38 : "");
            String featureValue39 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3, featureValue39 != null ? featureValue39 : "");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, ""));
            String featureValue40 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION, featureValue40 != null ? featureValue40 : "");
            String featureValue41 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9, featureValue41 != null ? featureValue41 : "");
            String featureValue42 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1, featureValue42 != null ? featureValue42 : "");
            String featureValue43 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO, featureValue43 != null ? featureValue43 : "");
            String featureValue44 = FeatureLoader.getFeatureValue("FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9, featureValue44 != null ? featureValue44 : "");
            String featureValue45 = FeatureLoader.getFeatureValue("FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1, featureValue45 != null ? featureValue45 : "");
            String featureValue46 = FeatureLoader.getFeatureValue("FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3, featureValue46 != null ? featureValue46 : "");
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, ""));
            // Front snapshot sizes mirror the front picture size entries, as on the back side.
            String featureValue47 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_4BY3, featureValue47 != null ? featureValue47 : "");
            String featureValue48 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_16BY9, featureValue48 != null ? featureValue48 : "");
            String featureValue49 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_1BY1, featureValue49 != null ? featureValue49 : "");
            String featureValue50 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_FULL_RATIO");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL, featureValue50 != null ? featureValue50 : "");
            String featureValue51 = FeatureLoader.getFeatureValue("FRONT_VIDEO_SNAPSHOT_SIZE_CINEMA");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_CINEMA, featureValue51 != null ? featureValue51 : "4000x1716");
            String featureValue52 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_16BY9, featureValue52 != null ? featureValue52 : "");
            String featureValue53 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_1BY1, featureValue53 != null ? featureValue53 : "");
            String featureValue54 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_4BY3, featureValue54 != null ? featureValue54 : "");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_FULL_RATIO, ""));
            String featureValue55 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_16BY9");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_16BY9, featureValue55 != null ? featureValue55 : "");
            String featureValue56 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_1BY1");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_1BY1, featureValue56 != null ? featureValue56 : "");
            String featureValue57 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_4BY3");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_4BY3, featureValue57 != null ? featureValue57 : "");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, ""));
            String featureValue58 = FeatureLoader.getFeatureValue("FRONT_WIDE_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_16BY9, featureValue58 != null ? featureValue58 : "");
            String featureValue59 = FeatureLoader.getFeatureValue("FRONT_WIDE_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_1BY1, featureValue59 != null ? featureValue59 : "");
            String featureValue60 = FeatureLoader.getFeatureValue("FRONT_WIDE_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_4BY3, featureValue60 != null ? featureValue60 : "");
            enumFeatures.put(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_FULL_RATIO, ""));
            String featureValue61 = FeatureLoader.getFeatureValue("FRONT_WIDE_CAMERA_SENSOR_CROP_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_WIDE_CAMERA_SENSOR_CROP_RESOLUTION_16BY9, featureValue61 != null ? featureValue61 : "");
            String featureValue62 = FeatureLoader.getFeatureValue("FRONT_WIDE_CAMERA_SENSOR_CROP_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_WIDE_CAMERA_SENSOR_CROP_RESOLUTION_1BY1, featureValue62 != null ? featureValue62 : "");
            String featureValue63 = FeatureLoader.getFeatureValue("FRONT_WIDE_CAMERA_SENSOR_CROP_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_WIDE_CAMERA_SENSOR_CROP_RESOLUTION_4BY3, featureValue63 != null ? featureValue63 : "");
            enumFeatures.put(CameraFeatureKey.FRONT_WIDE_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.FRONT_WIDE_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, ""));
            enumFeatures.put(CameraFeatureKey.PANORAMA_NORMAL_RESOLUTION, getStringFeature(CameraFeatureKey.PANORAMA_NORMAL_RESOLUTION, ""));
            enumFeatures.put(CameraFeatureKey.PANORAMA_WIDE_RESOLUTION, getStringFeature(CameraFeatureKey.PANORAMA_WIDE_RESOLUTION, ""));
            // Real preview sizes per aspect ratio, each with a fixed WIDTHxHEIGHT default that is
            // used when the file is silent.
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_16_10, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_16_10, "1728x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_16_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_16_9, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_18DOT5_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_18DOT5_9, "2224x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT3_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT3_9, "2320x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT5_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT5_9, "2336x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_19_9, "2288x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_1_1, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_1_1, "1088x1088"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_20_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_20_9, "2400x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_21_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_21_9, "1920x824"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_21DOT2_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_21DOT2_9, "1920x808"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_24DOT8_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_24DOT8_9, "1920x696"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_32_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_32_9, "1920x540"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_4_3, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_4_3, "1440x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_5_3, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_5_3, "1792x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_CIF, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_CIF, "352x288"));
            // Representative camcorder sizes per ratio, with separate 8K entries for 16:9 and
            // 21:9.
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO_8K, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO_8K, "7680x4320"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, "1440x1440"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO, "1920x824"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO_8K, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO_8K, "7680x3296"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO, "1920x1440"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, "2400x1080"));
            // Floating strings are stored as they are, with no empty-string substitution.
            enumFeatures.put(CameraFeatureKey.SMART_MANAGER_PACKAGE_NAME, floatingFeature.getString("SEC_FLOATING_FEATURE_SMART_MANAGER"));
            enumFeatures.put(CameraFeatureKey.SW_LENS_DISTORTION_CORRECTION_DESCRIPTION, floatingFeature.getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_SWLENS_DISTORTION_CORRECTION"));
            enumFeatures.put(CameraFeatureKey.TSP_STATE_MANAGER_DEAD_ZONE_DESCRIPTION, floatingFeature.getString("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_TSP_STATE_MANAGER"));
            // The open-gate picture sizes per lens, "" where the feature file has none.
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_NORMAL_LENS, getStringOrEmpty("BACK_CAMERA_OPEN_GATE_RESOLUTION_NORMAL_LENS"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_TELE_LENS, getStringOrEmpty("BACK_CAMERA_OPEN_GATE_RESOLUTION_TELE_LENS"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_WIDE_LENS, getStringOrEmpty("BACK_CAMERA_OPEN_GATE_RESOLUTION_WIDE_LENS"));
            // Every key must have an entry
            if (enumFeatures.size() != CameraFeatureKey.values().length) {
                throw new RuntimeException("initializeStringFeatureMap : Tag size = " + CameraFeatureKey.values().length + ", Map size = " + enumFeatures.size());
            }
        }
    }

    /**
     * Check if myfilter library is supported.
     */
    public final boolean isMyFilterSupported() {
        // A missing floating string means the filter library is not supported.
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MYFILTER");
        if (str == null) {
            return false;
        }
        // Versions are compared numerically, component by component: "1,3,5", "1,4" and "1,10,0"
        // pass.
        return FilterProcessor.compareVersion(str, "1,3,4") >= 0;
    }

    /**
     * Check if auto focus speed is supported.
     */
    public final boolean supportsAutoFocusSpeed() {
        // Either AF speed or AF sensitivity support is enough, but OneUiVersion must be V8_5 or
        // later.
        return (floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSPEED")
            || floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSENSITIVITY"))
            && getOneUiLevel().isAtLeast(OneUiVersion.V8_5);
    }

    /**
     * Check if AI v6 is supported on this device.
     */
    public final Boolean isAiV6Available() {
        // SEM_FIRST_SDK_INT at least 34 and OneUiVersion at least V6_1, the same condition as
        // isAiV6Supported.
        return Build.VERSION.SEM_FIRST_SDK_INT >= 34 && getOneUiLevel().isAtLeast(OneUiVersion.V6_1);
    }

    /**
     * Check if auto-framing supports UHD resolution.
     */
    public final Boolean supportsAutoFramingUhd() {
        // Reads the auto framing flag from the file, not from the map.
        if (!getBooleanFeature(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING, false)) {
            return false;
        }
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AUTOFRAMING");
        if (str == null) {
            return false;
        }
        // Case-sensitive substring test: a value with UHD in capitals does not match.
        return str.contains("uhd");
    }

    /**
     * Check if Awesome Intelligence features are supported.
     */
    public final boolean isAwesomeIntelligenceSupported() {
        // Integer comparison with 202501: a floating value of 202500 fails and 202501 passes.
        return floatingFeature.getInt("SEC_FLOATING_FEATURE_COMMON_CONFIG_AWESOME_INTELLIGENCE") >= 202501;
    }

    /**
     * Check if best face mode is supported in gallery.
     */
    public final Boolean isBestFaceModeSupported() {
        // Exact, case-sensitive match against three accepted values, where null gives false.
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_BEST_FACE_MODE");
        return "GPU".equals(str) || "GENIMAGE".equals(str) || "MOTIONIMAGE".equals(str);
    }

    /**
     * Check if V8.5 or later is supported.
     */
    public final boolean isV85Supported() {
        return getOneUiLevel().isAtLeast(OneUiVersion.V8_5);
    }

    /**
     * Check if device model is supported.
     */
    public final boolean isSupportedModel() {
        // On SEM_FIRST_SDK_INT 36 and OneUiVersion V8_5 or later, only models containing A176 or
        // X23 qualify, and a null model fails.
        if (Build.VERSION.SEM_FIRST_SDK_INT >= 36 && getOneUiLevel().isAtLeast(OneUiVersion.V8_5)) {
            String model = Build.MODEL;
            return model != null && (model.contains("A176") || model.contains("X23"));
        }
        String model2 = Build.MODEL;
        // Otherwise every model qualifies except those containing S721, and a null model passes.
        return model2 == null || !model2.contains("S721");
    }

    /**
     * Check if AI high resolution is supported (legacy version).
     */
    public final boolean supportsAiHighResolutionLegacy() {
        // The legacy button holds only for SEM_FIRST_SDK_INT below 33; the same floating flag
        // fills SUPPORT_DETAIL_ENHANCER without that limit.
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION")
            && Build.VERSION.SEM_FIRST_SDK_INT < 33;
    }

    /**
     * Check if object removal is supported.
     */
    public final Boolean supportsObjectRemoval() {
        // Substring test on the document-scan solutions, where null gives false.
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
        if (str == null) {
            return false;
        }
        return str.contains("OBJECT_REMOVAL");
    }

    /**
     * Check if dual recording in video mode is supported.
     */
    public final Boolean supportsBraraTixInVideoMode() {
        // Starts as supported; only devices with SEM_FIRST_SDK_INT below 36 are checked against AI
        // version V_2026_1.
        boolean isSupported = true;
        if (Build.VERSION.SEM_FIRST_SDK_INT < 36) {
            AiVersion requiredVersion = AiVersion.V_2026_1;
            String aiVersionStr = floatingFeature.getString(
                "SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION"
            );

            // Inline version parsing
            int inputVersion = -1;
            // Same parsing as isAiVersionAtLeast: an empty or non-numeric string leaves -1.
            if (!aiVersionStr.isEmpty()) {
                try {
                    inputVersion = Integer.parseInt(aiVersionStr);
                } catch (NumberFormatException ignored) {}
            }

            // A version equal to the required code passes.
            if (inputVersion < requiredVersion.getAiVersionCode()) {
                isSupported = false;
            }
        }
        // When the gate passes, the file flag decides, with default false; when the gate fails,
        // false is returned.
        if (isSupported) {
            return getBooleanFeature(
                CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE, false
            );
        }
        return isSupported;
    }

    /**
     * Check if device has multiple vibration types.
     */
    public final boolean hasMultiVibrationType() {
        // More than one supported vibration type enables touch vibrations, and a null service
        // gives false.
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.semGetSupportedVibrationType() > 1;
    }

    /**
     * Check if V5.1 or later is not supported.
     */
    public final Boolean isNotV51Supported() {
        // True for SEM_FIRST_SDK_INT below 33 or OneUiVersion below V5_1; the result is stored as
        // SUPPORT_HDR10_LABS_TAG.
        return Build.VERSION.SEM_FIRST_SDK_INT < 33
            || !getOneUiLevel().isAtLeast(OneUiVersion.V5_1);
    }

    /**
     * Check if Japan region is supported.
     */
    public final boolean isJapaneseRegion() {
        // Both JAPAN and JP count. This feeds the Japan flag, the flash LRP temperature entry and
        // the thermistor temperature entry.
        return "JAPAN".equals(getCountryCode()) || "JP".equals(getCountryCode());
    }

    /**
     * Check if super resolution is supported.
     */
    public final Boolean supportsSuperResolution() {
        boolean isSupported = false;
        // All three must hold: SEM_FIRST_SDK_INT at least 33, OneUiVersion at least V5_1, and more
        // than 3.0 of memory in aspectRatio. A non-empty super resolution size then decides.
        if (Build.VERSION.SEM_FIRST_SDK_INT >= 33 && getOneUiLevel().isAtLeast(OneUiVersion.V5_1)
                && aspectRatio > 3.0f) {
            String superResBackCameraRes = FeatureLoader.getFeatureValue(
                "BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION"
            );
            if (superResBackCameraRes == null) {
                superResBackCameraRes = "";
            }
            if (!superResBackCameraRes.equals("")) {
                isSupported = true;
            }
        }
        return isSupported;
    }

    /**
     * Check if Motion Photo auto trim is supported.
     */
    public final boolean supportsMotionPhotoAutoTrim() {
        // Plain floating flag, stored as SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE.
        return floatingFeature.getBoolean(
            "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_AUTO_TRIM_MODE"
        );
    }

    /**
     * Check if Motion Photo capture modes are supported.
     */
    public final boolean supportsMotionPhotoCaptureModes() {
        JSONArray jSONArray;
        // The floating string is parsed as a JSON array, and a parse failure counts as no capture
        // modes.
        String captureModeJson = floatingFeature.getString(
            "SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_CAPTURE_MODE"
        );
        try {
            jSONArray = new JSONArray(captureModeJson);
        } catch (JSONException ignored) {
            jSONArray = null;
        }
        // At least two entries are needed: a one-element array gives false, while ["a","b"] gives
        // true.
        if (jSONArray == null || jSONArray.length() <= 1) {
            return false;
        }
        return true;
    }

    /**
     * Check if scanner filter is supported.
     */
    public final Boolean supportsScannerFilter() {
        // Substring test for SCANNER_FILTER. The result also gates SUPPORT_MULTI_SCAN, the PDF
        // options and pro scan.
        String str = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
        if (str == null) {
            return false;
        }
        return str.contains("SCANNER_FILTER");
    }

    /**
     * Check if preview LUT is supported.
     */
    public final boolean supportsPreviewLut() {
        // Same SDK and AI version V_2026_1 gate as supportsBraraTixInVideoMode, returning false
        // early when it fails.
        if (Build.VERSION.SEM_FIRST_SDK_INT < 36) {
            AiVersion requiredVersion = AiVersion.V_2026_1;
            String aiVersionStr = floatingFeature.getString(
                "SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION"
            );

            int inputVersion = -1;
            if (!aiVersionStr.isEmpty()) {
                try {
                    inputVersion = Integer.parseInt(aiVersionStr);
                } catch (NumberFormatException ignored) {}
            }

            if (inputVersion < requiredVersion.getAiVersionCode()) {
                return false;
            }
        }
        // Past the gate, the file flag decides, with default false.
        return getBooleanFeature(CameraFeature.SUPPORT_PREVIEW_LUT, false);
    }

    // ==================== BACK CAMERA FEATURES ====================
    
    /**
     * Check if back second tele camera is supported.
     */
    public final boolean hasBackSecondTele() {
        // Pro second tele needs the file flag and a second tele camera id other than -1.
        return getBooleanFeature(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO, false)
                && getCameraIntFeature(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1;
    }

    /**
     * Check if back tele camera is supported.
     */
    public final boolean hasBackTele() {
        // Pro tele needs the file flag and a tele camera id other than -1.
        return getBooleanFeature(CameraFeature.SUPPORT_BACK_TELE_PRO, false)
                && getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1).intValue() != -1;
    }

    /**
     * Check if back wide camera is supported.
     */
    public final boolean hasBackWide() {
        // Pro wide needs the file flag and hasBackWideCamera.
        return getBooleanFeature(CameraFeature.SUPPORT_BACK_WIDE_PRO, false) 
                && hasBackWideCamera();
    }

    /**
     * Check if QR code high resolution is supported.
     */
    public final boolean supportsQrCodeHighResolution() {
        // QR with the detail enhancer needs both floating flags and an AI high-resolution max
        // capture of exactly -1; any other count, 0 included, fails.
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_QRCODE")
            && floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION")
            && floatingFeature.getInt(
                "SEC_FLOATING_FEATURE_CAMERA_CONFIG_AI_HIGH_RESOLUTION_MAX_CAPTURE"
            ) == -1;
    }

    /**
     * Check if AI v6 is available (API >= 34 and OneUI >= 6.1).
     */
    public final Boolean isAiV6Supported() {
        // Same condition as isAiV6Available; this one gates multi-lens auto framing.
        return Build.VERSION.SEM_FIRST_SDK_INT >= 34 && getOneUiLevel().isAtLeast(OneUiVersion.V6_1);
    }

    /**
     * Check if lens distortion correction is supported.
     */
    public final boolean hasDistortionCorrection() {
        String uwCorrectionConfig = floatingFeature.getString(
            "SEC_FLOATING_FEATURE_CAMERA_CONFIG_UW_DISTORTION_CORRECTION"
        );
        // The ultra-wide setting is a comma-separated list, and support means a fourth field
        // exists and is not exactly "0". Example: "1,0,0,1" gives true, "1,0,0,0" gives false and
        // "1,0,0" gives false. split drops trailing empty fields, so "1,0,0," also has three
        // fields.
        boolean man_ko = uwCorrectionConfig.split(",").length > 3
                && !((String) Arrays.asList(uwCorrectionConfig.split(","))
                .get(3))
                .equals("0");
        if (man_ko) {
            return man_ko;
        }

        // If the ultra-wide list does not qualify, the wide list is tested the same way.
        String wideCorrectionConfig = floatingFeature.getString(
            "SEC_FLOATING_FEATURE_CAMERA_CONFIG_WIDE_DISTORTION_CORRECTION"
        );
        boolean wide_ko = wideCorrectionConfig.split(",").length > 3
                && !((String) Arrays.asList(wideCorrectionConfig.split(","))
                .get(3))
                .equals("0");
        if (wide_ko) {
            return wide_ko;
        }

        // Last resort: the vendor library string names selfie correction v1 or v2, and
        // SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION (default true) is set in the file. The flag is read
        // from the file, not from the map.
        return (floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO")
                .contains("selfie_correction.samsung.v1")
                && getBooleanFeature(
                CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION,
                true))
                || (floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO")
                .contains("selfie_correction.samsung.v2")
                && getBooleanFeature(
                    CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION,
                    true));
    }
}
