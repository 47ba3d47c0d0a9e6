package app.feature2;
import android.content.Context;
import android.content.pm.PackageManager;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import java.util.EnumMap;

/**
 * Reads the device camera configuration once, in the constructor, into EnumMaps keyed by the
 * feature enums. Each block fills its map only while the map is empty, then requires one entry per
 * enum constant and throws RuntimeException otherwise. A block that runs and leaves a gap
 * therefore aborts construction. The maps are raw, so readers cast their values, as the Integer
 * casts below do.
 */
public final class CameraFeatureConfig extends base.BaseFeatureConfig {

    public String cachedString;
    public int cachedInt = -1;

    // Floating feature keys holding the ids of the back cameras
    public final FeatureEnumMap cameraIdMap;
    public final SemFloatingFeature floatingFeature;
    public final SemCscFeature cscFeature;
    public final Context context;
    public final PackageManager packageManager;

    public final float aspectRatio;

    public final EnumMap booleanFeatures =
            new EnumMap<>(CameraFeature.class);

    public final EnumMap floatFeatures =
            new EnumMap<>(CameraLayoutParam.class);

    public final EnumMap integerFeatures =
            new EnumMap<>(CameraConfigKey.class);

    public final EnumMap mapFeatures =
            new EnumMap<>(CameraFeature2.class);

    public final EnumMap enumFeatures =
            new EnumMap<>(CameraFeatureKey.class);

    public final EnumMap assistantFeatures =
            new EnumMap<>(SupportedFeature.class);

