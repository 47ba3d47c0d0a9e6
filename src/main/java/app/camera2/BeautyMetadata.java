package app.camera2;

import android.hardware.camera2.CaptureRequest;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This enumerates camera beauty related metadata such as key-values and structure.
 */
public abstract class BeautyMetadata {

    /**
     * This contains key-value pairs each of which is generated from
     * beauty type value and beauty photo menu item.
     */
    public static final EnumMap<SettingKey, CameraCommand> photoBeautyMenus =
            new EnumMap<>(SettingKey.class);

    /**
     * This contains key-value pairs each of which is generated from
     * beauty video level and beauty video menu item.
     */
    public static final EnumMap<SettingKey, CameraCommand> videoBeautyMenus =
            new EnumMap<>(SettingKey.class);

    /**
     * This contains key-value pairs each of which is generated from
     * manual beauty and manual beauty menu item.
     */
    public static final EnumMap<SettingKey, CameraCommand> manualBeautyMenus =
            new EnumMap<>(SettingKey.class);

    /**
     * This contains beauty level keys and their beauty menu item.
     */
    public static final LinkedHashMap<SettingKey, CameraCommand> levelMenus =
            new LinkedHashMap<>();

    /**
     * This contains the brighten level keys.
     */
    public static final ArrayList<SettingKey> brightenKeys = new ArrayList<>();

    /**
     * This contains key-value pairs each of which is generated from
     * smart beauty level and smart beauty menu item.
     */
    public static final EnumMap<SettingKey, CameraCommand> smartBeautyMenus =
            new EnumMap<>(SettingKey.class);

    /**
     * This contains key-value pairs each of which is generated from
     * bokeh beauty and bokeh beauty menu item.
     */
    public static final EnumMap<SettingKey, CameraCommand> zaltaVoMenus =
            new EnumMap<>(SettingKey.class);

    /**
     * This contains key-value pairs each of which is generated from
     * beauty level and maker note key.
     */
    public static final EnumMap<SettingKey, MakerPrivateKey> makerKeys =
            new EnumMap<>(SettingKey.class);

    /**
     * This contains key-value pairs each of which is generated from
     * beauty level and request key.
     */
    public static final EnumMap<SettingKey, CaptureRequest.Key> requestKeys =
            new EnumMap<>(SettingKey.class);

    /**
     * This contains key-value pairs each of which is generated from
     * a beauty mode value and the matching beauty mode metadata.
     */
    public static final HashMap<Integer, Integer> modeDefaults = new HashMap<>();

    /**
     * This contains key-value pairs each of which is generated from
     * beauty level and beauty level kind.
     * Level kind is 0 for back keys and 1 for front keys.
     */
    public static final EnumMap<SettingKey, Integer> levelKinds =
            new EnumMap<>(SettingKey.class);

    /**
     * This contains key-value pairs each of which is generated from
     * beauty menu and beauty level.
     */
    public static final EnumMap<CameraCommand, SettingKey> menuKeys =
            new EnumMap<>(CameraCommand.class);

    static {
        photoBeautyMenus.put(SettingKey.BACK_PHOTO_BEAUTY_TYPE,
                CameraCommand.BACK_PHOTO_BEAUTY_MENU);
        photoBeautyMenus.put(SettingKey.FRONT_PHOTO_BEAUTY_TYPE,
                CameraCommand.FRONT_PHOTO_BEAUTY_MENU);

        // Feature flags are read once, when the class loads, so a flag change only shows after the
        // class is reloaded; without SUPPORT_BACK_VIDEO_BEAUTY the back video level is absent from
        // every lookup and from getAllKeys.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
            videoBeautyMenus.put(SettingKey.BACK_VIDEO_BEAUTY_LEVEL,
                    CameraCommand.BACK_VIDEO_BEAUTY_MENU);
        }
        videoBeautyMenus.put(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL,
                CameraCommand.FRONT_VIDEO_BEAUTY_MENU);

        // These share the photo beauty commands, so one menu resolves to a photo type key and to a
        // manual key alike.
        manualBeautyMenus.put(SettingKey.BACK_MANUAL_BEAUTY,
                CameraCommand.BACK_PHOTO_BEAUTY_MENU);
        manualBeautyMenus.put(SettingKey.FRONT_MANUAL_BEAUTY,
                CameraCommand.FRONT_PHOTO_BEAUTY_MENU);

