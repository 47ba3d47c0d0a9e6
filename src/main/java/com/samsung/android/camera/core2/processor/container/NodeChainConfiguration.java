/*
 * Builds, once per capture, a plan of which node chains run and which node classes each chain
 * needs, grouped into four stages: preprocessing, multi-frame, single-frame and encoding. The
 * constructor reads the dynamic-shot mode, the extra-info bits, the capture metadata, the camera
 * capability and an extra bundle holding the result format and maker private keys. It then fills
 * the four stage maps in a fixed order and derives an abortable flag from the union of all planned
 * classes. Most decisions come from is...Required predicates that read the same inputs and veto
 * each other, for example bokeh or stereo photo excluding beauty. Public getters then answer
 * queries about supported keys, per-key class lists and the multi-frame key and node class.
 */
package com.samsung.android.camera.core2.processor.container;

import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;

import android.graphics.ImageFormat;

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

public class NodeChainConfiguration {
    private static final String TAG = "NodeChainConfiguration";
    private final CamCapability camCapability;
    private final CaptureMetadata captureMetadata;
    /**
     * Bit field of per-capture extra information; it is only read through DynamicShotUtils getters
     * such as getDsExtraInfoNeedSingleBokeh, never decoded here.
     */
    private final int dsExtraInfo;
    /**
     * Dynamic-shot mode; it selects the multi-frame chain info and feeds the dual-bokeh and
     * single-capture checks.
     */
    private final int dsMode;
    private final boolean isAbortable;
    private final boolean isBeautyPrivateKeyControlEnabled;
    private final ExtraBundle extraBundle;
    /**
     * An anonymous EnumMap subclass is pre-filled with all four usages and wrapped unmodifiable,
     * so get(usage) for these four never returns null, and the create methods rely on that.
     * EnumMap iterates in enum declaration order, which fixes the stage order seen by
     * getNodeClassList and printNodeChainKeys. The wrapper freezes only the outer map; each
     * NodeChainKeyClassInfo value can still be written through put.
     */
    private final Map<NodeChainKeyContainer.Usage, NodeChainKeyClassInfo> nodeChainConfigurationMap = Collections.unmodifiableMap(new EnumMap<NodeChainKeyContainer.Usage, NodeChainKeyClassInfo>(NodeChainKeyContainer.Usage.class) {
        {
            put(NodeChainKeyContainer.Usage.PREPROCESSING, new NodeChainKeyClassInfo());
            put(NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING, new NodeChainKeyClassInfo());
            put(NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING, new NodeChainKeyClassInfo());
            put(NodeChainKeyContainer.Usage.ENCODING, new NodeChainKeyClassInfo());
        }
    });
    /**
     * Read straight from the bundle and dereferenced in the constructor, so a bundle without
     * MAKER_PRIVATE_KEYS makes construction fail with a NullPointerException.
     */
    private final ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys;
    /**
     * Android ImageFormat code of the final output; the constructor defaults it to
     * ImageFormat.JPEG when the bundle has no RESULT_FORMAT.
     */
    private final int resultFormat;

    public NodeChainConfiguration(int dsMode, int dsExtraInfo, CaptureMetadata captureMetadata, CamCapability camCapability, ExtraBundle bundle) {
        this.dsMode = dsMode;
        this.dsExtraInfo = dsExtraInfo;
        this.captureMetadata = captureMetadata;
        this.camCapability = camCapability;
        this.extraBundle = bundle;
        // Optional handles a missing entry; a present value that is not an Integer would fail this
        // cast with a ClassCastException.
        Optional ofNullable = Optional.ofNullable((Integer) bundle.get(ExtraBundle.RESULT_FORMAT));
        Integer num = (Integer) ofNullable.orElse(Integer.valueOf(ImageFormat.JPEG));
        this.resultFormat = num.intValue();
        this.makerPrivateKeys = (ConcurrentHashMap) bundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
        // Only key presence counts, not values: one beauty key in the map, even one holding false
        // or zero, turns on private-key beauty control. This must be set before the create calls,
        // because isBeautyNodeChainRequired reads it from both the preprocessing and the
        // single-frame steps.
        this.isBeautyPrivateKeyControlEnabled = makerPrivateKeys.keySet().stream().anyMatch(MakerPrivateKey.beautyKeys::contains);
        PLog.i(TAG, "NodeChainConfiguration create E");
        // The predicates used by these four steps read the constructor inputs directly, not the
        // stage maps, so no step depends on another step's output.
        createPreprocessingNodeChainConfiguration();
        createMultiFrameNodeChainConfiguration();
        createSingleFrameNodeChainConfiguration();
        createEncodingNodeChainConfiguration();
        // Computed only after all four stages are filled, because it scans the union of every
        // planned node class.
        boolean isAbortableNodeChainConfiguration = isAbortableNodeChainConfiguration();
        this.isAbortable = isAbortableNodeChainConfiguration;
        PLog.i(TAG, "NodeChainConfiguration create X - " + printNodeChainKeys() + ", isAbortable : " + isAbortableNodeChainConfiguration);
    }

