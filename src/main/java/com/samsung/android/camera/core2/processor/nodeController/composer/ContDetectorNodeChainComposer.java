/*
 * Builds and configures a picture-path chain holding one content-detector node. create makes the
 * node from the capability alone and attaches it to the picture port. configure disables the chain
 * when the configuration is null or lacks the content-detector key. Otherwise it initializes the
 * chain, reconfigures the node with the bundle's capability, and prepares it for capture with the
 * bundle's DS condition and main and sub process counts. An IllegalStateException or
 * InvalidOperationException at any of these steps disables the chain instead.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.contentsDetector.ContDetectorNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class ContDetectorNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public ContDetectorNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }


    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(
                NodeChainKeyContainer.NODE_CHAIN_KEY_CONT_DETECTOR);

        // Unlike the multi-frame composers, this node is built from the capability only, with no
        // init parameter or callback.
        ContDetectorNodeBase contDetectorNode = NodeFactory.createNode(ContDetectorNodeBase.class, camCapability);

        nodeChain.addNode(contDetectorNode, ContDetectorNodeBase.class, Node.PORT_TYPE_PICTURE);

        return nodeChain;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();

        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        if (nodeChainConfiguration == null || !nodeChainConfiguration.isSupportNodeChainKey(
                NodeChainKeyContainer.NODE_CHAIN_KEY_CONT_DETECTOR)) {
            nodeChain.enableNodeChain(false);
            return;
        }

        try {
            // Initialization is done on the whole chain rather than on the node, before the node
            // is looked up.
            nodeChain.initialize(true);
            ContDetectorNodeBase contDetectorNode = nodeChain.getNode(ContDetectorNodeBase.class);

            // Reconfigure runs before prepareProcessCapture, so the capture preparation sees the
            // capability of the current configuration.
            contDetectorNode.reconfigure(camCapability);
            contDetectorNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());

            // The chain is enabled only after reconfigure and preparation both return without
            // throwing.
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureContDetectorNodeChain: ContDetectorNode chain is enabled.");
        } catch (IllegalStateException | InvalidOperationException e) {
            PLog.e(tag, "configureContDetectorNodeChain: ContDetectorNode chain is disabled. " + e);
            nodeChain.enableNodeChain(false);
        }
    }
}
