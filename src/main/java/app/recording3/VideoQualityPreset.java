package app.recording3;

/**
 * Codec and quality choices. RecordingConfig looks up the bitrate for one of these with a
 * Resolution through BitrateTable.
 */
public enum VideoQualityPreset {
    AVC,
    HEVC_PRIORITY_VIDEO_QUALITY,
    HEVC_PRIORITY_SAVING_SPACE,
    HDR10_PLUS,
    HLG_PRIORITY_VIDEO_QUALITY,
    HLG_PRIORITY_SAVING_SPACE,
    HIGH_BITRATE,
    APV_HIGH_QUALITY,
    APV_LOW_QUALITY
}