    public CameraFeatureConfig() {
        // Built and assigned before anything in the constructor reads camera ids through
        // cameraIdMap. Only the five back camera ids below are put here; other CameraConfigKey ids
        // are read from other sources.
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

        floatingFeature = SemFloatingFeature.getInstance();
        cscFeature = SemCscFeature.getInstance();
        // The package manager and the memory figure below both come from this context, so it has
        // to be assigned first.
        context = FeatureLoader.getAppContext();
        packageManager = context.getPackageManager();
        aspectRatio = getTotalMemoryGb(context);
        initBooleanFeatureMap();
        // This block runs only when the map is empty. When it is skipped, its completeness check
        // is skipped too.
        if (floatFeatures.size() == 0) {
            CameraLayoutParam backSecondTeleCameraZoomLevel = CameraLayoutParam.BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL;
            // When the second tele id lookup falls back to the -1 passed here, the zoom level is
            // stored as -1.0f and any configured level is ignored. So an absent lens always yields
            // -1.0f, and a present one gets its configured level or 10.0f.
            floatFeatures.put(backSecondTeleCameraZoomLevel,
                    getCameraIntFeature(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1
                            ? getFloatFeature(backSecondTeleCameraZoomLevel, 10.0f)
                            : -1.0f);
            // Same rule for the tele lens: -1.0f when its id falls back to -1, otherwise the
            // configured level or 2.0f.
            CameraLayoutParam backTeleCameraZoomLevel = CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL;
            floatFeatures.put(backTeleCameraZoomLevel,
                    getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1).intValue() != -1
                            ? getFloatFeature(backTeleCameraZoomLevel, 2.0f)
                            : -1.0f);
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
            CameraLayoutParam transitionScaleFactorWideToNormal = CameraLayoutParam.TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL;
            floatFeatures.put(
                    transitionScaleFactorWideToNormal,
                    Float.valueOf(getFloatFeature(transitionScaleFactorWideToNormal, 1.9f)));
            CameraLayoutParam transitionScaleFactorNormalToTele = CameraLayoutParam.TRANSITION_SCALE_FACTOR_NORMAL_TO_TELE;
            floatFeatures.put(
                    transitionScaleFactorNormalToTele,
                    Float.valueOf(getFloatFeature(transitionScaleFactorNormalToTele, 1.2f)));

            // Every CameraLayoutParam constant must get a put above. Adding a constant without one
            // makes this throw, and the whole config fails to construct.
            if (floatFeatures.size() != CameraLayoutParam.values().length)
                throw new RuntimeException("initializeFloatFeatureMap : Tag size = " + CameraLayoutParam.values().length + ", Map size = " + floatFeatures.size());
        }

        if (integerFeatures.size() == 0) {

            // The normal back camera id falls back to 0, while the other back ids fall back to -1.
            // A device with no id configured therefore still gets camera 0 as its normal back
            // camera.
            integerFeatures.put(CameraConfigKey.BACK_NORMAL_CAMERA_ID, getCameraIntFeature(CameraConfigKey.BACK_NORMAL_CAMERA_ID, 0));
            integerFeatures.put(CameraConfigKey.BACK_WIDE_CAMERA_ID, getCameraIntFeature(CameraConfigKey.BACK_WIDE_CAMERA_ID, -1));
            integerFeatures.put(CameraConfigKey.BACK_TELE_CAMERA_ID, getCameraIntFeature(CameraConfigKey.BACK_TELE_CAMERA_ID, -1));
            integerFeatures.put(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, getCameraIntFeature(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID, -1));
            // The macro id defaults to -1, the same absent marker the other optional lenses use.
            Interpolations.IntentFilterFactory.putIntFeature(
                    CameraConfigKey.BACK_MACRO_CAMERA_ID, -1, this.integerFeatures, CameraConfigKey.BACK_MACRO_CAMERA_ID);
            // With logical camera support, the high resolution id comes from the floating feature
            // key stored in cameraIdMap, with no default given. Otherwise it comes from
            // BACK_SUPER_RESOLUTION_CAMERA_ID, with -1 when unset. cameraIdMap must already be
            // assigned here, which is why it is built first.
            if (floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_LOGICAL_CAMERA"))
                integerFeatures.put(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID, floatingFeature.getInt((String) cameraIdMap.get(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID)));
            else
                integerFeatures.put(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID, FeatureLoader.getIntFeature(-1, "BACK_SUPER_RESOLUTION_CAMERA_ID"));

            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.BACK_WIDE_CAMERA_PREVIEW_FPS_MIN, 10, integerFeatures, CameraConfigKey.BACK_WIDE_CAMERA_PREVIEW_FPS_MIN);
            // This generic minimum preview fps, 15 by default, is reused further down as a
            // fallback, so it has to be stored before those puts.
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.CAMERA_PREVIEW_FPS_MIN, 15, integerFeatures, CameraConfigKey.CAMERA_PREVIEW_FPS_MIN);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.CHANGE_SHOOTINGMODE_HIDE_PREVIEW_ANIMATION_DURATION, 50, integerFeatures, CameraConfigKey.CHANGE_SHOOTINGMODE_HIDE_PREVIEW_ANIMATION_DURATION);

