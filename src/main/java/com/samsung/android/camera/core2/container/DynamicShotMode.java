/*
 * Maps integer shot-mode codes to enum constants and gives each constant a fixed list of capture
 * properties, which callers query through hasProperty. fromValue resolves a code by scanning the
 * constants in declaration order and falls back to UNKNOWN. getName and the static toString build
 * readable labels from that same lookup. Per-mode behaviour comes from constant bodies that
 * override getSensorPixelMode, getAnchorCount and getMergeVariant, while the base methods supply
 * the defaults. getCaptureIndexInfo turns the properties into a per-frame choice of RAW and
 * uncompressed outputs, and some AI high-resolution constants add properties only when
 * FloatingFeatureUtils.featureLevel is -1 at class initialization.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.FloatingFeatureUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Each constant pairs the integer code that fromValue matches with the properties passed to its
 * constructor; constants built with only a code get an empty property list.
 */
public enum DynamicShotMode {
    /**
     * Its own code is -1, so fromValue(-1) returns this constant directly, the same result an
     * unmatched code reaches through the fallback.
     */
    UNKNOWN(-1),

    SINGLE(0),

    // hifi
    HIFI_PICK(10, List.of(Property.HIFI_MERGE)),

    HIFI_MERGE_DEBLUR(11, List.of(Property.HIFI_MERGE)),
    HIFI_MERGE_OIS(12, List.of(Property.HIFI_MERGE)),
    HIFI_MERGE_SR(13, List.of(Property.HIFI_MERGE)),
    HIFI_MERGE_ZSL(14, List.of(Property.HIFI_MERGE)),
    HIFI_MERGE_FLASH(15, List.of(Property.HIFI_MERGE)),

    // mf
    MFHDR_MERGE_LZT(20, List.of(Property.MF_HDR)),
    MFHDR_MERGE_REMOSAIC(21, List.of(Property.MF_HDR)),
    MFHDR_MERGE_QOISM3_LOIST(22, List.of(Property.MF_HDR)),
    MFHDR_MERGE_QOISM4_LCREMOSAIC(23, List.of(Property.MF_HDR)),
    MFHDR_MERGE_QOISM5(24, List.of(Property.MF_HDR)),
    MFHDR_MERGE_QOISM6(25, List.of(Property.MF_HDR)),
    MFHDR_MERGE_QOISM7(26, List.of(Property.MF_HDR)),
    MFHDR_MERGE_QZM5(28, List.of(Property.MF_HDR)),
    MFHDR_MERGE_QZM7(29, List.of(Property.MF_HDR)),

    // llhdr
    LLHDR_MERGE_LZT(30, List.of(Property.LL_HDR)),
    LLHDR_MERGE_QOISM3_LOIST(31, List.of(Property.LL_HDR)),
    LLHDR_MERGE_QOISM4(32, List.of(Property.LL_HDR)),
    LLHDR_MERGE_QOISM5_LCREMOSAIC(33, List.of(Property.LL_HDR)),
    LLHDR_MERGE_QOISM6(34, List.of(Property.LL_HDR)),
    LLHDR_MERGE_QOISM7(35, List.of(Property.LL_HDR)),
    LLHDR_MERGE_QZM5(37, List.of(Property.LL_HDR)),
    LLHDR_MERGE_QZM7(38, List.of(Property.LL_HDR)),
    LLHDR_MERGE_LDEBLURVEHDR_QZM(39, List.of(Property.LL_HDR)),
    LLHDR_MERGE_LDEBLURVENR(60, List.of(Property.LL_HDR)),

