/*
 * Creates and toggles a chain holding a single LlHdrNodeBase node on the picture port. create
 * builds the node from a capability-based init param and a named callback. configure fetches the
 * node by the same class, then initializes, reconfigures and prepares it for capture before
 * enabling the chain. If no configuration is present, or the LL_HDR key is not listed, configure
 * disables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.llhdr.LlHdrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class LlHdrNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public LlHdrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainComposer.NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        // getNodeChainConfiguration may return null because the builder only fills it through
        // setNodeChainConfiguration. The null check keeps that case on the disabling branch.
        if(nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_LL_HDR)) {
            LlHdrNodeBase llHdrNode = nodeChain.getNode(LlHdrNodeBase.class);
            llHdrNode.initialize(true);
            llHdrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            // The main and sub counts and the DS condition are forwarded as the bundle holds them,
            // and they are zero when the builder's setters were skipped.
            llHdrNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(),
                    nodeChainCompositionBundle.getSubProcessCount());
            // This line is reached only if the three node calls return normally. A thrown
            // exception propagates out of configure without enabling, disabling or logging.
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureLlHdrNodeChain: llHdrNode chain is enabled.");
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_LL_HDR);
        nodeChain.addNode(NodeFactory.createNode(LlHdrNodeBase.class, new Object[]{
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("LlHdrNode")}),
                LlHdrNodeBase.class,
                Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
