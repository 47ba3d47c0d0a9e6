/*
 * Builds a one-node chain that runs a single-bokeh node on draft pictures and decides for each
 * capture whether that node runs. create builds the node with a callback whose abort and error
 * hooks throw; its other hooks do nothing. configure first runs a gate that checks chain support,
 * the bokeh draft capability, any other draft processing in progress, and overheating. If the gate
 * passes, setupDraftSingleBokehChainNodes initializes the node and feeds it bokeh state, flip and
 * orientation taken from capture metadata and maker keys. A setup failure disables the chain and
 * is rethrown as InvalidOperationException.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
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
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Map;
import java.util.Optional;
import com.samsung.android.camera.core2.node.NodeTagComposer;

/**
 * NodeChain Composer class for DraftSingleBokehNodeChain
 */
public class DraftSingleBokehNodeChainComposer implements NodeChainComposer {
    /**
     * An overheat hint at or above this level skips the chain; see isDeviceOverheating.
     */
    private static final int OVER_HEAT_THRESHOLD_LEVEL = 8;

    /**
     * Passed to the node's init params; tag is used only as the log tag.
     */
    private final Context context;
    private final String tag;

    public DraftSingleBokehNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    /**
     * Setup Nodes for Single Bokeh Node chain
     *
     * @param nodeChain     -nodeChain object to be initialized
     * @param camCapability -camCapability
     * @param extraBundle   -extraBundle
     * @param imageInfo     -imageInfo
     * @param dsCondition   -dsCondition
     */
    private void setupDraftSingleBokehChainNodes(@NonNull NodeChain<ImageBuffer, ImageBuffer> nodeChain,
                                                      @NonNull CamCapability camCapability,
                                                      @NonNull ExtraBundle extraBundle,
                                                      @NonNull ImageInfo imageInfo,
                                                      int dsCondition) {
        // Capture metadata must be present, because the bokeh state and the flip mode are both
        // read from it.
        final CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
        String logTag = this.tag;

        SingleBokehNodeBase SBNode = nodeChain.getNode(SingleBokehNodeBase.class);
        ConditionChecker.checkNotNull(SBNode, "singleBokehNode");
        // Order used here: initialize, reconfigure with the same init values as create, then
        // prepareProcessCapture with the caller's dsCondition.
        SBNode.initialize(true);
        SBNode.reconfigure(new SingleBokehNodeBase.SingleBokehInitParam(
                this.context, camCapability, new Size(0, 0),
                false, true, false, true));
        SBNode.prepareProcessCapture(dsCondition, 1, 0);

        // Default value
        Integer bokehState = 101;

        // MakerPrivateKey.DEVICE_ORIENTATION
        Map<MakerPrivateKey, ?> makerPrivateKeys = extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
        ConditionChecker.checkNotNull(makerPrivateKeys, "makerPrivateKeys");

        // CONTROL_BOKEH_STATE
        if (camCapability.isSingleBokehPreviewInHal()) {
            // The bokeh state is read from the result only when the HAL does preview bokeh;
            // otherwise the default of 101 stays. A null read falls back to 101 in
            // prepareTakePicture below.
            bokehState = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.bokehState);
            CLog.i(logTag,
                    "configureDraftSingleBokehNodeChain: SemCaptureResult.CONTROL_BOKEH_STATE value="
                            + bokehState);
        }

