/*
 * Builds a table of device and camera capability values, keyed by the enum tags BooleanTag,
 * FloatTag, IntegerTag, MapTag and StringTag, and serves it through the overridden get methods.
 * The constructor first takes the platform sources, then runs one initializer per value type. Each
 * initializer fills its EnumMap from camera feature keys through the loadFeature overloads, from
 * floating and CSC feature flags, from PackageManager system features and from a cached country
 * code, and it combines several of these into derived flags. Each initializer ends by checking
 * that every constant of its enum has an entry, so a tag added without a matching put makes
 * construction fail at once. The get methods only read the filled maps: the scalar getters throw
 * on a missing entry, while the Map getter may return null.
 */
package com.samsung.android.camera.feature;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SemSystemProperties;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Concrete RuntimeFeature whose values are all resolved when the object is created. The shown
 * getters only read the maps, so any change in the feature sources after construction is not
 * reflected in what they return.
 */
class DeviceFeature extends RuntimeFeature {
    /**
     * Platform package manager, used to ask whether the device declares the autofocus and flash
     * camera system features.
     */
    private PackageManager mPkgManager = null;
    /**
     * Floating feature singleton, read for the SEC_FLOATING_FEATURE_* boolean flags while the
     * boolean table is filled.
     */
    private SemFloatingFeature mFloatingFeature = null;
    /**
     * CSC feature singleton, read for CscFeature_* booleans, strings and the brightness integer.
     * confirmShootingModeEnable reads it as well, which works because the constructor assigns it
     * before any initializer runs.
     */
    private SemCscFeature mCscFeature = null;
    private Configuration mConfig = null;
    /**
     * Country code cache: null until getCountryCode first runs, then holds the upper-cased code
     * for the rest of the object's life.
     */
    private String mCountryCode = null;

    /**
     * One EnumMap per value type. An EnumMap holds at most one value per constant, so a later put
     * for the same tag overwrites the earlier one; this is what lets the size check at the end of
     * each initializer stand for "every constant has an entry".
     */
    private final EnumMap<BooleanTag, Boolean> mBooleanFeatureMap = new EnumMap<>(BooleanTag.class);
    private final EnumMap<FloatTag, Float> mFloatFeatureMap = new EnumMap<>(FloatTag.class);
    private final EnumMap<IntegerTag, Integer> mIntegerFeatureMap = new EnumMap<>(IntegerTag.class);
    /**
     * Raw Map values, so the entries are unchecked. Camcorder resolution entries and the cutout
     * entry may be null; shooting-mode entries hold the String-to-String maps that
     * getShootingModeFeature returns.
     */
    private final EnumMap<MapTag, Map> mMapFeatureMap = new EnumMap<>(MapTag.class);
    private final EnumMap<StringTag,String> mStringFeatureMap = new EnumMap<>(StringTag.class);

    /**
     * Requires FeatureLoader to already hold an application context, because the package manager
     * and configuration are taken from it here; if that context were missing, construction would
     * fail before any table is filled.
     */
    DeviceFeature() {
        // The source fields are assigned before the initializers because those methods dereference
        // mFloatingFeature, mCscFeature and mPkgManager directly; moving these lines below the
        // initializer calls would cause a NullPointerException.
        mFloatingFeature = SemFloatingFeature.getInstance();
        mCscFeature = SemCscFeature.getInstance();
        mPkgManager = FeatureLoader.getApplicationContext().getPackageManager();
        mConfig = FeatureLoader.getApplicationContext().getResources().getConfiguration();

        // The five initializers do not read each other's maps, since derived flags call
        // loadFeature again instead of looking up another table, so their order relative to each
        // other does not change any stored value.
        initializeBooleanFeatureMap();
        initializeFloatFeatureMap();
        initializeIntegerFeatureMap();
        initializeMapFeatureMap();
        initializeStringFeatureMap();
    }

    /**
     * Boolean entries are autoboxed from primitive results and so are never null. requireNonNull
     * fires only for a tag with no entry, which the size check in initializeBooleanFeatureMap
     * already rules out for a constructed object.
     */
    @Override
    boolean get(BooleanTag Tag) {
        return Objects.requireNonNull(mBooleanFeatureMap.get(Tag));
    }

    /**
     * Same pattern as the boolean getter: every FloatTag is filled from a primitive float, so
     * after construction this returns the stored value, for example -1.0f for an unconfigured tele
     * zoom level whose default was -1.0f.
     */
    @Override
    float get(FloatTag Tag) {
        return Objects.requireNonNull(mFloatFeatureMap.get(Tag));
    }

    /**
     * String entries come straight from FeatureLoader rather than from a primitive. If
     * FeatureLoader ever returned null for a key, requireNonNull throws a NullPointerException
     * here instead of handing null to the caller.
     */
    @Override
    String get(StringTag Tag) {
        return Objects.requireNonNull(mStringFeatureMap.get(Tag));
    }

    /**
     * Integer entries are boxed from int results and are never null after construction. Sentinel
     * values are returned unchanged; for example, a camera id stored as -1 comes back as -1.
     */
    @Override
    int get(IntegerTag Tag) {
        return Objects.requireNonNull(mIntegerFeatureMap.get(Tag));
    }

    /**
     * Unlike the other getters this one has no null check. Every camcorder resolution entry and
     * the cutout entry were loaded with a null default, so callers must handle null for features
     * the device does not configure.
     */
    @Override
    Map get(MapTag Tag) {
        return mMapFeatureMap.get(Tag);
    }

    /**
     * Overwrites the "enable" entry of a shooting-mode map with "true" or "false" for the two
     * modes whose availability depends on the running device. It changes the map passed in, which
     * is the same object getShootingModeFeature returns and the map table stores. Any other mode
     * tag that reaches this method throws Resources.NotFoundException, and that exception
     * propagates out of the constructor.
     */
    private void confirmShootingModeEnable(final String shootingModeTag, final Map features) {
        switch (shootingModeTag) {
            case "SHOOTING_MODE_WECHAT_VIDEO":
                // The mode is enabled only when this CSC boolean reads true; false is passed as
                // the second argument alongside the key.
                if (mCscFeature.getBoolean("CscFeature_Common_SupportWechatSightMode", false)) {
                    features.put("enable", "true");
                } else {
                    features.put("enable", "false");
                }
                break;
            // The mode is enabled when the named package is installed. getPackageInfo returns
            // normally for an installed package and throws NameNotFoundException otherwise, and
            // the catch turns that exception into "false". The flags value 0 asks for no extra
            // package details.
            case "SHOOTING_MODE_INSTAGRAM":
                PackageManager pkgManager = FeatureLoader.getApplicationContext().getPackageManager();
                try {
                    pkgManager.getPackageInfo("com.instagram.android", 0);
                    features.put("enable", "true");
                } catch (PackageManager.NameNotFoundException e) {
                    features.put("enable", "false");
                }
                break;
            // This branch is reached, for example, when the SHOOTING_MODE_FOOD config names a
            // camera but sets "enable" to "false". In that case the map table is never finished
            // and construction aborts.
            default:
                throw new Resources.NotFoundException("Can't confirm shooting mode enable or not.");
        }
    }

