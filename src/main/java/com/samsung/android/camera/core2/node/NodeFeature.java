/*
 * Acts as a registry that binds camera processing features to node classes. NodeFeatureVersion
 * ties a dotted feature name to a concrete node class, a NodeId and optional static properties.
 * NodeFeatureGroup ties a library name to a base node class and, for most groups, a dummy node
 * class. Every class name is resolved when its enum is first initialized, so a name that cannot be
 * loaded makes that enum fail to initialize rather than failing later. Runtime properties are
 * fetched lazily from Node per NodeId and cached inside each constant, while RuntimeProperty turns
 * native integer ids into constants and falls back to UNKNOWN.
 */
package com.samsung.android.camera.core2.node;

import java.util.Collections;
import java.util.List;

/**
 * Class containing node feature group/version info.
 */
public class NodeFeature {

    /**
     * Feature versions supported by core.
     */
    public enum NodeFeatureVersion {
        /**
         * Each constant gives a feature name, a fully qualified node class name, a NodeId and, for
         * some constants, a list of static properties. The class name is loaded inside the
         * constructor, so a single misspelled name here breaks every constant of this enum, not
         * only its own entry.
         */
        AEBHDR_ARCSOFT_V1("aebhdr.arcsoft.v1", "com.samsung.android.camera.core2.node.aebHdr.arcsoft.v1.ArcAebHdrNode", NodeId.NODE_ARC_V1_AEB_HDR),
        AIMODE_SAMSUNG_V1("aimode.samsung.v1", "com.samsung.android.camera.core2.node.aiHighRes.samsung.v1.SecAiHighResNode", NodeId.NODE_SEC_V1_AI_HIGH_RES),
        AIMODE_SAMSUNG_V2("aimode.samsung.v2", "com.samsung.android.camera.core2.node.aiHighRes.samsung.v2.SecAiHighResNode",
                NodeId.NODE_SEC_V2_AI_HIGH_RES),
        /**
         * Uses the same node class as AIMODE_SAMSUNG_V2 but a different NodeId. One class can back
         * several versions, and getRuntimeProperties tells them apart only by NodeId.
         */
        AIMODE_SAMSUNG_V2_1("aimode.samsung.v2_1", "com.samsung.android.camera.core2.node.aiHighRes.samsung.v2.SecAiHighResNode",
                NodeId.NODE_SEC_V2_1_AI_HIGH_RES),
        AIMODE_SAMSUNG_V3("aimode.samsung.v3", "com.samsung.android.camera.core2.node.aiHighRes.samsung.v3.SecAiHighResNode",
                NodeId.NODE_SEC_V3_AI_HIGH_RES),
        BEAUTY_SAMSUNG_V4("beauty.samsung.v4", "com.samsung.android.camera.core2.node.beauty.samsung.v4.SecBeautyNode",
                NodeId.NODE_SEC_V4_BEAUTY),
        DUAL_BOKEH_SAMSUNG_V1("dual_bokeh.samsung.v1", "com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode",
                NodeId.NODE_SEC_V1_DUAL_BOKEH),
        /**
         * Shares its node class with DUAL_BOKEH_SAMSUNG_V1 and has its own NodeId, following the
         * same pattern as the v2_1 AI mode entry.
         */
        DUAL_BOKEH_SAMSUNG_V1_1("dual_bokeh.samsung.v1_1", "com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode",
                NodeId.NODE_SEC_V1_1_DUAL_BOKEH),
        DUAL_BOKEH_SAMSUNG_V2("dual_bokeh.samsung.v2", "com.samsung.android.camera.core2.node.dualBokeh.samsung.v2.SecDualBokehNode",
                NodeId.NODE_SEC_V2_DUAL_BOKEH),
        EVENT_DETECTION_SAMSUNG_V1("event_detection.samsung.v1", "com.samsung.android.camera.core2.node.eventDetection.samsung.v1.SecEventDetectNode",
                NodeId.NODE_SEC_V1_EVENT_DETECTION),
        EVENT_DETECTION_SAMSUNG_V2("event_detection.samsung.v2", "com.samsung.android.camera.core2.node.eventDetection.samsung.v2.SecEventDetectNode",
                NodeId.NODE_SEC_V2_EVENT_DETECTION),
        IMAGE_CODEC_SAMSUNG_V2("image_codec.samsung.v2", "com.samsung.android.camera.core2.node.imageCodec.samsung.v2.SecImageCodecNode",
                NodeId.NODE_SEC_V2_IMAGE_CODEC),
        FACIAL_RESTORATION_ARCSOFT_V1("facial_restoration.arcsoft.v1", "com.samsung.android.camera.core2.node.faceRestoration.arcsoft.v1.ArcFaceRestoNode",
                NodeId.NODE_ARC_V1_FACE_RESTORATION),
        FOOD_SAMSUNG_V1("food.samsung.v1", "com.samsung.android.camera.core2.node.food.saliencyFood.samsung.v1.SecSaliencyFoodNode",
                NodeId.NODE_SEC_V1_SALIENCY_FOOD),
        FUSION_HIGH_RES_ARCSOFT_V1("fusion_high_res.arcsoft.v1", "com.samsung.android.camera.core2.node.fusionHighRes.arcsoft.v1.ArcFusionHighResNode",
                NodeId.NODE_ARC_V1_FUSION_HIGH_RES),
        HIFILLS_MPI_V1("hifills.mpi.v1", "com.samsung.android.camera.core2.node.hifills.mpi.v1.MpiHifiLlsNode", NodeId.NODE_MPI_V1_HIFILLS),
        HIGH_RES_ARCSOFT_V1("high_res.arcsoft.v1", "com.samsung.android.camera.core2.node.highRes.arcsoft.v1.ArcHighResNode", NodeId.NODE_ARC_V1_HIGH_RES),
        HYBRIDHDR_ARCSOFT_V1("hybridhdr.arcsoft.v1", "com.samsung.android.camera.core2.node.hybridHdr.arcsoft.v1.ArcHybridHdrNode",
                NodeId.NODE_ARC_V1_HYBRID_HDR),
        IMAGE_ENHANCE_ARCSOFT_V1("image_enhance.arcsoft.v1", "com.samsung.android.camera.core2.node.socialImgEnhance.arcsoft.v1.ArcSIENode", NodeId.NODE_ARC_V1_SIE),
        LLHDR_ARCSOFT_V1("llhdr.arcsoft.v1", "com.samsung.android.camera.core2.node.llhdr.arcsoft.v1.ArcLlHdrNode", NodeId.NODE_ARC_V1_LLHDR),
        LLHDR_ARCSOFT_V4("llhdr.arcsoft.v4", "com.samsung.android.camera.core2.node.llhdr.arcsoft.v4.ArcLlHdrNode",
                NodeId.NODE_ARC_V4_LLHDR),
        LOCALTM_SAMSUNG_V1_1("localtm.samsung.v1_1", "com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode",
                NodeId.NODE_SEC_V1_1_LOCAL_TM),
        MFHDR_ARCSOFT_V1("mfhdr.arcsoft.v1", "com.samsung.android.camera.core2.node.mfhdr.arcsoft.v1.ArcMfHdrNode", NodeId.NODE_ARC_V1_MFHDR),
        MFHDR_ARCSOFT_V2("mfhdr.arcsoft.v2", "com.samsung.android.camera.core2.node.mfhdr.arcsoft.v2.ArcMfHdrNode",
                NodeId.NODE_ARC_V2_MFHDR),
        MFHDR_ARCSOFT_V4("mfhdr.arcsoft.v4", "com.samsung.android.camera.core2.node.mfhdr.arcsoft.v4.ArcMfHdrNode",
                NodeId.NODE_ARC_V4_MFHDR),
        SCENE_DETECTION_SAMSUNG_V1("scene_detection.samsung.v1", "com.samsung.android.camera.core2.node.sceneDetection.samsung.v1.SribSceneDetectionNode",
                NodeId.NODE_SRIB_SCENE_DETECTION),
        SELFIE_CORRECTION_SAMSUNG_V1("selfie_correction.samsung.v1", "com.samsung.android.camera.core2.node.SecSelfieCorrectionNode",
                NodeId.NODE_SELFIE_CORRECTION),
        SINGLE_BOKEH_SAMSUNG_V2("single_bokeh.samsung.v2", "com.samsung.android.camera.core2.node.singleBokeh.samsung.v2.SecSingleBokehNode",
                        NodeId.NODE_SEC_V2_SINGLE_BOKEH),
        SMART_SCAN_SAMSUNG_V2("smart_scan.samsung.v2", "com.samsung.android.camera.core2.node.smartScan.samsung.v2.SrcbSmartScanNode",
                NodeId.NODE_SRCB_V2_SMART_SCAN),
        SSHDR_ARCSOFT_V1("sshdr.arcsoft.v1", "com.samsung.android.camera.core2.node.sshdr.arcsoft.v1.ArcSsHdrNode", NodeId.NODE_ARC_V1_SSHDR),
        SUPER_NIGHT_ARCSOFT_V3("super_night.arcsoft.v3", "com.samsung.android.camera.core2.node.superNight.arcsoft.v3.ArcSuperNightNode",
                NodeId.NODE_ARC_V3_SUPER_NIGHT),
        /**
         * Uses the four-argument constructor. List.of yields an immutable list, so
         * getStaticProperties can hand it out directly.
         */
        SUPER_NIGHT_MPI_V2("super_night.mpi.v2", "com.samsung.android.camera.core2.node.superNight.mpi.v2.MpiSuperNightNode", NodeId.NODE_MPI_V2_SUPER_NIGHT,
                List.of(StaticProperty.SUPPORT_INCOMPLETE_MERGE)),
        SUPER_RESOLUTION_ARCSOFT_V2("super_resolution.arcsoft.v2", "com.samsung.android.camera.core2.node.superResolution.arcsoft.v2.ArcSRNode",
                NodeId.NODE_ARC_V2_SUPER_RESOLUTION, List.of(StaticProperty.SUPPORT_INCOMPLETE_MERGE)),
        /**
         * Shares ArcSRNode with SUPER_RESOLUTION_ARCSOFT_V2 and carries the same static property,
         * but has a distinct NodeId. Its runtime properties are therefore fetched and cached
         * separately.
         */
        SUPER_RESOLUTION_ARCSOFT_V2_1("super_resolution.arcsoft.v2_1", "com.samsung.android.camera.core2.node.superResolution.arcsoft.v2.ArcSRNode",
                NodeId.NODE_ARC_V2_1_SUPER_RESOLUTION, List.of(StaticProperty.SUPPORT_INCOMPLETE_MERGE)),
        SUPER_RESOLUTION_RAW_ARCSOFT_V1("super_resolution_raw.arcsoft.v1", "com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v1.ArcSRRawNode",
                NodeId.NODE_ARC_V1_SUPER_RESOLUTION_RAW),
        SUPER_RESOLUTION_RAW_ARCSOFT_V2("super_resolution_raw.arcsoft.v2", "com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2.ArcSRRawNode",
                NodeId.NODE_ARC_V2_SUPER_RESOLUTION_RAW),
        /**
         * The feature name begins with "super_resolution_tetra", which is the library name of
         * group SUPER_RESOLUTION_TETRA, and not with the constant's own prefix. Matching is done
         * on the string, so the constant name plays no part in it.
         */
        TETRA_SR_SAMSUNG_V1("super_resolution_tetra.samsung.v1", "com.samsung.android.camera.core2.node.tetraSr.samsung.v1.SecTetraSrNode",
                NodeId.NODE_SEC_V1_TETRA_SR, List.of(StaticProperty.SUPPORT_INCOMPLETE_MERGE)),
        AI_ISP_SAMSUNG_V1("ai_isp.samsung.v1", "com.samsung.android.camera.core2.node.aiIsp.samsung.v1.SecAiIspNode",
                 NodeId.NODE_SEC_V1_AI_ISP),
        MACRO_RAW_SR_ARCSOFT_V1("macro_raw_sr.arcsoft.v1", "com.samsung.android.camera.core2.node.macroRawSr.arcsoft.v1.ArcMacroRawSrNode",
                NodeId.NODE_ARC_V1_MACRO_RAW_SR),
        AI_CLEAR_ZOOM_ARCSOFT_V1("ai_clear_zoom.arcsoft.v1", "com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.v1.ArcAiClearZoomNode",
                NodeId.NODE_ARC_V1_AI_CLEAR_ZOOM, List.of(StaticProperty.SUPPORT_INCOMPLETE_MERGE)),
        AI_CLEAR_ZOOM_ARCSOFT_V2("ai_clear_zoom.arcsoft.v2", "com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.v2.ArcAiClearZoomNode",
                NodeId.NODE_ARC_V2_AI_CLEAR_ZOOM, List.of(StaticProperty.SUPPORT_INCOMPLETE_MERGE)),
        SWLDC_SAMSUNG_V1("swldc.samsung.v1", "com.samsung.android.camera.core2.node.uwDistortion.samsung.v1.UwDistortionNode",
                NodeId.NODE_SEC_V1_UW_DISTORTION),
        /**
         * Has the same NodeId as SWLDC_SAMSUNG_V1, so both get runtime properties for the same id.
         * A search over values() by NodeId in declaration order reaches SWLDC_SAMSUNG_V1 first.
         */
        SWUWDC_ARCSOFT_V1("swuwdc.arcsoft.v1", "com.samsung.android.camera.core2.node.UwDistortionCorrectionNode",
                NodeId.NODE_SEC_V1_UW_DISTORTION),
        UDC_RESTORATION_SAMSUNG_V1("udc_restoration.samsung.v1", "com.samsung.android.camera.core2.node.udc.samsung.v1.SecUdcNode",
                NodeId.NODE_SEC_V1_UDC),
        UDC_RESTORATION_SAMSUNG_V2("udc_restoration.samsung.v2", "com.samsung.android.camera.core2.node.udc.samsung.v2.SecUdcNode",
                NodeId.NODE_SEC_V2_UDC),
        UW_SUPER_RESOLUTION_ARCSOFT_V1("uw_super_resolution.arcsoft.v1", "com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1.ArcUwSRNode",
                NodeId.NODE_ARC_V1_UW_SUPER_RESOLUTION),
        PRO_RGB_CONVERSION_MPI_V1("pro_single_rgb.mpi.v1", "com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1.ProRgbConversionNode",
                NodeId.NODE_MPI_V1_PRO_RGB_CONVERSION),
        STEREO_PHOTO_SAMSUNG_V1("stereo_photo.samsung.v1", "com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode",
                        NodeId.NODE_SEC_V1_STEREO_PHOTO),
        DE_FLICKER_ARCSOFT_V1("de_flicker.arcsoft.v1", "com.samsung.android.camera.core2.node.deFlicker.arcsoft.v1.ArcDeFlickerNode",
                        NodeId.NODE_ARC_V1_DE_FLICKER),
        HEXADECA_SR_SAMSUNG_V1("hexadeca_sr.samsung.v1", "com.samsung.android.camera.core2.node.hexadecaSr.samsung.v1.SecHexadecaSrNode",
                        NodeId.NODE_SEC_V1_HEXADECA_SR, List.of(StaticProperty.SUPPORT_INCOMPLETE_MERGE)),
        DE_FLICKER_HDR_ARCSOFT_V1("de_flicker_hdr.arcsoft.v1", "com.samsung.android.camera.core2.node.deFlickerHdr.arcsoft.v1.ArcDeFlickerHdrNode",
                        NodeId.NODE_SEC_V1_DE_FLICKER_HDR),
        COMPRESSED_RAW_DECODER_SAMSUNG_V1("compressed_raw_decoder.samsung.v1", "com.samsung.android.camera.core2.node.compressedRawDecoder.samsung.v1.SecCompressedRawDecoderNode",
                        NodeId.NODE_SEC_V1_COMPRESSED_RAW_DECODER);

