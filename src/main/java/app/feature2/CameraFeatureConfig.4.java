package app.feature2;

import android.os.Build;
import com.samsung.android.feature.SemFloatingFeature;
import java.util.EnumMap;

/**
 * Camera string features keyed by CameraFeatureKey. Sizes are "WxH" strings, width first, and ""
 * means no value was found and no default applies.
 */
public final class CameraFeatureConfig extends base.BaseFeatureConfig {

    /**
     * Raw EnumMap: keys are checked to be CameraFeatureKey constants, but values are not
     * type-checked. Only initResolutionMap fills it here, and every value it stores is a String.
     */
    public final EnumMap enumFeatures = new EnumMap<>(CameraFeatureKey.class);
    /**
     * Must be set before initResolutionMap runs, because the last three entries always read it.
     */
    public final SemFloatingFeature floatingFeature;

    // region Resolution Map Initialization

    public final void initResolutionMap() {
        // Any existing entry skips the whole block, so the map is filled at most once per
        // instance. If the size check at the end throws, the filled map stays in place and later
        // calls return without checking again.
        if (enumFeatures.size() == 0) {
            enumFeatures.put(CameraFeatureKey.AUTO_FRAMING_CAPTURE_SIZE, getStringFeature(CameraFeatureKey.AUTO_FRAMING_CAPTURE_SIZE, "1280x720"));
            // The front default falls back to the raw loader value for the back key, not to what
            // getStringFeature returned above. It uses "1280x720" only when that raw value is also
            // absent.
            String featureValue = FeatureLoader.getFeatureValue(CameraFeatureKey.AUTO_FRAMING_CAPTURE_SIZE.name());
            enumFeatures.put(CameraFeatureKey.FRONT_AUTO_FRAMING_CAPTURE_SIZE, getStringFeature(CameraFeatureKey.FRONT_AUTO_FRAMING_CAPTURE_SIZE, featureValue != null ? featureValue : "1280x720"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION, "4032x3024"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION, "1920x1080"));
            // The name matches the key, but the value is read straight from the loader with no
            // default, so an absent value becomes "".
            String featureValue2 = FeatureLoader.getFeatureValue("BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_PRO_RESOLUTION_HIGH_RESOLUTION, featureValue2 != null ? featureValue2 : "");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RECORDING_MIN_RESOLUTION, getStringFeature(CameraFeatureKey.BACK_CAMERA_RECORDING_MIN_RESOLUTION, "1280x720"));
            // From here, many lookups use a string literal that differs from the key, such as the
            // _LARGE suffix. Renaming an enum constant does not change what is read; edit the
            // literal instead.
            String featureValue3 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_21BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_21BY9, featureValue3 != null ? featureValue3 : "");
            String featureValue4 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9, featureValue4 != null ? featureValue4 : "");
            String featureValue5 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1, featureValue5 != null ? featureValue5 : "");
            String featureValue6 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3, featureValue6 != null ? featureValue6 : "");
            // The FULL_RATIO sibling goes through getStringFeature with the key itself rather than
            // through a _LARGE literal.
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
            // The HIGH_RESOLUTION key is read from the SUPER_RESOLUTION name, not from a
            // HIGH_RESOLUTION one.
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
            // The snapshot sizes read the same names as the still sizes above: 4:3 from
            // _4BY3_LARGE, 16:9 from _16BY9_LARGE, 1:1 from _1BY1_LARGE. Changing one literal here
            // does not change the matching still size.
            String featureValue19 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_4BY3, featureValue19 != null ? featureValue19 : "");
            String featureValue20 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_16BY9, featureValue20 != null ? featureValue20 : "");
            String featureValue21 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_1BY1, featureValue21 != null ? featureValue21 : "");
            // This reads the FULL_RATIO name straight from the loader, unlike the still-size
            // FULL_RATIO entry, which goes through getStringFeature.
            String featureValue22 = FeatureLoader.getFeatureValue("BACK_CAMERA_RESOLUTION_FULL_RATIO");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL, featureValue22 != null ? featureValue22 : "");
            String featureValue23 = FeatureLoader.getFeatureValue("BACK_VIDEO_SNAPSHOT_SIZE_CINEMA");
            // The cinema and anamorphic defaults share a width of 4000 and get narrower as the
            // factor grows. For example, 4000/1716 ≈ 2.33, 4000/1456 ≈ 2.75 and 4000/1124 ≈ 3.56.
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_CINEMA, featureValue23 != null ? featureValue23 : "4000x1716");
            String featureValue24 = FeatureLoader.getFeatureValue("BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_33X");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_33X, featureValue24 != null ? featureValue24 : "4000x1688");
            String featureValue25 = FeatureLoader.getFeatureValue("BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_55X");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_55X, featureValue25 != null ? featureValue25 : "4000x1456");
            String featureValue26 = FeatureLoader.getFeatureValue("BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_2X");
            enumFeatures.put(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_2X, featureValue26 != null ? featureValue26 : "4000x1124");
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
            // The floating-feature read sits inside the condition, so it runs only when the first
            // SDK level is 33 or more and the One UI level is above 5.0. Reordering the tests
            // changes when it is read. An empty brand name matches \p{ASCII}* with zero characters
            // and is stored as empty.
            if (Build.VERSION.SEM_FIRST_SDK_INT < 33 || getOneUiLevel().isAtMost(OneUiVersion.V5_0)
                    || !(string = floatingFeature.getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME")).matches("\\p{ASCII}*")) {
                string = "";
            }

            enumFeatures.put(CameraFeatureKey.BRAND_NAME, string);
            // This default is also 4:3: 2592/1944 = 1.333, the same ratio as the back default
            // 4032x3024.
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
            // As on the back side, the HIGH_RESOLUTION key is read from the SUPER_RESOLUTION name.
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
            // The front snapshot sizes reuse the front still-size names, in the same pattern as
            // the back ones.
            String featureValue47 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_4BY3, featureValue47 != null ? featureValue47 : "");
            String featureValue48 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_16BY9, featureValue48 != null ? featureValue48 : "");
            String featureValue49 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_1BY1, featureValue49 != null ? featureValue49 : "");
            String featureValue50 = FeatureLoader.getFeatureValue("FRONT_CAMERA_RESOLUTION_FULL_RATIO");
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL, featureValue50 != null ? featureValue50 : "");
            String featureValue51 = FeatureLoader.getFeatureValue("FRONT_VIDEO_SNAPSHOT_SIZE_CINEMA");
            // The front cinema default is the same 4000x1716 as the back one.
            enumFeatures.put(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_CINEMA, featureValue51 != null ? featureValue51 : "4000x1716");
            String featureValue52 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_16BY9_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_16BY9, featureValue52 != null ? featureValue52 : "");
            String featureValue53 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_1BY1_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_1BY1, featureValue53 != null ? featureValue53 : "");
            String featureValue54 = FeatureLoader.getFeatureValue("FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_4BY3_LARGE");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_4BY3, featureValue54 != null ? featureValue54 : "");
            enumFeatures.put(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_FULL_RATIO, getStringFeature(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_FULL_RATIO, ""));
            // These sensor-crop names have no _LARGE suffix, unlike the other front groups, so a
            // suffix added by pattern would read nothing and store "".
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
            // Each preview default keeps the key's ratio. Up to 20:9 the short side is fixed at
            // 1080: 4_3 gives 1440x1080 (1440/1080 = 4/3), 16_10 gives 1728x1080 (1.6) and 20_9
            // gives 2400x1080. From 21:9 on, the long side is fixed at 1920 instead: 32_9 gives
            // 1920x540 (1920/540 ≈ 3.56 = 32/9).
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_16_10, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_16_10, "1728x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_16_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_16_9, "1920x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_18DOT5_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_18DOT5_9, "2224x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT3_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT3_9, "2320x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT5_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_19DOT5_9, "2336x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_19_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_19_9, "2288x1080"));
            // The square default is 1088x1088, not 1080x1080.
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_1_1, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_1_1, "1088x1088"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_20_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_20_9, "2400x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_21_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_21_9, "1920x824"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_21DOT2_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_21DOT2_9, "1920x808"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_24DOT8_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_24DOT8_9, "1920x696"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_32_9, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_32_9, "1920x540"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_4_3, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_4_3, "1440x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_5_3, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_5_3, "1792x1080"));
            enumFeatures.put(CameraFeatureKey.REAL_PREVIEW_SIZE_CIF, getStringFeature(CameraFeatureKey.REAL_PREVIEW_SIZE_CIF, "352x288"));
            // The camcorder defaults keep their ratio: 16:9 is 1920x1080, 4:3 is 1920x1440
            // (1.333), 21:9 is 1920x824 (≈ 2.33) and 1:1 is 1440x1440.
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, "1920x1080"));
            // The 8K defaults keep the same ratios at width 7680: 7680x4320 is 16:9 (1.78), and
            // 7680x3296 ≈ 2.33 matches 1920x824.
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO_8K, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO_8K, "7680x4320"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, "1440x1440"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO, "1920x824"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO_8K, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO_8K, "7680x3296"));
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO, "1920x1440"));
            // The full-ratio default is 2400x1080, the same as the 20:9 preview default.
            enumFeatures.put(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, getStringFeature(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, "2400x1080"));
            // These three are stored exactly as floatingFeature returns them, with no default
            // substituted, and still count toward the size check below.
            enumFeatures.put(CameraFeatureKey.SMART_MANAGER_PACKAGE_NAME, floatingFeature.getString("SEC_FLOATING_FEATURE_SMART_MANAGER"));
            enumFeatures.put(CameraFeatureKey.SW_LENS_DISTORTION_CORRECTION_DESCRIPTION, floatingFeature.getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_SWLENS_DISTORTION_CORRECTION"));
            enumFeatures.put(CameraFeatureKey.TSP_STATE_MANAGER_DEAD_ZONE_DESCRIPTION, floatingFeature.getString("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_TSP_STATE_MANAGER"));
            // Every key must have an entry
            if (enumFeatures.size() != CameraFeatureKey.values().length) {
                throw new RuntimeException("initializeStringFeatureMap : Tag size = " + CameraFeatureKey.values().length + ", Map size = " + enumFeatures.size());
            }
        }
    }
}
