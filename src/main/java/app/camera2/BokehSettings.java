/*
 * Static lookup tables that translate bokeh effect ids into metadata values, setting keys and
 * Lottie raw resources, plus helpers that read them and turn AfResultCode values into user-facing
 * strings. The static initializer fills every map once, at class load, and several entries depend
 * on feature flags read at that moment, so the tables reflect the flag values of that time. Each
 * getter wraps HashMap.getOrDefault, so an unmapped effect id falls back to a fixed lens or
 * backdrop key instead of null. The maps are public, static and mutable, shared by all callers.
 */
package app.camera2;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.R;

import java.util.HashMap;
import java.util.Objects;

public abstract class BokehSettings {
    /**
     * Raw maps keyed by Integer ids; values are Integer codes, SettingKey constants or raw
     * resource ids depending on the map, so readers must cast what they get.
     */
    public static final HashMap bokehSceneMap;
    public static final HashMap bokehSceneBackupMap;
    public static final HashMap quadaTroMap;
    public static final HashMap dualBokehEffectLevelMap;
    public static final HashMap singleBokehEffectLevelMap;
    public static final HashMap dualBokehLightingLevelMap;
    public static final HashMap singleBokehLightingLevelMap;
    public static final HashMap frontVideoBokehLevelMap;
    public static final HashMap backVideoBokehLevelMap;
    public static final HashMap portraitLottieMap;
    public static final HashMap frontVideoLottieMap;

