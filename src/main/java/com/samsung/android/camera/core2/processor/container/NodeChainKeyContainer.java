/*
 * Defines a fixed catalogue of node chain keys, each tagged with a usage category and the picture
 * port type, plus a table that maps integer dynamic shot mode numbers to the key and optional
 * feature group that handle them. The static block fills the table once, when the class is
 * initialized. Many mode numbers share one DynamicShotNodeChainInfo instance. Three lookups read
 * the table and handle an unknown mode differently: getNodeChainInfo returns null, getNodeChainKey
 * falls back to the single key, and isSupportIncompleteMerge returns false.
 * isSupportIncompleteMerge also looks up the feature group's version and reads its
 * incomplete-merge flag.
 */
package com.samsung.android.camera.core2.processor.container;

import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.NodeFeatureConverter;
import com.samsung.android.camera.core2.node.NodeFeatureUtil;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import logging.DebugLogger;

public class NodeChainKeyContainer {
    /**
     * Log tag used by the lookup warnings below and by the exception log in the static
     * initializer.
     */
    private static final String TAG = "NodeChainKeyContainer";

    /**
     * Baseline key with usage NONE. It serves modes 0 and 46, and getNodeChainKey returns it for
     * any mode missing from the table, so callers always get a usable key from that method.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE = new NodeChain.Key<ImageBuffer, ImageBuffer>("SINGLE", NodeChainKeyContainer.Usage.NONE, Node.PORT_TYPE_PICTURE) {};
    /**
     * Only key with PREPROCESSING usage. No mode number in the table points to it, so none of the
     * lookups here return it.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_PREPROCESSOR = new NodeChain.Key<ImageBuffer, ImageBuffer>("PREPROCESSOR", NodeChainKeyContainer.Usage.PREPROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Fields 26 to 48 all carry MULTI_FRAME_PROCESSING usage, and each of them is the key of at
     * least one entry in the mode table. A key added to this group is not reachable through the
     * lookups until a put for it is added to the static block.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MF_HDR = new NodeChain.Key<ImageBuffer, ImageBuffer>("MF_HDR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_LL_HDR = new NodeChain.Key<ImageBuffer, ImageBuffer>("LL_HDR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HIFI_LLS = new NodeChain.Key<ImageBuffer, ImageBuffer>("HIFI_LLS", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SUPER_NIGHT = new NodeChain.Key<ImageBuffer, ImageBuffer>("SUPER_NIGHT", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SR = new NodeChain.Key<ImageBuffer, ImageBuffer>("SR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HIGH_RES = new NodeChain.Key<ImageBuffer, ImageBuffer>("HIGH_RES", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SIE = new NodeChain.Key<ImageBuffer, ImageBuffer>("SIE", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SS_HDR = new NodeChain.Key<ImageBuffer, ImageBuffer>("SS_HDR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_UW_SR = new NodeChain.Key<ImageBuffer, ImageBuffer>("UW_SR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_RAW_SR = new NodeChain.Key<ImageBuffer, ImageBuffer>("RAW_SR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MULTI_UDC = new NodeChain.Key<ImageBuffer, ImageBuffer>("MULTI_UDC", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HYBRID_HDR = new NodeChain.Key<ImageBuffer, ImageBuffer>("HYBRID_HDR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AI_HIGH_RES = new NodeChain.Key<ImageBuffer, ImageBuffer>("AI_HIGH_RES", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AEB_HDR = new NodeChain.Key<ImageBuffer, ImageBuffer>("AEB_HDR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FUSION_HIGH_RES = new NodeChain.Key<ImageBuffer, ImageBuffer>("FUSION_HIGH_RES", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_PRO_RGB_CONVERSION = new NodeChain.Key<ImageBuffer, ImageBuffer>("PRO_RGB_CONVERSION", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MACRO_RAW_SR = new NodeChain.Key<ImageBuffer, ImageBuffer>("MACRO_RAW_SR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AI_CLEAR_ZOOM = new NodeChain.Key<ImageBuffer, ImageBuffer>("AI_CLEAR_ZOOM", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_TETRA_SR = new NodeChain.Key<ImageBuffer, ImageBuffer>("TETRA_SR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_AI_ISP = new NodeChain.Key<ImageBuffer, ImageBuffer>("AI_ISP", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DE_FLICKER = new NodeChain.Key<ImageBuffer, ImageBuffer>("DE_FLICKER", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HEXADECA_SR = new NodeChain.Key<ImageBuffer, ImageBuffer>("HEXADECA_SR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DE_FLICKER_HDR = new NodeChain.Key<ImageBuffer, ImageBuffer>("DE_FLICKER_HDR", NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Fields 49 to 63 carry SINGLE_FRAME_PROCESSING usage. Of these, only HIGHRES_UDC is
     * referenced by the mode table; the others are reachable only as public constants.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_BEAUTY = new NodeChain.Key<ImageBuffer, ImageBuffer>("BEAUTY", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SELFIE_CORRECTION = new NodeChain.Key<ImageBuffer, ImageBuffer>("SELFIE_CORRECTION", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE_BOKEH = new NodeChain.Key<ImageBuffer, ImageBuffer>("SINGLE_BOKEH", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DUAL_BOKEH = new NodeChain.Key<ImageBuffer, ImageBuffer>("DUAL_BOKEH", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_LOCAL_TM = new NodeChain.Key<ImageBuffer, ImageBuffer>("LOCAL_TM", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_WATERMARK = new NodeChain.Key<ImageBuffer, ImageBuffer>("WATERMARK", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_UW_DISTORTION = new NodeChain.Key<ImageBuffer, ImageBuffer>("UW_DISTORTION", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_WIDE_DISTORTION = new NodeChain.Key<ImageBuffer, ImageBuffer>("WIDE_DISTORTION", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D = new NodeChain.Key<ImageBuffer, ImageBuffer>("FILTER_NOT_SUPPORTING_NON_D", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_NON_DESTRUCTION = new NodeChain.Key<ImageBuffer, ImageBuffer>("NON_DESTRUCTION", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D = new NodeChain.Key<ImageBuffer, ImageBuffer>("FILTER_SUPPORTING_NON_D", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FACE_RESTORATION = new NodeChain.Key<ImageBuffer, ImageBuffer>("FACE_RESTORATION", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE_UDC = new NodeChain.Key<ImageBuffer, ImageBuffer>("SINGLE_UDC", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Although tagged SINGLE_FRAME_PROCESSING, this key is mapped to modes 144 and 145 in the
     * table, together with the UDC_RESTORATION feature group.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HIGHRES_UDC = new NodeChain.Key<ImageBuffer, ImageBuffer>("HIGHRES_UDC", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_STEREO_PHOTO = new NodeChain.Key<ImageBuffer, ImageBuffer>("STEREO_PHOTO", NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    /**
     * Only key with ENCODING usage; not present in the mode table.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_ENCODER = new NodeChain.Key<ImageBuffer, ImageBuffer>("ENCODER", NodeChainKeyContainer.Usage.ENCODING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_DUAL_BOKEH = new NodeChain.Key<ImageBuffer, ImageBuffer>("DUAL_BOKEH", NodeChainKeyContainer.Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_SINGLE_BOKEH = new NodeChain.Key<ImageBuffer, ImageBuffer>("SINGLE_BOKEH", NodeChainKeyContainer.Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_ORIGINAL_DRAFT = new NodeChain.Key<ImageBuffer, ImageBuffer>("ORIGINAL_DRAFT", NodeChainKeyContainer.Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_FILTER = new NodeChain.Key<ImageBuffer, ImageBuffer>("FILTER", NodeChainKeyContainer.Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_WATERMARK = new NodeChain.Key<ImageBuffer, ImageBuffer>("WATERMARK", NodeChainKeyContainer.Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_PROCESSING_ENCODER = new NodeChain.Key<ImageBuffer, ImageBuffer>("ENCODER", NodeChainKeyContainer.Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_RECOVERY = new NodeChain.Key<ImageBuffer, ImageBuffer>("DRAFT_RECOVERY", NodeChainKeyContainer.Usage.DRAFT_JPEG_PROCESSING, Node.PORT_TYPE_PICTURE) {};

    /**
     * Value object stored in the mode table. It pairs the chain key to run with the feature group
     * whose version decides merge support. Both fields are final and have getters only, so one
     * instance can be shared by many mode numbers.
     */
    public static class DynamicShotNodeChainInfo {
        private final NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey;
        /**
         * Null when the one-argument constructor is used. isSupportIncompleteMerge treats a null
         * group as "not supported" rather than looking up a version.
         */
        private final NodeFeature.NodeFeatureGroup nodeFeatureGroup;

