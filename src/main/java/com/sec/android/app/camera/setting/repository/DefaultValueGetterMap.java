/*
 * Builds one EnumMap that pairs every CameraSettings.Key constant with a ValueGetter giving that
 * key's default int, and answers lookups through the static get and getValue. The first call to
 * either one goes through instance(), whose constructor runs initializeDefaultValueGetterMap to
 * fill the map and throws a RuntimeException when any Key constant is left without an entry.
 * Entries are fixed lambdas, getter objects built from an index, resolution getters, or getters
 * handed this instance. The package-private getDefault methods work values out from ConfigHolder
 * feature flags, shooting-mode capture sizes and Resolution lookups. The static _lambda$,
 * defaultValue and public callLambda methods each return one constant, one flag test or one
 * resolution id.
 */
package com.sec.android.app.camera.setting.repository;
import com.sec.android.app.camera.interfaces.CameraSettings;
import java.util.EnumMap;
import app.feature.ConfigHolder;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import java.util.Arrays;
import com.sec.android.app.camera.util.Util;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import java.util.Objects;
import app.feature2.CameraFeature2;

/**
 * Map of default value getters for settings keys.
 * Keeps logic for determining a default value centralized for each key.
 */
public class DefaultValueGetterMap {
    /**
     * Only initializeDefaultValueGetterMap writes to this map, and only while the object is being
     * built; get and getValue read it through instance(), and no method removes or replaces
     * entries later. Because it is an EnumMap, each entry's place follows the Key constant's
     * ordinal, not the order of the put calls.
     */
    private final EnumMap<CameraSettings.Key, ValueGetter> mDefaultValueGetterMap =
            new EnumMap<>(CameraSettings.Key.class);

    /**
     * Stays null until the first get or getValue call. instance() assigns it only after the
     * constructor returns, so a constructor that throws leaves it null.
     */
    private static DefaultValueGetterMap mDefaultValueGetterInstance;

    public DefaultValueGetterMap() {
        // Runs just after the field initializer has created the empty map, so the early-return
        // guard inside initializeDefaultValueGetterMap does not fire on this call. A
        // RuntimeException from the size check at the end escapes the constructor, and no instance
        // is handed out.
        initializeDefaultValueGetterMap();
    }

    /**
     * Returns the default value getter registered for the provided key.
     *
     * @param key The key associated with the value.
     * @return The getter of the default value associated with the key.
     */
    public static ValueGetter get(CameraSettings.Key key) {
        // The map is built on first use through instance(). A null key makes EnumMap.get return
        // null rather than throw. Every put passes a non-null getter, and construction only
        // finishes when the size check passes, so a non-null key always finds its getter.
        return instance().mDefaultValueGetterMap.get(key);
    }

