/*
 * Builds and switches a one-node picture chain under the AEB HDR chain key. create makes the chain
 * and registers an AebHdrNodeBase from NodeFactory on the picture port, keyed by its own class.
 * configure later finds that node by the same class, so it needs the chain in the bundle to be one
 * made by create. When the bundle's configuration supports the key, configure initializes,
 * reconfigures and prepares the node and then enables the chain; otherwise it only disables the
 * chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.aebHdr.AebHdrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class AebHdrNodeChainComposer implements NodeChainComposer {

    /**
     * Log tag given by the caller; it is used only for the message logged when the chain is
     * enabled.
     */
    private final String tag;

    public AebHdrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfig = nodeChainCompositionBundle.getNodeChainConfiguration();

        // A null configuration is handled the same as one without the key, so the chain is
        // switched off rather than left as it was.
        if (nodeChainConfig != null
                && nodeChainConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_AEB_HDR)) {

            AebHdrNodeBase aebHdrNode = (AebHdrNodeBase) nodeChain.getNode(AebHdrNodeBase.class);
            aebHdrNode.initialize(true);
            // The parameters are rebuilt from the bundle's current capability, which may differ
            // from the one passed to create.
            aebHdrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            aebHdrNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());
            // Reached only after all three node setup calls return, so if one of them throws, the
            // chain's enabled state is not changed.
            nodeChain.enableNodeChain(true);

            PLog.i(tag, "configureAebHdrNodeChain: aebHdrNode chain is enabled.");
        } else { // Disable NodeChain
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_AEB_HDR);
        // Create Node
        AebHdrNodeBase aebHdrNode = NodeFactory.createNode(AebHdrNodeBase.class,
                new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                MultiFrameNodeBase.MultiFrameNodeCallback.create("AebHdrNode"));

        // Add Node to NodeChain
        nodeChain.addNode(aebHdrNode, AebHdrNodeBase.class, Node.PORT_TYPE_PICTURE);

        return nodeChain;
    }
}