        /**
         * Delegates with a null feature group. In the table only the single shot entry is built
         * this way, so modes 0 and 46 are the only ones without a group.
         */
        public DynamicShotNodeChainInfo(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
            this(nodeChainKey, null);
        }

        /**
         * No argument is checked here. A null key is stored as given, and toString then calls
         * getName on it, so the key must be non-null for toString to work.
         */
        public DynamicShotNodeChainInfo(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, NodeFeature.NodeFeatureGroup nodeFeatureGroup) {
            this.nodeChainKey = nodeChainKey;
            this.nodeFeatureGroup = nodeFeatureGroup;
        }

        public NodeChain.Key<ImageBuffer, ImageBuffer> getNodeChainKey() {
            return nodeChainKey;
        }

        public NodeFeature.NodeFeatureGroup getNodeFeatureGroup() {
            return nodeFeatureGroup;
        }

        @Override
        public String toString() {
            // The key is printed by name, while the group goes through string concatenation, so a
            // null group prints as the text "null".
            return "DynamicShotNodeChainInfo{" +
                    "nodeChainKey=" + nodeChainKey.getName() +
                    ", nodeFeatureGroup=" + nodeFeatureGroup +
                    '}';
        }
    }

    /**
     * Package-visible, mutable HashMap from mode number to shared info. It is written only in the
     * static block below; class initialization finishes before other code can use the class. Each
     * mode number is put exactly once across the block, so no later put overwrites an earlier
     * entry.
     */
    static final Map<Integer, DynamicShotNodeChainInfo> DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP = new HashMap<>();

