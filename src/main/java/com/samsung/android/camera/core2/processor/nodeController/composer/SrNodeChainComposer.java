/*
 * Builds and configures a one-node picture chain keyed NODE_CHAIN_KEY_SR that holds an SRNodeBase.
 * create builds the node through NodeFactory with a MultiFrameInitParam from the given capability
 * and a callback labelled SuperResolution. configure later fetches that node by class and
 * initializes it. It then reconfigures the node with the bundle's capability and prepares it with
 * the bundle's ds condition and process counts before it enables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.superResolution.SRNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Composer for Sr node Chain.
 * Configures and creates sr node chain.
 */
public class SrNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public SrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeConfig = bundle.getNodeChainConfiguration();
        // A null configuration is treated like an unsupported key. On every path this method
        // touches only the enabled flag, never the activate flag.
        if (nodeConfig == null || !nodeConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SR)) {
            // Disable node chain if sr chain is not supported
            nodeChain.enableNodeChain(false);
            return;
        }

        SRNodeBase srNodeBase = (SRNodeBase) nodeChain.getNode(SRNodeBase.class);
        srNodeBase.initialize(true);
        // reconfigure installs an init param built from the bundle's capability, which need not be
        // the same capability that was passed to create.
        srNodeBase.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
        srNodeBase.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                bundle.getSubProcessCount());
        // Nothing is caught in this method. A throw from initialize, reconfigure or
        // prepareProcessCapture goes to the caller and skips this line, so this call leaves the
        // chain not enabled.
        nodeChain.enableNodeChain(true);
        PLog.i(tag, "configureSrNodeChain: srNode chain is enabled.");
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> srNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_SR);

        SRNodeBase srNode = (SRNodeBase) NodeFactory.createNode(SRNodeBase.class, new Object[]{
                new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                MultiFrameNodeBase.MultiFrameNodeCallback.create("SuperResolution")});
        srNodeChain.addNode(srNode, SRNodeBase.class, Node.PORT_TYPE_PICTURE);

        return srNodeChain;
    }
}
