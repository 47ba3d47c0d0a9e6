/*
 * Lists the vendor stream-configuration kinds, each paired with the characteristics key that holds
 * its raw int array and with a flag saying whether the parsed list must be sorted.
 * ScalerCapability.getStreamConfigs uses the constant itself as its cache key, reads the array
 * through getCharacteristicsKey and sorts the parsed list only when needsSorting is true. The four
 * video kinds are the only constants with the flag set. All raw, YUV, high-resolution and bokeh
 * kinds keep the parser's order.
 */
package com.samsung.android.camera.core2.local.capability;

import android.hardware.camera2.CameraCharacteristics;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;

public enum StreamConfigType {
    /**
     * Constants from here through the one before the video group pass false, so their parsed lists
     * are cached in parser order.
     */
    AI_FUSION_HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableAiFusionHighresRawStreamConfigurations, false),
    AI_ISP_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableAiIspRawStreamConfigurations, false),
    DUAL_BOKEH_MID_HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableDualBokehMidHighResRawStreamConfigurations, false),
    DUAL_BOKEH_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableDualBokehRawStreamConfigurations, false),
    DUAL_BOKEH_YUV_STREAM_CONFIGS(SemCameraCharacteristics.availableDualBokehYuvStreamConfigurations, false),
    EXPERT_RAW_HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableExpertRawHighresRawStreamConfigurations, false),
    EXPERT_RAW_HIGHRES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.availableExpertRawHighresYuvStreamConfigurations, false),
    FUSION_HIGHRES_STREAM_CONFIGS(SemCameraCharacteristics.availableFusionHighresStreamConfigurations, false),
    HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableHighresRawStreamConfigurations, false),
    HIGHRES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.availableHighresYuvStreamConfigurations, false),
    MID_HIGHRES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableMidHighresRawStreamConfigurations, false),
    MID_HIGHRES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.availableMidHighresYuvStreamConfigurations, false),
    AUTO_RES_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableAutoResRawStreamConfigurations, false),
    AUTO_RES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.availableAutoResYuvStreamConfigurations, false),
    PRO_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableProRawStreamConfigurations, false),
    STEREO_PHOTO_YUV_STREAM_CONFIGS(SemCameraCharacteristics.availableStereoPhotoYuvStreamConfigurations, false),
    SUPER_NIGHT_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableSuperNightRawStreamConfigurations, false),
    SUPER_RESOLUTION_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableSuperResolutionRawStreamConfigurations, false),
    UDC_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableUdcRawStreamConfigurations, false),
    VIRTUAL_APERTURE_NIGHT_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableVirtualApertureNightRawStreamConfigurations, false),
    VIRTUAL_APERTURE_RAW_STREAM_CONFIGS(SemCameraCharacteristics.availableVirtualApertureRawStreamConfigurations, false),

    /**
     * The video kinds pass true. Their parsed elements must be Comparable, because
     * Collections.sort would otherwise throw ClassCastException when the list is first loaded.
     */
    VIDEO_STREAM_CONFIGS(SemCameraCharacteristics.availableVideoConfigurations, true),
    VIDEO_BEAUTY_STREAM_CONFIGS(SemCameraCharacteristics.availableVideoBeautyConfigurations, true),
    HIGH_SPEED_VIDEO_STREAM_CONFIGS(SemCameraCharacteristics.availableHighSpeedVideoConfigurations, true),
    SPECIAL_VIDEO_STREAM_CONFIGS(SemCameraCharacteristics.availableSpecialVideoConfigurations, true),

    /**
     * Declared after the video group but unsorted like the other raw and YUV kinds.
     */
    AUTO_DUAL_BOKEH_MID_HIGHRES_YUV_STREAM_CONFIGS(SemCameraCharacteristics.availableAutoDualBokehMidHighresYuvStreamConfigurations, false);

    private final CameraCharacteristics.Key<int[]> characteristicsKey;
    private final boolean needToSort;

    /**
     * The key arrives as a raw type and is stored as Key<int[]>, so each constant must name a key
     * whose value is an int array for the lookups to succeed.
     */
    StreamConfigType(CameraCharacteristics.Key key, boolean needToSort) {
        characteristicsKey = key;
        this.needToSort = needToSort;
    }

    /**
     * getStreamConfigs reads this key from the camera characteristics to get the raw array before
     * parsing.
     */
    public final CameraCharacteristics.Key<int[]> getCharacteristicsKey() {
        return this.characteristicsKey;
    }

    /**
     * When true, getStreamConfigs sorts the parser's list in place, so that parser must return a
     * mutable list.
     */
    public final boolean needsSorting() {
        return this.needToSort;
    }
}
