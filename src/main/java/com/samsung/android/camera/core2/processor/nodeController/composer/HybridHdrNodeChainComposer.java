/*
 * Builds and switches a one-node hybrid HDR picture chain. create assembles the chain from the
 * camera capability. configure later finds that node by the class that create registered it under,
 * sets it up for the next capture and enables the chain. When the configuration does not list the
 * hybrid HDR key, configure disables the chain instead.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.hybridHdr.HybridHdrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class HybridHdrNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public HybridHdrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainComposer.NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        // The configuration is nullable because the bundle builder leaves it unset unless
        // setNodeChainConfiguration is called, so a missing configuration disables the chain just
        // as a missing key does.
        if(nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_HYBRID_HDR)) {
            HybridHdrNodeBase hybridHdrNode = nodeChain.getNode(HybridHdrNodeBase.class);
            hybridHdrNode.initialize(true);
            // Each configure builds a fresh init param from the bundle's capability. The DS
            // condition and both counts are passed through unchanged, and they are zero if the
            // builder never set them.
            hybridHdrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            hybridHdrNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(),
                    nodeChainCompositionBundle.getSubProcessCount());
            // Enabling comes after all node setup, so an exception from a setup call leaves
            // configure before the chain's enabled state is touched.
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureHybridHdrNodeChain: hybridHdrNode chain is enabled.");
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_HYBRID_HDR);
        nodeChain.addNode(NodeFactory.createNode(HybridHdrNodeBase.class, new Object[]{
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("HybridHdrNode")}),
                HybridHdrNodeBase.class,
                Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
