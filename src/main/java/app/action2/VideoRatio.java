/*
 * Lists video ratio and resolution presets, each with a string ratioId, and maps ids back to
 * constants. fromRatioId walks values() in declaration order, tests each ratioId with a kind-1
 * RatioMatcher, and returns the first exact match or RATIO_UNDEFINED.
 */
package app.action2;

import java.util.Optional;

public enum VideoRatio {
    /**
     * Fallback for unknown or null ids; its own id "Undefined" also resolves to it.
     */
    RATIO_UNDEFINED("Undefined"),
    RATIO_16X9_8K_30FPS("8K"),
    RATIO_16X9_8K_25FPS("8K25fps"),
    RATIO_16X9_8K_24FPS("8K24fps"),
    RATIO_21X9_8K_30FPS("8K-21by9"),
    RATIO_21X9_8K_25FPS("8K25fps-21by9"),
    RATIO_21X9_8K_24FPS("8K24fps-21by9"),
    RATIO_16X9("16by9"),
    RATIO_21X9("21by9"),
    RATIO_1X1("1by1"),
    RATIO_4X3("4by3"),
    RATIO_FULL("Full"),
    RATIO_4X3_OPEN_GATE_60FPS("OG60"),
    RATIO_4X3_OPEN_GATE_50FPS("OG50"),
    RATIO_4X3_OPEN_GATE_48FPS("OG48"),
    RATIO_4X3_OPEN_GATE_30FPS("OG30"),
    RATIO_4X3_OPEN_GATE_25FPS("OG25"),
    RATIO_4X3_OPEN_GATE_24FPS("OG24"),
    RATIO_16X9_UHD_30FPS("UHD"),
    RATIO_16X9_UHD_120FPS("UHD120fps"),
    RATIO_16X9_UHD_100FPS("UHD100fps"),
    RATIO_16X9_UHD_60FPS("UHD60fps"),
    RATIO_16X9_UHD_50FPS("UHD50fps"),
    RATIO_16X9_UHD_48FPS("UHD48fps"),
    RATIO_16X9_UHD_25FPS("UHD25fps"),
    RATIO_16X9_UHD_24FPS("UHD24fps"),
    RATIO_16X9_QHD_30FPS("QHD"),
    RATIO_16X9_QHD_60FPS("QHD60fps"),
    RATIO_16X9_FHD_30FPS("FHD"),
    RATIO_16X9_FHD_240FPS("FHD240fps"),
    RATIO_16X9_FHD_120FPS("FHD120fps"),
    RATIO_16X9_FHD_100FPS("FHD100fps"),
    RATIO_16X9_FHD_60FPS("FHD60fps"),
    RATIO_16X9_FHD_50FPS("FHD50fps"),
    RATIO_16X9_FHD_48FPS("FHD48fps"),
    RATIO_16X9_FHD_25FPS("FHD25fps"),
    RATIO_16X9_FHD_24FPS("FHD24fps"),
    RATIO_16X9_HD_30FPS("HD"),
    /**
     * The 21:9 presets reuse the 16:9 id plus "-21by9", and matching is exact and case-sensitive.
     * So "UHD60fps" gives RATIO_16X9_UHD_60FPS, "UHD60fps-21by9" gives RATIO_21X9_UHD_60FPS, and
     * "uhd60fps" gives RATIO_UNDEFINED.
     */
    RATIO_21X9_UHD_30FPS("UHD-21by9"),
    RATIO_21X9_UHD_120FPS("UHD120fps-21by9"),
    RATIO_21X9_UHD_100FPS("UHD100fps-21by9"),
    RATIO_21X9_UHD_60FPS("UHD60fps-21by9"),
    RATIO_21X9_UHD_50FPS("UHD50fps-21by9"),
    RATIO_21X9_UHD_48FPS("UHD48fps-21by9"),
    RATIO_21X9_UHD_25FPS("UHD25fps-21by9"),
    RATIO_21X9_UHD_24FPS("UHD24fps-21by9"),
    RATIO_21X9_FHD_30FPS("FHD-21by9"),
    RATIO_21X9_FHD_120FPS("FHD120fps-21by9"),
    RATIO_21X9_FHD_100FPS("FHD100fps-21by9"),
    RATIO_21X9_FHD_60FPS("FHD60fps-21by9"),
    RATIO_21X9_FHD_50FPS("FHD50fps-21by9"),
    RATIO_21X9_FHD_48FPS("FHD48fps-21by9"),
    RATIO_21X9_FHD_25FPS("FHD25fps-21by9"),
    RATIO_21X9_FHD_24FPS("FHD24fps-21by9");

    /**
     * The string that fromRatioId and RatioMatcher kind 1 compare against.
     */
    public final String ratioId;

    private VideoRatio(String str) {
        this.ratioId = str;
    }

    public static VideoRatio fromRatioId(String str) {
        for (VideoRatio videoRatio : values()) {
            // A null str leaves the Optional empty, so every test is FALSE and the loop falls
            // through to RATIO_UNDEFINED. The ids are distinct, so at most one constant can match.
            if (((Boolean) Optional.ofNullable(str).map(new RatioMatcher(videoRatio, 1)).orElse(Boolean.FALSE)).booleanValue()) {
                return videoRatio;
            }
        }
        return RATIO_UNDEFINED;
    }
}