    static {
        // The whole fill runs in one try. An exception at any put is logged and swallowed, so the
        // class still loads with only the entries put before the failure. Missing modes then
        // follow each lookup's miss path.
        try {
            // Reused local; each new assignment starts the group of mode numbers that share that
            // instance.
            DynamicShotNodeChainInfo nodeChainInfo;

            //single shot
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SINGLE);
            // Example: getNodeChainKey(46) returns NODE_CHAIN_KEY_SINGLE from this entry.
            // isSupportIncompleteMerge(46) returns false because this info has no feature group.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(0, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(46, nodeChainInfo);

            // One instance serves modes 10 through 15, so every one of them gives the same key and
            // the same merge answer.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIFI_LLS, NodeFeature.NodeFeatureGroup.HIFILLS);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(10, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(11, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(12, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(13, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(14, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(15, nodeChainInfo);
            // Modes 20 through 29 all share this MF_HDR entry.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR, NodeFeature.NodeFeatureGroup.MFHDR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(20, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(21, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(22, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(23, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(24, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(25, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(26, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(27, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(28, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(29, nodeChainInfo);
            // Covers two separate numbers, 200 and 340. Mode 340 falls between AI_ISP numbers 338
            // and 341 but belongs here.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_AEB_HDR, NodeFeature.NodeFeatureGroup.AEBHDR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(200, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(340, nodeChainInfo);
            // Modes 30 to 35, 37 to 39 and 60. Mode 36 has no entry anywhere in the table, so
            // getNodeChainKey(36) logs a warning and returns the single key instead of LL_HDR.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR, NodeFeature.NodeFeatureGroup.LLHDR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(30, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(31, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(32, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(33, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(34, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(35, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(37, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(38, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(39, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(60, nodeChainInfo);
            // Modes 70, 71 and 75; 72 to 74 are unmapped and take the miss paths.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SR, NodeFeature.NodeFeatureGroup.SUPER_RESOLUTION);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(70, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(71, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(75, nodeChainInfo);
            // Only mode 130 uses the UW_SR key.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_UW_SR, NodeFeature.NodeFeatureGroup.UW_SUPER_RESOLUTION);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(130, nodeChainInfo);
            // Modes 160 to 162 share the RAW_SR entry with its SUPER_RESOLUTION_RAW group.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_RAW_SR, NodeFeature.NodeFeatureGroup.SUPER_RESOLUTION_RAW);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(160, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(161, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(162, nodeChainInfo);
            // Modes 290 to 294 share the TETRA_SR entry.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_TETRA_SR, NodeFeature.NodeFeatureGroup.SUPER_RESOLUTION_TETRA);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(290, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(291, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(292, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(293, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(294, nodeChainInfo);
            // Puts are not in numeric order, and HashMap order does not matter for lookups. The
            // set is 334 to 338, 341 and 342; 339 is unmapped and 340 belongs to AEB_HDR.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_AI_ISP, NodeFeature.NodeFeatureGroup.AI_ISP);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(335, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(336, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(337, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(334, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(338, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(341, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(342, nodeChainInfo);
            // Only mode 250 uses MACRO_RAW_SR.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MACRO_RAW_SR, NodeFeature.NodeFeatureGroup.MACRO_RAW_SR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(250, nodeChainInfo);
            // Modes 90, 91, 100 and 101 share HIGH_RES; 92 to 99 are unmapped.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIGH_RES, NodeFeature.NodeFeatureGroup.HIGH_RES);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(90, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(91, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(100, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(101, nodeChainInfo);
            // Modes 210 and 211 share FUSION_HIGH_RES.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_FUSION_HIGH_RES, NodeFeature.NodeFeatureGroup.FUSION_HIGH_RES);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(210, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(211, nodeChainInfo);
            // Covers 270 to 279 and 300 to 303. Mode 280, between the two ranges, maps to
            // SUPER_NIGHT instead.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_AI_CLEAR_ZOOM, NodeFeature.NodeFeatureGroup.AI_CLEAR_ZOOM);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(270, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(271, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(272, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(273, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(274, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(275, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(276, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(277, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(278, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(279, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(300, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(301, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(302, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(303, nodeChainInfo);
            // The key is AI_HIGH_RES but the group is AIMODE, so merge support for these modes
            // follows the AIMODE version. Modes 180 to 186 (put out of order) and 310 to 317.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_AI_HIGH_RES, NodeFeature.NodeFeatureGroup.AIMODE);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(180, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(181, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(184, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(182, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(183, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(185, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(186, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(310, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(311, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(312, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(313, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(314, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(315, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(316, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(317, nodeChainInfo);
            // Only mode 150 uses SS_HDR.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SS_HDR, NodeFeature.NodeFeatureGroup.SSHDR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(150, nodeChainInfo);
            // Largest group: 80, 81, 83 to 88, 45, 49, 280, 260 to 269, 320 and 321. Mode 82 is
            // unmapped, and 46 between 45 and 49 is the single shot.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, NodeFeature.NodeFeatureGroup.SUPER_NIGHT);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(80, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(81, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(83, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(84, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(85, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(86, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(45, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(49, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(280, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(87, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(88, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(260, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(261, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(262, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(263, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(264, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(265, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(266, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(267, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(268, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(269, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(320, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(321, nodeChainInfo);
            // Modes 190 to 193, 195 to 198 and 240 to 243. Mode 194 is unmapped and falls back to
            // the single key in getNodeChainKey.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HYBRID_HDR, NodeFeature.NodeFeatureGroup.HYBRIDHDR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(190, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(191, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(192, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(193, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(195, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(196, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(197, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(198, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(240, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(241, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(242, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(243, nodeChainInfo);
            // Modes 350 and 351 use different keys and groups. The second adds HDR on top of the
            // same DE_FLICKER name stem.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_DE_FLICKER, NodeFeature.NodeFeatureGroup.DE_FLICKER);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(350, nodeChainInfo);
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_DE_FLICKER_HDR, NodeFeature.NodeFeatureGroup.DE_FLICKER_HDR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(351, nodeChainInfo);
            // This entry and the next use the same UDC_RESTORATION group with different keys.
            // Modes 140, 141, 144 and 145 therefore give the same isSupportIncompleteMerge answer
            // but run different chains.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MULTI_UDC, NodeFeature.NodeFeatureGroup.UDC_RESTORATION);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(140, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(141, nodeChainInfo);
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIGHRES_UDC, NodeFeature.NodeFeatureGroup.UDC_RESTORATION);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(144, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(145, nodeChainInfo);
            // Only mode 230 uses PRO_RGB_CONVERSION.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_PRO_RGB_CONVERSION, NodeFeature.NodeFeatureGroup.PRO_RGB_CONVERSION);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(230, nodeChainInfo);
            // The SIE key is paired with the IMAGE_ENHANCE group for modes 120 to 122.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SIE, NodeFeature.NodeFeatureGroup.IMAGE_ENHANCE);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(120, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(121, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(122, nodeChainInfo);

            // Modes 360 to 363 share HEXADECA_SR and are the highest numbers in the table.
            nodeChainInfo = new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HEXADECA_SR, NodeFeature.NodeFeatureGroup.HEXADECA_SR);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(360, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(361, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(362, nodeChainInfo);
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.put(363, nodeChainInfo);

        } catch (Exception e) {
            // Logging replaces rethrowing here, so a failed fill does not surface as a class
            // initialization error.
            DebugLogger.logException("Fail to map BASE NODE CLASS - ", e, TAG);
        }
    }

