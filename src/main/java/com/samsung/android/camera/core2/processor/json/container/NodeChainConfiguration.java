/*
 * Builds the node-chain layout for one capture request and answers questions about it. Each chain
 * is a key mapped to an ordered list of node classes, and the chains are grouped into four usage
 * stages: preprocessing, multi-frame, single-frame and encoding. The constructor reads the
 * dynamic-shot mode, the extra-info bitmask, the result format and the maker private keys, fills
 * the stages in that order, and then caches whether any configured class is abortable. Private
 * is...Required helpers combine mode bits with private keys, and some of them exclude each other;
 * for example, any bokeh or stereo chain suppresses beauty. The public getters find a key's stage
 * through key.getUsage() and return its class list or whether it is present.
 */
package com.samsung.android.camera.core2.processor.json.container;

import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;

import android.graphics.ImageFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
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
import com.samsung.android.camera.core2.node.WideDistortionCorrectionNode;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.compressedRawDecoder.samsung.v1.SecCompressedRawDecoderNode;
import com.samsung.android.camera.core2.node.contentsDetector.ContDetectorNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.node.faceRestoration.FaceRestoNodeBase;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode;
import com.samsung.android.camera.core2.node.preprocessor.SaveYuvForDualCameraNode;
import com.samsung.android.camera.core2.node.preprocessor.SaveYuvForGainMapNode;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase;
import com.samsung.android.camera.core2.node.udc.samsung.SecUdcNodeBase;
import com.samsung.android.camera.core2.node.uwDistortion.UwDistortionNodeBase;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.ArrayList;
import java.util.BitSet;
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

/**
 * Node chain configuration per NodeChainKeyContainer.Usage for a capture request.
 */
public class NodeChainConfiguration {

    private static final String TAG = "NodeChainConfiguration";

    /**
     * Holds exactly the four usages added in createNodeChainConfigurationMap. The outer map is
     * unmodifiable, but each NodeChainKeyClassInfo inside it is filled afterwards by the
     * constructor's create* methods.
     */
    private final Map<NodeChainKeyContainer.Usage, NodeChainKeyClassInfo> nodeChainConfigurationMap;
    /**
     * Dynamic-shot mode value. It selects the multi-frame chain through
     * NodeChainKeyContainer.getNodeChainInfo and also feeds the dual-bokeh, single-capture and
     * pending checks.
     */
    private final int dsMode;
    /**
     * Extra-info bitmask. Most single-frame chain decisions are read from it through
     * DynamicShotUtils helpers.
     */
    private final int dsExtraInfo;
    /**
     * Image format constant that picks the encoding stage. It falls back to ImageFormat.JPEG when
     * the bundle has no RESULT_FORMAT entry.
     */
    private final int resultFormat;
    private final CaptureMetadata captureMetadata;
    private final ExtraBundle extraBundle;
    private final CamCapability camCapability;
    /**
     * Untyped private-key values. Every reader casts the result of getOrDefault with a false or 0
     * default, so an absent key counts as off. A value of another type would fail the cast with
     * ClassCastException.
     */
    private final ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys;

    /**
     * True when at least one maker private key belongs to MakerPrivateKey.BEAUTY_KEYS. It decides
     * whether the beauty decision comes from private keys or from capture metadata.
     */
    private final boolean isBeautyPrivateKeyControlEnabled;
    /**
     * Computed once after all four stages are filled, so it reflects the final set of node
     * classes.
     */
    private final boolean isAbortable;

    /**
     * The order of assignments matters. The map must exist before any create* call, and
     * makerPrivateKeys and isBeautyPrivateKeyControlEnabled must be set before
     * createPreprocessingNodeChainConfiguration, because its gain-map check calls
     * isBeautyNodeChainRequired, which reads both.
     */
    public NodeChainConfiguration(int dsMode, int dsExtraInfo, @NonNull CaptureMetadata captureMetadata, @NonNull CamCapability camCapability, @NonNull ExtraBundle extraBundle) {
        nodeChainConfigurationMap = createNodeChainConfigurationMap();

        this.dsMode = dsMode;
        this.dsExtraInfo = dsExtraInfo;
        this.captureMetadata = captureMetadata;
        this.camCapability = camCapability;
        this.extraBundle = extraBundle;

        resultFormat = Optional.ofNullable(extraBundle.get(ExtraBundle.RESULT_FORMAT)).orElse(ImageFormat.JPEG);
        // The bundle must carry the private-key map; it is passed through
        // ConditionChecker.checkNotNull with the label "makerPrivateKeys" before any helper
        // dereferences it.
        makerPrivateKeys = ConditionChecker.checkNotNull(extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS), "makerPrivateKeys");