            int defaultBeautyLevel;
            // SUPPORT_DEFAULT_BEAUTY_OFF forces 0; otherwise the listed codes get 4 and every
            // other code gets 2. String matching is exact and case-sensitive, which is why "JP"
            // and "JAPAN" are listed separately. A null country code makes the String switch throw
            // NullPointerException.
            if (FeatureLoader.getBooleanFeature("SUPPORT_DEFAULT_BEAUTY_OFF", false)) {
                defaultBeautyLevel = 0;
            } else {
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

            int smartBeautyLevel;
            // Smart beauty is 0 when the feature is off or the country is not in the outer list.
            // For a listed country it is 0 when SUPPORT_DEFAULT_BEAUTY_OFF is set, and 2
            // otherwise, since every branch of the inner switch, default included, yields 2. This
            // list differs from the one for the default level above, so the two levels can
            // disagree. For "KOREA" the default level is 4 and the smart level 0; for "INDONESIA"
            // both are 2.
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
                        if (FeatureLoader.getBooleanFeature("SUPPORT_DEFAULT_BEAUTY_OFF", false)) {
                            smartBeautyLevel = 0;
                            break;
                        }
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
                        smartBeautyLevel = 0;
                        break;
                }
            } else {
                smartBeautyLevel = 0;
            }
            integerFeatures.put(
                    CameraConfigKey.DEFAULT_SMART_BEAUTY_LEVEL,
                    Integer.valueOf(smartBeautyLevel));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.DEFAULT_MAX_ZOOM_VALUE, 400, integerFeatures, CameraConfigKey.DEFAULT_MAX_ZOOM_VALUE);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING, 0, integerFeatures, CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.DISPLAY_CUTOUT_POSITION, 2, integerFeatures, CameraConfigKey.DISPLAY_CUTOUT_POSITION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FLASH_OVERHEAT_LIMITATION_TEMP, 999, integerFeatures, CameraConfigKey.FLASH_OVERHEAT_LIMITATION_TEMP);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_CAMERA_LENS_ORIENTATION, 1, integerFeatures, CameraConfigKey.FRONT_CAMERA_LENS_ORIENTATION);
            // The front minimum preview fps, 8 by default, is reused as the fallback for the front
            // single take minimum below.
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_CAMERA_PREVIEW_FPS_MIN, 8, integerFeatures, CameraConfigKey.FRONT_CAMERA_PREVIEW_FPS_MIN);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX, 30, integerFeatures, CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX);
            // The fallback is FRONT_CAMERA_PREVIEW_FPS_MIN, read back from this map, so this put
            // must stay after the one that stores it. If it ran earlier, the get would return null
            // and unboxing it would throw NullPointerException during construction. With no
            // overrides, the front minimum is 8, so this value becomes 8 as well.
            integerFeatures.put(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN, getIntFeature(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN, ((Integer) integerFeatures.get(CameraConfigKey.FRONT_CAMERA_PREVIEW_FPS_MIN)).intValue()));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_NORMAL_CAMERA_ID, -1, integerFeatures, CameraConfigKey.FRONT_NORMAL_CAMERA_ID);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_WIDE_CAMERA_ID, -1, integerFeatures, CameraConfigKey.FRONT_WIDE_CAMERA_ID);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.FRONT_CROP_FOV_CAMERA_ID, 3, integerFeatures, CameraConfigKey.FRONT_CROP_FOV_CAMERA_ID);
            // The full screen preview size comes straight from FeatureLoader keys with the CAMERA_
            // prefix. It defaults to 1600 high and 2844 wide when unset.
            integerFeatures.put(CameraConfigKey.FULL_SCREEN_PREVIEW_HEIGHT, Integer.valueOf(FeatureLoader.getIntFeature(1600, "CAMERA_FULL_SCREEN_PREVIEW_HEIGHT")));
            integerFeatures.put(CameraConfigKey.FULL_SCREEN_PREVIEW_WIDTH, Integer.valueOf(FeatureLoader.getIntFeature(2844, "CAMERA_FULL_SCREEN_PREVIEW_WIDTH")));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION, 600, integerFeatures, CameraConfigKey.MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MAX_BURST_CAPTURE_COUNT, 100, integerFeatures, CameraConfigKey.MAX_BURST_CAPTURE_COUNT);
            integerFeatures.put(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_CAPTURE, Integer.valueOf(FeatureLoader.getIntFeature(20, "MAX_POST_PROCESSING_COUNT_FOR_CAPTURE")));
            // No fallback is given for this read, or for the other direct floatingFeature.getInt
            // reads in this block. The stored value is whatever SemFloatingFeature returns for the
            // key, including when the key is missing.
            integerFeatures.put(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AI_HIGH_RESOLUTION_MAX_CAPTURE")));
            integerFeatures.put(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_HIGH_RESOLUTION_MAX_CAPTURE")));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION, 900, integerFeatures, CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE, 600, integerFeatures, CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.MOTION_PHOTO_RECORDING_FPS, 15, integerFeatures, CameraConfigKey.MOTION_PHOTO_RECORDING_FPS);
            integerFeatures.put(CameraConfigKey.NIGHT_SCREEN_FLASH_TRANSPARENCY, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_NIGHT_FRONT_DISPLAY_FLASH_TRANSPARENT")));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.PANORAMA_LOW_PERFORMANCE_FPS, 15, integerFeatures, CameraConfigKey.PANORAMA_LOW_PERFORMANCE_FPS);
            integerFeatures.put(CameraConfigKey.QR_CODE_DETECTION_INTERVAL, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_QRCODE_INTERVAL")));
            // The generic single take interval is looked up directly here rather than read from
            // the map, because its own put comes later in this block. The chain ends at 0 when
            // neither lookup yields a value.
            integerFeatures.put(CameraConfigKey.REAR_SINGLE_TAKE_CAPTURE_INTERVAL, Integer.valueOf(getIntFeature(CameraConfigKey.REAR_SINGLE_TAKE_CAPTURE_INTERVAL, getIntFeature(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL, 0))));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX, 30, integerFeatures, CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX);
            // Falls back to CAMERA_PREVIEW_FPS_MIN from the map, which is stored near the top of
            // this block. Moved above that put, the cast value would be null and unboxing would
            // throw. With no overrides the result is 15.
            integerFeatures.put(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN, getIntFeature(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN, ((Integer) integerFeatures.get(CameraConfigKey.CAMERA_PREVIEW_FPS_MIN)).intValue()));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SCREEN_ORIENTATION, 1, integerFeatures, CameraConfigKey.SCREEN_ORIENTATION);
            integerFeatures.put(CameraConfigKey.SINGLE_LIVE_FOCUS_PREVIEW_FPS_MAX, Integer.valueOf(getIntFeature(CameraConfigKey.SINGLE_LIVE_FOCUS_PREVIEW_FPS_MAX, 30)));
            // The FeatureLoader key is the enum constant's name; the default is 0.
            integerFeatures.put(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL, Integer.valueOf(FeatureLoader.getIntFeature(0, CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL.name())));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT, 2000, integerFeatures, CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT);
            // Fallback chain: the watch mode interval, else the rear interval stored above, which
            // itself falls back to the generic single take interval and then to 0. If the generic
            // lookup yields 300 and the rear and watch mode lookups both fall back, both stored
            // values are 300. This put must stay after the rear interval put.
            integerFeatures.put(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_WATCH_MODE, Integer.valueOf(getIntFeature(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_WATCH_MODE, ((Integer) integerFeatures.get(CameraConfigKey.REAR_SINGLE_TAKE_CAPTURE_INTERVAL)).intValue())));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION, 10, integerFeatures, CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION, 15, integerFeatures, CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION);
            // The slow motion fps, 240 by default, also serves as the fallback for super slow
            // motion below.
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SLOW_MOTION_RECORDING_FPS, 240, integerFeatures, CameraConfigKey.SLOW_MOTION_RECORDING_FPS);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME, 0, integerFeatures, CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME);
            // Super slow motion fps defaults to the slow motion fps already in the map, so it is
            // 240 when neither is configured. Keep this after that put.
            integerFeatures.put(CameraConfigKey.SUPER_SLOW_MOTION_RECORDING_FPS, Integer.valueOf(getIntFeature(CameraConfigKey.SUPER_SLOW_MOTION_RECORDING_FPS, ((Integer) integerFeatures.get(CameraConfigKey.SLOW_MOTION_RECORDING_FPS)).intValue())));
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.TRANSITION_NORMAL_TO_WIDE_ANIMATION_DURATION, 800, integerFeatures, CameraConfigKey.TRANSITION_NORMAL_TO_WIDE_ANIMATION_DURATION);
            Interpolations.IntentFilterFactory.putIntFeature(CameraConfigKey.TRANSITION_WIDE_TO_NORMAL_ANIMATION_DURATION, 800, integerFeatures, CameraConfigKey.TRANSITION_WIDE_TO_NORMAL_ANIMATION_DURATION);
            integerFeatures.put(CameraConfigKey.BRIGHTNESS_VALUE_DIVIDE_FACTOR, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_SUPERSTEADY_POPUP")));
            integerFeatures.put(CameraConfigKey.DELAY_TIME_TO_REMOVE_FILTER_MENU_VIEW, Integer.valueOf(getIntFeature(CameraConfigKey.DELAY_TIME_TO_REMOVE_FILTER_MENU_VIEW, 0)));
            // Every CameraConfigKey constant needs a put in this block, or this check throws and
            // construction fails. A duplicate put silently replaces the earlier value and is not
            // caught by the count.
            if (integerFeatures.size() != CameraConfigKey.values().length)
                throw new RuntimeException("initializeIntegerFeatureMap : Tag size = " + CameraConfigKey.values().length + ", Map size = " + integerFeatures.size());
        }

        initResolutionMap();

        // The back and front resolution entries are listed separately and not in the same order.
        // Each CameraFeature2 constant, whether resolution or shooting mode, needs its own put, or
        // the size check at the end of the block throws.
        if (mapFeatures.size() == 0) {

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
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_WELNETIX_VISION, getShootingModeConfig("SHOOTING_MODE_WELNETIX_VISION"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING, getShootingModeConfig("SHOOTING_MODE_DUAL_RECORDING"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2, getShootingModeConfig("SHOOTING_MODE_DUAL_RECORDING_V2"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_FOOD, getShootingModeConfig("SHOOTING_MODE_FOOD"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE, getShootingModeConfig("SHOOTING_MODE_HYPER_LAPSE"));
            // The lookup string is not the enum name for this and the next two entries: the
            // portrait modes are read under the LIVE_FOCUS names. Renaming an enum constant does
            // not change what getShootingModeConfig looks up.
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PORTRAIT, getShootingModeConfig("SHOOTING_MODE_LIVE_FOCUS"));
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

            // Same completeness rule for CameraFeature2. A shooting mode or resolution constant
            // added without a put above makes construction throw.
            if (mapFeatures.size() != CameraFeature2.values().length)
                throw new RuntimeException("initializeMapFeatureMap : Tag size = " + CameraFeature2.values().length + ", Map size = " + mapFeatures.size());
        }

        initResolutionMap();

        if (assistantFeatures.isEmpty()) {
            // True only when both the anamorphic lens flag and its hardware scaler flag are set;
            // if either is missing, the result is false.
            assistantFeatures.put(SupportedFeature.SUPPORT_ANAMORPHIC_LENS_UNRESTRICTED_DESCRIPTION,
                    Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS, false)
                            && getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER, false)));
            // Reads the anamorphic lens flag through FeatureLoader by its enum name instead of
            // through getBooleanFeature, and also requires OneUiVersion.V8_5 or later. It can
            // therefore be true while the unrestricted description entry is false, for example
            // when the hardware scaler flag is unset.
            assistantFeatures.put(SupportedFeature.SUPPORT_ANAMORPHIC_LENS_V2,
                    Boolean.valueOf(FeatureLoader.getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS.name(), false)
                            && getOneUiLevel().isAtLeast(OneUiVersion.V8_5)));
            // Depends only on the OneUiVersion level, not on any device flag.
            assistantFeatures.put(SupportedFeature.SUPPORT_HDR10PLUS_DESCRIPTION_V2,
                    Boolean.valueOf(getOneUiLevel().isAtLeast(OneUiVersion.V8_5)));

            // Same completeness rule for SupportedFeature. Every constant needs one of the puts
            // above.
            if (assistantFeatures.size() != SupportedFeature.values().length)
                throw new RuntimeException("initializeAssistantFeatureMap : Tag size = " + SupportedFeature.values().length + ", Map size = " + assistantFeatures.size());
        }

    }
}