    /**
     * Reads the system country code once and upper-cases it with Locale.ROOT, so comparisons
     * against strings such as "CHINA" do not depend on the device language; for example, "china"
     * becomes "CHINA". Later calls return the cached string without calling SemSystemProperties
     * again.
     */
    private String getCountryCode() {
        if (mCountryCode == null) {
            mCountryCode = SemSystemProperties.getCountryCode().toUpperCase(Locale.ROOT);
        }

        return mCountryCode;
    }


    /**
     * Loads the String-to-String config for one shooting mode, passing FeatureLoader the map from
     * getDefaultShootingModeFeature as the default. It then runs the runtime check when needed and
     * returns the map. Examples: back "0", front "", enable "false" goes to
     * confirmShootingModeEnable; back "", front "", enable "false" is returned unchanged; back
     * "0", enable "true" is also unchanged, so an enabled mode is never switched off here.
     */
    private Map getShootingModeFeature(final String shootingModeTag) {
        Map<String, String> shootingModeMap = FeatureLoader.getCameraFeature(shootingModeTag,
                FeatureLoader.getDefaultShootingModeFeature());

        // A mode that has a camera assigned but is marked disabled gets its availability checked at runtime
        if ((!Objects.equals(shootingModeMap.get("back"), "")
                || !Objects.equals(shootingModeMap.get("front"), ""))
                && Objects.equals(shootingModeMap.get("enable"), "false")) {
            // A missing "back" or "front" key gives null, and Objects.equals treats null as
            // different from "". Such a mode therefore counts as having a camera assigned and
            // reaches this call whenever "enable" is exactly "false".
            confirmShootingModeEnable(shootingModeTag, shootingModeMap);
        }

        // The returned map may already have been changed in place by confirmShootingModeEnable.
        return shootingModeMap;
    }