        // A null flipMode gives a saveAsFlipped value of false.
        Integer flipMode = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode);
        CLog.i(logTag,
                "configureDraftSingleBokehNodeChain: SemCaptureResult.flipMode value="
                        + flipMode);
        // saved as flipped when any of the two lowest flip bits is set
        Boolean saveAsFlipped = Optional.ofNullable(flipMode)
                .map(mode -> (mode & 0x03) != 0)
                .orElse(Boolean.FALSE);
        // Example: flipMode 2 gives 2 & 3 = 2, so the image is saved flipped; flipMode 4 gives 4 &
        // 3 = 0, so it is not.
        SBNode.setSaveAsFlipProperty(saveAsFlipped);

        final int DEFAULT_ORIENTATION = 0;
        // A missing DEVICE_ORIENTATION key becomes DEFAULT_ORIENTATION, which is 0.
        Integer deviceOrientation = (Integer) makerPrivateKeys.get(MakerPrivateKey.DEVICE_ORIENTATION);
        PLog.i(logTag, "configureDraftSingleBokehNodeChain: MakerPrivateKey.DEVICE_ORIENTATION value="
                + deviceOrientation);
        SBNode.setDeviceOrientation(Optional.ofNullable(deviceOrientation).orElse
                (DEFAULT_ORIENTATION));

        // Called last, after the flip and orientation are set. A null state becomes 101.
        SBNode.prepareTakePicture(Optional.ofNullable(bokehState).orElse
                (101));
    }

    /**
     * Check if singleBokeh draft node chain should be enabled
     *
     * @param nodeChainConfig -nodeChainConfiguration to check if single bokeh is supported
     * @param camCapability   -camCapability
     * @param extraBundle     -extraBundle
     * @param imageInfo       -imageInfo
     * @return true for enabling, false for disabling;
     */
    private boolean shouldEnableSingleBokehNodeChain(@Nullable NodeChainConfiguration nodeChainConfig,
                                                     @NonNull CamCapability camCapability,
                                                     @NonNull ExtraBundle extraBundle,
                                                     @NonNull ImageInfo imageInfo) {
        // The checks run in a fixed order; the first one that fails logs its reason and returns
        // false, and later checks are not evaluated.
        if (nodeChainConfig == null) {
            PLog.d(this.tag, "shouldEnableSingleBokehNodeChain: nodeChainConfiguration is null, so skip");
            return false;
        }

        if (!nodeChainConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH)) {
            PLog.d(this.tag, "shouldEnableSingleBokehNodeChain: single bokeh node chain is not supported, so skip");
            return false;
        }

        if (!camCapability.isBokehDraftEffect()) {
            PLog.d(this.tag, "shouldEnableSingleBokehNodeChain: bokeh draft effect is not available, so skip");
            return false;
        }

        // A missing IS_DRAFT_PROCESSING entry counts as false. True means another draft run is in
        // progress.
        if ((Boolean) extraBundle.getOrDefault(ExtraBundle.IS_DRAFT_PROCESSING, Boolean.FALSE)) {
            PLog.d(this.tag, "shouldEnableSingleBokehNodeChain: another draft processing is in progress, so skip");
            return false;
        }

        if (isDeviceOverheating(imageInfo)) {
            PLog.d(this.tag, "shouldEnableSingleBokehNodeChain: high overheat level detected, so skip");
            return false;
        }

        return true;
    }

    /**
     * The hint comes from the result's overheat hint. A missing value counts as 0, which never
     * reaches the threshold.
     */
    private boolean isDeviceOverheating(@NonNull ImageInfo imageInfo) {
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Integer overheatHint = Optional
                .ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.overHeatHint))
                .orElse(0);

        // Example: a hint of 8 returns true and skips the chain, while 7 returns false.
        if (overheatHint >= OVER_HEAT_THRESHOLD_LEVEL) {
            PLog.w(this.tag, "isDeviceOverheating: overheatHint(%d) is too high, so skip draftSingleBokehNodeChain",
                    overheatHint);
            return true;
        }
        return false;
    }

    /**
     * Builds the chain under the draft single-bokeh key with one node. Its tag has the DRAFT
     * prefix, and its init param matches the one reconfigure uses during setup.
     */
    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> chain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_DRAFT_PROCESSING_SINGLE_BOKEH);

        SingleBokehNodeBase SBNode = NodeFactory.createNode(SingleBokehNodeBase.class,
                (NodeTagComposer) name -> new NodeTag(name, NodeTag.Prefix.DRAFT,
                        NodeTag.Postfix.UNDEFINED),
                new SingleBokehNodeBase.SingleBokehInitParam(this.context, camCapability,
                        new Size(0, 0), false, true, false, true),
                new SingleBokehNodeBase.SingleBokehNodeCallback() {

                    // The preview, landmark, detection, info and completion hooks are empty, so
                    // anything the node reports through them is dropped.
                    @Override
                    public void onPreviewColor(byte[] addictivePixel, int colorIndex) {

                    }

                    @Override
                    public void onPreviewLandmark(int[][] leftEyeBuffer, int[][] rightEyeBuffer) {

                    }

                    @Override
                    public void onPreviewObjectInfo(@Nullable int[] pid, @Nullable Rect[] bboxBuffer) {

                    }

                    @Override
                    public void onSwFaceDetection(@NonNull Face[] faces) {

                    }

                    @Override
                    public void onAborted(ExtraBundle extraBundle) {
                        // An abort becomes an AbortProcessException thrown out of the callback.
                        throw new AbortProcessException("abort in SingleBokehNode");
                    }

                    @Override
                    public void onSingleBokehInfoChanged(int bokehState, @Nullable NormalizedRect[] bboxBuffer) {

                    }

                    @Override
                    public void onSingleBokehInfoV2Changed(int sbdrScore, @Nullable int[] uids) {

                    }

                    @Override
                    public void onError(int errorCode, @Nullable ExtraBundle extraBundle) {
                        // A node error becomes an InvalidOperationException.
                        throw new InvalidOperationException("SingleBokehNodeBase.NodeCallback throws Error");
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        chain.addNode(SBNode, SingleBokehNodeBase.class, Node.PORT_TYPE_PICTURE);
        return chain;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        ImageInfo imageInfo = bundle.getImageInfo();
        ExtraBundle extraBundle = bundle.getExtraBundle();
        NodeChainConfiguration nodeChainConfig = bundle.getNodeChainConfiguration();
        // These checks run outside the try block, so their failures propagate without disabling
        // the chain.
        ConditionChecker.checkNotNull(imageInfo, "imageInfo");
        ConditionChecker.checkNotNull(extraBundle, "extraBundle");

        // If the gate fails, the chain is disabled without touching the node.
        if (!shouldEnableSingleBokehNodeChain(nodeChainConfig, camCapability, extraBundle, imageInfo)) {
            nodeChain.enableNodeChain(false);
            return;
        }

        try {
            setupDraftSingleBokehChainNodes(nodeChain, camCapability, extraBundle, imageInfo, bundle.getDsCondition());
            nodeChain.enableNodeChain(true);
            PLog.i(this.tag, "configureDraftSingleBokehNodeChain: draftSingleBokehNodeChain is enabled");
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
            PLog.e(this.tag, "configureDraftSingleBokehNodeChain: exception occurred: " + e);
            nodeChain.enableNodeChain(false);
            throw new InvalidOperationException("configureDraftSingleBokehNodeChain failed", e);
        }
    }
}
