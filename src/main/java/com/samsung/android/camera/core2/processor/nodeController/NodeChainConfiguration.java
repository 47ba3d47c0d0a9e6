/*
 * Decides, once per capture request, which processing nodes each stage of the camera pipeline
 * needs. The stages are preprocessing, multi-frame processing, single-frame processing and
 * encoding. The constructor first stores the request inputs: the dynamic-shot mode and extra-info
 * bits, capture metadata, camera capability, the extra bundle and its maker private keys. It then
 * fills one NodeChainKeyClassInfo per stage, each mapping a NodeChain key to an ordered list of
 * node classes. All later queries read these filled maps and never change them: the class lists,
 * key support, the multi-frame key and class, the abort flag and the log text.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import com.samsung.android.camera.core2.container.FilterMode;

import android.graphics.ImageFormat;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.util.UnihalMetadataUtils;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.NodeFeatureUtil;
import com.samsung.android.camera.core2.node.NonDestructionNode;
import com.samsung.android.camera.core2.node.SecSelfieCorrectionNode;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.UwDistortionCorrectionNode;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.node.WideDistortionCorrectionNode;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.node.faceRestoration.FaceRestoNodeBase;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.node.preprocessor.ImageScaleCropNode;
import com.samsung.android.camera.core2.node.preprocessor.SaveYuvForDualCameraNode;
import com.samsung.android.camera.core2.node.preprocessor.SaveYuvForGainMapNode;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase;
import com.samsung.android.camera.core2.node.udc.samsung.SecUdcNodeBase;
import com.samsung.android.camera.core2.node.uwDistortion.UwDistortionNodeBase;
import com.samsung.android.camera.core2.processor.gppm.GppmTaskType;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NodeChainConfiguration {
    private static final CLog.Tag TAG = new CLog.Tag(NodeChainConfiguration.class.getSimpleName());

    /**
     * Unmodifiable EnumMap with exactly four stages, so no stage can be added or removed; only the
     * inner NodeChainKeyClassInfo maps are mutable, and only the create methods called from the
     * constructor write to them. EnumMap iterates in the Usage enum's declaration order, which
     * fixes the order of stages in getNodeClassList() and printNodeChainKeys().
     */
    private final Map<NodeChainKeyContainer.Usage, NodeChainKeyClassInfo> nodeChainConfigurationMap = Collections.unmodifiableMap(
            new EnumMap<>(NodeChainKeyContainer.Usage.class) {{
                put(NodeChainKeyContainer.Usage.PREPROCESSING, new NodeChainKeyClassInfo());
                put(NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, new NodeChainKeyClassInfo());
                put(NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, new NodeChainKeyClassInfo());
                put(NodeChainKeyContainer.Usage.ENCODING, new NodeChainKeyClassInfo());
            }});

    /*
    request info
     */
    private final int dsMode;
    /**
     * Bit-packed extra info, read only through DynamicShotUtils getters to choose single-frame
     * chains such as UDC, local TM, face restoration, bokeh, distortion and stereo photo.
     */
    private final int dsExtraInfo;
    private final CaptureMetadata captureMetadata;
    private final CamCapability camCapability;
    private final ExtraBundle extraBundle;
    private final int resultFormat;
    /**
     * Maker private keys taken from the bundle; values are cast to Integer, Boolean or FilterInfo
     * on read, so a stored value of another type throws ClassCastException in the check that reads
     * it.
     */
    private final ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys;
    /**
     * True when at least one present maker key that needs beauty deactivation also belongs to
     * MakerPrivateKey.BEAUTY_PRIVATE_KEYS; when true, beauty is decided from the private keys
     * instead of the capture result.
     */
    private final boolean isBeautyPrivateKeyControlEnabled;
    /**
     * Any value other than NONE suppresses the encoder chain; WATERMARK also suppresses the
     * watermark chain.
     */
    private final GppmTaskType gppmTaskType;
    /**
     * Cached in the constructor after all four stages are filled; it matches
     * isAbortableNodeChainConfiguration(), because the maps are not changed afterwards.
     */
    private final boolean isAbortable;

    /**
     * Flattens every stage's lists in stage order, then key insertion order, and removes
     * duplicates by class identity. For example, ImageCodecNodeBase shared by the encoder and
     * non-destruction chains appears once, at its first position.
     */
    public List<Class<? extends Node>> getNodeClassList() {
        return nodeChainConfigurationMap.values()
                .stream()
                .flatMap(value -> streamNodeClassLists(value))
                .flatMap(Collection::stream)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * A key whose usage has no stage, or a key absent from its stage, yields an empty list rather
     * than null. This holds because Optional.map turns the null from the map lookup into an empty
     * Optional.
     */
    public List<Class<? extends Node>> getNodeClassList(NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        return Optional.ofNullable(nodeChainConfigurationMap.get(key.getUsage()))
                .map(value -> getNodeClassesForKey(key, value))
                .orElse(Collections.emptyList());
    }

    /**
     * The fields must be assigned before the create calls, because each create method and its
     * is...Required checks read them. The bundle must carry MAKER_PRIVATE_KEYS, since its key set
     * is read right away. An absent RESULT_FORMAT falls back to ImageFormat.JPEG.
     */
    public NodeChainConfiguration(int dsMode, int dsExtraInfo, CaptureMetadata captureMetadata,
            CamCapability camCapability, ExtraBundle extraBundle, GppmTaskType gppmTaskType) {

        this.dsMode = dsMode;
        this.dsExtraInfo = dsExtraInfo;
        this.captureMetadata = captureMetadata;
        this.camCapability = camCapability;
        this.extraBundle = extraBundle;
        this.resultFormat = Optional.ofNullable(extraBundle.get(ExtraBundle.RESULT_FORMAT))
                .orElse(ImageFormat.JPEG);
        this.makerPrivateKeys = extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
        this.isBeautyPrivateKeyControlEnabled = !Collections.disjoint(makerPrivateKeys.keySet().stream()
                .filter(MakerPrivateKey::needBeautyDeActivation).toList(), MakerPrivateKey.BEAUTY_PRIVATE_KEYS);
        this.gppmTaskType = gppmTaskType;

        CLog.i(TAG, "NodeChainConfiguration create E");
        createPreprocessingNodeChainConfiguration();
        createMultiFrameNodeChainConfiguration();
        createSingleFrameNodeChainConfiguration();
        createEncodingNodeChainConfiguration();
        // Computed last, because it scans the class lists of all four stages.
        this.isAbortable = isAbortableNodeChainConfiguration();
        CLog.i(TAG, "NodeChainConfiguration create X - " + printNodeChainKeys() + ", isAbortable : " + isAbortable);
    }

    /**
     * Only the default task type (GPPM NONE) gets an encoder. An unsupported result format throws
     * InvalidOperationException, which propagates out of the constructor, so no configuration
     * object is produced.
     */
    private void createEncodingNodeChainConfiguration() {
        if (GppmTaskType.NONE != gppmTaskType) {
            return;
        }

        NodeChainKeyClassInfo nodeChainKeyClassInfo = nodeChainConfigurationMap.get(
                NodeChainKeyContainer.Usage.ENCODING);
        Objects.requireNonNull(nodeChainKeyClassInfo);

        SemImageFormat resultSemFormat = SemImageFormat.valueOf(resultFormat);
        CLog.i(TAG, "createEncodingNodeChainConfiguration - resultFormat: " + resultSemFormat);
        switch (resultSemFormat) {
            // The JPEG and HEIC variants, including the _R ones, get the codec node followed by
            // SefNode in that order.
            case JPEG, JPEG_R, HEIC, HEIC_R -> {
                nodeChainKeyClassInfo.put(
                        NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER,
                        List.of(ImageCodecNodeBase.class, SefNode.class));
            }
            // YUV output needs no encoder, so the ENCODING stage stays empty and
            // getNodeClassList(NODE_CHAIN_KEY_ENCODER) returns an empty list.
            case YUV_420_888 -> {
            }
            default -> {
                throw new InvalidOperationException(
                        "createEncodingNodeChainConfiguration fail - unknown resultFormat: " + resultSemFormat);
            }
        }

    }

    /**
     * Puts at most one key into MULTI_FRAME_PROCESSING; getMultiFrameNodeChainKey relies on this
     * when it takes the first key. The node feature group's class always comes first in the list.
     */
    private void createMultiFrameNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = nodeChainConfigurationMap.get(
                NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING);
        Objects.requireNonNull(nodeChainKeyClassInfo);

        NodeChainKeyContainer.DynamicShotNodeChainInfo nodeChainInfo = NodeChainKeyContainer.getNodeChainInfo(dsMode);
        // Modes with no chain info, or whose chain is the single-frame key, have no multi-frame
        // stage, so that stage map stays empty.
        if (nodeChainInfo == null || nodeChainInfo.getNodeChainKey() == NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE) {
            CLog.i(TAG, "createMultiFrameNodeChainConfiguration - skip about " + DynamicShotMode.toString(dsMode));
            return;
        }

        final NodeChain.Key nodeChainKey = nodeChainInfo.getNodeChainKey();
        CLog.i(TAG, "createMultiFrameNodeChainConfiguration - dsMode: " + DynamicShotMode.toString(dsMode) +
                ", nodeChainKey: " + nodeChainKey.getName());
        NodeFeature.NodeFeatureGroup nodeFeatureGroup = nodeChainInfo.getNodeFeatureGroup();
        ConditionChecker.checkNotNull(nodeFeatureGroup, "nodeFeatureGroup");
        List<Class<? extends Node>> temp = null;

        if (nodeChainKey == NodeChainKeyContainer.NODE_CHAIN_KEY_MFRP ||
                nodeChainKey == NodeChainKeyContainer.NODE_CHAIN_KEY_PRO_RGB_CONVERSION) {
            // Integer.valueOf(1).equals(...) treats an absent MULTI_FRAME_OUTPUT_MODE as "not 1",
            // so DNG handling is added by default. For example, with mode 1 and the MFRP key the
            // list is [group class, ImageCodecNodeBase]; with the mode absent it also ends with
            // DngManageNode.
            if (Integer.valueOf(1).equals(extraBundle.get(ExtraBundle.MULTI_FRAME_OUTPUT_MODE))) {
                // do not support dng.
                temp = List.of(nodeFeatureGroup.getNodeClass(), ImageCodecNodeBase.class);
            } else {
                temp = List.of(nodeFeatureGroup.getNodeClass(), ImageCodecNodeBase.class, DngManageNode.class);
            }
        } else if (nodeChainKey == NodeChainKeyContainer.NODE_CHAIN_KEY_MFRP_HIGH_RES) {
            if (Integer.valueOf(1).equals(extraBundle.get(ExtraBundle.MULTI_FRAME_OUTPUT_MODE))) {
                // do not support dng.
                temp = List.of(nodeFeatureGroup.getNodeClass());
            } else {
                temp = List.of(nodeFeatureGroup.getNodeClass(), DngManageNode.class);
            }
        } else {
            temp = List.of(nodeFeatureGroup.getNodeClass());
        }
        nodeChainKeyClassInfo.put(nodeChainKey, temp);
    }

    /**
     * Builds the preprocessing chain in the fixed order scale-crop, gain-map YUV save, dual-camera
     * YUV save, each taken from its bit in PREPROCESSING_OPTION. An absent option reads as an
     * empty BitSet, so no bits are set.
     */
    private void createPreprocessingNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = nodeChainConfigurationMap.get(
                NodeChainKeyContainer.Usage.PREPROCESSING);
        Objects.requireNonNull(nodeChainKeyClassInfo);

        // Preprocessing node chain
        final BitSet preProcessingOption = Optional.ofNullable(
                extraBundle.get(ExtraBundle.PREPROCESSING_OPTION)).orElse(new BitSet());
        List<Class<? extends Node>> temp = new ArrayList();
        if (preProcessingOption.get(ExtraBundle.PREPROCESSING_OPTION.SCALE_CROP.getIndex())) {
            temp.add(ImageScaleCropNode.class);
        }
        // The gain-map YUV save is kept only when none of dual bokeh, either filter chain, beauty
        // or stereo photo will run. For example, with the bit set and a BASIC filter, the node is
        // dropped and the bit is cleared.
        if (preProcessingOption.get(ExtraBundle.PREPROCESSING_OPTION.SAVE_YUV_FOR_GAIN_MAP.getIndex())
                && !isDualBokehNodeChainRequired()
                && !isFilterNodeChainSupportingNonDRequired()
                && !isFilterNodeChainNotSupportingNonDRequired()
                && !isBeautyNodeChainRequired()
                && !isStereoPhotoNodeChainRequired()) {
            temp.add(SaveYuvForGainMapNode.class);
        } else {
            // Clears the bit in the BitSet read above, so any holder of that same set sees the
            // gain-map save as off.
            preProcessingOption.clear(ExtraBundle.PREPROCESSING_OPTION.SAVE_YUV_FOR_GAIN_MAP.getIndex());
        }

        if (preProcessingOption.get(ExtraBundle.PREPROCESSING_OPTION.SAVE_REF_MAIN_YUV_FOR_DUAL_CAMERA.getIndex())) {
            temp.add(SaveYuvForDualCameraNode.class);
        }

        // No key is stored when no option bit selected a node, so isSupportNodeChainKey reports
        // the preprocessor as unsupported.
        nodeChainKeyClassInfo.putIfChecked(
                !temp.isEmpty(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR, temp);
    }

    /**
     * Each putIfChecked adds one chain only when its check passes. The LinkedHashMap keeps the
     * calls' order, so getNodeClassList() and the log list single-frame chains in exactly this
     * sequence, from UDC through watermark.
     */
    private void createSingleFrameNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = nodeChainConfigurationMap.get(
                NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING);
        Objects.requireNonNull(nodeChainKeyClassInfo);

        CLog.i(TAG, "createSingleFrameNodeChainConfiguration - dsExtraInfo: " +
                DynamicShotExtraInfo.toString(dsExtraInfo));

        nodeChainKeyClassInfo.putIfChecked(
                DynamicShotUtils.getDsExtraInfoSingleUdc(dsExtraInfo),
                NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_UDC, List.of(SecUdcNodeBase.class));

        nodeChainKeyClassInfo.putIfChecked(
                isLocalTMNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_LOCAL_TM, List.of(LocaltmNodeBase.class));

        nodeChainKeyClassInfo.putIfChecked(
                DynamicShotUtils.getDsExtraInfoNeedFaceRestoration(dsExtraInfo),
                NodeChainKeyContainer.NODE_CHAIN_KEY_FACE_RESTORATION,
                List.of(FaceRestoNodeBase.class));

        nodeChainKeyClassInfo.putIfChecked(
                isBeautyNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_BEAUTY, List.of(BeautyNodeBase.class));

        // When the SWUWDC feature group is supported, the distortion-correction node is used;
        // otherwise UwDistortionNodeBase is used.
        nodeChainKeyClassInfo.putIfChecked(
                isUwDistortionNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_UW_DISTORTION,
                NodeFeatureUtil.isSupported(NodeFeature.NodeFeatureGroup.SWUWDC) ?
                        List.of(UwDistortionCorrectionNode.class) : List.of(UwDistortionNodeBase.class));

        nodeChainKeyClassInfo.putIfChecked(
                isWideDistortionNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_WIDE_DISTORTION,
                List.of(WideDistortionCorrectionNode.class));

        nodeChainKeyClassInfo.putIfChecked(
                isSelfieCorrectionNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_SELFIE_CORRECTION,
                List.of(SecSelfieCorrectionNode.class));

        nodeChainKeyClassInfo.putIfChecked(
                isSingleBokehNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH,
                List.of(ImageCodecNodeBase.class, SingleBokehNodeBase.class));

        nodeChainKeyClassInfo.putIfChecked(
                isDualBokehNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH,
                List.of(DualBokehNodeBase.class , ImageCodecNodeBase.class));

        nodeChainKeyClassInfo.putIfChecked(
                isStereoPhotoNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_STEREO_PHOTO,
                List.of(StereoPhotoNodeBase.class));

        // COLOR_TUNE and FOOD filters go in this chain, placed before non-destruction; BASIC and
        // USER_GENERATED go in the later chain below. getFilterMode returns one value, so at most
        // one of the two filter chains is added.
        nodeChainKeyClassInfo.putIfChecked(
                isFilterNodeChainNotSupportingNonDRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D,
                List.of(SecFilterNode.class));

        // Placed between the two filter chains. Its check requires either the
        // non-destruction-capable filter or the watermark chain.
        nodeChainKeyClassInfo.putIfChecked(
                isNonDestructionNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION,
                List.of(ImageCodecNodeBase.class, NonDestructionNode.class));

        nodeChainKeyClassInfo.putIfChecked(
                isFilterNodeChainSupportingNonDRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D,
                List.of(SecFilterNode.class));

        nodeChainKeyClassInfo.putIfChecked(
                isWatermarkNodeChainRequired(),
                NodeChainKeyContainer.NODE_CHAIN_KEY_WATERMARK, List.of(WatermarkNode.class));
    }

    /**
     * Streams one stage's node class lists in key insertion order, for flattening by
     * getNodeClassList().
     */
    private Stream<List<Class<? extends Node>>> streamNodeClassLists(NodeChainKeyClassInfo nodeChainKeyClassInfo) {
        return nodeChainKeyClassInfo.nodeChainKeyMap.values().stream();
    }

    /**
     * Returns null for an absent key; the public caller turns that null into an empty list.
     */
    private List<Class<? extends Node>> getNodeClassesForKey(NodeChain.Key<ImageBuffer, ImageBuffer> key,
            NodeChainKeyClassInfo nodeChainKeyClassInfo) {
        return nodeChainKeyClassInfo.get(key);
    }

    private Stream<Map.Entry<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>>> streamNodeChainKeyEntries (
            NodeChainKeyClassInfo nodeChainKeyClassInfo) {
        return nodeChainKeyClassInfo.nodeChainKeyMap.entrySet().stream();
    }

    /**
     * Returns false both for a usage without a stage and for a key absent from its stage.
     */
    public boolean isSupportNodeChainKey(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
        return Optional.ofNullable(nodeChainConfigurationMap.get(nodeChainKey.getUsage()))
                .map(value -> supportsNodeChainKey(nodeChainKey, value))
                .orElse(Boolean.FALSE);
    }

    private Boolean supportsNodeChainKey(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey,
            NodeChainKeyClassInfo nodeChainKeyClassInfo) {
        return nodeChainKeyClassInfo.containsKey(nodeChainKey);
    }

    /**
     * Dual bokeh is needed either by the dynamic-shot mode itself or by the dual-bokeh bit in the
     * extra info.
     */
    private boolean isDualBokehNodeChainRequired() {
        return DynamicShotUtils.isDualBokehDsMode(dsMode) || DynamicShotUtils.getDsExtraInfoNeedDualBokeh(dsExtraInfo);
    }

    /**
     * When the camera does not run local tone mapping separately from dual bokeh and dual bokeh is
     * needed, local TM is skipped. Otherwise the LTM bit in the extra info decides.
     */
    private boolean isLocalTMNodeChainRequired() {
        if (!camCapability.isLocalTmSeparatedFromDualBokeh() && isDualBokehNodeChainRequired()) {
            CLog.d(TAG, "isLocalTMNodeChainRequired - dualBokeh processing contains localTM, so localTM not required");
            return false;
        }
        return DynamicShotUtils.getDsExtraInfoNeedLTM(dsExtraInfo);
    }

    /**
     * Beauty never runs with single bokeh, dual bokeh or stereo photo. Otherwise, UNIHAL beauty
     * follows the capture result; the private-key path follows the effect mode. OFF and BYPASS
     * mean no beauty. AUTO needs a positive auto slim value or any reshape value. MANUAL needs any
     * manual value or any reshape value.
     */
    private boolean isBeautyNodeChainRequired() {
        boolean result;
        if (isSingleBokehNodeChainRequired() || isDualBokehNodeChainRequired() ||
                isStereoPhotoNodeChainRequired()) {
            CLog.d(TAG, "isBeautyNodeChainRequired - bokeh and beauty are incompatible each other, " +
                    "so beauty not required");
            result = false;
        } else if (isUnihalBeautyEnabled()) {
            result = isUnihalBeautyEffectEnabled();
        } else {
            switch (checkBeautyEffectMode()) {
                case OFF, BYPASS -> {
                    result = false;
                }
                case AUTO -> {
                    result = isBeautyEffectEnabledOnAutoMode() || isBeautyReshapeEffectEnabled();
                }
                case MANUAL -> {
                    result = isBeautyEffectEnabledOnManualMode() || isBeautyReshapeEffectEnabled();
                }
                default -> {
                    throw new IncompatibleClassChangeError();
                }
            }
        }
        return result;
    }

    /**
     * The UNIHAL path needs capability support and no active beauty private key control; otherwise
     * checkBeautyEffectMode decides.
     */
    private boolean isUnihalBeautyEnabled() {
        boolean result = camCapability.isUnihalBeautySupported() && !isBeautyPrivateKeyControlEnabled;

        CLog.d(TAG, "isUnihalBeautyEnabled " + result);
        return result;
    }

    private boolean isUnihalBeautyEffectEnabled() {
        boolean result = UnihalMetadataUtils.isBeautyEffectInResult(captureMetadata, camCapability);

        CLog.d(TAG, "isUnihalBeautyEffectEnabled " + result);
        return result;
    }

    /**
     * A stored BEAUTY_EFFECT_MODE is read as an ordinal of BeautyEffectMode, so it must lie
     * between 0 and values().length - 1. Without it, the Boolean keys decide with precedence OFF,
     * then BYPASS, then AUTO, and MANUAL when none is TRUE. For example, BEAUTY_ORG_ON and
     * BEAUTY_FACE_LIFTING_ON both TRUE give BYPASS.
     */
    private BeautyNodeBase.BeautyEffectMode checkBeautyEffectMode() {
        BeautyNodeBase.BeautyEffectMode beautyEffectMode = Optional.ofNullable(
                        (Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_EFFECT_MODE))
                .map(value -> BeautyNodeBase.BeautyEffectMode.values()[value])
                .orElse(null);

        if (beautyEffectMode == null) {
            boolean isBeautyOff = Optional.ofNullable((Boolean) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_OFF))
                    .orElse(Boolean.FALSE);
            boolean isBeautyOrgOn = Optional.ofNullable((Boolean) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_ORG_ON))
                    .orElse(Boolean.FALSE);
            boolean isBeautyFaceLiftingOn = Optional.ofNullable(
                            (Boolean) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_FACE_LIFTING_ON))
                    .orElse(Boolean.FALSE);

            if (isBeautyOff) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.OFF;
            } else if (isBeautyOrgOn) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.BYPASS;
            } else if (isBeautyFaceLiftingOn) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.AUTO;
            } else {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.MANUAL;
            }
        }
        CLog.d(TAG, "checkBeautyEffectMode: beautyEffectMode = " + beautyEffectMode);
        return beautyEffectMode;
    }

    /**
     * Only a positive auto slim value counts; an absent key reads as 0, which means no effect.
     */
    private boolean isBeautyEffectEnabledOnAutoMode() {
        int slimValue = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_AUTO_SLIM_VALUE))
                .orElse(0);

        boolean result = slimValue > 0;
        CLog.d(TAG, "isBeautyEffectEnabledOnAutoMode " + result);
        return result;
    }

    /**
     * Absent keys read as 0. The five strength values count only when positive, but any non-zero
     * show-original value counts. For example, smooth -2 with every other key absent gives false.
     */
    private boolean isBeautyEffectEnabledOnManualMode() {
        int smoothValue = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_SMOOTH_VALUE))
                .orElse(0);
        int slimValue = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_SLIM_VALUE))
                .orElse(0);
        int skinSmoothValue = Optional.ofNullable(
                        (Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_SKIN_SMOOTH_VALUE))
                .orElse(0);
        int blemishValue = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_BLEMISH_VALUE))
                .orElse(0);
        int skinToneValue = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_SKIN_TONE_VALUE))
                .orElse(0);
        int showOriginal = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_SHOW_ORIGINAL))
                .orElse(0);

        boolean result = (skinSmoothValue > 0
                || blemishValue > 0
                || smoothValue > 0
                || slimValue > 0
                || skinToneValue > 0
                || showOriginal != 0);

        CLog.d(TAG, "isBeautyEffectEnabledOnManualMode " + result);
        return result;
    }

    /**
     * Eye-enlarge and nose count only when positive, while faceline, jaw and mouth count at any
     * non-zero value. For example, jaw -3 gives true, but nose -1 alone gives false.
     */
    private boolean isBeautyReshapeEffectEnabled() {
        int noseValue = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_NOSE_VALUE))
                .orElse(0);
        int eyeEnlargeValue = Optional.ofNullable(
                        (Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_EYE_ENLARGE_VALUE))
                .orElse(0);
        int jawShapeValue = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_JAW_SHAPE_VALUE))
                .orElse(0);
        int mouthShapeValue = Optional.ofNullable(
                        (Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_MOUTH_SHAPE_VALUE))
                .orElse(0);
        int facelineValue = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_FACELINE_VALUE))
                .orElse(0);

        boolean result = (eyeEnlargeValue > 0
                || noseValue > 0
                || facelineValue != 0
                || jawShapeValue != 0
                || mouthShapeValue != 0);

        CLog.d(TAG, "isBeautyReshapeEffectEnabled " + result);
        return result;
    }

    private boolean isSelfieCorrectionNodeChainRequired() {
        // Only an explicit Boolean.TRUE enables selfie correction; an absent key or FALSE does
        // not.
        return Objects.equals(makerPrivateKeys.get(MakerPrivateKey.SELFIE_CORRECTION), Boolean.TRUE);
    }

    private boolean isSingleBokehNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo);
    }

    private boolean isUwDistortionNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedUwDistortion(dsExtraInfo);
    }

    private boolean isWideDistortionNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedWideDistortion(dsExtraInfo);
    }

    private boolean isFilterNodeChainNotSupportingNonDRequired() {
        PrivateMetadata.FilterMode filterMode = getFilterMode();
        return filterMode == PrivateMetadata.FilterMode.COLOR_TUNE
                || filterMode == PrivateMetadata.FilterMode.FOOD;
    }

    private boolean isFilterNodeChainSupportingNonDRequired() {
        PrivateMetadata.FilterMode filterMode = getFilterMode();
        return filterMode == PrivateMetadata.FilterMode.BASIC
                || filterMode == PrivateMetadata.FilterMode.USER_GENERATED;
    }

    private boolean isStereoPhotoNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedStereoPhoto(dsExtraInfo);
    }

    /**
     * The explicit disable key is checked first. Single bokeh, dual bokeh and stereo photo each
     * rule the chain out. After that, a non-destruction-capable filter or the watermark chain
     * makes it required.
     */
    private boolean isNonDestructionNodeChainRequired() {
        boolean result;
        if (Objects.equals(makerPrivateKeys.get(MakerPrivateKey.DISABLE_NON_DESTRUCTION), Boolean.TRUE)) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - disableNonDestruction is true");
            return false;
        }
        if (isSingleBokehNodeChainRequired()) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - singleBokeh not support NonDestruction");
            return false;
        }
        if (isDualBokehNodeChainRequired()) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - dualBokeh not support NonDestruction");
            return false;
        }
        if (isStereoPhotoNodeChainRequired()) {
            PLog.i(TAG, "isStereoPhotoNodeChainRequired - stereoPhoto not support NonDestruction");
            return false;
        }

        result = isFilterNodeChainSupportingNonDRequired()
                || isWatermarkNodeChainRequired();
        return result;
    }

    /**
     * For a WATERMARK task type this check is false. Otherwise the chain needs WATERMARK_ENABLED
     * set to Boolean.TRUE and a non-null THUMBNAIL in the bundle; for example, TRUE without a
     * thumbnail gives false.
     */
    private boolean isWatermarkNodeChainRequired() {
        if (GppmTaskType.WATERMARK == gppmTaskType) {
            return false;
        }

        boolean watermarkInfoPrivate =
                Objects.equals(makerPrivateKeys.get(MakerPrivateKey.WATERMARK_ENABLED), Boolean.TRUE);
        boolean thumbnail = Objects.nonNull(extraBundle.get(ExtraBundle.THUMBNAIL));
        return (watermarkInfoPrivate && thumbnail);
    }

    /**
     * An absent FILTER_INFO reads as FilterMode.NONE, which selects neither filter chain.
     */
    private PrivateMetadata.FilterMode getFilterMode() {
        return Optional.ofNullable((FilterInfo) makerPrivateKeys.get(MakerPrivateKey.FILTER_INFO))
                .map(FilterInfo::getType)
                .orElse(PrivateMetadata.FilterMode.NONE);
    }

    /**
     * A class without a node feature reads as an empty property list, so it is not abortable.
     */
    private static boolean isAbortableClass(Class<? extends Node> nodeClass) {
        List<NodeFeature.RuntimeProperty> runtimePropertyList =
                Optional.ofNullable(NodeFeatureUtil.getNodeFeature(nodeClass))
                        .map(NodeFeature::getRuntimeProperties)
                        .orElse(Collections.emptyList());
        return runtimePropertyList.contains(NodeFeature.RuntimeProperty.ABORTABLE);
    }

    /**
     * Returns the first key in insertion order. Because the multi-frame stage holds at most one
     * key, this is the only one, or null when the stage was skipped.
     */
    public NodeChain.Key<ImageBuffer, ImageBuffer> getMultiFrameNodeChainKey() {

        NodeChainKeyClassInfo nodeChainKeyClassInfo = nodeChainConfigurationMap.get(
                NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING);
        Objects.requireNonNull(nodeChainKeyClassInfo);

        Set<NodeChain.Key<ImageBuffer, ImageBuffer>> nodeChainKeySet = nodeChainKeyClassInfo.nodeChainKeyMap.keySet();

        if (nodeChainKeySet.isEmpty()) {
            CLog.w(TAG, "getMultiFrameNodeChainKey - nodeChainKeySet is empty");
            return null;
        }

        return nodeChainKeySet.iterator().next();
    }

    /**
     * Finds the first class in the multi-frame list assignable to MultiFrameNodeBase, which is the
     * feature group's class when it qualifies. Returns null when no multi-frame key exists or no
     * class qualifies. The cast is unchecked.
     */
    public Class<MultiFrameNodeBase> getMultiFrameNodeClass() {
        if (getMultiFrameNodeChainKey() == null) {
            CLog.w(TAG, "getMultiFrameNodeClass - multiFrameNodeChainKey is null");
            return null;
        }
        List<Class<? extends Node>> nodeClassList =
                getNodeClassList(getMultiFrameNodeChainKey());

        return (Class<MultiFrameNodeBase>) nodeClassList.stream()
                .filter(item -> MultiFrameNodeBase.class.isAssignableFrom(item))
                .findFirst()
                .orElse(null);
    }

    public boolean isAbortable() {
        return isAbortable;
    }

    /**
     * True when any configured class, in any stage, carries the ABORTABLE runtime property; this
     * is recomputed on each call.
     */
    public boolean isAbortableNodeChainConfiguration() {
        return getNodeClassList()
                .stream()
                .anyMatch(NodeChainConfiguration::isAbortableClass);
    }

    public boolean isBeautyPrivateKeyControlEnabled() {
        return isBeautyPrivateKeyControlEnabled;
    }

    /**
     * Joins every stage's entries with " - ", each as name(classes). For example, a key named K
     * with the codec and SEF nodes prints as "K(ImageCodecNodeBase, SefNode)".
     */
    public String printNodeChainKeys() {
        return nodeChainConfigurationMap.values()
                .stream()
                .flatMap(value -> streamNodeChainKeyEntries(value))
                .map(entry -> describeNodeChainEntry(entry))
                .collect(Collectors.joining(" - "));
    }

    private StringBuilder describeNodeChainEntry(
            Map.Entry<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>> entry) {
        StringBuilder description = new StringBuilder();

        description.append(entry.getKey().getName());
        description.append("(");
        boolean first = true;
        // The first flag puts ", " only between class names, so an empty list prints as "K()".
        for (Class node : entry.getValue()) {
            if (!first) {
                description.append(", ");
            }
            first = false;
            description.append(node.getSimpleName());
        }
        return description.append(")");
    }

    /**
     * One stage's key-to-classes map. The private constructor limits creation to the enclosing
     * class. The LinkedHashMap keeps keys in insertion order, and putting a key again replaces its
     * list but keeps its original position.
     */
    public static class NodeChainKeyClassInfo {
        private final Map<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>>
                nodeChainKeyMap = new LinkedHashMap<>();

        private NodeChainKeyClassInfo() {
        }

        public boolean containsKey(NodeChain.Key<ImageBuffer, ImageBuffer> key) {
            return nodeChainKeyMap.containsKey(key);
        }

        public List<Class<? extends Node>> get(NodeChain.Key<ImageBuffer, ImageBuffer> key) {
            return nodeChainKeyMap.get(key);
        }

        public void put(NodeChain.Key<ImageBuffer, ImageBuffer> key,
                List<Class<? extends Node>> value) {
            nodeChainKeyMap.put(key, value);
        }

        /**
         * The Boolean flag is unboxed, so a null flag throws NullPointerException. A false flag
         * leaves the map unchanged.
         */
        public void putIfChecked(Boolean flag, NodeChain.Key<ImageBuffer, ImageBuffer> key,
                List<Class<? extends Node>> value) {
            if (flag) {
                put(key, value);
            }
        }

    }
}