        /**
         * Null until the first getRuntimeProperties call, then holds the cached list. This is the
         * only mutable field. Each constant is a singleton shared by all threads, which is why the
         * getter is synchronized.
         */
        private List<RuntimeProperty> runtimeProperties;
        private final String featureName;
        /**
         * Loaded without running static initializers, so naming a node class here does not run
         * that class's static code.
         */
        private final Class<?> targetNodeClass;
        private final NodeId targetNodeId;
        /**
         * Never null: constants without a fourth argument get Collections.emptyList(), and the
         * others get a List.of result. Both are unmodifiable.
         */
        private final List<StaticProperty> staticProperties;

        /**
         * Delegates with an empty list, so callers can iterate static properties without a null
         * check.
         */
        NodeFeatureVersion(String featureName, String targetNodeClassName, NodeId targetNodeId) {
            this(featureName, targetNodeClassName, targetNodeId, Collections.emptyList());
        }

        NodeFeatureVersion(String featureName, String targetNodeClassName, NodeId targetNodeId,
                List<StaticProperty> staticProperties) {
            try {
                this.featureName = featureName;
                // The second argument is false, so the class is loaded and linked but not
                // initialized. The loader is the one that loaded this enum, so node classes must
                // be visible to that loader.
                this.targetNodeClass = Class.forName(targetNodeClassName, false, NodeFeatureVersion.class.getClassLoader());
                this.targetNodeId = targetNodeId;
                this.staticProperties = staticProperties;
            } catch (ClassNotFoundException e) {
                // The exception escapes an enum constructor, so NodeFeatureVersion class
                // initialization fails. The first use throws ExceptionInInitializerError, and
                // later uses throw NoClassDefFoundError.
                throw new IllegalArgumentException("Fail to get target node class " + e);
            }
        }

