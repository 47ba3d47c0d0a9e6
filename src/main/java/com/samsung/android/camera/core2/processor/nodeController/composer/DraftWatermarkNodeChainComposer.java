/*
 * Builds and configures a two-node draft chain that decodes a captured image and then applies a
 * watermark to it. create wires a decode codec node, registered under the name
 * "decodeImageCodecNode", ahead of a WatermarkNode. configure then decides for each capture
 * whether the chain runs, using the maker private keys, a JSON watermark config, a
 * draft-in-progress flag and an overheat hint from the capture metadata. When the chain runs,
 * configure re-initializes it and reconfigures both nodes for the current image before enabling
 * it. A callback on the watermark node surfaces as an InvalidOperationException rather than being
 * handled here.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.watermark.Watermark;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DraftWatermarkNodeChainComposer implements NodeChainComposer {
    /**
     * Inclusive lower bound on the overheat hint: a hint of 8 or 9 skips the chain, a hint of 7
     * does not.
     */
    private static final int OVER_HEAT_THRESHOLD_LEVEL = 8;
    private final String tag;
    private final Context context;

    public DraftWatermarkNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    /**
     * Tag composer for the WatermarkNode; it yields the same group, DRAFT prefix and UNDEFINED
     * postfix as createDraftWatermarkTag, which the decode node uses.
     */
    public static NodeTag createDraftTag(String group) {
        return new NodeTag(group, NodeTag.Prefix.DRAFT, NodeTag.Postfix.UNDEFINED);
    }

    public static NodeTag createDraftWatermarkTag(String group) {
        return new NodeTag(group, NodeTag.Prefix.DRAFT, NodeTag.Postfix.UNDEFINED);
    }

    /**
     * Used as the body of the WatermarkNode callback in create, so every invocation of that
     * callback ends in this exception.
     */
    public static void throwNodeCallbackError() {
        throw new InvalidOperationException("WatermarkNode.NodeCallback throws Error");
    }

    private boolean isDeviceOverheating(@NonNull ImageInfo imageInfo) {
        // Metadata with no hint is read as 0, so such a capture never counts as overheating.
        Integer overheatHint = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(imageInfo.getCaptureMetadata(), SemCaptureResult.overHeatHint)).orElse(0);
        if (overheatHint >= OVER_HEAT_THRESHOLD_LEVEL) {
            PLog.w(tag, "isDeviceOverheating: overheatHint(%d) is too high, so skip draftWatermarkNodeChain", overheatHint);
            return true;
        }
        return false;
    }

    /**
     * Runs only after shouldEnableWatermarkNodeChain has passed. It looks the decode node up by
     * the same name create registered it under, so the two names must stay equal. Both nodes are
     * rebuilt from this capture's image info and capability on every call, and keep-origin-image
     * is turned off on the decode builder before its configuration is made.
     */
    private void setupDraftWatermarkChainNodes(
            @NonNull NodeChain<ImageBuffer, ImageBuffer> nodeChain, @NonNull CamCapability camCapability, @NonNull ImageInfo imageInfo) {
        nodeChain.initialize(true);
        ImageCodecNodeBase decodeNode = nodeChain.getNode(ImageCodecNodeBase.class, "decodeImageCodecNode");
        CodecConfiguration.DecodeBuilder decodeBuilder = new CodecConfiguration.DecodeBuilder(imageInfo, camCapability);
        decodeBuilder.disableKeepOriginImage();
        decodeNode.setCodecConfiguration(new CodecConfiguration(decodeBuilder));

        WatermarkNode watermarkNode = nodeChain.getNode(WatermarkNode.class);
        WatermarkNode.WatermarkInitParam watermarkInitParam = new WatermarkNode.WatermarkInitParam(context, camCapability, true);
        watermarkNode.reconfigure(watermarkInitParam);
    }

    /**
     * The checks run in order and the first failure decides: maker keys must be present,
     * ENABLE_WATERMARK must be true (an absent entry counts as false), and a watermark config must
     * exist. The draft-in-progress and overheat checks apply only to the OVERLAY type, so any
     * other parsed type is enabled once the first three checks pass.
     */
    private boolean shouldEnableWatermarkNodeChain(
            @NonNull ExtraBundle extraBundle, @NonNull ImageInfo imageInfo) {
        ConcurrentHashMap<MakerPrivateKey, Object> makerPriorityKeys = (ConcurrentHashMap<MakerPrivateKey, Object>) extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
        if (makerPriorityKeys == null) {
            PLog.d(tag, "shouldEnableWatermarkNodeChain: makerPrivateKeys is null, so skip");
            return false;
        }

        boolean isEnableWatermark = (boolean) makerPriorityKeys.getOrDefault(MakerPrivateKey.ENABLE_WATERMARK, false);
        if(!isEnableWatermark) {
            PLog.d(tag, "shouldEnableWatermarkNodeChain: watermark is not enabled, so skip");
            return false;
        }

        JSONObject watermarkConfig = (JSONObject) extraBundle.get(ExtraBundle.WATERMARK_CONFIG);
        if(watermarkConfig == null){
            PLog.d(tag, "shouldEnableWatermarkNodeChain: watermarkConfig does not exist, so skip");
            return false;
        }

        Watermark.WatermarkType watermarkType = Watermark.WatermarkType.parse(watermarkConfig.optString("watermarkType"));
        if(watermarkType == Watermark.WatermarkType.OVERLAY) {
            // An absent flag counts as no other draft being in progress.
            boolean isDraftProgressing = (boolean) extraBundle.getOrDefault(ExtraBundle.IS_DRAFT_PROCESSING, false);
            if(isDraftProgressing) {
                PLog.d(tag, "shouldEnableWatermarkNodeChain: another draft processing is in progress, so skip");
                return false;
            }

            if(isDeviceOverheating(imageInfo)) {
                PLog.d(tag, "shouldEnableWatermarkNodeChain: high overheat level detected, so skip");
                return false;
            }
        }

        return true;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();
        ExtraBundle extraBundle = nodeChainCompositionBundle.getExtraBundle();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        ImageInfo imageInfo = nodeChainCompositionBundle.getImageInfo();

        // Only extraBundle and imageInfo are required to be non-null before the enable decision.
        ConditionChecker.checkNotNull(extraBundle, "extraBundle");
        ConditionChecker.checkNotNull(imageInfo, "imageInfo");

        // A failed check disables the chain and returns normally, so a skipped watermark is not
        // treated as an error.
        if (!shouldEnableWatermarkNodeChain(extraBundle, imageInfo)) {
            nodeChain.enableNodeChain(false);
            return;
        }

        // Nodes are configured before the chain is enabled. Only IllegalStateException from setup
        // is caught: the chain is switched off first, then the exception is rethrown wrapped, so
        // the caller sees the failure while the chain stays disabled.
        try {
            setupDraftWatermarkChainNodes(nodeChain, camCapability, imageInfo);
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureDraftWatermarkNodeChain: draftWatermarkNodeChain is enabled");
        } catch (IllegalStateException e) {
            PLog.e(tag, "configureDraftWatermarkNodeChain: exception occurred: " + e);
            nodeChain.enableNodeChain(false);
            throw new InvalidOperationException("configureDraftWatermarkNodeChain failed", e);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        // The chain is keyed by the draft-processing watermark key, and its nodes are added decode
        // first, then watermark, each on the picture port.
        NodeChain<ImageBuffer, ImageBuffer> draftWatermarkNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_DRAFT_PROCESSING_WATERMARK);

        // Decode Node
        ImageCodecNodeBase decodeNode = NodeFactory.createNode(ImageCodecNodeBase.class,
                (NodeTagComposer) DraftWatermarkNodeChainComposer::createDraftWatermarkTag, ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());

        // Built directly with the same init parameters that configure applies again later.
        WatermarkNode watermarkNode =
                new WatermarkNode((NodeTagComposer) DraftWatermarkNodeChainComposer::createDraftTag,
                        new WatermarkNode.WatermarkInitParam(context, camCapability, true),
                        (WatermarkNode.WatermarkNodeCallback) () -> throwNodeCallbackError());

        //Add Nodes to Node-Chain
        //Node post action: Watermark
        draftWatermarkNodeChain.addNode(decodeNode, ImageCodecNodeBase.class, "decodeImageCodecNode", Node.PORT_TYPE_PICTURE);
        draftWatermarkNodeChain.addNode(watermarkNode, WatermarkNode.class, Node.PORT_TYPE_PICTURE);

        return draftWatermarkNodeChain;
    }
}
