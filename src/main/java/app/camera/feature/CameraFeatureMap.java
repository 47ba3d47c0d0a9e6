/*
 * Builds, once per instance, six EnumMaps of camera capability values from several sources: the
 * feature definitions served by FeatureLoader, SemFloatingFeature and SemCscFeature device
 * configuration, PackageManager system features and installed packages, system properties, and the
 * device's first SDK level. The constructor fills the boolean map inline, then calls the float,
 * integer, map, string and assistant initializers in that order. Each initializer fills its map
 * only when it is empty, then throws a RuntimeException unless the map holds one entry per
 * constant of its enum. Many entries combine a FeatureLoader flag keyed by an enum name with a
 * device check, such as a camera id other than -1, a country code, a One UI version or an AI
 * version code. Country code and One UI version are read lazily and cached in fields, so later
 * lookups reuse the first read.
 */
package app.camera.feature;

import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;

import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.SemSystemProperties;

import com.samsung.android.camera.mic.SemMultiMicManager;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import app.feature2.FeatureLoader;
import app.galbefen.ParamMapHelper;
import app.camera.device.ReceiverUtils;
import app.popup.PopupTypeMap;

/**
 * Callers read the resolved values from the public final maps after construction. The static
 * getters below read FeatureLoader on each call rather than these maps, so they can return a value
 * that differs from the stored entry when the loader holds something else.
 */
public final class CameraFeatureMap extends ReceiverUtils {
    /**
     * Floating-feature accessor taken once in the constructor and used by most device checks. A
     * few lines and the static helpers call SemFloatingFeature.getInstance() again at the point of
     * use instead of reading this field.
     */
    public final SemFloatingFeature floatingFeature;
    /**
     * CSC accessor, used here for the cross-line focus UI flag and for the multi power-press
     * action that can block power-key quick launch.
     */
    public final SemCscFeature cscFeature;
    /**
     * Taken from FeatureLoader's application context in the constructor. It serves the platform
     * system-feature queries (autofocus, flash, eUICC) and the application metadata lookup for AI
     * vision.
     */
    public final PackageManager packageManager;
    /**
     * Cached, upper-cased country code. It stays null until getCountryCode first runs and is
     * reused afterwards, so a later change to the system property is not seen by this instance.
     */
    public String countryCode;
    /**
     * -1 means the value has not been read yet. getOneUiVersion replaces it with the system
     * property, or with 0 when the property is absent, and 0 is not re-read because only -1
     * triggers the lookup.
     */
    public int oneUiVersion = -1;

    /**
     * Boolean capabilities with one entry for each CameraFeature constant, filled inline in the
     * constructor. It is a raw EnumMap, so values come back as Object and a reader must cast them
     * to Boolean, as the histogram default line does.
     */
    public final EnumMap booleanFeatures = new EnumMap(CameraFeature.class);
    /**
     * Layout floats keyed by LayoutParameter, filled by initFloatFeatureMap. A tele zoom level of
     * -1.0 marks a lens whose camera id is -1.
     */
    public final EnumMap floatFeatures = new EnumMap(LayoutParameter.class);
    /**
     * Integers keyed by CameraConstant, filled by initIntegerFeatureMap. It includes camera ids,
     * where -1 marks an absent extra lens.
     */
    public final EnumMap integerFeatures = new EnumMap(CameraConstant.class);
    /**
     * Resolution and shooting-mode maps keyed by CameraFeature2. Resolution values can be null
     * when the loader has no entry, and EnumMap still counts such keys in size().
     */
    public final EnumMap mapFeatures = new EnumMap(CameraFeature2.class);
    /**
     * Strings keyed by CameraFeatureKey. An absent loader value becomes "" or a fixed WxH default,
     * and three entries are raw floating-feature strings.
     */
    public final EnumMap stringFeatures = new EnumMap(CameraFeatureKey.class);
    /**
     * Assistant-related booleans keyed by SupportFeature, filled last by initAssistantFeatureMap.
     */
    public final EnumMap assistantFeatures = new EnumMap(SupportFeature.class);

    /**
     * Maps lens id constants to the floating-feature integer keys that hold their ids. getCameraId
     * and the high-resolution id lookup consult it only when the logical camera floating flag is
     * set.
     */
    public final PopupTypeMap logicalCameraIds;