        /**
         * Exact, case-sensitive comparison on the stored name, with the argument order suited to
         * use as a predicate over values(). For example, "llhdr.arcsoft.v4" matches only
         * LLHDR_ARCSOFT_V4, while "LLHDR.arcsoft.v4" or a null str matches nothing.
         */
        public static boolean matchesFeatureName(String str, NodeFeatureVersion value) {
            return value.featureName.equals(str);
        }

        /**
         * The lock is the constant itself, so two threads calling on the same version make only
         * one Node query, while different versions do not block each other. The caller receives a
         * read-only view over the cached list, so it cannot change what later callers see.
         */
        public final synchronized List<RuntimeProperty> getRuntimeProperties() {
            // Lazy initialization (cached)
            if (this.runtimeProperties == null) {
                // The key is this constant's NodeId, not its class. Versions that share a class
                // but differ in NodeId, such as the two AI mode v2 entries, can therefore report
                // different runtime properties.
                this.runtimeProperties = Node.getRuntimeProperties(this.targetNodeId);
            }
            return Collections.unmodifiableList(this.runtimeProperties);
        }

        public final List<StaticProperty> getStaticProperties() {
            // Returned as is, with no copy, because the list was already unmodifiable when the
            // constant was built.
            return this.staticProperties;
        }

