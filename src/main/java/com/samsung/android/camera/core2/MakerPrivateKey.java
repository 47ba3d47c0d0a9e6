/*
 * Defines typed keys for camera settings that are kept in a ConcurrentHashMap rather than set on
 * the camera2 request, and reads values back out of that map. Each static constant pairs a
 * snake_case name with the list of usages it applies to, and both fields together make up the
 * key's identity for equals and hashCode. That identity lets a separately built key with the same
 * name and usages find the same map entry. Static fields initialize in textual order, so
 * BEAUTY_KEYS has to stay below every key it lists; placed above them, it would capture nulls.
 */
package com.samsung.android.camera.core2;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.TargetPictureSizeInfo;
import com.samsung.android.camera.core2.watermark.Watermark;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * T is the value type but appears only in the cast inside valueFrom. It plays no part in equality,
 * so a MakerPrivateKey<Integer> and a MakerPrivateKey<Boolean> built with the same name and usages
 * are equal and read the same map entry.
 */
public final class MakerPrivateKey<T> implements PrivateMetadata {
    /**
     * Part of equality and hashing and the only field printed by toString, so two keys with the
     * same name but different usages print identically even though they are different keys.
     */
    @NonNull
    public final String name;

    /**
     * Compared with List.equals, which depends on order: List.of(Usage.PREVIEW, Usage.CAPTURE) and
     * List.of(Usage.CAPTURE, Usage.PREVIEW) make two distinct keys that never find each other's
     * values.
     */
    @NonNull
    public final List<Usage> usages;