    /**
     * Looks up the feature group registered for the class; a class with no group, or a group whose
     * properties resolve to null, falls back to an empty list and counts as not abortable.
     */
    private static boolean hasAbortableProperty(Class<? extends Node> cls) {
        List<NodeFeature.RuntimeProperty> list = Optional.ofNullable(NodeFeatureUtil.findGroupByClass(cls))
                .map(NodeFeature::get)
                .map(NodeFeature.Builder::getRuntimeProperties)
                .orElse(Collections.emptyList());
        return list.contains(NodeFeature.RuntimeProperty.ABORTABLE);
    }

    /**
     * Renders one key with its classes, for example a key named X with ImageCodecNodeBase and
     * SefNode becomes "X(ImageCodecNodeBase, SefNode)".
     */
    private static String formatNodeChainKeyEntry(Map.Entry<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>> entry) {
        return entry.getKey().getName() + "(" + entry.getValue().stream().map(Class::getSimpleName).collect(Collectors.joining(", ")) + ")";
    }

    /**
     * An explicit beautyEffectMode value wins when convert maps it to a mode. Otherwise three
     * flags are checked in precedence order: ignore gives OFF, bypass gives BYPASS, smart beauty
     * gives AUTO, and none of them gives MANUAL. For example, ignore and smart beauty both true
     * yields OFF. The method logs on every call and is called more than once during construction.
     */
    private BeautyNodeBase.BeautyEffectMode checkBeautyEffectMode() {
        BeautyNodeBase.BeautyEffectMode beautyEffectMode = Optional.ofNullable((Integer) this.makerPrivateKeys.get(MakerPrivateKey.beautyEffectMode)).map(BeautyNodeBase.BeautyEffectMode::convert).orElse(null);
        if (beautyEffectMode == null) {
            boolean booleanValue = Optional.ofNullable((Boolean) this.makerPrivateKeys.get(MakerPrivateKey.beautyEffectIgnore)).orElse(Boolean.FALSE).booleanValue();
            boolean booleanValue2 = Optional.ofNullable((Boolean) this.makerPrivateKeys.get(MakerPrivateKey.enableBeautyBypass)).orElse(Boolean.FALSE).booleanValue();
            boolean booleanValue3 = Optional.ofNullable((Boolean) this.makerPrivateKeys.get(MakerPrivateKey.enableSmartBeauty)).orElse(Boolean.FALSE).booleanValue();
            if (booleanValue) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.OFF;
            } else if (booleanValue2) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.BYPASS;
            } else if (booleanValue3) {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.AUTO;
            } else {
                beautyEffectMode = BeautyNodeBase.BeautyEffectMode.MANUAL;
            }
        }
        PLog.i(TAG, "checkBeautyEffectMode: beautyEffectMode = " + beautyEffectMode);
        return beautyEffectMode;
    }

    /**
     * Fills the ENCODING stage from the result format. YUV_420_888 output adds no key, so that
     * stage stays empty. Any format outside the listed cases throws InvalidOperationException out
     * of the constructor.
     */
    private void createEncodingNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = this.nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.ENCODING);
        SemImageFormat valueOf = SemImageFormat.valueOf(this.resultFormat);
        PLog.i(TAG, "createEncodingNodeChainConfiguration - resultFormat: " + valueOf);
        switch (valueOf) {
            case JPEG:
            case JPEG_R:
            case HEIC:
            case HEIC_ULTRAHDR:
                // JPEG, JPEG_R, HEIC and HEIC_ULTRAHDR all share one encoder chain of the codec
                // node followed by SefNode.
                nodeChainKeyClassInfo.put(NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER, List.of(
                        ImageCodecNodeBase.class,
                        SefNode.class));
                return;
            case YUV_420_888:
                return;
            default:
                throw new InvalidOperationException("createEncodingNodeChainConfiguration fail - unknown resultFormat: " + valueOf);
        }
    }

    /**
     * Puts at most one key into the MULTI_FRAME stage, which getMultiFrameNodeChainKey relies on
     * when it takes the first key. A mode with no chain info, or one mapped to the single-frame
     * key, leaves the stage empty.
     */
    private void createMultiFrameNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = this.nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING);
        NodeChainKeyContainer.DynamicShotNodeChainInfo nodeChainInfo = NodeChainKeyContainer.getNodeChainInfo(this.dsMode);
        // Keys are compared by identity against the shared constant, not with equals.
        if (nodeChainInfo == null || nodeChainInfo.getNodeChainKey() == NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE) {
            PLog.i(TAG, "createMultiFrameNodeChainConfiguration - skip about " + DynamicShotMode.toString(this.dsMode));
            return;
        }
        NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey = nodeChainInfo.getNodeChainKey();
        PLog.i(TAG, "createMultiFrameNodeChainConfiguration - dsMode: " + DynamicShotMode.toString(this.dsMode) + ", nodeChainKey: " + nodeChainKey.getName());
        NodeFeature.NodeFeatureGroup nodeFeatureGroup = nodeChainInfo.getNodeFeatureGroup();
        // Any multi-frame chain other than the single key must name a feature group; otherwise
        // checkNotNull rejects it during construction.
        ConditionChecker.checkNotNull(nodeFeatureGroup, "nodeFeatureGroup");
        Class<? extends Node> baseNodeClass = nodeFeatureGroup.getBaseNodeClass();
        if (nodeChainKey == NodeChainKeyContainer.NODE_CHAIN_KEY_PRO_RGB_CONVERSION) {
            // Integer.valueOf(1).equals(...) is null-safe, so a missing PRO_RGB_CONVERSION_TYPE
            // takes the else branch. For example, an absent type or a type of 2 gives base, codec
            // and DngManageNode, and only type 1 drops DngManageNode.
            if (Integer.valueOf(1).equals(this.extraBundle.get(ExtraBundle.PRO_RGB_CONVERSION_TYPE))) {
                nodeChainKeyClassInfo.put(nodeChainKey, List.of(baseNodeClass, ImageCodecNodeBase.class));
                return;
            } else {
                nodeChainKeyClassInfo.put(nodeChainKey, List.of(baseNodeClass, ImageCodecNodeBase.class, DngManageNode.class));
                return;
            }
        }
        // Every other multi-frame mode uses just the base node class of its feature group.
        nodeChainKeyClassInfo.put(nodeChainKey, List.of(baseNodeClass));
    }

    /**
     * Builds the single PREPROCESSOR chain from the bundle's option bits. Classes are added in a
     * fixed order: compressed-raw decode, resize, gain-map YUV save, then dual-camera YUV save.
     * The key is only registered when at least one class was chosen.
     */
    private void createPreprocessingNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = this.nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.PREPROCESSING);
        // With no option set in the bundle, an empty BitSet means every bit reads false, and the
        // clear below then touches only this local set.
        BitSet bitSet = Optional.ofNullable((BitSet) this.extraBundle.get(ExtraBundle.PREPROCESSING_OPTION)).orElseGet(BitSet::new);
        // A mutable list, unlike the List.of lists of the other stages, and getNodeClassList(key)
        // hands this same list to callers.
        ArrayList arrayList = new ArrayList();
        if (bitSet.get(ExtraBundle.PREPROCESSING_OPTION.DECODE_COMPRESSED_RAW.getIndex())) {
            arrayList.add(SecCompressedRawDecoderNode.class);
        }
        if (bitSet.get(ExtraBundle.PREPROCESSING_OPTION.RESIZE.getIndex())) {
            arrayList.add(ImageResizeNode.class);
        }
        // Gain-map saving needs its option bit, a capture that is not single, and none of the
        // dual-bokeh, filter, beauty or stereo-photo chains. For example, a multi-frame capture
        // with a BASIC filter skips it and clears the bit.
        if (bitSet.get(ExtraBundle.PREPROCESSING_OPTION.SAVE_YUV_FOR_GAIN_MAP.getIndex()) && !isSingleCapture() && !isDualBokehNodeChainRequired() && !isFilterNodeChainSupportingNonDRequired() && !isFilterNodeChainNotSupportingNonDRequired() && !isBeautyNodeChainRequired() && !isStereoPhotoNodeChainRequired()) {
            arrayList.add(SaveYuvForGainMapNode.class);
        } else {
            // the gain map YUV is not saved for this capture, so its option bit is cleared in the shared set
            bitSet.clear(ExtraBundle.PREPROCESSING_OPTION.SAVE_YUV_FOR_GAIN_MAP.getIndex());
        }
        if (bitSet.get(ExtraBundle.PREPROCESSING_OPTION.SAVE_REF_MAIN_YUV_FOR_DUAL_CAMERA.getIndex())) {
            arrayList.add(SaveYuvForDualCameraNode.class);
        }
        // putIfChecked takes a Boolean, so the negated emptiness test is autoboxed here.
        nodeChainKeyClassInfo.putIfChecked(!arrayList.isEmpty(), NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR, arrayList);
    }

    /**
     * Each key is added only when its predicate holds, in this fixed order, and the LinkedHashMap
     * keeps that order for printNodeChainKeys and getNodeClassList. The two filter predicates test
     * disjoint filter modes, so at most one filter key is added; both map to SecFilterNode, and
     * the distinct step in getNodeClassList collapses it to one entry.
     */
    private void createSingleFrameNodeChainConfiguration() {
        NodeChainKeyClassInfo nodeChainKeyClassInfo = this.nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.SINGLE_FRAME_PROCESSING);
        PLog.i(TAG, "createSingleFrameNodeChainConfiguration - dsExtraInfo: " + DynamicShotExtraInfo.fromBits(this.dsExtraInfo));
        nodeChainKeyClassInfo.putIfChecked(DynamicShotUtils.getDsExtraInfoSingleUdc(this.dsExtraInfo), NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_UDC, List.of(SecUdcNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isLocalTMNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_LOCAL_TM, List.of(LocaltmNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(DynamicShotUtils.getDsExtraInfoNeedFaceRestoration(this.dsExtraInfo), NodeChainKeyContainer.NODE_CHAIN_KEY_FACE_RESTORATION, List.of(FaceRestoNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isBeautyNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_BEAUTY, List.of(BeautyNodeBase.class));
        // The software UW correction node is used when the SWUWDC feature group is present;
        // otherwise the UwDistortionNodeBase class is planned.
        nodeChainKeyClassInfo.putIfChecked(isUwDistortionNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_UW_DISTORTION, NodeFeatureUtil.hasFeature(NodeFeature.NodeFeatureGroup.SWUWDC) ? List.of(UwDistortionCorrectionNode.class) : List.of(UwDistortionNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isWideDistortionNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_WIDE_DISTORTION, List.of(WideDistortionCorrectionNode.class));
        nodeChainKeyClassInfo.putIfChecked(isSelfieCorrectionNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_SELFIE_CORRECTION, List.of(SecSelfieCorrectionNode.class));
        nodeChainKeyClassInfo.putIfChecked(isSingleBokehNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH, List.of(ImageCodecNodeBase.class, SingleBokehNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isDualBokehNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH, List.of(DualBokehNodeBase.class, ImageCodecNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isStereoPhotoNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_STEREO_PHOTO, List.of(StereoPhotoNodeBase.class));
        nodeChainKeyClassInfo.putIfChecked(isFilterNodeChainNotSupportingNonDRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D, List.of(SecFilterNode.class));
        // Placed between the filter that does not support non-destruction and the filter that
        // does; this also fixes the order of these keys in the logged summary.
        nodeChainKeyClassInfo.putIfChecked(isNonDestructionNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION, List.of(ImageCodecNodeBase.class, NonDestructionNode.class));
        nodeChainKeyClassInfo.putIfChecked(isFilterNodeChainSupportingNonDRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D, List.of(SecFilterNode.class));
        nodeChainKeyClassInfo.putIfChecked(isWatermarkNodeChainRequired(), NodeChainKeyContainer.NODE_CHAIN_KEY_WATERMARK, List.of(WatermarkNode.class));
    }

    /**
     * Returns NONE both when no filterInfo key is present and when its filterMode is null, because
     * Optional.map turns a null result into empty.
     */
    private FilterMode getFilterMode() {
        return Optional.ofNullable((FilterInfo) this.makerPrivateKeys.get(MakerPrivateKey.filterInfo)).map(filterInfo -> filterInfo.filterMode).orElse(FilterMode.NONE);
    }

    /**
     * True when any planned class, from any stage, carries the ABORTABLE runtime property.
     */
    private boolean isAbortableNodeChainConfiguration() {
        return getNodeClassList().stream().anyMatch(NodeChainConfiguration::hasAbortableProperty);
    }

    private boolean isBeautyEffectEnabledOnAutoMode() {
        // An absent smartBeautyLevel counts as 0, so only a positive level enables auto-mode
        // beauty.
        Integer num = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.smartBeautyLevel)).orElse(0);
        boolean z = num.intValue() > 0;
        PLog.i(TAG, "isBeautyEffectEnabledOnAutoMode " + z);
        return z;
    }

    private boolean isBeautyEffectEnabledOnManualMode() {
        Integer num = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyFaceRetouchLevel)).orElse(0);
        Integer num2 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautySlimFaceLevel)).orElse(0);
        Integer num3 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyEyeEnlargeLevel)).orElse(0);
        Integer num4 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyFaceColorLevel)).orElse(0);
        Integer num5 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautySmoothnessLevel)).orElse(0);
        Integer num6 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyBrightenLevel)).orElse(0);
        boolean z = true;
        // Eye, color, face-retouch, slim and smoothness levels count only when positive, but
        // brighten counts whenever it is non-zero. For example, all levels 0 except brighten at -1
        // returns true.
        if (num3.intValue() <= 0 && num4.intValue() <= 0 && num.intValue() <= 0 && num2.intValue() <= 0 && num5.intValue() <= 0 && num6.intValue() == 0) {
            z = false;
        }
        PLog.i(TAG, "isBeautyEffectEnabledOnManualMode " + z);
        return z;
    }

    /**
     * Bokeh and stereo photo veto beauty first. Under private-key control the effect mode decides:
     * OFF and BYPASS never need it, AUTO needs a smart level or a reshape level, and MANUAL needs
     * a manual level or a reshape level. Without private-key control the answer comes from the
     * capture metadata and capability.
     */
    private boolean isBeautyNodeChainRequired() {
        if (isSingleBokehNodeChainRequired() || isDualBokehNodeChainRequired() || isStereoPhotoNodeChainRequired()) {
            PLog.d(TAG, "isBeautyNodeChainRequired - bokeh and beauty are incompatible each other, so beauty not required");
            return false;
        } else if (isBeautyPrivateKeyControlEnabled()) {
            switch (checkBeautyEffectMode()) {
                case OFF:
                case BYPASS:
                    return false;
                case AUTO:
                    if (isBeautyEffectEnabledOnAutoMode() || isBeautyReshapeEffectEnabled()) {
                        return true;
                    }
                    break;
                case MANUAL:
                    if (isBeautyEffectEnabledOnManualMode() || isBeautyReshapeEffectEnabled()) {
                        return true;
                    }
                    break;
                default:
                    // Reached only by a BeautyEffectMode constant not listed in this switch.
                    throw new IncompatibleClassChangeError();
            }
            return false;
        } else {
            return UnihalMetadataUtils.isBeautyEnabled(this.captureMetadata, this.camCapability);
        }
    }

    private boolean isBeautyReshapeEffectEnabled() {
        Integer num = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyReshapeEyeLevel)).orElse(0);
        Integer num2 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyReshapeCheekLevel)).orElse(0);
        Integer num3 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyReshapeNoseLevel)).orElse(0);
        Integer num4 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyReshapeLipLevel)).orElse(0);
        Integer num5 = (Integer) Optional.ofNullable(this.makerPrivateKeys.get(MakerPrivateKey.beautyReshapeChinLevel)).orElse(0);
        boolean z = true;
        // Cheek and eye count only when positive, while chin, nose and lip count whenever
        // non-zero, so a chin level of -1 alone returns true.
        if (num2.intValue() <= 0 && num.intValue() <= 0 && num5.intValue() == 0 && num3.intValue() == 0 && num4.intValue() == 0) {
            z = false;
        }
        PLog.i(TAG, "isBeautyReshapeEffectEnabled " + z);
        return z;
    }

    private boolean isDualBokehNodeChainRequired() {
        // Either source is enough, so a dual-bokeh mode needs dual bokeh even when the extra-info
        // bit is not set.
        return DynamicShotUtils.isDualBokehDsMode(this.dsMode) || DynamicShotUtils.getDsExtraInfoNeedDualBokeh(this.dsExtraInfo);
    }

    private boolean isFilterNodeChainNotSupportingNonDRequired() {
        FilterMode filterMode = getFilterMode();
        return filterMode == FilterMode.COLOR_TUNE || filterMode == FilterMode.FOOD;
    }

    private boolean isFilterNodeChainSupportingNonDRequired() {
        FilterMode filterMode = getFilterMode();
        return filterMode == FilterMode.BASIC || filterMode == FilterMode.USER_GENERATED;
    }

    private boolean isLocalTMNodeChainRequired() {
        // Dual bokeh suppresses the local tone-mapping chain unless the capability reports
        // smooth-zoom portrait; in that case the extra-info bit alone decides.
        if (!this.camCapability.isSmoothZoomPortrait() && isDualBokehNodeChainRequired()) {
            PLog.d(TAG, "isLocalTMNodeChainRequired - dualBokeh processing contains localTM, so localTM not required");
            return false;
        }
        return DynamicShotUtils.getDsExtraInfoNeedLTM(this.dsExtraInfo);
    }

    /**
     * Checks run in order: an explicit disable flag wins, then bokeh without a supporting filter,
     * then stereo photo, and only then is a supporting filter or watermark required. For example,
     * single bokeh with a BASIC filter returns true, while single bokeh with no filter returns
     * false.
     */
    private boolean isNonDestructionNodeChainRequired() {
        if (Objects.equals(this.makerPrivateKeys.get(MakerPrivateKey.disableNonDestruction), Boolean.TRUE)) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - disableNonDestruction is true");
            return false;
        } else if (isSingleBokehNodeChainRequired() && !isFilterNodeChainSupportingNonDRequired()) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - singleBokeh not support NonDestruction");
            return false;
        } else if (isDualBokehNodeChainRequired() && !isFilterNodeChainSupportingNonDRequired()) {
            PLog.i(TAG, "isNonDestructionNodeChainRequired - dualBokeh not support NonDestruction");
            return false;
        } else if (isStereoPhotoNodeChainRequired()) {
            PLog.i(TAG, "isStereoPhotoNodeChainRequired - stereoPhoto not support NonDestruction");
            return false;
        } else {
            return isFilterNodeChainSupportingNonDRequired() || isWatermarkNodeChainRequired();
        }
    }

    private boolean isSelfieCorrectionNodeChainRequired() {
        // Only a stored Boolean.TRUE enables it; an absent key or a false value does not.
        return Objects.equals(this.makerPrivateKeys.get(MakerPrivateKey.enableFaceShapeCorrection), Boolean.TRUE);
    }

    private boolean isSingleBokehNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(this.dsExtraInfo);
    }

    private boolean isSingleCapture() {
        // Used only by the gain-map check in the preprocessing step.
        return DynamicShotUtils.isSingleCapture(this.dsMode, this.dsExtraInfo);
    }

    private boolean isStereoPhotoNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedStereoPhoto(this.dsExtraInfo);
    }

    private boolean isUwDistortionNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedUwDistortion(this.dsExtraInfo);
    }

    private boolean isWatermarkNodeChainRequired() {
        // Both parts are needed: the watermark key set to true and watermark info present in the
        // bundle.
        return Objects.equals(this.makerPrivateKeys.get(MakerPrivateKey.enableWatermark), Boolean.TRUE) && this.extraBundle.get(ExtraBundle.WATERMARK_INFO) != null;
    }

    private boolean isWideDistortionNodeChainRequired() {
        return DynamicShotUtils.getDsExtraInfoNeedWideDistortion(this.dsExtraInfo);
    }

    public NodeChain.Key<ImageBuffer, ImageBuffer> getMultiFrameNodeChainKey() {
        // Because createMultiFrameNodeChainConfiguration stores at most one key, the first key is
        // the only key. The result is null when that step was skipped.
        Set<NodeChain.Key<ImageBuffer, ImageBuffer>> keySet = this.nodeChainConfigurationMap.get(NodeChainKeyContainer.Usage.MULTI_FRAME_PROCESSING).nodeChainKeyMap.keySet();
        if (keySet.isEmpty()) {
            PLog.w(TAG, "getMultiFrameNodeChainKey - nodeChainKeySet is empty");
            return null;
        }
        return keySet.iterator().next();
    }

    public Class<MultiFrameNodeBase> getMultiFrameNodeClass() {
        if (getMultiFrameNodeChainKey() == null) {
            PLog.w(TAG, "getMultiFrameNodeClass - multiFrameNodeChainKey is null");
            return null;
        }
        // The first class in chain order that is a subtype of MultiFrameNodeBase is returned,
        // after an unchecked cast; if none matches, null is returned.
        Stream<Class<? extends Node>> stream = getNodeClassList(getMultiFrameNodeChainKey()).stream();
        return (Class<MultiFrameNodeBase>) stream.filter(cls -> MultiFrameNodeBase.class.isAssignableFrom(cls)).findFirst().orElse(null);
    }

    public List<Class<? extends Node>> getNodeClassList() {
        // The union across stages, taken in enum order and then insertion order. distinct keeps
        // the first occurrence, so ImageCodecNodeBase, planned by both single bokeh and the JPEG
        // encoder, appears once.
        return this.nodeChainConfigurationMap.values().stream()
                .flatMap(info -> info.nodeChainKeyMap.values().stream())
                .flatMap(List::stream)
                .distinct()
                .collect(Collectors.toList());
    }

    public List<Class<? extends Node>> getNodeClassList(final NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        // A key whose usage is configured but which was never put yields null from info.get, which
        // map turns into empty, so the caller gets an empty list rather than null. Otherwise the
        // stored list itself is returned.
        Optional<NodeChainKeyClassInfo> ofNullable = Optional.ofNullable(this.nodeChainConfigurationMap.get(key.getUsage()));
        return ofNullable.map(info -> info.get(key)).orElse(Collections.emptyList());
    }

    public boolean isAbortable() {
        return this.isAbortable;
    }

    public boolean isBeautyPrivateKeyControlEnabled() {
        return this.isBeautyPrivateKeyControlEnabled;
    }

    public boolean isSupportNodeChainKey(final NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        Optional<NodeChainKeyClassInfo> ofNullable = Optional.ofNullable(this.nodeChainConfigurationMap.get(key.getUsage()));
        // False for any key not registered under its usage, including keys whose predicate did not
        // hold during construction.
        return ofNullable.map(info -> info.containsKey(key)).orElse(Boolean.FALSE).booleanValue();
    }

    public String printNodeChainKeys() {
        // Entries are joined with " - ", giving for example "A(X, Y) - B(Z)", in stage order and
        // then insertion order.
        Stream<Map.Entry<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>>> stream = this.nodeChainConfigurationMap.values().stream().flatMap(info -> info.nodeChainKeyMap.entrySet().stream());
        return stream.map(NodeChainConfiguration::formatNodeChainKeyEntry).collect(Collectors.joining(" - "));
    }

    /**
     * Holds the ordered key-to-classes entries of one stage. The constructor is private, so only
     * the outer class creates instances; put replaces the class list of a key that is already
     * present.
     */
    public static class NodeChainKeyClassInfo {
        private final Map<NodeChain.Key<ImageBuffer, ImageBuffer>, List<Class<? extends Node>>> nodeChainKeyMap;

        private NodeChainKeyClassInfo() {
            this.nodeChainKeyMap = new LinkedHashMap();
        }

        public boolean containsKey(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
            return this.nodeChainKeyMap.containsKey(nodeChainKey);
        }

        public List<Class<? extends Node>> get(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
            return this.nodeChainKeyMap.get(nodeChainKey);
        }

        public void put(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, List<Class<? extends Node>> nodeChainClass) {
            this.nodeChainKeyMap.put(nodeChainKey, nodeChainClass);
        }

        public void putIfChecked(Boolean checked, NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, List<Class<? extends Node>> nodeChainClass) {
            // checked is a boxed Boolean and is unboxed here, so passing null throws a
            // NullPointerException.
            if (checked) {
                put(nodeChainKey, nodeChainClass);
            }
        }
    }
}
