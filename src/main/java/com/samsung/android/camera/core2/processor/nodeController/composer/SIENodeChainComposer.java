/*
 * Builds and configures the node chain keyed NODE_CHAIN_KEY_SIE, which holds one SIENodeBase on
 * the picture port. create wires the node to an SIENodeChainCallback, so node errors surface as
 * InvalidOperationException. configure receives a bundle carrying that chain, prepares the node
 * and enables the chain when the configuration lists the SIE key, and otherwise disables it.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.socialImgEnhance.SIENodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class SIENodeChainComposer implements NodeChainComposer {
    private final String tag;

    public SIENodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();
        // A null configuration is handled like an unsupported key: the chain is disabled and the
        // node is left as it is.
        if (nodeChainConfiguration != null
                && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SIE)) {
            SIENodeBase sieNode = (SIENodeBase) nodeChain.getNode(SIENodeBase.class);
            // The node is initialized, reconfigured with a new SIEInitParam built from the current
            // capability, and prepared with the bundle's DsCondition and process counts. The chain
            // is enabled only after all three calls return.
            sieNode.initialize(true);
            sieNode.reconfigure(new SIENodeBase.SIEInitParam(camCapability));
            sieNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(), bundle.getSubProcessCount());
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureSIENodeChain: sieNode chain is enabled.");
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_SIE);
        SIENodeBase sieNode = (SIENodeBase) NodeFactory.createNode(SIENodeBase.class,
                new Object[]{new SIENodeBase.SIEInitParam(camCapability), new SIENodeChainCallback(this)});
        nodeChain.addNode(sieNode, SIENodeBase.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
