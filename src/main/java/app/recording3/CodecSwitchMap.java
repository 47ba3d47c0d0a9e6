package app.recording3;
import app.recording3.VideoQualityPreset;

/**
 * Holds, for each VideoQualityPreset ordinal, the case label that switches over VideoQualityPreset use. The array
 * is sized from values(), so every ordinal has a slot. A slot stays 0 when its constant is not
 * assigned below, and 0 matches no case label.
 */
public abstract class CodecSwitchMap {

    // Maps each codec's ordinal to the case label used by switch statements over VideoQualityPreset.
    public static final int[] $SwitchMap$app$recording3$VideoCodec = new int[VideoQualityPreset.values().length];

    static {
        // Each constant is guarded on its own. If one constant is absent at run time, the
        // NoSuchFieldError skips only that entry, and the remaining labels are still filled.
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.APV_HIGH_QUALITY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.APV_LOW_QUALITY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.AVC.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.HDR10_PLUS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.HLG_PRIORITY_VIDEO_QUALITY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.HLG_PRIORITY_SAVING_SPACE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.HEVC_PRIORITY_VIDEO_QUALITY.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.HEVC_PRIORITY_SAVING_SPACE.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$recording3$VideoCodec[VideoQualityPreset.HIGH_BITRATE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
    }
}