        // Insertion order is kept, so getLevelKeys returns smoothness, brighten, slim face, large
        // eyes, back entries before front.
        levelMenus.put(SettingKey.BACK_BEAUTY_SMOOTHNESS_LEVEL,
                CameraCommand.BACK_PHOTO_BEAUTY_MENU);
        levelMenus.put(SettingKey.BACK_BEAUTY_BRIGHTEN_LEVEL,
                CameraCommand.BACK_PHOTO_BEAUTY_MENU);
        levelMenus.put(SettingKey.BACK_SLIM_FACE_LEVEL,
                CameraCommand.BACK_PHOTO_BEAUTY_MENU);
        levelMenus.put(SettingKey.BACK_LARGE_EYES_LEVEL,
                CameraCommand.BACK_PHOTO_BEAUTY_MENU);
        levelMenus.put(SettingKey.FRONT_BEAUTY_SMOOTHNESS_LEVEL,
                CameraCommand.FRONT_PHOTO_BEAUTY_MENU);
        levelMenus.put(SettingKey.FRONT_BEAUTY_BRIGHTEN_LEVEL,
                CameraCommand.FRONT_PHOTO_BEAUTY_MENU);
        levelMenus.put(SettingKey.FRONT_SLIM_FACE_LEVEL,
                CameraCommand.FRONT_PHOTO_BEAUTY_MENU);
        levelMenus.put(SettingKey.FRONT_LARGE_EYES_LEVEL,
                CameraCommand.FRONT_PHOTO_BEAUTY_MENU);

        // Both entries are also keys in levelMenus.
        brightenKeys.add(SettingKey.BACK_BEAUTY_BRIGHTEN_LEVEL);
        brightenKeys.add(SettingKey.FRONT_BEAUTY_BRIGHTEN_LEVEL);