    /**
     * Fills the boolean table. Most entries read one camera feature key through loadFeature, some
     * come directly from floating features, CSC features or PackageManager, and several are
     * derived from combinations of keys, country checks, non-empty string tests or
     * camera-id-not-equal-to-minus-one tests. Each tag has its own default, so adding a tag means
     * choosing its default deliberately.
     */
    private void initializeBooleanFeatureMap() {
        // Guard that makes a repeated call a no-op: once any entry exists the method returns, so
        // it never refills a table partway. It is called only from the constructor, where the map
        // is always empty.
        if (mBooleanFeatureMap.size() != 0) {
            return;
        }

        // String keys are used where the config key differs from the tag name; for example, this
        // tag is read from "AUX_TUNING_USING_LOCAL_FILE". Tag-typed calls use tag.name() as the
        // key.
        mBooleanFeatureMap.put(BooleanTag.IS_AUX_TUNING_USING_LOCAL_FILE
                , loadFeature("AUX_TUNING_USING_LOCAL_FILE", false));
        // The first country check triggers the country code lookup and caches it. All later
        // country checks, including those in the integer table, compare against that same cached
        // value.
        mBooleanFeatureMap.put(BooleanTag.IS_COUNTRY_CHINA, isChina());
        mBooleanFeatureMap.put(BooleanTag.IS_COUNTRY_JAPAN, isJapan());
        mBooleanFeatureMap.put(BooleanTag.IS_COUNTRY_KOREA, isKorea());
        mBooleanFeatureMap.put(BooleanTag.IS_IQ_CUSTOM_MODE
                , loadFeature("IQ_CUSTOM_MODE", false));
        // True only for the exact lower-case value "wlan". Because the constant comes first in the
        // equals call, a null CSC string gives false instead of throwing.
        mBooleanFeatureMap.put(BooleanTag.IS_REPLACE_WIFI_STRING
                , "wlan".equals(mCscFeature.getString("CscFeature_Common_ReplaceStringWifi")));
        mBooleanFeatureMap.put(BooleanTag.IS_UNPACK_BINARY
                , mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_UNPACK"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_ACTIVE_KEY
                , loadFeature("ACTIVE_KEY", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION
                , loadFeature(BooleanTag.SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_AMOLED_DISPLAY
                , mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_LCD_SUPPORT_AMOLED_DISPLAY"));
        // These two flags come from the system features the platform declares, not from camera
        // feature keys.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_AUTO_FOCUS
                , mPkgManager.hasSystemFeature("android.hardware.camera.autofocus"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_AUTO_HDR_MENU
                , loadFeature(BooleanTag.SUPPORT_AUTO_HDR_MENU, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_DUAL_PORTRAIT
                , loadFeature(BooleanTag.SUPPORT_BACK_DUAL_PORTRAIT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_RT_HDR
                , loadFeature(BooleanTag.SUPPORT_BACK_RT_HDR, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_SECOND_TELE_CAMERA
                , loadFeature(BooleanTag.SUPPORT_BACK_SECOND_TELE_CAMERA, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_SLOW_MOTION_UHD
                , loadFeature(BooleanTag.SUPPORT_BACK_SLOW_MOTION_UHD, false));
        // Derived flag: true when the super resolution string key resolves to any non-empty
        // string. The same key with the same "" default also fills
        // BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION in the string table.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_SUPER_RESOLUTION_CAMERA
                , !loadFeature(StringTag.BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION, "").equals(""));
        // A camera id of -1, which is also the default passed in, means false; for example, id 2
        // makes this true. The boolean and integer tables each read BACK_TELE_CAMERA_ID
        // separately.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_TELE_CAMERA
                , loadFeature(IntegerTag.BACK_TELE_CAMERA_ID, -1) != -1);
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_VIDEO_BEAUTY
                , loadFeature(BooleanTag.SUPPORT_BACK_VIDEO_BEAUTY, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_WIDE_CAMERA
                , loadFeature(IntegerTag.BACK_WIDE_CAMERA_ID, -1) != -1);
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT
                , loadFeature(BooleanTag.SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT_VIDEO
                , loadFeature(BooleanTag.SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT_VIDEO, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_WIDE_PRO
                , loadFeature(BooleanTag.SUPPORT_BACK_WIDE_PRO, false));
        // This flag needs both its own key and a wide camera id other than -1. With the key true
        // but the id -1, it is false.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION
                , loadFeature("BACK_WIDE_SUPER_SLOW_MOTION", false)
                 && loadFeature(IntegerTag.BACK_WIDE_CAMERA_ID, -1) != -1);
        // Barcode detection needs QR detection on (default true) and its own key (default false).
        // Because && short-circuits, the barcode key is not read when QR detection is off. The
        // data matrix entry below uses the same gate but defaults its own key to true.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BARCODE_DETECTION
                , loadFeature(BooleanTag.SUPPORT_QR_CODE_DETECTION, true)
                 && loadFeature(BooleanTag.SUPPORT_BARCODE_DETECTION, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_WELNETIX
                , mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_WELNETIX"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BLE_SPEN
                , mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_BLE_SPEN"));
        // Limited to China: the key alone is not enough. For example, the key true with the
        // country code "INDIA" gives false.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BODY_BEAUTY
                , loadFeature(BooleanTag.SUPPORT_BODY_BEAUTY, false) && isChina());
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION
                , loadFeature(BooleanTag.SUPPORT_BOKEH_FOCUSED_REGION, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_CAMCORDER_ANTI_SHAKE
                , loadFeature("CAMCORDER_ANTI_SHAKE", true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE
                , loadFeature("CAMCORDER_FRONT_ANTI_SHAKE", true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_CAMERA_FLASH
                , mPkgManager.hasSystemFeature("android.hardware.camera.flash"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_CAMERA_FRONT_FLASH
                , loadFeature("CAMERA_FRONT_FLASH", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_CAMERA_SCREEN_FLASH_VI
                , loadFeature("CAMERA_SCREEN_FLASH_VI", true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_CLOSE_UP_SUGGESTION
                , loadFeature(BooleanTag.SUPPORT_CLOSE_UP_SUGGESTION, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_COMPOSITION_GUIDE
                , loadFeature(BooleanTag.SUPPORT_COMPOSITION_GUIDE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_COVER_MANAGER
                , loadFeature("SUPPORT_SVIEW_COVER_CAMERA", true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_DATA_MATRIX_DETECTION
                , loadFeature(BooleanTag.SUPPORT_QR_CODE_DETECTION, true)
                 && loadFeature(BooleanTag.SUPPORT_DATA_MATRIX_DETECTION, true));
        // True when the cutout animation key resolves to a non-null map. Null is also the default
        // passed in, so an unconfigured key gives false. The same map is stored under
        // MapTag.DISPLAY_CUTOUT_ANIMATION_INFO.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_DISPLAY_CUTOUT_ANIMATION
                , loadFeature(MapTag.DISPLAY_CUTOUT_ANIMATION_INFO, (Map) null) != null);
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_DISPLAY_FRAME_RATE_60HZ
                , loadFeature(BooleanTag.SUPPORT_DISPLAY_FRAME_RATE_60HZ, false));
        // Downloadable filters need both the filter feature (default true) and the floating
        // download-effect flag.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_DOWNLOAD_FILTER
                , loadFeature(BooleanTag.SUPPORT_FILTER, true)
                 && mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_DOWNLOAD_EFFECT"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT
                , loadFeature(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_DYNAMIC_VIEWING
                , loadFeature(BooleanTag.SUPPORT_DYNAMIC_VIEWING, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_ESIM_MANAGER
                , SemCscFeature.getInstance().getBoolean("CscFeature_RIL_SupportEsim"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_EXPAND_SHUTTER_SPEED
                , loadFeature(BooleanTag.SUPPORT_EXPAND_SHUTTER_SPEED, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FILTER
                , loadFeature(BooleanTag.SUPPORT_FILTER, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FLASH_IN_WIDE_LENS
                , loadFeature(BooleanTag.SUPPORT_FLASH_IN_WIDE_LENS, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FLOATING_CAMERA_BUTTON
                , loadFeature(BooleanTag.SUPPORT_FLOATING_CAMERA_BUTTON, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FOCUS_GUIDE
                , loadFeature(BooleanTag.SUPPORT_FOCUS_GUIDE, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FOCUS_PEAKING
                , loadFeature(BooleanTag.SUPPORT_FOCUS_PEAKING, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FOOD_ADDED_LENS
                , loadFeature("CAMERA_SUPPORT_FOOD_ADDED_LENS", true));
        // Uses the same id-not-equal-to-minus-one test as the back cameras, applied to
        // FRONT_DYNAMIC_FOV_CAMERA_ID.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV
                , loadFeature(IntegerTag.FRONT_DYNAMIC_FOV_CAMERA_ID, -1) != -1);
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FRONT_DUAL_PORTRAIT
                , loadFeature(BooleanTag.SUPPORT_FRONT_DUAL_PORTRAIT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FRONT_RT_HDR
                , loadFeature(BooleanTag.SUPPORT_FRONT_RT_HDR, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FRONT_SLOW_MOTION_UHD
                , loadFeature(BooleanTag.SUPPORT_FRONT_SLOW_MOTION_UHD, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FRONT_SUPER_RESOLUTION_CAMERA
                , !loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION, "").equals(""));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS
                , mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_HEART_RATE_SENSOR_SHUTTER
                , loadFeature(BooleanTag.SUPPORT_HEART_RATE_SENSOR_SHUTTER, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_HEIF_FORMAT
                , loadFeature(BooleanTag.SUPPORT_HEIF_FORMAT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_HISTOGRAM
                , loadFeature(BooleanTag.SUPPORT_HISTOGRAM, false));
        // Home-key quick launch is forced off whenever the floating function-key-menu flag is set,
        // even if its own key is true. The power-key entry further down applies the same rule and
        // adds the panic mode check.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_HOME_KEY_QUICK_LAUNCH
                , loadFeature("CAMERA_QUICK_LAUNCH_USING_HOME_KEY", false)
                 && !mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_HYPER_LAPSE_NIGHT
                , loadFeature(BooleanTag.SUPPORT_HYPER_LAPSE_NIGHT, false));
        // Seamless zoom in hyper lapse also requires general seamless zoom; both keys default to
        // false.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM
                , loadFeature(BooleanTag.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM, false)
                 && loadFeature(BooleanTag.SUPPORT_SEAMLESS_ZOOM, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_HYPER_LAPSE_SUPER_STEADY
                , loadFeature(BooleanTag.SUPPORT_HYPER_LAPSE_SUPER_STEADY, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_HYPER_LAPSE_UHD
                , loadFeature(BooleanTag.SUPPORT_HYPER_LAPSE_UHD, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_INTELLIGENT_GUIDE_TIPS
                , loadFeature(BooleanTag.SUPPORT_INTELLIGENT_GUIDE_TIPS, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_INTELLIGENT_RECOGNITION_TIPS
                , loadFeature(BooleanTag.SUPPORT_INTELLIGENT_RECOGNITION_TIPS, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_BEAUTY
                , loadFeature(BooleanTag.SUPPORT_LIVE_BEAUTY, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_BEAUTY_IN_AUTO_MODE
                , loadFeature(BooleanTag.SUPPORT_LIVE_BEAUTY_IN_AUTO_MODE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE
                , loadFeature(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION
                , loadFeature(BooleanTag.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM
                , loadFeature(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE
                , loadFeature(BooleanTag.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_FOCUS_HDR_CAPTURE
                , loadFeature(BooleanTag.SUPPORT_LIVE_FOCUS_HDR_CAPTURE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE
                , loadFeature(BooleanTag.SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE, false));
        // IQ custom mode forces this flag to false. In that case the ternary does not evaluate its
        // else branch, so the scene detection key is not read at all.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_FOCUS_SCENE_DETECTION_MODE
                , loadFeature("IQ_CUSTOM_MODE", false)
                  ? false
                  : loadFeature(BooleanTag.SUPPORT_LIVE_FOCUS_SCENE_DETECTION_MODE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_FOCUS_TORCH_FLASH
                , loadFeature(BooleanTag.SUPPORT_LIVE_FOCUS_TORCH_FLASH, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY
                , loadFeature(BooleanTag.SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT
                , loadFeature(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LOW_PERFORMANCE_BURST_PANORAMA
                , loadFeature("BURST_PANORAMA_LOW_PERFORMANCE", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_LOW_PERFORMANCE_CONTINUOUS_SHOT
                , loadFeature("CAMERA_LOW_PERFORMANCE_CONTINUOUS", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_MICRO_SD_SLOT
                , loadFeature("MICRO_SD_SLOT", true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_MOON_LOCK_ONLY
                , loadFeature(BooleanTag.SUPPORT_MOON_LOCK_ONLY, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_MOTION_PHOTO
                , loadFeature(BooleanTag.SUPPORT_MOTION_PHOTO, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_MULTI_AF
                , loadFeature(BooleanTag.SUPPORT_MULTI_AF, true));
        // My filter needs the general filter feature on. With SUPPORT_FILTER false this flag is
        // false even if its own key is true.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_MY_FILTER
                , loadFeature(BooleanTag.SUPPORT_FILTER, true)
                 && loadFeature(BooleanTag.SUPPORT_MY_FILTER, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_NIGHT_CAPTURE_STOP
                , loadFeature(BooleanTag.SUPPORT_NIGHT_CAPTURE_STOP, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_NIGHT_MODE_ZOOM
                , loadFeature(BooleanTag.SUPPORT_NIGHT_MODE_ZOOM, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_OBJECT_TRACKING_AF
                , loadFeature(BooleanTag.SUPPORT_OBJECT_TRACKING_AF, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PHOTO_NIGHT
                , loadFeature(BooleanTag.SUPPORT_PHOTO_NIGHT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_POST_PICTURE_PROCESSING
                , loadFeature(BooleanTag.SUPPORT_POST_PICTURE_PROCESSING, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT
                , loadFeature(BooleanTag.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_POST_PROCESSING_MOTION_PHOTO
                , loadFeature(BooleanTag.SUPPORT_POST_PROCESSING_MOTION_PHOTO, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_POST_PROCESSING_NIGHT_SHOT
                , loadFeature(BooleanTag.SUPPORT_POST_PROCESSING_NIGHT_SHOT, false));
        // True only when the key is set, the function-key-menu flag is off and the multi-press
        // power action is not panic mode. For example, the key true with the CSC action
        // "panicmode" gives false, because the panic check ignores case.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_POWER_KEY_QUICK_LAUNCH
                , loadFeature("CAMERA_QUICK_LAUNCH_USING_POWER_KEY", false)
                 && !mFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU")
                 && !isPanicModeSupported());
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN
                , loadFeature("CAMERA_PREVIEW_FIT_TO_FULL_SCREEN", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PRO_AE_PRIORITY_MODE
                , loadFeature(BooleanTag.SUPPORT_PRO_AE_PRIORITY_MODE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PRO_COLOR_TUNE_TEMPERATURE
                , loadFeature(BooleanTag.SUPPORT_PRO_COLOR_TUNE_TEMPERATURE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PRO_RESET
                , loadFeature(BooleanTag.SUPPORT_PRO_RESET, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PRO_VIDEO_8K
                , loadFeature(BooleanTag.SUPPORT_PRO_VIDEO_8K, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL
                , loadFeature(BooleanTag.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC
                , loadFeature(BooleanTag.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PRO_VIDEO_FOCUS_PEAKING
                , loadFeature(BooleanTag.SUPPORT_PRO_VIDEO_FOCUS_PEAKING, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_PRO_VIDEO_RESET
                , loadFeature(BooleanTag.SUPPORT_PRO_VIDEO_RESET, false));
        // QR detection keeps default true, the same default used where it gates barcode and data
        // matrix above, so those gates and this entry agree when the key is unconfigured.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_QR_CODE_DETECTION
                , loadFeature(BooleanTag.SUPPORT_QR_CODE_DETECTION, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_QUICK_TAKE
                , loadFeature(BooleanTag.SUPPORT_QUICK_TAKE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_RECORDING_CONTINUOUS_AF
                , loadFeature(BooleanTag.SUPPORT_RECORDING_CONTINUOUS_AF, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS
                , loadFeature(BooleanTag.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_RECORDING_TOUCH_AF
                , loadFeature(BooleanTag.SUPPORT_RECORDING_TOUCH_AF, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_REVIEW,
                loadFeature(BooleanTag.SUPPORT_REVIEW, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER
                , loadFeature(BooleanTag.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SCENE_DETECTION_LITE
                , loadFeature(BooleanTag.SUPPORT_SCENE_DETECTION_LITE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SEAMLESS_ZOOM
                , loadFeature(BooleanTag.SUPPORT_SEAMLESS_ZOOM, false));
        // Flags read from CSC like this one, the shutter sound menu and the thermistor check below
        // do not go through FeatureLoader at all.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SECURITY_MDM_SERVICE
                , mCscFeature.getBoolean("CscFeature_Camera_SecurityMdmService", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SELFIE_TONE_MODE
                , loadFeature(BooleanTag.SUPPORT_SELFIE_TONE_MODE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA
                , loadFeature("SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SHUTTER_SOUND_MENU
                , mCscFeature.getBoolean("CscFeature_Camera_ShutterSoundMenu"));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT
                , loadFeature(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_BEAUTY
                , loadFeature("SINGLE_TAKE_USING_BEAUTY", true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_BURST_CAPTURE
                , loadFeature(BooleanTag.SUPPORT_SINGLE_TAKE_BURST_CAPTURE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_CONTINUOUS_AF
                , loadFeature("SINGLE_TAKE_USING_CONTINUOUS_AF", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_CUSTOMIZED_OPTION
                , loadFeature(BooleanTag.SUPPORT_SINGLE_TAKE_CUSTOMIZED_OPTION, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE
                , loadFeature(BooleanTag.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS
                , loadFeature(BooleanTag.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_MULTI_RECORDING
                , loadFeature(BooleanTag.SUPPORT_SINGLE_TAKE_MULTI_RECORDING, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_SCENE_OPTIMIZER
                , loadFeature("SINGLE_TAKE_USING_SCENE_OPTIMIZER", true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SINGLE_TAKE_SINGLE_LENS
                , loadFeature("SINGLE_TAKE_USING_SINGLE_LENS_ONLY", false));
        // Smart beauty needs its key (default true) and a country accepted by
        // isSmartBeautySupportedCountry. For example, "VIETNAM" passes and "KOREA" does not.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SMART_BEAUTY
                , ((loadFeature(BooleanTag.SUPPORT_SMART_BEAUTY, true)) && (isSmartBeautySupportedCountry())));
        // All four conditions must hold. CHINA is in the smart-beauty country list, so on a device
        // with that code this reduces to the smart beauty key and the manual reshape key; with any
        // other country code it is false.
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SMART_BEAUTY_WITH_RESHAPE
                , ((loadFeature(BooleanTag.SUPPORT_SMART_BEAUTY, true))
                && (isSmartBeautySupportedCountry())
                && (loadFeature(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE, false))
                && (isChina())));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SMART_SCAN_MANUAL_CROP
                , loadFeature(BooleanTag.SUPPORT_SMART_SCAN_MANUAL_CROP, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SMART_SCAN_EXTRACT_TEXT
                , loadFeature(BooleanTag.SUPPORT_SMART_SCAN_EXTRACT_TEXT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_STAR_BURST
                , loadFeature(BooleanTag.SUPPORT_STAR_BURST, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SUPER_RESOLUTION_SMART_TIPS
                , loadFeature(BooleanTag.SUPPORT_SUPER_RESOLUTION_SMART_TIPS, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_DISABLE
                , loadFeature(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_DISABLE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE
                , loadFeature(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_FPS_CHANGEABLE
                , loadFeature(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_FPS_CHANGEABLE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE
                , loadFeature(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED
                , loadFeature(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_FRC_TIME_HALF
                , loadFeature("SUPER_SLOW_MOTION_FRC_TIME_HALF", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_ZOOM
                , loadFeature(BooleanTag.SUPPORT_SUPER_SLOW_MOTION_ZOOM, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_SWITCH_FACING_WHILE_RECORDING
                , loadFeature(BooleanTag.SUPPORT_SWITCH_FACING_WHILE_RECORDING, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON
                , loadFeature(BooleanTag.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_TAP_TO_TAKE_PICTURES
                , loadFeature(BooleanTag.SUPPORT_TAP_TO_TAKE_PICTURES, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_THERMISTOR_TEMPERATURE
                , mCscFeature.getBoolean("CscFeature_Camera_BatteryTemperatureCheck", false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_TORCH_HIGH_TEMPERATURE_WARNING
                , loadFeature(BooleanTag.SUPPORT_TORCH_HIGH_TEMPERATURE_WARNING, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING
                , loadFeature(BooleanTag.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_VDIS_IN_SINGLE_TAKE
                , loadFeature(BooleanTag.SUPPORT_VDIS_IN_SINGLE_TAKE, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT
                , loadFeature(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_VIDEO_PALM_DETECTION
                , loadFeature(BooleanTag.SUPPORT_VIDEO_PALM_DETECTION, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF
                , loadFeature(BooleanTag.SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_VOICE_COMMAND
                , loadFeature(BooleanTag.SUPPORT_VOICE_COMMAND, true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_WIDE_LENS_CORRECTION
                , loadFeature(BooleanTag.SUPPORT_WIDE_LENS_CORRECTION, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_ZOOM
                , loadFeature(BooleanTag.SUPPORT_ZOOM,true));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_ZOOM_MAP_VIEW
                , loadFeature(BooleanTag.SUPPORT_ZOOM_MAP_VIEW, false));
        mBooleanFeatureMap.put(BooleanTag.SUPPORT_3_5_PI_HEADSET
                , loadFeature(BooleanTag.SUPPORT_3_5_PI_HEADSET, false));

        // Completeness check: the size matches the constant count only if every BooleanTag has an
        // entry, because repeated puts overwrite rather than add. A new tag without a put above
        // makes construction throw a RuntimeException whose message shows a map size one below the
        // tag size.
        if (mBooleanFeatureMap.size() != BooleanTag.values().length) {
            throw new RuntimeException("initializeBooleanFeatureMap : Tag size = "
                    + BooleanTag.values().length
                    + ", Map size = " + mBooleanFeatureMap.size());
        }
    }

    /**
     * Fills the float table using tag-named keys only. The same early-return guard and
     * completeness check as the boolean table apply.
     */
    private void initializeFloatFeatureMap() {
        if (mFloatFeatureMap.size() != 0) {
            return;
        }

        mFloatFeatureMap.put(FloatTag.BACK_TELE_CAMERA_ZOOM_LEVEL
                , loadFeature(FloatTag.BACK_TELE_CAMERA_ZOOM_LEVEL, -1.0f));
        // Values are stored exactly as loadFeature returns them; nothing here clamps or
        // range-checks a guide line or calibration factor.
        mFloatFeatureMap.put(FloatTag.BOTTOM_GUIDE_LINE
                , loadFeature(FloatTag.BOTTOM_GUIDE_LINE, 0.74f));
        mFloatFeatureMap.put(FloatTag.PANORAMA_NORMAL_ANGLE_CAL_FACTOR
                , loadFeature(FloatTag.PANORAMA_NORMAL_ANGLE_CAL_FACTOR, 1.05f));
        mFloatFeatureMap.put(FloatTag.PANORAMA_WIDE_ANGLE_CAL_FACTOR
                , loadFeature(FloatTag.PANORAMA_WIDE_ANGLE_CAL_FACTOR, 1.0f));
        mFloatFeatureMap.put(FloatTag.QUICK_SETTING_GUIDE_LINE
                , loadFeature(FloatTag.QUICK_SETTING_GUIDE_LINE, 0.106f));
        mFloatFeatureMap.put(FloatTag.TOP_GUIDE_LINE
                , loadFeature(FloatTag.TOP_GUIDE_LINE, 0.14f));

        // Fails construction if a FloatTag was added without a matching put above.
        if (mFloatFeatureMap.size() != FloatTag.values().length) {
            throw new RuntimeException("initializeFloatFeatureMap : Tag size = "
                    + FloatTag.values().length
                    + ", Map size = " + mFloatFeatureMap.size());
        }
    }

    /**
     * Fills the integer table from camera feature keys, one CSC value, one choice that depends on
     * country and mode, and one fixed constant.
     */
    private void initializeIntegerFeatureMap() {
        if (mIntegerFeatureMap.size() != 0) {
            return;
        }

        // Read from CSC rather than FeatureLoader, with 120 passed as the second argument
        // alongside the key.
        mIntegerFeatureMap.put(IntegerTag.AUTO_BRIGHTNESS_LOW_LIMIT
                , mCscFeature.getInt("CscFeature_Camera_ConfigPlatformBrightness", 120));
        mIntegerFeatureMap.put(IntegerTag.BACK_SUPER_RESOLUTION_CAMERA_ID
                , loadFeature(IntegerTag.BACK_SUPER_RESOLUTION_CAMERA_ID, -1));
        mIntegerFeatureMap.put(IntegerTag.BACK_TELE_CAMERA_ID
                , loadFeature(IntegerTag.BACK_TELE_CAMERA_ID, -1));
        mIntegerFeatureMap.put(IntegerTag.BACK_WIDE_CAMERA_ID
                , loadFeature(IntegerTag.BACK_WIDE_CAMERA_ID, -1));
        // == binds tighter than && and && binds tighter than ?:, so this reads ((not IQ custom
        // mode) && strong-beauty country) ? 4 : 2. Examples: IQ custom off in "INDIA" gives 4; IQ
        // custom on gives 2 in any country; "TAIWAN" gives 2 because it is only in the
        // smart-beauty list.
        mIntegerFeatureMap.put(IntegerTag.DEFAULT_BEAUTY_LEVEL
                , (loadFeature("IQ_CUSTOM_MODE", false) == false)
                 && (isStrongBeautySupportedCountry())
                  ? 4
                  : 2);
        mIntegerFeatureMap.put(IntegerTag.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING
                , loadFeature(IntegerTag.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING, 0));
        mIntegerFeatureMap.put(IntegerTag.FLASH_OVERHEAT_LIMITATION_TEMP
                , loadFeature(IntegerTag.FLASH_OVERHEAT_LIMITATION_TEMP, 999));
        mIntegerFeatureMap.put(IntegerTag.FRONT_DYNAMIC_FOV_CAMERA_ID
                , loadFeature(IntegerTag.FRONT_DYNAMIC_FOV_CAMERA_ID, -1));
        // The preview size keys are named differently from their tags, so the string overloads are
        // used; height and width are read as two independent keys with separate defaults.
        mIntegerFeatureMap.put(IntegerTag.FULL_SCREEN_PREVIEW_HEIGHT
                , loadFeature("CAMERA_FULL_SCREEN_PREVIEW_HEIGHT", 1600));
        mIntegerFeatureMap.put(IntegerTag.FULL_SCREEN_PREVIEW_WIDTH
                , loadFeature("CAMERA_FULL_SCREEN_PREVIEW_WIDTH", 2844));
        mIntegerFeatureMap.put(IntegerTag.MAX_SAVING_TASK_QUEUE_SIZE_FOR_MMC
                , loadFeature(IntegerTag.MAX_SAVING_TASK_QUEUE_SIZE_FOR_MMC, 3));
        mIntegerFeatureMap.put(IntegerTag.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION
                , loadFeature(IntegerTag.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION, 900));
        mIntegerFeatureMap.put(IntegerTag.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE
                , loadFeature(IntegerTag.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE, 600));
        mIntegerFeatureMap.put(IntegerTag.MOTION_PHOTO_RECORDING_FPS
                , loadFeature(IntegerTag.MOTION_PHOTO_RECORDING_FPS, 15));
        // Not loaded from any source, so every device gets the same value whatever its
        // configuration.
        mIntegerFeatureMap.put(IntegerTag.SCREEN_ORIENTATION
                , 1);   // Configuration.ORIENTATION_PORTRAIT = 1
        mIntegerFeatureMap.put(IntegerTag.SINGLE_TAKE_CAPTURE_INTERVAL
                , loadFeature(IntegerTag.SINGLE_TAKE_CAPTURE_INTERVAL, 0));
        mIntegerFeatureMap.put(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME
                , loadFeature(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME, 0));

        // Fails construction if an IntegerTag was added without a matching put above.
        if (mIntegerFeatureMap.size() != IntegerTag.values().length) {
            throw new RuntimeException("initializeIntegerFeatureMap : Tag size = "
                    + IntegerTag.values().length
                    + ", Map size = " + mIntegerFeatureMap.size());
        }
    }

    /**
     * Fills the Map table. Camcorder resolution maps and the cutout animation info are loaded with
     * a null default, and each shooting-mode entry goes through getShootingModeFeature, which may
     * also query CSC or PackageManager.
     */
    private void initializeMapFeatureMap() {
        if (mMapFeatureMap.size() != 0) {
            return;
        }

        // Null values are allowed here and still count toward the final size check, because an
        // EnumMap counts a key that is mapped to null.
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_120FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_120FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_24FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_24FPS, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320, null));
        mMapFeatureMap.put(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_24FPS
                , loadFeature(MapTag.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_24FPS, null));
        mMapFeatureMap.put(MapTag.DISPLAY_CUTOUT_ANIMATION_INFO
                , loadFeature(MapTag.DISPLAY_CUTOUT_ANIMATION_INFO, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160, null));
        mMapFeatureMap.put(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS
                , loadFeature(MapTag.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS, null));
        // Shooting modes are loaded in this order. If a mode other than the two that
        // confirmShootingModeEnable handles needs a runtime check, it throws, construction aborts
        // and the modes after it are never loaded.
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_FOOD
                , getShootingModeFeature("SHOOTING_MODE_FOOD"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_HYPER_LAPSE
                , getShootingModeFeature("SHOOTING_MODE_HYPER_LAPSE"));
        // One of the two modes confirmShootingModeEnable can decide; its "enable" value may end up
        // reflecting whether the package is installed on the device.
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_INSTAGRAM
                , getShootingModeFeature("SHOOTING_MODE_INSTAGRAM"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_LIVE_FOCUS
                , getShootingModeFeature("SHOOTING_MODE_LIVE_FOCUS"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_LIVE_FOCUS_VIDEO
                , getShootingModeFeature("SHOOTING_MODE_LIVE_FOCUS_VIDEO"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_MULTI_RECORDING
                , getShootingModeFeature("SHOOTING_MODE_MULTI_RECORDING"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_NIGHT
                , getShootingModeFeature("SHOOTING_MODE_NIGHT"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_PANORAMA
                , getShootingModeFeature("SHOOTING_MODE_PANORAMA"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_PHOTO
                , getShootingModeFeature("SHOOTING_MODE_PHOTO"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_PRO
                , getShootingModeFeature("SHOOTING_MODE_PRO"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_PRO_VIDEO
                , getShootingModeFeature("SHOOTING_MODE_PRO_VIDEO"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_SELFIE_FOCUS
                , getShootingModeFeature("SHOOTING_MODE_SELFIE_FOCUS"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_SINGLE_TAKE_PHOTO
                , getShootingModeFeature("SHOOTING_MODE_SINGLE_TAKE_PHOTO"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_SINGLE_TAKE_VIDEO
                , getShootingModeFeature("SHOOTING_MODE_SINGLE_TAKE_VIDEO"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_SLOW_MOTION
                , getShootingModeFeature("SHOOTING_MODE_SLOW_MOTION"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_SUPER_SLOW_MOTION
                , getShootingModeFeature("SHOOTING_MODE_SUPER_SLOW_MOTION"));
        mMapFeatureMap.put(MapTag.SHOOTING_MODE_VIDEO
                , getShootingModeFeature("SHOOTING_MODE_VIDEO"));

        // Fails construction if a MapTag was added without a matching put above.
        if (mMapFeatureMap.size() != MapTag.values().length) {
            throw new RuntimeException("initializeMapFeatureMap : Tag size = "
                    + MapTag.values().length
                    + ", Map size = " + mMapFeatureMap.size());
        }
    }

    /**
     * Fills the string table. As the defaults show, resolutions are "WIDTHxHEIGHT" strings, and ""
     * marks a resolution the device does not configure.
     */
    private void initializeStringFeatureMap() {
        if (mStringFeatureMap.size() != 0) {
            return;
        }

        mStringFeatureMap.put(StringTag.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION
                , loadFeature(StringTag.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION, ("4032x3024")));
        // IQ custom mode replaces the configured recording default with "3840x2160"; otherwise the
        // key is read with "1920x1080" as its default. The pro recording and front recording
        // defaults below follow the same rule.
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION
                , loadFeature("IQ_CUSTOM_MODE", false)
                  ? ("3840x2160")
                  : loadFeature(StringTag.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION, ("1920x1080")));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION
                , loadFeature("IQ_CUSTOM_MODE", false)
                  ? ("3840x2160")
                  : loadFeature(StringTag.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION, ("1920x1080")));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RECORDING_MIN_RESOLUTION
                , loadFeature(StringTag.BACK_CAMERA_RECORDING_MIN_RESOLUTION, ("1280x720")));
        // The size slots default to "", so consumers must treat an empty string as "not
        // configured" rather than trying to parse it.
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_16BY9_LARGE
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_16BY9_LARGE, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_16BY9_MEDIUM
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_16BY9_MEDIUM, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_16BY9_SMALL
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_16BY9_SMALL, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_1BY1_LARGE
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_1BY1_LARGE, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_1BY1_MEDIUM
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_1BY1_MEDIUM, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_1BY1_SMALL
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_1BY1_SMALL, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_4BY3_LARGE
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_4BY3_LARGE, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_4BY3_MEDIUM
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_4BY3_MEDIUM, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_4BY3_SMALL
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_4BY3_SMALL, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_FULL_RATIO
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_FULL_RATIO, ""));
        // SUPPORT_BACK_SUPER_RESOLUTION_CAMERA tests this same key for emptiness, so configuring
        // it also turns that flag on.
        mStringFeatureMap.put(StringTag.BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION
                , loadFeature(StringTag.BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_16BY9
                , loadFeature(StringTag.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_16BY9, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_1BY1
                , loadFeature(StringTag.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_1BY1, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_4BY3
                , loadFeature(StringTag.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_4BY3, ""));
        mStringFeatureMap.put(StringTag.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_FULL_RATIO
                , loadFeature(StringTag.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_FULL_RATIO, ""));
        mStringFeatureMap.put(StringTag.BACK_WIDE_CAMERA_RESOLUTION_16BY9_LARGE
                , loadFeature(StringTag.BACK_WIDE_CAMERA_RESOLUTION_16BY9_LARGE, ""));
        mStringFeatureMap.put(StringTag.BACK_WIDE_CAMERA_RESOLUTION_1BY1_LARGE
                , loadFeature(StringTag.BACK_WIDE_CAMERA_RESOLUTION_1BY1_LARGE, ""));
        mStringFeatureMap.put(StringTag.BACK_WIDE_CAMERA_RESOLUTION_4BY3_LARGE
                , loadFeature(StringTag.BACK_WIDE_CAMERA_RESOLUTION_4BY3_LARGE, ""));
        mStringFeatureMap.put(StringTag.BACK_WIDE_CAMERA_RESOLUTION_FULL_RATIO
                , loadFeature(StringTag.BACK_WIDE_CAMERA_RESOLUTION_FULL_RATIO, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION
                , loadFeature(StringTag.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION, ("2592x1944")));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION
                , loadFeature("IQ_CUSTOM_MODE", false)
                 ? ("3840x2160")
                 : loadFeature(StringTag.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION, ("1920x1080")));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RECORDING_MIN_RESOLUTION
                , loadFeature(StringTag.FRONT_CAMERA_RECORDING_MIN_RESOLUTION, ("1280x720")));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_16BY9_LARGE
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_16BY9_LARGE, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_16BY9_MEDIUM
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_16BY9_MEDIUM, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_16BY9_SMALL
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_16BY9_SMALL, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_1BY1_LARGE
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_1BY1_LARGE, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_1BY1_MEDIUM
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_1BY1_MEDIUM, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_1BY1_SMALL
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_1BY1_SMALL, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_4BY3_LARGE
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_4BY3_LARGE, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_4BY3_MEDIUM
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_4BY3_MEDIUM, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_4BY3_SMALL
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_4BY3_SMALL, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_FULL_RATIO
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_FULL_RATIO, ""));
        // The front counterpart works the same way and drives
        // SUPPORT_FRONT_SUPER_RESOLUTION_CAMERA.
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION
                , loadFeature(StringTag.FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9_LARGE
                , loadFeature(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9_LARGE, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1_LARGE
                , loadFeature(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1_LARGE, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3_LARGE
                , loadFeature(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3_LARGE, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO
                , loadFeature(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, ""));
        mStringFeatureMap.put(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_SUPER_RESOLUTION
                , loadFeature(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_SUPER_RESOLUTION, ""));
        mStringFeatureMap.put(StringTag.PANORAMA_NORMAL_RESOLUTION
                , loadFeature(StringTag.PANORAMA_NORMAL_RESOLUTION, ""));
        mStringFeatureMap.put(StringTag.PANORAMA_WIDE_RESOLUTION
                , loadFeature(StringTag.PANORAMA_WIDE_RESOLUTION, ""));
        // Each real preview size carries a concrete default for its aspect ratio, so unlike the
        // camera resolution slots these are not "" unless a config sets them that way.
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_1_1
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_1_1, ("1088x1088")));
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_16_9
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_16_9, ("1920x1080")));
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_18DOT5_9
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_18DOT5_9, ("2224x1080")));
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_19_9
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_19_9, ("2288x1080")));
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_19DOT3_9
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_19DOT3_9, ("2320x1080")));
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_20_9
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_20_9, ("2400x1080")));
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_21_9
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_21_9, ("1920x824")));
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_4_3
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_4_3, ("1440x1080")));
        mStringFeatureMap.put(StringTag.REAL_PREVIEW_SIZE_CIF
                , loadFeature(StringTag.REAL_PREVIEW_SIZE_CIF, ("352x288")));
        // Representative camcorder resolutions, one per aspect ratio, with separate 8K entries
        // that carry their own larger defaults.
        mStringFeatureMap.put(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO
                , loadFeature(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, ("1440x1440")));
        mStringFeatureMap.put(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO
                , loadFeature(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, ("1920x1080")));
        mStringFeatureMap.put(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO_8K
                , loadFeature(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO_8K, ("7680x4320")));
        mStringFeatureMap.put(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO
                , loadFeature(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO, ("1920x824")));
        mStringFeatureMap.put(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO_8K
                , loadFeature(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO_8K, ("7680x3296")));
        mStringFeatureMap.put(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO
                , loadFeature(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO, ("1920x1440")));
        mStringFeatureMap.put(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO
                , loadFeature(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, ("2400x1080")));

        // Fails construction if a StringTag was added without a matching put above.
        if (mStringFeatureMap.size() != StringTag.values().length) {
            throw new RuntimeException("initializeStringFeatureMap : Tag size = "
                    + StringTag.values().length
                    + ", Map size = " + mStringFeatureMap.size());
        }
    }

    /**
     * Exact match on the upper-cased code; only the full word "CHINA" counts, with no short form.
     */
    private boolean isChina() {
        return "CHINA".equals(getCountryCode());
    }

    /**
     * Accepts both "JAPAN" and "JP". The strong-beauty list accepts the same two spellings, so the
     * two checks agree.
     */
    private boolean isJapan() {
        return "JAPAN".equals(getCountryCode())
                || "JP".equals(getCountryCode());
    }

    /**
     * Only "KOREA" counts; any other spelling of the code gives false.
     */
    private boolean isKorea() {
        return "KOREA".equals(getCountryCode());
    }

    /**
     * Tells whether the CSC action for multiple power presses is "PanicMode", ignoring case. A
     * null string gives false, because equalsIgnoreCase(null) returns false. Its only use is to
     * block power-key quick launch.
     */
    private boolean isPanicModeSupported() {
        final String mPowerPressAction = SemCscFeature.getInstance()
                .getString("CscFeature_Framework_ConfigActionForMultiPowerPress");
        return "PanicMode".equalsIgnoreCase(mPowerPressAction);
    }

    /**
     * Allow-list of country codes for smart beauty. Any code not listed, including "KOREA" and
     * "JAPAN", falls through to false. The switch compares exact strings, which is why
     * getCountryCode upper-cases the code first.
     */
    private boolean isSmartBeautySupportedCountry() {
        switch (getCountryCode()) {
            case "CHINA":
            case "HONG KONG":
            case "TAIWAN":
            case "INDIA":
            case "NEPAL":
            case "BANGLADESH":
            case "SRI LANKA":
            case "INDONESIA":
            case "MALAYSIA":
            case "PHILIPPINES":
            case "SINGAPORE":
            case "THAILAND":
            case "VIETNAM":
                return true;
        }

        return false;
    }

    /**
     * Allow-list that decides whether DEFAULT_BEAUTY_LEVEL gets 4 instead of 2. It overlaps the
     * smart-beauty list but adds KOREA, JAPAN and JP, and leaves out TAIWAN, INDONESIA, MALAYSIA,
     * PHILIPPINES, SINGAPORE, THAILAND and VIETNAM.
     */
    private boolean isStrongBeautySupportedCountry() {
        switch (getCountryCode()) {
            case "CHINA":
            case "HONG KONG":
            case "KOREA":
            case "JAPAN":
            case "JP":
            case "INDIA":
            case "NEPAL":
            case "BANGLADESH":
            case "SRI LANKA":
                return true;
        }

        return false;
    }

    /**
     * Tag-typed overloads use the enum constant's name as the FeatureLoader key, so renaming a
     * constant changes which config key is read.
     */
    private boolean loadFeature(BooleanTag tag, boolean defaultValue) {
        return FeatureLoader.getCameraFeature(tag.name(), defaultValue);
    }

    /**
     * String-typed overloads pass the key through unchanged; they serve config keys that differ
     * from every tag name, such as "IQ_CUSTOM_MODE".
     */
    private boolean loadFeature(String tag, boolean defaultValue) {
        return FeatureLoader.getCameraFeature(tag, defaultValue);
    }

    /**
     * Integer lookup by tag name; callers pass -1 for camera ids so that an
     * id-not-equal-to-minus-one test can derive support flags.
     */
    private int loadFeature(IntegerTag tag, int defaultValue) {
        return FeatureLoader.getCameraFeature(tag.name(), defaultValue);
    }

    private int loadFeature(String tag, int defaultValue) {
        return FeatureLoader.getCameraFeature(tag, defaultValue);
    }

    /**
     * Returns whatever FeatureLoader gives, without a check; with a null default the caller may
     * receive null, as the cutout flag test expects.
     */
    private Map loadFeature(MapTag tag, Map defaultValue) {
        return FeatureLoader.getCameraFeature(tag.name(), defaultValue);
    }

    private Map loadFeature(String tag, Map defaultValue) {
        return FeatureLoader.getCameraFeature(tag, defaultValue);
    }

    /**
     * The default is boxed with Float.valueOf before the call, and the result is unboxed to a
     * primitive float on return.
     */
    private float loadFeature(FloatTag tag, float defaultValue) {
        return FeatureLoader.getCameraFeature(tag.name(), Float.valueOf(defaultValue));
    }

    private float loadFeature(String tag, float defaultValue) {
        return FeatureLoader.getCameraFeature(tag, Float.valueOf(defaultValue));
    }

    /**
     * String lookup by tag name; the default is handed to FeatureLoader unchanged, including ""
     * for the resolution slots.
     */
    private String loadFeature(StringTag tag, String defaultValue) {
        return FeatureLoader.getCameraFeature(tag.name(), defaultValue);
    }

    private String loadFeature(String tag, String defaultValue) {
        return FeatureLoader.getCameraFeature(tag, defaultValue);
    }
}