        public final Class<?> getTargetNodeClass() {
            return this.targetNodeClass;
        }

        public final NodeId getTargetNodeId() {
            return this.targetNodeId;
        }
    }

    /**
     * Feature groups supported by core.
     */
    public enum NodeFeatureGroup {
        /**
         * Each constant gives a library name, a base node class name and a dummy node class name.
         * All are loaded the same way as in NodeFeatureVersion, and any load failure breaks this
         * whole enum.
         */
        AEBHDR("aebhdr", "com.samsung.android.camera.core2.node.aebHdr.AebHdrNodeBase", "com.samsung.android.camera.core2.node.aebHdr.AebHdrDummyNode"),
        AI_ISP("ai_isp", "com.samsung.android.camera.core2.node.aiIsp.AiIspNodeBase", "com.samsung.android.camera.core2.node.aiIsp.AiIspDummyNode"),
        AIMODE("aimode", "com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase",
                "com.samsung.android.camera.core2.node.aiHighRes.AiHighResDummyNode"),
        BEAUTY("beauty", "com.samsung.android.camera.core2.node.beauty.BeautyNodeBase", "com.samsung.android.camera.core2.node.beauty.BeautyDummyNode"),
        CONT_DETECTOR("cont_detector", "com.samsung.android.camera.core2.node.contentsDetector.ContDetectorNodeBase",
                "com.samsung.android.camera.core2.node.contentsDetector.ContDetectorDummyNode"),
        DE_FLICKER("de_flicker", "com.samsung.android.camera.core2.node.deFlicker.DeFlickerNodeBase", "com.samsung.android.camera.core2.node.deFlicker.DeFlickerDummyNode"),
        DUAL_BOKEH("dual_bokeh", "com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase", "com.samsung.android.camera.core2.node.dualBokeh.DualBokehDummyNode"),
        EVENT_DETECTION("event_detection", "com.samsung.android.camera.core2.node.eventDetection.EventDetectNodeBase",
                "com.samsung.android.camera.core2.node.eventDetection.EventDetectDummyNode"),
        FACIAL_RESTORATION("facial_restoration", "com.samsung.android.camera.core2.node.faceRestoration.FaceRestoNodeBase",
                "com.samsung.android.camera.core2.node.faceRestoration.FaceRestoDummyNode"),
        FOOD("food", "com.samsung.android.camera.core2.node.food.saliencyFood.SaliencyFoodNodeBase",
                "com.samsung.android.camera.core2.node.food.saliencyFood.SaliencyFoodDummyNode"),
        FUSION_HIGH_RES("fusion_high_res", "com.samsung.android.camera.core2.node.fusionHighRes.FusionHighResNodeBase",
                "com.samsung.android.camera.core2.node.fusionHighRes.FusionHighResDummyNode"),
        HIFILLS("hifills", "com.samsung.android.camera.core2.node.hifills.HifiLlsNodeBase", "com.samsung.android.camera.core2.node.hifills.HifiLlsDummyNode"),
        HIGH_RES("high_res", "com.samsung.android.camera.core2.node.highRes.HighResNodeBase", "com.samsung.android.camera.core2.node.highRes.HighResDummyNode"),
        HYBRIDHDR("hybridhdr", "com.samsung.android.camera.core2.node.hybridHdr.HybridHdrNodeBase",
                "com.samsung.android.camera.core2.node.hybridHdr.HybridHdrDummyNode"),
        IMAGE_ENHANCE("image_enhance", "com.samsung.android.camera.core2.node.socialImgEnhance.SIENodeBase",
                "com.samsung.android.camera.core2.node.socialImgEnhance.SIEDummyNode"),
        IMAGE_CODEC("image_codec", "com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase",
                "com.samsung.android.camera.core2.node.imageCodec.ImageCodecDummyNode"),
        LLHDR("llhdr", "com.samsung.android.camera.core2.node.llhdr.LlHdrNodeBase", "com.samsung.android.camera.core2.node.llhdr.LlHdrDummyNode"),
        LOCALTM("localtm", "com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase", "com.samsung.android.camera.core2.node.localtm.LocaltmDummyNode"),
        MFHDR("mfhdr", "com.samsung.android.camera.core2.node.mfhdr.MfHdrNodeBase", "com.samsung.android.camera.core2.node.mfhdr.MfHdrDummyNode"),
        MFRP("mfrp", "com.samsung.android.camera.core2.node.mfrp.MfrpNodeBase", "com.samsung.android.camera.core2.node.mfrp.MfrpDummyNode"),
        MID_HIGHRES("mid_highres", "com.samsung.android.camera.core2.node.midHighRes.MidHighResNodeBase",
                "com.samsung.android.camera.core2.node.midHighRes.MidHighResDummyNode"),
        SCENE_DETECTION("scene_detection", "com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase",
                "com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionDummyNode"),
        SINGLE_BOKEH("single_bokeh", "com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase",
                "com.samsung.android.camera.core2.node.singleBokeh.SingleBokehDummyNode"),
        SMART_SCAN("smart_scan", "com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase",
                "com.samsung.android.camera.core2.node.smartScan.SmartScanDummyNode"),
        SSHDR("sshdr", "com.samsung.android.camera.core2.node.sshdr.SsHdrNodeBase", "com.samsung.android.camera.core2.node.sshdr.SsHdrDummyNode"),
        SUPER_NIGHT("super_night", "com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase",
                "com.samsung.android.camera.core2.node.superNight.SuperNightDummyNode"),
        SUPER_RESOLUTION("super_resolution", "com.samsung.android.camera.core2.node.superResolution.SRNodeBase",
                "com.samsung.android.camera.core2.node.superResolution.SRDummyNode"),
        SUPER_RESOLUTION_RAW("super_resolution_raw", "com.samsung.android.camera.core2.node.superResolutionRaw.SRRawNodeBase",
                "com.samsung.android.camera.core2.node.superResolutionRaw.SRRawDummyNode"),
        SUPER_RESOLUTION_TETRA("super_resolution_tetra", "com.samsung.android.camera.core2.node.tetraSr.TetraSrNodeBase",
                "com.samsung.android.camera.core2.node.tetraSr.TetraSrDummyNode"),
        MACRO_RAW_SR("macro_raw_sr", "com.samsung.android.camera.core2.node.macroRawSr.MacroRawSrNodeBase",
                "com.samsung.android.camera.core2.node.macroRawSr.MacroRawSrDummyNode"),
        AI_CLEAR_ZOOM("ai_clear_zoom", "com.samsung.android.camera.core2.node.aiClearZoom.AiClearZoomNodeBase",
                "com.samsung.android.camera.core2.node.aiClearZoom.AiClearZoomDummyNode"),
        SWLDC("swldc", "com.samsung.android.camera.core2.node.uwDistortion.UwDistortionNodeBase", "com.samsung.android.camera.core2.node.uwDistortion.UwDistortionDummyNode"),
        /**
         * The only group with a null dummy class name, so getDummyNodeClass returns null for
         * SWUWDC. Its base class is UwDistortionCorrectionNode itself, the same class that
         * SWUWDC_ARCSOFT_V1 targets.
         */
        SWUWDC("swuwdc", "com.samsung.android.camera.core2.node.UwDistortionCorrectionNode", null),
        UDC_RESTORATION("udc_restoration", "com.samsung.android.camera.core2.node.udc.samsung.SecUdcNodeBase",
                "com.samsung.android.camera.core2.node.udc.samsung.SecUdcDummyNode"),
        UW_SUPER_RESOLUTION("uw_super_resolution", "com.samsung.android.camera.core2.node.uwSuperResolution.UwSRNodeBase",
                "com.samsung.android.camera.core2.node.uwSuperResolution.UwSRDummyNode"),
        PRO_RGB_CONVERSION("pro_single_rgb", "com.samsung.android.camera.core2.node.proRgbConversion.ProRgbConversionNodeBase",
                "com.samsung.android.camera.core2.node.proRgbConversion.ProRgbConversionDummyNode"),
        STEREO_PHOTO("stereo_photo", "com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase",
                        "com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoDummyNode"),
        HEXADECA_SR("hexadeca_sr", "com.samsung.android.camera.core2.node.hexadecaSr.HexadecaSrNodeBase",
                         "com.samsung.android.camera.core2.node.hexadecaSr.HexadecaSrDummyNode"),
        DE_FLICKER_HDR("de_flicker_hdr", "com.samsung.android.camera.core2.node.deFlickerHdr.DeFlickerHdrNodeBase",
                        "com.samsung.android.camera.core2.node.deFlickerHdr.DeFlickerHdrDummyNode"),
        COMPRESSED_RAW_DECODER("compressed_raw_decoder", "com.samsung.android.camera.core2.node.compressedRawDecoder.CompressedRawDecoderNodeBase",
                        "com.samsung.android.camera.core2.node.compressedRawDecoder.CompressedRawDecoderDummyNode");