    /**
     * Picks the back bokeh lens type from feature flags tested in a fixed order. With
     * SUPPORT_PORTRAIT_SEAMLESS_ZOOM on, the answer is 0 whatever the other flags say. Otherwise
     * SUPPORT_BOKEH_LENS_TYPE_CHANGE must be on for anything but 0: tele dual then gives 2, and
     * crop zoom x2 without tele dual gives 4. Example: seamless off, type change on, tele dual off
     * and crop x2 on returns 4.
     */
    int getDefaultBackCameraBokehLensType() {
        int defaultLensType = 0;
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            // Assigns the 0 the variable already holds. The branch still matters: it ends the
            // else-if chain, so the lens-type-change flags below are never read when seamless zoom
            // is on.
            defaultLensType = 0;
        } else if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL)) {
                defaultLensType = 2;
            } else if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                defaultLensType = 4;
            }
        }
        return defaultLensType;
    }

    int getDefaultBackCameraPanoramaLensType() {
        // Returns 1 when the device reports SUPPORT_BACK_WIDE_CAMERA and 0 otherwise; no other
        // flag is read.
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) ? 1 : 0;
    }

    /**
     * Resolution id for the back camera in the single-take video shooting mode. When
     * CameraShootingMode.getCaptureSize gives a non-null size for that mode, the id of that size
     * is returned. When it gives null, the id of the BACK_CAMERA_RESOLUTION_4BY3 feature value is
     * used instead. The capture size is fetched once for the null test and again for
     * Resolution.getId, both times from the same shooting-mode value.
     */
    int getDefaultBackElreVioResolution() {
        return CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO)) != null
                ? Resolution.getId(CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO)))
                : Resolution.getId(ConfigHolder.getFeatureValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3));
    }

    /**
     * Default back slow-motion resolution id, chosen in three tiers. A configured slow-motion
     * capture size wins, but only while SUPPORT_SLOW_MOTION_RESOLUTION_MENU is off, and it is then
     * paired with the SLOW_MOTION_RECORDING_FPS config value. Failing that, the list of selectable
     * 16:9 back slow-motion resolutions decides, by whether it has more than one entry or whether
     * its entry is the 1920x1080 120 fps one.
     */
    int getDefaultBackSlowMotionResolution() {
        int defaultResolution;
        // The list is fetched before the branch test even though the first tier never uses it.
        // Only the second and third tiers read its length and contents.
        Resolution[] selectableBackSlowMotionResolutionList = CameraResolution.getSelectableBackSlowMotionResolutionList(AspectRatio.RATIO_16x9);
        // Both parts must hold: a non-null capture size for the slow-motion shooting mode, and no
        // slow-motion resolution menu. When the menu is supported, the list-based tiers below
        // decide even if a capture size is configured.
        if (CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_SLOW_MOTION)) != null
                && !ConfigHolder.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_RESOLUTION_MENU)) {
            Resolution resolution = Resolution.getResolution(CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_SLOW_MOTION)));
            int speed = ConfigHolder.getInt(CameraConfigKey.SLOW_MOTION_RECORDING_FPS);
            // Only an exact 120 selects the 120 fps ids. Any other speed, 240 included, falls
            // through to the 240 fps ids.
            if (speed == 120) {
                // Only a capture size equal to RESOLUTION_1920X1080 yields the 1920x1080 id; any
                // other size, 1280x720 or not, yields the 1280x720 id. Example: speed 120 with a
                // 1920x1080 capture size returns RESOLUTION_1920X1080_120FPS's id.
                defaultResolution = resolution.equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_120FPS.getId() : Resolution.RESOLUTION_1280X720_120FPS.getId();
            } else {
                // The same 1920x1080-or-1280x720 choice, made at 240 fps. Example: speed 240 with
                // a 1280x720 capture size returns RESOLUTION_1280X720_240FPS's id.
                defaultResolution = resolution.equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_240FPS.getId() : Resolution.RESOLUTION_1280X720_240FPS.getId();
            }
        } else if (selectableBackSlowMotionResolutionList.length > 1) {
            defaultResolution = Resolution.RESOLUTION_1920X1080_240FPS.getId();
        } else {
            // Reached with zero or one entry. A single 1920x1080 120 fps entry gives that id. A
            // single other entry, or an empty list, gives the plain RESOLUTION_1920X1080 id.
            defaultResolution = Arrays.asList(selectableBackSlowMotionResolutionList).contains(Resolution.RESOLUTION_1920X1080_120FPS) ? Resolution.RESOLUTION_1920X1080_120FPS.getId() : Resolution.RESOLUTION_1920X1080.getId();
        }

        return defaultResolution;
    }

    /**
     * Returns 1 when SUPPORT_FRONT_HYPER_LAPSE_NIGHT is on and 0 otherwise.
     */
    int getDefaultFrontNightCalneLiaAuto() {
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT) ? 1 : 0;
    }

    /**
     * Works out the front photo beauty type from the configured default beauty level and smart
     * beauty support. A level of exactly 0 gives type 0 whatever SUPPORT_SMART_BEAUTY says. Any
     * other level, a negative one included, gives 1 with smart beauty and 2 without. Example:
     * level 3 with smart beauty off returns 2.
     */
    int getDefaultFrontPhotoBeautyType() {
        int defaultType;
        if (ConfigHolder.getInt(CameraConfigKey.DEFAULT_BEAUTY_LEVEL) == 0) {
            defaultType = 0;
        } else {
            defaultType = ConfigHolder.isSupported(CameraFeature.SUPPORT_SMART_BEAUTY) ? 1 : 2;
        }
        return defaultType;
    }

    /**
     * Front counterpart of getDefaultBackElreVioResolution. It asks
     * CameraShootingMode.getFrontCaptureSize for the single-take video mode, and when that gives
     * null it falls back to the id of the FRONT_CAMERA_RESOLUTION_4BY3 feature value.
     */
    int getDefaultFrontElreVioResolution() {
        return CameraShootingMode.getFrontCaptureSize(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO)) != null
                ? Resolution.getId(CameraShootingMode.getFrontCaptureSize(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO)))
                : Resolution.getId(ConfigHolder.getFeatureValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3));
    }

    /**
     * Default front slow-motion resolution id. Unlike the back version it reads no frame-rate
     * config and no menu flag, so every id it can return is either a 120 fps one or the plain
     * 1920x1080 id. A non-null slow-motion capture size is tested first; otherwise the selectable
     * 16:9 front list decides.
     */
    int getDefaultFrontSlowMotionResolution() {
        int defaultResolution;
        Resolution[] supportedFrontSlowMotionResolutionList = CameraResolution.getSelectableFrontSlowMotionResolutionList(AspectRatio.RATIO_16x9);
        if (CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_SLOW_MOTION)) != null) {
            // A capture size equal to RESOLUTION_1920X1080 gives RESOLUTION_1920X1080_120FPS's id.
            // Any other size gives RESOLUTION_1280X720_120FPS's id.
            defaultResolution = Resolution.getResolution(CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_SLOW_MOTION))).equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_120FPS.getId() : Resolution.RESOLUTION_1280X720_120FPS.getId();
        } else if (supportedFrontSlowMotionResolutionList.length > 1) {
            // Two or more selectable entries give 1920x1080 at 120 fps, and the code does not
            // check that the list holds that entry.
            defaultResolution = Resolution.RESOLUTION_1920X1080_120FPS.getId();
        } else {
            // Zero or one entry: the result is the 120 fps 1920x1080 id if that is the entry, and
            // otherwise the plain 1920x1080 id, which is also what an empty list gives.
            defaultResolution = Arrays.asList(supportedFrontSlowMotionResolutionList).contains(Resolution.RESOLUTION_1920X1080_120FPS) ? Resolution.RESOLUTION_1920X1080_120FPS.getId() : Resolution.RESOLUTION_1920X1080.getId();
        }
        return defaultResolution;
    }

    /**
     * Returns 1 or 0 from two flags, testing the hierarchical-B flag first. With hierarchical B on
     * the result is 1 whatever SUPPORT_DEFAULT_HEVC says. With it off, default HEVC on gives 0 and
     * default HEVC off gives 1. So 0 comes out only when hierarchical B is off and default HEVC is
     * on.
     */
    int getDefaultHighEfficiencyVideoPriorityValue() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
            return 1;
        }
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)
                ? 0
                : 1;
    }

    int getDefaultMotionPhotoCaptureMode() {
        // Returns 0 only when both motion-photo flags are on; with either flag off the result is
        // 1.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE) && ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE)) {
            return 0;
        }
        return 1;
    }

    int getDefaultMotionSpeed() {
        // Returns 10 when either hyper-lapse auto flag is on and 0 when both are off.
        // getDefaultNightCalneLiaAuto tests SUPPORT_HYPER_LAPSE_NIGHT_AUTO as well, so a device
        // with that flag gets 10 here and 1 there.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO) || ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            return 10;
        }
        return 0;
    }

    int getDefaultNightCalneLiaAuto() {
        // Returns 1 when SUPPORT_HYPER_LAPSE_NIGHT_AUTO is on and 0 otherwise.
        // getDefaultFrontNightCalneLiaAuto makes the same choice from the front hyper-lapse night
        // flag instead.
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                ? 1
                : 0;
    }

    /**
     * Returns a portrait zoom default of 3000, 2000 or 1000. Both larger values need
     * SUPPORT_PORTRAIT_SEAMLESS_ZOOM. Inside that branch a back tele camera is checked before crop
     * zoom x2, so a device with both flags gets 3000. Seamless zoom off, or on with neither of the
     * other two flags, gives 1000.
     */
    int getDefaultPortraitZoom() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                return 3000;
            }
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                return 2000;
            }
        }
        return 1000;
    }

    /**
     * Works out the quick launch default from the home-key and power-key flags. With both keys
     * supported it returns 3 when there is a software navigation bar and 1 when there is not.
     * Power key alone gives 3; home key alone, or neither key, gives 1.
     * Util.isSoftwareNavigationBar is consulted only when both flags are on.
     */
    int getDefaultQuickLaunch() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) && ConfigHolder.isSupported(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            if (Util.isSoftwareNavigationBar()) {
                return 3;
            }
            return 1;
        } else if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) && ConfigHolder.isSupported(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            return 3;
        } else {
            return 1;
        }
    }

    int getDefaultElreVioResolution() {
        // SUPPORT_SINGLE_TAKE_UHD forces the RESOLUTION_3840X2880 id. Without it, the id is parsed
        // from the REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO config string.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_UHD)) {
            return Resolution.RESOLUTION_3840X2880.getId();
        } else {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO));
        }
    }

    int getDefaultSuperSlowMotionFrcTime() {
        // Only a configured maximum FRC time of exactly 400 gives 1; every other value, larger or
        // smaller, gives 0.
        if (ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 400) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Default super steady resolution id. The configured back recording default is used as it is
     * when super video stabilization is available for it. Otherwise, if that default is a 60 fps
     * camcorder resolution, 1920x1080 at 60 fps is tried next. Every remaining case ends at the
     * plain RESOLUTION_1920X1080 id.
     */
    int getDefaultSuperSteadyResolution() {
        String cameraDefaultResolution = ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION);
        // The string is turned into an id and the id back into a Resolution. The checks below
        // therefore work on the Resolution object that Resolution.getResolution maps the
        // configured string's id to.
        int id = Resolution.getId(cameraDefaultResolution);
        Resolution cameraDefaultResolutionResolution = Resolution.getResolution(id);

        // When the configured default itself passes the stabilization check, its id is returned
        // unchanged, and neither the 60 fps nor the 1080p fallback is tried.
        if (CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(0, cameraDefaultResolutionResolution)) {
            return cameraDefaultResolutionResolution.getId();

        } else if (CameraResolution.is60FpsCamcorderResolution(cameraDefaultResolutionResolution)) {
            Resolution resolution = Resolution.RESOLUTION_1920X1080_60FPS;
            // resolution60 is the Resolution found by RESOLUTION_1920X1080_60FPS's own id. The
            // stabilization check runs on it, and when it passes the constant's id is returned.
            Resolution resolution60 = Resolution.getResolution(resolution.getId());
            if (CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(0, resolution60)) {
                return resolution.getId();
            }

            // A 60 fps default whose 1920x1080 60 fps fallback also fails the stabilization check
            // drops to plain 1920x1080.
            return Resolution.RESOLUTION_1920X1080.getId();

        } else {
            return Resolution.RESOLUTION_1920X1080.getId();
        }
    }

    /**
     * Builds the map on first use and then calls the key's getter. Unlike get, a missing getter
     * (as with a null key) fails here with the NullPointerException from Objects.requireNonNull
     * instead of returning null. Anything the getter's get throws reaches the caller unchanged.
     */
    public static int getValue(CameraSettings.Key key) {
        return Objects.requireNonNull(instance().mDefaultValueGetterMap.get(key)).get();
    }

    /**
     * A representative key stands for the facing- or mode-specific key behind it and has no
     * default of its own: asking for one is a caller's error.
     */
    private static int throwUnsupportedOperationException(CameraSettings.Key key) {
        // The method is declared to return int so that a default method can be written as return
        // throwUnsupportedOperationException(key). Control never comes back, because the throw
        // always happens. The message ends with the key's string form, so the exception names the
        // key that was asked for.
        throw new UnsupportedOperationException("No default value for the representative key " + key);
    }

    // Static accessors for the default value lambdas built in initializeDefaultValueGetterMap
    public static int callLambda322() {
        // Each callLambda method returns exactly what the method with the same number returns.
        // They are static and never touch mDefaultValueGetterMap, so calling one neither needs nor
        // triggers the map build in instance(). callLambda322 gives defaultValue322's fixed 1.
        return defaultValue322();
    }

    public static int callLambda287() {
        return defaultValue287();
    }

    public static int callLambda390() {
        return defaultValue390();
    }

    public static int callLambda442() {
        // Passes on defaultValue442's flag test, evaluated on every call: 1 when ConfigHolder
        // reports SUPPORT_LOG_VIDEO, 0 otherwise.
        return defaultValue442();
    }

    public static int callLambda585() {
        // Returns Integer.MIN_VALUE, taken from defaultValue585.
        return defaultValue585();
    }

    public static int callLambda384() {
        // Passes on defaultValue384, which gives 1 when either the back or the front photo night
        // flag is set.
        return defaultValue384();
    }

    public static int callLambda599() {
        return defaultValue599();
    }

    public static int callLambda154() {
        // _lambda$initializeDefaultValueGetterMap$154 returns a fixed 1.
        return _lambda$initializeDefaultValueGetterMap$154();
    }

    public static int callLambda489() {
        // Returns Integer.MIN_VALUE, taken from defaultValue489.
        return defaultValue489();
    }

    public static int callLambda375() {
        return defaultValue375();
    }

    public static int callLambda59() {
        // Passes on defaultValue59, the id of the BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION string,
        // read again on each call.
        return defaultValue59();
    }

    public static int callLambda108() {
        return _lambda$initializeDefaultValueGetterMap$108();
    }

    public static int callLambda316() {
        // defaultValue316 returns a fixed 4.
        return defaultValue316();
    }

    public static int callLambda357() {
        return defaultValue357();
    }

    public static int callLambda596() {
        return defaultValue596();
    }

    public static int callLambda268() {
        return defaultValue268();
    }

    public static int callLambda275() {
        // defaultValue275 returns a fixed 1.
        return defaultValue275();
    }

    public static int callLambda42() {
        // defaultValue42 returns a fixed 1.
        return defaultValue42();
    }

    public static int callLambda297() {
        return defaultValue297();
    }

    public static int callLambda595() {
        return defaultValue595();
    }

    public static int callLambda227() {
        return _lambda$initializeDefaultValueGetterMap$227();
    }

    public static int callLambda380() {
        return defaultValue380();
    }

    public static int callLambda300() {
        return defaultValue300();
    }

    public static int callLambda72() {
        return defaultValue72();
    }

    private void initializeDefaultValueGetterMap() {
        // Returns without adding anything once the map holds entries, so a repeat call cannot
        // overwrite getters already put. When the constructor calls it, the map is always empty at
        // this point.
        if (!mDefaultValueGetterMap.isEmpty()) {
            return;
        }
        mDefaultValueGetterMap.put(CameraSettings.Key.ADAPTIVE_LENS_MODE, new DefaultSettingsValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.ADAPTIVE_PIXEL, new DefaultSettingsValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.ADDITIONAL_SCENE_BRIGHT_NIGHT, new DefaultValueGetterTableD(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, new DefaultValueGetterTableH(12));
        // A fixed-value lambda: it returns 1 on every call and reads no configuration. The other
        // lambdas of the form () -> n in this method work the same way.
        mDefaultValueGetterMap.put(CameraSettings.Key.ADDITIONAL_SCENE_STAR_BURST, () -> 1);
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO, new IndexedDefaultValueGetter2(11));
        // SecondValueGetter is passed each integer from 0 to 29 once among the keys of the key list's
        // first form; the keys added at the end share the number of the key they stand beside.
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, new SecondValueGetter(9));
        // ThirdValueGetter: the same, each number once among the first form's keys.
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO, new ThirdValueGetter(28));
        // DefaultValueSelector is passed each integer from 0 to 29 once among the keys of this
        // first block. The QUICK_SHOT picture ratio, picture size and resolution keys further down
        // reuse 4, 5 and 8.
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, new DefaultValueSelector(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.ANAMORPHIC_LENS_PREVIEW_ONLY, new DefaultValueSelector(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.ANAMORPHIC_LENS_TYPE, new IndexedDefaultValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV, new DefaultSettingsValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_CAPTURE_TYPE, new DefaultValueGetterTableD(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_HDR_INDICATOR, new DefaultValueGetterTableH(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_INDICATOR, new IndexedDefaultValueGetter2(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_LOG_INDICATOR, new SecondValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_PROFILE, new IndexedDefaultValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION, new IndexedDefaultValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION, new IndexedDefaultValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.ATTACH_MODE, new IndexedCameraSettingValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL, new DefaultSettingsValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL, new DefaultSettingsValueGetter(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_INPUT_LEVEL, new DefaultValueGetterTableA(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_INPUT_TYPE, new DefaultValueGetterTableA(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, new DefaultValueGetterTableB(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_PLAYBACK, new DefaultValueGetterTableB(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL, new DefaultValueGetterTableB(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUTO_HDR, new DefaultValueGetterTableC(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUTO_LENS_SWITCHING, new DefaultValueGetterTableC(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUTO_ZOOM_STYLE, new DefaultValueGetterTableD(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, new DefaultValueGetterTableD(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, new DefaultValueGetterTableD(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_BACKDROP_EFFECT_LEVEL, new DefaultValueGetterTableE(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL, new DefaultValueGetterTableE(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new DefaultValueGetterTableF(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, new DefaultValueGetterTableF(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL, new DefaultValueGetterTableF(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, new DefaultValueGetterTableG(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, new DefaultValueGetterTableG(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, new DefaultValueGetterTableH(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableH(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, new DefaultValueGetterTableH(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, new DefaultValueGetterTableI(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE, new DefaultValueGetterTableI(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, new DefaultValueGetterTableJ(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_STUDIO_EFFECT_LEVEL, new DefaultValueGetterTableJ(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_STUDIO_LIGHTING_LEVEL, new DefaultValueGetterTableJ(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, new IndexedDefaultValueGetter1(5));
        // The auto-framing capture size string is read from ConfigHolder and turned into a
        // Resolution right here, so this argument is evaluated once, when the map is built, and
        // not on each get.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION, new ResolutionIdGetter(Resolution.getResolution(ConfigHolder.getStringValue(CameraFeatureKey.AUTO_FRAMING_CAPTURE_SIZE)), 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION, new IndexedDefaultValueGetter1(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_CINEMA_RESOLUTION, new IndexedDefaultValueGetter2(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO, new IndexedDefaultValueGetter2(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION, new IndexedDefaultValueGetter3(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_WIDE_RESOLUTION, new IndexedDefaultValueGetter3(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, new IndexedDefaultValueGetter3(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_MANUAL_HD, new IndexedDefaultValueGetter4(9));
        // RESOLUTION_1920X1080 with 0 is also what the back portrait video, back stereo video,
        // front portrait video, back portrait wide and quick-shot portrait wide keys receive. All
        // six entries are therefore built from the same arguments.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, new FirstValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, new FirstValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, new SecondValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, new SecondValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RATIO, new ThirdValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, new ThirdValueGetter(15));
        // Passes this, the object still under construction, to the getter. When the build comes
        // from instance(), mDefaultValueGetterInstance is still null at this point, since it is
        // assigned only after the constructor returns.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SINGLE_TAKE_RESOLUTION, new DefaultValueMapGetter(this, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, new DefaultValueMapGetter(this, 11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, new DefaultValueMapGetter(this, 12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new DefaultValueMapGetter(this, 13));
        // Built with (this, 13), like BACK_CAMCORDER_SUPER_STEADY_RESOLUTION just above, so
        // nothing passed here tells the two keys apart.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new DefaultValueMapGetter(this, 13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION, new ThirdValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_BOKEH_LENS_TYPE, new DefaultValueMapGetter(this, 14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE, new DefaultValueSelector(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, new DefaultValueSelector(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_NIGHT_LENS_TYPE, new DefaultValueSelector(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, new DefaultValueMapGetter(this, 15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, new DefaultValueSelector(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE, new DefaultValueSelector(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, new DefaultValueSelector(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE, new DefaultValueSelector(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, new DefaultValueSelector(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_SINGLE_TAKE_RESOLUTION, new DefaultValueMapGetter(this, 17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE, new DefaultValueSelector(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE, new DefaultValueSelector(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, new DefaultValueSelector(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_FLASH, new DefaultValueSelector(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_FOOD_EXPOSURE_VALUE, new DefaultValueSelector(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_DURATION, new DefaultValueSelector(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_EXPOSURE_VALUE, new DefaultValueSelector(16));
        // BACK_CALNELIA_MOTION_SPEED, FRONT_CALNELIA_MOTION_SPEED and RECORDING_MOTION_SPEED
        // are all built with (this, 4). Each key still gets its own getter object, but they differ
        // in nothing passed here.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, new DefaultValueMapGetter(this, 4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_TRAILS, new DefaultValueSelector(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_LARGE_EYES_LEVEL, new DefaultValueSelector(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL, new DefaultValueSelector(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, new DefaultValueSelector(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, new DefaultValueSelector(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_EFFECTS_TAB, new DefaultValueSelector(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_EXPOSURE_VALUE, new DefaultValueSelector(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTER, new DefaultValueSelector(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTERS_TAB, new DefaultValueSelector(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTER_INTENSITY_LEVEL, new DefaultValueSelector(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_TORCH, new DefaultValueSelector(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MANUAL_BEAUTY, new DefaultValueGetterTableC(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NIGHT_EXPOSURE_VALUE, new DefaultValueGetterTableG(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_COLOR_TINT, new DefaultValueGetterTableJ(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, new IndexedDefaultValueGetter4(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, new DefaultValueSelector(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, new IndexedDefaultValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, new IndexedDefaultValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, new IndexedCameraSettingValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new IndexedCameraSettingValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, new DefaultSettingsValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, new DefaultValueGetterTableA(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableA(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION, new DefaultValueGetterTableA(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, new DefaultValueGetterTableB(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT, new DefaultValueGetterTableB(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, new DefaultValueGetterTableB(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, new DefaultValueGetterTableC(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_COLOR_TINT, new DefaultValueGetterTableC(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableD(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, new DefaultValueGetterTableD(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, new DefaultValueGetterTableE(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, new DefaultValueGetterTableE(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, new DefaultValueGetterTableE(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableF(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST, new DefaultValueGetterTableF(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT, new DefaultValueGetterTableF(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableG(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION, new DefaultValueGetterTableG(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW, new DefaultValueGetterTableG(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT, new DefaultValueGetterTableH(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, new DefaultValueGetterTableI(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_WHITE_BALANCE, new DefaultValueGetterTableI(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PANORAMA_EXPOSURE_VALUE, new DefaultValueGetterTableI(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, new DefaultValueGetterTableJ(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, new DefaultValueGetterTableJ(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL, new DefaultValueGetterTableJ(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL, new IndexedDefaultValueGetter1(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, new IndexedDefaultValueGetter1(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, new IndexedDefaultValueGetter1(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, new IndexedDefaultValueGetter2(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL, new IndexedDefaultValueGetter3(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, new IndexedDefaultValueGetter3(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_COLOR_TINT, new IndexedDefaultValueGetter3(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_EFFECTS_TAB, new IndexedDefaultValueGetter4(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_EXPOSURE_VALUE, new IndexedDefaultValueGetter4(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_FILTER, new IndexedDefaultValueGetter4(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, new FirstValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_FILTERS_TAB, new FirstValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_MY_FILTER, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL, () -> 10);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_KELVIN_VALUE, new FirstValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, new SecondValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, new ThirdValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE, new ThirdValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_EXPOSURE_VALUE, new ThirdValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_VIDEO_EXPOSURE_VALUE, new ThirdValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_ZOOM_VALUE, new DefaultValueMapGetter(this, 16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTER, new DefaultValueSelector(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTER_INTENSITY_LEVEL, new IndexedDefaultValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTERS_TAB, new IndexedDefaultValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_EXPOSURE_MONITOR, new IndexedDefaultValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new IndexedDefaultValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR, new IndexedDefaultValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new IndexedDefaultValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_FILTER, new IndexedDefaultValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_FLASH, new IndexedDefaultValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER, new IndexedDefaultValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, new IndexedDefaultValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS, new IndexedDefaultValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE, new IndexedDefaultValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_TYPE, new IndexedDefaultValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_COLOR_TINT, new IndexedDefaultValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, new IndexedDefaultValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, new IndexedDefaultValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, new IndexedDefaultValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, new IndexedDefaultValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, new IndexedDefaultValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, new IndexedDefaultValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, new IndexedDefaultValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_COLOR_TINT, new IndexedDefaultValueGetter(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, new IndexedDefaultValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, new IndexedDefaultValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, new IndexedCameraSettingValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO, new IndexedCameraSettingValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, new IndexedCameraSettingValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED, new IndexedCameraSettingValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, new IndexedCameraSettingValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new IndexedCameraSettingValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, new IndexedCameraSettingValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, new IndexedCameraSettingValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_EFFECT_TYPE, new IndexedCameraSettingValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL, new IndexedCameraSettingValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, new DefaultSettingsValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, new DefaultSettingsValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, new DefaultSettingsValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_SPIN_EFFECT_LEVEL, new DefaultSettingsValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, new DefaultSettingsValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_TAKE_EXPOSURE_VALUE, new DefaultSettingsValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SLIM_FACE_LEVEL, new DefaultSettingsValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SLOW_MOTION_EXPOSURE_VALUE, new DefaultSettingsValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL, new DefaultSettingsValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SUPER_SLOW_EXPOSURE_VALUE, new DefaultSettingsValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_COLOR_TINT, new DefaultSettingsValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, new DefaultSettingsValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, new DefaultSettingsValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, new DefaultSettingsValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_ISO, new DefaultSettingsValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, new DefaultSettingsValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, new DefaultSettingsValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_WHITE_BALANCE, new DefaultSettingsValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_COLOR_TINT, new DefaultSettingsValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE, new DefaultSettingsValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, new DefaultSettingsValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, new DefaultSettingsValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_ISO, new DefaultSettingsValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE, new DefaultValueGetterTableA(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED, new DefaultValueGetterTableA(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_WHITE_BALANCE, new DefaultValueGetterTableA(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TIMER, new DefaultValueGetterTableA(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TORCH, new DefaultValueGetterTableA(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, new DefaultValueGetterTableA(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new DefaultValueGetterTableA(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, new DefaultValueGetterTableA(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_HEAD_LEVEL, new DefaultValueGetterTableA(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_HIPS_LEVEL, new DefaultValueGetterTableA(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, new DefaultValueGetterTableA(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, new DefaultValueGetterTableA(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, new DefaultValueGetterTableA(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_WAIST_LEVEL, new DefaultValueGetterTableA(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, new DefaultValueGetterTableA(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new DefaultValueGetterTableA(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, new DefaultValueGetterTableA(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, new DefaultValueGetterTableA(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, new DefaultValueGetterTableA(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableA(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_EFFECTS_TAB, new DefaultValueGetterTableA(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableA(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_FILTER, new DefaultValueGetterTableA(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableA(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_FILTERS_TAB, new DefaultValueGetterTableA(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_MY_FILTER, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL, () -> 10);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, new DefaultValueGetterTableB(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_COLOR_TINT, new DefaultValueGetterTableB(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, new DefaultValueGetterTableB(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, new DefaultValueGetterTableB(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, new DefaultValueGetterTableB(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, new DefaultValueGetterTableB(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, new DefaultValueGetterTableB(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, new DefaultValueGetterTableB(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_WHITE_BALANCE, new DefaultValueGetterTableB(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_COLOR_TINT, new DefaultValueGetterTableB(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableB(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, new DefaultValueGetterTableB(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, new DefaultValueGetterTableB(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_ISO, new DefaultValueGetterTableB(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE, new DefaultValueGetterTableB(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED, new DefaultValueGetterTableB(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_WHITE_BALANCE, new DefaultValueGetterTableB(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.BEAUTY_EFFECT_ENABLED, new DefaultValueGetterTableB(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BEAUTY_FILTER_EFFECT_ENABLED, () -> 1);
        mDefaultValueGetterMap.put(CameraSettings.Key.BLE_FOCUS_CONTROLLER_STEP, new DefaultValueGetterTableB(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BOKEH_LIGHTING_MENU, new DefaultValueGetterTableB(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BRIEF_WIDGET_CAMERA, new DefaultValueGetterTableB(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.CALL_STATUS, new DefaultValueGetterTableB(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION, new DefaultValueGetterTableB(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMCORDER_RATIO, new DefaultValueGetterTableB(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMCORDER_RESOLUTION, new DefaultValueGetterTableC(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMERA_ID, new DefaultValueGetterTableC(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMERA_LENS_TYPE, new DefaultValueGetterTableC(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMERA_RESOLUTION, new DefaultValueGetterTableC(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAPTURE_WHEN_PRESSED, new DefaultValueGetterTableC(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.CLEAN_HDMI, new DefaultValueGetterTableC(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.COLOR_TEMPERATURE, new DefaultValueGetterTableC(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.COLOR_TINT, new DefaultValueGetterTableC(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.COMPOSITION_GUIDE, new DefaultValueGetterTableC(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.CROP_ZOOM_X2, new DefaultValueGetterTableC(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.CROP_ZOOM_X10, new DefaultValueGetterTableC(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOM_FILTER, new DefaultValueGetterTableC(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS, new DefaultValueGetterTableC(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE, new DefaultValueGetterTableC(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH, new DefaultValueGetterTableC(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_TIMER, new DefaultValueGetterTableC(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO, new DefaultValueGetterTableC(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION, new DefaultValueGetterTableC(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO, new DefaultValueGetterTableC(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE, new DefaultValueGetterTableC(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER, new DefaultValueGetterTableC(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE, new DefaultValueGetterTableC(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE, new DefaultValueGetterTableC(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FLASH, new DefaultValueGetterTableC(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY, new DefaultValueGetterTableC(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO, new DefaultValueGetterTableD(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION, new DefaultValueGetterTableD(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableD(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FILTER, new DefaultValueGetterTableD(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING, new DefaultValueGetterTableD(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.DETAIL_ENHANCER_MODE, new DefaultValueGetterTableD(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.DETECTED_SCENE_EVENT, new DefaultValueGetterTableD(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.DIGITAL_ZOOM_UPSCALE, new DefaultValueGetterTableD(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.DIRECTORS_VIEW_MODE, new DefaultValueGetterTableD(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.DISTORTION_CORRECTION, new DefaultValueGetterTableD(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.DOCUMENT_AUTO_SCAN, new DefaultValueGetterTableD(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL, new DefaultValueGetterTableD(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.DOF_ADAPTER, new DefaultValueGetterTableD(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_PIP_STATE, new DefaultValueGetterTableD(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_PIP_TYPE, new DefaultValueGetterTableD(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_EXPOSURE_VALUE, new DefaultValueGetterTableD(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, new DefaultValueGetterTableD(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODES_EXPOSURE_VALUE, new DefaultValueGetterTableD(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_LENS_VIEW_RATIO, new DefaultValueGetterTableD(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS, new DefaultValueGetterTableD(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_MODE, new DefaultValueGetterTableD(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_SUB_LENS, new DefaultValueGetterTableD(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_TYPE, new DefaultValueGetterTableD(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_V2_TYPE, new DefaultValueGetterTableE(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.EXPOSURE_METERING, new DefaultValueGetterTableE(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.EXPOSURE_MONITOR, new DefaultValueGetterTableE(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN, new DefaultValueGetterTableE(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.EXPOSURE_VALUE, new DefaultValueGetterTableE(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.FACING, new DefaultValueGetterTableE(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_CONTRAST_LEVEL, new DefaultValueGetterTableE(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_EFFECT_ENABLED, new DefaultValueGetterTableE(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_GRAIN_POWER_LEVEL, new DefaultValueGetterTableE(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableE(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_SATURATION_LEVEL, new DefaultValueGetterTableE(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_TEMPERATURE_LEVEL, new DefaultValueGetterTableE(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLASH, new DefaultValueGetterTableE(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLASH_IN_WIDE_LENS, new DefaultValueGetterTableE(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLASH_RESTRICTION_MODE, new DefaultValueGetterTableE(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLOATING_CAMERA_BUTTON, new DefaultValueGetterTableE(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY, new DefaultValueGetterTableE(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_ENHANCER_MODE, new DefaultValueGetterTableE(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_LENGTH, new DefaultValueGetterTableE(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_MODE, new DefaultValueGetterTableE(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_PEAKING_ALWAYS_ON, new DefaultValueGetterTableE(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_PEAKING_COLOR, new DefaultValueGetterTableE(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_PEAKING_INTENSITY, new DefaultValueGetterTableE(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_PRIORITY_MODE, new DefaultValueGetterTableE(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_TYPE, new DefaultValueGetterTableE(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOOD_BLUR_EFFECT, new DefaultValueGetterTableF(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE, new DefaultValueGetterTableF(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, new DefaultValueGetterTableF(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, new DefaultValueGetterTableF(3));
        // As with the back auto-framing entry, the front capture size string is read and converted
        // when the map is built, not on each get.
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION, new ResolutionIdGetter(Resolution.getResolution(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_AUTO_FRAMING_CAPTURE_SIZE)), 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO, new DefaultValueGetterTableF(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION, new DefaultValueGetterTableF(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_WIDE_RESOLUTION, new DefaultValueGetterTableF(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, new DefaultValueGetterTableF(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_MANUAL_HD, new DefaultValueGetterTableF(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, new DefaultValueGetterTableF(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO, new DefaultValueGetterTableF(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, new DefaultValueGetterTableF(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, new DefaultValueGetterTableF(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, new DefaultValueGetterTableF(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, new DefaultValueGetterTableF(17));
        // Built with (this, 0), exactly as BACK_CAMCORDER_SINGLE_TAKE_RESOLUTION, so nothing
        // passed here tells the front and back single-take keys apart.
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_SINGLE_TAKE_RESOLUTION, new DefaultValueMapGetter(this, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, new DefaultValueMapGetter(this, 1));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION, new DefaultValueGetterTableF(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, new DefaultValueGetterTableF(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, new DefaultValueGetterTableF(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE, new DefaultValueGetterTableF(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, new DefaultValueGetterTableF(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_SINGLE_TAKE_RESOLUTION, new DefaultValueMapGetter(this, 2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_FLASH, new DefaultValueGetterTableF(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO, new DefaultValueMapGetter(this, 3));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CALNELIA_DURATION, new DefaultValueGetterTableF(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CALNELIA_EXPOSURE_VALUE, new DefaultValueGetterTableF(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, new DefaultValueMapGetter(this, 4));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL, new DefaultValueGetterTableF(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, new DefaultValueGetterTableG(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_MANUAL_BEAUTY, new DefaultValueGetterTableG(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NIGHT_EXPOSURE_VALUE, new DefaultValueGetterTableG(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_COLOR_TINT, new DefaultValueGetterTableG(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, new DefaultValueGetterTableG(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, new DefaultValueGetterTableG(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, new DefaultValueGetterTableG(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_ISO, new DefaultValueGetterTableG(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_KELVIN_VALUE, new DefaultValueGetterTableG(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableG(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, new DefaultValueGetterTableG(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, new DefaultValueGetterTableG(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableG(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION, new DefaultValueGetterTableG(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, new DefaultValueGetterTableG(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT, new DefaultValueGetterTableG(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, new DefaultValueGetterTableG(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_WHITE_BALANCE, new DefaultValueGetterTableG(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_COLOR_TINT, new DefaultValueGetterTableG(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableG(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, new DefaultValueGetterTableG(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, new DefaultValueGetterTableG(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_ISO, new DefaultValueGetterTableG(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_KELVIN_VALUE, new DefaultValueGetterTableG(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableH(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST, new DefaultValueGetterTableH(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT, new DefaultValueGetterTableH(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableH(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION, new DefaultValueGetterTableH(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW, new DefaultValueGetterTableH(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT, new DefaultValueGetterTableH(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED, new DefaultValueGetterTableH(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_WHITE_BALANCE, new DefaultValueGetterTableH(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, new DefaultValueMapGetter(this, 5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_EFFECTS_TAB, new DefaultValueGetterTableH(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_EXPOSURE_VALUE, new DefaultValueGetterTableH(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER, new DefaultValueGetterTableH(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableH(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_FILTERS_TAB, new DefaultValueGetterTableH(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_MY_FILTER, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL, () -> 10);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, new DefaultValueGetterTableH(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_EXPOSURE_VALUE, new DefaultValueGetterTableH(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableH(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTER, new DefaultValueGetterTableH(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableH(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTERS_TAB, new DefaultValueGetterTableH(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_EXPOSURE_MONITOR, new DefaultValueGetterTableH(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new DefaultValueGetterTableH(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, new DefaultValueGetterTableH(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new DefaultValueGetterTableH(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE, new DefaultValueGetterTableI(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SINGLE_TAKE_EXPOSURE_VALUE, new DefaultValueGetterTableI(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL, new DefaultValueGetterTableI(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SKIN_TONE_LEVEL, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SLOW_MOTION_EXPOSURE_VALUE, new DefaultValueGetterTableI(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL, new DefaultValueGetterTableI(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_TIMER, new DefaultValueGetterTableI(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL, new DefaultValueGetterTableI(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new DefaultValueGetterTableI(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new DefaultValueGetterTableI(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, new DefaultValueGetterTableI(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, new DefaultValueGetterTableI(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, new DefaultValueGetterTableI(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableI(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_EFFECTS_TAB, new DefaultValueGetterTableI(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableI(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER, new DefaultValueGetterTableI(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableI(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_FILTERS_TAB, new DefaultValueGetterTableI(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_MY_FILTER, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL, () -> 10);
        mDefaultValueGetterMap.put(CameraSettings.Key.GUIDE_LINE, new DefaultValueGetterTableI(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.GUIDE_LINE_TYPE, new DefaultValueGetterTableI(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR10_PLUS, new DefaultValueGetterTableI(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR10_PLUS_INDICATOR, new DefaultValueGetterTableI(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR10_RECORDING, new DefaultValueGetterTableI(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR10_RECORDING_INDICATOR, new DefaultValueGetterTableI(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR_ENABLED, new DefaultValueGetterTableI(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR3_ENABLED, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.HEIF, new DefaultValueGetterTableJ(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.HEVC, new DefaultValueGetterTableJ(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.HIGH_BITRATE_VIDEO, new DefaultValueGetterTableJ(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY, new DefaultValueMapGetter(this, 6));
        mDefaultValueGetterMap.put(CameraSettings.Key.HLG, new DefaultValueGetterTableJ(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.HLG_INDICATOR, new DefaultValueGetterTableJ(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT, new DefaultValueGetterTableJ(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO, new DefaultValueMapGetter(this, 7));
        mDefaultValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE, new DefaultValueGetterTableJ(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.CALNELIA_DURATION, new DefaultValueGetterTableJ(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.INACTIVITY_TIMER, new DefaultValueGetterTableJ(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.ISO, new DefaultValueGetterTableJ(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_CAMERA_MODE, new DefaultValueGetterTableJ(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_USING_LAST_CAMERA_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_EXPOSURE_VALUE, new DefaultValueGetterTableJ(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_FILTERS, new DefaultValueGetterTableJ(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION, new DefaultValueGetterTableJ(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM, new DefaultValueGetterTableJ(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_SELFIE_ANGLE, new DefaultValueGetterTableJ(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_SUPER_STEADY, new DefaultValueGetterTableJ(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_24MP_RESOLUTION, new DefaultValueGetterTableJ(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.KELVIN_VALUE, new DefaultValueGetterTableJ(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.KNOX_MODE, new DefaultValueGetterTableJ(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_LENS_TYPE_IN_PRO_MODE, new DefaultValueGetterTableJ(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOCATION_TAG, new DefaultValueGetterTableJ(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, new DefaultValueGetterTableJ(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOG_VIDEO, new IndexedDefaultValueGetter1(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOG_VIDEO_INDICATOR, new IndexedDefaultValueGetter1(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOG_VIDEO_MODE, new IndexedDefaultValueGetter1(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.MACRO_LENS_TYPE, new IndexedDefaultValueGetter1(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE, new IndexedDefaultValueGetter1(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION, new IndexedDefaultValueGetter1(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.MAXIMUM_ISO, new IndexedDefaultValueGetter1(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.MINIMUM_SHUTTER_SPEED, new IndexedDefaultValueGetter1(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.MODE_CUSTOM_SETTING, new IndexedDefaultValueGetter1(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO, new IndexedDefaultValueGetter1(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE, new DefaultValueMapGetter(this, 8));
        mDefaultValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING, new IndexedDefaultValueGetter1(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE, new IndexedDefaultValueGetter1(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_AF_MODE, new IndexedDefaultValueGetter1(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_SCAN_MODE, new IndexedDefaultValueGetter1(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_EXPOSURE_VALUE, new IndexedDefaultValueGetter1(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, new IndexedDefaultValueGetter1(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, new IndexedDefaultValueGetter1(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION, new IndexedDefaultValueGetter1(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_TYPE, new IndexedDefaultValueGetter1(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_WINDOW_MODE, new IndexedDefaultValueGetter1(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.NIGHT_CAPTURE_DURATION_TYPE, new IndexedDefaultValueGetter1(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.NIGHT_MODE, new IndexedDefaultValueGetter1(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.NIGHT_VIDEO, new IndexedDefaultValueGetter1(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.NIGHT_VIDEO_MENU, new IndexedDefaultValueGetter1(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.OPTICAL_IMAGE_STABILIZATION, new IndexedDefaultValueGetter1(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, new IndexedDefaultValueGetter2(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.PALM_DETECTION, new IndexedDefaultValueGetter2(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_FILTER, new IndexedDefaultValueGetter2(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_FILTER_INTENSITY_LEVEL, new IndexedDefaultValueGetter2(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_NIGHT_CONDITION, new IndexedDefaultValueGetter2(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.PORTRAIT_FILTER, new IndexedDefaultValueGetter2(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.PORTRAIT_FILTER_INTENSITY_LEVEL, new IndexedDefaultValueGetter2(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_ISO, new IndexedDefaultValueGetter2(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_SHUTTER_SPEED, new IndexedDefaultValueGetter2(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_EXPOSURE_VALUE, new IndexedDefaultValueGetter2(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_FOCUS_TYPE, new IndexedDefaultValueGetter2(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_FOCUS_LENGTH, new IndexedDefaultValueGetter2(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_WHITE_BALANCE, new IndexedDefaultValueGetter2(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_KELVIN_VALUE, new IndexedDefaultValueGetter2(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_COLOR_TINT, new IndexedDefaultValueGetter2(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_FORMAT, new IndexedDefaultValueGetter2(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.PICTURE_FORMAT, new IndexedDefaultValueGetter2(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.PICTURE_FORMAT_INDICATOR, new IndexedDefaultValueGetter2(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.PICTURE_RESOLUTION_24MP, new IndexedDefaultValueGetter2(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.PREVIEW_LUT, new IndexedDefaultValueGetter2(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.USE_CAMERA_PRESET, new IndexedDefaultValueGetter2(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_MODE_PRESETS, new IndexedDefaultValueGetter2(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_TIPS_TYPE, new IndexedDefaultValueGetter2(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.QR_CODE_DETECTION, new IndexedDefaultValueGetter2(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.QR_SCANNER_MODE, new IndexedDefaultValueGetter2(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.QR_SCANNER_TORCH, new IndexedDefaultValueGetter3(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUALITY_OPTIMIZATION, new IndexedDefaultValueGetter3(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.RESET_CAMERA_ASSISTANT_SETTINGS, new IndexedDefaultValueGetter3(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_RESOLUTION, new IndexedDefaultValueGetter3(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN, new IndexedDefaultValueGetter3(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO, new IndexedDefaultValueGetter3(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_LAUNCH, new DefaultValueMapGetter(this, 9));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_TAKE, new IndexedDefaultValueGetter3(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS, new IndexedDefaultValueGetter3(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, new IndexedDefaultValueGetter3(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_8K_WHEN_MIRRORING, new IndexedDefaultValueGetter3(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_360_BT_MIC, new IndexedDefaultValueGetter3(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, new IndexedDefaultValueGetter3(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_AUDIO_MONITORING, new IndexedDefaultValueGetter3(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_INACTIVITY_TIMER, new IndexedDefaultValueGetter3(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_MOTION_SPEED, new DefaultValueMapGetter(this, 4));
        mDefaultValueGetterMap.put(CameraSettings.Key.REMOVE_STAR_EFFECT_ENABLED, new IndexedDefaultValueGetter3(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.SAFE_SAVE, new IndexedDefaultValueGetter3(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.RUNNING_PHYSICAL_CAMERA_ID, new IndexedDefaultValueGetter3(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.SAVE_AS_FLIPPED, new IndexedDefaultValueGetter3(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_TEXT, new IndexedDefaultValueGetter3(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_DOCUMENTS, new IndexedDefaultValueGetter3(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCENE_OPTIMIZER, new IndexedDefaultValueGetter3(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED, new IndexedDefaultValueGetter3(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.SECURE_CAMERA, new IndexedDefaultValueGetter3(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, new IndexedDefaultValueGetter3(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_SHAPE_CORRECTION, new IndexedDefaultValueGetter4(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_TONE_MODE, new IndexedDefaultValueGetter4(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_TONE_V2_MODE, new IndexedDefaultValueGetter4(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_TONE_V3_MODE, new IndexedDefaultValueGetter4(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.SENSOR_CROP, new IndexedDefaultValueGetter4(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.SHOW_SNAPCHAT_LENSES_FUN_MODE, new IndexedDefaultValueGetter4(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.SHUTTER_SOUND, new IndexedDefaultValueGetter4(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.SHUTTER_SPEED, new IndexedDefaultValueGetter4(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, new IndexedDefaultValueGetter4(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new IndexedDefaultValueGetter4(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, new IndexedDefaultValueGetter4(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, new IndexedDefaultValueGetter4(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, new IndexedDefaultValueGetter4(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, new IndexedDefaultValueGetter4(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, new IndexedDefaultValueGetter4(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE, new IndexedDefaultValueGetter4(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, new IndexedDefaultValueGetter4(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, new IndexedDefaultValueGetter4(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, new IndexedDefaultValueGetter4(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, new IndexedDefaultValueGetter4(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, new FirstValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, new FirstValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, new FirstValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, new FirstValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, new FirstValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_MODE, new FirstValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING, new FirstValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.SMART_SELFIE_ANGLE, new FirstValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.SOFTEN_PICTURE, new FirstValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.SOFTEN_PICTURE_V2, new FirstValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.STEREO_CAPTURE, new FirstValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.STEREO_PHOTO, new FirstValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.STEREO_VIDEO, new FirstValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.STORAGE, new FirstValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, new FirstValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, new DefaultValueMapGetter(this, 10));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, new FirstValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, new FirstValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, new FirstValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.SWIPE_UP_DOWN, new FirstValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.TILTA_WIRELESS_LENS_CONTROLLER, new FirstValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.TIMER, new FirstValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.TIMER_INTERVAL, new FirstValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.TIMER_SHOT_COUNT, new FirstValueGetter(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.TIMER_SHOT_INTERVAL, new FirstValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, new FirstValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.TOUCH_EXPOSURE_VALUE, new SecondValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.TOUCH_VIBRATIONS, new SecondValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.TRACKING_AF, new SecondValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, new SecondValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.USB_STORAGE_RESTRICTION_MODE, new SecondValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_ADAPTIVE_LENS_MODE, new SecondValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_AUTO_FPS, new SecondValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, new SecondValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_BEAUTY_LEVEL, new SecondValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE, new SecondValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_FILTER, new SecondValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_FILTER_INTENSITY_LEVEL, new SecondValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_FORMAT, new SecondValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_SOFTENING, new SecondValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_STABILISATION, new SecondValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIEW_MODE, new SecondValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.VOICE_CONTROL, new SecondValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.VOLUME_KEY_TO, new SecondValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATCH_MODE, new SecondValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATCH_TIMER, new SecondValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATCH_TIMER_SYNC, new SecondValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK, new SecondValueGetter(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_ALIGNMENT, new SecondValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_DATE, new SecondValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_DATE_AND_TIME, new SecondValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_DATE_FORMAT, new ThirdValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_FONT, new ThirdValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_INDICATOR, new ThirdValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_MODEL_NAME, new ThirdValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_TIME, new ThirdValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_TIME_FORMAT, new ThirdValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_TYPE, new ThirdValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_FRAME_STYLE, new ThirdValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_FRAME_COLOR, new ThirdValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.WHITE_BALANCE, new ThirdValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDE_LENS_CORRECTION, new ThirdValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_CAMERA_FACING, new ThirdValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_CAMERA_ID, new ThirdValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_CHANGE_BACKGROUND_IMAGE, new ThirdValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_INITIAL_SHOOTING_ID, new ThirdValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_STARTING_MODE, new ThirdValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_STORAGE, new ThirdValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_IN_MIC_V2, new ThirdValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_ROCKER_MODE, new ThirdValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_VALUE, new ThirdValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_X2, new ThirdValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_X100, new ThirdValueGetter(26));
        // The keys the app's settings screens and presenters name that the first key list lacked
        // (open gate, watermark restriction, ...). A resolution twin (open gate, external storage,
        // normal) and a watermark restriction key take the default of the key it stands for; a
        // front super steady key takes the front camcorder default; the others start off (0).
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_AE_TOUCH_INDICATOR, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_NORMAL_RESOLUTION, new ThirdValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION, new ThirdValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_OPEN_GATE_RESOLUTION, new ThirdValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_NORMAL_RESOLUTION, new SecondValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION, new SecondValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, new SecondValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLASHLIGHT, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_NORMAL_RESOLUTION, new DefaultValueGetterTableF(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION, new DefaultValueGetterTableF(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION, new DefaultValueGetterTableF(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_NORMAL_RESOLUTION, new DefaultValueGetterTableF(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION, new DefaultValueGetterTableF(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, new DefaultValueGetterTableF(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_SUPER_STEADY_RATIO, new DefaultValueGetterTableF(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, new DefaultValueGetterTableF(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new DefaultValueGetterTableF(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.OPEN_GATE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.OPEN_GATE_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.OPEN_GATE_PRO_VIDEO_INDICATOR, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.OPEN_GATE_VIDEO_INDICATOR, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PORTRAIT_EFFECT_IN_PHOTO, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_PDF_COMPRESSION, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.SPATIAL_AUDIO, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.SUGGEST_FRAMING, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_RESTRICTION_ALIGNMENT, new SecondValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_RESTRICTION_DATE, new SecondValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_RESTRICTION_FONT, new ThirdValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_RESTRICTION_INDICATOR, new ThirdValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_RESTRICTION_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_RESTRICTION_MODEL_NAME, new ThirdValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_RESTRICTION_TIME, new ThirdValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_RESTRICTION_VALUE, new SecondValueGetter(26));
        // The other keys the app's presenters name: the photo and cinematic bokeh lens levels take
        // the bokeh lens level default, the last-used pro values CameraPresetHelper.getDefaultValue's
        // (focus length -2, kelvin 55, the rest 0), ZOOM_X3 the other store's assistant default
        // (settings2 DefaultValueGetter 13); the others start off (0).
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_DISCARD_DIALOG, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_PAGE_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_PDF_OCR, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableH(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_AE_LOCK, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_AUTO_FOCUS_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_CUSTOM_1, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_CUSTOM_2, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_VIDEO_CUSTOM_1, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_VIDEO_CUSTOM_2, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableA(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMERA_TIMEOUT, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_PANORAMA_MENU, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.EXTERNAL_LENS_MAGNIFICATION, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRAME_GUIDE_FIRST_ENABLED, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRAME_GUIDE_FIRST_RATIO, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRAME_GUIDE_SECOND_ENABLED, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRAME_GUIDE_SECOND_RATIO, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableH(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_AE_LOCK, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_AUTO_FOCUS_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_CUSTOM_1, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_CUSTOM_2, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_VIDEO_CUSTOM_1, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_VIDEO_CUSTOM_2, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableI(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_COLOR_TINT, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_EXPOSURE_VALUE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_FOCUS_LENGTH, () -> -2);
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_FOCUS_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_ISO, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_KELVIN_VALUE, () -> 55);
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_SHUTTER_SPEED, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_WHITE_BALANCE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.LIVE_TRANSLATE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.MIRROR_FROM_LOCK_SCREEN, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.MIRROR_FROM_QUICK_LAUNCH, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.MIRROR_LAUNCH_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.MIRROR_VIEW, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PANORAMA_GRIP_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PANORAMA_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_AUTO_PORTRAIT_INDICATOR, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_AUTO_PORTRAIT_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PORTRAIT_VIDEO_CINEMA_LOOK_LUT, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_DISPLAY_PLUS_CLEAN_VIEW, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_DISPLAY_PLUS_FOCUS_VIEW, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_DISPLAY_PLUS_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_HISTOGRAM, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_VIDEO_DISPLAY_PLUS_CLEAN_VIEW, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_VIDEO_DISPLAY_PLUS_FOCUS_VIEW, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_VIDEO_DISPLAY_PLUS_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_VIDEO_HISTOGRAM, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.SHOT_SUGGESTION_INDICATOR, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.SHUTTER_UNIT_IN_PRO_VIDEO_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.SMOOTH_ZOOM_CONTROL, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.SMOOTH_ZOOM_CONTROL_SPEED, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.TILTA_WIRELESS_CONTROLLER_INDICATOR, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.VISION_AI_TORCH, () -> 0);
        // Unlike the fixed lambdas, this one consults ConfigHolder each time get() is called: 1
        // when SUPPORT_CAMERA_ASSISTANT_ZOOM_X3 is on, 0 otherwise.
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_X3, () -> ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X3) ? 1 : 0);
        // The keys program files outside the settings screens name (quick shot, pro colour tune per lens,
        // fold and preview state, ...). A per-lens colour tune key takes the normal lens's default, a
        // quick-shot (cover screen) key the default of the back camera key it stands for, HOLD_CAMERA_BUTTON_TO
        // 1 (AbstractCameraSettings' default), ZOOM_LENS_ENABLED 1 (QuickShotCameraSettings' fixed value),
        // QUICK_SELFIE_RATIO 0 (match the front camera, QuickShotPreviewRatioFragment's first row);
        // the others, states the program sets at run time, start off (0).
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_WIDE_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_MANUAL_COLOR_TUNE, new IndexedCameraSettingValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableA(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableF(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableG(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SKIN_TONE_LEVEL, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_MANUAL_COLOR_TUNE, new IndexedCameraSettingValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableA(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableF(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableG(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_MANUAL_COLOR_TUNE, new IndexedCameraSettingValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableA(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableF(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableG(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAPTURE_VIEW_LAYOUT, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.DISPLAY_DEVICE_TYPE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_PREVIEW, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FIT_TO_COVER_SCREEN, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FIT_TO_COVER_SCREEN_BY_DOUBLE_TAP, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FLEX_CAMCORDER_RECORDING_STARTED, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_ENHANCER_STATE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.HOLD_CAMERA_BUTTON_TO, () -> 1);
        mDefaultValueGetterMap.put(CameraSettings.Key.PREVIEW_STRETCHED_RESOLUTION, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.PREVIEW_TRANSITION, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SELFIE_RATIO, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_AUTO_ZOOM, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_AUTO_ZOOM_BUTTON, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_AUTO_ZOOM_MANUAL_ZOOM_CHANGE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMCORDER_PORTRAIT_WIDE_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMCORDER_RATIO, new ThirdValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMCORDER_RESOLUTION, new ThirdValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMCORDER_SUPER_STEADY_RATIO, new DefaultValueMapGetter(this, 12));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMCORDER_SUPER_STEADY_RESOLUTION, new DefaultValueMapGetter(this, 13));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new DefaultValueMapGetter(this, 13));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMCORDER_WIDE_RESOLUTION, new ThirdValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMERA_PICTURE_RATIO, new DefaultValueSelector(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMERA_PICTURE_SIZE, new DefaultValueSelector(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_CAMERA_RESOLUTION, new DefaultValueSelector(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_PHOTO_EFFECTS_TAB, new IndexedDefaultValueGetter4(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_SHUTTER_BUTTON_POSITION, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_SHOT_SUPER_VIDEO_STABILIZATION, new FirstValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.REAR_SELFIE_MODE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.USB_STORAGE, () -> 0);
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_LENS_ENABLED, () -> 1);
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_MAP_ON_CAPTURE_VIEW, () -> 0);

        // The map can only hold CameraSettings.Key constants, so its size never exceeds the number
        // of constants. A smaller size means at least one Key has no getter. That happens when a
        // constant is added to CameraSettings.Key without a put here. It also happens when a put
        // names a key that was already put: the second put replaces the first entry, and the key
        // it was meant to name stays absent. This method makes 792 put calls, so the check passes
        // only when Key declares exactly 792 constants and every call names a different one.
        // Throwing here means the caller never goes on with a map that has a key without a getter.
        if (mDefaultValueGetterMap.size() != CameraSettings.Key.values().length) {
            // The message carries both counts, for instance "Key size = 800, Map size = 799" when
            // one constant has no put. Key size can only be the larger of the two, since the map
            // holds nothing but Key constants.
            throw new RuntimeException("initializeDefaultValueGetterMap : Key size = "
                    + CameraSettings.Key.values().length + ", Map size = " + mDefaultValueGetterMap.size());
        }
    }

    /**
     * Creates the map object on the first call and returns that same object afterwards. If the
     * constructor throws, the field stays null and the next call tries to build again.
     */
    private static DefaultValueGetterMap instance() {
        if (mDefaultValueGetterInstance == null) {
            mDefaultValueGetterInstance = new DefaultValueGetterMap();
        }
        return mDefaultValueGetterInstance;
    }

    // Public entry points that forward to the default value getters below.
    public static int callLambda174() {
        // This second group of callLambda methods forwards to _lambda$ and defaultValue methods in
        // the same way as the first. callLambda174 gives
        // _lambda$initializeDefaultValueGetterMap$174's fixed 5.
        return _lambda$initializeDefaultValueGetterMap$174();
    }

    public static int callLambda420() {
        // Passes on defaultValue420, read on every call: 1 when SUPPORT_DEFAULT_HEVC is on, 0
        // otherwise.
        return defaultValue420();
    }

    public static int callLambda445() {
        // defaultValue445 returns a fixed 2.
        return defaultValue445();
    }

    public static int callLambda208() {
        return _lambda$initializeDefaultValueGetterMap$208();
    }

    public static int callLambda494() {
        return defaultValue494();
    }

    public static int callLambda39() {
        return defaultValue39();
    }

    public static int callLambda138() {
        // Passes on _lambda$initializeDefaultValueGetterMap$138: 1 when getBoolean reports
        // SUPPORT_PHOTO_NIGHT, 0 otherwise.
        return _lambda$initializeDefaultValueGetterMap$138();
    }

    public static int callLambda121() {
        return _lambda$initializeDefaultValueGetterMap$121();
    }

    public static int callLambda427() {
        // defaultValue427 returns a fixed 120.
        return defaultValue427();
    }

    public static int callLambda129() {
        // _lambda$initializeDefaultValueGetterMap$129 returns a fixed 2.
        return _lambda$initializeDefaultValueGetterMap$129();
    }

    public static int callLambda593() {
        return defaultValue593();
    }

    public static int callLambda178() {
        // _lambda$initializeDefaultValueGetterMap$178 returns a fixed 7.
        return _lambda$initializeDefaultValueGetterMap$178();
    }

    public static int callLambda367() {
        return defaultValue367();
    }

    public static int callLambda546() {
        return defaultValue546();
    }

    public static int callLambda79() {
        return defaultValue79();
    }

    public static int callLambda423() {
        // Passes on defaultValue423: 1 when SUPPORT_HDR_VIDEOS_MENU is on, 0 otherwise.
        return defaultValue423();
    }

    public static int callLambda120() {
        return _lambda$initializeDefaultValueGetterMap$120();
    }

    public static int callLambda517() {
        // defaultValue517 returns a fixed 2.
        return defaultValue517();
    }

    public static int callLambda330() {
        return defaultValue330();
    }

    public static int callLambda126() {
        return _lambda$initializeDefaultValueGetterMap$126();
    }

    public static int callLambda91() {
        return defaultValue91();
    }

    public static int callLambda409() {
        return defaultValue409();
    }

    public static int callLambda24() {
        return _lambda$initializeDefaultValueGetterMap$24();
    }

    public static int callLambda537() {
        // defaultValue537 returns a fixed 5.
        return defaultValue537();
    }

    public static int callLambda313() {
        return defaultValue313();
    }

    public static int callLambda345() {
        return defaultValue345();
    }

    public static int callLambda607() {
        return defaultValue607();
    }

    public static int callLambda15() {
        return _lambda$initializeDefaultValueGetterMap$15();
    }

    public static int callLambda85() {
        return defaultValue85();
    }

    public static int callLambda188() {
        return _lambda$initializeDefaultValueGetterMap$188();
    }

    public static int callLambda37() {
        // defaultValue37 returns a fixed 7.
        return defaultValue37();
    }

    public static int callLambda497() {
        // Passes on defaultValue497: 1 when SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON is on, 0 otherwise.
        return defaultValue497();
    }

    public static int callLambda573() {
        return defaultValue573();
    }

    public static int callLambda301() {
        return defaultValue301();
    }

    public static int callLambda95() {
        // defaultValue95 returns a fixed 55.
        return defaultValue95();
    }

    public static int callLambda84() {
        return defaultValue84();
    }

    static int _lambda$initializeDefaultValueGetterMap$0() {
        // The _lambda$initializeDefaultValueGetterMap$ methods are laid out in the text order of
        // their numbers. So $1 is followed by $10 and $100 to $109, then $11, and $2 only comes
        // after $199. $0, $1 and $2 each return a fixed 1.
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$1() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$10() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$100() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$101() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$102() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$103() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$104() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$105() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$106() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$107() {
        // $107 returns -2 and $110 returns 55, with two zeros between them. The same spacing, -2
        // and then 55 three numbers later, recurs at $158/$161, $166/$169, $189/$192, $197/$200,
        // $228/$231 and $236/$239.
        return -2;
    }

    static int _lambda$initializeDefaultValueGetterMap$108() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$109() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$11() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$110() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$111() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$112() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$113() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$114() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$115() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$116() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$117() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$118() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$119() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$12() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$120() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$121() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$122() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$123() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$124() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$125() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$126() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$127() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$128() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$129() {
        // Returns a fixed 2 among the surrounding zeros.
        return 2;
    }

    static int _lambda$initializeDefaultValueGetterMap$13() {
        // Never returns a value: it throws UnsupportedOperationException naming APV_INDICATOR,
        // through throwUnsupportedOperationException.
        return throwUnsupportedOperationException(CameraSettings.Key.APV_INDICATOR);
    }

    static int _lambda$initializeDefaultValueGetterMap$130() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$131() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$132() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$133() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$134() {
        // Returns a fixed 10, as $143 and $223 also do.
        return 10;
    }

    static int _lambda$initializeDefaultValueGetterMap$135() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$136() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$137() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$138() {
        // Reads SUPPORT_PHOTO_NIGHT through getBoolean on every call: 1 when it is set, 0
        // otherwise.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_PHOTO_NIGHT) ? 1 : 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$139() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$14() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$140() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$141() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$142() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$143() {
        return 10;
    }

    static int _lambda$initializeDefaultValueGetterMap$144() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$145() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$146() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$147() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$148() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$149() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$15() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$150() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$151() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$152() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$153() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$154() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$155() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$156() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$157() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$158() {
        return -2;
    }

    static int _lambda$initializeDefaultValueGetterMap$159() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$16() {
        // Returns Integer.MIN_VALUE, -2147483648, as $17 and $250 also do. That is below every
        // other value the _lambda$ methods give, -2 included.
        return Integer.MIN_VALUE;
    }

    static int _lambda$initializeDefaultValueGetterMap$160() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$161() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$162() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$163() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$164() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$165() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$166() {
        return -2;
    }

    static int _lambda$initializeDefaultValueGetterMap$167() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$168() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$169() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$17() {
        return Integer.MIN_VALUE;
    }

    static int _lambda$initializeDefaultValueGetterMap$170() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$171() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$172() {
        // $172 to $181 return only 5, 7 and 0, in the order 5, 7, 5, 0, 5, 7, 7, 5, 5, 5.
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$173() {
        return 7;
    }

    static int _lambda$initializeDefaultValueGetterMap$174() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$175() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$176() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$177() {
        return 7;
    }

    static int _lambda$initializeDefaultValueGetterMap$178() {
        return 7;
    }

    static int _lambda$initializeDefaultValueGetterMap$179() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$18() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$180() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$181() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$182() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$183() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$184() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$185() {
        // Passes the configured DEFAULT_SMART_BEAUTY_LEVEL through as it is, with no clamping;
        // defaultValue398 returns the same config value.
        return ConfigHolder.getIntValue(CameraConfigKey.DEFAULT_SMART_BEAUTY_LEVEL);
    }

    static int _lambda$initializeDefaultValueGetterMap$186() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$187() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$188() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$189() {
        return -2;
    }

    static int _lambda$initializeDefaultValueGetterMap$19() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$190() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$191() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$192() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$193() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$194() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$195() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$196() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$197() {
        return -2;
    }

    static int _lambda$initializeDefaultValueGetterMap$198() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$199() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$2() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$20() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$200() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$201() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$202() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$203() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$204() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$205() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$206() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$207() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$208() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$209() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$21() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$210() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$211() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$212() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$213() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$214() {
        // $214 returns 2. $215 to $219 then give 5, 5, 0, 5, 5, the same run that defaultValue402
        // to defaultValue406 return.
        return 2;
    }

    static int _lambda$initializeDefaultValueGetterMap$215() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$216() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$217() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$218() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$219() {
        return 5;
    }

    static int _lambda$initializeDefaultValueGetterMap$22() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$220() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$221() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$222() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$223() {
        return 10;
    }

    static int _lambda$initializeDefaultValueGetterMap$224() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$225() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$226() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$227() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$228() {
        return -2;
    }

    static int _lambda$initializeDefaultValueGetterMap$229() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$23() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$230() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$231() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$232() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$233() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$234() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$235() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$236() {
        return -2;
    }

    static int _lambda$initializeDefaultValueGetterMap$237() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$238() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$239() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$24() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$240() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$241() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$242() {
        // $242 and $244 return 1, on either side of $243's -2.
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$243() {
        return -2;
    }

    static int _lambda$initializeDefaultValueGetterMap$244() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$245() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$246() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$247() {
        // Returns the id of the BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION string, read through
        // getString on each call; defaultValue59 computes the same expression.
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    static int _lambda$initializeDefaultValueGetterMap$248() {
        // Throws for CAMCORDER_RATIO. $249, $251 and $252 do the same for CAMCORDER_RESOLUTION,
        // CAMERA_LENS_TYPE and CAMERA_RESOLUTION.
        return throwUnsupportedOperationException(CameraSettings.Key.CAMCORDER_RATIO);
    }

    static int _lambda$initializeDefaultValueGetterMap$249() {
        return throwUnsupportedOperationException(CameraSettings.Key.CAMCORDER_RESOLUTION);
    }

    static int _lambda$initializeDefaultValueGetterMap$25() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$250() {
        // Returns Integer.MIN_VALUE, like $16 and $17.
        return Integer.MIN_VALUE;
    }

    static int _lambda$initializeDefaultValueGetterMap$251() {
        return throwUnsupportedOperationException(CameraSettings.Key.CAMERA_LENS_TYPE);
    }

    static int _lambda$initializeDefaultValueGetterMap$252() {
        return throwUnsupportedOperationException(CameraSettings.Key.CAMERA_RESOLUTION);
    }

    static int _lambda$initializeDefaultValueGetterMap$253() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$254() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$255() {
        return 55;
    }

    static int _lambda$initializeDefaultValueGetterMap$256() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$257() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$258() {
        // Returns 1 when SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2 is on and 0 otherwise; $259 makes
        // the same test for the x10 crop zoom flag.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2) ? 1 : 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$259() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10) ? 1 : 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$26() {
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$260() {
        // Returns 1 when SUPPORT_AWESOME_INTELLIGENCE_MENU is on and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_AWESOME_INTELLIGENCE_MENU) ? 1 : 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$261() {
        return 0;
    }

    static int _lambda$initializeDefaultValueGetterMap$262() {
        // Throws for CUSTOMIZE_INDICATORS_EXPOSURE_VALUE instead of returning a number.
        return throwUnsupportedOperationException(CameraSettings.Key.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE);
    }

    static int _lambda$initializeDefaultValueGetterMap$263() {
        // $263 returns 1 and $264, the last _lambda$ method, returns 0.
        return 1;
    }

    static int _lambda$initializeDefaultValueGetterMap$264() {
        return 0;
    }

    static int defaultValue3() {
        // The defaultValue methods are not in numeric order. 3, 4 and 27 to 43 come first, then
        // 265 to 435, then 5 to 9, 44 to 99 and 436 to 612. defaultValue3 returns 1 and
        // defaultValue4 returns 0.
        return 1;
    }

    static int defaultValue4() {
        return 0;
    }

    static int defaultValue27() {
        return 1;
    }

    static int defaultValue28() {
        return 0;
    }

    static int defaultValue29() {
        return 0;
    }

    static int defaultValue30() {
        // Passes the configured DEFAULT_BEAUTY_LEVEL through unchanged. defaultValue325 does the
        // same through getIntValue, and defaultValue515 reads the same key through getInteger.
        return ConfigHolder.getIntValue(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
    }

    static int defaultValue31() {
        // defaultValue31 to defaultValue43 return 7, 4, 5, 5, 4, 0, 7, 4, 5, 7, 4, 1, 5.
        // defaultValue524 to defaultValue536 return the same thirteen numbers in the same order,
        // and changing one run does not change the other.
        return 7;
    }

    static int defaultValue32() {
        return 4;
    }

    static int defaultValue33() {
        return 5;
    }

    static int defaultValue34() {
        return 5;
    }

    static int defaultValue35() {
        return 4;
    }

    static int defaultValue36() {
        return 0;
    }

    static int defaultValue37() {
        return 7;
    }

    static int defaultValue38() {
        return 4;
    }

    static int defaultValue39() {
        return 5;
    }

    static int defaultValue40() {
        return 7;
    }

    static int defaultValue41() {
        return 4;
    }

    static int defaultValue42() {
        return 1;
    }

    static int defaultValue43() {
        return 5;
    }

    static int defaultValue265() {
        // defaultValue265 to defaultValue279 return fixed values with no config read: 0, 1, 1, 0,
        // 1, 0, 0, 1, 1, 0, 1, 0, 0, 0, 0.
        return 0;
    }

    static int defaultValue266() {
        return 1;
    }

    static int defaultValue267() {
        return 1;
    }

    static int defaultValue268() {
        return 0;
    }

    static int defaultValue269() {
        return 1;
    }

    static int defaultValue270() {
        return 0;
    }

    static int defaultValue271() {
        return 0;
    }

    static int defaultValue272() {
        return 1;
    }

    static int defaultValue273() {
        return 1;
    }

    static int defaultValue274() {
        return 0;
    }

    static int defaultValue275() {
        return 1;
    }

    static int defaultValue276() {
        return 0;
    }

    static int defaultValue277() {
        return 0;
    }

    static int defaultValue278() {
        return 0;
    }

    static int defaultValue279() {
        return 0;
    }

    static int defaultValue280() {
        // The only method in this class that returns -1.
        return -1;
    }

    static int defaultValue281() {
        // Returns 1 when DEFAULT_DIGITAL_ZOOM_UPSCALE reads true through getBooleanValue, and 0
        // otherwise.
        return ConfigHolder.getBooleanValue(CameraFeature.DEFAULT_DIGITAL_ZOOM_UPSCALE) ? 1 : 0;
    }

    static int defaultValue282() {
        return 0;
    }

    static int defaultValue283() {
        return 1;
    }

    static int defaultValue284() {
        return 0;
    }

    static int defaultValue285() {
        // Returns 1 when SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL is on and 0 otherwise.
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL) ? 1 : 0;
    }

    static int defaultValue286() {
        return 0;
    }

    static int defaultValue287() {
        return 0;
    }

    static int defaultValue288() {
        // Returns 1 when SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL is on and 0 otherwise.
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL) ? 1 : 0;
    }

    static int defaultValue289() {
        return 0;
    }

    static int defaultValue290() {
        return 0;
    }

    static int defaultValue291() {
        return 0;
    }

    static int defaultValue292() {
        return 1;
    }

    static int defaultValue293() {
        // Unlike most flag tests here, which map false to 0, an unsupported lens selection menu
        // gives 2; a supported one gives 1.
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU) ? 1 : 2;
    }

    static int defaultValue294() {
        return 0;
    }

    static int defaultValue295() {
        return 0;
    }

    static int defaultValue296() {
        return 0;
    }

    static int defaultValue297() {
        return 0;
    }

    static int defaultValue298() {
        return 0;
    }

    static int defaultValue299() {
        return 0;
    }

    static int defaultValue300() {
        return 0;
    }

    static int defaultValue301() {
        return 0;
    }

    static int defaultValue302() {
        return 0;
    }

    static int defaultValue303() {
        return 0;
    }

    static int defaultValue304() {
        return 1;
    }

    static int defaultValue305() {
        return 0;
    }

    static int defaultValue306() {
        // Returns a fixed 100.
        return 100;
    }

    static int defaultValue307() {
        return 0;
    }

    static int defaultValue308() {
        return 0;
    }

    static int defaultValue309() {
        // Throws for FLASH instead of returning a number.
        return throwUnsupportedOperationException(CameraSettings.Key.FLASH);
    }

    static int defaultValue310() {
        // Returns 1 when SUPPORT_FLASH_IN_WIDE_LENS is on and 0 otherwise.
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS) ? 1 : 0;
    }

    static int defaultValue311() {
        return 0;
    }

    static int defaultValue312() {
        return 0;
    }

    static int defaultValue313() {
        return 0;
    }

    static int defaultValue314() {
        // Throws for FOCUS_ENHANCER_MODE instead of returning a number.
        return throwUnsupportedOperationException(CameraSettings.Key.FOCUS_ENHANCER_MODE);
    }

    static int defaultValue315() {
        // Returns a fixed -2 between defaultValue314, which throws, and defaultValue316, which
        // returns 4.
        return -2;
    }

    static int defaultValue316() {
        return 4;
    }

    static int defaultValue317() {
        return 0;
    }

    static int defaultValue318() {
        return 0;
    }

    static int defaultValue319() {
        return 1;
    }

    static int defaultValue320() {
        return 0;
    }

    static int defaultValue321() {
        return 0;
    }

    static int defaultValue322() {
        return 1;
    }

    static int defaultValue323() {
        return 4;
    }

    static int defaultValue324() {
        return 0;
    }

    static int defaultValue325() {
        // Same expression as defaultValue30: the configured DEFAULT_BEAUTY_LEVEL, unchanged.
        return ConfigHolder.getIntValue(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
    }

    static int defaultValue326() {
        // Turns the front fun recording default resolution string into an id and then into a
        // camcorder ratio; defaultValue327 returns the id itself.
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION)));
    }

    static int defaultValue327() {
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION));
    }

    static int defaultValue328() {
        // Reads the front fun recording default, converts it from string to id to Resolution, and
        // checks that Resolution's aspect ratio. When the ratio is not 16:9, the id of
        // REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO is returned instead. When it is 16:9,
        // the same front fun string is read a second time and its id returned, matching
        // defaultValue327.
        return Resolution.getId(ConfigHolder.getStringValue((Resolution.getResolution(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION))).getAspectRatio() != AspectRatio.RATIO_16x9) ? CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO : CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION));
    }

    static int defaultValue329() {
        // Returns the id of the hyper-lapse shooting mode's capture size, with the mode looked up
        // through ConfigHolder.getMapValue. defaultValue52 takes the hyper-lapse capture size
        // through getShootingMode.
        return Resolution.getId(CameraShootingMode.getCaptureSize(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE)));
    }

    static int defaultValue330() {
        return 0;
    }

    static int defaultValue331() {
        // Returns the id of the 21:9 representative resolution string, read through
        // getStringValue; defaultValue47, 48 and 54 read the same key through getString.
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
    }

    static int defaultValue332() {
        // defaultValue332 and defaultValue335 are the same expression: the front recording default
        // resolution turned into a camcorder ratio.
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    static int defaultValue333() {
        // defaultValue333 and defaultValue336 are the same expression: the id of the front
        // recording default resolution string.
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    static int defaultValue334() {
        // Returns the id of the 16:9 representative resolution string; defaultValue51 and 57 read
        // the same key through getString.
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
    }

    static int defaultValue335() {
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    static int defaultValue336() {
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    static int defaultValue337() {
        // Makes the same choice as defaultValue328, but starting from
        // FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION: a default that is not 16:9 is replaced by the
        // 16:9 representative resolution's id.
        return Resolution.getId(ConfigHolder.getStringValue((Resolution.getResolution(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION))).getAspectRatio() != AspectRatio.RATIO_16x9) ? CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO : CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    static int defaultValue338() {
        return 0;
    }

    static int defaultValue339() {
        return CameraResolution.getPictureRatio(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    static int defaultValue340() {
        return CameraResolution.getFrontPictureSize(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    static int defaultValue341() {
        // Returns the id of the FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION string.
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION));
    }

    static int defaultValue342() {
        return 0;
    }

    static int defaultValue343() {
        return 0;
    }

    static int defaultValue344() {
        return 0;
    }

    static int defaultValue345() {
        return 0;
    }

    static int defaultValue346() {
        return 0;
    }

    static int defaultValue347() {
        // Returns a fixed 8, as defaultValue88 also does.
        return 8;
    }

    static int defaultValue348() {
        return 0;
    }

    static int defaultValue349() {
        return 0;
    }

    static int defaultValue350() {
        return 0;
    }

    static int defaultValue351() {
        // defaultValue351 returns -2 and defaultValue354 returns 55, the same spacing the _lambda$
        // methods show. 366/369 and 92/95 repeat it, while 478 and 480 are only two apart.
        return -2;
    }

    static int defaultValue352() {
        return 0;
    }

    static int defaultValue353() {
        return 0;
    }

    static int defaultValue354() {
        return 55;
    }

    static int defaultValue355() {
        return 0;
    }

    static int defaultValue356() {
        return 0;
    }

    static int defaultValue357() {
        return 0;
    }

    static int defaultValue358() {
        return 0;
    }

    static int defaultValue359() {
        return 0;
    }

    static int defaultValue360() {
        return 0;
    }

    static int defaultValue361() {
        return 0;
    }

    static int defaultValue362() {
        return 0;
    }

    static int defaultValue363() {
        return 0;
    }

    static int defaultValue364() {
        return 0;
    }

    static int defaultValue365() {
        return 0;
    }

    static int defaultValue366() {
        return -2;
    }

    static int defaultValue367() {
        return 0;
    }

    static int defaultValue368() {
        return 0;
    }

    static int defaultValue369() {
        return 55;
    }

    static int defaultValue370() {
        return 0;
    }

    static int defaultValue371() {
        return 0;
    }

    static int defaultValue372() {
        return 0;
    }

    static int defaultValue373() {
        return 0;
    }

    static int defaultValue374() {
        return 0;
    }

    static int defaultValue375() {
        return 0;
    }

    static int defaultValue376() {
        return 0;
    }

    static int defaultValue377() {
        return 0;
    }

    static int defaultValue378() {
        return 0;
    }

    static int defaultValue379() {
        return 0;
    }

    static int defaultValue380() {
        return 0;
    }

    static int defaultValue381() {
        return 0;
    }

    static int defaultValue382() {
        return 10;
    }

    static int defaultValue383() {
        return 0;
    }

    static int defaultValue384() {
        // Returns 1 when either the back or the front photo night flag is on and 0 when both are
        // off. _lambda$138, by contrast, tests only SUPPORT_PHOTO_NIGHT.
        return (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PHOTO_NIGHT) || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT)) ? 1 : 0;
    }

    static int defaultValue385() {
        return 0;
    }

    static int defaultValue386() {
        return 0;
    }

    static int defaultValue387() {
        return 0;
    }

    static int defaultValue388() {
        // Returns a fixed 10, as defaultValue382, 410 and 86 also do.
        return 10;
    }

    static int defaultValue389() {
        return 0;
    }

    static int defaultValue390() {
        return 0;
    }

    static int defaultValue391() {
        return 0;
    }

    static int defaultValue392() {
        return 0;
    }

    static int defaultValue393() {
        return 0;
    }

    static int defaultValue394() {
        return 0;
    }

    static int defaultValue395() {
        return 0;
    }

    static int defaultValue396() {
        return 0;
    }

    static int defaultValue397() {
        return 0;
    }

    static int defaultValue398() {
        // Passes the configured DEFAULT_SMART_BEAUTY_LEVEL through unchanged, as _lambda$185 does.
        return ConfigHolder.getIntValue(CameraConfigKey.DEFAULT_SMART_BEAUTY_LEVEL);
    }

    static int defaultValue399() {
        return 0;
    }

    static int defaultValue400() {
        return 0;
    }

    static int defaultValue401() {
        return 0;
    }

    static int defaultValue402() {
        // defaultValue402 to defaultValue406 return 5, 5, 0, 5, 5, the same run as _lambda$215 to
        // _lambda$219.
        return 5;
    }

    static int defaultValue403() {
        return 5;
    }

    static int defaultValue404() {
        return 0;
    }

    static int defaultValue405() {
        return 5;
    }

    static int defaultValue406() {
        return 5;
    }

    static int defaultValue407() {
        return 0;
    }

    static int defaultValue408() {
        return 0;
    }

    static int defaultValue409() {
        return 0;
    }

    static int defaultValue410() {
        return 10;
    }

    static int defaultValue411() {
        return 0;
    }

    static int defaultValue412() {
        return 0;
    }

    static int defaultValue413() {
        return 0;
    }

    static int defaultValue414() {
        return 0;
    }

    static int defaultValue415() {
        return 0;
    }

    static int defaultValue416() {
        return 0;
    }

    static int defaultValue417() {
        return 0;
    }

    static int defaultValue418() {
        return 1;
    }

    static int defaultValue419() {
        return 0;
    }

    static int defaultValue420() {
        // Maps SUPPORT_DEFAULT_HEVC straight to 1 or 0. getDefaultHighEfficiencyVideoPriorityValue
        // reads the same flag but gives 0 when it is on, unless the hierarchical-B flag is also
        // on.
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DEFAULT_HEVC) ? 1 : 0;
    }

    static int defaultValue421() {
        return 0;
    }

    static int defaultValue422() {
        // defaultValue422 and defaultValue423 both test SUPPORT_HDR_VIDEOS_MENU and return the
        // same 1 or 0.
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? 1 : 0;
    }

    static int defaultValue423() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? 1 : 0;
    }

    static int defaultValue424() {
        return 0;
    }

    static int defaultValue425() {
        // Throws for HYPER_LAPSE_NIGHT_AUTO_MODE instead of returning a number.
        return throwUnsupportedOperationException(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE);
    }

    /**
     * CALNELIA_DURATION is routed through throwUnsupportedOperationException instead of
     * returning a number.
     */
    static int defaultValue426() {
        return throwUnsupportedOperationException(CameraSettings.Key.CALNELIA_DURATION);
    }

    static int defaultValue427() {
        // Returns a fixed 120.
        return 120;
    }

    static int defaultValue428() {
        return 0;
    }

    static int defaultValue429() {
        return 0;
    }

    static int defaultValue430() {
        return 0;
    }

    static int defaultValue431() {
        return 0;
    }

    static int defaultValue432() {
        return 0;
    }

    static int defaultValue433() {
        // Returns a fixed 1, between methods that return 0.
        return 1;
    }

    static int defaultValue434() {
        return 0;
    }

    static int defaultValue435() {
        return 0;
    }

    // Suppliers of the default value for each setting key.

    static int defaultValue5() {
        // defaultValue5 to defaultValue9 each return 0.
        return 0;
    }

    static int defaultValue6() {
        return 0;
    }

    static int defaultValue7() {
        return 0;
    }

    static int defaultValue8() {
        return 0;
    }

    static int defaultValue9() {
        return 0;
    }

    static int defaultValue44() {
        // defaultValue44, 45 and 46 return 5, 4 and 5.
        return 5;
    }

    static int defaultValue45() {
        return 4;
    }

    static int defaultValue46() {
        return 5;
    }

    static int defaultValue47() {
        // Returns the id of the 21:9 representative resolution string, read through getString;
        // defaultValue48 and 54 are the same expression.
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
    }

    static int defaultValue48() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
    }

    static int defaultValue49() {
        return 0;
    }

    static int defaultValue50() {
        // Returns the id of the BACK_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION string.
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION));
    }

    static int defaultValue51() {
        // Returns the id of the 16:9 representative resolution string; defaultValue57 is the same
        // expression.
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
    }

    static int defaultValue52() {
        // Returns the id of the hyper-lapse capture size, with the mode looked up through
        // getShootingMode rather than the getMapValue that defaultValue329 uses.
        return Resolution.getId(CameraShootingMode.getCaptureSize(ConfigHolder.getShootingMode(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE)));
    }

    static int defaultValue53() {
        return 0;
    }

    static int defaultValue54() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
    }

    static int defaultValue55() {
        // Turns the back pro recording default resolution into a camcorder ratio; defaultValue56
        // returns the id itself.
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION)));
    }

    static int defaultValue56() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION));
    }

    static int defaultValue57() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
    }

    static int defaultValue58() {
        // Turns the back recording default resolution into a camcorder ratio; defaultValue59
        // returns the id itself.
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    static int defaultValue59() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    int defaultValue60() {
        // The one defaultValue method that is an instance method, because it calls
        // getDefaultSuperSteadyResolution. Whatever id that method picks (the configured default,
        // 1920x1080 at 60 fps, or plain 1920x1080) is turned into a camcorder ratio here.
        return CameraResolution.getCamcorderRatio(getDefaultSuperSteadyResolution());
    }

    static int defaultValue61() {
        // Back-camera version of defaultValue337. A back recording default that is not 16:9 is
        // replaced by the 16:9 representative resolution's id; a 16:9 default is read again and
        // its own id returned.
        return Resolution.getId(ConfigHolder.getString((Resolution.getResolution(Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION))).getAspectRatio() != AspectRatio.RATIO_16x9) ? CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO : CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    static int defaultValue62() {
        return 0;
    }

    static int defaultValue63() {
        return 0;
    }

    static int defaultValue64() {
        return 0;
    }

    static int defaultValue65() {
        // Turns the back picture default resolution id into a picture ratio; defaultValue69
        // returns the id itself.
        return CameraResolution.getPictureRatio(Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
    }

    static int defaultValue66() {
        // defaultValue66 and defaultValue68 are the same expression: the back picture size for the
        // back picture default resolution id.
        return CameraResolution.getBackPictureSize(Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
    }

    static int defaultValue67() {
        return 0;
    }

    static int defaultValue68() {
        return CameraResolution.getBackPictureSize(Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
    }

    static int defaultValue69() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION));
    }

    static int defaultValue70() {
        return 0;
    }

    static int defaultValue71() {
        return 0;
    }

    static int defaultValue72() {
        return 0;
    }

    static int defaultValue73() {
        return 0;
    }

    static int defaultValue74() {
        return 0;
    }

    static int defaultValue75() {
        return 0;
    }

    static int defaultValue76() {
        return 0;
    }

    static int defaultValue77() {
        return 0;
    }

    static int defaultValue78() {
        return 0;
    }

    static int defaultValue79() {
        return 0;
    }

    static int defaultValue80() {
        return 0;
    }

    static int defaultValue81() {
        return 0;
    }

    static int defaultValue82() {
        return 0;
    }

    static int defaultValue83() {
        return 0;
    }

    static int defaultValue84() {
        return 0;
    }

    static int defaultValue85() {
        return 0;
    }

    static int defaultValue86() {
        // Returns a fixed 10.
        return 10;
    }

    static int defaultValue87() {
        return 0;
    }

    static int defaultValue88() {
        return 8;
    }

    static int defaultValue89() {
        return 0;
    }

    static int defaultValue90() {
        return 0;
    }

    static int defaultValue91() {
        return 0;
    }

    static int defaultValue92() {
        // Returns -2; defaultValue95, three numbers later, returns 55.
        return -2;
    }

    static int defaultValue93() {
        return 0;
    }

    static int defaultValue94() {
        return 0;
    }

    static int defaultValue95() {
        return 55;
    }

    static int defaultValue96() {
        return 0;
    }

    static int defaultValue97() {
        return 0;
    }

    static int defaultValue98() {
        return 0;
    }

    static int defaultValue99() {
        return 0;
    }

    static int defaultValue436() {
        return 0;
    }

    static int defaultValue437() {
        // Returns a fixed 55, with no -2 three numbers before it.
        return 55;
    }

    static int defaultValue438() {
        return 0;
    }

    static int defaultValue439() {
        return 1;
    }

    static int defaultValue440() {
        return 0;
    }

    static int defaultValue441() {
        return 0;
    }

    static int defaultValue442() {
        // Returns 1 when getBoolean reports SUPPORT_LOG_VIDEO and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO) ? 1 : 0;
    }

    static int defaultValue443() {
        return 0;
    }

    static int defaultValue444() {
        return 0;
    }

    static int defaultValue445() {
        // Returns a fixed 2.
        return 2;
    }

    static int defaultValue446() {
        // Throws for MANUAL_COLOR_TUNE; defaultValue447 throws for
        // MANUAL_COLOR_TUNE_LAST_USED_OPTION.
        return throwUnsupportedOperationException(CameraSettings.Key.MANUAL_COLOR_TUNE);
    }

    static int defaultValue447() {
        return throwUnsupportedOperationException(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION);
    }

    static int defaultValue448() {
        return 0;
    }

    static int defaultValue449() {
        return 0;
    }

    static int defaultValue450() {
        // Returns Integer.MIN_VALUE, as defaultValue489 and defaultValue585 also do.
        return Integer.MIN_VALUE;
    }

    static int defaultValue451() {
        // defaultValue451, 452 and 453 each map one DEFAULT_ motion-photo flag to 1 or 0;
        // defaultValue454 does the same for SUPPORT_MULTI_AF.
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO) ? 1 : 0;
    }

    static int defaultValue452() {
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TIMING) ? 1 : 0;
    }

    static int defaultValue453() {
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TYPE) ? 1 : 0;
    }

    static int defaultValue454() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_MULTI_AF) ? 1 : 0;
    }

    static int defaultValue455() {
        return 0;
    }

    static int defaultValue456() {
        return 0;
    }

    static int defaultValue457() {
        return 1;
    }

    static int defaultValue458() {
        return 0;
    }

    static int defaultValue459() {
        return 0;
    }

    static int defaultValue460() {
        return 0;
    }

    static int defaultValue461() {
        return 0;
    }

    static int defaultValue462() {
        return 1;
    }

    static int defaultValue463() {
        return 0;
    }

    static int defaultValue464() {
        return 0;
    }

    static int defaultValue465() {
        return 0;
    }

    static int defaultValue466() {
        return 1;
    }

    static int defaultValue467() {
        return 0;
    }

    static int defaultValue468() {
        return 1;
    }

    static int defaultValue469() {
        // Throws for PHOTO_FILTER. defaultValue470 throws for its intensity level, and 472 and 473
        // throw for PORTRAIT_FILTER and its intensity level.
        return throwUnsupportedOperationException(CameraSettings.Key.PHOTO_FILTER);
    }

    static int defaultValue470() {
        return throwUnsupportedOperationException(CameraSettings.Key.PHOTO_FILTER_INTENSITY_LEVEL);
    }

    static int defaultValue471() {
        return 0;
    }

    static int defaultValue472() {
        return throwUnsupportedOperationException(CameraSettings.Key.PORTRAIT_FILTER);
    }

    static int defaultValue473() {
        return throwUnsupportedOperationException(CameraSettings.Key.PORTRAIT_FILTER_INTENSITY_LEVEL);
    }

    static int defaultValue474() {
        return 0;
    }

    static int defaultValue475() {
        return 0;
    }

    static int defaultValue476() {
        return 0;
    }

    static int defaultValue477() {
        return 0;
    }

    static int defaultValue478() {
        // Returns -2; defaultValue480, two numbers later, returns 55.
        return -2;
    }

    static int defaultValue479() {
        return 0;
    }

    static int defaultValue480() {
        return 55;
    }

    static int defaultValue481() {
        return 0;
    }

    static int defaultValue482() {
        return 0;
    }

    static int defaultValue483() {
        return 0;
    }

    static int defaultValue484() {
        return 0;
    }

    static int defaultValue485() {
        return 0;
    }

    static int defaultValue486() {
        return 0;
    }

    static int defaultValue487() {
        return 0;
    }

    static int defaultValue488() {
        return 0;
    }

    static int defaultValue489() {
        // Returns Integer.MIN_VALUE.
        return Integer.MIN_VALUE;
    }

    static int defaultValue490() {
        return 1;
    }

    static int defaultValue491() {
        return 0;
    }

    static int defaultValue492() {
        return 0;
    }

    static int defaultValue493() {
        return 0;
    }

    static int defaultValue494() {
        return 0;
    }

    static int defaultValue495() {
        return 1;
    }

    static int defaultValue496() {
        return 0;
    }

    static int defaultValue497() {
        // Returns 1 when SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON is on and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON) ? 1 : 0;
    }

    static int defaultValue498() {
        return 1;
    }

    static int defaultValue499() {
        return 0;
    }

    static int defaultValue500() {
        return 0;
    }

    static int defaultValue501() {
        return 0;
    }

    static int defaultValue502() {
        return 0;
    }

    static int defaultValue503() {
        return 0;
    }

    static int defaultValue504() {
        return 0;
    }

    static int defaultValue505() {
        return 0;
    }

    static int defaultValue506() {
        return 1;
    }

    static int defaultValue507() {
        return 0;
    }

    static int defaultValue508() {
        // Returns the configured BACK_NORMAL_CAMERA_ID as the default, read through getInteger.
        return ConfigHolder.getInteger(CameraConfigKey.BACK_NORMAL_CAMERA_ID);
    }

    static int defaultValue509() {
        // Returns 1 when DEFAULT_SAVE_AS_FLIPPED is set and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_SAVE_AS_FLIPPED) ? 1 : 0;
    }

    static int defaultValue510() {
        return 1;
    }

    static int defaultValue511() {
        return 1;
    }

    static int defaultValue512() {
        // Returns 1 when DEFAULT_SCENE_OPTIMIZER is set and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_SCENE_OPTIMIZER) ? 1 : 0;
    }

    static int defaultValue513() {
        return 1;
    }

    static int defaultValue514() {
        return 0;
    }

    static int defaultValue515() {
        // Returns the same DEFAULT_BEAUTY_LEVEL key as defaultValue30, read through getInteger
        // instead of getIntValue.
        return ConfigHolder.getInteger(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
    }

    static int defaultValue516() {
        // Returns 1 when SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION is on and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION) ? 1 : 0;
    }

    static int defaultValue517() {
        // defaultValue517 and defaultValue518 each return 2.
        return 2;
    }

    static int defaultValue518() {
        return 2;
    }

    static int defaultValue519() {
        // Returns 1 when IS_COUNTRY_KOREA is set and 2 otherwise; never 0.
        if (ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_KOREA)) {
            return 1;
        }
        return 2;
    }

    static int defaultValue520() {
        // Returns 0 only when both SUPPORT_FRONT_CAMERA_DYNAMIC_FOV and SUPPORT_SENSOR_CROP are
        // off; either one on gives 1. Example: sensor crop alone gives 1 here, while
        // defaultValue548 gives 0.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_SENSOR_CROP)) {
            return 0;
        }
        return 1;
    }

    static int defaultValue521() {
        return 0;
    }

    static int defaultValue522() {
        return 1;
    }

    static int defaultValue523() {
        return 0;
    }

    static int defaultValue524() {
        // defaultValue524 to defaultValue536 return the same thirteen numbers as defaultValue31 to
        // defaultValue43.
        return 7;
    }

    static int defaultValue525() {
        return 4;
    }

    static int defaultValue526() {
        return 5;
    }

    static int defaultValue527() {
        return 5;
    }

    static int defaultValue528() {
        return 4;
    }

    static int defaultValue529() {
        return 0;
    }

    static int defaultValue530() {
        return 7;
    }

    static int defaultValue531() {
        return 4;
    }

    static int defaultValue532() {
        return 5;
    }

    static int defaultValue533() {
        return 7;
    }

    static int defaultValue534() {
        return 4;
    }

    static int defaultValue535() {
        return 1;
    }

    static int defaultValue536() {
        return 5;
    }

    static int defaultValue537() {
        return 5;
    }

    static int defaultValue538() {
        return 4;
    }

    static int defaultValue539() {
        return 5;
    }

    static int defaultValue540() {
        // defaultValue540 to defaultValue545 each return 1.
        return 1;
    }

    static int defaultValue541() {
        return 1;
    }

    static int defaultValue542() {
        return 1;
    }

    static int defaultValue543() {
        return 1;
    }

    static int defaultValue544() {
        return 1;
    }

    static int defaultValue545() {
        return 1;
    }

    static int defaultValue546() {
        return 0;
    }

    static int defaultValue547() {
        return 1;
    }

    static int defaultValue548() {
        // SUPPORT_FRONT_CAMERA_DYNAMIC_FOV alone decides the result. With it on, both this method
        // and defaultValue520 give 1.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) ? 1 : 0;
    }

    static int defaultValue549() {
        return 0;
    }

    static int defaultValue550() {
        return 0;
    }

    static int defaultValue551() {
        return 0;
    }

    static int defaultValue552() {
        return 0;
    }

    static int defaultValue553() {
        return 0;
    }

    static int defaultValue554() {
        return 0;
    }

    static int defaultValue555() {
        return 0;
    }

    static int defaultValue556() {
        return 0;
    }

    static int defaultValue557() {
        return 1;
    }

    static int defaultValue558() {
        return 0;
    }

    static int defaultValue559() {
        return 1;
    }

    static int defaultValue560() {
        return 0;
    }

    static int defaultValue561() {
        // Throws for TIMER instead of returning a number.
        return throwUnsupportedOperationException(CameraSettings.Key.TIMER);
    }

    static int defaultValue562() {
        return 1;
    }

    static int defaultValue563() {
        return 1;
    }

    static int defaultValue564() {
        // Returns a fixed 1500.
        return 1500;
    }

    static int defaultValue565() {
        return 0;
    }

    static int defaultValue566() {
        return 0;
    }

    static int defaultValue567() {
        return 1;
    }

    static int defaultValue568() {
        return 0;
    }

    static int defaultValue569() {
        return 0;
    }

    static int defaultValue570() {
        return 0;
    }

    static int defaultValue571() {
        return 0;
    }

    static int defaultValue572() {
        // Returns 2 when SUPPORT_VIDEO_AUTO_FPS_OPTION is on and 1 when it is off; never 0.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION)) {
            return 2;
        } else {
            return 1;
        }
    }

    static int defaultValue573() {
        return 0;
    }

    static int defaultValue574() {
        // defaultValue574 to defaultValue577 throw for VIDEO_BEAUTY_LEVEL,
        // VIDEO_BOKEH_EFFECT_TYPE, VIDEO_FILTER and VIDEO_FILTER_INTENSITY_LEVEL.
        return throwUnsupportedOperationException(CameraSettings.Key.VIDEO_BEAUTY_LEVEL);
    }

    static int defaultValue575() {
        return throwUnsupportedOperationException(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE);
    }

    static int defaultValue576() {
        return throwUnsupportedOperationException(CameraSettings.Key.VIDEO_FILTER);
    }

    static int defaultValue577() {
        return throwUnsupportedOperationException(CameraSettings.Key.VIDEO_FILTER_INTENSITY_LEVEL);
    }

    static int defaultValue578() {
        return 0;
    }

    static int defaultValue579() {
        return 0;
    }

    static int defaultValue580() {
        // Returns 1 when SUPPORT_CAMCORDER_ANTI_SHAKE is on and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE) ? 1 : 0;
    }

    static int defaultValue581() {
        // Returns 1 when SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN is on and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN) ? 1 : 0;
    }

    static int defaultValue582() {
        return 1;
    }

    static int defaultValue583() {
        return 0;
    }

    static int defaultValue584() {
        return 0;
    }

    static int defaultValue585() {
        // Returns Integer.MIN_VALUE.
        return Integer.MIN_VALUE;
    }

    static int defaultValue586() {
        return 0;
    }

    static int defaultValue587() {
        return 0;
    }

    static int defaultValue588() {
        return 0;
    }

    static int defaultValue589() {
        return 0;
    }

    static int defaultValue590() {
        return 0;
    }

    static int defaultValue591() {
        return 0;
    }

    static int defaultValue592() {
        // Returns a fixed 3.
        return 3;
    }

    static int defaultValue593() {
        return 0;
    }

    static int defaultValue594() {
        return 1;
    }

    static int defaultValue595() {
        return 0;
    }

    static int defaultValue596() {
        return 0;
    }

    static int defaultValue597() {
        return 0;
    }

    static int defaultValue598() {
        return 0;
    }

    static int defaultValue599() {
        return 0;
    }

    static int defaultValue600() {
        return 0;
    }

    static int defaultValue601() {
        return 1;
    }

    static int defaultValue602() {
        return 0;
    }

    static int defaultValue603() {
        return 0;
    }

    static int defaultValue604() {
        return 0;
    }

    static int defaultValue605() {
        return 0;
    }

    static int defaultValue606() {
        return 0;
    }

    static int defaultValue607() {
        return 0;
    }

    static int defaultValue608() {
        // Returns 1 when SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS is on and 0 otherwise.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS) ? 1 : 0;
    }

    static int defaultValue609() {
        return 0;
    }

    static int defaultValue610() {
        // Returns a fixed 1000.
        return 1000;
    }

    static int defaultValue611() {
        return 0;
    }

    static int defaultValue612() {
        // Returns 1 when SUPPORT_CAMERA_ASSISTANT_ZOOM_X100 is on and 0 otherwise. The ZOOM_X3
        // lambda in the map has the same form for the x3 flag.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100) ? 1 : 0;
    }

}
