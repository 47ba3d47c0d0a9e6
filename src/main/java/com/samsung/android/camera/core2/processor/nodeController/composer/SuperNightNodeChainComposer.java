/*
 * Builds and configures a one-node picture chain keyed NODE_CHAIN_KEY_SUPER_NIGHT that holds a
 * SuperNightNodeBase. create uses NodeFactory with a MultiFrameInitParam from the capability and a
 * callback labelled SuperNightNode. configure takes the chain from the bundle and fetches the node
 * by class. It initializes the node, reconfigures it with the bundle's capability and prepares it
 * for capture with the bundle's ds condition and main and sub process counts. Only then does it
 * mark the chain enabled.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Composer for SuperNight node Chain.
 * Configures and creates SuperNight node chain.
 */
public class SuperNightNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public SuperNightNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeConfig = bundle.getNodeChainConfiguration();
        // A null configuration is handled the same as an unsupported key. The chain is disabled
        // and the method returns with no node call and no change to the activate flag.
        if (nodeConfig == null || !nodeConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SUPER_NIGHT)) {
            // Disable node chain if superNight chain is not supported
            nodeChain.enableNodeChain(false);
            return;
        }

        SuperNightNodeBase superNightNode = (SuperNightNodeBase) nodeChain.getNode(SuperNightNodeBase.class);
        superNightNode.initialize(true);
        // The init param used here comes from the bundle's capability, which can differ from the
        // capability create was given.
        superNightNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
        superNightNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                bundle.getSubProcessCount());
        // Reached only when all three node steps return normally. Because this method has no try
        // block, any throw from them goes to the caller and the chain is not enabled by this call.
        nodeChain.enableNodeChain(true);
        PLog.i(tag, "configureSuperNightNodeChain: superNightNode chain is enabled.");
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> superNightNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_SUPER_NIGHT);

        SuperNightNodeBase superNightNode = (SuperNightNodeBase) NodeFactory.createNode(SuperNightNodeBase.class,
                new Object[]{new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("SuperNightNode")});
        superNightNodeChain.addNode(superNightNode, SuperNightNodeBase.class, Node.PORT_TYPE_PICTURE);

        return superNightNodeChain;
    }
}