        /**
         * Stored for the exact-match lookup in matchesFeatureLibName and exposed through
         * getFeatureLibName.
         */
        private final String featureLibName;
        private final Class<?> baseNodeClass;
        /**
         * Null only when the constructor receives a null name. Among the declared constants, that
         * is SWUWDC alone.
         */
        private final Class<?> dummyNodeClass;

        NodeFeatureGroup(String featureLibName, String baseNodeClassName, String dummyNodeClassName) {
            try {
                this.featureLibName = featureLibName;
                this.baseNodeClass = Class.forName(baseNodeClassName, false, NodeFeatureGroup.class.getClassLoader());
                // A null name skips loading instead of passing null to Class.forName, which would
                // throw.
                this.dummyNodeClass = (dummyNodeClassName != null)
                        ? Class.forName(dummyNodeClassName, false, NodeFeatureGroup.class.getClassLoader())
                        : null;
            } catch (ClassNotFoundException e) {
                // Like the NodeFeatureVersion constructor, this throw from an enum constructor
                // makes NodeFeatureGroup fail class initialization as a whole.
                throw new IllegalArgumentException("Fail to get base/dummy node class " + e);
            }
        }

        /**
         * Exact, case-sensitive equality on the library name. For example, "super_night" matches
         * SUPER_NIGHT, but "super_night.mpi.v2" matches no group.
         */
        public static boolean matchesFeatureLibName(String str, NodeFeatureGroup value) {
            return value.featureLibName.equals(str);
        }

