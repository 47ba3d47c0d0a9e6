/*
 * Translates bokeh effect indices chosen in the UI into the values the camera and the UI need.
 * These are the effect-type metadata sent to the camera, the settings key that stores each
 * effect's strength, and the drawable and string ids for effect buttons and titles. It also turns
 * the integer state the camera reports back into a guide message. Still bokeh (single and dual)
 * uses the indices 0, 1, 2, 6, 7, 8, 9 and 10, while video bokeh numbers its effects 0 to 4, so a
 * caller must use the method family that matches the mode. The maps are filled once during class
 * initialization and are only read afterwards. Unknown indices fall back to the lens blur entry or
 * to zero.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static lookups and has no state of its own beyond the constant maps.
 */
public class LiveFocusUtil {

    /**
     * Names the three bokeh modes that the single, dual and video method families below correspond
     * to.
     */
    public enum BokehType {
        SINGLE_BOKEH,
        DUAL_BOKEH,
        VIDEO_BOKEH
    }

    /**
     * Each state carries the integer code the camera reports. getBokehCallbackState matches on
     * that code, and NONE (-1) is also what any unmatched code becomes.
     */
    public enum BokehCallbackState {
        NONE(-1),
        SUCCESS(0),
        ERROR_INVALID_DEPTH(1),
        ERROR_DISTANCE_TOO_FAR(11),
        ERROR_DISTANCE_TOO_CLOSE(12),
        ERROR_LENS_PARTIALLY_COVERED(21),
        ERROR_LOW_LIGHT_CONDITION(31),
        ERROR_NO_FACE_DETECTED(41);
        /**
         * This field is private, but the enclosing class can still read it, so
         * getBokehCallbackState compares against it directly.
         */
        private final int mMetadata;

        BokehCallbackState(int metadata) {
            mMetadata = metadata;
        }
    }

    /**
     * Maps a still-mode UI effect index to the metadata value sent to the camera. For example,
     * index 7 (Big Bokeh) sends 10 and index 8 sends 21, while 0, 1, 2 and 6 pass through
     * unchanged.
     */
    private static final Map<Integer, Integer> mDualBokehEffectTypeMap = new HashMap<Integer, Integer>() {
        {
            put(7, 10); // Big Bokeh Effect
            put(9, 20); // Color Pick Effect
            put(6, 6);  // Color Pop Effect
            put(8, 21); // High&Low Key Effect
            put(0, 0);  // Lens Blur Effect
            put(10, 11); // Natural Effect
            put(1, 1);  // Spin Effect
            put(2, 2);  // Zoom Effect
        }
    };

    /**
     * Holds exactly the same index-to-metadata pairs as the dual map. Changing one table does not
     * change the other, so keep them in step where both modes should agree.
     */
    private static final Map<Integer, Integer> mSingleBokehEffectTypeMap = new HashMap<Integer, Integer>() {
        {
            put(7, 10); // Big Bokeh Effect
            put(9, 20); // Color Pick Effect
            put(6, 6);  // Color Pop Effect
            put(8, 21); // High&Low Key Effect
            put(0, 0);  // Lens Blur Effect
            put(10, 11); // Natural Effect
            put(1, 1);  // Spin Effect
            put(2, 2);  // Zoom Effect
        }
    };

    /**
     * Video indices form their own 0 to 4 range. Video index 2 sends 10, the same metadata that
     * still index 7 sends for Big Bokeh, so the same effect has a different index in each mode.
     */
    private static final Map<Integer, Integer> mVideoBokehEffectTypeMap = new HashMap<Integer, Integer>() {
        {
            put(0, 0); // Lens Blur Effect
            put(1, 6); // Color Pop Effect
            put(2, 10); // Big Bokeh Effect
            put(3, 8); // Glitch Effect
            put(4, 9); // Artify Effect
        }
    };