    static {
        // Each map is created and assigned to its final field before being filled, so every field
        // is populated by the time class initialization completes.
        HashMap sceneMap = new HashMap();
        bokehSceneMap = sceneMap;
        HashMap sceneBackupMap = new HashMap();
        bokehSceneBackupMap = sceneBackupMap;
        HashMap quadaTro = new HashMap();
        quadaTroMap = quadaTro;
        HashMap dualEffectLevels = new HashMap();
        dualBokehEffectLevelMap = dualEffectLevels;
        HashMap singleEffectLevels = new HashMap();
        singleBokehEffectLevelMap = singleEffectLevels;
        HashMap dualLightingLevels = new HashMap();
        dualBokehLightingLevelMap = dualLightingLevels;
        HashMap singleLightingLevels = new HashMap();
        singleBokehLightingLevelMap = singleLightingLevels;
        HashMap frontVideoLevels = new HashMap();
        frontVideoBokehLevelMap = frontVideoLevels;
        HashMap backVideoLevels = new HashMap();
        backVideoBokehLevelMap = backVideoLevels;
        HashMap portraitLotties = new HashMap();
        portraitLottieMap = portraitLotties;
        HashMap frontVideoLotties = new HashMap();
        frontVideoLottieMap = frontVideoLotties;
        // Scene map example: effect id 8 maps to 22 and 9 to 23, while 0, 1, 2, 6 and 11 map to
        // themselves; ids 3, 4 and 5 have no entry.
        sceneMap.put(7, 10);
        sceneMap.put(10, 20);
        sceneMap.put(6, 6);
        sceneMap.put(8, 22);
        sceneMap.put(0, 0);
        sceneMap.put(9, 23);
        sceneMap.put(11, 11);
        sceneMap.put(1, 1);
        sceneMap.put(2, 2);
        // The backup map starts with exactly the same nine entries as the scene map, but it is a
        // separate HashMap, so a change to one does not affect the other.
        sceneBackupMap.put(7, 10);
        sceneBackupMap.put(10, 20);
        sceneBackupMap.put(6, 6);
        sceneBackupMap.put(8, 22);
        sceneBackupMap.put(0, 0);
        sceneBackupMap.put(9, 23);
        sceneBackupMap.put(11, 11);
        sceneBackupMap.put(1, 1);
        sceneBackupMap.put(2, 2);
        // Key 0 takes 24 when natural video bokeh blur is supported and 0 otherwise; keys 1 to 3
        // are fixed.
        quadaTro.put(0, !FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR) ? 0 : 24);
        quadaTro.put(1, 6);
        quadaTro.put(2, 10);
        quadaTro.put(3, 8);
        dualEffectLevels.put(6, SettingKey.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL);
        dualEffectLevels.put(0, SettingKey.BACK_BOKEH_LENS_EFFECT_LEVEL);
        // With bokeh lighting, ids 10, 8, 9 and 11 get their own effect-level keys; without it ids
        // 7, 1 and 2 do instead. Ids 6 and 0 are mapped in both cases, and any id missing here
        // resolves to the lens key in getDualBokehEffectLevel.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            dualEffectLevels.put(10, SettingKey.BACK_BOKEH_BACKDROP_EFFECT_LEVEL);
            dualEffectLevels.put(8, SettingKey.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL);
            dualEffectLevels.put(9, SettingKey.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL);
            dualEffectLevels.put(11, SettingKey.BACK_BOKEH_STUDIO_EFFECT_LEVEL);
        } else {
            dualEffectLevels.put(7, SettingKey.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
            dualEffectLevels.put(1, SettingKey.BACK_BOKEH_SPIN_EFFECT_LEVEL);
            dualEffectLevels.put(2, SettingKey.BACK_BOKEH_ZOOM_EFFECT_LEVEL);
        }
        singleEffectLevels.put(0, SettingKey.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
        singleEffectLevels.put(6, SettingKey.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            singleEffectLevels.put(10, SettingKey.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL);
            singleEffectLevels.put(8, SettingKey.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL);
            singleEffectLevels.put(9, SettingKey.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL);
            singleEffectLevels.put(11, SettingKey.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL);
        } else {
            singleEffectLevels.put(7, SettingKey.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
            singleEffectLevels.put(1, SettingKey.SINGLE_BOKEH_SPIN_EFFECT_LEVEL);
            singleEffectLevels.put(2, SettingKey.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);
        }
        // Both lighting maps stay empty when bokeh lighting is unsupported, so the lighting
        // getters then return their backdrop default for every id.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            dualLightingLevels.put(10, SettingKey.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL);
            dualLightingLevels.put(6, SettingKey.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL);
            dualLightingLevels.put(8, SettingKey.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL);
            dualLightingLevels.put(9, SettingKey.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL);
            dualLightingLevels.put(11, SettingKey.BACK_BOKEH_STUDIO_LIGHTING_LEVEL);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            singleLightingLevels.put(10, SettingKey.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL);
            singleLightingLevels.put(6, SettingKey.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL);
            singleLightingLevels.put(8, SettingKey.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL);
            singleLightingLevels.put(9, SettingKey.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL);
            singleLightingLevels.put(11, SettingKey.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL);
        }
        // The video maps use a separate 0 to 3 index: here 2 selects big bokeh, while in the photo
        // maps 7 does, so the two id sets must not be mixed.
        backVideoLevels.put(0, SettingKey.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        backVideoLevels.put(1, SettingKey.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        backVideoLevels.put(2, SettingKey.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        backVideoLevels.put(3, SettingKey.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
        frontVideoLevels.put(0, SettingKey.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        frontVideoLevels.put(1, SettingKey.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        frontVideoLevels.put(2, SettingKey.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        frontVideoLevels.put(3, SettingKey.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
        portraitLotties.put(7, Integer.valueOf(R.raw.lottie_ico_portrait_video_big_circle));
        portraitLotties.put(10, Integer.valueOf(R.raw.lottie_ico_portrait_backdrop));
        // Only the color-pop icon for id 6 depends on the lighting flag; every other portrait icon
        // is fixed.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            portraitLotties.put(6, Integer.valueOf(R.raw.lottie_ico_portrait_colorpoint));
        } else {
            portraitLotties.put(6, Integer.valueOf(R.raw.lottie_ico_portrait_video_colorpoint));
        }
        portraitLotties.put(8, Integer.valueOf(R.raw.lottie_ico_portrait_highkey));
        portraitLotties.put(0, Integer.valueOf(R.raw.lottie_ico_portrait_blur));
        portraitLotties.put(9, Integer.valueOf(R.raw.lottie_ico_portrait_lowkey));
        portraitLotties.put(11, Integer.valueOf(R.raw.lottie_ico_portrait_studio));
        portraitLotties.put(1, Integer.valueOf(R.raw.lottie_ico_portrait_spin));
        portraitLotties.put(2, Integer.valueOf(R.raw.lottie_ico_portrait_zoom));
        // Front video icons use the same 0 to 3 video ids as frontVideoBokehLevelMap.
        frontVideoLotties.put(2, Integer.valueOf(R.raw.lottie_ico_portrait_video_big_circle));
        frontVideoLotties.put(1, Integer.valueOf(R.raw.lottie_ico_portrait_video_colorpoint));
        frontVideoLotties.put(3, Integer.valueOf(R.raw.lottie_ico_portrait_video_glitch));
        frontVideoLotties.put(0, Integer.valueOf(R.raw.lottie_ico_portrait_blur));
    }

    /**
     * Linear scan over every AfResultCode, returning the first whose metadata equals code; if none
     * match, NONE is returned rather than null, so callers need no null check.
     */
    public static AfResultCode findStateByCode(int code) {
        for (AfResultCode afResultCode : AfResultCode.values()) {
            if (AfResultCode.getMetadata(afResultCode) == code) {
                return afResultCode;
            }
        }
        return AfResultCode.NONE;
    }

    public static int getBokehMetadata(int effect) {
        Integer key = Integer.valueOf(effect);
        // Unmapped ids such as 5 yield the default 0, while mapped ones are translated, e.g. 7
        // gives 10. The null check below therefore only fires if a null value has been stored in
        // the map.
        Integer bokehMetadata = (Integer) bokehSceneMap.getOrDefault(key, 0);
        Objects.requireNonNull(bokehMetadata, "There is no bokeh effect metadata matched with : " + key);
        return bokehMetadata;
    }

    public static SettingKey getDualBokehEffectLevel(int effect) {
        Integer key = Integer.valueOf(effect);
        // Falls back to the back lens key, so with lighting support an id like 7, mapped only
        // without lighting, resolves to the lens level.
        SettingKey settingKey = (SettingKey) dualBokehEffectLevelMap.getOrDefault(key, SettingKey.BACK_BOKEH_LENS_EFFECT_LEVEL);
        Objects.requireNonNull(settingKey, "There is no matched setting key of DualBokehEffectLevel with : " + key);
        return settingKey;
    }

    public static String getDualPortraitMessage(AfResultCode afResultCode) {
        // Switches on the enum's ordinal, not on named constants, so reordering AfResultCode
        // changes which message each code gets.
        switch (afResultCode.ordinal()) {
            case 1:
                return CameraSettingsManager.getString(R.string.bokeh_effect_applied);
            case 2:
                return CameraSettingsManager.getString(R.string.bokeh_ready_to_apply_after_shooting);
            case 3:
            // Ordinal 3, ordinal 0 and any unlisted ordinal land here: the applied message when
            // dual bokeh effect is supported, otherwise the too-close message. Both branches
            // return, so nothing falls through into case 4.
            default:
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
                    return CameraSettingsManager.getString(R.string.bokeh_effect_applied);
                }
                return CameraSettingsManager.getString(R.string.dual_portrait_too_close);
            // Ordinals 4 and 9 share the invalid-depth message here, whereas
            // getPortraitStatusMessage sends 4 to the no-face message.
            case 4:
            case 9:
                return CameraSettingsManager.getString(R.string.dual_portrait_invalid_depth);
            case 5:
                return CameraSettingsManager.getString(R.string.dual_portrait_too_far);
            case 6:
                return CameraSettingsManager.getString(R.string.dual_portrait_too_close);
            case 7:
            case 8:
                return CameraSettingsManager.getString(R.string.dual_portrait_low_light);
        }
    }

    /**
     * Defaults to the back backdrop lighting key, which is what every id gets when lighting is
     * unsupported and the map is empty.
     */
    public static SettingKey getDualBokehLightingLevel(int effect) {
        Integer key = Integer.valueOf(effect);
        SettingKey settingKey = (SettingKey) dualBokehLightingLevelMap.getOrDefault(key, SettingKey.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL);
        Objects.requireNonNull(settingKey, "There is no matched setting key of DualBokehLightingLevel with : " + key);
        return settingKey;
    }

    /**
     * Same lookup as the dual version, against the single-camera map, defaulting to the single
     * lens key.
     */
    public static SettingKey getSingleBokehEffectLevel(int effect) {
        Integer key = Integer.valueOf(effect);
        SettingKey settingKey = (SettingKey) singleBokehEffectLevelMap.getOrDefault(key, SettingKey.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
        Objects.requireNonNull(settingKey, "There is no matched setting key of SingleBokehEffectLevel with : " + key);
        return settingKey;
    }

    public static String getPortraitStatusMessage(AfResultCode afResultCode) {
        switch (afResultCode.ordinal()) {
            case 1:
                return CameraSettingsManager.getString(R.string.bokeh_effect_applied);
            case 2:
                return CameraSettingsManager.getString(R.string.bokeh_ready_to_apply_after_shooting);
            // Ordinals 0, 3 and 4, plus any unlisted ordinal, report that no face was detected;
            // unlike the dual message this reads no feature flag.
            case 3:
            case 4:
            default:
                return CameraSettingsManager.getString(R.string.selfie_focus_no_face_detected);
            case 9:
                return CameraSettingsManager.getString(R.string.dual_portrait_invalid_depth);
            case 5:
                return CameraSettingsManager.getString(R.string.dual_portrait_too_far);
            case 6:
                return CameraSettingsManager.getString(R.string.dual_portrait_too_close);
            case 7:
            case 8:
                return CameraSettingsManager.getString(R.string.dual_portrait_low_light);
        }
    }

    /**
     * Defaults to the single backdrop lighting key; with lighting unsupported the map is empty and
     * this default comes back for every id.
     */
    public static SettingKey getSingleBokehLightingLevel(int effect) {
        Integer key = Integer.valueOf(effect);
        SettingKey settingKey = (SettingKey) singleBokehLightingLevelMap.getOrDefault(key, SettingKey.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL);
        Objects.requireNonNull(settingKey, "There is no matched setting key of SingleBokehLightingLevel with : " + key);
        return settingKey;
    }

    public static SettingKey getVideoBokehLensLevel(int effect, int cameraFacing, boolean isCinematic) {
        // Cinematic mode overrides only the lens effect, id 0; other cinematic ids fall through to
        // the ordinary video maps.
        if (isCinematic && effect == 0) {
            return cameraFacing == 1 ? SettingKey.FRONT_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL : SettingKey.BACK_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL;
        }
        // cameraFacing 1 selects the front map and any other value the back map; unmapped ids fall
        // back to that side's lens key, e.g. (5, 0, false) gives
        // BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL.
        return cameraFacing == 1 ? (SettingKey) frontVideoBokehLevelMap.getOrDefault(Integer.valueOf(effect), SettingKey.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL) : (SettingKey) backVideoBokehLevelMap.getOrDefault(Integer.valueOf(effect), SettingKey.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
    }
}