        public static boolean matchesBaseNodeClass(Class<?> nodeClass, NodeFeatureGroup value) {
            // Class equality is identity, so only the base class itself matches. A subclass such
            // as ArcLlHdrNode does not match LLHDR, and a null nodeClass returns false.
            return value.baseNodeClass.equals(nodeClass);
        }

        public final Class<?> getBaseNodeClass() {
            return this.baseNodeClass;
        }

        public final Class<?> getDummyNodeClass() {
            // Callers must handle null, because SWUWDC has no dummy class.
            return this.dummyNodeClass;
        }

        public final String getFeatureLibName() {
            // Returns the same string that matchesFeatureLibName compares against.
            return this.featureLibName;
        }
    }

    /**
     * Runtime properties used by each node feature version
     */
    public enum RuntimeProperty {
        /**
         * Stands for an id that the native side reports and that no constant here knows.
         */
        UNKNOWN(-1),
        /**
         * The only known id, 0. The enum has no other constant apart from UNKNOWN.
         */
        ABORTABLE(0);

        /**
         * The integer the native side uses for the property. UNKNOWN holds -1, which newInstance
         * never returns as a match.
         */
        private final int id;

        RuntimeProperty(int id) {
            this.id = id;
        }

        /**
         * When iterating values(), the first constant whose id equals the argument matches.
         */
        public static boolean matchesId(int id, RuntimeProperty value) {
            // Plain integer equality, so an id of -1 compares equal to UNKNOWN.
            return value.id == id;
        }

        /**
         * The constant of the id, or UNKNOWN for an id that none has.
         */
        public static RuntimeProperty newInstance(int id) {
            // Walks the constants in declaration order and skips UNKNOWN, so an id of -1 is not
            // treated as a real match. For example, 0 returns ABORTABLE, while 5 and -1 both fall
            // through to UNKNOWN.
            for (RuntimeProperty value : values()) {
                if (value != UNKNOWN && matchesId(id, value)) {
                    return value;
                }
            }
            // Reached for every id that no constant other than UNKNOWN has, so the method never
            // returns null.
            return UNKNOWN;
        }
    }

    /**
     * Fixed per version at declaration, unlike RuntimeProperty, which is queried from Node. Seven
     * version constants carry SUPPORT_INCOMPLETE_MERGE: the MPI super night v2, both ArcSoft super
     * resolution v2 entries, the tetra and hexadeca SR entries, and both AI clear zoom entries.
     */
    public enum StaticProperty {
        SUPPORT_INCOMPLETE_MERGE,
    }
}