    /**
     * Uses the still-mode effect indices as keys and gives the settings key that stores each
     * effect's level for the front camera.
     */
    private static final Map<Integer, Key> mFrontBokehEffectLevelMap = new HashMap<Integer, Key>() {
        {
            put(7, Key.FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL); // Big Bokeh Effect
            put(9, Key.FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL); // Color Pick Effect
            put(6, Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL);  // Color Pop Effect
            put(8, Key.FRONT_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL); // High&Low Key Effect
            put(0, Key.FRONT_BOKEH_LENS_EFFECT_LEVEL);  // Lens Blur Effect
            put(10, Key.FRONT_BOKEH_NATURAL_EFFECT_LEVEL); // Natural Effect
            put(1, Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL);  // Spin Effect
            put(2, Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL);  // Zoom Effect
        }
    };

    /**
     * Uses the same indices as the front map, but points to the back-camera settings keys. Any
     * non-front lens facing is routed here.
     */
    private static final Map<Integer, Key> mBackBokehEffectLevelMap = new HashMap<Integer, Key>() {
        {
            put(7, Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL); // Big Bokeh Effect
            put(9, Key.BACK_BOKEH_COLOR_PICK_EFFECT_LEVEL); // Color Pick Effect
            put(6, Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL);  // Color Pop Effect
            put(8, Key.BACK_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL); // High&Low Key Effect
            put(0, Key.BACK_BOKEH_LENS_EFFECT_LEVEL);  // Lens Blur Effect
            put(10, Key.BACK_BOKEH_NATURAL_EFFECT_LEVEL); // Natural Effect
            put(1, Key.BACK_BOKEH_SPIN_EFFECT_LEVEL);  // Spin Effect
            put(2, Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL);  // Zoom Effect
        }
    };

    /**
     * Single bokeh has one level key per effect and is not split by lens facing.
     */
    private static final Map<Integer, Key> mSingleBokehEffectLevelMap = new HashMap<Integer, Key>() {
        {
            put(7, Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL); // Big Bokeh Effect
            put(9, Key.SINGLE_BOKEH_COLOR_PICK_EFFECT_LEVEL); // Color Pick Effect
            put(6, Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL);  // Color Pop Effect
            put(8, Key.SINGLE_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL); // High&Low Key Effect
            put(0, Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL);  // Lens Blur Effect
            put(10, Key.SINGLE_BOKEH_NATURAL_EFFECT_LEVEL); // Natural Effect
            put(1, Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL);  // Spin Effect
            put(2, Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);  // Zoom Effect
        }
    };

