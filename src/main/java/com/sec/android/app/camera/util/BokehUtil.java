/*
 * Translates integer bokeh effect types into vendor metadata values, settings keys, button
 * drawables, title strings and Lottie animation ids, and turns callback metadata codes into guide
 * text. Every lookup table is a static HashMap filled by initializeMaps from the static
 * initializer, and the feature flags read at that moment decide which keys each map holds. Getters
 * read the maps with getOrDefault, so an unregistered type falls back to a fixed blur or lens
 * entry instead of failing. Photo effects (dual and single) use types 0, 1, 2 and 6 to 11, while
 * video effects use their own range 0 to 3, so the same number can mean different effects on each
 * path.
 */
package com.sec.android.app.camera.util;

import static app.feature2.CameraFeature.SUPPORT_BOKEH_LIGHTING;
import static app.feature2.CameraFeature.SUPPORT_BOKEH_LIGHTING_LITE;
import static app.feature2.CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT;
import static app.feature2.CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;

import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

public class BokehUtil {
    /**
     * Metadata tables map an effect type to the int value handed on as metadata; the dual, single
     * and video tables are filled only by the initialize methods below.
     */
    private static final HashMap<Integer, Integer> mBokehEffectMetadataMap = new HashMap<>();
    private static final HashMap<Integer, Integer> mSingleBokehEffectMetadataMap = new HashMap<>();
    private static final HashMap<Integer, Integer> mVideoBokehEffectMetadataMap = new HashMap<>();
    /**
     * Level tables map an effect type to the CameraSettings key holding that effect's strength;
     * which types exist depends on the lighting flags at load time, so a type absent here gets the
     * getter's default key.
     */
    private static final HashMap<Integer, CameraSettings.Key> mBackBokehEffectLevelMap = new HashMap<>();
    private static final HashMap<Integer, CameraSettings.Key> mFrontSingleBokehEffectLevelMap = new HashMap<>();
    private static final HashMap<Integer, CameraSettings.Key> mBackSingleBokehEffectLevelMap = new HashMap<>();
    private static final HashMap<Integer, CameraSettings.Key> mBackBokehLightingLevelMap = new HashMap<>();
    private static final HashMap<Integer, CameraSettings.Key> mSingleBokehLightingLevelMap = new HashMap<>();
    private static final HashMap<Integer, CameraSettings.Key> mFrontVideoBokehEffectLevelMap = new HashMap<>();
    private static final HashMap<Integer, CameraSettings.Key> mBackVideoBokehEffectLevelMap = new HashMap<>();
    /**
     * Animation tables are kept apart for photo and video because the two paths number their
     * effects differently; for example, type 1 is spin on the photo path but colour point on the
     * video path.
     */
    private static final HashMap<Integer, Integer> mLottieResourceMap = new HashMap<>();
    private static final HashMap<Integer, Integer> mVideoLottieResourceMap = new HashMap<>();

    static {
        // The maps are filled once, when the class first loads. Feature flags are read at that
        // moment, so FeatureChecker must already answer correctly by then.
        initializeMaps();
    }

    /**
     * All members are static, so the private constructor stops the class from being instantiated.
     */
    private BokehUtil() {
        // no-op
    }

    /**
     * Pairs each callback state with the int code it is reported as; the codes are all distinct,
     * so a code matches at most one constant.
     */
    public enum BokehCallbackState {
        NONE(-1),
        SUCCESS(0),
        SUCCESS_PET_ONLY(1000),
        SUCCESS_TRACKING_AF_LOCKED(1001),
        ERROR_INVALID_DEPTH(1),
        ERROR_DISTANCE_TOO_FAR(11),
        ERROR_DISTANCE_TOO_CLOSE(12),
        ERROR_LENS_PARTIALLY_COVERED(21),
        ERROR_LOW_LIGHT_CONDITION(31),
        ERROR_NO_FACE_DETECTED(41),
        ;

        private final int mMetadata;

        BokehCallbackState(int metadata) {
            mMetadata = metadata;
        }

        /**
         * Static accessor on the enum; passing a null state throws NullPointerException when the
         * field is read.
         */
        public static int getMetadata(BokehCallbackState state) {
            return state.mMetadata;
        }
    }

