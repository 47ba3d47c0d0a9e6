/*
 * Builds and configures the preprocessor chain. It holds a compressed RAW decoder node, added only
 * when the capability reports MID_HIGHRES_RAW_COMPRESSION, followed by ImageResizeNode,
 * SaveYuvForGainMapNode and SaveYuvForDualCameraNode. configure() activates each node listed in
 * the configuration's class list for the preprocessor key: it initializes the node, reconfigures
 * it with the capability and, for every node except resize, prepares capture with the DS condition
 * and main and sub process counts. Unlisted nodes are deactivated. Any of three exception types
 * thrown during setup disables the whole chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.compressedRawDecoder.CompressedRawDecoderNodeBase;
import com.samsung.android.camera.core2.node.compressedRawDecoder.samsung.v1.SecCompressedRawDecoderNode;
import com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode;
import com.samsung.android.camera.core2.node.preprocessor.SaveYuvForDualCameraNode;
import com.samsung.android.camera.core2.node.preprocessor.SaveYuvForGainMapNode;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.List;

public class PreprocessorNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public PreprocessorNodeChainComposer(@NonNull String lifecycleTag) {
        tag = lifecycleTag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {

        // The chain and capability come from the bundle. Only the configuration decides whether
        // setup runs at all.
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        if (nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR)) {
            try {
                ConditionChecker.checkNotNull(nodeChain, "preprocessorNodeChain");
                ConditionChecker.checkNotNull(camCapability, "camCapability");

                // This list drives every activate or deactivate choice below.
                List<Class<? extends Node>> nodeClassList = nodeChainConfiguration.getNodeClassList(NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR);

                // This uses the same feature gate as create(), so the decoder is looked up only
                // when the bundle's capability reports the feature and the node would have been
                // added.
                if (camCapability.featureCapability.isAvailable(AvailableFeature.MID_HIGHRES_RAW_COMPRESSION)) {
                    CompressedRawDecoderNodeBase rawDecoderNode = nodeChain.getNode(CompressedRawDecoderNodeBase.class);
                    // Membership is tested with the concrete decoder class, while the node is
                    // fetched by the base class it was registered under. If the concrete class is
                    // listed, the node is initialized, reconfigured and prepared; otherwise it is
                    // deactivated.
                    if (nodeClassList.contains(SecCompressedRawDecoderNode.class)) {
                        rawDecoderNode.initialize(true);
                        rawDecoderNode.reconfigure(camCapability);
                        rawDecoderNode.prepareProcessCapture(
                                bundle.getDsCondition(), bundle.getMainProcessCount(), bundle.getSubProcessCount());
                    } else {
                        rawDecoderNode.setActivate(false);
                    }
                }

                // Unlike the other three nodes, the resize node has no prepareProcessCapture call.
                ImageResizeNode imageResizeNode = nodeChain.getNode(ImageResizeNode.class);
                if (nodeClassList.contains(ImageResizeNode.class)) {
                    imageResizeNode.initialize(true);
                    imageResizeNode.reconfigure(camCapability);
                } else {
                    imageResizeNode.setActivate(false);
                }

                // Same listed or unlisted pattern as the decoder, including capture preparation
                // with the bundle's counts.
                SaveYuvForGainMapNode saveYuvForGainMapNode = nodeChain.getNode(SaveYuvForGainMapNode.class);
                if (nodeClassList.contains(SaveYuvForGainMapNode.class)) {
                    saveYuvForGainMapNode.initialize(true);
                    saveYuvForGainMapNode.reconfigure(camCapability);
                    saveYuvForGainMapNode.prepareProcessCapture(
                            bundle.getDsCondition(), bundle.getMainProcessCount(), bundle.getSubProcessCount());
                } else {
                    saveYuvForGainMapNode.setActivate(false);
                }

                // Same pattern again for the dual-camera YUV node.
                SaveYuvForDualCameraNode saveYuvForDualCameraNode = nodeChain.getNode(SaveYuvForDualCameraNode.class);
                if (nodeClassList.contains(SaveYuvForDualCameraNode.class)) {
                    saveYuvForDualCameraNode.initialize(true);
                    saveYuvForDualCameraNode.reconfigure(camCapability);
                    saveYuvForDualCameraNode.prepareProcessCapture(
                            bundle.getDsCondition(), bundle.getMainProcessCount(), bundle.getSubProcessCount());
                } else {
                    saveYuvForDualCameraNode.setActivate(false);
                }

                // Reached only if every lookup and setup call above completed, so a failure
                // partway leaves the chain disabled by the catch.
                nodeChain.enableNodeChain(true);

                PLog.i(tag, "configurePreprocessorNodeChain: preprocessorNode chain is enabled.");
            } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
                // If any abnormal is detected, don't process Preprocessor.
                nodeChain.enableNodeChain(false);
            }
        } else {
            // This path is taken when there is no configuration or the preprocessor key is
            // unsupported.
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> preprocessorNodeChain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR);

        if (camCapability.featureCapability.isAvailable(AvailableFeature.MID_HIGHRES_RAW_COMPRESSION)) {
            // Compressed RAW decoder is added only when MID_HIGHRES_RAW_COMPRESSION is available
            CompressedRawDecoderNodeBase compressedRawDecoderNode = NodeFactory.create(CompressedRawDecoderNodeBase.class,
                    (CompressedRawDecoderNodeBase.CompressedRawDecoderNodeCallback) PreprocessorNodeChainComposer::raiseCompressedRawDecoderError);
            // When present, the decoder is added first, so it comes before resize and the YUV
            // nodes in chain order.
            preprocessorNodeChain.addNode(
                    compressedRawDecoderNode,
                    CompressedRawDecoderNodeBase.class,
                    Node.PORT_TYPE_PICTURE);
        }

        // The resize node's error callback throws InvalidOperationException, which configure()
        // also catches.
        ImageResizeNode imageResizeNode = new ImageResizeNode(camCapability, () -> {
            throw new InvalidOperationException("error occurred in ImageResizeNode");
        });
        // Each multi-frame node gets a callback created with its own name.
        SaveYuvForGainMapNode saveYuvForGainMapNode = new SaveYuvForGainMapNode(
                MultiFrameNodeBase.MultiFrameNodeCallback.create("SaveYuvForGainMapNode"));
        SaveYuvForDualCameraNode saveYuvForDualCameraNode = new SaveYuvForDualCameraNode(
                MultiFrameNodeBase.MultiFrameNodeCallback.create("SaveYuvForDualCameraNode"));

        // Addition order sets the chain order: resize, then gain map YUV, then dual-camera YUV.
        preprocessorNodeChain.addNode(
                imageResizeNode,
                ImageResizeNode.class,
                Node.PORT_TYPE_PICTURE);
        preprocessorNodeChain.addNode(
                saveYuvForGainMapNode,
                SaveYuvForGainMapNode.class,
                Node.PORT_TYPE_PICTURE);
        preprocessorNodeChain.addNode(
                saveYuvForDualCameraNode,
                SaveYuvForDualCameraNode.class,
                Node.PORT_TYPE_PICTURE);

        return preprocessorNodeChain;
    }

    /**
     * Triggers the decoder error path from outside the chain with status Integer.MIN_VALUE.
     */
    public static void throwCompressedRawDecoderError() {
        raiseCompressedRawDecoderError(Integer.MIN_VALUE);
    }

    // Error callback of the compressed RAW decoder node
    private static void raiseCompressedRawDecoderError(int status) {
        // The status is ignored, so every call throws the same message.
        throw new InvalidOperationException("error occurred in CompressedRawDecoderNode");
    }
}