    // dualbokeh
    DUAL_BOKEH_LLS(40, List.of(Property.D_BOKEH)),
    DUAL_BOKEH_HDR(41, List.of(Property.D_BOKEH)),
    DUAL_BOKEH_LLHDR(42, List.of(Property.D_BOKEH)),
    /**
     * Order inside a property list only affects the instance toString output, since hasProperty
     * checks membership alone.
     */
    DUAL_BOKEH_SR(43, List.of(Property.SEPARATED_COMP_CAPTURE, Property.D_BOKEH)),
    DUAL_BOKEH_SR_HDR(44, List.of(Property.SEPARATED_COMP_CAPTURE, Property.D_BOKEH)),
    /**
     * These night bokeh modes carry RAW_CAPTURE without REFERENCE_UNCOMP_AT_FIRST, so
     * getCaptureIndexInfo asks for RAW and no uncompressed output on every frame.
     */
    DUAL_BOKEH_NIGHT(45, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.D_BOKEH, Property.D_BOKEH_NIGHT)),
    DUAL_BOKEH_SUB_NIGHT(49, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.D_BOKEH, Property.D_BOKEH_NIGHT)),
    DUAL_BOKEH_NIGHT_REMOSAIC(280, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.D_BOKEH, Property.D_BOKEH_NIGHT)),
    DUAL_BOKEH_SINGLE(46, List.of(Property.D_BOKEH)),

    DUAL_BOKEH_QM_LT(47, List.of(Property.D_BOKEH)),
    DUAL_BOKEH_HDR_QM_LT(48, List.of(Property.D_BOKEH)),

    //MF SR
    MF_SR_MERGE(70, List.of(Property.SEPARATED_COMP_CAPTURE)),
    MF_SR_MERGE_HDR(71, List.of(Property.SEPARATED_COMP_CAPTURE)),
    MF_SR_MERGE_REMOSAIC(75, List.of(Property.SEPARATED_COMP_CAPTURE)),

    // superNight
    SUPER_NIGHT_HANDHELD(80, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),
    SUPER_NIGHT_TRIPOD(81, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),
    SUPER_NIGHT_TRIPOD_LE(82, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),
    SUPER_NIGHT_EXTREME_DARK(83, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),
    SUPER_NIGHT_HANDHELD_MAX(84, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),
    SUPER_NIGHT_TRIPOD_MAX(85, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),
    SUPER_NIGHT_EXTREME_DARK_MAX(86, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),
    SUPER_NIGHT_HANDHELD_REMOSAIC(87, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),
    SUPER_NIGHT_HANDHELD_MAX_REMOSAIC(88, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT)),

    /**
     * The three high-resolution night constants override getSensorPixelMode to return
     * MODE_MINIMUM_RESOLUTION for every variant, even though they carry HIGH_RESOLUTION.
     */
    SUPER_NIGHT_HIGHRES_HANDHELD(260, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT, Property.HIGH_RESOLUTION)) {
        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return SensorPixelMode.MODE_MINIMUM_RESOLUTION;
        }
    },
    SUPER_NIGHT_HIGHRES_EXTREME_DARK(261, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT, Property.HIGH_RESOLUTION)) {
        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return SensorPixelMode.MODE_MINIMUM_RESOLUTION;
        }
    },
    SUPER_NIGHT_HIGHRES_HANDHELD_REMOSAIC(262, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.SUPER_NIGHT, Property.HIGH_RESOLUTION)) {
        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return SensorPixelMode.MODE_MINIMUM_RESOLUTION;
        }
    },
    // highres
    HIGHRES_MERGE(90, List.of(Property.HIGH_RESOLUTION)),
    HIGHRES_LLHDR_MERGE(91, List.of(Property.HIGH_RESOLUTION)),
    /**
     * Variant 0 keeps MODE_DEFAULT, and any other variant, negative ones included, gets
     * MODE_MAXIMUM_RESOLUTION; for example getSensorPixelMode(0) gives MODE_DEFAULT and
     * getSensorPixelMode(1) gives MODE_MAXIMUM_RESOLUTION.
     */
    FUSION_HIGHRES_MERGE(210, List.of(Property.HIGH_RESOLUTION)) {
        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return variant == 0 ? SensorPixelMode.MODE_DEFAULT : SensorPixelMode.MODE_MAXIMUM_RESOLUTION;
        }
    },
    /**
     * Here the first two variants stay at default: 0 and 1 give MODE_DEFAULT, while 2 or any other
     * value gives MODE_MAXIMUM_RESOLUTION.
     */
    FUSION_HIGHRES_LLHDR_MERGE(211, List.of(Property.HIGH_RESOLUTION)) {
        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return (variant == 0 || variant == 1) ? SensorPixelMode.MODE_DEFAULT
                    : SensorPixelMode.MODE_MAXIMUM_RESOLUTION;
        }
    },
    /**
     * Ignores the variant and asks for maximum resolution in every case.
     */
    FUSION_HIGHRES_SINGLE(212, List.of(Property.HIGH_RESOLUTION)) {
        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return SensorPixelMode.MODE_MAXIMUM_RESOLUTION;
        }
    },

    // lite
    LITE_MERGE(100),
    LITE_LLHDR_MERGE(101),

    // aif
    AIF_MERGE(110),

    // sie
    SIE_MERGE(120),
    SIE_LLHDR_MERGE(121),
    SIE_MFHDR_MERGE(122),

    // SR_UW
    MF_UW_SR_MERGE(130, List.of(Property.SEPARATED_COMP_CAPTURE)),

    // UDC
    UDC_RAW_MERGE(140, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.UDC_RAW)),
    UDC_RAW_HDR_MERGE(141, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.UDC_RAW)),
    UDC_SAQE(142),
    UDC_SAQE_QMLT(143),

    SS_HDR_MERGE(150, List.of(Property.SEPARATED_COMP_CAPTURE)),

    /*RawSR*/
    RAW_SR_MERGE(160, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE)),
    /**
     * With REFERENCE_UNCOMP_AT_FIRST, frame 0 takes both RAW and the uncompressed reference, and
     * later frames take RAW only; getCaptureIndexInfo(0, n, x) yields (true, true) and
     * getCaptureIndexInfo(1, n, x) yields (true, false).
     */
    RAW_SR_MERGE_BRIGHT_SKY_MOON_HYBRID(161, List.of(Property.RAW_CAPTURE, Property.REFERENCE_UNCOMP_AT_FIRST)),
    RAW_SR_MERGE_HYBRID(162, List.of(Property.RAW_CAPTURE, Property.REFERENCE_UNCOMP_AT_FIRST)),
    MACRO_RAW_SR_MERGE(250, List.of(Property.RAW_CAPTURE, Property.REFERENCE_UNCOMP_AT_FIRST)),

    /*AI clear zoom*/
    AI_CLEAR_ZOOM_MERGE_ZSL_ANCHOR_6(270, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE)) {
        // The two AI clear zoom constants are the only ones that override getAnchorCount,
        // returning 6 instead of the base -1.
        @Override
        public int getAnchorCount() {
            return 6;
        }
    },
    AI_CLEAR_ZOOM_MERGE_OIS_ANCHOR_6(271, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE)) {
        @Override
        public int getAnchorCount() {
            return 6;
        }
    },

    /*Expert RAW*/
    EXPERT_RAW_MFRP_MERGE(170, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE, Property.EXPERT_RAW)),
    EXPERT_RAW_AI_HIGHRES_MFRP_MERGE(171, List.of(
            Property.AI_HIGH_RESOLUTION, Property.RAW_CAPTURE,
            Property.SEPARATED_COMP_CAPTURE, Property.PPP_FILE_ONLY, Property.EXPERT_RAW)),

    /*AI_HIGHRES*/
    AI_HIGHRES_MAX_RESOLUTION_SINGLE(180, List.of(
            Property.AI_HIGH_RESOLUTION, Property.RAW_CAPTURE,
            Property.SEPARATED_COMP_CAPTURE, Property.PPP_FILE_ONLY,
            selectProperty(DynamicShotMode::isSingleMaxResPendingEnabled, Property.PENDING_REQUEST),
            selectProperty(DynamicShotMode::isSingleMaxResRecoveryEnabled, Property.RECOVERY_MERGE))) {
        // The last two list entries come from selectProperty, so PENDING_REQUEST and
        // RECOVERY_MERGE are present only when their condition holds; otherwise they become NONE,
        // the constructor drops them, and four properties remain.
        @Override
        public int getMergeVariant() {
            return 0;
        }

        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return SensorPixelMode.MODE_MAXIMUM_RESOLUTION;
        }
    },
    /**
     * Merge variant 1 marks the HDR constants, while the single, LLS and flash ones return 0; the
     * MAX_RESOLUTION constants also fix the sensor pixel mode to maximum resolution for every
     * variant.
     */
    AI_HIGHRES_MAX_RESOLUTION_HDR(181, List.of(
            Property.AI_HIGH_RESOLUTION, Property.RAW_CAPTURE,
            Property.SEPARATED_COMP_CAPTURE, Property.PPP_FILE_ONLY,
            selectProperty(DynamicShotMode::isHdrMaxResPendingEnabled, Property.PENDING_REQUEST),
            selectProperty(DynamicShotMode::isHdrMaxResRecoveryEnabled, Property.RECOVERY_MERGE))) {
        @Override
        public int getMergeVariant() {
            return 1;
        }

        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return SensorPixelMode.MODE_MAXIMUM_RESOLUTION;
        }
    },
    AI_HIGHRES_MAX_RESOLUTION_LLS(184, List.of(
            Property.AI_HIGH_RESOLUTION, Property.RAW_CAPTURE,
            Property.SEPARATED_COMP_CAPTURE, Property.PPP_FILE_ONLY,
            selectProperty(DynamicShotMode::isLlsMaxResPendingEnabled, Property.PENDING_REQUEST),
            selectProperty(DynamicShotMode::isLlsMaxResRecoveryEnabled, Property.RECOVERY_MERGE))) {
        @Override
        public int getMergeVariant() {
            return 0;
        }

        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return SensorPixelMode.MODE_MAXIMUM_RESOLUTION;
        }
    },
    /**
     * Unlike the MAX_RESOLUTION constants, AI_HIGHRES_SINGLE, AI_HIGHRES_HDR and AI_HIGHRES_LLS
     * keep the base getSensorPixelMode, so every variant gives MODE_DEFAULT.
     */
    AI_HIGHRES_SINGLE(182, List.of(
            Property.AI_HIGH_RESOLUTION, Property.RAW_CAPTURE,
            Property.SEPARATED_COMP_CAPTURE, Property.PPP_FILE_ONLY,
            selectProperty(DynamicShotMode::isSingleHighResPendingEnabled, Property.PENDING_REQUEST),
            selectProperty(DynamicShotMode::isSingleHighResRecoveryEnabled, Property.RECOVERY_MERGE))) {
        @Override
        public int getMergeVariant() {
            return 0;
        }
    },
    AI_HIGHRES_HDR(183, List.of(
            Property.AI_HIGH_RESOLUTION, Property.RAW_CAPTURE,
            Property.SEPARATED_COMP_CAPTURE, Property.PPP_FILE_ONLY,
            selectProperty(DynamicShotMode::isHdrHighResPendingEnabled, Property.PENDING_REQUEST),
            selectProperty(DynamicShotMode::isHdrHighResRecoveryEnabled, Property.RECOVERY_MERGE))) {
        @Override
        public int getMergeVariant() {
            return 1;
        }
    },
    AI_HIGHRES_LLS(185, List.of(
            Property.AI_HIGH_RESOLUTION, Property.RAW_CAPTURE,
            Property.SEPARATED_COMP_CAPTURE, Property.PPP_FILE_ONLY,
            selectProperty(DynamicShotMode::isLlsHighResPendingEnabled, Property.PENDING_REQUEST),
            selectProperty(DynamicShotMode::isLlsHighResRecoveryEnabled, Property.RECOVERY_MERGE))) {
        @Override
        public int getMergeVariant() {
            return 0;
        }
    },
    /**
     * This flash constant leaves out SEPARATED_COMP_CAPTURE, which the other AI high-resolution
     * constants list.
     */
    AI_HIGHRES_MAX_RESOLUTION_SINGLE_FLASH(186, List.of(
            Property.AI_HIGH_RESOLUTION, Property.RAW_CAPTURE,
            Property.PPP_FILE_ONLY,
            selectProperty(DynamicShotMode::isSingleFlashMaxResPendingEnabled, Property.PENDING_REQUEST),
            selectProperty(DynamicShotMode::isSingleFlashMaxResRecoveryEnabled, Property.RECOVERY_MERGE))) {
        @Override
        public int getMergeVariant() {
            return 0;
        }

        @Override
        public SensorPixelMode getSensorPixelMode(int variant) {
            return SensorPixelMode.MODE_MAXIMUM_RESOLUTION;
        }
    },

    /*Hybrid MFHDR*/
    HYBRID_MFHDR_MERGE_LZ(190, List.of(Property.SEPARATED_COMP_CAPTURE, Property.HYBRID_HDR)),
    HYBRID_MFHDR_MERGE_LOIS(191, List.of(Property.SEPARATED_COMP_CAPTURE, Property.HYBRID_HDR)),
    /**
     * The QZ and QOIS hybrid constants carry HYBRID_HDR alone, while the LZ and LOIS ones also
     * list SEPARATED_COMP_CAPTURE.
     */
    HYBRID_MFHDR_MERGE_QZ(192, List.of(Property.HYBRID_HDR)),
    HYBRID_MFHDR_MERGE_QOIS(193, List.of(Property.HYBRID_HDR)),

    /*Hybrid LLHDR*/
    HYBRID_LLHDR_MERGE_LZ(195, List.of(Property.SEPARATED_COMP_CAPTURE, Property.HYBRID_HDR)),
    HYBRID_LLHDR_MERGE_LOIS(196, List.of(Property.SEPARATED_COMP_CAPTURE, Property.HYBRID_HDR)),
    HYBRID_LLHDR_MERGE_QZ(197, List.of(Property.HYBRID_HDR)),
    HYBRID_LLHDR_MERGE_QOIS(198, List.of(Property.HYBRID_HDR)),

    /* Hybrid NNHDR */
    HYBRID_NNHDR_MERGE_LZ(240, List.of(Property.SEPARATED_COMP_CAPTURE, Property.HYBRID_HDR)),
    HYBRID_NNHDR_MERGE_QZ(241, List.of(Property.HYBRID_HDR)),
    HYBRID_NNHDR_MERGE_LOIS(242, List.of(Property.SEPARATED_COMP_CAPTURE, Property.HYBRID_HDR)),
    HYBRID_NNHDR_MERGE_QOIS(243, List.of(Property.HYBRID_HDR)),

    /*AEB HDR*/
    AEB_HDR(200, List.of(Property.AEB_HDR)),
    AEB_HYBRID_HDR(201, List.of(Property.AEB_HDR, Property.HYBRID_HDR)),

    /* Astro */
    ASTRO(220),

    /* ProRGBConversion */
    PRO_RGB_CONVERSION(230, List.of(Property.RAW_CAPTURE)),

    /**
     * As the last constant, this is the final one fromValue checks before it returns UNKNOWN.
     */
    EXECUTOR_NIGHT(1000, List.of(Property.RAW_CAPTURE, Property.SEPARATED_COMP_CAPTURE));

    /**
     * Integer code matched by fromValue and checked by getName, set once in the constructor.
     */
    private final int code;
    /**
     * Constructor arguments in their given order with every NONE removed; read by hasProperty and
     * the instance toString.
     */
    private final List<Property> properties;

    /**
     * Returns one when cond yields true and NONE otherwise. These calls run while the enum
     * constants are created, so each condition is read once at class initialization, and later
     * changes to the feature level leave the lists as they were. A null from cond.get() would
     * throw NullPointerException when unboxed.
     */
    static Property selectProperty(Supplier<Boolean> cond, Property one) {
        if(cond.get()) {
            return one;
        }

        return Property.NONE;
    }

    /**
     * Used by constants without properties, which get an empty list, so hasProperty is false for
     * every property and getCaptureIndexInfo asks only for uncompressed frames.
     */
    DynamicShotMode(int code) {
        this(code, Collections.emptyList());
    }

    DynamicShotMode(int code, List<Property> properties) {
        this.code = code;
        // Filtering NONE here keeps hasProperty(Property.NONE) false for every constant and keeps
        // placeholders out of toString. If both conditions fail for AI_HIGHRES_SINGLE, its six
        // arguments shrink to AI_HIGH_RESOLUTION, RAW_CAPTURE, SEPARATED_COMP_CAPTURE and
        // PPP_FILE_ONLY.
        this.properties = properties.stream()
                .filter(DynamicShotMode::isNotNone)
                .collect(Collectors.toList());
    }

    /**
     * Linear scan over values() in declaration order that returns the first constant with a
     * matching code; values() returns a new array on each call.
     */
    public static DynamicShotMode fromValue(int code) {
        for (var v : DynamicShotMode.values()) {
            // Both ints are boxed to Integer and Objects.equals compares their values, so this
            // behaves like code == v.code.
            if (Objects.equals(code, v.code)) {
                return v;
            }
        }

        return UNKNOWN;
    }

    public static String getName(int code) {
        DynamicShotMode shotMode = fromValue(code);

        // Both an unmatched code and -1 print as "Unknown(n)", e.g. getName(999) gives
        // "Unknown(999)" and getName(80) gives "SUPER_NIGHT_HANDHELD". Locale.UK keeps the
        // digits in ASCII whatever the device locale.
        return shotMode == UNKNOWN
                ? String.format(Locale.UK,"Unknown(%d)", code)
                : shotMode.name();
    }

    /**
     * Static overload that returns the bare name, e.g. toString(21) gives "MFHDR_MERGE_REMOSAIC";
     * the instance toString adds the property list.
     */
    public static String toString(int code) {
        return getName(code);
    }

    /**
     * Predicate the constructor uses to drop the NONE placeholders produced by selectProperty.
     */
    private static boolean isNotNone(Property p) {
        return p != Property.NONE;
    }

    /**
     * Each of these condition methods returns true only when FloatingFeatureUtils.featureLevel is
     * -1; they return a boxed Boolean to fit the Supplier<Boolean> parameter of selectProperty.
     */
    private static Boolean isSingleMaxResPendingEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isSingleMaxResRecoveryEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isLlsHighResPendingEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isLlsHighResRecoveryEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isSingleFlashMaxResPendingEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isSingleFlashMaxResRecoveryEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isHdrMaxResPendingEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isHdrMaxResRecoveryEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isLlsMaxResPendingEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isLlsMaxResRecoveryEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isSingleHighResPendingEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isSingleHighResRecoveryEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isHdrHighResPendingEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    private static Boolean isHdrHighResRecoveryEnabled() {
        return FloatingFeatureUtils.featureLevel == -1;
    }

    /**
     * Base value -1, used by every constant except the two AI clear zoom constants, which return
     * 6.
     */
    public int getAnchorCount() {
        return -1;
    }

    /**
     * Base value -1; the AI high-resolution constants override it with 0 for single, LLS and
     * flash, and with 1 for HDR.
     */
    public int getMergeVariant() {
        return -1;
    }

    /**
     * Default for every variant unless a constant overrides it; only FUSION_HIGHRES_MERGE and
     * FUSION_HIGHRES_LLHDR_MERGE read the variant argument.
     */
    public SensorPixelMode getSensorPixelMode(int variant) {
        return SensorPixelMode.MODE_DEFAULT;
    }

    /**
     * No constant overrides this, so every mode reports order 0.
     */
    public int getOrder() {
        return 0;
    }

    /**
     * Capability flags attached to shot modes; NONE serves as the placeholder that selectProperty
     * yields and the DynamicShotMode constructor removes.
     */
    public enum Property {
        NONE,
        RAW_CAPTURE,
        SEPARATED_COMP_CAPTURE,
        REFERENCE_UNCOMP_AT_FIRST,

        MF_HDR,
        LL_HDR,
        HIFI_MERGE,
        SUPER_NIGHT,
        HIGH_RESOLUTION,
        AI_HIGH_RESOLUTION,
        D_BOKEH_NIGHT,
        D_BOKEH,
        UDC_RAW,
        EXPERT_RAW,

        PPP_FILE_ONLY,
        PENDING_REQUEST,
        RECOVERY_MERGE,

        AEB_HDR,
        HYBRID_HDR,
        HYBRID_CAPTURE,
        AI_ISP,
        AI_ZOOM,
        MID_HIGH_RESOLUTION,
        TETRA_SR,
        D_BOKEH_PARALLEL_PROCESSING
    }

    /**
     * Membership test over the filtered list, so a duplicate entry changes nothing, and NONE
     * always gives false.
     */
    public boolean hasProperty(Property p) {
        return properties.contains(p);
    }

    /**
     * The outputs that the frame at {@code index} of a shot of {@code mainPicCount} frames takes:
     * a RAW capture mode takes RAW on every frame and the uncompressed reference only on the first
     * frame, where the mode asks for it (REFERENCE_UNCOMP_AT_FIRST); a hybrid capture takes both on
     * every frame; every other mode takes uncompressed frames.
     */
    public CaptureIndexInfo getCaptureIndexInfo(int index, int mainPicCount, int dsExtraInfo) {
        // SUPER_NIGHT_HANDHELD has RAW_CAPTURE but not REFERENCE_UNCOMP_AT_FIRST, so every index
        // gives needRaw true and needUnComp false; HIFI_PICK has neither property, which gives
        // false and true.
        boolean rawCapture = hasProperty(Property.RAW_CAPTURE);
        boolean needRaw = rawCapture || hasProperty(Property.HYBRID_CAPTURE);
        // For RAW modes the index check matters only with REFERENCE_UNCOMP_AT_FIRST; for every
        // non-RAW mode the first operand already makes this true.
        boolean needUnComp = !rawCapture || (index == 0 && hasProperty(Property.REFERENCE_UNCOMP_AT_FIRST));
        return new CaptureIndexInfo(needRaw, needUnComp);
    }

    /**
     * Prints the name followed by the filtered property list, e.g. "SINGLE, properties []" or
     * "AEB_HYBRID_HDR, properties [AEB_HDR, HYBRID_HDR]".
     */
    @Override
    public String toString() {
        return String.format(Locale.UK,"%s, properties %s", name(), properties);
    }
}
