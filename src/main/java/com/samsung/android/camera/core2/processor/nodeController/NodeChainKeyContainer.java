/*
 * Defines the fixed set of NodeChain.Key constants for picture processing and resolves an integer
 * dynamic shot mode to the chain that should handle it. Each key carries a numeric id, a name, a
 * Usage category and the picture port type, and these ids are separate from the mode numbers used
 * for lookup. A static initializer fills one shared map from mode number to a
 * DynamicShotNodeChainInfo, which pairs a key with an optional NodeFeatureGroup; several modes can
 * share one info object. The three static lookups only read that map: getNodeChainInfo returns
 * null for an unmapped mode, getNodeChainKey falls back to the single key, and
 * isSupportIncompleteMerge answers false unless a feature group is present and NodeFeatureUtil
 * reports support.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.NodeFeatureUtil;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * A key container class to find out the NodeChain information for a dynamic shot mode.
 */
public class NodeChainKeyContainer {

    /**
     * Log tag shared by the warning in the static initializer and by the invalid-mode warnings in
     * all three lookup methods.
     */
    private static final CLog.Tag TAG = new CLog.Tag(NodeChainKeyContainer.class.getSimpleName());

    /* Single */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(0, "SINGLE", Usage.NONE, Node.PORT_TYPE_PICTURE) {};

    /* Preprocessor */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_PREPROCESSOR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(300, "PREPROCESSOR", Usage.PREPROCESSING, Node.PORT_TYPE_PICTURE) {};