    /**
     * Assignment order matters here. logicalCameraIds, floatingFeature, cscFeature and
     * packageManager are set before the boolean block because getCameraId, the floating reads and
     * the package queries inside it use them. packageManager comes from
     * FeatureLoader.getAppContext(), so that context is needed at construction time.
     */
    public CameraFeatureMap() {
        // Five lens constants are mapped to floating keys. A CameraConstant not put here has no
        // logical-id key, so getCameraId is only called with these five in this file.
        PopupTypeMap map = new PopupTypeMap(CameraConstant.class);
        map.put(CameraConstant.BACK_NORMAL_CAMERA_ID, "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_WIDE");
        map.put(CameraConstant.BACK_WIDE_CAMERA_ID, "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_UW");
        map.put(CameraConstant.BACK_TELE_CAMERA_ID, "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_TELE_STANDARD_CROP");
        map.put(CameraConstant.BACK_SECOND_TELE_CAMERA_ID, "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_TELE2");
        map.put(CameraConstant.BACK_HIGH_RESOLUTION_CAMERA_ID, "SEC_FLOATING_FEATURE_CAMERA_CONFIG_CAMID_TELE_BINNING");
        logicalCameraIds = map;
        floatingFeature = SemFloatingFeature.getInstance();
        this.cscFeature = SemCscFeature.getInstance();
        packageManager = FeatureLoader.getAppContext().getPackageManager();

        // The block runs when the map is empty, which holds for a new instance. The size check at
        // its end compares the entry count with CameraFeature.values().length, so each
        // CameraFeature constant has to receive exactly one put somewhere in this block.
        if (booleanFeatures.size() == 0) {
            // True only when the floating string equals camera_shutter exactly. Any other
            // configured value gives false.
            booleanFeatures.put(CameraFeature.DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TYPE, Boolean.valueOf(floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_DEFAULT_SOUND_TYPE").equals("camera_shutter")));
            // Same exact-match rule, here with picture_taken, for the default sound timing.
            booleanFeatures.put(CameraFeature.DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TIMING, Boolean.valueOf(floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_DEFAULT_SOUND_TIMING").equals("picture_taken")));
            // The ParamMapHelper and FeatureMapper helpers are handed booleanFeatures and the
            // target constant. The final size check relies on each such call adding its target
            // key.
            ParamMapHelper.putFlagFromPrefs(CameraFeature.DEFAULT_DIGITAL_ZOOM_UPSCALE, false, booleanFeatures, CameraFeature.DEFAULT_DIGITAL_ZOOM_UPSCALE);
            // Reads both loader flags directly, not the SUPPORT_MOTION_PHOTO map entry put further
            // down, so this line does not depend on statement order. Example: SUPPORT_MOTION_PHOTO
            // absent (default true), DEFAULT_MOTION_PHOTO true and first SDK 34 gives true. First
            // SDK 33 gives false because the test is strictly greater than 33.
            booleanFeatures.put(CameraFeature.DEFAULT_MOTION_PHOTO, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_MOTION_PHOTO, true) && getBooleanFeature(CameraFeature.DEFAULT_MOTION_PHOTO, false) && Build.VERSION.SEM_FIRST_SDK_INT > 33));
            // True for country code CHINA or KOREA. getCountryCode reads the property on its first
            // call and caches it, so the many repeated calls in this block read the field.
            booleanFeatures.put(CameraFeature.DEFAULT_SAVE_AS_FLIPPED, Boolean.valueOf("CHINA".equals(getCountryCode()) || "KOREA".equals(getCountryCode())));
            // On by default when either loader flag is set and the device first shipped below SDK
            // 34. Example: first SDK 33 with SUPPORT_INTELLIGENT_RECOGNITION_TIPS true gives true,
            // while first SDK 34 gives false whatever the flags say. SUPPORT_SCENE_OPTIMIZER, put
            // further down, has no SDK limit.
            booleanFeatures.put(CameraFeature.DEFAULT_SCENE_OPTIMIZER, Boolean.valueOf((getBooleanFeature(CameraFeature.SUPPORT_SCENE_OPTIMIZER, false) || FeatureLoader.getBooleanFeature("SUPPORT_INTELLIGENT_RECOGNITION_TIPS", false)) && Build.VERSION.SEM_FIRST_SDK_INT < 34));
            // Uses the loader flag for multi-mic zoom focus, not the SemMultiMicManager result
            // stored later under SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS. It turns off for devices
            // first shipped with SDK 36 or later.
            booleanFeatures.put(CameraFeature.DEFAULT_ZOOM_IN_MIC, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS, false) && Build.VERSION.SEM_FIRST_SDK_INT < 36));
            booleanFeatures.put(CameraFeature.IS_AUX_TUNING_USING_LOCAL_FILE, Boolean.valueOf(FeatureLoader.getBooleanFeature("AUX_TUNING_USING_LOCAL_FILE", false)));
            booleanFeatures.put(CameraFeature.IS_COUNTRY_CHINA, Boolean.valueOf("CHINA".equals(getCountryCode())));
            // Japan is matched under both JAPAN and JP, as SUPPORT_THERMISTOR_TEMPERATURE does
            // further down. IS_COUNTRY_CHINA and IS_COUNTRY_KOREA each match a single spelling.
            booleanFeatures.put(CameraFeature.IS_COUNTRY_JAPAN, Boolean.valueOf("JAPAN".equals(getCountryCode()) || "JP".equals(getCountryCode())));
            booleanFeatures.put(CameraFeature.IS_COUNTRY_KOREA, Boolean.valueOf("KOREA".equals(getCountryCode())));
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_COMMON_SUPPORT_UNPACK", booleanFeatures, CameraFeature.IS_UNPACK_BINARY);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG", booleanFeatures, CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_3_5_PI_HEADSET, false, booleanFeatures, CameraFeature.SUPPORT_3_5_PI_HEADSET);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_30FPS_ALL_PORTRAITVIDEO", booleanFeatures, CameraFeature.SUPPORT_30FPS_FOR_ALL_EFFECTS_PORTRAIT_VIDEO);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_24MP_MOTION_PHOTO, false, booleanFeatures, CameraFeature.SUPPORT_24MP_MOTION_PHOTO);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_50MP_MOTION_PHOTO, false, booleanFeatures, CameraFeature.SUPPORT_50MP_MOTION_PHOTO);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_50MP_PHOTO_FILTER, false, booleanFeatures, CameraFeature.SUPPORT_50MP_PHOTO_FILTER);
            ParamMapHelper.putFlagFromSettings("ACTIVE_KEY", false, booleanFeatures, CameraFeature.SUPPORT_ACTIVE_KEY);
            // The CSC flag defaults to false, so a missing CSC entry leaves the cross-line focus
            // UI off.
            booleanFeatures.put(CameraFeature.SUPPORT_AE_AF_CROSS_LINE, Boolean.valueOf(cscFeature.getBoolean("CscFeature_Camera_SupportFullCrossFocusUi", false)));
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_HIGH_RESOLUTION_MEMORY_CHECK", booleanFeatures, CameraFeature.SUPPORT_AI_HIGH_RESOLUTION_MEMORY_CHECK);
            // The AI vision entry is built in steps. The vision intelligence package's application
            // info is requested with PackageManager.GET_META_DATA (128). The flag becomes true
            // only when the metadata bundle exists and its boolean entry is true.
            EnumMap enumMap = booleanFeatures;
            CameraFeature cameraFeature = CameraFeature.SUPPORT_VISION_INTELLIGENCE_AI_VISION;
            boolean z = false;
            try {
                BaseBundle bundle = packageManager.getApplicationInfo("com.samsung.android.visionintelligence", 128).metaData;
                if (bundle != null && bundle.getBoolean("com.samsung.android.visionintelligence.supports_ai_vision", false)) {
                    z = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // A missing package lands in the empty catch with z still false, so a device without
            // that app reports no AI vision support instead of failing construction.
            enumMap.put(cameraFeature, Boolean.valueOf(z));
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_LCD_SUPPORT_AMOLED_DISPLAY", booleanFeatures, CameraFeature.SUPPORT_AMOLED_DISPLAY);
            ParamMapHelper.putFlagFromSettings("SUPPORT_APV", false, booleanFeatures, CameraFeature.SUPPORT_APV);
            // Autofocus, and later flash and eUICC, come from PackageManager.hasSystemFeature,
            // that is the platform feature list, not from the loader.
            booleanFeatures.put(CameraFeature.SUPPORT_AUTO_FOCUS, Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.camera.autofocus")));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_AUTO_HDR_MENU, false, booleanFeatures, CameraFeature.SUPPORT_AUTO_HDR_MENU);
            // Needs both the floating flag and an AI version code of at least V_2027_1.
            // isAiVersionAtLeast re-reads and re-parses the floating AI version on each call.
            booleanFeatures.put(CameraFeature.SUPPORT_AUTO_PORTRAIT, Boolean.valueOf(floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AUTO_PORTRAIT") && isAiVersionAtLeast(AiVersion.V_2027_1)));
            // The medium-resolution size string counts as support when it is non-empty.
            // getStringValue turns a missing loader key into "", so an absent key reads as
            // unsupported.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION, Boolean.valueOf(!getStringValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION").equals("")));
            // Same non-empty test, combined with the loader flag named after the enum constant,
            // default false.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION, Boolean.valueOf(!getStringValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION").equals("") && getBooleanFeature(CameraFeature.SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION, false)));
            // getBooleanFlag takes the loader key as a raw string, here a name that differs from
            // the enum constant. The result also needs a wide camera id other than -1.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_PORTRAIT_NORMAL_DUAL, Boolean.valueOf(getBooleanFlag("SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT", false) && hasBackWideCamera()));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL, false, booleanFeatures, CameraFeature.SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL);
            ParamMapHelper.putFlagFromSettings("SUPPORT_BACK_DUAL_PORTRAIT", false, booleanFeatures, CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL);
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_NORMAL_DUAL, Boolean.valueOf(getBooleanFlag("SUPPORT_BACK_WIDE_NORMAL_DUAL_PORTRAIT_VIDEO", false) && hasBackWideCamera()));
            // Inverted sense: portrait video OIS is reported when the OIS-centering floating flag
            // is false, and turned off when that flag is set.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_OIS, Boolean.valueOf(!floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_OISCENTERING_PORTRAITVIDEO")));
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_SEAMLESS_PORTRAITVIDEO", booleanFeatures, CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM);
            // Needs the loader flag and a tele camera id. In the non-logical path, getCameraId
            // falls back to the -1 passed here when the loader has no id, which makes this false.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_TELE_DUAL, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_TELE_DUAL, false) && getCameraId(CameraConstant.BACK_TELE_CAMERA_ID, -1).intValue() != -1));
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION, Boolean.valueOf(!getStringValue("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            // Multi high resolution needs both the ultra-high and the super resolution strings to
            // be non-empty. Either one missing gives false.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION, Boolean.valueOf(!getStringValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION").equals("") && !getStringValue("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            // The CameraFeatureKey name is used directly, and a "" default behaves like getStringValue.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION, Boolean.valueOf(!getStringValueOrDefault(CameraFeatureKey.BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION, "").equals("")));
            // A lens counts as present when its id is not -1. In the logical camera path, the id
            // is the floating integer itself, so whatever getInt returns for a missing key decides
            // the outcome.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA, Boolean.valueOf(getCameraId(CameraConstant.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1));
            // The pro entries go through the supportsBack*Pro helpers. This shares the same
            // loader-flag-plus-lens test with the pro video frame-rate entries further down.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO, Boolean.valueOf(supportsBackSecondTelePro()));
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_TELE_CAMERA, Boolean.valueOf(getCameraId(CameraConstant.BACK_TELE_CAMERA_ID, -1).intValue() != -1));
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_TELE_PRO, Boolean.valueOf(supportsBackTelePro()));
            // The video beauty entries read loader keys by raw string and hold only for devices
            // first shipped below SDK 33. A first SDK of 33 itself gives false.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY, Boolean.valueOf(FeatureLoader.getBooleanFeature("SUPPORT_BACK_VIDEO_BEAUTY", false) && Build.VERSION.SEM_FIRST_SDK_INT < 33));
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY, Boolean.valueOf(FeatureLoader.getBooleanFeature("SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY", false) && Build.VERSION.SEM_FIRST_SDK_INT < 33));
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_WIDE_CAMERA, Boolean.valueOf(hasBackWideCamera()));
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_WIDE_PRO, Boolean.valueOf(supportsBackWidePro()));
            // Wide super slow motion needs the loader flag and a wide camera id other than -1.
            booleanFeatures.put(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION, Boolean.valueOf(getBooleanFlag("BACK_WIDE_SUPER_SLOW_MOTION", false) && hasBackWideCamera()));
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_COMMON_SUPPORT_WELNETIX", booleanFeatures, CameraFeature.SUPPORT_WELNETIX);
            // OneUiVersion comparisons go through getOneUiVersion, which reads the system property
            // once and caches it. Here V8_5 or later gates the Bluetooth LE streaming state
            // intent.
            booleanFeatures.put(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT, Boolean.valueOf(getOneUiVersion().isAtLeast(OneUiVersion.V8_5)));
            ParamMapHelper.putFlagFromSettings("SUPPORT_LIVE_FOCUS_HDR_CAPTURE", false, booleanFeatures, CameraFeature.SUPPORT_BOKEH_HDR_CAPTURE);
            ParamMapHelper.putFlagFromSettings("SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE", false, booleanFeatures, CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE);
            CameraFeature cameraFeature2 = CameraFeature.SUPPORT_BOKEH_LIGHTING;
            // Reads the relighting solution through a fresh SemFloatingFeature.getInstance() call.
            // A null string gives false; otherwise a substring match decides.
            String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION");
            booleanFeatures.put(cameraFeature2, Boolean.valueOf(string != null ? string.contains("arcsoft.v1") : false));
            // Unlike the lighting entry above, object detection requires the whole value to equal
            // the literal. A value that only contains the lighting token therefore enables
            // lighting but not object detection. The literal-first equals keeps a null value at
            // false.
            booleanFeatures.put(CameraFeature.SUPPORT_BOKEH_OBJECT_DETECTION, Boolean.valueOf("arcsoft.v1.object".equals(floatingFeature.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION"))));
            ParamMapHelper.putFlagFromSettings("SUPPORT_LIVE_FOCUS_SCENE_DETECTION_MODE", false, booleanFeatures, CameraFeature.SUPPORT_BOKEH_SCENE_DETECTION);
            ParamMapHelper.putFlagFromSettings("SUPPORT_LIVE_FOCUS_TORCH_FLASH", false, booleanFeatures, CameraFeature.SUPPORT_BOKEH_TORCH_FLASH);
            // C2PA needs One UI 10.0 or later plus both floating flags. Any one of the three
            // missing gives false.
            booleanFeatures.put(CameraFeature.SUPPORT_C2PA, Boolean.valueOf(getOneUiVersion().isAtLeast(OneUiVersion.V10_0) && floatingFeature.getBoolean("SEC_FLOATING_FEATURE_GENAI_SUPPORT_C2PA") && floatingFeature.getBoolean("SEC_FLOATING_FEATURE_GENAI_SUPPORT_C2PA_CAMERA")));
            // The two anti-shake settings calls pass true as their boolean argument, unlike most
            // helper calls in this block, which pass false.
            ParamMapHelper.putFlagFromSettings("CAMCORDER_ANTI_SHAKE", true, booleanFeatures, CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE);
            ParamMapHelper.putFlagFromSettings("CAMCORDER_FRONT_ANTI_SHAKE", true, booleanFeatures, CameraFeature.SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_INTEGRATED_PHOTO_MODE", booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADDITIONAL_MODE_NIGHT);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AUTO_EXPOSURE_LIMIT", booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE);
            // Camera timeout is gated on One UI 9.0 or later alone, with no loader flag.
            booleanFeatures.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CAMERA_TIMEOUT, Boolean.valueOf(getOneUiVersion().isAtLeast(OneUiVersion.V9_0)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X3, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X3);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100);
            // The assistant digital zoom upscale needs its loader flag and a non-empty super
            // resolution size string, the same string that gates SUPPORT_BACK_HIGH_RESOLUTION.
            booleanFeatures.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE, false) && !getStringValue("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_CONFIG_PANORAMA", booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_EXTERNAL_LENS_MAGNIFICATION, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_EXTERNAL_LENS_MAGNIFICATION);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FLASHLIGHT, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_FLASHLIGHT);
            // Focus speed settings need either the AF speed or the AF sensitivity floating flag,
            // and One UI 8.5 or later. The parentheses make the OR apply before the AND, so either
            // flag alone is not enough on an older One UI.
            booleanFeatures.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS, Boolean.valueOf((floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSPEED") || floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSENSITIVITY")) && getOneUiVersion().isAtLeast(OneUiVersion.V8_5)));
            booleanFeatures.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT_LIVE_TRANSLATE, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_LIVE_TRANSLATE, false)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_SMOOTH_ZOOM_CONTROL, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_SMOOTH_ZOOM_CONTROL);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_SOUND_TYPE", booleanFeatures, CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_SOUND_TIMING", booleanFeatures, CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE, false, booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VIDEO_SOFTENING", booleanFeatures, CameraFeature.SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING);
            // Flash support is the platform camera flash system feature.
            booleanFeatures.put(CameraFeature.SUPPORT_CAMERA_FLASH, Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.camera.flash")));
            // Prewarming counts as supported for any level above 0. A level of 0 or a negative
            // level gives false.
            booleanFeatures.put(CameraFeature.SUPPORT_CAMERA_PREWARMING, Boolean.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PREWARMING_LEVEL") > 0));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_COMPOSITION_GUIDE, false, booleanFeatures, CameraFeature.SUPPORT_COMPOSITION_GUIDE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_DEFAULT_HEVC, false, booleanFeatures, CameraFeature.SUPPORT_DEFAULT_HEVC);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION", booleanFeatures, CameraFeature.SUPPORT_DETAIL_ENHANCER);
            // The button needs the same AI high-resolution floating flag that
            // SUPPORT_DETAIL_ENHANCER copies a line earlier, and also a first SDK below 33.
            booleanFeatures.put(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON, Boolean.valueOf(floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION") && Build.VERSION.SEM_FIRST_SDK_INT < 33));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING, false, booleanFeatures, CameraFeature.SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL, false, booleanFeatures, CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_DIRECTORS_VIEW_SAVE_OPTION, false, booleanFeatures, CameraFeature.SUPPORT_DIRECTORS_VIEW_SAVE_OPTION);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS, false, booleanFeatures, CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ, false, booleanFeatures, CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ);
            EnumMap enumMap2 = booleanFeatures;
            CameraFeature cameraFeature3 = CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL;
            // Document-scan solutions string: null maps to Boolean.FALSE, and otherwise a
            // substring test decides. The same floating string is read again for the multi-scan
            // entries and in supportsElreLia.
            String string2 = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
            enumMap2.put(cameraFeature3, string2 == null ? Boolean.FALSE : Boolean.valueOf(string2.contains("OBJECT_REMOVAL")));
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_DOWNLOAD_EFFECT", booleanFeatures, CameraFeature.SUPPORT_DOWNLOAD_FILTER);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT, false, booleanFeatures, CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE, false, booleanFeatures, CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE);
            // Dynamic frame, the more-shooting-mode nudge and pro monitor view all depend on the
            // AI version check alone.
            booleanFeatures.put(CameraFeature.SUPPORT_DYNAMIC_FRAME, Boolean.valueOf(isAiVersionAtLeast(AiVersion.V_2027_1)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_EFFECT_VIDEO_SNAPSHOT, false, booleanFeatures, CameraFeature.SUPPORT_EFFECT_VIDEO_SNAPSHOT);
            // eSIM support is the platform telephony eUICC system feature.
            booleanFeatures.put(CameraFeature.SUPPORT_ESIM, Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.telephony.euicc")));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED, false, booleanFeatures, CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS, false, booleanFeatures, CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_FOCUS_PEAKING, true, booleanFeatures, CameraFeature.SUPPORT_FOCUS_PEAKING);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM, false, booleanFeatures, CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM);
            // Frame watermark needs country code CHINA and the loader flag. Every other country
            // gets false whatever the flag says.
            booleanFeatures.put(CameraFeature.SUPPORT_FRAME_WATERMARK, Boolean.valueOf("CHINA".equals(getCountryCode()) && getBooleanFeature(CameraFeature.SUPPORT_FRAME_WATERMARK, false)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM, false, booleanFeatures, CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
            // Front high resolution mirrors the back check, using the front super resolution
            // string.
            booleanFeatures.put(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION, Boolean.valueOf(!getStringValue("FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION").equals("")));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT, false, booleanFeatures, CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT);
            ParamMapHelper.putFlagFromSettings("SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY", false, booleanFeatures, CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU", booleanFeatures, CameraFeature.SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_FUSION_HIGH_RESOLUTION", booleanFeatures, CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION);
            ParamMapHelper.putFlagFromSettings("SUPPORT_HLG", false, booleanFeatures, CameraFeature.SUPPORT_HDR_VIDEOS_MENU);
            // True when the device first shipped below SDK 33 or the One UI version is below 5.1.
            // Example: first SDK 34 with One UI 6.0 gives false; first SDK 32 gives true
            // regardless of One UI.
            booleanFeatures.put(CameraFeature.SUPPORT_HDR10_LABS_TAG, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT < 33 || !getOneUiVersion().isAtLeast(OneUiVersion.V5_1)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_HEIF_FORMAT, false, booleanFeatures, CameraFeature.SUPPORT_HEIF_FORMAT);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_MMFW_SUPPORT_HIERARCHICAL_B_ENCODING", booleanFeatures, CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_HIGH_RESOLUTION_SHUTTER_VI, false, booleanFeatures, CameraFeature.SUPPORT_HIGH_RESOLUTION_SHUTTER_VI);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_HISTOGRAM, false, booleanFeatures, CameraFeature.SUPPORT_HISTOGRAM);
            // Reads the SUPPORT_HISTOGRAM entry put on the line above and unboxes it. If this line
            // were moved above that put, get would return null and booleanValue() would throw
            // NullPointerException during construction.
            booleanFeatures.put(CameraFeature.SUPPORT_HISTOGRAM_DEFAULT_ENABLE, Boolean.valueOf(((Boolean) booleanFeatures.get(CameraFeature.SUPPORT_HISTOGRAM)).booleanValue() && getBooleanFeature(CameraFeature.SUPPORT_HISTOGRAM_DEFAULT_ENABLE, false)));
            // Home-key quick launch needs the loader flag and no function-key menu in settings. A
            // device with that menu gets false.
            booleanFeatures.put(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH, Boolean.valueOf(getBooleanFlag("CAMERA_QUICK_LAUNCH_USING_HOME_KEY", false) && !floatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU")));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY, false, booleanFeatures, CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT, false, booleanFeatures, CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO, false, booleanFeatures, CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
            // Hyper-lapse seamless zoom needs its own loader flag and the general
            // SUPPORT_SEAMLESS_ZOOM loader flag. The latter is read from the loader, not from the
            // map entry put further down.
            booleanFeatures.put(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM, false) && getBooleanFeature(CameraFeature.SUPPORT_SEAMLESS_ZOOM, false)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_HYPER_LAPSE_UHD, false, booleanFeatures, CameraFeature.SUPPORT_HYPER_LAPSE_UHD);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CALNELIA_VDISONOFF", booleanFeatures, CameraFeature.SUPPORT_HYPER_LAPSE_VDIS);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_MMFW_SUPPORT_PHOTOHDR", booleanFeatures, CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_LENS_DIRTY_DETECTION, false, booleanFeatures, CameraFeature.SUPPORT_LENS_DIRTY_DETECTION);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION, true, booleanFeatures, CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_LIVE_BLUR, true, booleanFeatures, CameraFeature.SUPPORT_LIVE_BLUR);
            ParamMapHelper.putFlagFromSettings("BURST_PANORAMA_LOW_PERFORMANCE", false, booleanFeatures, CameraFeature.SUPPORT_LOW_PERFORMANCE_BURST_PANORAMA);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_LOG_VIDEO, false, booleanFeatures, CameraFeature.SUPPORT_LOG_VIDEO);
            ParamMapHelper.putFlagFromSettings("CAMERA_LOW_PERFORMANCE_CONTINUOUS", false, booleanFeatures, CameraFeature.SUPPORT_LOW_PERFORMANCE_CONTINUOUS_SHOT);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_LOW_PERFORMANCE_MULTI_SCAN, false, booleanFeatures, CameraFeature.SUPPORT_LOW_PERFORMANCE_MULTI_SCAN);
            booleanFeatures.put(CameraFeature.SUPPORT_MORE_SHOOTING_MODE_NUDGE, Boolean.valueOf(isAiVersionAtLeast(AiVersion.V_2027_1)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_MOTION_PHOTO, true, booleanFeatures, CameraFeature.SUPPORT_MOTION_PHOTO);
            // Copies the floating auto-trim flag directly. It is boxed here rather than passed to
            // FeatureMapper, but the result is the same kind of map entry.
            booleanFeatures.put(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE, Boolean.valueOf(floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_AUTO_TRIM_MODE")));
            // Best face is on when the gallery config is GPU or GENIMAGE exactly. The
            // literal-first equals keeps a null config at false.
            String bestFaceMode = floatingFeature.getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_BEST_FACE_MODE");
            booleanFeatures.put(CameraFeature.SUPPORT_MOTION_PHOTO_BEST_FACE, Boolean.valueOf("GPU".equals(bestFaceMode) || "GENIMAGE".equals(bestFaceMode)));
            EnumMap enumMap3 = booleanFeatures;
            CameraFeature cameraFeature4 = CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE;
            // The capture-mode config is parsed as a JSON array and counts as support only with
            // more than one element. Example: a two-element array gives length 2 and true; a
            // one-element array gives false.
            String string3 = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MOTIONPHOTO_CAPTURE_MODE");
            boolean z2 = false;
            try {
                if (new JSONArray(string3).length() > 1) {
                    z2 = true;
                }
            } catch (JSONException e2) {
            }
            enumMap3.put(cameraFeature4, Boolean.valueOf(z2));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE, false, booleanFeatures, CameraFeature.SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VDIS_ON_MOTIONPHOTO", booleanFeatures, CameraFeature.SUPPORT_MOTION_PHOTO_VDIS);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_MULTI_AF, true, booleanFeatures, CameraFeature.SUPPORT_MULTI_AF);
            // supportsElreLia already returns a Boolean, so it is stored without valueOf. It is
            // true when the document-scan string contains SCANNER_FILTER.
            booleanFeatures.put(CameraFeature.SUPPORT_MULTI_SCAN, supportsElreLia());
            EnumMap enumMap4 = booleanFeatures;
            CameraFeature cameraFeature5 = CameraFeature.SUPPORT_MULTI_SCAN_FLATTEN;
            String string4 = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
            // Flatten and two-page scan use the same test: the document-scan string is present,
            // contains DOC_TYPE_DETECTOR, and the AI version is at least V_2027_1.
            enumMap4.put(cameraFeature5, Boolean.valueOf(string4 != null && string4.contains("DOC_TYPE_DETECTOR") && isAiVersionAtLeast(AiVersion.V_2027_1)));
            // PDF options and, further down, pro scan combine the SCANNER_FILTER test from
            // supportsElreLia with the same AI version check.
            booleanFeatures.put(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS, Boolean.valueOf(supportsElreLia().booleanValue() && isAiVersionAtLeast(AiVersion.V_2027_1)));
            EnumMap enumMap5 = booleanFeatures;
            CameraFeature cameraFeature6 = CameraFeature.SUPPORT_MULTI_SCAN_TWO_PAGE;
            String string5 = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
            enumMap5.put(cameraFeature6, Boolean.valueOf(string5 != null && string5.contains("DOC_TYPE_DETECTOR") && isAiVersionAtLeast(AiVersion.V_2027_1)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_MY_FILTER, false, booleanFeatures, CameraFeature.SUPPORT_MY_FILTER);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_NIGHT_BEAUTY, false, booleanFeatures, CameraFeature.SUPPORT_NIGHT_BEAUTY);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP, false, booleanFeatures, CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH, false, booleanFeatures, CameraFeature.SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_FRONT_DISPLAY_FLASH", booleanFeatures, CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH);
            booleanFeatures.put(CameraFeature.SUPPORT_NEURAL_AUDIO_ZOOM, Boolean.valueOf(SemMultiMicManager.isSupported(3)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_OBJECT_TRACKING_AF, true, booleanFeatures, CameraFeature.SUPPORT_OBJECT_TRACKING_AF);
            EnumMap enumMap6 = booleanFeatures;
            CameraFeature cameraFeature7 = CameraFeature.SUPPORT_OPEN_GATE;
            // Open gate is true when either of the two listed camcorder resolution maps exists in
            // the loader. The loop checks index 0, then 1, and breaks on the first non-null map.
            // If both are absent, i reaches 2 and z3 stays false.
            CameraFeature2[] camcorderFeatureMapArr = {CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000, CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060};
            boolean z3 = false;
            int i = 0;
            while (true) {
                if (i < 2) {
                    // Each getResolutionFeatureMap call first waits on
                    // FeatureLoader.waitForLoading and then reads the shared features map.
                    if (getResolutionFeatureMap(camcorderFeatureMapArr[i]) != null) {
                        z3 = true;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            enumMap6.put(cameraFeature7, Boolean.valueOf(z3));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_PHOTO_NIGHT, false, booleanFeatures, CameraFeature.SUPPORT_PHOTO_NIGHT);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_INTEGRATED_PHOTO_MODE", booleanFeatures, CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT);
            ParamMapHelper.putFlagFromSettings("SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM", false, booleanFeatures, CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2);
            ParamMapHelper.putFlagFromSettings("SUPPORT_PORTRAIT_FILTER", false, booleanFeatures, CameraFeature.SUPPORT_PORTRAIT_FILTER);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION_AI_ISP", booleanFeatures, CameraFeature.SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM, false, booleanFeatures, CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM);
            EnumMap enumMap7 = booleanFeatures;
            CameraFeature cameraFeature8 = CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION;
            // Selfie correction comes from a substring match on the vendor library info string,
            // read through a fresh getInstance() call. A null string gives false.
            String string6 = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
            enumMap7.put(cameraFeature8, Boolean.valueOf(string6 != null && string6.contains("selfie_correction.samsung.v2")));
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CINEMALOOK_PORTRAITVIDEO", booleanFeatures, CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONBLUR_PORTRAITVIDEO", booleanFeatures, CameraFeature.SUPPORT_PORTRAIT_VIDEO_MOTION_BLUR);
            // Multi effect holds only for devices first shipped below SDK 35.
            booleanFeatures.put(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT < 35));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT, false, booleanFeatures, CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_POST_PROCESSING_MOTION_PHOTO, false, booleanFeatures, CameraFeature.SUPPORT_POST_PROCESSING_MOTION_PHOTO);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT, false, booleanFeatures, CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT);
            // Power-key quick launch needs the loader flag, no function-key menu, and a
            // multi-power-press action other than PanicMode, compared without regard to case. A
            // null CSC string is not equal to PanicMode, so it does not block the feature.
            booleanFeatures.put(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH, Boolean.valueOf(getBooleanFlag("CAMERA_QUICK_LAUNCH_USING_POWER_KEY", false) && !floatingFeature.getBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_FUNCTION_KEY_MENU") && !"PanicMode".equalsIgnoreCase(cscFeature.getString("CscFeature_Framework_ConfigActionForMultiPowerPress"))));
            ParamMapHelper.putFlagFromSettings("CAMERA_PREVIEW_FIT_TO_FULL_SCREEN", false, booleanFeatures, CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN);
            EnumMap enumMap8 = booleanFeatures;
            CameraFeature cameraFeature9 = CameraFeature.SUPPORT_PREVIEW_LUT;
            boolean z4 = false;
            // Preview LUT needs an AI version of at least V_2026_1 and a log video config equal to
            // V1.0 exactly. An empty config leaves z4 false.
            if (isAiVersionAtLeast(AiVersion.V_2026_1)) {
                String string7 = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_LOG_VIDEO");
                if (!string7.isEmpty()) {
                    z4 = string7.equals("V1.0");
                }
            }
            enumMap8.put(cameraFeature9, Boolean.valueOf(z4));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE, false, booleanFeatures, CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE);
            // Pro monitor view depends on the AI version check alone.
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_MONITOR_VIEW, Boolean.valueOf(isAiVersionAtLeast(AiVersion.V_2027_1)));
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_SCAN, Boolean.valueOf(supportsElreLia().booleanValue() && isAiVersionAtLeast(AiVersion.V_2027_1)));
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PRO_RGB_CONVERSION", booleanFeatures, CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_PRO_VIDEO_8K, false, booleanFeatures, CameraFeature.SUPPORT_PRO_VIDEO_8K);
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC, Boolean.valueOf(SemMultiMicManager.isSupported(2)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL, false, booleanFeatures, CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING, false, booleanFeatures, CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING);
            // Each pro video frame-rate entry needs the matching lens pro support (loader flag
            // plus lens id) and its own loader flag. Example: a tele lens with
            // SUPPORT_BACK_TELE_PRO false disables both tele frame rates even when their own flags
            // are true.
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS, Boolean.valueOf(supportsBackSecondTelePro() && getBooleanFeature(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS, false)));
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS, Boolean.valueOf(supportsBackSecondTelePro() && getBooleanFeature(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS, false)));
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS, Boolean.valueOf(supportsBackTelePro() && getBooleanFeature(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS, false)));
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS, Boolean.valueOf(supportsBackTelePro() && getBooleanFeature(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS, false)));
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS, Boolean.valueOf(supportsBackWidePro() && getBooleanFeature(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS, false)));
            booleanFeatures.put(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS, Boolean.valueOf(supportsBackWidePro() && getBooleanFeature(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS, false)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT, false, booleanFeatures, CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_QRCODE", booleanFeatures, CameraFeature.SUPPORT_QR_CODE_DETECTION);
            // QR detection with the detail enhancer needs both floating flags and an AI
            // high-resolution max capture of exactly -1. Any other value, including 0, gives
            // false. The same integer is stored later as
            // MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION.
            booleanFeatures.put(CameraFeature.SUPPORT_QR_CODE_DETECTION_WITH_DETAIL_ENHANCER, Boolean.valueOf(floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_QRCODE") && floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AI_HIGH_RESOLUTION") && floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AI_HIGH_RESOLUTION_MAX_CAPTURE") == -1));
            // QR share action and embedded video thumbnails both need One UI 6.1 or later.
            booleanFeatures.put(CameraFeature.SUPPORT_QR_CODE_SHARE_ACTION, Boolean.valueOf(getOneUiVersion().isAtLeast(OneUiVersion.V6_1)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_QUICK_SHUTTER, false, booleanFeatures, CameraFeature.SUPPORT_QUICK_SHUTTER);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_QUICK_TAKE, false, booleanFeatures, CameraFeature.SUPPORT_QUICK_TAKE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_QUICK_VIEW_SCALE_VI, false, booleanFeatures, CameraFeature.SUPPORT_QUICK_VIEW_SCALE_VI);
            // Read from a system property with default false, so a missing property leaves 360
            // Bluetooth mic recording off.
            booleanFeatures.put(CameraFeature.SUPPORT_RECORDING_360_BT_MIC, Boolean.valueOf(SemSystemProperties.getBoolean("bluetooth.profile.bap.unicast.client.enabled", false)));
            // The high-temperature warning needs its loader flag and holds only for devices first
            // shipped below SDK 30.
            booleanFeatures.put(CameraFeature.SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING, Boolean.valueOf(FeatureLoader.getBooleanFeature("SUPPORT_TORCH_HIGH_TEMPERATURE_WARNING", false) && Build.VERSION.SEM_FIRST_SDK_INT < 30));
            // This entry stores the multi-mic query result. DEFAULT_ZOOM_IN_MIC above uses the
            // loader flag of the same name instead.
            booleanFeatures.put(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS, Boolean.valueOf(SemMultiMicManager.isSupported(0)));
            // Recovery mode depends only on a first SDK of 36 or later.
            booleanFeatures.put(CameraFeature.SUPPORT_RECOVERY_MODE, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 36));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER, false, booleanFeatures, CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SCENE_DETECTION_LITE, false, booleanFeatures, CameraFeature.SUPPORT_SCENE_DETECTION_LITE);
            booleanFeatures.put(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG, Boolean.valueOf(getOneUiVersion().isAtLeast(OneUiVersion.V8_5)));
            // Scene optimizer support is the OR of two loader flags, with no SDK limit, unlike
            // DEFAULT_SCENE_OPTIMIZER at the top of this block.
            booleanFeatures.put(CameraFeature.SUPPORT_SCENE_OPTIMIZER, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_SCENE_OPTIMIZER, false) || getBooleanFlag("SUPPORT_INTELLIGENT_RECOGNITION_TIPS", false)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SEAMLESS_ZOOM, false, booleanFeatures, CameraFeature.SUPPORT_SEAMLESS_ZOOM);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SELFIE_TONE_MODE, false, booleanFeatures, CameraFeature.SUPPORT_SELFIE_TONE_MODE);
            // Selfie tone V2 and V3 each require a different exact personalization value, so at
            // most one of the two entries is true.
            booleanFeatures.put(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE, Boolean.valueOf("NaturalBright".equals(floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PERSONALIZATION"))));
            booleanFeatures.put(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE, Boolean.valueOf("V3_SELFIE".equals(floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PERSONALIZATION"))));
            ParamMapHelper.putFlagFromSettings("SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA", false, booleanFeatures, CameraFeature.SUPPORT_SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AFSKIP", booleanFeatures, CameraFeature.SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE);
            // The shutter sound menu is offered for country codes US, USA or CHINA.
            booleanFeatures.put(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU, Boolean.valueOf("US".equals(getCountryCode()) || "USA".equals(getCountryCode()) || "CHINA".equals(getCountryCode())));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT, false, booleanFeatures, CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT);
            ParamMapHelper.putFlagFromSettings("SINGLE_TAKE_USING_BEAUTY", true, booleanFeatures, CameraFeature.SUPPORT_SINGLE_TAKE_BEAUTY);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SINGLE_TAKE_BURST_CAPTURE, false, booleanFeatures, CameraFeature.SUPPORT_SINGLE_TAKE_BURST_CAPTURE);
            ParamMapHelper.putFlagFromSettings("SINGLE_TAKE_USING_CONTINUOUS_AF", false, booleanFeatures, CameraFeature.SUPPORT_SINGLE_TAKE_CONTINUOUS_AF);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO, false, booleanFeatures, CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE, false, booleanFeatures, CameraFeature.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS, false, booleanFeatures, CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA, false, booleanFeatures, CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA);
            ParamMapHelper.putFlagFromSettings("SINGLE_TAKE_USING_SCENE_OPTIMIZER", true, booleanFeatures, CameraFeature.SUPPORT_SINGLE_TAKE_SCENE_OPTIMIZER);
            // UHD and previous recording need their tokens present in the AI expansion string.
            // Video snapshot works the other way round: it stays on unless the off token is
            // present, including when the string is null.
            booleanFeatures.put(CameraFeature.SUPPORT_SINGLE_TAKE_UHD, Boolean.valueOf(hasElreVioUhd()));
            booleanFeatures.put(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT, Boolean.valueOf(hasElreVioVideoSnapshot()));
            booleanFeatures.put(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING, hasElreVioPreviousRecording());
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AF_DURING_SLOWMOTION_RECORDING", booleanFeatures, CameraFeature.SUPPORT_SLOW_MOTION_AF_DURING_RECORDING);
            EnumMap enumMap9 = booleanFeatures;
            CameraFeature cameraFeature10 = CameraFeature.SUPPORT_SMART_BEAUTY;
            boolean smartBeauty = false;
            // smartBeauty starts false and becomes true when the loader flag (default true) is on
            // and the country is in the listed set. An unlisted country falls to default and stays
            // false. Example: INDIA gives true, KOREA gives false. initIntegerFeatureMap repeats
            // this list for DEFAULT_SMART_BEAUTY_LEVEL, so the two lists have to change together.
            if (getBooleanFeature(cameraFeature10, true)) {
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
                        smartBeauty = true;
                        break;
                    default:
                        break;
                }
            }
            enumMap9.put(cameraFeature10, Boolean.valueOf(smartBeauty));
            // Smart scan comes from a substring match on the vendor library info string; see
            // hasSmartScan.
            booleanFeatures.put(CameraFeature.SUPPORT_SMART_SCAN, Boolean.valueOf(hasSmartScan()));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP, false, booleanFeatures, CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP);
            // Spatial audio needs the FOA recording config to equal 1. The explicit default 0
            // makes a missing entry read as unsupported, and a value such as 2 also gives false.
            booleanFeatures.put(CameraFeature.SUPPORT_SPATIAL_AUDIO, Boolean.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_AUDIO_CONFIG_FOA_REC", 0) == 1));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_STEREO_CAPTURE, false, booleanFeatures, CameraFeature.SUPPORT_STEREO_CAPTURE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_STEREO_CAPTURE_UHD_30, false, booleanFeatures, CameraFeature.SUPPORT_STEREO_CAPTURE_UHD_30);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE, false, booleanFeatures, CameraFeature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, false, booleanFeatures, CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED, false, booleanFeatures, CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED);
            // supportsSuperSteadyHdr10Recording returns a Boolean, stored as is. It needs first
            // SDK 34 or later and One UI 6.1 or later.
            booleanFeatures.put(CameraFeature.SUPPORT_SUPER_STEADY_HDR10_RECORDING, supportsSuperSteadyHdr10Recording());
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK, false, booleanFeatures, CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING, false, booleanFeatures, CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
            // Thermistor temperature uses the same JAPAN-or-JP test as IS_COUNTRY_JAPAN.
            booleanFeatures.put(CameraFeature.SUPPORT_THERMISTOR_TEMPERATURE, Boolean.valueOf("JAPAN".equals(getCountryCode()) || "JP".equals(getCountryCode())));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_VDIS_IN_SINGLE_TAKE, false, booleanFeatures, CameraFeature.SUPPORT_VDIS_IN_SINGLE_TAKE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_VIDEO_AUTO_FPS, false, booleanFeatures, CameraFeature.SUPPORT_VIDEO_AUTO_FPS);
            // The auto FPS option needs its own loader flag and SUPPORT_VIDEO_AUTO_FPS. Both are
            // read from the loader, not from the map entry put on the line above.
            booleanFeatures.put(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_VIDEO_AUTO_FPS, false) && getBooleanFeature(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION, false)));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING, false, booleanFeatures, CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING);
            // Both auto-framing helpers return Boolean. Multi-lens depends on SDK and One UI only,
            // while UHD also needs the auto-framing loader flag and the config token.
            booleanFeatures.put(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS, supportsVideoAutoFramingMultiLens());
            booleanFeatures.put(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_UHD, supportsVideoAutoFramingUhd());
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE, false, booleanFeatures, CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CINEMATIC_PORTRAITVIDEO", booleanFeatures, CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_4K_PORTRAITVIDEO", booleanFeatures, CameraFeature.SUPPORT_VIDEO_BOKEH_UHD);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VDIS_PORTRAITVIDEO", booleanFeatures, CameraFeature.SUPPORT_VIDEO_BOKEH_VDIS);
            booleanFeatures.put(CameraFeature.SUPPORT_VIDEO_EMBEDDED_THUMBNAIL, Boolean.valueOf(getOneUiVersion().isAtLeast(OneUiVersion.V6_1)));
            // Face-rect update and, further down, lens-info saving share the same gate: first SDK
            // 35 or later.
            booleanFeatures.put(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 35));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE, false, booleanFeatures, CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER, false, booleanFeatures, CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER);
            FeatureMapper.putFeatureBoolean(floatingFeature, "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VIDEO_PALM", booleanFeatures, CameraFeature.SUPPORT_VIDEO_PALM_DETECTION);
            booleanFeatures.put(CameraFeature.SUPPORT_VIDEO_SAVING_LENS_INFO, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 35));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF, false, booleanFeatures, CameraFeature.SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF);
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_VOICE_COMMAND, true, booleanFeatures, CameraFeature.SUPPORT_VOICE_COMMAND);
            // The font entry covers a first SDK of 33 and below. The test is <= 33, unlike the <
            // 33 gates above, so a device first shipped with 33 gets true here.
            booleanFeatures.put(CameraFeature.SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS, Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT <= 33));
            ParamMapHelper.putFlagFromPrefs(CameraFeature.SUPPORT_WIDE_LENS_CORRECTION, false, booleanFeatures, CameraFeature.SUPPORT_WIDE_LENS_CORRECTION);
            // Copies the loader flag named after the constant, default false, with no other
            // condition.
            booleanFeatures.put(CameraFeature.SUPPORT_ZOOM_MAP_VIEW, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_ZOOM_MAP_VIEW, false)));
            // Adding a CameraFeature constant without a put in this block, or putting one constant
            // twice in place of another, leaves the two counts unequal. Construction then fails
            // with this RuntimeException, whose message reports both numbers.
            if (booleanFeatures.size() != CameraFeature.values().length) {
                throw new RuntimeException("initializeBooleanFeatureMap : Tag size = " + CameraFeature.values().length + ", Map size = " + booleanFeatures.size());
            }
        }
        // The remaining maps are filled after the boolean block, in this order. Each initializer
        // applies its own empty check and size check, so a constant left out of any of the four
        // enums also fails construction.
        initFloatFeatureMap();
        initIntegerFeatureMap();
        initMapFeatureMap();
        initStringFeatureMap();
        initAssistantFeatureMap();
    }

    /**
     * Static lookup of a loader boolean by raw key, with the caller's default. Nothing is cached,
     * so each call goes to FeatureLoader.
     */
    public static final boolean getBooleanFlag(String str, boolean z) {
        return FeatureLoader.getBooleanFeature(str, z);
    }

    /**
     * Uses the enum constant's name as the loader key, so renaming a CameraFeature constant
     * changes which loader entry is read.
     */
    public static final boolean getBooleanFeature(CameraFeature feature, boolean defaultValue) {
        return FeatureLoader.getBooleanFeature(feature.name(), defaultValue);
    }

    /**
     * Returns f when the loader has no value, otherwise Float.parseFloat of the text. A malformed
     * value throws NumberFormatException instead of falling back. Example: "0.5" gives 0.5f, and
     * an absent key gives f.
     */
    public static final float getFloatValue(LayoutParameter tag, float f) {
        String fx = tag.name();
        String value = FeatureLoader.getFeatureValue(fx);
        return value == null ? f : Float.parseFloat(value);
    }

    /**
     * Same pattern with Integer.parseInt. A value such as "12.5" throws NumberFormatException,
     * while an absent key returns i.
     */
    public static final int getIntValue(CameraConstant tag, int i) {
        String key = tag.name();
        String value = FeatureLoader.getFeatureValue(key);
        return value == null ? i : Integer.parseInt(value);
    }

    /**
     * Never returns null: a missing key becomes "", which the boolean checks above read as
     * unsupported.
     */
    public static final String getStringValue(String str) {
        String value = FeatureLoader.getFeatureValue(str);
        return value == null ? "" : value;
    }

    /**
     * The key is the enum name. Only a null loader value is replaced, so an empty string stored in
     * the loader comes back empty, not as str.
     */
    public static final String getStringValueOrDefault(CameraFeatureKey cameraKey, String str) {
        String key = cameraKey.name();
        String value = FeatureLoader.getFeatureValue(key);
        return value == null ? str : value;
    }

    /**
     * Blocks in FeatureLoader.waitForLoading before reading the shared features map, then casts
     * the entry to Map. An absent key gives null, which SUPPORT_OPEN_GATE reads as unsupported and
     * initMapFeatureMap stores as is. A non-Map entry would throw ClassCastException.
     */
    public static final Map getResolutionFeatureMap(CameraFeature2 key) {
        String keyName = key.name();
        FeatureLoader.waitForLoading();
        return (Map) FeatureLoader.features.get(keyName);
    }

    /**
     * Returns boxed Boolean.TRUE only when the AI expansion string is present and contains the
     * previous-record token; otherwise Boolean.FALSE.
     */
    public static final Boolean hasElreVioPreviousRecording() {
        String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        return (string != null && string.contains("elrevio.video.previous_record")) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * True when the AI expansion string contains the UHD token. A null string gives false.
     */
    public static final boolean hasElreVioUhd() {
        String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        return string != null && string.contains("elrevio.video_res.config.uhd");
    }

    /**
     * Opposite sense to the two checks above. A null string, or one without the capture-off token,
     * yields true; the token's presence is what turns video snapshot off.
     */
    public static final boolean hasElreVioVideoSnapshot() {
        String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION");
        return string == null || !string.contains("elrevio.capture.support.off");
    }

    /**
     * Looks for the smart scan token in the vendor library info string. A null string gives false.
     */
    public static final boolean hasSmartScan() {
        String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
        return string != null && string.contains("smart_scan.samsung");
    }

    /**
     * Parses the floating AI version as an int and compares it with aiVersion.getAiVersionCode().
     * An empty or non-numeric string leaves version at -1, so the check then passes only for a
     * code of -1 or lower. Example: "5" against code 5 is true, and against 6 is false. The string
     * is re-read on every call; nothing is cached.
     */
    public final boolean isAiVersionAtLeast(AiVersion aiVersion) {
        String string = floatingFeature.getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION");
        int version = -1;
        if (!string.isEmpty()) {
            try {
                version = Integer.parseInt(string);
            } catch (NumberFormatException e) {
            }
        }
        return version >= aiVersion.getAiVersionCode();
    }

    /**
     * Multi-lens auto framing needs first SDK 34 or later and One UI 6.1 or later.
     * supportsSuperSteadyHdr10Recording uses the same test.
     */
    public final Boolean supportsVideoAutoFramingMultiLens() {
        return Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 34 && getOneUiVersion().isAtLeast(OneUiVersion.V6_1));
    }

    /**
     * Returns FALSE unless the auto-framing loader flag is on and the floating auto-framing config
     * exists and contains lowercase uhd. The match is case-sensitive, so a value written as UHD
     * does not count.
     */
    public final Boolean supportsVideoAutoFramingUhd() {
        if (getBooleanFeature(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING, false)) {
            String string = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AUTOFRAMING");
            if (string == null) {
                return Boolean.FALSE;
            }
            return Boolean.valueOf(string.contains("uhd"));
        }
        return Boolean.FALSE;
    }

    /**
     * Lazy cache: the first call reads the system country code and upper-cases it with
     * Locale.ROOT. Comparisons such as "CHINA" then do not depend on the device locale's casing
     * rules. Later calls return the field. Example: a property value of "china" becomes "CHINA".
     */
    public final String getCountryCode() {
        if (countryCode == null) {
            countryCode = SemSystemProperties.getCountryCode().toUpperCase(Locale.ROOT);
        }
        return countryCode;
    }

    /**
     * Reads ro.build.version.oneui once, with default 0, and caches the int. OneUiVersion.fromCode
     * converts the cached code on each call.
     */
    public final OneUiVersion getOneUiVersion() {
        if (oneUiVersion == -1) {
            oneUiVersion = SemSystemProperties.getInt("ro.build.version.oneui", 0);
        }
        return OneUiVersion.fromCode(oneUiVersion);
    }

    /**
     * A null document-scan string gives FALSE; otherwise the result is true when the string
     * contains SCANNER_FILTER. It backs SUPPORT_MULTI_SCAN, SUPPORT_MULTI_SCAN_PDF_OPTIONS and
     * SUPPORT_PRO_SCAN.
     */
    public final Boolean supportsElreLia() {
        String string = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_DOCUMENTSCAN_SOLUTIONS");
        if (string == null) {
            return Boolean.FALSE;
        }
        return Boolean.valueOf(string.contains("SCANNER_FILTER"));
    }

    public final Boolean supportsSuperSteadyHdr10Recording() {
        return Boolean.valueOf(Build.VERSION.SEM_FIRST_SDK_INT >= 34 && getOneUiVersion().isAtLeast(OneUiVersion.V6_1));
    }

    /**
     * Pro mode on the second tele lens needs the loader flag and a second tele id other than -1.
     * SUPPORT_BACK_SECOND_TELE_PRO and the second-tele pro video frame-rate entries reuse this
     * result.
     */
    public final boolean supportsBackSecondTelePro() {
        return getBooleanFeature(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO, false) && getCameraId(CameraConstant.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1;
    }

    /**
     * Same test for the tele lens: loader flag plus a tele id other than -1.
     */
    public final boolean supportsBackTelePro() {
        return getBooleanFeature(CameraFeature.SUPPORT_BACK_TELE_PRO, false) && getCameraId(CameraConstant.BACK_TELE_CAMERA_ID, -1).intValue() != -1;
    }

    /**
     * Same test for the wide lens, with presence checked through hasBackWideCamera.
     */
    public final boolean supportsBackWidePro() {
        return getBooleanFeature(CameraFeature.SUPPORT_BACK_WIDE_PRO, false) && hasBackWideCamera();
    }

    /**
     * With the logical camera floating flag set, the id is the floating integer under the key that
     * logicalCameraIds gives for this constant, and the default i is not used. Otherwise the
     * loader value named after the constant is parsed, falling back to i. Callers pass -1 so that
     * an absent lens compares as -1, except for BACK_NORMAL_CAMERA_ID, which passes 0.
     */
    public final Integer getCameraId(CameraConstant key, int i) {
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_LOGICAL_CAMERA") ? Integer.valueOf(floatingFeature.getInt((String) logicalCameraIds.get(key))) : Integer.valueOf(getIntValue(key, i));
    }

    /**
     * Default beauty level by first SDK and country. Below 34, the listed countries get 4 and all
     * others 2. At exactly 34, neither branch applies, so everyone gets 0. At 35 and above,
     * TAIWAN, CHINA and HONG KONG get 4, and others fall through to 0. Example: first SDK 33 in
     * KOREA gives 4; first SDK 35 in KOREA gives 0.
     */
    public final int getBeautyLevel() {
        int i = Build.VERSION.SEM_FIRST_SDK_INT;
        if (i < 34) {
            switch (getCountryCode()) {
                case "SRI LANKA":
                case "JP":
                case "CHINA":
                case "INDIA":
                case "JAPAN":
                case "KOREA":
                case "NEPAL":
                case "HONG KONG":
                case "BANGLADESH":
                    return 4;
                default:
                    return 2;
            }
        }
        // Countries not matched in this switch break out to the final return of 0.
        if (i >= 35) {
            switch (getCountryCode()) {
                case "TAIWAN":
                case "CHINA":
                case "HONG KONG":
                    return 4;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * The wide lens counts as present when its id is not -1. Several boolean entries and
     * supportsBackWidePro depend on this.
     */
    public final boolean hasBackWideCamera() {
        return getCameraId(CameraConstant.BACK_WIDE_CAMERA_ID, -1).intValue() != -1;
    }

    /**
     * Returns the loader's map for a shooting mode. When the loader has none, it returns a new map
     * of defaults: empty back and front, disabled, not under more, order and info -1, and big-info
     * false.
     */
    public final Map getShootingModeMap(String fx) {
        HashMap hashMap = FeatureLoader.features;
        Map defaultValue = new HashMap();
        defaultValue.put("back", "");
        defaultValue.put("front", "");
        defaultValue.put("enable", "false");
        defaultValue.put("more", "false");
        defaultValue.put("order", "-1");
        defaultValue.put("info", "-1");
        defaultValue.put("big-info", "false");
        // Waits for loading before the lookup. A loaded map replaces the defaults wholesale rather
        // than merging with them, so any key the loader omits is simply absent.
        FeatureLoader.waitForLoading();
        Map map = (Map) FeatureLoader.features.get(fx);
        if (map != null) {
            defaultValue = map;
        }
        // The enable override runs when back or front differs from "". A loaded map without a back
        // key yields null, which is not equal to "", so the override runs then too; the default
        // map, with both keys empty, skips it.
        if (!Objects.equals(defaultValue.get("back"), "") || !Objects.equals(defaultValue.get("front"), "")) {
            // Expert RAW is enabled exactly when the named package is installed, and
            // NameNotFoundException sets it to false. When a loaded map was returned, the put
            // changes the map object held in FeatureLoader.features, so that shared map is
            // modified in place.
            if (fx.equals("SHOOTING_MODE_EXPERT_RAW")) {
                try {
                    FeatureLoader.getAppContext().getPackageManager().getPackageInfo("com.samsung.android.app.galaxyraw", 0);
                    defaultValue.put("enable", "true");
                } catch (PackageManager.NameNotFoundException e) {
                    defaultValue.put("enable", "false");
                }
            } else if (fx.equals("SHOOTING_MODE_VISION_AI")) {
                // Vision AI enable is set from the AI version check, replacing whatever enable
                // value the loader provided.
                defaultValue.put("enable", isAiVersionAtLeast(AiVersion.V_2027_1) ? "true" : "false");
            }
        }
        return defaultValue;
    }

    /**
     * Uses isEmpty where the other initializers test size() == 0; both mean the same for an
     * EnumMap. The anamorphic V2 line calls FeatureLoader with the enum name directly, which is
     * what getBooleanFeature does.
     */
    public final void initAssistantFeatureMap() {
        if (assistantFeatures.isEmpty()) {
            // The unrestricted anamorphic description needs both the anamorphic lens loader flag
            // and its hardware scaler loader flag.
            assistantFeatures.put(SupportFeature.SUPPORT_ANAMORPHIC_LENS_UNRESTRICTED_DESCRIPTION, Boolean.valueOf(getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS, false) && getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER, false)));
            assistantFeatures.put(SupportFeature.SUPPORT_ANAMORPHIC_LENS_V2, Boolean.valueOf(FeatureLoader.getBooleanFeature(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS.name(), false) && getOneUiVersion().isAtLeast(OneUiVersion.V8_5)));
            // Reads the panorama floating flag directly; booleanFeatures holds the same source
            // under SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA via FeatureMapper.
            assistantFeatures.put(SupportFeature.SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA, Boolean.valueOf(floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PANORAMA")));
            assistantFeatures.put(SupportFeature.SUPPORT_HDR10PLUS_DESCRIPTION_V2, Boolean.valueOf(getOneUiVersion().isAtLeast(OneUiVersion.V8_5)));
            assistantFeatures.put(SupportFeature.SUPPORT_MIN_SHUTTER_SPEED_1_60, Boolean.valueOf(getOneUiVersion().isAtLeast(OneUiVersion.V8_5)));
            // The foldable mirror view description is on when either the fold or the flip floating
            // flag is set.
            assistantFeatures.put(SupportFeature.SUPPORT_MIRROR_VIEW_DESCRIPTION_FOLDABLE, Boolean.valueOf(floatingFeature.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD") || floatingFeature.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP")));
            if (assistantFeatures.size() != SupportFeature.values().length) {
                throw new RuntimeException("initializeAssistantFeatureMap : Tag size = " + SupportFeature.values().length + ", Map size = " + assistantFeatures.size());
            }
        }
    }

    /**
     * Tele zoom levels are -1.0 when the lens id is -1. Otherwise they are read from the loader,
     * with defaults of 10.0 for the second tele and 2.0 for the tele. Example: with no tele id,
     * the level is -1.0 even if the loader holds a value. The guide-line entries fall back to the
     * constants shown.
     */
    public final void initFloatFeatureMap() {
        if (floatFeatures.size() == 0) {
            floatFeatures.put(LayoutParameter.BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL, Float.valueOf(getCameraId(CameraConstant.BACK_SECOND_TELE_CAMERA_ID, -1).intValue() != -1 ? getFloatValue(LayoutParameter.BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL, 10.0f) : -1.0f));
            floatFeatures.put(LayoutParameter.BACK_TELE_CAMERA_ZOOM_LEVEL, Float.valueOf(getCameraId(CameraConstant.BACK_TELE_CAMERA_ID, -1).intValue() != -1 ? getFloatValue(LayoutParameter.BACK_TELE_CAMERA_ZOOM_LEVEL, 2.0f) : -1.0f));
            floatFeatures.put(LayoutParameter.BOTTOM_GUIDE_LINE, Float.valueOf(getFloatValue(LayoutParameter.BOTTOM_GUIDE_LINE, 0.692f)));
            floatFeatures.put(LayoutParameter.QUICK_SETTING_INDICATOR_GUIDE_LINE, Float.valueOf(getFloatValue(LayoutParameter.QUICK_SETTING_INDICATOR_GUIDE_LINE, 0.077f)));
            floatFeatures.put(LayoutParameter.TOP_GUIDE_LINE, Float.valueOf(getFloatValue(LayoutParameter.TOP_GUIDE_LINE, 0.077f)));
            floatFeatures.put(LayoutParameter.SHUTTER_AREA_GUIDE_LINE, Float.valueOf(getFloatValue(LayoutParameter.SHUTTER_AREA_GUIDE_LINE, 0.773f)));
            if (floatFeatures.size() != LayoutParameter.values().length) {
                throw new RuntimeException("initializeFloatFeatureMap : Tag size = " + LayoutParameter.values().length + ", Map size = " + floatFeatures.size());
            }
        }
    }

    /**
     * Camera ids go through getCameraId with default 0 for the normal back camera and -1 for the
     * others. In the non-logical path, a missing normal id therefore reads as 0, and a missing
     * extra lens as -1.
     */
    public final void initIntegerFeatureMap() {
        if (integerFeatures.size() == 0) {
            integerFeatures.put(CameraConstant.ANIMATION_DURATION_PANORAMA_ENTER, Integer.valueOf(getIntValue(CameraConstant.ANIMATION_DURATION_PANORAMA_ENTER, 0)));
            integerFeatures.put(CameraConstant.BACK_NORMAL_CAMERA_ID, getCameraId(CameraConstant.BACK_NORMAL_CAMERA_ID, 0));
            integerFeatures.put(CameraConstant.BACK_WIDE_CAMERA_ID, getCameraId(CameraConstant.BACK_WIDE_CAMERA_ID, -1));
            integerFeatures.put(CameraConstant.BACK_TELE_CAMERA_ID, getCameraId(CameraConstant.BACK_TELE_CAMERA_ID, -1));
            integerFeatures.put(CameraConstant.BACK_SECOND_TELE_CAMERA_ID, getCameraId(CameraConstant.BACK_SECOND_TELE_CAMERA_ID, -1));
            Integer highResolutionCameraId;
            // The high-resolution id has its own logical-camera branch: the floating key from
            // logicalCameraIds when the flag is set. Otherwise it reads the loader key
            // BACK_SUPER_RESOLUTION_CAMERA_ID, parsed as int, or -1 when absent. That key name
            // differs from the enum constant, so getCameraId cannot be used here.
            if (floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_LOGICAL_CAMERA")) {
                highResolutionCameraId = Integer.valueOf(floatingFeature.getInt((String) logicalCameraIds.get(CameraConstant.BACK_HIGH_RESOLUTION_CAMERA_ID)));
            } else {
                String superResolutionId = FeatureLoader.getFeatureValue("BACK_SUPER_RESOLUTION_CAMERA_ID");
                highResolutionCameraId = Integer.valueOf(superResolutionId == null ? -1 : Integer.parseInt(superResolutionId));
            }
            integerFeatures.put(CameraConstant.BACK_HIGH_RESOLUTION_CAMERA_ID, highResolutionCameraId);
            integerFeatures.put(CameraConstant.DEFAULT_BEAUTY_LEVEL, Integer.valueOf(getBeautyLevel()));
            // The smart beauty level is 2 only when the loader flag (default true) is on, the
            // country is in the same list as SUPPORT_SMART_BEAUTY, and getBeautyLevel is nonzero.
            // Example: INDIA with first SDK 33 gives beauty 4 and smart level 2. INDIA with first
            // SDK 35 gives beauty 0 and smart level 0. TAIWAN with first SDK 35 gives 2.
            int smartBeautyLevel = 0;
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
                        if (getBeautyLevel() != 0) {
                            smartBeautyLevel = 2;
                        }
                        break;
                    default:
                        break;
                }
            }
            integerFeatures.put(CameraConstant.DEFAULT_SMART_BEAUTY_LEVEL, Integer.valueOf(smartBeautyLevel));
            integerFeatures.put(CameraConstant.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING, Integer.valueOf(getIntValue(CameraConstant.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING, 0)));
            // Flash overheat limit comes from the loader, with 999 used when it has no value.
            integerFeatures.put(CameraConstant.FLASH_OVERHEAT_LIMITATION_TEMP, Integer.valueOf(getIntValue(CameraConstant.FLASH_OVERHEAT_LIMITATION_TEMP, 999)));
            // Full-screen preview size uses loader keys prefixed with CAMERA_ rather than the enum
            // names, with fallbacks of 1600 for height and 2844 for width. A non-numeric value
            // throws NumberFormatException.
            String previewHeight = FeatureLoader.getFeatureValue("CAMERA_FULL_SCREEN_PREVIEW_HEIGHT");
            integerFeatures.put(CameraConstant.FULL_SCREEN_PREVIEW_HEIGHT, Integer.valueOf(previewHeight == null ? 1600 : Integer.parseInt(previewHeight)));
            String previewWidth = FeatureLoader.getFeatureValue("CAMERA_FULL_SCREEN_PREVIEW_WIDTH");
            integerFeatures.put(CameraConstant.FULL_SCREEN_PREVIEW_WIDTH, Integer.valueOf(previewWidth == null ? 2844 : Integer.parseInt(previewWidth)));
            integerFeatures.put(CameraConstant.MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION, Integer.valueOf(getIntValue(CameraConstant.MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION, 600)));
            // These two read floating integers directly, with no loader fallback. The AI value is
            // the one SUPPORT_QR_CODE_DETECTION_WITH_DETAIL_ENHANCER compares with -1.
            integerFeatures.put(CameraConstant.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AI_HIGH_RESOLUTION_MAX_CAPTURE")));
            integerFeatures.put(CameraConstant.MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_HIGH_RESOLUTION_MAX_CAPTURE")));
            integerFeatures.put(CameraConstant.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION, Integer.valueOf(getIntValue(CameraConstant.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION, 900)));
            integerFeatures.put(CameraConstant.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE, Integer.valueOf(getIntValue(CameraConstant.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE, 600)));
            integerFeatures.put(CameraConstant.MOTION_PHOTO_RECORDING_FPS, Integer.valueOf(getIntValue(CameraConstant.MOTION_PHOTO_RECORDING_FPS, 15)));
            integerFeatures.put(CameraConstant.NIGHT_SCREEN_FLASH_TRANSPARENCY, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_NIGHT_FRONT_DISPLAY_FLASH_TRANSPARENT")));
            integerFeatures.put(CameraConstant.QR_CODE_DETECTION_INTERVAL, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_QRCODE_INTERVAL")));
            // Rear portrait FOV uses the floating integer, with a fallback from the tele zoom
            // level in the loader (default 1.0) truncated by the int cast; for example 2.5 gives
            // 2. This reads the loader, not floatFeatures, so a missing tele lens does not turn
            // the fallback into -1.
            integerFeatures.put(CameraConstant.REAR_PORTRAIT_SEAMLESS_ZOOM_DEFAULT_FOV, Integer.valueOf(floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PORTRAIT_REAR_DEFAULT_FOV", (int) getFloatValue(LayoutParameter.BACK_TELE_CAMERA_ZOOM_LEVEL, 1.0f))));
            // Screen orientation is stored as the fixed value 1; no source is read for it.
            integerFeatures.put(CameraConstant.SCREEN_ORIENTATION, Integer.valueOf(1));
            // The single take and super slow motion values fall back to the defaults shown when
            // the loader holds none.
            integerFeatures.put(CameraConstant.SINGLE_TAKE_CAPTURE_INTERVAL, Integer.valueOf(getIntValue(CameraConstant.SINGLE_TAKE_CAPTURE_INTERVAL, 0)));
            integerFeatures.put(CameraConstant.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT, Integer.valueOf(getIntValue(CameraConstant.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT, 2000)));
            integerFeatures.put(CameraConstant.SINGLE_TAKE_RECORDING_DURATION, Integer.valueOf(getIntValue(CameraConstant.SINGLE_TAKE_RECORDING_DURATION, 10)));
            integerFeatures.put(CameraConstant.SINGLE_TAKE_V2_RECORDING_DURATION, Integer.valueOf(getIntValue(CameraConstant.SINGLE_TAKE_V2_RECORDING_DURATION, 15)));
            integerFeatures.put(CameraConstant.SUPER_SLOW_MOTION_MAX_FRC_TIME, Integer.valueOf(getIntValue(CameraConstant.SUPER_SLOW_MOTION_MAX_FRC_TIME, 0)));
            if (integerFeatures.size() != CameraConstant.values().length) {
                throw new RuntimeException("initializeIntegerFeatureMap : Tag size = " + CameraConstant.values().length + ", Map size = " + integerFeatures.size());
            }
        }
    }

    public final void initMapFeatureMap() {
        if (mapFeatures.size() == 0) {
            // Each resolution entry is whatever getResolutionFeatureMap returns, null included.
            // EnumMap accepts null values and still counts their keys, so missing resolutions do
            // not break the size check below. Each call goes through FeatureLoader.waitForLoading.
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_240FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_240FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_100FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_100FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_120FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_120FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_50FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_48FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_100FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_100FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_120FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_120FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_100FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_100FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_120FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_120FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_60FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_60FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_50FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_50FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_48FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_48FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_24FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_25FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_25FPS));
            mapFeatures.put(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_24FPS, getResolutionFeatureMap(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_60FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_60FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_50FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_50FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_48FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_48FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_25FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_25FPS));
            mapFeatures.put(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_24FPS, getResolutionFeatureMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_24FPS));
            // Shooting-mode entries come from getShootingModeMap, which supplies defaults and
            // applies the Expert RAW and Vision AI overrides. Unlike the resolution entries, they
            // are never null.
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_WELNETIX_VISION, getShootingModeMap("SHOOTING_MODE_WELNETIX_VISION"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING, getShootingModeMap("SHOOTING_MODE_DUAL_RECORDING"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2, getShootingModeMap("SHOOTING_MODE_DUAL_RECORDING_V2"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_FOOD, getShootingModeMap("SHOOTING_MODE_FOOD"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE, getShootingModeMap("SHOOTING_MODE_HYPER_LAPSE"));
            // The portrait loader keys are SHOOTING_MODE_LIVE_FOCUS and
            // SHOOTING_MODE_LIVE_FOCUS_VIDEO, and the single bokeh portrait entry below reads
            // SHOOTING_MODE_SELFIE_FOCUS. These keys do not follow the enum names.
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PORTRAIT, getShootingModeMap("SHOOTING_MODE_LIVE_FOCUS"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO, getShootingModeMap("SHOOTING_MODE_LIVE_FOCUS_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING, getShootingModeMap("SHOOTING_MODE_MULTI_RECORDING"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_NIGHT, getShootingModeMap("SHOOTING_MODE_NIGHT"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PANORAMA, getShootingModeMap("SHOOTING_MODE_PANORAMA"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PHOTO, getShootingModeMap("SHOOTING_MODE_PHOTO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PRO, getShootingModeMap("SHOOTING_MODE_PRO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_PRO_VIDEO, getShootingModeMap("SHOOTING_MODE_PRO_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_QR, getShootingModeMap("SHOOTING_MODE_QR"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_EXPERT_RAW, getShootingModeMap("SHOOTING_MODE_EXPERT_RAW"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, getShootingModeMap("SHOOTING_MODE_SELFIE_FOCUS"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE, getShootingModeMap("SHOOTING_MODE_SINGLE_TAKE"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO, getShootingModeMap("SHOOTING_MODE_SINGLE_TAKE_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SLOW_MOTION, getShootingModeMap("SHOOTING_MODE_SLOW_MOTION"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION, getShootingModeMap("SHOOTING_MODE_SUPER_SLOW_MOTION"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_VIDEO, getShootingModeMap("SHOOTING_MODE_VIDEO"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_SCAN, getShootingModeMap("SHOOTING_MODE_SCAN"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_MIRROR, getShootingModeMap("SHOOTING_MODE_MIRROR"));
            mapFeatures.put(CameraFeature2.SHOOTING_MODE_VISION_AI, getShootingModeMap("SHOOTING_MODE_VISION_AI"));
            // Every CameraFeature2 constant must be put exactly once, or this throws.
            if (mapFeatures.size() != CameraFeature2.values().length) {
                throw new RuntimeException("initializeMapFeatureMap : Tag size = " + CameraFeature2.values().length + ", Map size = " + mapFeatures.size());
            }
        }
    }

    public final void initStringFeatureMap() {
        if (stringFeatures.size() == 0) {
            // Raw-key reads give "" for absent values, while enum-name reads through
            // getStringValueOrDefault give the literal default shown.
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_NORMAL_LENS, getStringValue("BACK_CAMERA_OPEN_GATE_RESOLUTION_NORMAL_LENS"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_TELE_LENS, getStringValue("BACK_CAMERA_OPEN_GATE_RESOLUTION_TELE_LENS"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_WIDE_LENS, getStringValue("BACK_CAMERA_OPEN_GATE_RESOLUTION_WIDE_LENS"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION, "4032x3024"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION, getStringValue("BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RECORDING_MIN_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.BACK_CAMERA_RECORDING_MIN_RESOLUTION, "1280x720"));
            // Several constants read differently named loader keys: the ratio entries read the
            // _LARGE keys, and HIGH_RESOLUTION below reads the SUPER_RESOLUTION key.
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9, getStringValue("BACK_CAMERA_RESOLUTION_16BY9_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1, getStringValue("BACK_CAMERA_RESOLUTION_1BY1_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3, getStringValue("BACK_CAMERA_RESOLUTION_4BY3_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO, getStringValueOrDefault(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO, ""));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION, getStringValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9, getStringValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1, getStringValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO, getStringValue("BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION, getStringValue("BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9, getStringValue("BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1, getStringValue("BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO, getStringValue("BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION, getStringValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9, getStringValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1, getStringValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1"));
            stringFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO, getStringValue("BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO"));
            // Back video snapshot sizes reuse the back picture resolution keys, so the snapshot
            // and picture entries for a ratio hold the same string. Only the cinema and anamorphic
            // snapshot sizes have their own keys and defaults.
            stringFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_4BY3, getStringValue("BACK_CAMERA_RESOLUTION_4BY3_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_16BY9, getStringValue("BACK_CAMERA_RESOLUTION_16BY9_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_1BY1, getStringValue("BACK_CAMERA_RESOLUTION_1BY1_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL, getStringValue("BACK_CAMERA_RESOLUTION_FULL_RATIO"));
            stringFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_CINEMA, getStringValueOrDefault(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_CINEMA, "4000x1716"));
            stringFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_33X, getStringValueOrDefault(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_33X, "4000x1688"));
            stringFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_55X, getStringValueOrDefault(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_55X, "4000x1456"));
            stringFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_2X, getStringValueOrDefault(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_2X, "4000x1124"));
            stringFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_16BY9, getStringValue("BACK_WIDE_CAMERA_RESOLUTION_16BY9_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_1BY1, getStringValue("BACK_WIDE_CAMERA_RESOLUTION_1BY1_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_4BY3, getStringValue("BACK_WIDE_CAMERA_RESOLUTION_4BY3_LARGE"));
            stringFeatures.put(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_FULL_RATIO, getStringValueOrDefault(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_FULL_RATIO, ""));
            CameraFeatureKey cameraKey = CameraFeatureKey.BRAND_NAME;
            String brandName;
            // Brand name stays "" when the first SDK is below 33 or One UI is below 5.0. Only
            // otherwise, thanks to short-circuit ||, is the floating string read. It is then kept
            // only when it matches \p{ASCII}*, that is when every character is ASCII. Example: a
            // name containing an accented letter is replaced by "".
            if (Build.VERSION.SEM_FIRST_SDK_INT < 33 || getOneUiVersion().isBelow(OneUiVersion.V5_0)
                    || !(brandName = floatingFeature.getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME")).matches("\\p{ASCII}*")) {
                brandName = "";
            }
            stringFeatures.put(cameraKey, brandName);
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION, "2592x1944"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RECORDING_MIN_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.FRONT_CAMERA_RECORDING_MIN_RESOLUTION, "1280x720"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9, getStringValue("FRONT_CAMERA_RESOLUTION_16BY9_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1, getStringValue("FRONT_CAMERA_RESOLUTION_1BY1_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3, getStringValue("FRONT_CAMERA_RESOLUTION_4BY3_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, getStringValueOrDefault(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, ""));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION, getStringValue("FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9, getStringValue("FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1, getStringValue("FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO, getStringValue("FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9, getStringValue("FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1, getStringValue("FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3, getStringValue("FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, getStringValueOrDefault(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO, ""));
            // Front video snapshot sizes likewise reuse the front picture resolution keys; only
            // the cinema size has its own key and default.
            stringFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_4BY3, getStringValue("FRONT_CAMERA_RESOLUTION_4BY3_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_16BY9, getStringValue("FRONT_CAMERA_RESOLUTION_16BY9_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_1BY1, getStringValue("FRONT_CAMERA_RESOLUTION_1BY1_LARGE"));
            stringFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL, getStringValue("FRONT_CAMERA_RESOLUTION_FULL_RATIO"));
            stringFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_CINEMA, getStringValueOrDefault(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_CINEMA, "4000x1716"));
            // The panorama sizes default to "" when the loader holds no value.
            stringFeatures.put(CameraFeatureKey.PANORAMA_NORMAL_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.PANORAMA_NORMAL_RESOLUTION, ""));
            stringFeatures.put(CameraFeatureKey.PANORAMA_WIDE_RESOLUTION, getStringValueOrDefault(CameraFeatureKey.PANORAMA_WIDE_RESOLUTION, ""));
            // Real preview sizes are read by enum name, each with a fixed WxH default.
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_1_1, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_1_1, "1088x1088"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_16_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_16_9, "1920x1080"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_18DOT5_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_18DOT5_9, "2224x1080"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_19_9, "2288x1080"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT3_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT3_9, "2320x1080"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT5_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT5_9, "2336x1080"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_20_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_20_9, "2400x1080"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_21_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_21_9, "1920x824"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_21DOT2_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_21DOT2_9, "1920x808"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_24DOT8_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_24DOT8_9, "1920x696"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_32_9, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_32_9, "1920x540"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_4_3, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_4_3, "1440x1080"));
            stringFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_CIF, getStringValueOrDefault(CameraFeatureKey.REAL_PREVIEW_SIZE_CIF, "352x288"));
            // Representative camcorder resolutions per aspect ratio are read by enum name, each
            // with a fixed WxH default.
            stringFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, getStringValueOrDefault(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, "1440x1440"));
            stringFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, getStringValueOrDefault(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, "1920x1080"));
            stringFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO_8K, getStringValueOrDefault(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO_8K, "7680x4320"));
            stringFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO, getStringValueOrDefault(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO, "1920x824"));
            stringFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO_8K, getStringValueOrDefault(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO_8K, "7680x3296"));
            stringFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO, getStringValueOrDefault(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO, "1920x1440"));
            stringFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, getStringValueOrDefault(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, "2400x1080"));
            // These three are raw floating strings with no fallback; whatever getString returns is
            // stored as is.
            stringFeatures.put(CameraFeatureKey.SMART_MANAGER_PACKAGE_NAME, floatingFeature.getString("SEC_FLOATING_FEATURE_SMARTMANAGER_CONFIG_PACKAGE_NAME"));
            stringFeatures.put(CameraFeatureKey.SW_LENS_DISTORTION_CORRECTION_DESCRIPTION, floatingFeature.getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_SWLENS_DISTORTION_CORRECTION"));
            stringFeatures.put(CameraFeatureKey.TSP_STATE_MANAGER_DEAD_ZONE_DESCRIPTION, floatingFeature.getString("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_TSP_STATE_MANAGER"));
            // Every CameraFeatureKey constant must be put exactly once, or this throws.
            if (stringFeatures.size() != CameraFeatureKey.values().length) {
                throw new RuntimeException("initializeStringFeatureMap : Tag size = " + CameraFeatureKey.values().length + ", Map size = " + stringFeatures.size());
            }
        }
    }
}
