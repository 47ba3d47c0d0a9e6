/*
 * Builds and configures the node chain keyed NODE_CHAIN_KEY_RAW_SR, which holds one SRRawNodeBase
 * on the picture port. create builds the chain and its node through NodeFactory. configure later
 * receives a bundle that carries that chain. It prepares the node and enables the chain when the
 * configuration lists the RAW SR key, and otherwise disables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.superResolutionRaw.SRRawNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class RawSrNodeChainComposer implements NodeChainComposer {
    /**
     * Log tag supplied by the caller; it is used only for the message logged when the chain is
     * enabled.
     */
    private final String tag;

    public RawSrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();
        // A null configuration is handled like an unsupported key, so the chain is disabled and
        // the node is not touched.
        if (nodeChainConfiguration != null
                && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_RAW_SR)) {
            // The node is fetched by the class it was registered under in create. No catch
            // surrounds these calls, so an exception thrown here leaves configure before the chain
            // is enabled.
            SRRawNodeBase srRawNode = (SRRawNodeBase) nodeChain.getNode(SRRawNodeBase.class);
            srRawNode.initialize(true);
            // The steps run in this order: initialize, then reconfigure with a fresh init param
            // for the current capability, then prepareProcessCapture with the bundle's DsCondition
            // and its main and sub process counts.
            srRawNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            srRawNode.prepareProcessCapture(bundle.getDsCondition(),
                    bundle.getMainProcessCount(), bundle.getSubProcessCount());
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureRawSRNodeChain: srRawNode chain is enabled.");
        } else {
            nodeChain.enableNodeChain(false);
        }

    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_RAW_SR);
        // NodeFactory receives the node class and an argument array that holds the init param and
        // a callback created under the name SuperResolutionRawNode.
        SRRawNodeBase srRawNode = (SRRawNodeBase) NodeFactory.createNode(SRRawNodeBase.class,
                new Object[]{new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("SuperResolutionRawNode")});
        nodeChain.addNode(srRawNode, SRRawNodeBase.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