    /**
     * Each constant's usages come from List.of, which gives an immutable list that rejects null
     * elements.
     */
    public static final MakerPrivateKey<Integer> BEAUTY_BRIGHTEN_LEVEL = new MakerPrivateKey<>(
            "beauty_brighten_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> BEAUTY_EFFECT_IGNORE = new MakerPrivateKey<>(
            "beauty_effect_ignore",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_EFFECT_MODE = new MakerPrivateKey<>(
            "beauty_effect_mode",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_EYE_ENLARGE_LEVEL = new MakerPrivateKey<>(
            "beauty_eye_enlarge_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_FACE_COLOR_LEVEL = new MakerPrivateKey<>(
            "beauty_face_color_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_FACE_RETOUCH_LEVEL = new MakerPrivateKey<>(
            "beauty_face_retouch_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );


    /**
     * android.graphics.Point is mutable, and valueFrom hands back the stored object itself, so a
     * caller that changes the returned Point changes the value held in the map.
     */
    public static final MakerPrivateKey<Point> BEAUTY_RELIGHT_DIRECTION = new MakerPrivateKey<>(
            "beauty_relight_direction",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_RELIGHT_LEVEL = new MakerPrivateKey<>(
            "beauty_relight_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> BEAUTY_RESHAPE_AUTO_SUPPORT = new MakerPrivateKey<>(
            "beauty_reshape_auto_support",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_RESHAPE_CHEEK_LEVEL = new MakerPrivateKey<>(
            "beauty_reshape_cheek_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_RESHAPE_CHIN_LEVEL = new MakerPrivateKey<>(
            "beauty_reshape_chin_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_RESHAPE_EYE_LEVEL = new MakerPrivateKey<>(
            "beauty_reshape_eye_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_RESHAPE_LIP_LEVEL = new MakerPrivateKey<>(
            "beauty_reshape_lip_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_RESHAPE_NOSE_LEVEL = new MakerPrivateKey<>(
            "beauty_reshape_nose_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_SLIM_FACE_LEVEL = new MakerPrivateKey<>(
            "beauty_slim_face_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_SMOOTHNESS_LEVEL = new MakerPrivateKey<>(
            "beauty_smoothness_level",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> BEAUTY_SELFIE_TONE_MODE = new MakerPrivateKey<>(
            "beauty_selfie_tone_mode",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    /**
     * Usable only with PREVIEW, as is COMPOSITION_GUIDE_MODE below; its value is a PrivateMetadata
     * enum-like type rather than an Integer code.
     */
    public static final MakerPrivateKey<PrivateMetadata.CompositionGuideCommand> COMPOSITION_GUIDE_COMMAND = new MakerPrivateKey<>(
            "composition_guide_command",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<PrivateMetadata.CompositionGuideMode> COMPOSITION_GUIDE_MODE = new MakerPrivateKey<>(
            "composition_guide_mode",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Integer> DEVICE_ORIENTATION = new MakerPrivateKey<>(
            "device_orientation",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    /**
     * The fully qualified android.util.Pair is the same class as the imported Pair used by
     * SINGLE_BOKEH_SPECIAL_EFFECT_INFO, so both keys take the same value type.
     */
    public static final MakerPrivateKey<android.util.Pair<Integer, Integer>> DEVICE_ORIENTATION_PREVIOUS_CURRENT =
            new MakerPrivateKey<>(
                    "device_orientation_previous_current",
                    List.of(Usage.PREVIEW, Usage.CAPTURE)
            );

    public static final MakerPrivateKey<Boolean> ENABLE_BEAUTY_BYPASS = new MakerPrivateKey<>(
            "enable_beauty_bypass",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> ENABLE_BEAUTY_STR = new MakerPrivateKey<>(
            "enable_beauty_str",
            List.of(Usage.PREVIEW, Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> ENABLE_CROPPED_QR_IMG_CB = new MakerPrivateKey<>(
            "enable_cropped_qr_img_cb",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Boolean> ENABLE_FACE_SHAPE_CORRECTION = new MakerPrivateKey<>(
            "enable_face_shape_correction",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> ENABLE_MOTION_PHOTO_PPP = new MakerPrivateKey<>(
            "enable_motion_photo_ppp",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Boolean> ENABLE_PALM_DETECTION = new MakerPrivateKey<>(
            "enable_palm_detection",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Boolean> ENABLE_QR_CODE_DETECTION = new MakerPrivateKey<>(
            "enable_qr_code_detection",
            List.of(Usage.PREVIEW)

    );

    /**
     * The only key in this class whose usages include RECORDING.
     */
    public static final MakerPrivateKey<Boolean> ENABLE_SLOW_MOTION_EVENT_DETECT =
            new MakerPrivateKey<>(
                    "enable_slow_motion_event_detect",
                    List.of(Usage.RECORDING)
            );

    public static final MakerPrivateKey<Boolean> ENABLE_SMART_BEAUTY = new MakerPrivateKey<>(
            "enable_smart_beauty",
            List.of(Usage.PREVIEW, Usage.CAPTURE)

    );

    public static final MakerPrivateKey<Boolean> ENABLE_SW_FACE_DETECTION = new MakerPrivateKey<>(
            "enable_sw_face_detection",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Boolean> ENABLE_WATERMARK = new MakerPrivateKey<>(
            "enable_watermark",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Watermark.WatermarkType> WATERMARK_TYPE = new MakerPrivateKey<>(
            "watermark_type",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> ENABLE_WIDE_SHAPE_CORRECTION = new MakerPrivateKey<>(
            "enable_wide_shape_correction",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> DISABLE_NON_DESTRUCTION = new MakerPrivateKey<>(
            "disable_non_destruction",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<DngLinearCompressionMode> DNG_LINEAR_COMPRESSION_MODE = new MakerPrivateKey<>(
            "dng_linear_compression_mode",
            List.of(Usage.CAPTURE)
    );

    /**
     * The three extra and mirror surface rates hold FrameRate objects, whereas
     * SUB_PREVIEW_SURFACE_UPDATING_RATE holds a plain Integer, so callers must read each one with
     * its own type.
     */
    public static final MakerPrivateKey<FrameRate> FIRST_EXTRA_SURFACE_UPDATING_RATE =
            new MakerPrivateKey<>(
                    "first_extra_surface_updating_rate",
                    List.of(Usage.PREVIEW)
            );

    public static final MakerPrivateKey<FrameRate> SECOND_EXTRA_SURFACE_UPDATING_RATE =
            new MakerPrivateKey<>(
                    "second_extra_surface_updating_rate",
                    List.of(Usage.PREVIEW)
            );

    public static final MakerPrivateKey<FrameRate> MIRROR_SURFACE_UPDATING_RATE =
            new MakerPrivateKey<>(
                    "mirror_surface_updating_rate",
                    List.of(Usage.PREVIEW)
            );

    public static final MakerPrivateKey<FilterInfo> FILTER_INFO = new MakerPrivateKey<>(
            "filter_info",
            List.of(Usage.CAPTURE)
    );

    /**
     * PointF is mutable and returned by reference, as with the Point keys above.
     */
    public static final MakerPrivateKey<PointF> FOOD_SHOT_FOCUS_POSITION = new MakerPrivateKey<>(
            "food_shot_focus_position",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<LabsCaptureMode> LABS_CAPTURE_MODE = new MakerPrivateKey<>(
            "labs_capture_mode",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> MULTI_EXPOSURE_BLEND_MODE = new MakerPrivateKey<>(
            "multi_exposure_blend_mode",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Integer> PALM_DETECTION_MODE = new MakerPrivateKey<>(
            "palm_detection_mode",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Integer> PRO_EXPERT_SAVE_OPTION = new MakerPrivateKey<>(
            "pro_expert_save_option",
            List.of(Usage.CAPTURE));;

    /**
     * Typed Long, so a value put into the map as an Integer would be returned by valueFrom without
     * error and would only fail with a ClassCastException where the caller uses it as a Long.
     */
    public static final MakerPrivateKey<Long> QR_CODE_DETECTION_INTERVAL = new MakerPrivateKey<>(
            "qr_code_detection_interval",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Integer> QR_CODE_DETECTION_MODE = new MakerPrivateKey<>(
            "qr_code_detection_mode",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Integer> SCENE_DETECTION_MODE = new MakerPrivateKey<>(
            "scene_detection_mode",
            List.of(Usage.PREVIEW)
    );

    public static final MakerPrivateKey<Integer> SINGLE_BOKEH_RELIGHT_LEVEL = new MakerPrivateKey<>(
            "single_bokeh_relight_level",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Pair<Integer, Integer>> SINGLE_BOKEH_SPECIAL_EFFECT_INFO =
            new MakerPrivateKey<>(
                    "single_bokeh_special_effect_info",
                    List.of(Usage.CAPTURE)
            );

    /**
     * Listed in BEAUTY_KEYS, but unlike most beauty keys its usages hold only CAPTURE.
     */
    public static final MakerPrivateKey<Integer> SMART_BEAUTY_LEVEL = new MakerPrivateKey<>(
            "smart_beauty_level",
            List.of(Usage.CAPTURE)
    );

    /**
     * Array value, so two stored values compare by reference, not by content.
     */
    public static final MakerPrivateKey<float[]> SMART_SCAN_CORNER =
            new MakerPrivateKey<>(
                    "smart_scan_corner",
                    List.of(Usage.PREVIEW)
            );

    public static final MakerPrivateKey<Integer> SUB_PREVIEW_SURFACE_UPDATING_RATE =
            new MakerPrivateKey<>(
                    "sub_preview_surface_updating_rate",
                    List.of(Usage.PREVIEW)
            );

    public static final MakerPrivateKey<TargetPictureSizeInfo> TARGET_PICTURE_SIZE_INFO = new MakerPrivateKey<>(
            "target_picture_size_info",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> NEED_FUSION_HIGH_RES = new MakerPrivateKey<>(
            "need_fusion_high_res",
            List.of(Usage.CAPTURE)
    );

    public static final MakerPrivateKey<Boolean> DISABLE_PANORAMA_EXIF_EV_WRITING =
            new MakerPrivateKey<>(
                    "disable_panorama_exif_ev_writing",
                    List.of(Usage.CAPTURE)
            );

    /**
     * List of beauty keys
     */
    public static final List<MakerPrivateKey> BEAUTY_KEYS = Arrays.asList(
            BEAUTY_EFFECT_IGNORE, ENABLE_BEAUTY_BYPASS, ENABLE_SMART_BEAUTY, ENABLE_BEAUTY_STR, BEAUTY_EFFECT_MODE,
            BEAUTY_FACE_RETOUCH_LEVEL, BEAUTY_SLIM_FACE_LEVEL, BEAUTY_EYE_ENLARGE_LEVEL, BEAUTY_FACE_COLOR_LEVEL,
            BEAUTY_SMOOTHNESS_LEVEL, BEAUTY_BRIGHTEN_LEVEL, SMART_BEAUTY_LEVEL, BEAUTY_RESHAPE_EYE_LEVEL,
            BEAUTY_RESHAPE_CHEEK_LEVEL, BEAUTY_RESHAPE_NOSE_LEVEL, BEAUTY_RESHAPE_LIP_LEVEL,
            BEAUTY_RESHAPE_CHIN_LEVEL, BEAUTY_RESHAPE_AUTO_SUPPORT, BEAUTY_RELIGHT_LEVEL, BEAUTY_RELIGHT_DIRECTION,
            BEAUTY_SELFIE_TONE_MODE
    );

    public MakerPrivateKey(@NonNull String name, @NonNull List<Usage> usages) {
        this.name = name;
        this.usages = usages;
    }

    /**
     * Get value associated with the key.
     *
     * @param map privateMap.
     * @return the value to which the specified key is mapped, or null if this map contains no mapping for the key
     */
    @Nullable
    public T valueFrom(ConcurrentHashMap<MakerPrivateKey<?>, Object> map) {
        // The cast is unchecked because T is erased, so the value's real type is checked only
        // where the caller uses it. ConcurrentHashMap never stores null values, so a null result
        // always means the key is absent. A null map throws NullPointerException here.
        return (T) map.get(this);
    }

    /**
     * Equality depends on name and usages, not on object identity, so a key built at runtime with
     * "device_orientation" and List.of(PREVIEW, CAPTURE) matches DEVICE_ORIENTATION.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // Reference check first so the common case of looking up with the constant itself skips
        // the field comparisons.
        if (this == obj) return true;

        // The pattern match fails for null and for other types, so equals(null) is false. Any
        // generic instantiation passes, because T is not checked at runtime.
        return obj instanceof MakerPrivateKey<?> other
                && Objects.equals(this.name, other.name)
                && Objects.equals(this.usages, other.usages);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal keys always land in the same
        // ConcurrentHashMap bucket.
        return Objects.hash(name, usages);
    }

    @Override
    public String toString() {
        // A fixed locale keeps the output the same on every device setting, for example
        // MakerPrivateKey(device_orientation).
        return String.format(Locale.UK, "MakerPrivateKey(%s)", name);
    }

    /**
     * Names the stages a key applies to; membership is recorded in each key's usages list, and
     * ordinal order follows the declaration: PREVIEW, RECORDING, CAPTURE.
     */
    public enum Usage {
        PREVIEW,
        RECORDING,
        CAPTURE,
    }
}