    /**
     * Returns the shared info instance itself, or null with a warning for an unmapped mode such as
     * 36. Callers must null-check before calling getNodeChainKey or getNodeFeatureGroup on the
     * result.
     */
    public static DynamicShotNodeChainInfo getNodeChainInfo(int dsMode) {
        DynamicShotNodeChainInfo nodeChainInfo = DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.get(dsMode);
        if (nodeChainInfo == null) {
            CLog.w(TAG, "getNodeChainInfo - invalid key : " + dsMode);
            return null;
        }
        return nodeChainInfo;
    }

    /**
     * Unlike getNodeChainInfo, this never returns null for a miss. It logs and returns
     * NODE_CHAIN_KEY_SINGLE, so an unknown mode silently runs the single chain. Example: dsMode 72
     * gives SINGLE, and dsMode 70 gives SR.
     */
    public static NodeChain.Key<ImageBuffer, ImageBuffer> getNodeChainKey(int dsMode) {
        DynamicShotNodeChainInfo nodeChainInfo = DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.get(dsMode);
        if(nodeChainInfo == null) {
            CLog.w(TAG, "getNodeChainKey - invalid dsMode : " + dsMode);
            return NODE_CHAIN_KEY_SINGLE;
        }
        return nodeChainInfo.getNodeChainKey();
    }

