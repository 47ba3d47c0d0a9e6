/*
 * Builds and configures a picture-path chain holding one multi-frame de-flicker HDR node. create
 * builds the node from a multi-frame init parameter and a named multi-frame callback. configure
 * disables the chain when the configuration is null or lacks the de-flicker HDR key. Otherwise it
 * initializes the node, reconfigures it with a new parameter from the bundle's capability, and
 * prepares capture with the DS condition and the main and sub process counts before enabling the
 * chain. No exception is caught, so any failure in those steps goes to the caller without the
 * chain being disabled here.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.deFlickerHdr.DeFlickerHdrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class DeFlickerHdrNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public DeFlickerHdrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(
                NodeChainKeyContainer.NODE_CHAIN_KEY_DE_FLICKER_HDR);

        MultiFrameNodeBase.MultiFrameInitParam initParam = new MultiFrameNodeBase.MultiFrameInitParam(camCapability);
        // The callback is made by MultiFrameNodeCallback.create with a fixed label for this node.
        MultiFrameNodeBase.MultiFrameNodeCallback multiFrameNodeCallback = MultiFrameNodeBase.MultiFrameNodeCallback
                .create("DeFlickerHdrNode");
        DeFlickerHdrNodeBase deFlickerHdrNode = NodeFactory.createNode(DeFlickerHdrNodeBase.class, initParam,
                multiFrameNodeCallback);

        nodeChain.addNode(deFlickerHdrNode, DeFlickerHdrNodeBase.class, Node.PORT_TYPE_PICTURE);

        return nodeChain;
    }

    @Override
    public void configure(@NonNull NodeChainComposer.NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();

        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        if (nodeChainConfiguration == null || !nodeChainConfiguration.isSupportNodeChainKey(
                NodeChainKeyContainer.NODE_CHAIN_KEY_DE_FLICKER_HDR)) {
            nodeChain.enableNodeChain(false);
            return;
        }

        DeFlickerHdrNodeBase deFlickerHdrNode = nodeChain.getNode(DeFlickerHdrNodeBase.class);
        // Node-level initialize(true) comes first, then reconfigure with a new parameter built
        // from the bundle's capability, which may differ from the one given to create.
        deFlickerHdrNode.initialize(true);

        deFlickerHdrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
        // Capture preparation uses the bundle's DS condition and main and sub process counts, and
        // runs after reconfigure.
        deFlickerHdrNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());

        // Reached only when initialize, reconfigure and prepareProcessCapture all return normally.
        nodeChain.enableNodeChain(true);
        PLog.i(tag, "configureDeFlickerHdrNodeChain: deFlickerHdrNode chain is enabled.");
    }
}