    /**
     * Scans every constant in declaration order and returns the first whose code equals the input;
     * for example, 11 gives ERROR_DISTANCE_TOO_FAR, and any code with no match (say 5) gives NONE,
     * as -1 does.
     */
    public static BokehCallbackState getBokehCallbackState(int metadata) {
        for (BokehCallbackState state : BokehCallbackState.values()) {
            if (BokehCallbackState.getMetadata(state) == metadata) {
                return state;
            }
        }
        return BokehCallbackState.NONE;
    }

    /**
     * Picks the selected or unselected photo button drawable for an effect type; types 3 to 5 and
     * any unknown value fall through to the blur pair, the same as type 0.
     */
    public static int getBokehEffectButtonResource(int effectType, boolean isEnabled) {
        switch (effectType) {
            case 1:
                return isEnabled ? AppResources.drawable.video_spin_select : AppResources.drawable.video_spin_unselect;
            case 2:
                return isEnabled ? AppResources.drawable.video_zoom_select : AppResources.drawable.video_zoom_unselect;
            case 6:
                // Type 6 uses a different drawable pair when either lighting flag is on, and this
                // matches the colour point choice made in initializeLottieResourceMap.
                if (FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING)
                || FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING_LITE)) {
                    return isEnabled ? AppResources.drawable.colorpoint_select : AppResources.drawable.colorpoint_unselect;
                }
                return isEnabled ? AppResources.drawable.video_colorpoint_select : AppResources.drawable.video_colorpoint_unselect;
            case 7:
                return isEnabled ? AppResources.drawable.bigcircle_select : AppResources.drawable.bigcircle_unselect;
            case 8:
                return isEnabled ? AppResources.drawable.highkey_select : AppResources.drawable.highkey_unselect;
            case 9:
                return isEnabled ? AppResources.drawable.lowkey_select : AppResources.drawable.lowkey_unselect;
            case 10:
                return isEnabled ? AppResources.drawable.backdrop_select : AppResources.drawable.backdrop_unselect;
            case 11:
                return isEnabled ? AppResources.drawable.studio_select : AppResources.drawable.studio_unselect;
            case 0:
            default:
                return isEnabled ? AppResources.drawable.blur_select : AppResources.drawable.blur_unselect;
        }
    }

    /**
     * Looks up the dual metadata table; an unregistered type gets 0, the same value as blur, so
     * for example type 10 gives 20 but type 4 gives 0.
     */
    public static int getBokehEffectMetadata(int effectType) {
        Integer metaData = mBokehEffectMetadataMap.getOrDefault(effectType, 0);
        return Objects.requireNonNull(metaData, "There is no bokeh effect metadata matched with : " + effectType);
    }

    /**
     * Returns the title string id for a photo effect type; type 0 alone depends on
     * SUPPORT_DUAL_BOKEH_EFFECT, while unknown types always get the blur title.
     */
    public static int getBokehEffectTitle(int effectType) {
        switch(effectType) {
            case 0:
                return FeatureChecker.isSupported(SUPPORT_DUAL_BOKEH_EFFECT) ?
                        AppResources.string.bokeh_effect_blur : AppResources.string.outfocus_slider_title;
            case 1:
                return AppResources.string.bokeh_effect_spin;
            case 2:
                return AppResources.string.bokeh_effect_zoom;
            case 6:
                return AppResources.string.bokeh_effect_color;
            case 7:
                return AppResources.string.bokeh_effect_big_bokeh;
            case 8:
                return AppResources.string.bokeh_effect_high_key_mono;
            case 9:
                return AppResources.string.bokeh_effect_low_key_mono;
            case 10:
                return AppResources.string.bokeh_effect_backdrop;
            case 11:
                return AppResources.string.bokeh_effect_studio;
            default:
                return AppResources.string.bokeh_effect_blur;
        }
    }

    /**
     * Returns the settings key for the effect's level on the back dual path. A type that the flags
     * left out, such as 7 when lighting is supported, falls back to BACK_BOKEH_LENS_EFFECT_LEVEL.
     */
    public static CameraSettings.Key getDualBokehEffectLevelSettingKey(int effectType) {
        CameraSettings.Key key = mBackBokehEffectLevelMap.getOrDefault(effectType,
                CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL);
        return Objects.requireNonNull(key, "There is no matched setting key of DualBokehEffectLevel with : " + effectType);
    }

    public static ArrayList<CameraSettings.Key> getDualBokehEffectLevelSettingKeyList() {
        // Copies the values into a new list, so a caller can change the list without touching the
        // map; the order follows HashMap iteration, not the order in which keys were put.
        return new ArrayList<>(mBackBokehEffectLevelMap.values());
    }

    /**
     * Maps a callback state to guide text for the dual path. Invalid depth and no face share one
     * message, as do a partly covered lens and low light.
     */
    public static String getDualBokehGuideText(Context context, BokehCallbackState state) {
        switch (state) {
            case SUCCESS:
                return CameraResources.getString(AppResources.string.bokeh_effect_applied);
            case SUCCESS_PET_ONLY:
                return CameraResources.getString(AppResources.string.bokeh_ready_to_apply_after_shooting);
            case ERROR_INVALID_DEPTH:
            case ERROR_NO_FACE_DETECTED:
                return CameraResources.getString(AppResources.string.dual_portrait_invalid_depth);
            case ERROR_DISTANCE_TOO_FAR:
                return CameraResources.getString(AppResources.string.dual_portrait_too_far);
            case ERROR_DISTANCE_TOO_CLOSE:
                return CameraResources.getString(AppResources.string.dual_portrait_too_close);
            case ERROR_LENS_PARTIALLY_COVERED:
            case ERROR_LOW_LIGHT_CONDITION:
                return CameraResources.getString(AppResources.string.dual_portrait_low_light);
            default:
                // NONE and SUCCESS_TRACKING_AF_LOCKED end up here; the text shown depends on
                // whether dual bokeh effect is supported.
                return FeatureChecker.isSupported(SUPPORT_DUAL_BOKEH_EFFECT)?
                        CameraResources.getString(AppResources.string.bokeh_effect_applied) :
                        CameraResources.getString(AppResources.string.dual_portrait_too_close);
        }
    }

    /**
     * The lighting table is empty unless SUPPORT_BOKEH_LIGHTING is on (the lite flag is not
     * enough), so on such devices every type returns BACK_BOKEH_BACKDROP_LIGHTING_LEVEL.
     */
    public static CameraSettings.Key getDualBokehLightingLevelSettingKey(int effectType) {
        CameraSettings.Key key = mBackBokehLightingLevelMap.getOrDefault(effectType,
                CameraSettings.Key.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL);
        return Objects.requireNonNull(key,
                "There is no matched setting key of DualBokehLightingLevel with : " + effectType);
    }

    public static ArrayList<CameraSettings.Key> getDualBokehLightingLevelSettingKeyList() {
        // Copied list of the lighting keys; it is empty when full lighting is unsupported.
        return new ArrayList<>(mBackBokehLightingLevelMap.values());
    }

    /**
     * Video effect keys read the video animation table (types 0 to 3) and any other key reads the
     * photo table, so type 2 gives big circle on video but zoom on photo. An unregistered type on
     * either path gets the blur animation.
     */
    public static Integer getLottieResourceId(CameraSettings.Key effectKey, int bokehEffect) {
        if (effectKey == CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE
                || effectKey == CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE) {
            return mVideoLottieResourceMap.getOrDefault(bokehEffect, AppResources.raw.lottie_ico_portrait_blur);
        }
        return Objects.requireNonNull(mLottieResourceMap.getOrDefault(bokehEffect, AppResources.raw.lottie_ico_portrait_blur),
                "There is no matched lottie resource id with : " + bokehEffect);
    }

    /**
     * Any facing value other than 1 is treated as back, so unexpected values go to the back table.
     */
    public static CameraSettings.Key getSingleBokehEffectLevelSettingKey(int effectType, int cameraFacing) {
        // 1 is the front camera
        if (cameraFacing == 1) {
            return Objects.requireNonNull(mFrontSingleBokehEffectLevelMap.getOrDefault(effectType,
                            CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL),
                    "There is no matched setting key of SingleBokehEffectLevel with : " + effectType);
        } else {
            return Objects.requireNonNull(mBackSingleBokehEffectLevelMap.getOrDefault(effectType,
                            CameraSettings.Key.BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL),
                    "There is no matched setting key of SingleBokehEffectLevel with : " + effectType);
        }
    }

    /**
     * Front keys come before back keys in the returned list, and within each side the order
     * follows HashMap iteration.
     */
    public static Collection<CameraSettings.Key> getSingleBokehEffectLevelSettingKeyList() {
        ArrayList<CameraSettings.Key> keyList = new ArrayList<>();
        keyList.addAll(mFrontSingleBokehEffectLevelMap.values());
        keyList.addAll(mBackSingleBokehEffectLevelMap.values());
        return keyList;
    }

    /**
     * Uses the single metadata table, which holds the same type to value pairs as the dual one, so
     * both paths send the same value for a type (for example, 8 gives 22).
     */
    public static int getSingleBokehEffectMetadata(int effectType) {
        Integer metaData = mSingleBokehEffectMetadataMap.getOrDefault(effectType, 0);
        return Objects.requireNonNull(metaData, "There is no single bokeh effect metadata matched with : " + effectType);
    }

    /**
     * Differs from the dual version in that ERROR_INVALID_DEPTH is not listed and falls to the
     * no-face message, as do NONE and SUCCESS_TRACKING_AF_LOCKED.
     */
    public static String getSingleBokehGuideText(Context context, BokehCallbackState state) {
        switch (state) {
            case SUCCESS:
                return CameraResources.getString(AppResources.string.bokeh_effect_applied);
            case SUCCESS_PET_ONLY:
                return CameraResources.getString(AppResources.string.bokeh_ready_to_apply_after_shooting);
            case ERROR_NO_FACE_DETECTED:
                return CameraResources.getString(AppResources.string.dual_portrait_invalid_depth);
            case ERROR_DISTANCE_TOO_FAR:
                return CameraResources.getString(AppResources.string.dual_portrait_too_far);
            case ERROR_DISTANCE_TOO_CLOSE:
                return CameraResources.getString(AppResources.string.dual_portrait_too_close);
            case ERROR_LENS_PARTIALLY_COVERED:
            case ERROR_LOW_LIGHT_CONDITION:
                return CameraResources.getString(AppResources.string.dual_portrait_low_light);
            default:
                return CameraResources.getString(AppResources.string.selfie_focus_no_face_detected);
        }
    }

    /**
     * Like the dual lighting getter, this returns SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL for every
     * type when full lighting is unsupported, because the table is then empty.
     */
    public static CameraSettings.Key getSingleBokehLightingLevelSettingKey(int effectType) {
        CameraSettings.Key key = mSingleBokehLightingLevelMap.getOrDefault(effectType,
                CameraSettings.Key.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL);
        return Objects.requireNonNull(key,
                "There is no matched setting key of SingleBokehLightingLevel with : " + effectType);
    }

    public static Collection<CameraSettings.Key> getSingleBokehLightingLevelSettingKeyList() {
        // Returns the map's live values view rather than a copy, unlike the other list getters;
        // removing an element from it removes the matching map entry.
        return mSingleBokehLightingLevelMap.values();
    }

    /**
     * Video button drawables use the video numbering: 1 is colour point, 2 is big circle and 3 is
     * glitch, and any other value gets blur.
     */
    public static int getVideoBokehEffectButtonResource(int effectType, boolean isEnabled) {
        switch (effectType) {
            case 1:
                return isEnabled ? AppResources.drawable.video_colorpoint_select : AppResources.drawable.video_colorpoint_unselect;
            case 2:
                return isEnabled ? AppResources.drawable.bigcircle_select : AppResources.drawable.bigcircle_unselect;
            case 3:
                return isEnabled ? AppResources.drawable.video_glitch_select : AppResources.drawable.video_glitch_unselect;
            case 0:
            default:
                return isEnabled ? AppResources.drawable.blur_select : AppResources.drawable.blur_unselect;
        }
    }

    /**
     * Both video tables always hold types 0 to 3, so only other types reach the lens effect
     * default; any facing other than 1 uses the back table.
     */
    public static CameraSettings.Key getVideoBokehEffectLevelSettingKey(int effectType, int cameraFacing) {
        if (cameraFacing == 1) {
            return mFrontVideoBokehEffectLevelMap.getOrDefault(effectType,
                    CameraSettings.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        } else {
            return mBackVideoBokehEffectLevelMap.getOrDefault(effectType,
                    CameraSettings.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        }
    }

    /**
     * Front video keys come before back video keys, giving eight keys because both tables are
     * filled regardless of flags.
     */
    public static ArrayList<CameraSettings.Key> getVideoBokehEffectLevelSettingKeyList() {
        ArrayList<CameraSettings.Key> keyList = new ArrayList<>();
        keyList.addAll(mFrontVideoBokehEffectLevelMap.values());
        keyList.addAll(mBackVideoBokehEffectLevelMap.values());
        return keyList;
    }

    /**
     * Unboxes the stored Integer; for example, type 3 gives 8, and an unknown type gives 0.
     */
    public static int getVideoBokehEffectMetadata(int effectType) {
        return mVideoBokehEffectMetadataMap.getOrDefault(effectType, 0);
    }

    /**
     * Title ids for the video numbering; type 0 and unknown types share the blur title.
     */
    public static int getVideoBokehEffectTitle(int effectType) {
        switch(effectType) {
            case 1:
                return AppResources.string.bokeh_effect_color;
            case 2:
                return AppResources.string.bokeh_effect_big_bokeh;
            case 3:
                return AppResources.string.bokeh_effect_glitch;
            case 0:
            default:
                return AppResources.string.bokeh_effect_blur;
        }
    }

    /**
     * Guide text for the video path. Unlike the photo versions, it has its own message for
     * SUCCESS_TRACKING_AF_LOCKED, and ERROR_LENS_PARTIALLY_COVERED is not listed, so that state
     * reaches the default.
     */
    public static String getVideoBokehGuideText(Context context, BokehCallbackState state, int cameraFacing) {
        boolean isFrontCamera = cameraFacing == 1;
        switch (state) {
            case SUCCESS:
                return CameraResources.getString(AppResources.string.bokeh_effect_applied);
            case SUCCESS_PET_ONLY:
                return CameraResources.getString(AppResources.string.bokeh_ready_to_apply_after_shooting);
            case SUCCESS_TRACKING_AF_LOCKED:
                return CameraResources.getString(AppResources.string.bokeh_tracking_af_locked);
            case ERROR_INVALID_DEPTH:
            case ERROR_NO_FACE_DETECTED:
                return CameraResources.getString(AppResources.string.dual_portrait_invalid_depth);
            case ERROR_DISTANCE_TOO_FAR:
                return CameraResources.getString(AppResources.string.dual_portrait_too_far);
            case ERROR_DISTANCE_TOO_CLOSE:
                return CameraResources.getString(AppResources.string.dual_portrait_too_close);
            case ERROR_LOW_LIGHT_CONDITION:
                return CameraResources.getString(AppResources.string.dual_portrait_low_light);
            // NONE, a partly covered lens and any unlisted state get a facing-specific default
            // guide, where facing 1 picks the front message.
            default:
                return CameraResources.getString(isFrontCamera?
                        AppResources.string.live_focus_front_length_guide :
                        AppResources.string.live_focus_video_defalut_guide);
        }
    }

    /**
     * Types 0 and 6 are always registered. Either lighting flag adds 8, 9, 10 and 11; without them
     * the map gets 1, 2 and 7 instead, so the two sets never appear together in one load.
     */
    private static void initializeBackBokehEffectLevelMap() {
        mBackBokehEffectLevelMap.put(0, CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL);
        mBackBokehEffectLevelMap.put(6, CameraSettings.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL);
        if (FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING) || FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING_LITE)) {
            mBackBokehEffectLevelMap.put(10, CameraSettings.Key.BACK_BOKEH_BACKDROP_EFFECT_LEVEL);
            mBackBokehEffectLevelMap.put(8, CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL);
            mBackBokehEffectLevelMap.put(9, CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL);
            mBackBokehEffectLevelMap.put(11, CameraSettings.Key.BACK_BOKEH_STUDIO_EFFECT_LEVEL);
        } else {
            mBackBokehEffectLevelMap.put(7, CameraSettings.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
            mBackBokehEffectLevelMap.put(1, CameraSettings.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL);
            mBackBokehEffectLevelMap.put(2, CameraSettings.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL);
        }
    }

    private static void initializeBackBokehLightingLevelMap() {
        // Only the full lighting flag fills this table; the lite flag leaves it empty.
        if (FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING)) {
            mBackBokehLightingLevelMap.put(10, CameraSettings.Key.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL);
            mBackBokehLightingLevelMap.put(6, CameraSettings.Key.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL);
            mBackBokehLightingLevelMap.put(8, CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL);
            mBackBokehLightingLevelMap.put(9, CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL);
            mBackBokehLightingLevelMap.put(11, CameraSettings.Key.BACK_BOKEH_STUDIO_LIGHTING_LEVEL);
        }
    }

    /**
     * Same flag split and type set as the back dual table, but with the BACK_SINGLE keys.
     */
    private static void initializeBackSingleBokehEffectLevelMap() {
        mBackSingleBokehEffectLevelMap.put(0, CameraSettings.Key.BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL);
        mBackSingleBokehEffectLevelMap.put(6, CameraSettings.Key.BACK_SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL);
        if (FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING) || FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING_LITE)) {
            mBackSingleBokehEffectLevelMap.put(10, CameraSettings.Key.BACK_SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL);
            mBackSingleBokehEffectLevelMap.put(8, CameraSettings.Key.BACK_SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL);
            mBackSingleBokehEffectLevelMap.put(9, CameraSettings.Key.BACK_SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL);
            mBackSingleBokehEffectLevelMap.put(11, CameraSettings.Key.BACK_SINGLE_BOKEH_STUDIO_EFFECT_LEVEL);
        } else {
            mBackSingleBokehEffectLevelMap.put(7, CameraSettings.Key.BACK_SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
            mBackSingleBokehEffectLevelMap.put(1, CameraSettings.Key.BACK_SINGLE_BOKEH_SPIN_EFFECT_LEVEL);
            mBackSingleBokehEffectLevelMap.put(2, CameraSettings.Key.BACK_SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);
        }
    }

    /**
     * Registers all four video types with no flag check.
     */
    private static void initializeBackVideoBokehEffectLevelMap() {
        mBackVideoBokehEffectLevelMap.put(0, CameraSettings.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        mBackVideoBokehEffectLevelMap.put(1, CameraSettings.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        mBackVideoBokehEffectLevelMap.put(2, CameraSettings.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        mBackVideoBokehEffectLevelMap.put(3, CameraSettings.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
    }

    /**
     * Registers every photo type regardless of flags. Some types map to themselves (0, 1, 2, 6,
     * 11) and others are remapped, for example 10 to 20 and 7 to 10.
     */
    private static void initializeDualBokehEffectMetadataMap() {
        mBokehEffectMetadataMap.put(0, 0);
        mBokehEffectMetadataMap.put(6, 6);
        mBokehEffectMetadataMap.put(11, 11);
        mBokehEffectMetadataMap.put(10, 20);
        mBokehEffectMetadataMap.put(7, 10);
        mBokehEffectMetadataMap.put(8, 22);
        mBokehEffectMetadataMap.put(9, 23);
        mBokehEffectMetadataMap.put(1, 1);
        mBokehEffectMetadataMap.put(2, 2);
    }

    /**
     * Same flag split as the back tables; these front keys carry no BACK prefix.
     */
    private static void initializeFrontSingleBokehEffectLevelMap() {
        mFrontSingleBokehEffectLevelMap.put(0, CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
        mFrontSingleBokehEffectLevelMap.put(6, CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL);
        if (FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING) || FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING_LITE)) {
            mFrontSingleBokehEffectLevelMap.put(10, CameraSettings.Key.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL);
            mFrontSingleBokehEffectLevelMap.put(8, CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL);
            mFrontSingleBokehEffectLevelMap.put(9, CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL);
            mFrontSingleBokehEffectLevelMap.put(11, CameraSettings.Key.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL);
        } else {
            mFrontSingleBokehEffectLevelMap.put(7, CameraSettings.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
            mFrontSingleBokehEffectLevelMap.put(1, CameraSettings.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL);
            mFrontSingleBokehEffectLevelMap.put(2, CameraSettings.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);
        }
    }

    private static void initializeFrontVideoBokehEffectLevelMap() {
        mFrontVideoBokehEffectLevelMap.put(0, CameraSettings.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        mFrontVideoBokehEffectLevelMap.put(1, CameraSettings.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        mFrontVideoBokehEffectLevelMap.put(2, CameraSettings.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        mFrontVideoBokehEffectLevelMap.put(3, CameraSettings.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
    }

    /**
     * Every photo type is registered, but type 6 picks between two colour point animations by the
     * lighting flags, matching the drawable choice in getBokehEffectButtonResource.
     */
    private static void initializeLottieResourceMap() {
        mLottieResourceMap.put(7, AppResources.raw.lottie_ico_portrait_video_big_circle);
        mLottieResourceMap.put(10, AppResources.raw.lottie_ico_portrait_backdrop);
        if (FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING) || FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING_LITE)) {
            mLottieResourceMap.put(6, AppResources.raw.lottie_ico_portrait_colorpoint);
        } else {
            mLottieResourceMap.put(6, AppResources.raw.lottie_ico_portrait_video_colorpoint);
        }
        mLottieResourceMap.put(8, AppResources.raw.lottie_ico_portrait_highkey);
        mLottieResourceMap.put(0, AppResources.raw.lottie_ico_portrait_blur);
        mLottieResourceMap.put(9, AppResources.raw.lottie_ico_portrait_lowkey);
        mLottieResourceMap.put(11, AppResources.raw.lottie_ico_portrait_studio);
        mLottieResourceMap.put(1, AppResources.raw.lottie_ico_portrait_spin);
        mLottieResourceMap.put(2, AppResources.raw.lottie_ico_portrait_zoom);
    }

    /**
     * Each step fills its own map and none reads another, so their order does not matter. put
     * overwrites keys already present, but a second call never removes keys from an earlier run,
     * so calling it after a flag change can leave entries from both flag branches.
     */
    public static void initializeMaps() {
        initializeDualBokehEffectMetadataMap();
        initializeSingleBokehEffectMetadataMap();
        initializeVideoBokehEffectMetadataMap();
        initializeBackBokehEffectLevelMap();
        initializeBackSingleBokehEffectLevelMap();
        initializeFrontSingleBokehEffectLevelMap();
        initializeBackBokehLightingLevelMap();
        initializeSingleBokehLightingLevelMap();
        initializeBackVideoBokehEffectLevelMap();
        initializeFrontVideoBokehEffectLevelMap();
        initializeLottieResourceMap();
        initializeVideoLottieResourceMap();
    }

    /**
     * Holds exactly the same pairs as the dual metadata table.
     */
    private static void initializeSingleBokehEffectMetadataMap() {
        mSingleBokehEffectMetadataMap.put(0, 0);
        mSingleBokehEffectMetadataMap.put(6, 6);
        mSingleBokehEffectMetadataMap.put(11, 11);
        mSingleBokehEffectMetadataMap.put(10, 20);
        mSingleBokehEffectMetadataMap.put(7, 10);
        mSingleBokehEffectMetadataMap.put(8, 22);
        mSingleBokehEffectMetadataMap.put(9, 23);
        mSingleBokehEffectMetadataMap.put(1, 1);
        mSingleBokehEffectMetadataMap.put(2, 2);
    }

    /**
     * Same full-lighting-only condition as the back lighting table, with the single keys.
     */
    private static void initializeSingleBokehLightingLevelMap() {
        if (FeatureChecker.isSupported(SUPPORT_BOKEH_LIGHTING)) {
            mSingleBokehLightingLevelMap.put(10, CameraSettings.Key.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL);
            mSingleBokehLightingLevelMap.put(6, CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL);
            mSingleBokehLightingLevelMap.put(8, CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL);
            mSingleBokehLightingLevelMap.put(9, CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL);
            mSingleBokehLightingLevelMap.put(11, CameraSettings.Key.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL);
        }
    }

    private static void initializeVideoBokehEffectMetadataMap() {
        // Blur is sent as 24 only when natural blur is supported; otherwise it stays 0.
        // isQuadaTroAvailable checks the same flag for type 0.
        mVideoBokehEffectMetadataMap.put(0,
                FeatureChecker.isSupported(SUPPORT_VIDEO_BOKEH_NATURAL_BLUR) ? 24 : 0);
        // The remaining video types map to fixed values: 1 gives 6, 2 gives 10 and 3 gives 8.
        mVideoBokehEffectMetadataMap.put(1, 6);
        mVideoBokehEffectMetadataMap.put(2, 10);
        mVideoBokehEffectMetadataMap.put(3, 8);
    }

    /**
     * Covers all four video types, so the blur default in getLottieResourceId is reached on the
     * video path only for types outside 0 to 3.
     */
    private static void initializeVideoLottieResourceMap() {
        mVideoLottieResourceMap.put(2, AppResources.raw.lottie_ico_portrait_video_big_circle);
        mVideoLottieResourceMap.put(1, AppResources.raw.lottie_ico_portrait_video_colorpoint);
        mVideoLottieResourceMap.put(3, AppResources.raw.lottie_ico_portrait_video_glitch);
        mVideoLottieResourceMap.put(0, AppResources.raw.lottie_ico_portrait_blur);
    }

    /**
     * Returns true only when natural video blur is supported and the type is 0. This is the same
     * case in which getVideoBokehEffectMetadata returns 24 for blur.
     */
    public static boolean isQuadaTroAvailable(int effectType) {
        if (!FeatureChecker.isSupported(SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)) {
            return false;
        }
        return effectType == 0;
    }
}
