/*
 * Maps camera beauty settings to the menu commands, maker request keys, metadata values and camera
 * facings they belong to, and answers whether a given beauty menu currently has any effect turned
 * on. A static initializer fills every lookup table once, at class load, reading device feature
 * flags so that unsupported entries, such as body beauty, smart beauty or video beauty, are simply
 * left out. The lookup methods read those tables forward or in reverse, and the isXxxEnabled
 * checks chain them: menu command to type key, then the type's value in CameraSettings, then the
 * smart level or every manual level tied to that menu.
 */
package com.sec.android.app.camera.util;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import android.hardware.camera2.CaptureRequest;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class BeautyUtil {
    /**
     * Beauty type setting key to the menu command it opens; read in reverse by
     * getBeautyTypeSettingKey, where each command maps back to one key.
     */
    private static final EnumMap<CameraSettings.Key, CommandId> mBeautyTypeKeyMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Video beauty level key per facing; a facing's key is present when either normal or
     * low-performance video beauty is supported for it.
     */
    private static final EnumMap<CameraSettings.Key, CommandId> mVideoBeautyKeyMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Manual beauty toggle key to its menu; its keys are not part of getAllBeautySettingKeyList or
     * getBeautyTabCommandId.
     */
    private static final EnumMap<CameraSettings.Key, CommandId> mManualBeautyKeyMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Level slider key to its menu; a LinkedHashMap so getManualBeautyLevelSettingKeyList returns
     * keys in the order the put calls insert them.
     */
    private static final LinkedHashMap<CameraSettings.Key, CommandId> mManualBeautyLevelSettingKeyMap = new LinkedHashMap<>();
    /**
     * Level keys whose values may go below zero; queried only through contains, so order does not
     * matter.
     */
    private static final ArrayList<CameraSettings.Key> mManualBeautyNegativeLevelSupportList = new ArrayList<>();
    /**
     * Smart beauty level key per facing; stays empty when smart beauty is not supported.
     */
    private static final EnumMap<CameraSettings.Key, CommandId> mSmartBeautyKeyMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Skin tone level keys of the focus modes to their bokeh beauty menus.
     */
    private static final EnumMap<CameraSettings.Key, CommandId> mZaltaVoKeyMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Photo level key to the maker private request key; the back and front keys of one effect
     * share the same maker key.
     */
    private static final EnumMap<CameraSettings.Key, MakerPrivateKey<Integer>> mPhotoBeautyMakerPrivateKeyMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Photo level key to the public capture request key; unlike the private map it has no skin
     * tone entries.
     */
    private static final EnumMap<CameraSettings.Key, CaptureRequest.Key<Integer>> mPhotoBeautyMakerPublicKeyMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Beauty mode number to a metadata value, read by getBeautyTypeMetadataKey.
     */
    private static final HashMap<Integer, Integer> mBeautyModeMetadataMap = new HashMap<>();
    /**
     * Setting key to the one facing it applies to; keys absent here are accepted for every facing
     * by isValidFacing.
     */
    private static final EnumMap<CameraSettings.Key, Integer> VALID_FACING_MAP = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Slider command to the level key it edits, the forward counterpart of the level-to-menu map.
     */
    private static final EnumMap<CommandId, CameraSettings.Key> mManualBeautyLevelCommandIdMap = new EnumMap<>(CommandId.class);

    static {
        // Runs once at class load, so the feature flags are read a single time and later flag
        // changes do not alter the tables.
        initializeMaps();
    }

    /**
     * Private so the class is used only through its static members.
     */
    private BeautyUtil() {

    }

    /**
     * Concatenates the keys of five tables, each key set in its own map order; manual toggle keys
     * and maker keys are left out, and since no key sits in two of these tables the list holds no
     * duplicates.
     */
    public static ArrayList<CameraSettings.Key> getAllBeautySettingKeyList() {
        ArrayList<CameraSettings.Key> keyList = new ArrayList<>();
        keyList.addAll(mBeautyTypeKeyMap.keySet());
        keyList.addAll(mVideoBeautyKeyMap.keySet());
        keyList.addAll(mManualBeautyLevelSettingKeyMap.keySet());
        keyList.addAll(mSmartBeautyKeyMap.keySet());
        keyList.addAll(mZaltaVoKeyMap.keySet());
        return keyList;
    }

    /**
     * Tables are tried in a fixed order and the first non-null hit wins; because each key lives in
     * only one of them, the order affects lookup cost, not the result. Keys found nowhere,
     * including manual toggle keys, give CommandId.EMPTY rather than null.
     */
    public static CommandId getBeautyTabCommandId(CameraSettings.Key key) {
        if (mBeautyTypeKeyMap.get(key) != null) {
            return mBeautyTypeKeyMap.get(key);
        }
        if (mSmartBeautyKeyMap.get(key) != null) {
            return mSmartBeautyKeyMap.get(key);
        }
        if (mVideoBeautyKeyMap.get(key) != null) {
            return mVideoBeautyKeyMap.get(key);
        }
        if (mZaltaVoKeyMap.get(key) != null) {
            return mZaltaVoKeyMap.get(key);
        }
        if (mManualBeautyLevelSettingKeyMap.get(key) != null) {
            return mManualBeautyLevelSettingKeyMap.get(key);
        }
        return CommandId.EMPTY;
    }

    /**
     * Modes not in the table fall back to 2, so the null check cannot fire; for example mode 1
     * gives 3, while mode 7 gives 2.
     */
    public static int getBeautyTypeMetadataKey(int beautyMode) {
        Integer beautyTypeMetadata = mBeautyModeMetadataMap.getOrDefault(beautyMode, 2);
        Objects.requireNonNull(beautyTypeMetadata, "There is no beauty mode metadata matched with : " + beautyMode);
        return beautyTypeMetadata;
    }

    /**
     * Reverse lookup by scanning entries in enum order; for example BACK_PHOTO_BEAUTY_MENU gives
     * BACK_PHOTO_BEAUTY_TYPE. A command whose entry was skipped for lack of a feature flag, such
     * as BACK_VIDEO_BEAUTY_MENU without low-performance support, gives null.
     */
    public static CameraSettings.Key getBeautyTypeSettingKey(CommandId cmdId) {
        if (mBeautyTypeKeyMap.containsValue(cmdId)) {
            for (Map.Entry<CameraSettings.Key, CommandId> entry : mBeautyTypeKeyMap.entrySet()) {
                if (entry.getValue() == cmdId) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Forward lookup, for example FRONT_MANUAL_BEAUTY_BRIGHTEN gives FRONT_BEAUTY_BRIGHTEN_LEVEL;
     * body slider commands resolve only when body beauty is supported, otherwise null.
     */
    public static CameraSettings.Key getManualBeautyLevelSettingKey(CommandId cmdId) {
        return mManualBeautyLevelCommandIdMap.containsKey(cmdId) ? mManualBeautyLevelCommandIdMap.get(cmdId) : null;
    }

    /**
     * Collects every level key whose menu equals cmdId, in insertion order; BACK_PHOTO_BEAUTY_MENU
     * yields the back smoothness, brighten, slim face and large eyes keys. An unknown command
     * yields an empty list, never null.
     */
    public static ArrayList<CameraSettings.Key> getManualBeautyLevelSettingKeyList(CommandId cmdId) {
        ArrayList<CameraSettings.Key> keys = new ArrayList<>();
        for (Map.Entry<CameraSettings.Key, CommandId> entry : mManualBeautyLevelSettingKeyMap.entrySet()) {
            if (entry.getValue() == cmdId) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /**
     * Same reverse scan as for beauty types, but on the manual toggle table, so
     * BACK_PHOTO_BEAUTY_MENU gives BACK_MANUAL_BEAUTY here instead of BACK_PHOTO_BEAUTY_TYPE.
     */
    public static CameraSettings.Key getManualBeautySettingKey(CommandId cmdId) {
        if (mManualBeautyKeyMap.containsValue(cmdId)) {
            for (Map.Entry<CameraSettings.Key, CommandId> entry : mManualBeautyKeyMap.entrySet()) {
                if (entry.getValue() == cmdId) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * The same maker key is returned for back and front variants, so the caller's key alone
     * decides the facing; keys not in the table give null.
     */
    public static MakerPrivateKey<Integer> getPhotoBeautyMakerPrivateKey(CameraSettings.Key key) {
        return mPhotoBeautyMakerPrivateKeyMap.containsKey(key) ? mPhotoBeautyMakerPrivateKeyMap.get(key) : null;
    }

    /**
     * Returns null for the skin tone keys, which only the private table covers, and for every body
     * level key.
     */
    public static CaptureRequest.Key<Integer> getPhotoBeautyMakerPublicKey(CameraSettings.Key key) {
        return mPhotoBeautyMakerPublicKeyMap.containsKey(key) ? mPhotoBeautyMakerPublicKeyMap.get(key) : null;
    }

    /**
     * Scans without a containsValue pre-check; with smart beauty unsupported the table is empty,
     * so every command gives null.
     */
    public static CameraSettings.Key getSmartBeautySettingKey(CommandId cmdId) {
        for (Map.Entry<CameraSettings.Key, CommandId> entry : mSmartBeautyKeyMap.entrySet()) {
            if (entry.getValue() == cmdId) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Only modes 0, 1 and 2 are listed; any other mode relies on the default in
     * getBeautyTypeMetadataKey.
     */
    private static void initializeBeautyModeMetadataMap() {
        mBeautyModeMetadataMap.put(0, 0);
        mBeautyModeMetadataMap.put(1, 3);
        mBeautyModeMetadataMap.put(2, 2);
    }

    /**
     * The two photo type keys are always present; the low-performance type keys are the only link
     * from the video menus back to a type key.
     */
    private static void initializeBeautyTypeKeyMap() {
        mBeautyTypeKeyMap.put(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, CommandId.BACK_PHOTO_BEAUTY_MENU);
        mBeautyTypeKeyMap.put(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, CommandId.FRONT_PHOTO_BEAUTY_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mBeautyTypeKeyMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, CommandId.BACK_PHOTO_BODY_MENU);
            mBeautyTypeKeyMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, CommandId.BACK_VIDEO_BODY_MENU);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            mBeautyTypeKeyMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, CommandId.BACK_VIDEO_BEAUTY_MENU);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            mBeautyTypeKeyMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, CommandId.FRONT_VIDEO_BEAUTY_MENU);
        }
    }

    /**
     * The three photo focus keys are always present; the two video skin tone keys depend on video
     * bokeh beauty support per facing.
     */
    private static void initializeZaltaVoKeyMap() {
        mZaltaVoKeyMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL, CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU);
        mZaltaVoKeyMap.put(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, CommandId.SINGLE_BOKEH_BEAUTY_MENU);
        mZaltaVoKeyMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, CommandId.BACK_BOKEH_BEAUTY_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY)) {
            mZaltaVoKeyMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY)) {
            mZaltaVoKeyMap.put(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
        }
    }

    /**
     * Body toggle keys are added only with body beauty support, matching the body entries of the
     * level tables.
     */
    private static void initializeManualBeautyKeyMap() {
        mManualBeautyKeyMap.put(CameraSettings.Key.BACK_MANUAL_BEAUTY, CommandId.BACK_PHOTO_BEAUTY_MENU);
        mManualBeautyKeyMap.put(CameraSettings.Key.FRONT_MANUAL_BEAUTY, CommandId.FRONT_PHOTO_BEAUTY_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mManualBeautyKeyMap.put(CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, CommandId.BACK_PHOTO_BODY_MENU);
            mManualBeautyKeyMap.put(CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, CommandId.BACK_VIDEO_BODY_MENU);
        }
    }

    /**
     * Body slider commands are added under the same flag as the body level keys, so both
     * directions of the level lookup cover the same sliders.
     */
    private static void initializeManualBeautyLevelCommandIdMap() {
        mManualBeautyLevelCommandIdMap.put(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, CameraSettings.Key.BACK_SLIM_FACE_LEVEL);
        mManualBeautyLevelCommandIdMap.put(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL);
        mManualBeautyLevelCommandIdMap.put(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL);
        mManualBeautyLevelCommandIdMap.put(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, CameraSettings.Key.BACK_LARGE_EYES_LEVEL);
        mManualBeautyLevelCommandIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, CameraSettings.Key.FRONT_SLIM_FACE_LEVEL);
        mManualBeautyLevelCommandIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL);
        mManualBeautyLevelCommandIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL);
        mManualBeautyLevelCommandIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, CameraSettings.Key.FRONT_LARGE_EYES_LEVEL);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, CameraSettings.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, CameraSettings.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, CameraSettings.Key.BACK_VIDEO_BODY_HEAD_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, CameraSettings.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, CameraSettings.Key.BACK_VIDEO_BODY_WAIST_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, CameraSettings.Key.BACK_VIDEO_BODY_HIPS_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, CameraSettings.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL);
            mManualBeautyLevelCommandIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, CameraSettings.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL);
        }
    }

    /**
     * Insertion order here is the order getManualBeautyLevelSettingKeyList returns keys for a
     * menu.
     */
    private static void initializeManualBeautyLevelSettingKeyMap() {
        mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, CommandId.BACK_PHOTO_BEAUTY_MENU);
        mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, CommandId.BACK_PHOTO_BEAUTY_MENU);
        mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_SLIM_FACE_LEVEL, CommandId.BACK_PHOTO_BEAUTY_MENU);
        mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_LARGE_EYES_LEVEL, CommandId.BACK_PHOTO_BEAUTY_MENU);
        mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, CommandId.FRONT_PHOTO_BEAUTY_MENU);
        mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, CommandId.FRONT_PHOTO_BEAUTY_MENU);
        mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL, CommandId.FRONT_PHOTO_BEAUTY_MENU);
        mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL, CommandId.FRONT_PHOTO_BEAUTY_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, CommandId.BACK_PHOTO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL, CommandId.BACK_PHOTO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, CommandId.BACK_PHOTO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL, CommandId.BACK_PHOTO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL, CommandId.BACK_PHOTO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, CommandId.BACK_PHOTO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, CommandId.BACK_PHOTO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, CommandId.BACK_VIDEO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_BODY_HEAD_LEVEL, CommandId.BACK_VIDEO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, CommandId.BACK_VIDEO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_BODY_WAIST_LEVEL, CommandId.BACK_VIDEO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_BODY_HIPS_LEVEL, CommandId.BACK_VIDEO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, CommandId.BACK_VIDEO_BODY_MENU);
            mManualBeautyLevelSettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, CommandId.BACK_VIDEO_BODY_MENU);
        }
    }

    /**
     * Filled without checking the body beauty flag, so body level keys report negative support
     * even where the level tables omit them. Smoothness, slim face, large eyes and legs length are
     * not listed.
     */
    private static void initializeManualBeautyNegativeLevelSupportList() {
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_VIDEO_BODY_HEAD_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_VIDEO_BODY_WAIST_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_VIDEO_BODY_HIPS_LEVEL);
        mManualBeautyNegativeLevelSupportList.add(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL);
    }

    /**
     * Public, and each helper writes only its own collection and reads only feature flags, so
     * their order is free. A repeat call puts the same map entries again but appends the
     * negative-level list a second time; contains answers do not change.
     */
    public static void initializeMaps() {
        initializeBeautyTypeKeyMap();
        initializeVideoBeautyKeyMap();
        initializeManualBeautyKeyMap();
        initializeManualBeautyLevelSettingKeyMap();
        initializeManualBeautyNegativeLevelSupportList();
        initializeSmartBeautyKeyMap();
        initializeZaltaVoKeyMap();
        initializePhotoBeautyMakerPrivateKeyMap();
        initializePhotoBeautyMakerPublicKeyMap();
        initializeBeautyModeMetadataMap();
        initializeValidFacingMap();
        initializeManualBeautyLevelCommandIdMap();
    }

    /**
     * Both skin tone keys share the face retouch maker key, so the facing is only known from the
     * setting key.
     */
    private static void initializePhotoBeautyMakerPrivateKeyMap() {
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.BACK_LARGE_EYES_LEVEL, MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.BACK_SLIM_FACE_LEVEL, MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL, MakerPrivateKey.SMART_BEAUTY_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL, MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL, MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL, MakerPrivateKey.SMART_BEAUTY_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL, MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL);
        mPhotoBeautyMakerPrivateKeyMap.put(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL);
    }

    private static void initializePhotoBeautyMakerPublicKeyMap() {
        // Smart beauty is the automatic level: the one beauty effect key of MakerPublicKey that has
        // no other setting here.
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, MakerPublicKey.beautySmoothnessLevel);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, MakerPublicKey.beautyBrightenLevel);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.BACK_LARGE_EYES_LEVEL, MakerPublicKey.beautyEyeEnlargeLevel);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.BACK_SLIM_FACE_LEVEL, MakerPublicKey.beautySlimFaceLevel);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL, MakerPublicKey.BEAUTY_EFFECT_AUTOMATIC_LEVEL);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, MakerPublicKey.beautySmoothnessLevel);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, MakerPublicKey.beautyBrightenLevel);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL, MakerPublicKey.beautyEyeEnlargeLevel);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL, MakerPublicKey.beautySlimFaceLevel);
        mPhotoBeautyMakerPublicKeyMap.put(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL, MakerPublicKey.BEAUTY_EFFECT_AUTOMATIC_LEVEL);
    }

    private static void initializeSmartBeautyKeyMap() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_BEAUTY)) {
            mSmartBeautyKeyMap.put(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL, CommandId.BACK_PHOTO_BEAUTY_MENU);
            mSmartBeautyKeyMap.put(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL, CommandId.FRONT_PHOTO_BEAUTY_MENU);
        }
    }

    // 0 = back camera, 1 = front camera
    private static void initializeValidFacingMap() {
        // Only face levels, types, video levels and some skin tone keys are tied to a facing; body
        // level keys and the two photo focus skin tone keys are not listed, so isValidFacing
        // accepts them anywhere.
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_LARGE_EYES_LEVEL, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_SLIM_FACE_LEVEL, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, 0);
        VALID_FACING_MAP.put(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, 1);
        VALID_FACING_MAP.put(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, 1);
        VALID_FACING_MAP.put(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL, 1);
        VALID_FACING_MAP.put(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL, 1);
        VALID_FACING_MAP.put(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL, 1);
        VALID_FACING_MAP.put(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, 1);
        VALID_FACING_MAP.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL, 1);
        VALID_FACING_MAP.put(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, 1);
    }

    private static void initializeVideoBeautyKeyMap() {
        // Either flag adds the back video level key, so low-performance devices still get the
        // level in the video menu.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            mVideoBeautyKeyMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, CommandId.BACK_VIDEO_BEAUTY_MENU);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_VIDEO_BEAUTY) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            mVideoBeautyKeyMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL, CommandId.FRONT_VIDEO_BEAUTY_MENU);
        }
    }

    /**
     * Resolves a menu to the settings that decide whether its effect is active; commands not
     * listed, including EMPTY, give false.
     */
    public static boolean isBeautyEnabled(CameraSettings cameraSettings, CommandId cmdId) {
        switch (cmdId) {
            case BACK_PHOTO_BEAUTY_MENU:
            case BACK_PHOTO_BODY_MENU:
                // Both back photo menus share one answer, true when either the face beauty or the
                // body beauty of back photo is active.
                return isPhotoBeautyEnabled(cameraSettings, CommandId.BACK_PHOTO_BEAUTY_MENU) || isBodyBeautyEnabled(cameraSettings, CommandId.BACK_PHOTO_BODY_MENU);
            case FRONT_PHOTO_BEAUTY_MENU:
                return isPhotoBeautyEnabled(cameraSettings, CommandId.FRONT_PHOTO_BEAUTY_MENU);
            case BACK_VIDEO_BEAUTY_MENU:
            case BACK_VIDEO_BODY_MENU:
                // With the low-performance flag, body beauty is not checked, and
                // isLowPerformanceBeautyEnabled picks keys by the current camera facing, not by
                // this menu.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) ? isLowPerformanceBeautyEnabled(cameraSettings)
                        : cameraSettings.get(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL) > 0 || isBodyBeautyEnabled(cameraSettings, CommandId.BACK_VIDEO_BODY_MENU);
            case FRONT_VIDEO_BEAUTY_MENU:
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) ? isLowPerformanceBeautyEnabled(cameraSettings)
                        : cameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL) > 0;
            // Each bokeh menu is active when its own skin tone level is strictly positive; zero or
            // a negative value reads as off.
            case BACK_SINGLE_BOKEH_BEAUTY_MENU:
                return cameraSettings.get(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL) > 0;
            case SINGLE_BOKEH_BEAUTY_MENU:
                return cameraSettings.get(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL) > 0;
            case BACK_BOKEH_BEAUTY_MENU:
                return cameraSettings.get(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL) > 0;
            case BACK_VIDEO_BOKEH_BEAUTY_MENU:
                return cameraSettings.get(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL) > 0;
            case FRONT_VIDEO_BOKEH_BEAUTY_MENU:
                return cameraSettings.get(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL) > 0;
            default:
                return false;
        }
    }

    /**
     * The flag check comes first because without body support the body entries are missing and the
     * type key lookup gives null. After that the type must be non-zero and at least one level must
     * differ from zero, so negatives count: type 1 with waist -2 and all other levels 0 gives
     * true.
     */
    public static boolean isBodyBeautyEnabled(CameraSettings cameraSettings, CommandId cmdId) {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            return false;
        }
        if (cameraSettings.get(getBeautyTypeSettingKey(cmdId)) == 0) {
            return false;
        }
        for (CameraSettings.Key key : getManualBeautyLevelSettingKeyList(cmdId)) {
            if (cameraSettings.get(key) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Facing 1 always gives false; any other facing reads only the photo body type, never the
     * video one.
     */
    public static boolean isBodyBeautyTypeOn(CameraSettings cameraSettings) {
        if (cameraSettings.getCameraFacing() == 1) {
            return false;
        }
        return cameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0;
    }

    /**
     * Facing 0 reads the back type key and every other facing value reads the front one.
     */
    public static boolean isFaceBeautyTypeOn(CameraSettings cameraSettings) {
        return cameraSettings.get(
                cameraSettings.getCameraFacing() == 0 ? CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE
                        : CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE
        ) != 0;
    }

    /**
     * Both branches need type exactly 1 and a level above 0; the back type comes from a
     * CameraSettings getter while the front type is read through its setting key.
     */
    private static boolean isLowPerformanceBeautyEnabled(CameraSettings cameraSettings) {
        if (cameraSettings.getCameraFacing() == 0) {
            return cameraSettings.getBackVideoBeautyLowPerformanceType() == 1
                    && cameraSettings.get(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL) > 0;
        }
        return cameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 1
                && cameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL) > 0;
    }

    /**
     * Linear scan of a short list; keys outside it, including all smoothness and slim face levels,
     * are treated as non-negative only.
     */
    public static boolean isManualBeautyNegativeLevelSupported(CameraSettings.Key key) {
        return mManualBeautyNegativeLevelSupportList.contains(key);
    }

    /**
     * A type of 0 means off. With smart beauty supported and type 1, only the smart level decides,
     * so manual levels are ignored; otherwise any non-zero manual level turns it on. For example
     * type 2 with back brighten -1 and the rest 0 gives true, and without the smart flag type 1
     * falls through to the same manual check.
     */
    public static boolean isPhotoBeautyEnabled(CameraSettings cameraSettings, CommandId cmdId) {
        int beautyType = cameraSettings.get(getBeautyTypeSettingKey(cmdId));
        if (beautyType == 0) {
            return false;
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_BEAUTY) && beautyType == 1) {
            return cameraSettings.get(getSmartBeautySettingKey(cmdId)) > 0;
        }
        for (CameraSettings.Key key : getManualBeautyLevelSettingKeyList(cmdId)) {
            if (cameraSettings.get(key) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Besides the two type keys this accepts every private maker table key, which includes the
     * smart levels and the two photo focus skin tone keys but no body key.
     */
    public static boolean isPhotoBeautySettingKey(CameraSettings.Key key) {
        return key == CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE || key == CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE
                || mPhotoBeautyMakerPrivateKeyMap.containsKey(key);
    }

    /**
     * A level key counts only when its menu is the back photo body menu; with body beauty
     * unsupported those keys are absent, so only the type key matches.
     */
    public static boolean isPhotoBodyBeautySettingKey(CameraSettings.Key key) {
        if (key == CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) {
            return true;
        }
        CommandId cmdId = mManualBeautyLevelSettingKeyMap.get(key);
        if (cmdId != null) {
            return CommandId.BACK_PHOTO_BODY_MENU.equals(cmdId);
        }
        return false;
    }

    /**
     * Keys with no recorded facing pass for any facing; for example BACK_SLIM_FACE_LEVEL with
     * facing 1 gives false, while BACK_PHOTO_BODY_HEAD_LEVEL gives true for both.
     */
    public static boolean isValidFacing(CameraSettings.Key key, int cameraFacing) {
        return !VALID_FACING_MAP.containsKey(key) || VALID_FACING_MAP.get(key) == cameraFacing;
    }

    /**
     * Same test as for photo body keys but against the back video body menu, so photo and video
     * body keys never both match.
     */
    public static boolean isVideoBodyBeautySettingKey(CameraSettings.Key key) {
        if (key == CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) {
            return true;
        }
        CommandId cmdId = mManualBeautyLevelSettingKeyMap.get(key);
        if (cmdId != null) {
            return CommandId.BACK_VIDEO_BODY_MENU.equals(cmdId);
        }
        return false;
    }
}
