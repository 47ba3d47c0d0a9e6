package feature;

/**
 * Capability flags of the camera feature table, read through FeatureSupport by name.
 */
public enum FeatureId {
    SUPPORT_HISTOGRAM,
    SUPPORT_OPEN_GATE,
    SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL,
    SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS
}