        isBeautyPrivateKeyControlEnabled = makerPrivateKeys.keySet().stream().anyMatch(MakerPrivateKey.BEAUTY_KEYS::contains);

        PLog.i(TAG, "NodeChainConfiguration create E");
        // The stages are built in the same order as the Usage entries in the map. Any exception
        // thrown by a create* method, such as an unknown result format in the encoding stage, ends
        // construction.
        createPreprocessingNodeChainConfiguration();
        createMultiFrameNodeChainConfiguration();
        createSingleFrameNodeChainConfiguration();
        createEncodingNodeChainConfiguration();

        // Must run after every create* call, since it scans the node classes of all stages.
        isAbortable = isAbortableNodeChainConfiguration();

        PLog.i(TAG, "NodeChainConfiguration create X - " + printNodeChainKeys() + ", isAbortable : " + isAbortable);
    }

    /**
     * Streams the key-to-classes entries of one stage. printNodeChainKeys uses it to flatten all
     * stages into one log line.
     */
    private static Stream<Map.Entry<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>>> entryStream(NodeChainKeyClassInfo nodeChainKeyClassInfo) {
        return NodeChainKeyClassInfo.getNodeChainKeyMap(nodeChainKeyClassInfo).entrySet().stream();
    }

    /**
     * Formats one chain as the key name followed by its class simple names. For example, a key
     * named K holding ImageCodecNodeBase and SefNode gives "K(ImageCodecNodeBase, SefNode)".
     */
    private static String describeEntry(Map.Entry<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>> entry) {
        return entry.getKey().getName() + "(" + entry.getValue().stream().map(Class::getSimpleName).collect(Collectors.joining(", ")) + ")";
    }

    /**
     * Streams only the class lists of one stage. getNodeClassList uses it to merge all stages.
     */
    private static Stream<List<Class<? extends Node>>> valueStream(NodeChainKeyClassInfo nodeChainKeyClassInfo) {
        return NodeChainKeyClassInfo.getNodeChainKeyMap(nodeChainKeyClassInfo).values().stream();
    }

    /**
     * An explicit BEAUTY_EFFECT_MODE value wins. Otherwise three boolean keys are checked in
     * priority order: OFF, then BYPASS, then AUTO, with MANUAL as the fallback. For example, if
     * the ignore flag is false and both bypass and smart are true, the result is BYPASS.
     */
    @NonNull
    private BeautyNodeBase.BeautyEffectMode checkBeautyEffectMode() {
        // If fromValue yields null, Optional.map returns an empty Optional, so an unrecognised
        // mode value falls through to the flag checks, just like an absent key.
        BeautyNodeBase.BeautyEffectMode beautyEffectMode = Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.BEAUTY_EFFECT_MODE))
                .map(BeautyNodeBase.BeautyEffectMode::fromValue).orElse(null);

        if (beautyEffectMode == null) {
            boolean disableBeauty = (Boolean) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_EFFECT_IGNORE, false);
            boolean beautyBypassEnable = (Boolean) makerPrivateKeys.getOrDefault(MakerPrivateKey.ENABLE_BEAUTY_BYPASS, false);
            boolean beautySmartEnable = (Boolean) makerPrivateKeys.getOrDefault(MakerPrivateKey.ENABLE_SMART_BEAUTY, false);

            if (disableBeauty) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.OFF;
            } else if (beautyBypassEnable) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.BYPASS;
            } else if (beautySmartEnable) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.AUTO;
            } else {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.MANUAL;
            }
        }

        PLog.i(TAG, "checkBeautyEffectMode: beautyEffectMode = " + beautyEffectMode);

        return beautyEffectMode;
    }

    /**
     * The four compressed result formats get an encoder chain that runs ImageCodecNodeBase and
     * then SefNode. YUV_420_888 leaves the encoding stage empty. Any other format throws
     * InvalidOperationException, which aborts the constructor.
     */
    private void createEncodingNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = Objects.requireNonNull(nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.ENCODING));
        SemImageFormat resultImageFormat = SemImageFormat.valueOf(resultFormat);
        PLog.i(TAG, "createEncodingNodeChainConfiguration - resultFormat: " + resultImageFormat);

        switch (resultImageFormat) {
            case JPEG:
            case JPEG_R:
            case HEIC:
            case HEIC_ULTRAHDR:
                nodeChainKeyClassInfo.put(NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER, List.of(ImageCodecNodeBase.class, SefNode.class));
                break;
            case YUV_420_888:
                break;
            default:
                throw new InvalidOperationException("createEncodingNodeChainConfiguration fail - unknown resultFormat: " + resultImageFormat);
        }
    }

    /**
     * Adds at most one chain to the multi-frame stage. getMultiFrameNodeChainKey relies on this
     * when it returns the first key it finds.
     */
    private void createMultiFrameNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = Objects.requireNonNull(nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING));

        NodeChainKeyContainer.DynamicShotNodeChainInfo dynamicShotNodeChainInfo = NodeChainKeyContainer.getNodeChainInfo(dsMode);
        // When the mode has no chain info, or its key is NODE_CHAIN_KEY_SINGLE, the stage stays
        // empty. getMultiFrameNodeChainKey and getMultiFrameNodeClass then return null.
        if (dynamicShotNodeChainInfo == null || dynamicShotNodeChainInfo.getNodeChainKey() == NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE) {
            PLog.i(TAG, "createMultiFrameNodeChainConfiguration - skip about " + DynamicShotMode.fromValue(dsMode));
            return;
        }

        NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey = dynamicShotNodeChainInfo.getNodeChainKey();
        PLog.i(TAG, "createMultiFrameNodeChainConfiguration - dsMode: " + DynamicShotMode.fromValue(dsMode) +
                ", nodeChainKey: " + nodeChainKey.getName());

        // The feature group supplies the base node class placed at the head of every list built
        // below.
        NodeFeature.NodeFeatureGroup nodeFeatureGroup = ConditionChecker.checkNotNull(dynamicShotNodeChainInfo.getNodeFeatureGroup(), "nodeFeatureGroup");
        List<Class<? extends Node>> nodeClassList;
        if (nodeChainKey == NodeChainKeyContainer.NODE_CHAIN_KEY_PRO_RGB_CONVERSION) {
            // Only a PRO_RGB_CONVERSION_TYPE of exactly 1 omits DngManageNode.
            // Integer.valueOf(1).equals(null) is false, so an absent type gets the three-class
            // list of base, ImageCodecNodeBase and DngManageNode.
            if (Integer.valueOf(1).equals(extraBundle.get(ExtraBundle.PRO_RGB_CONVERSION_TYPE))) {
                nodeClassList = List.of((Class<? extends Node>) nodeFeatureGroup.getBaseNodeClass(), ImageCodecNodeBase.class);
            } else {
                nodeClassList = List.of((Class<? extends Node>) nodeFeatureGroup.getBaseNodeClass(), ImageCodecNodeBase.class, DngManageNode.class);
            }
        } else {
            nodeClassList = List.of((Class<? extends Node>) nodeFeatureGroup.getBaseNodeClass());
        }

        nodeChainKeyClassInfo.put(nodeChainKey, nodeClassList);
    }

    /**
     * An EnumMap iterates in Usage declaration order, and the unmodifiable wrapper keeps that
     * order. So printNodeChainKeys and getNodeClassList list the stages in enum order.
     */
    @NonNull
    private static Map<NodeChainKeyContainer.Usage, NodeChainKeyClassInfo> createNodeChainConfigurationMap() {
        Map<NodeChainKeyContainer.Usage, NodeChainKeyClassInfo> map = new EnumMap<>(NodeChainKeyContainer.Usage.class);
        map.put(NodeChainKeyContainer.Usage.PREPROCESSING, new NodeChainKeyClassInfo());
        map.put(NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, new NodeChainKeyClassInfo());
        map.put(NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, new NodeChainKeyClassInfo());
        map.put(NodeChainKeyContainer.Usage.ENCODING, new NodeChainKeyClassInfo());
        return Collections.unmodifiableMap(map);
    }

    private void createPreprocessingNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = Objects.requireNonNull(nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.PREPROCESSING));

        // A missing option set becomes an empty BitSet, so every option test below reads false and
        // no preprocessor chain is added.
        BitSet preprocessingOptions = Optional.ofNullable(extraBundle.get(ExtraBundle.PREPROCESSING_OPTION)).orElseGet(BitSet::new);
        List<Class<? extends Node>> nodeClassList = new ArrayList<>();
        // The order of the add calls fixes the chain order: compressed-raw decode, resize,
        // gain-map YUV save, then dual-camera YUV save.
        if (preprocessingOptions.get(ExtraBundle.PreprocessingOption.DECODE_COMPRESSED_RAW.getIndex())) {
            nodeClassList.add(SecCompressedRawDecoderNode.class);
        }

        if (preprocessingOptions.get(ExtraBundle.PreprocessingOption.RESIZE.getIndex())) {
            nodeClassList.add(ImageResizeNode.class);
        }

        // GainMap
        if (preprocessingOptions.get(ExtraBundle.PreprocessingOption.SAVE_YUV_FOR_GAIN_MAP.getIndex()) &&
                !isSingleCapture() && !isDualBokehNodeChainRequired() && !isSingleBokehNodeChainRequired() &&
                !isFilterNodeChainSupportingNonDRequired() && !isFilterNodeChainNotSupportingNonDRequired() &&
                !isBeautyNodeChainRequired() && !isStereoPhotoNodeChainRequired()) {
            // The gain-map YUV save is added only when its option bit is set, the capture is not
            // single, and no bokeh, stereo, filter or beauty chain will be configured.
            nodeClassList.add(SaveYuvForGainMapNode.class);
        } else {
            // Clears the gain-map bit in preprocessingOptions whenever the node is not added, even
            // if the bit was already unset.
            preprocessingOptions.clear(ExtraBundle.PreprocessingOption.SAVE_YUV_FOR_GAIN_MAP.getIndex());
        }

        if (preprocessingOptions.get(ExtraBundle.PreprocessingOption.SAVE_REF_MAIN_YUV_FOR_DUAL_CAMERA.getIndex())) {
            nodeClassList.add(SaveYuvForDualCameraNode.class);
        }

        // An empty list means no preprocessor key at all, rather than a key with no classes.
        nodeChainKeyClassInfo.putIfChecked(!nodeClassList.isEmpty(), NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR, nodeClassList);
    }

    /**
     * Each putIfChecked call adds its key only when its check passes. Insertion into the
     * LinkedHashMap follows these calls, so this sequence is the key order seen in logs and in
     * getNodeClassList.
     */
    private void createSingleFrameNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = Objects.requireNonNull(nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING));
        PLog.i(TAG, "createSingleFrameNodeChainConfiguration - dsExtraInfo: " + DynamicShotExtraInfo.fromBitmask(dsExtraInfo));
        nodeChainKeyClassInfo.putIfChecked(DynamicShotUtils.getDsExtraInfoSingleUdc(dsExtraInfo), NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_UDC, List.of(SecUdcNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isLocalTMNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_LOCAL_TM, List.of(LocaltmNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isContDetectNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_CONT_DETECTOR, List.of(ContDetectorNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(DynamicShotUtils.getDsExtraInfoNeedFaceRestoration(dsExtraInfo), NodeChainKeyContainer.NODE_CHAIN_KEY_FACE_RESTORATION, List.of(FaceRestoNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isBeautyNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_BEAUTY, List.of(BeautyNodeBase.class));
        // When the SWUWDC feature group is registered, UwDistortionCorrectionNode is used;
        // otherwise UwDistortionNodeBase is used.
        nodeChainKeyClassInfo.putIfChecked(isUwDistortionNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_UW_DISTORTION,
                NodeFeatureUtil.isGroupRegistered(NodeFeature.NodeFeatureGroup.SWUWDC) ? List.of(UwDistortionCorrectionNode.class) : List.of(UwDistortionNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isWideDistortionNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_WIDE_DISTORTION, List.of(WideDistortionCorrectionNode.class));
        nodeChainKeyClassInfo.putIfChecked(isSelfieCorrectionNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_SELFIE_CORRECTION, List.of(SecSelfieCorrectionNode.class));
        // The codec node comes before the bokeh node here, whereas the dual-bokeh chain on the
        // next line puts it after.
        nodeChainKeyClassInfo.putIfChecked(isSingleBokehNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH, List.of(ImageCodecNodeBase.class, SingleBokehNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isDualBokehNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH, List.of(DualBokehNodeBase.class, ImageCodecNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isStereoPhotoNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_STEREO_PHOTO, List.of(StereoPhotoNodeBase.class));
        // The filter is split by mode. COLOR_TUNE and FOOD sit before the non-destruction chain,
        // while BASIC and USER_GENERATED are added after it. Only one FilterMode is read, so at
        // most one of the two filter keys is present.
        nodeChainKeyClassInfo.putIfChecked(isFilterNodeChainNotSupportingNonDRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D, List.of(SecFilterNode.class));
        nodeChainKeyClassInfo.putIfChecked(isNonDestructionNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION, List.of(ImageCodecNodeBase.class, NonDestructionNode.class));
        nodeChainKeyClassInfo.putIfChecked(isFilterNodeChainSupportingNonDRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D, List.of(SecFilterNode.class));
        nodeChainKeyClassInfo.putIfChecked(isWatermarkNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_WATERMARK, List.of(WatermarkNode.class));
    }

    /**
     * Returns a boxed Boolean taken directly from the stage's containsKey.
     */
    public static Boolean isKeyPresent(NodeChain.Key<ImageBuffer, ImageBuffer> targetKey, NodeChainKeyClassInfo nodeChainKeyClassInfo) {
        return nodeChainKeyClassInfo.containsKey(targetKey);
    }

    /**
     * A class counts as abortable when NodeFeature.RuntimeProperty.ABORTABLE appears in its
     * feature version list.
     */
    public static boolean isAbortableClass(Class<? extends Node> targetClass) {
        return NodeFeatureUtil.getFeatureVersionList(targetClass).contains(NodeFeature.RuntimeProperty.ABORTABLE);
    }

    /**
     * Returns a raw List, which is null when the key is not in the given stage.
     */
    public static List getClassList(NodeChain.Key<ImageBuffer, ImageBuffer> key, NodeChainKeyClassInfo nodeChainKeyClassInfo) {
        return nodeChainKeyClassInfo.get(key);
    }

    /**
     * A missing FILTER_INFO gives FilterMode.NONE, so both filter checks return false.
     */
    private FilterMode getFilterMode() {
        FilterInfo filterInfo = (FilterInfo) makerPrivateKeys.get(MakerPrivateKey.FILTER_INFO);
        return (FilterMode) Optional.ofNullable(filterInfo).map(FilterInfo::getFilterMode).orElse(FilterMode.NONE);
    }

    /**
     * True if even one class in any stage is abortable.
     */
    private boolean isAbortableNodeChainConfiguration() {
        return getNodeClassList().stream().anyMatch(NodeChainConfiguration::isAbortableClass);
    }

    /**
     * Auto mode is enabled only for a positive SMART_BEAUTY_LEVEL; an absent key reads as 0 and
     * gives false.
     */
    private boolean isBeautyEffectEnabledOnAutoMode() {
        int smartBeautyLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.SMART_BEAUTY_LEVEL, 0);
        boolean isBeautyEnabled = smartBeautyLevel > 0;

        PLog.i(TAG, "isBeautyEffectEnabledOnAutoMode " + isBeautyEnabled);

        return isBeautyEnabled;
    }

    /**
     * Manual beauty needs any of five levels to be above zero, or a brighten level that is
     * non-zero in either direction. For example, a brighten level of -1 with all other levels at 0
     * still gives true.
     */
    private boolean isBeautyEffectEnabledOnManualMode() {
        int retouchLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL, 0);
        int slimFaceLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL, 0);
        int eyeEnlargeLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL, 0);
        int faceColorLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL, 0);
        int smoothnessLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL, 0);
        int brightenLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL, 0);

        boolean isBeautyEnabled = eyeEnlargeLevel > 0 || faceColorLevel > 0 || retouchLevel > 0 || slimFaceLevel > 0 || smoothnessLevel > 0 || brightenLevel != 0;

        PLog.i(TAG, "isBeautyEffectEnabledOnManualMode " + isBeautyEnabled);
        return isBeautyEnabled;
    }

    /**
     * Bokeh or stereo photo always wins over beauty. Without beauty private keys, the decision
     * comes from capture metadata through UnihalMetadataUtils. Otherwise the resolved mode
     * decides: OFF and BYPASS never enable beauty, while AUTO and MANUAL also accept any reshape
     * effect.
     */
    private boolean isBeautyNodeChainRequired() {
        if (isSingleBokehNodeChainRequired() || isDualBokehNodeChainRequired() || isStereoPhotoNodeChainRequired()) {
            PLog.d(TAG, "isBeautyNodeChainRequired - bokeh and beauty are incompatible each other, so beauty not required");
            return false;
        }

        if (!isBeautyPrivateKeyControlEnabled()) {
            return UnihalMetadataUtils.isBeautyEffectInResult(captureMetadata, camCapability);
        }

        BeautyNodeBase.BeautyEffectMode beautyEffectMode = checkBeautyEffectMode();

        boolean isBeautyEnabled = false;

        switch (beautyEffectMode) {
            case OFF:
            case BYPASS:
                isBeautyEnabled = false;
                break;
            case AUTO:
                // smart beauty
                if (isBeautyEffectEnabledOnAutoMode() || isBeautyReshapeEffectEnabled()) {
                    isBeautyEnabled = true;
                }
                break;
            case MANUAL:
                if (isBeautyEffectEnabledOnManualMode() || isBeautyReshapeEffectEnabled()) {
                    isBeautyEnabled = true;
                }
                break;
        }
        return isBeautyEnabled;
    }

    /**
     * Cheek and eye levels must be positive, but chin, nose and lip count when non-zero. For
     * example, nose at -2 enables reshape, while eye at -2 with everything else at 0 does not.
     */
    private boolean isBeautyReshapeEffectEnabled() {
        int eyeLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_RESHAPE_EYE_LEVEL, 0);
        int cheekLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_RESHAPE_CHEEK_LEVEL, 0);
        int noseLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_RESHAPE_NOSE_LEVEL, 0);
        int lipLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_RESHAPE_LIP_LEVEL, 0);
        int chinLevel = (Integer) makerPrivateKeys.getOrDefault(MakerPrivateKey.BEAUTY_RESHAPE_CHIN_LEVEL, 0);

        boolean isBeautyEnabled = cheekLevel > 0 || eyeLevel > 0 || chinLevel != 0 || noseLevel != 0 || lipLevel != 0;

        PLog.i(TAG, "isBeautyReshapeEffectEnabled " + isBeautyEnabled);
        return isBeautyEnabled;
    }

    private boolean isContDetectNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedContDet(dsExtraInfo);
    }

    /**
     * Dual bokeh is required either by the mode itself or by the extra-info bit. Beauty, local TM,
     * non-destruction and gain map all consult this.
     */
    private boolean isDualBokehNodeChainRequired() {
        return DynamicShotUtils.isDualBokehDsMode(dsMode) || DynamicShotUtils.getDsExtraInfoNeedDualBokeh(dsExtraInfo);
    }

    /**
     * COLOR_TUNE and FOOD select the filter chain placed before non-destruction.
     */
    private boolean isFilterNodeChainNotSupportingNonDRequired() {
        FilterMode filterMode = getFilterMode();
        return filterMode == FilterMode.COLOR_TUNE || filterMode == FilterMode.FOOD;
    }

    /**
     * BASIC and USER_GENERATED select the filter chain placed after non-destruction. They also let
     * bokeh captures keep non-destruction.
     */
    private boolean isFilterNodeChainSupportingNonDRequired() {
        FilterMode filterMode = getFilterMode();
        return filterMode == FilterMode.BASIC || filterMode == FilterMode.USER_GENERATED;
    }

    /**
     * Dual bokeh suppresses the local-TM chain unless the capability reports smooth-zoom portrait.
     * In that case the LTM bit alone decides.
     */
    private boolean isLocalTMNodeChainRequired() {
        final boolean usingSmoothZoomPortrait = camCapability.isSmoothZoomPortrait();
        if (!usingSmoothZoomPortrait && isDualBokehNodeChainRequired()) {
            PLog.d(TAG, "isLocalTMNodeChainRequired - dualBokeh processing contains localTM, so localTM not required");
            return false;
        }

        return DynamicShotUtils.getDsExtraInfoNeedLTM(dsExtraInfo);
    }

    /**
     * The checks run in order: explicit disable, single bokeh without a BASIC or USER_GENERATED
     * filter, dual bokeh under the same condition, then stereo photo. For example, with watermark
     * on, dual bokeh required and filter NONE, the method returns false at the dual-bokeh check.
     */
    private boolean isNonDestructionNodeChainRequired() {
        boolean disableNonDestruction = (Boolean) makerPrivateKeys.getOrDefault(MakerPrivateKey.DISABLE_NON_DESTRUCTION, false);
        if (disableNonDestruction) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - disableNonDestruction is true");
            return false;
        }

        if (isSingleBokehNodeChainRequired() && !isFilterNodeChainSupportingNonDRequired()) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - singleBokeh not support NonDestruction");
            return false;
        }

        if (isDualBokehNodeChainRequired() && !isFilterNodeChainSupportingNonDRequired()) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - dualBokeh not support NonDestruction");
            return false;
        }

        if (isStereoPhotoNodeChainRequired()) {
            PLog.i(TAG, "isStereoPhotoNodeChainRequired - stereoPhoto not support NonDestruction");
            return false;
        }

        // After the exclusions, non-destruction is needed for a BASIC or USER_GENERATED filter, or
        // for a watermark.
        return isFilterNodeChainSupportingNonDRequired() || isWatermarkNodeChainRequired();
    }

    private boolean isSelfieCorrectionNodeChainRequired() {
        // An absent ENABLE_FACE_SHAPE_CORRECTION key counts as false.
        return (Boolean) makerPrivateKeys.getOrDefault(MakerPrivateKey.ENABLE_FACE_SHAPE_CORRECTION, false);
    }

    private boolean isSingleBokehNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo);
    }

    private boolean isSingleCapture() {
        // Used only by the gain-map preprocessing check.
        return DynamicShotUtils.isSingleCapture(dsMode, dsExtraInfo);
    }

    private boolean isStereoPhotoNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedStereoPhoto(dsExtraInfo);
    }

    private boolean isUwDistortionNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedUwDistortion(dsExtraInfo);
    }

    /**
     * The watermark chain needs both the ENABLE_WATERMARK private key and a WATERMARK_CONFIG entry
     * in the bundle. Either one alone gives false.
     */
    private boolean isWatermarkNodeChainRequired() {
        boolean usingWatermark = (Boolean) makerPrivateKeys.getOrDefault(MakerPrivateKey.ENABLE_WATERMARK, false);
        boolean hasWatermarkConfig = extraBundle.get(ExtraBundle.WATERMARK_CONFIG) != null;
        PLog.d(TAG, "isWatermarkNodeChainRequired: isWatermarkEnabled %b, hasWatermarkConfig %b", usingWatermark, hasWatermarkConfig);
        return usingWatermark && hasWatermarkConfig;
    }

    private boolean isWideDistortionNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedWideDistortion(dsExtraInfo);
    }

    /**
     * Returns the first key of the multi-frame stage, which is its only key since that stage
     * receives at most one put. Returns null with a warning when the stage is empty.
     */
    @Nullable
    public NodeChain.Key<ImageBuffer, ImageBuffer> getMultiFrameNodeChainKey() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = Objects.requireNonNull(nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING));
        Set<NodeChain.Key<ImageBuffer, ImageBuffer>> nodeChainKeySet = NodeChainKeyClassInfo.getNodeChainKeyMap(nodeChainKeyClassInfo).keySet();
        if (nodeChainKeySet.isEmpty()) {
            PLog.w(TAG, "getMultiFrameNodeChainKey - nodeChainKeySet is empty");
            return null;
        }
        return nodeChainKeySet.iterator().next();
    }

    /**
     * Returns the first class in the multi-frame chain that is assignable to MultiFrameNodeBase.
     * Returns null when there is no multi-frame key or no such class. For the PRO_RGB chain, the
     * base class at the head of the list is checked first.
     */
    @Nullable
    public Class<MultiFrameNodeBase> getMultiFrameNodeClass() {
        if (getMultiFrameNodeChainKey() == null) {
            PLog.w(TAG, "getMultiFrameNodeClass - multiFrameNodeChainKey is null");
            return null;
        }

        return getNodeClassList(getMultiFrameNodeChainKey()).stream()
                .filter(MultiFrameNodeBase.class::isAssignableFrom)
                .map(c -> (Class<MultiFrameNodeBase>) c)
                .findFirst()
                .orElse(null);
    }

    /**
     * Merges all stages in enum order with duplicates removed. For example, ImageCodecNodeBase in
     * both the single-bokeh and encoder chains appears once, at its first position.
     */
    @NonNull
    public List<Class<? extends Node>> getNodeClassList() {
        return nodeChainConfigurationMap.values().stream()
                .flatMap(NodeChainConfiguration::valueStream)
                .flatMap(List::stream)
                .distinct()
                .collect(Collectors.toList());
    }

    public boolean isAbortable() {
        return isAbortable;
    }

    public boolean isBeautyPrivateKeyControlEnabled() {
        return isBeautyPrivateKeyControlEnabled;
    }

    public boolean isPendingRequest() {
        return DynamicShotUtils.isPendingRequest(dsMode, dsExtraInfo);
    }

    /**
     * A key is found only in the stage named by its getUsage(). A usage with no stage gives false
     * instead of throwing.
     */
    public boolean isSupportNodeChainKey(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
        return Optional.ofNullable(nodeChainConfigurationMap.get(nodeChainKey.getUsage()))
                .map(info -> info.containsKey(nodeChainKey))
                .orElse(false);
    }

    /**
     * Joins every chain description across all stages with " - ". The constructor logs this
     * string.
     */
    @NonNull
    public String printNodeChainKeys() {
        return nodeChainConfigurationMap.values().stream()
                .flatMap(NodeChainConfiguration::entryStream)
                .map(NodeChainConfiguration::describeEntry)
                .collect(Collectors.joining(" - "));
    }

    /**
     * Never returns null. A key absent from its stage makes info.get return null, which
     * Optional.map turns into empty, so the result is an empty list.
     */
    @NonNull
    public List<Class<? extends Node>> getNodeClassList(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
        return Optional.ofNullable(nodeChainConfigurationMap.get(nodeChainKey.getUsage()))
                .map(info -> info.get(nodeChainKey))
                .orElse(Collections.emptyList());
    }

    /**
     * Insertion-ordered map from chain key to node class list for one stage. Its constructor is
     * private, so only the enclosing class creates instances.
     */
    public static class NodeChainKeyClassInfo {
        private final Map<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>> nodeChainKeyMap;

        private NodeChainKeyClassInfo() {
            nodeChainKeyMap = new LinkedHashMap<>();
        }

        /**
         * Returns the internal map itself, so callers see and can change the live stage contents.
         */
        public static Map<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>> getNodeChainKeyMap(NodeChainKeyClassInfo nodeChainKeyClassInfo) {
            return nodeChainKeyClassInfo.nodeChainKeyMap;
        }

        public boolean containsKey(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
            return nodeChainKeyMap.containsKey(nodeChainKey);
        }

        @Nullable
        public List<Class<? extends Node>> get(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
            return nodeChainKeyMap.get(nodeChainKey);
        }

        public void put(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, @NonNull List<Class<? extends Node>> nodeClassList) {
            // A second put for the same key replaces the earlier list and keeps the key's original
            // insertion position.
            nodeChainKeyMap.put(nodeChainKey, nodeClassList);
        }

        /**
         * The Boolean is unboxed in the if, so a null checked value would throw
         * NullPointerException.
         */
        public void putIfChecked(@NonNull Boolean checked, @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey,
                                 @NonNull List<Class<? extends Node>> nodeClassList) {
            if (checked) {
                put(nodeChainKey, nodeClassList);
            }
        }
    }
}
