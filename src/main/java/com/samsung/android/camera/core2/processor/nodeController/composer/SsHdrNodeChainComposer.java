/*
 * Builds and configures a one-node picture chain keyed NODE_CHAIN_KEY_SS_HDR that holds an
 * SsHdrNodeBase. create makes the node through NodeFactory from a MultiFrameInitParam and a
 * callback labelled SsHdrNode, then adds it on the picture port. configure looks the node up by
 * its class and runs initialize, reconfigure and prepareProcessCapture in that order. Only after
 * all three steps does it enable the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.sshdr.SsHdrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Composer for SsHdr node Chain.
 * Configures and creates SsHdr node chain.
 */
public class SsHdrNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public SsHdrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeConfig = bundle.getNodeChainConfiguration();
        // A missing configuration or an unsupported key disables the chain and returns before any
        // node is touched. The activate flag is left alone.
        if (nodeConfig == null || !nodeConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SS_HDR)) {
            // Disable node chain if ssHdr chain is not supported
            nodeChain.enableNodeChain(false);
            return;
        }

        SsHdrNodeBase ssHdrNode = (SsHdrNodeBase) nodeChain.getNode(SsHdrNodeBase.class);
        ssHdrNode.initialize(true);
        // The node gets a fresh init param from the bundle's capability, replacing the one built
        // in create.
        ssHdrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
        ssHdrNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                bundle.getSubProcessCount());
        // No exception is caught here. If any of the three node steps throws, the caller sees the
        // exception and this enabling line is never reached.
        nodeChain.enableNodeChain(true);
        PLog.i(tag, "configureSsHdrNodeChain: ssHdrNodeBase chain is enabled.");
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> ssHdrNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_SS_HDR);

        SsHdrNodeBase ssHdrNodeBase = (SsHdrNodeBase) NodeFactory.createNode(SsHdrNodeBase.class, new Object[]{
                new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                MultiFrameNodeBase.MultiFrameNodeCallback.create("SsHdrNode")});
        ssHdrNodeChain.addNode(ssHdrNodeBase, SsHdrNodeBase.class, Node.PORT_TYPE_PICTURE);

        return ssHdrNodeChain;
    }
}
