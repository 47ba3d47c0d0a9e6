/*
 * Builds and configures a picture-path chain holding one multi-frame de-flicker node. Its steps
 * match the de-flicker HDR composer except for the chain key, the node class and the callback
 * label. create builds the node from a multi-frame init parameter and a named callback. configure
 * disables the chain for a null configuration or an unsupported key. Otherwise it initializes,
 * reconfigures and prepares the node in that order, then enables the chain. No exception is caught
 * here, so a failure in those steps goes to the caller with the chain not disabled by this method.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.deFlicker.DeFlickerNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class DeFlickerNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public DeFlickerNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(
                NodeChainKeyContainer.NODE_CHAIN_KEY_DE_FLICKER);

        MultiFrameNodeBase.MultiFrameInitParam initParam = new MultiFrameNodeBase.MultiFrameInitParam(camCapability);
        // The callback is made by MultiFrameNodeCallback.create with this node's fixed label.
        MultiFrameNodeBase.MultiFrameNodeCallback multiFrameNodeCallback = MultiFrameNodeBase.MultiFrameNodeCallback
                .create("DeFlickerNode");
        DeFlickerNodeBase deFlickerNode = NodeFactory.createNode(DeFlickerNodeBase.class, initParam,
                multiFrameNodeCallback);
        nodeChain.addNode(deFlickerNode, DeFlickerNodeBase.class, Node.PORT_TYPE_PICTURE);

        return nodeChain;
    }

    @Override
    public void configure(@NonNull NodeChainComposer.NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();

        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        // The key checked here must be the one the chain was created with in create.
        if (nodeChainConfiguration == null || !nodeChainConfiguration.isSupportNodeChainKey(
                NodeChainKeyContainer.NODE_CHAIN_KEY_DE_FLICKER)) {
            nodeChain.enableNodeChain(false);
            return;
        }

        DeFlickerNodeBase deFlickerNode = nodeChain.getNode(DeFlickerNodeBase.class);
        // initialize(true) on the node comes before reconfigure, and the reconfigure parameter is
        // rebuilt from the bundle's capability rather than reused from create.
        deFlickerNode.initialize(true);

        deFlickerNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
        // Preparation takes the DS condition and the main and sub process counts from the bundle,
        // and must follow reconfigure.
        deFlickerNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());

        // The chain is enabled only after all three node calls return without throwing.
        nodeChain.enableNodeChain(true);
        PLog.i(tag, "configureDeFlickerNodeChain: deFlickerNode chain is enabled.");
    }
}