    /* Multi Frame Processing */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MF_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(1, "MF_HDR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Each constant is built as an anonymous subclass of NodeChain.Key because of the trailing
     * braces. All constants in this class get a distinct id. Multi-frame ids run from 1 up to 27,
     * with 0 kept for the single chain.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_LL_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(2, "LL_HDR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HIFI_LLS =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(3, "HIFI_LLS", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SUPER_NIGHT =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(4, "SUPER_NIGHT", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(5, "SR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * The static table reaches this key through modes 90, 91, 100 and 101, all of which share one
     * info object.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HIGH_RES =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(6, "HIGH_RES", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};

    /**
     * Reached through modes 120 to 122, paired with the IMAGE_ENHANCE feature group rather than a
     * group named after the key.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SIE =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(8, "SIE", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SS_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(9, "SS_HDR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_UW_SR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(10, "UW_SR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_RAW_SR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(11, "RAW_SR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MULTI_UDC =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(12, "MULTI_UDC", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HYBRID_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(13, "HYBRID_HDR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AI_HIGH_RES =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(14, "AI_HIGH_RES", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AEB_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(15, "AEB_HDR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FUSION_HIGH_RES =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(16, "FUSION_HIGH_RES", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MFRP =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(17, "MFRP", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_PRO_RGB_CONVERSION =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(18, "PRO_RGB_CONVERSION", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Mode 171 resolves to this key and not to MFRP, because its table entry is written after the
     * MFRP block and replaces the earlier one.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MFRP_HIGH_RES =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(19, "MFRP_HIGH_RES", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MACRO_RAW_SR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(20, "MACRO_RAW_SR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AI_CLEAR_ZOOM =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(21, "AI_CLEAR_ZOOM", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_TETRA_SR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(22, "TETRA_SR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AI_ISP =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(23, "AI_ISP", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MID_HIGHRES =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(24, "MID_HIGHRES", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DE_FLICKER =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(25, "DE_FLICKER", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * No entry in the static table below refers to AI_ISP_ZOOM or DE_FLICKER_HDR, so the mode
     * lookups in this class never return them. Code that needs them must reference the constants
     * directly.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AI_ISP_ZOOM =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(26, "AI_ISP_ZOOM", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DE_FLICKER_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(27, "DE_FLICKER_HDR", Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};

    /* Single Frame Processing */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_BEAUTY =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(101, "BEAUTY", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Single-frame keys are numbered from 101 upward. HIGHRES_UDC is the only one that the static
     * table maps to a mode, so a key's Usage does not decide whether a mode lookup can return it.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SELFIE_CORRECTION =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(102, "SELFIE_CORRECTION", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE_BOKEH =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(103, "SINGLE_BOKEH", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DUAL_BOKEH =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(104, "DUAL_BOKEH", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_LOCAL_TM =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(105, "LOCAL_TM", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_WATERMARK =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(106, "WATERMARK", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_UW_DISTORTION =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(107, "UW_DISTORTION", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_WIDE_DISTORTION =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(108, "WIDE_DISTORTION", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(109, "FILTER_NOT_SUPPORTING_NON_D", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_NON_DESTRUCTION =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(110, "NON_DESTRUCTION", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(111, "FILTER_SUPPORTING_NON_D", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FACE_RESTORATION =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(112, "FACE_RESTORATION", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE_UDC =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(113, "SINGLE_UDC", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Although its Usage is SINGLE_FRAME_PROCESSING, modes 144 and 145 map to this key with the
     * UDC_RESTORATION group. As a result, isSupportIncompleteMerge treats those modes exactly like
     * the multi-frame UDC modes 140 and 141.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HIGHRES_UDC =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(114, "HIGHRES_UDC", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_STEREO_PHOTO =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(115, "STEREO_PHOTO", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_CONT_DETECTOR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(116, "CONT_DETECTOR", Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};

    /* Encoding */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_ENCODER =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(200, "ENCODER", Usage.ENCODING, Node.PORT_TYPE_PICTURE) {};

    /* Draft Processing */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_FILTER =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(201, "DRAFT_PROCESSING_FILTER", Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Draft keys use ids 201 to 207 and the DRAFT_JPEG_PROCESSING usage. None of them, nor the
     * encoder or preprocessor keys, appears in the mode table.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_DUAL_BOKEH =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(202, "DUAL_PROCESSING_BOKEH", Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_ENCODER =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(203, "DRAFT_PROCESSING_ENCODER", Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_RECOVERY =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(204, "DRAFT_RECOVERY", Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_SINGLE_BOKEH =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(205, "DRAFT_PROCESSING_SINGLE_BOKEH", Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_ORIGINAL_DRAFT =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(206, "DRAFT_PROCESSING_ORIGINAL_DRAFT", Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_WATERMARK =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(207, "DRAFT_PROCESSING_WATERMARK", Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};

    /**
     * Maps a dynamic shot mode number to its chain info. It is written only by the static block
     * below and read by the three lookup methods, which autobox their int argument to an Integer
     * key. The field is package-private, and values are shared: every mode in one group holds the
     * same DynamicShotNodeChainInfo reference.
     */
    static final Map<Integer, DynamicShotNodeChainInfo> DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP;

    static {
        // have a basic NodeChain for each dynamic shot mode.
        DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP = new HashMap<>();
        // All puts share one try block. If any step throws, the puts after it are skipped while
        // the earlier entries stay in the map, and the class still loads because the catch only
        // logs. Modes that were never put then take the invalid-mode paths in the lookups. The key
        // constants are initialized before this block only because they are declared above it; a
        // constant moved below the block would still be null when put here.
        try {
            // singleTypeMode
            DynamicShotNodeChainInfo info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SINGLE);
            // Modes 0 and 46 share an info with no feature group, so getNodeChainKey returns
            // NODE_CHAIN_KEY_SINGLE for them and isSupportIncompleteMerge returns false.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(0, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(46, info);

            // HiFi LLS
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIFI_LLS, NodeFeature.NodeFeatureGroup.HIFILLS);
            // Modes 10 through 15 all hold this one HiFi LLS instance. Reassigning info for the
            // next group does not affect these entries, since each put has already stored the
            // reference.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(10, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(11, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(12, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(13, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(14, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(15, info);

            // MF HDR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR, NodeFeature.NodeFeatureGroup.MFHDR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(20, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(21, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(22, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(23, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(24, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(25, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(26, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(27, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(28, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(29, info);

            // AEB HDR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_AEB_HDR, NodeFeature.NodeFeatureGroup.AEBHDR);
            // Mode 200 is a lookup number only and has nothing to do with the encoder key, whose
            // id is also 200.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(200, info);
            // LL HDR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR, NodeFeature.NodeFeatureGroup.LLHDR);
            // The LL HDR modes are 30 to 35, 37 to 39 and 60.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(30, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(31, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(32, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(33, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(34, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(35, info);
            // Mode 36 is skipped, so getNodeChainInfo(36) returns null and getNodeChainKey(36)
            // falls back to NODE_CHAIN_KEY_SINGLE.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(37, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(38, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(39, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(60, info);

            // SR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SR, NodeFeature.NodeFeatureGroup.SUPER_RESOLUTION);
            // Modes 70, 71 and 75 are mapped, while 72 to 74 are not and fall through to the
            // invalid-mode paths.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(70, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(71, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(75, info);

            // UW SR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_UW_SR, NodeFeature.NodeFeatureGroup.UW_SUPER_RESOLUTION);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(130, info);

            // RAW SR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_RAW_SR, NodeFeature.NodeFeatureGroup.SUPER_RESOLUTION_RAW);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(160, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(161, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(162, info);

            // TETRA SR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_TETRA_SR, NodeFeature.NodeFeatureGroup.SUPER_RESOLUTION_TETRA);
            // Modes 290 to 294 share the TETRA SR instance.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(290, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(291, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(292, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(293, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(294, info);

            // AI ISP
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_AI_ISP, NodeFeature.NodeFeatureGroup.AI_ISP);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(330, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(331, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(332, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(333, info);

            // MACRO_RAW_SR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MACRO_RAW_SR, NodeFeature.NodeFeatureGroup.MACRO_RAW_SR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(250, info);

            //  HighRes
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIGH_RES, NodeFeature.NodeFeatureGroup.HIGH_RES);
            // A second reference to the HighRes info is kept because info is reassigned for every
            // later group. Modes 100 and 101 are added near the end of the block using this same
            // instance.
            DynamicShotNodeChainInfo highResInfo = info;
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(90, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(91, info);

            //  Fusion HighRes
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_FUSION_HIGH_RES, NodeFeature.NodeFeatureGroup.FUSION_HIGH_RES);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(210, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(211, info);

            // AI CLEAR ZOOM
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_AI_CLEAR_ZOOM, NodeFeature.NodeFeatureGroup.AI_CLEAR_ZOOM);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(270, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(271, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(272, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(273, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(274, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(275, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(276, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(277, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(278, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(279, info);
            // Modes 300 and 301 resolve to AI_CLEAR_ZOOM, whose key id is 21. They do not resolve
            // to the preprocessor key, even though that key's id is 300.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(300, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(301, info);

            // AI HighRes
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_AI_HIGH_RES, NodeFeature.NodeFeatureGroup.AIMODE);
            // Insertion order does not matter for a HashMap lookup. Listing 184 before 182 and 183
            // changes nothing, and the AI HighRes key is paired with the AIMODE group.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(180, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(181, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(184, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(182, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(183, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(185, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(186, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(310, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(311, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(312, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(313, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(314, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(315, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(316, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(317, info);

            // SS HDR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SS_HDR, NodeFeature.NodeFeatureGroup.SSHDR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(150, info);

            // SUPER NIGHT
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, NodeFeature.NodeFeatureGroup.SUPER_NIGHT);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(80, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(81, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(82, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(83, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(84, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(85, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(86, info);
            // Super night covers several separate ranges: 80 to 88, plus 45, 49, 260 to 263, 280,
            // 320 and 321. Adding or removing a mode means editing this list entry by entry.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(45, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(49, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(280, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(87, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(88, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(260, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(261, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(262, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(263, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(320, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(321, info);

            // Hybrid HDR
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HYBRID_HDR, NodeFeature.NodeFeatureGroup.HYBRIDHDR);
            // Hybrid HDR modes are 190 to 193, 195 to 198 and 240 to 243. Mode 194 is not mapped.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(190, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(191, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(192, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(193, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(195, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(196, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(197, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(198, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(240, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(241, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(242, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(243, info);

            // De flicker
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_DE_FLICKER, NodeFeature.NodeFeatureGroup.DE_FLICKER);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(350, info);

            // Multi UDC
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MULTI_UDC, NodeFeature.NodeFeatureGroup.UDC_RESTORATION);
            // Multi UDC and Highres UDC below use the same UDC_RESTORATION group with different
            // keys. Their incomplete-merge answer is therefore the same, while the chain key
            // differs.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(140, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(141, info);
            // Highres UDC
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIGHRES_UDC, NodeFeature.NodeFeatureGroup.UDC_RESTORATION);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(144, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(145, info);

            // Multi_Frame Raw Processing
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MFRP, NodeFeature.NodeFeatureGroup.MFRP);
            // Mode 171 is put here, but the MFRP_HIGH_RES block below puts 171 again. HashMap.put
            // replaces the value, so only 170, 172 and 175 keep this MFRP info.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(170, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(171, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(172, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(175, info);

            // Multi_Frame Raw Processing High Resolution
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MFRP_HIGH_RES, NodeFeature.NodeFeatureGroup.MFRP);
            // This put replaces the entry for 171 made in the block above, so getNodeChainKey(171)
            // yields MFRP_HIGH_RES. Both blocks use the MFRP group, so the incomplete-merge answer
            // is unchanged. Moving this block above the MFRP block would reverse which key wins.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(171, info);

            // Pro RGB Conversion
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_PRO_RGB_CONVERSION, NodeFeature.NodeFeatureGroup.PRO_RGB_CONVERSION);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(230, info);

            // Mid HighRes
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MID_HIGHRES, NodeFeature.NodeFeatureGroup.MID_HIGHRES);
            // Mid HighRes covers modes 340, 341, 344 and 345. The order of the puts does not
            // affect lookups.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(344, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(340, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(341, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(345, info);

            // more modes sharing the HighRes chain
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(100, highResInfo);
            // Modes 100 and 101 reuse the instance saved in highResInfo. They therefore compare
            // identical to the info for modes 90 and 91.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(101, highResInfo);

            // SIE
            info = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SIE, NodeFeature.NodeFeatureGroup.IMAGE_ENHANCE);
            // Modes 120 to 122 are the last ones added, so an exception anywhere earlier in the
            // block would leave them unmapped.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(120, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(121, info);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(122, info);
        } catch (Exception e) {
            // The failure is only logged, with the exception's toString appended. The map keeps
            // whatever was put before the throw, and class initialization completes normally.
            CLog.w(TAG, "Fail to map BASE NODE CLASS - " + e);
        }
    }

    /**
     * Returns a {@link DynamicShotNodeChainInfo} instance.
     *
     * @param dsMode the dynamic shot mode
     * @return the node chain info, or null if the mode is not mapped
     */
    public static DynamicShotNodeChainInfo getNodeChainInfo(int dsMode) {
        // The value is returned as the shared map instance and not as a copy. Its fields are
        // final, so callers cannot alter what other modes see through it.
        DynamicShotNodeChainInfo key = DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.get(dsMode);
        if (key == null) {
            // Each miss logs a warning, so an unmapped mode queried repeatedly logs on every call.
            CLog.w(TAG, "getNodeChainInfo - invalid key : " + dsMode);
            // Callers must check for null here, unlike getNodeChainKey, which substitutes a
            // default.
            return null;
        }
        return key;
    }

    /**
     * Returns a {@link com.samsung.android.camera.core2.node.NodeChain.Key} instance.
     *
     * @param dsMode the dynamic shot mode
     * @return NodeChainKey
     */
    public static NodeChain.Key<ImageBuffer, ImageBuffer> getNodeChainKey(int dsMode) {
        // Uses the same table as getNodeChainInfo but never returns null for a missing mode.
        DynamicShotNodeChainInfo nodeChainInfo = DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.get(dsMode);
        if (nodeChainInfo == null) {
            CLog.w(TAG, "getNodeChainKey - invalid dsMode : " + dsMode);
            // An unmapped mode, for example 36, gets the same key as mode 0. Apart from the
            // warning, callers cannot tell an unknown mode from a real single-frame mode.
            return NODE_CHAIN_KEY_SINGLE;
        }
        // For a mapped mode this returns the key stored for it. For example, mode 20 gives
        // NODE_CHAIN_KEY_MF_HDR, and mode 300 gives NODE_CHAIN_KEY_AI_CLEAR_ZOOM.
        return nodeChainInfo.getNodeChainKey();
    }

    /**
     * Returns if the NodeChain supports the incomplete merge.
     *
     * @param dsMode the dynamic shot mode
     * @return true if the incomplete merge is supported.
     */
    public static boolean isSupportIncompleteMerge(int dsMode) {
        // Three outcomes are possible: an unmapped mode gives false, a mapped mode without a
        // feature group gives false, and otherwise the answer comes from the group alone.
        DynamicShotNodeChainInfo nodeChainInfo = DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.get(dsMode);
        if (nodeChainInfo == null) {
            CLog.w(TAG, "isSupportIncompleteMerge - invalid key : " + dsMode);
            return false;
        }

        // In the shown table, the group is null only for the info built with the one-argument
        // constructor, which is the one shared by modes 0 and 46.
        NodeFeature.NodeFeatureGroup featureGroup = nodeChainInfo.getNodeFeatureGroup();
        // This check is needed before delegating, because NodeFeatureUtil is only called with a
        // non-null group.
        if (featureGroup == null) {
            // HINT : singleFrameMode
            return false;
        }

        // An unregistered group, or a version without the SUPPORT_INCOMPLETE_MERGE static
        // property, gives false.
        return NodeFeatureUtil.supportsIncompleteMerge(featureGroup);
    }

    /**
     * A Usage NodeChain is belong to.
     */
    public enum Usage {

        /** Nothing is specified */
        NONE,
        /** NodeChain for preprocessing */
        PREPROCESSING,
        /** NodeChain for multi-frame processing. e.g HDR, SR */
        MULTI_FRAME_PROCESSING,
        /** NodeChain for single-frame processing. e.g Selfie */
        SINGLE_FRAME_PROCESSING,
        /** NodeChain for encoding */
        ENCODING,
        /** NodeChain for draft JPEG generation */
        DRAFT_JPEG_PROCESSING
    }

    /**
     * A class that contains the features required for a NodeChain corresponding to a dynamic shot mode.
     */
    public static class DynamicShotNodeChainInfo {

        /**
         * The key is set once by the constructor and returned unchanged by getNodeChainKey.
         * toString reads its id.
         */
        private final NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey;
        /**
         * A null group marks a mode with no feature group. isSupportIncompleteMerge turns that
         * into false, and toString prints it as null.
         */
        private final NodeFeature.NodeFeatureGroup nodeFeatureGroup;

        /**
         * Instantiates a new Dynamic shot node chain info.
         *
         * @param nodeChainKey the {@link NodeChain.Key}
         */
        public DynamicShotNodeChainInfo(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
            // Delegates to the two-argument constructor with a null feature group. The static
            // table uses this form only for the single chain.
            this(nodeChainKey, null);
        }

        /**
         * Instantiates a new Dynamic shot node chain info.
         *
         * @param nodeChainKey the {@link NodeChain.Key}
         * @param nodeFeatureGroup    the {@link NodeFeature.NodeFeatureGroup} set, null if single frame mode
         */
        public DynamicShotNodeChainInfo(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, NodeFeature.NodeFeatureGroup nodeFeatureGroup) {
            // Neither argument is checked, so the stored values are exactly what the caller
            // passed.
            this.nodeChainKey = nodeChainKey;
            this.nodeFeatureGroup = nodeFeatureGroup;
        }

        /**
         * Returns the NodeChainKey
         * @return the NodeChainKey
         */
        public NodeChain.Key<ImageBuffer, ImageBuffer> getNodeChainKey() {
            // Returns the same key object that was passed to the constructor. getNodeChainKey in
            // the outer class hands it to callers as-is.
            return nodeChainKey;
        }

        /**
         * Returns the {@link NodeFeature.NodeFeatureGroup}
         * @return NodeFeatureGroup belonging to NodeChain
         */
        public NodeFeature.NodeFeatureGroup getNodeFeatureGroup() {
            // May return null for an info built without a group. The only shown caller,
            // isSupportIncompleteMerge, checks for that before use.
            return nodeFeatureGroup;
        }

        /**
         * The output shows the key's numeric id rather than its name. For the single-chain info it
         * reads DynamicShotNodeChainInfo{nodeChainKey Id=0, nodeFeatureGroup=null}, because string
         * concatenation prints a null group as null. The key itself must be non-null here, since
         * getId is called on it.
         */
        @Override
        public String toString() {
            return "DynamicShotNodeChainInfo"
                    + "{"
                    + "nodeChainKey Id=" + nodeChainKey.getId()
                    + ", nodeFeatureGroup=" + nodeFeatureGroup
                    + "}";
        }
    }
}