    /**
     * Answers false on three paths: the mode is unmapped, the info has no feature group, or the
     * version or its flags are absent. Only a flag actually read as true yields true.
     */
    public static boolean isSupportIncompleteMerge(int dsMode) {
        DynamicShotNodeChainInfo nodeChainInfo = DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.get(dsMode);
        if(nodeChainInfo == null) {
            CLog.w(TAG, "isSupportIncompleteMerge - invalid key : " + dsMode);
            return false;
        }
        NodeFeature.NodeFeatureGroup featureGroup = nodeChainInfo.getNodeFeatureGroup();
        // Only the single shot entry, for modes 0 and 46, reaches this branch, because it is built
        // without a group.
        if(featureGroup == null) {
            return false;
        }
        // The result is wrapped with Optional.ofNullable below, so a null version ends in false
        // instead of throwing.
        NodeFeature nodeFeatureBinder = NodeFeatureUtil.getVersion(featureGroup);
        // Each map applies the function that NodeFeatureConverter.getNodeFeature builds for a key.
        // The first reads the external type entry, and the second reads the incomplete-merge flag
        // from that. If either step yields null, the Optional becomes empty and orElse supplies
        // false; booleanValue then unboxes the Boolean for the primitive return.
        return Optional.ofNullable(nodeFeatureBinder)
                .map(NodeFeatureConverter.getNodeFeature(FeatureVersionKey.NODE_FEATURE_EXTERNAL_TYPE.Key))
                .map(NodeFeatureConverter.getNodeFeature(FeatureVersionKey.NODE_FEATURE_EXTERNAL_TYPE.KEY_SUPPORT_INCOMPLETE_MERGE))
                .orElse(false).booleanValue();
    }
}