    /**
     * Uses the video indices 0 to 4 as keys, not the still-mode indices, so still index 7 would
     * miss here and fall back to the lens key.
     */
    private static final Map<Integer, Key> mFrontVideoBokehEffectLevelMap = new HashMap<Integer, Key>() {
        {
            put(0, Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
            put(1, Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
            put(2, Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
            put(3, Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
            put(4, Key.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL);
        }
    };

    private static final Map<Integer, Key> mBackVideoBokehEffectLevelMap = new HashMap<Integer, Key>() {
        {
            put(0, Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
            put(1, Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
            put(2, Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
            put(3, Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
            put(4, Key.BACK_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL);
        }
    };

    /**
     * The feature flag is read once, when the class initializes. Without relight support the map
     * stays empty, so the lookup returns EMPTY and the key list is empty for the life of the
     * process.
     */
    private static final Map<Key, CommandId> mRelightCommandIdMap = new HashMap<Key, CommandId>() {
        {
            if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
                put(Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL, CommandId.BACK_LIVE_FOCUS_RELIGHT_MENU);
                put(Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL, CommandId.FRONT_LIVE_FOCUS_RELIGHT_MENU);
                put(Key.SELFIE_FOCUS_RELIGHT_LEVEL, CommandId.SELFIE_FOCUS_RELIGHT_MENU);
            }
        }
    };

    /**
     * The constructor is private so that no instance can be created; every member is used
     * statically.
     */
    private LiveFocusUtil() {
    }

    /**
     * Scans the constants in declaration order and compares codes. For example, 12 gives
     * ERROR_DISTANCE_TOO_CLOSE, and 5 matches nothing and gives NONE.
     */
    public static BokehCallbackState getBokehCallbackState(int metadata) {
        for (BokehCallbackState state : BokehCallbackState.values()) {
            if (state.mMetadata == metadata) {
                return state;
            }
        }
        return BokehCallbackState.NONE;
    }

    /**
     * Covers the still-mode indices only. Index 0 and any unlisted index both get the blur icon,
     * and isOn chooses the selected or the plain variant.
     */
    public static int getBokehEffectButtonResource(int effectType, boolean isOn) {
        switch (effectType) {
            case 10: // Natural Effect
                return isOn ? R.drawable.ic_thumbnail_natural_entry_selected : R.drawable.ic_thumbnail_natural_entry;
            case 6: // Color Pop Effect
                // Color Pop switches to its relighting artwork when relight support is enabled.
                if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
                    return isOn ? R.drawable.ic_thumbnail_colorpoint_relighting_entry_selected : R.drawable.ic_thumbnail_colorpoint_relighting_entry;
                }
                return isOn ? R.drawable.ic_thumbnail_colorpoint_entry_selected : R.drawable.ic_thumbnail_colorpoint_entry;
            case 9: // Color Pick Effect
                return isOn ? R.drawable.ic_thumbnail_colorpick_entry_selected : R.drawable.ic_thumbnail_colorpick_entry;
            case 1: // Spin Effect
                return isOn ? R.drawable.ic_thumbnail_spin_entry_selected : R.drawable.ic_thumbnail_spin_entry;
            case 2: // Zoom Effect
                return isOn ? R.drawable.ic_thumbnail_zoom_entry_selected : R.drawable.ic_thumbnail_zoom_entry;
            case 8: // High&Low Key Effect
                return isOn ? R.drawable.ic_thumbnail_highlowkey_entry_selected : R.drawable.ic_thumbnail_highlowkey_entry;
            case 7: // Big Bokeh Effect
                return isOn ? R.drawable.ic_thumbnail_bigcircle_entry_selected : R.drawable.ic_thumbnail_bigcircle_entry;
            default:
                return isOn ? R.drawable.ic_thumbnail_blur_entry_selected : R.drawable.ic_thumbnail_blur_entry;
        }
    }

    /**
     * Returns a string resource id for the still-mode effect title, not the text itself.
     */
    public static int getBokehEffectTitle(int effectType) {
        switch (effectType) {
            case 10: // Natural Effect
                return R.string.bokeh_effect_natural;
            case 6: // Color Pop Effect
                return R.string.bokeh_effect_color;
            case 9: // Color Pick Effect
                return R.string.bokeh_effect_color_pick;
            case 1: // Spin Effect
                return R.string.bokeh_effect_spin;
            case 2: // Zoom Effect
                return R.string.bokeh_effect_zoom;
            case 8: // High&Low Key Effect
                return R.string.bokeh_effect_highlow;
            case 7: // Big Bokeh Effect
                return R.string.bokeh_effect_big_bokeh;
            // Lens blur is titled with the effect name only when dual bokeh effects are supported;
            // otherwise it uses the plain slider title.
            case 0: // Lens Blur Effect
                return Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)
                        ? R.string.bokeh_effect_blur : R.string.outfocus_slider_title;
            default:
                return R.string.bokeh_effect_blur;
        }
    }

    /**
     * Only LENS_FACING_FRONT selects the front table; any other lens facing value uses the back
     * keys. For example, key 9 with the front lens gives FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL, and
     * an unmapped key 5 gives the matching lens blur key.
     */
    public static CameraSettingsBase.Key getDualBokehEffectLevelSettingKey(int key, int lensFacing) {
        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            return mFrontBokehEffectLevelMap.getOrDefault(key, Key.FRONT_BOKEH_LENS_EFFECT_LEVEL);
        } else {
            return mBackBokehEffectLevelMap.getOrDefault(key, Key.BACK_BOKEH_LENS_EFFECT_LEVEL);
        }
    }

    /**
     * For example, 8 gives 21. An unmapped index also gives 0, which is the same value lens blur
     * sends, so a bad index silently becomes lens blur.
     */
    public static int getDualBokehEffectTypeMetadata(int effectType) {
        return mDualBokehEffectTypeMap.getOrDefault(effectType, 0);
    }

    /**
     * Resolves the message through the given Context each time it is called.
     */
    public static String getDualBokehGuideText(Context context, BokehCallbackState state, int lensFacing) {
        switch (state) {
            case SUCCESS:
                return context.getString(R.string.bokeh_effect_applied);
            // Invalid depth gets a distance hint for the front lens and a general guide for the
            // back lens.
            case ERROR_INVALID_DEPTH:
                return lensFacing == CameraCharacteristics.LENS_FACING_FRONT
                        ? context.getString(R.string.live_focus_front_length_guide)
                        : context.getString(R.string.dual_portrait_guide_text);
            case ERROR_DISTANCE_TOO_FAR:
                return context.getString(R.string.dual_portrait_too_far);
            case ERROR_DISTANCE_TOO_CLOSE:
                return context.getString(R.string.dual_portrait_too_close);
            case ERROR_LENS_PARTIALLY_COVERED:
                return context.getString(R.string.dual_portrait_low_light);
            case ERROR_NO_FACE_DETECTED:
                return context.getString(R.string.selfie_focus_no_face_detected);
            case ERROR_LOW_LIGHT_CONDITION:
                return context.getString(R.string.dual_portrait_low_light);
            // NONE and any other state not listed above reach this branch, and what it shows
            // depends on the dual bokeh effect feature flag.
            default:
                return Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)
                        ? context.getString(R.string.bokeh_effect_applied)
                        : context.getString(R.string.dual_portrait_guide_text);
        }
    }

    /**
     * Returns EMPTY for any key that is not a relight level, and for every key when relight is
     * unsupported.
     */
    public static CommandId getRelightCommandIdMap(CameraSettingsBase.Key key) {
        return mRelightCommandIdMap.getOrDefault(key, CommandId.EMPTY);
    }

    /**
     * Builds a new list on every call, so callers may change it freely. The order follows HashMap
     * iteration and is not guaranteed.
     */
    public static ArrayList<Key> getRelightSettingKeyList() {
        return new ArrayList<>(mRelightCommandIdMap.keySet());
    }

    /**
     * Uses still-mode indices and falls back to the single lens blur key when the index is
     * missing.
     */
    public static CameraSettingsBase.Key getSingleBokehEffectLevelSettingKey(int key) {
        return mSingleBokehEffectLevelMap.getOrDefault(key, Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
    }

    /**
     * Returns the same values as the dual lookup for every index, because both maps hold identical
     * pairs.
     */
    public static int getSingleBokehEffectTypeMetadata(int effectType) {
        return mSingleBokehEffectTypeMap.getOrDefault(effectType, 0);
    }

    /**
     * Differs from the dual version in two ways: invalid depth gives a cannot-make-depth message
     * whatever the lens facing, and NONE falls to the no-face message.
     */
    public static String getSingleBokehGuideText(Context context, BokehCallbackState state) {
        switch (state) {
            case SUCCESS:
                return context.getString(R.string.bokeh_effect_applied);
            case ERROR_INVALID_DEPTH:
                return context.getString(R.string.dual_portrait_cannot_make_depth);
            case ERROR_DISTANCE_TOO_FAR:
                return context.getString(R.string.dual_portrait_too_far);
            case ERROR_DISTANCE_TOO_CLOSE:
                return context.getString(R.string.dual_portrait_too_close);
            case ERROR_LENS_PARTIALLY_COVERED:
                return context.getString(R.string.dual_portrait_low_light);
            case ERROR_NO_FACE_DETECTED:
                return context.getString(R.string.selfie_focus_no_face_detected);
            case ERROR_LOW_LIGHT_CONDITION:
                return context.getString(R.string.dual_portrait_low_light);
            default:
                return context.getString(R.string.selfie_focus_no_face_detected);
        }
    }

    /**
     * Expects video indices 0 to 4. As in the still version, any non-front lens facing uses the
     * back table.
     */
    public static CameraSettingsBase.Key getVideoBokehEffectLevelSettingKey(int key, int lensFacing) {
        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            return mFrontVideoBokehEffectLevelMap.getOrDefault(key, Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        } else {
            return mBackVideoBokehEffectLevelMap.getOrDefault(key, Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        }
    }

    /**
     * For example, 3 gives 8 and 4 gives 9, while unmapped indices give 0, the lens blur value.
     */
    public static int getVideoBokehEffectTypeMetadata(int effectType) {
        return mVideoBokehEffectTypeMap.getOrDefault(effectType, 0);
    }

    /**
     * There is no case for ERROR_LENS_PARTIALLY_COVERED, so that state reaches the default
     * together with NONE and gets the lens-facing-dependent guide.
     */
    public static String getVideoBokehGuideText(Context context, BokehCallbackState state, int lensFacing) {
        switch (state) {
            case SUCCESS:
                return context.getString(R.string.bokeh_effect_applied);
            case ERROR_INVALID_DEPTH:
                return lensFacing == CameraCharacteristics.LENS_FACING_FRONT
                        ? context.getString(R.string.live_focus_front_length_guide)
                        : context.getString(R.string.live_focus_video_defalut_guide);
            case ERROR_DISTANCE_TOO_FAR:
                return context.getString(R.string.dual_portrait_too_far);
            case ERROR_DISTANCE_TOO_CLOSE:
                return context.getString(R.string.dual_portrait_too_close);
            case ERROR_NO_FACE_DETECTED:
                return context.getString(R.string.selfie_focus_no_face_detected);
            case ERROR_LOW_LIGHT_CONDITION:
                return context.getString(R.string.dual_portrait_low_light);
            default:
                return lensFacing == CameraCharacteristics.LENS_FACING_FRONT
                        ? context.getString(R.string.live_focus_front_length_guide)
                        : context.getString(R.string.live_focus_video_defalut_guide);
        }
    }

    /**
     * Only indices 1 to 3 have their own icons. Index 4, index 0 and any unknown index all return
     * the blur icon.
     */
    public static int getVideoBokehEffectButtonResource(int effectType, boolean isOn) {
        switch (effectType) {
            case 1: // Color Pop Effect
                return isOn ? R.drawable.ic_thumbnail_colorpoint_entry_selected : R.drawable.ic_thumbnail_colorpoint_entry;
            case 2: // Big Bokeh Effect
                return isOn ? R.drawable.ic_thumbnail_bigcircle_entry_selected : R.drawable.ic_thumbnail_bigcircle_entry;
            case 3: // Glitch Effect
                return isOn ? R.drawable.ic_thumbnail_glitch_entry_selected : R.drawable.ic_thumbnail_glitch_entry;
            default:
                return isOn ? R.drawable.ic_thumbnail_blur_entry_selected : R.drawable.ic_thumbnail_blur_entry;
        }
    }

    /**
     * Index 0 and any unknown index both give the blur title, while 4 gets its own Artify title
     * even though it has no button icon of its own.
     */
    public static int getVideoBokehEffectTitle(int effectType) {
        switch (effectType) {
            case 1: // Color Pop Effect
                return R.string.bokeh_effect_color;
            case 2: // Big Bokeh Effect
                return R.string.bokeh_effect_big_bokeh;
            case 3: // Glitch Effect
                return R.string.bokeh_effect_glitch;
            case 4: // Artify Effect
                return R.string.bokeh_effect_artify;
            default:
                return R.string.bokeh_effect_blur;
        }
    }
}
