/*
 * Builds and configures the node chain keyed NODE_CHAIN_KEY_SINGLE_BOKEH, which holds a
 * SingleBokehNodeBase and then an ImageCodecNodeBase, both on the picture port. In create, the
 * bokeh node's callback captures the codec node and deinitializes it when processing completes. In
 * configure, the bundle inputs are checked first and the bokeh node is initialized. The node then
 * gets a bokeh state plus beauty, flip and orientation settings, taken from capture metadata,
 * maker private keys and the ExtraBundle. The codec node is initialized for encoding only when
 * that state is 0 or 1000, and otherwise it is deinitialized. Any caught failure disables the
 * chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.samsung.android.camera.core2.exception.AbortProcessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import com.samsung.android.camera.core2.node.NodeTagComposer;

public class SingleBokehNodeChainComposer implements NodeChainComposer {
    private final String tag;
    /**
     * Context passed into every SingleBokehInitParam, both in create and again in each configure.
     */
    private final Context context;

    public SingleBokehNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        ImageInfo imageInfo = bundle.getImageInfo();
        ExtraBundle extraBundle = bundle.getExtraBundle();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();
        // A null configuration is handled like an unsupported key, so the chain is disabled
        // without touching its nodes.
        if (nodeChainConfiguration != null
                && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH)) {
            try {
                // Every input used below is checked before any node is changed, including the
                // capture metadata taken from imageInfo.
                ConditionChecker.checkNotNull(imageInfo, "imageInfo");
                ConditionChecker.checkNotNull(camCapability, "camCapability");
                ConditionChecker.checkNotNull(extraBundle, "extraBundle");
                CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
                ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

                SingleBokehNodeBase singleBokehNode = (SingleBokehNodeBase) nodeChain.getNode(SingleBokehNodeBase.class);
                ConditionChecker.checkNotNull(singleBokehNode, "singleBokehNode");
                singleBokehNode.initialize(true);
                // The node is reconfigured with a new init param whose Size is 0x0, the same size
                // used when create built it.
                singleBokehNode.reconfigure(new SingleBokehNodeBase.SingleBokehInitParam(context, new Size(0, 0), camCapability));

                // The map is cast from the ExtraBundle entry; each MakerPrivateKey below reads its
                // own value out of it.
                ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys = (ConcurrentHashMap<MakerPrivateKey<?>, Object>) extraBundle.get(
                        ExtraBundle.MAKER_PRIVATE_KEYS);
                ConditionChecker.checkNotNull(makerPrivateKeys, "makerPrivateKeys");

                Integer bokehState;
                // When bokeh preview runs in the HAL, the state comes from the capture result
                // metadata and no beauty setters are called. Otherwise, beauty levels are copied
                // from the maker keys and the state comes from the ExtraBundle.
                if (camCapability.isSingleBokehPreviewInHal()) {
                    bokehState = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.bokehState);
                    CLog.i(tag, "configureSingleBokehNodeChain: SemCaptureResult.CONTROL_BOKEH_STATE value=" + bokehState);
                } else {
                    Integer beautyFaceRetouchLevel = MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL.valueFrom(makerPrivateKeys);
                    PLog.i(tag, "configureSingleBokehNodeChain: MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL value=" + beautyFaceRetouchLevel);
                    // Each absent level falls back to 0, so a missing key sets that effect to
                    // level 0 rather than skipping the setter.
                    singleBokehNode.setBokehFaceRetouchLevel(Optional.ofNullable(beautyFaceRetouchLevel).orElse(0));

                    Integer beautySlimFaceLevel = MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL.valueFrom(makerPrivateKeys);
                    PLog.i(tag, "configureSingleBokehNodeChain: MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL value=" + beautySlimFaceLevel);
                    singleBokehNode.setSlimFaceLevel(Optional.ofNullable(beautySlimFaceLevel).orElse(0));

                    Integer beautyEyeEnlargeLevel = MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL.valueFrom(makerPrivateKeys);
                    PLog.i(tag, "configureSingleBokehNodeChain: MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL value=" + beautyEyeEnlargeLevel);
                    singleBokehNode.setEyeEnlargementLevel(Optional.ofNullable(beautyEyeEnlargeLevel).orElse(0));

                    Integer beautyFaceColorLevel = MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL.valueFrom(makerPrivateKeys);
                    PLog.i(tag, "configureSingleBokehNodeChain: MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL value=" + beautyFaceColorLevel);
                    singleBokehNode.setFaceColorLevel(Optional.ofNullable(beautyFaceColorLevel).orElse(0));

                    Integer selfieToneMode = MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE.valueFrom(makerPrivateKeys);
                    PLog.i(tag, "configureSingleBokehNodeChain: MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE value=" + selfieToneMode);
                    // A missing tone mode falls back to the NATURAL tone mode's value instead of
                    // 0.
                    singleBokehNode.setSelfieToneMode(Optional.ofNullable(selfieToneMode).
                            orElse(BeautyNodeBase.BeautySelfieToneMode.BEAUTY_SELFIE_TONE_MODE_NATURAL.getValue()));

                    Pair<Integer, Integer> specialEffectInfo = MakerPrivateKey.SINGLE_BOKEH_SPECIAL_EFFECT_INFO.valueFrom(makerPrivateKeys);
                    PLog.i(tag, "configureSingleBokehNodeChain: MakerPrivateKey.SINGLE_BOKEH_SPECIAL_EFFECT_INFO value=" + specialEffectInfo);
                    // A missing special effect entry becomes Pair(0, 0).
                    singleBokehNode.setSpecialEffectInfo(Optional.ofNullable(specialEffectInfo).orElse(Pair.create(0, 0)));

                    Integer relightLevel = MakerPrivateKey.SINGLE_BOKEH_RELIGHT_LEVEL.valueFrom(makerPrivateKeys);
                    PLog.i(tag, "configureSingleBokehNodeChain: MakerPrivateKey.SINGLE_BOKEH_RELIGHT_LEVEL value=" + relightLevel);
                    singleBokehNode.setRelightLevel(Optional.ofNullable(relightLevel).orElse(0));
                    // Only this branch reads SINGLE_BOKEH_PREVIEW_STATUS, so the same variable
                    // holds a value from a different source depending on the capability.
                    bokehState = extraBundle.get(ExtraBundle.SINGLE_BOKEH_PREVIEW_STATUS);
                    CLog.i(tag, "configureSingleBokehNodeChain: ExtraBundle.SINGLE_BOKEH_PREVIEW_STATUS value=" + bokehState);
                }

                Integer scalerFlipMode = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode);
                CLog.i(tag, "configureSingleBokehNodeChain: SemCaptureResult.flipMode value=" + scalerFlipMode);
                // The flip property is true only when either of the two lowest bits is set. For
                // example, flip mode 2 gives 2 & 3 = 2, which is true, while flip mode 4 gives 0,
                // which is false; a null value gives false.
                singleBokehNode.setSaveAsFlipProperty(Optional.ofNullable(scalerFlipMode).map(
                        SingleBokehNodeChainComposer::hasFlagBitsSet).orElse(Boolean.FALSE));

                Integer deviceOrientation = MakerPrivateKey.DEVICE_ORIENTATION.valueFrom(makerPrivateKeys);
                PLog.i(tag, "configureSingleBokehNodeChain: MakerPrivateKey.DEVICE_ORIENTATION value=" + deviceOrientation);
                // A missing orientation is passed as 0.
                singleBokehNode.setDeviceOrientation(Optional.ofNullable(deviceOrientation).orElse(0));
                // A null state is passed as 101, while the success check below receives the
                // unfilled value. For example, a null state sends 101 here, yet gives false below,
                // so the codec node is deinitialized.
                singleBokehNode.prepareTakePicture(Optional.ofNullable(bokehState).orElse(101));
                // Called after all setters, so the capture is prepared with the levels, flip and
                // orientation already applied.
                singleBokehNode.prepareProcessCapture(bundle.getDsCondition(),
                        bundle.getMainProcessCount(), bundle.getSubProcessCount());

                ImageCodecNodeBase imageCodecNode = (ImageCodecNodeBase) nodeChain.getNode(ImageCodecNodeBase.class);
                ConditionChecker.checkNotNull(imageCodecNode, "imageCodecNode");
                // Success means the state is exactly 0 or 1000; any other value, or null, selects
                // the deinitialize branch.
                boolean isBokehStatusSuccess = Optional.ofNullable(bokehState).map(
                        SingleBokehNodeChainComposer::isDefaultBokehState).orElse(Boolean.FALSE);
                PLog.i(tag, "configureSingleBokehNodeChain: isBokehStatusSuccess=" + isBokehStatusSuccess);
                if (isBokehStatusSuccess) {
                    // The format defaults to ImageFormat.JPEG when PICTURE_FORMAT is absent, and
                    // the encode configuration is built from it, the capability and imageInfo.
                    int outputYuvFormat = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.PICTURE_FORMAT)).orElse(ImageFormat.JPEG);
                    imageCodecNode.initialize(true, false);
                    imageCodecNode.setCodecConfiguration(
                            new CodecConfiguration.EncodeBuilder(outputYuvFormat, camCapability, imageInfo).build());
                } else {
                    // On a non-success state the codec node is deinitialized, while the chain
                    // itself is still enabled below.
                    imageCodecNode.deinitialize();
                }

                nodeChain.enableNodeChain(true);
                PLog.i(tag, "configureSingleBokehNodeChain: singleBokeh node chain is enabled.");
            } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
                PLog.e(tag, "configureSingleBokehNodeChain fail : " + e);
                nodeChain.enableNodeChain(false);
            }
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    /**
     * Returns true only for 0 or 1000: 1000 gives true and 101 gives false. The caller maps null
     * before calling, so the argument is never null here.
     */
    private static Boolean isDefaultBokehState(final Integer bokehPictureState) {
        return (bokehPictureState.intValue() == 0 || bokehPictureState.intValue() == 1000);
    }

    /**
     * Masks the two lowest bits: 1 and 3 give true, 0 and 4 give false. The caller guards against
     * null through Optional.
     */
    private static Boolean hasFlagBitsSet(final Integer value) {
        return (value.intValue() & 3) != 0;
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH);

        // the codec node's tag is built from its name with the single bokeh postfix
        ImageCodecNodeBase imageCodecNode = (ImageCodecNodeBase) NodeFactory.createNode(ImageCodecNodeBase.class,
                new Object[]{(NodeTagComposer) name -> new NodeTag(name, NodeTag.Prefix.UNDEFINED,
                        NodeTag.Postfix.SINGLE_BOKEH),
                        ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback()});

        // The codec node is created first, so this anonymous callback can capture it as an
        // effectively final local for onCompleted.
        SingleBokehNodeBase singleBokehNode = (SingleBokehNodeBase) NodeFactory.createNode(SingleBokehNodeBase.class,
                new Object[]{new SingleBokehNodeBase.SingleBokehInitParam(context, new Size(0, 0), camCapability),
                new SingleBokehNodeBase.SingleBokehNodeCallback() {
                    // The preview callbacks have empty bodies; this chain reacts only to abort,
                    // error and completion.
                    @Override
                    public void onPreviewObjectInfo(@Nullable int[] objectInfo, @Nullable Rect[] objectBounds) {

                    }

                    @Override
                    public void onPreviewColor(byte[] attrBuffer, int faceNum) {

                    }

                    @Override
                    public void onPreviewLandmark(int[][] eyeLandMarkArray, int[][] noseLandMarkArray) {

                    }

                    @Override
                    public void onSwFaceDetection(@NonNull Face[] faces) {

                    }

                    @Override
                    public void onSingleBokehInfoChanged(int eventType, @Nullable NormalizedRect[] faceBounds) {

                    }

                    @Override
                    public void onSingleBokehInfoV2Changed(int eventType, @Nullable int[] faceBounds) {

                    }

                    @Override
                    public void onAborted(@Nullable ExtraBundle ibExtra) {
                        // An abort from the node is turned into an AbortProcessException thrown
                        // back through the callback.
                        throw new AbortProcessException("abort in SingleBokehNode");
                    }

                    @Override
                    public void onError(int error, @Nullable ExtraBundle ibExtra) {
                        // The error code and bundle are not included; every error becomes the same
                        // InvalidOperationException.
                        throw new InvalidOperationException("error occurred in SingleBokehNode");
                    }

                    @Override
                    public void onCompleted() {
                        // The codec node is released after each completed run; configure
                        // initializes it again on the next success state.
                        imageCodecNode.deinitialize();
                    }
                }});
        nodeChain.addNode(singleBokehNode, SingleBokehNodeBase.class, Node.PORT_TYPE_PICTURE);
        // The codec node is registered after the bokeh node, under its own class, so configure can
        // look up each node separately.
        nodeChain.addNode(imageCodecNode, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
