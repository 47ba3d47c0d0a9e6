package com.samsung.android.camera.core2.local.capability;

import android.hardware.camera2.CameraCharacteristics;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;

/**
 * Each constant pairs a vendor characteristics key that holds an int[] stream configuration with a
 * flag saying whether the entries need sorting. The constants serve as cache keys in
 * ScalerCapability. Declaration order defines ordinal() and values(), so reordering the constants
 * changes anything that depends on them.
 */
public enum StreamConfigType {
    AI_FUSION_HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.AI_FUSION_HIGHRES_RAW_STREAM_CONFIGS, false),
    AI_ISP_RAW_STREAM_CONFIGS(SemCameraCharacteristics.AI_ISP_RAW_STREAM_CONFIGS, false),
    DUAL_BOKEH_MID_HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.DUAL_BOKEH_MID_HIGHRES_RAW_STREAM_CONFIGS, false),
    DUAL_BOKEH_RAW_STREAM_CONFIGS(SemCameraCharacteristics.DUAL_BOKEH_RAW_STREAM_CONFIGS, false),
    DUAL_BOKEH_YUV_STREAM_CONFIGS(SemCameraCharacteristics.DUAL_BOKEH_YUV_STREAM_CONFIGS, false),
    EXPERT_RAW_HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.EXPERT_RAW_HIGHRES_RAW_STREAM_CONFIGS, false),
    EXPERT_RAW_HIGHRES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.EXPERT_RAW_HIGHRES_YUV_STREAM_CONFIGS, false),
    FUSION_HIGHRES_STREAM_CONFIGS(SemCameraCharacteristics.FUSION_HIGHRES_STREAM_CONFIGS, false),
    HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.HIGHRES_RAW_STREAM_CONFIGS, false),
    HIGHRES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.HIGHRES_YUV_STREAM_CONFIGS, false),
    MID_HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.MID_HIGHRES_RAW_STREAM_CONFIGS, false),
    MID_HIGHRES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.MID_HIGHRES_YUV_STREAM_CONFIGS, false),
    AUTO_RES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.AUTO_RES_RAW_STREAM_CONFIGS, false),
    AUTO_RES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.AUTO_RES_YUV_STREAM_CONFIGS, false),
    PRO_RAW_STREAM_CONFIGS(SemCameraCharacteristics.PRO_RAW_STREAM_CONFIGS, false),
    STEREO_PHOTO_YUV_STREAM_CONFIGS(SemCameraCharacteristics.STEREO_PHOTO_YUV_STREAM_CONFIGS, false),
    SUPER_NIGHT_RAW_STREAM_CONFIGS(SemCameraCharacteristics.SUPER_NIGHT_RAW_STREAM_CONFIGS, false),
    SUPER_RESOLUTION_RAW_STREAM_CONFIGS(SemCameraCharacteristics.SUPER_RESOLUTION_RAW_STREAM_CONFIGS, false),
    UDC_RAW_STREAM_CONFIGS(SemCameraCharacteristics.UDC_RAW_STREAM_CONFIGS, false),
    VIRTUAL_APERTURE_NIGHT_RAW_STREAM_CONFIGS(SemCameraCharacteristics.VIRTUAL_APERTURE_NIGHT_RAW_STREAM_CONFIGS, false),
    VIRTUAL_APERTURE_RAW_STREAM_CONFIGS(SemCameraCharacteristics.VIRTUAL_APERTURE_RAW_STREAM_CONFIGS, false),

    /**
     * Only these four video types set needToSort; every other type passes false.
     */
    VIDEO_STREAM_CONFIGS(SemCameraCharacteristics.VIDEO_STREAM_CONFIGS, true),
    VIDEO_BEAUTY_STREAM_CONFIGS(SemCameraCharacteristics.VIDEO_BEAUTY_STREAM_CONFIGS, true),
    HIGH_SPEED_VIDEO_STREAM_CONFIGS(SemCameraCharacteristics.HIGH_SPEED_VIDEO_STREAM_CONFIGS, true),
    SPECIAL_VIDEO_STREAM_CONFIGS(SemCameraCharacteristics.SPECIAL_VIDEO_STREAM_CONFIGS, true),

    AUTO_DUAL_BOKEH_MID_HIGHRES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.AUTO_DUAL_BOKEH_MID_HIGHRES_YUV_STREAM_CONFIGS, false);

    private final CameraCharacteristics.Key<int[]> characteristicsKey;
    private final boolean needToSort;

    /**
     * The raw key is stored as Key<int[]> without any check. A key with a different value type
     * fails with ClassCastException only when its value is read as int[].
     */
    StreamConfigType(CameraCharacteristics.Key key, boolean needToSort) {
        characteristicsKey = key;
        this.needToSort = needToSort;
    }

    public final CameraCharacteristics.Key getCharacteristicsKey() {
        return this.characteristicsKey;
    }

    public final boolean needsSorting() {
        return this.needToSort;
    }
}