        // Without this flag the map stays empty, and isBeautyActive never takes its smart-beauty
        // path.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_BEAUTY)) {
            smartBeautyMenus.put(SettingKey.BACK_SMART_BEAUTY_LEVEL,
                    CameraCommand.BACK_PHOTO_BEAUTY_MENU);
            smartBeautyMenus.put(SettingKey.FRONT_SMART_BEAUTY_LEVEL,
                    CameraCommand.FRONT_PHOTO_BEAUTY_MENU);
        }

        zaltaVoMenus.put(SettingKey.SELFIE_FOCUS_SKIN_TONE_LEVEL,
                CameraCommand.SINGLE_BOKEH_BEAUTY_MENU);
        zaltaVoMenus.put(SettingKey.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL,
                CameraCommand.BACK_BOKEH_BEAUTY_MENU);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY)) {
            zaltaVoMenus.put(SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                    CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY)) {
            zaltaVoMenus.put(SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                    CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
        }

        // Back and front share one maker key per feature, so both sides write the same tag; only
        // the selfie-focus skin tone is here among the bokeh keys.
        makerKeys.put(SettingKey.BACK_BEAUTY_SMOOTHNESS_LEVEL, MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL);
        makerKeys.put(SettingKey.BACK_BEAUTY_BRIGHTEN_LEVEL, MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL);
        makerKeys.put(SettingKey.BACK_LARGE_EYES_LEVEL, MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL);
        makerKeys.put(SettingKey.BACK_SLIM_FACE_LEVEL, MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL);
        makerKeys.put(SettingKey.BACK_SMART_BEAUTY_LEVEL, MakerPrivateKey.SMART_BEAUTY_LEVEL);
        makerKeys.put(SettingKey.FRONT_BEAUTY_SMOOTHNESS_LEVEL, MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL);
        makerKeys.put(SettingKey.FRONT_BEAUTY_BRIGHTEN_LEVEL, MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL);
        makerKeys.put(SettingKey.FRONT_LARGE_EYES_LEVEL, MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL);
        makerKeys.put(SettingKey.FRONT_SLIM_FACE_LEVEL, MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL);
        makerKeys.put(SettingKey.FRONT_SMART_BEAUTY_LEVEL, MakerPrivateKey.SMART_BEAUTY_LEVEL);
        makerKeys.put(SettingKey.SELFIE_FOCUS_SKIN_TONE_LEVEL, MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL);

        // The selfie-focus skin tone level has a maker key but no request key, and the back bokeh
        // levels have neither.
        requestKeys.put(SettingKey.BACK_BEAUTY_SMOOTHNESS_LEVEL, MakerPublicKey.beautySmoothnessLevel);
        requestKeys.put(SettingKey.BACK_BEAUTY_BRIGHTEN_LEVEL, MakerPublicKey.beautyBrightenLevel);
        requestKeys.put(SettingKey.BACK_LARGE_EYES_LEVEL, MakerPublicKey.beautyEyeEnlargeLevel);
        requestKeys.put(SettingKey.BACK_SLIM_FACE_LEVEL, MakerPublicKey.beautySlimFaceLevel);
        requestKeys.put(SettingKey.BACK_SMART_BEAUTY_LEVEL, MakerPublicKey.BEAUTY_EFFECT_AUTOMATIC_LEVEL);
        requestKeys.put(SettingKey.FRONT_BEAUTY_SMOOTHNESS_LEVEL, MakerPublicKey.beautySmoothnessLevel);
        requestKeys.put(SettingKey.FRONT_BEAUTY_BRIGHTEN_LEVEL, MakerPublicKey.beautyBrightenLevel);
        requestKeys.put(SettingKey.FRONT_LARGE_EYES_LEVEL, MakerPublicKey.beautyEyeEnlargeLevel);
        requestKeys.put(SettingKey.FRONT_SLIM_FACE_LEVEL, MakerPublicKey.beautySlimFaceLevel);
        requestKeys.put(SettingKey.FRONT_SMART_BEAUTY_LEVEL, MakerPublicKey.BEAUTY_EFFECT_AUTOMATIC_LEVEL);

        modeDefaults.put(0, 0);
        modeDefaults.put(1, 3);
        modeDefaults.put(2, 2);

        // Kind 0 marks back keys and 1 marks front keys; SELFIE_FOCUS_SKIN_TONE_LEVEL and the
        // manual beauty keys have no kind, so a get on them returns null.
        levelKinds.put(SettingKey.BACK_BEAUTY_SMOOTHNESS_LEVEL, 0);
        levelKinds.put(SettingKey.BACK_BEAUTY_BRIGHTEN_LEVEL, 0);
        levelKinds.put(SettingKey.BACK_LARGE_EYES_LEVEL, 0);
        levelKinds.put(SettingKey.BACK_SLIM_FACE_LEVEL, 0);
        levelKinds.put(SettingKey.BACK_SMART_BEAUTY_LEVEL, 0);
        levelKinds.put(SettingKey.BACK_PHOTO_BEAUTY_TYPE, 0);
        levelKinds.put(SettingKey.BACK_VIDEO_BEAUTY_LEVEL, 0);
        levelKinds.put(SettingKey.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, 0);
        levelKinds.put(SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, 0);
        levelKinds.put(SettingKey.FRONT_BEAUTY_SMOOTHNESS_LEVEL, 1);
        levelKinds.put(SettingKey.FRONT_BEAUTY_BRIGHTEN_LEVEL, 1);
        levelKinds.put(SettingKey.FRONT_LARGE_EYES_LEVEL, 1);
        levelKinds.put(SettingKey.FRONT_SLIM_FACE_LEVEL, 1);
        levelKinds.put(SettingKey.FRONT_SMART_BEAUTY_LEVEL, 1);
        levelKinds.put(SettingKey.FRONT_PHOTO_BEAUTY_TYPE, 1);
        levelKinds.put(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, 1);
        levelKinds.put(SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, 1);

        // Each manual beauty item maps to one level key from levelMenus, the reverse direction of
        // that map.
        menuKeys.put(CameraCommand.BACK_MANUAL_BEAUTY_SLIM_FACE,
                SettingKey.BACK_SLIM_FACE_LEVEL);
        menuKeys.put(CameraCommand.BACK_MANUAL_BEAUTY_SMOOTHNESS,
                SettingKey.BACK_BEAUTY_SMOOTHNESS_LEVEL);
        menuKeys.put(CameraCommand.BACK_MANUAL_BEAUTY_BRIGHTEN,
                SettingKey.BACK_BEAUTY_BRIGHTEN_LEVEL);
        menuKeys.put(CameraCommand.BACK_MANUAL_BEAUTY_LARGE_EYES,
                SettingKey.BACK_LARGE_EYES_LEVEL);
        menuKeys.put(CameraCommand.FRONT_MANUAL_BEAUTY_SLIM_FACE,
                SettingKey.FRONT_SLIM_FACE_LEVEL);
        menuKeys.put(CameraCommand.FRONT_MANUAL_BEAUTY_SMOOTHNESS,
                SettingKey.FRONT_BEAUTY_SMOOTHNESS_LEVEL);
        menuKeys.put(CameraCommand.FRONT_MANUAL_BEAUTY_BRIGHTEN,
                SettingKey.FRONT_BEAUTY_BRIGHTEN_LEVEL);
        menuKeys.put(CameraCommand.FRONT_MANUAL_BEAUTY_LARGE_EYES,
                SettingKey.FRONT_LARGE_EYES_LEVEL);
    }

    /**
     * @return all beauty keys defined.
     */
    public static ArrayList<SettingKey> getAllKeys() {
        // Manual beauty keys are left out, and enum-keyed parts come in enum declaration order
        // rather than insertion order.
        ArrayList<SettingKey> all = new ArrayList<>();
        all.addAll(photoBeautyMenus.keySet());
        all.addAll(videoBeautyMenus.keySet());
        all.addAll(levelMenus.keySet());
        all.addAll(smartBeautyMenus.keySet());
        all.addAll(zaltaVoMenus.keySet());
        return all;
    }

    /**
     * @param libSensorType the beauty mode value
     * @return the matched beauty mode metadata, 2 when none matches
     */
    public static int getModeDefault(int libSensorType) {
        // Every stored value and the fallback are non-null, so result is never null here; for
        // example 1 gives 3, and an unmapped 7 gives 2.
        Integer result = modeDefaults.getOrDefault(libSensorType, 2);
        return Objects.requireNonNull(result, "There is no beauty mode metadata matched with : "
                + libSensorType);
    }

    /**
     * @param menuType the beauty menu
     * @return the matched photo beauty key, or null
     */
    public static SettingKey getPhotoBeautyKey(CameraCommand menuType) {
        // Returns the first key in enum order whose menu matches; null for menus such as the bokeh
        // menus that no photo type uses.
        if (photoBeautyMenus.containsValue(menuType)) {
            for (Map.Entry<SettingKey, CameraCommand>
                    entry : photoBeautyMenus.entrySet()) {
                if (entry.getValue() == menuType) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * @param menuType the beauty menu
     * @return the beauty level keys belonging to the menu
     */
    public static ArrayList<SettingKey> getLevelKeys(CameraCommand menuType) {
        // An unknown menu yields an empty list, never null.
        ArrayList<SettingKey> result = new ArrayList<>();
        for (Map.Entry<SettingKey, CameraCommand>
                entry : levelMenus.entrySet()) {
            if (entry.getValue() == menuType) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * @param menuType the beauty menu
     * @return the matched key value in manual, or null
     */
    public static SettingKey getManualBeautyKey(CameraCommand menuType) {
        // Null when menuType is neither the back nor the front photo beauty menu.
        if (manualBeautyMenus.containsValue(menuType)) {
            for (Map.Entry<SettingKey, CameraCommand>
                    entry : manualBeautyMenus.entrySet()) {
                if (entry.getValue() == menuType) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * @param s the camera settings
     * @param menuType the beauty menu
     * @return active state in the beauty menu
     */
    public static boolean isBeautyActive(CameraSettings s,
                                         CameraCommand menuType) {
        // menuType should be one of the two photo beauty menus; for any other menu, key is null
        // and is passed on to getEffectiveValue as is.
        SettingKey key = BeautyMetadata.getPhotoBeautyKey(menuType);
        // The settings object must be the settings2 store, or this cast throws ClassCastException.
        app.camera.settings2.CameraSettings core = (app.camera.settings2.CameraSettings) s;
        int typeVal = core.getEffectiveValue(key);
        // A type value of 0 means beauty is off, whatever the stored levels are.
        if (typeVal == 0) {
            return false;
        }
        // With smart beauty on and type 1, only the smart level decides, and it must be above 0;
        // the manual level keys are not consulted on this path.
        if (FeatureChecker.getBoolean(
                CameraFeature.SUPPORT_SMART_BEAUTY) && typeVal == 1) {
            SettingKey skey = null;
            // With the flag on, both photo menus have a smart level, so skey is found for them.
            for (Map.Entry<SettingKey, CameraCommand>
                    entry : BeautyMetadata.smartBeautyMenus.entrySet()) {
                if (entry.getValue() == menuType) {
                    skey = entry.getKey();
                    break;
                }
            }
            return core.getEffectiveValue(skey) > 0;
        }
        // With smart beauty off, smartBeautyMenus is empty, so a type of 1 falls through to here
        // like any other non-zero type.
        ArrayList<SettingKey> levels = BeautyMetadata.getLevelKeys(menuType);
        for (SettingKey level : levels) {
            // Any non-zero level counts as active, negatives included, unlike the smart check
            // above, which needs a value above 0.
            if (core.getEffectiveValue(level) != 0) {
                return true;
            }
        }
        return false;
    }
}
