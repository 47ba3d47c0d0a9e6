/*
 * Creates a node chain holding one HifiLlsNodeBase from NodeFactory and configures it for each
 * bundle. create() builds the node with a multi-frame init parameter from the capability and a
 * callback from MultiFrameNodeCallback.create labelled HifiLlsNode. configure() enables the chain
 * only when the configuration supports NODE_CHAIN_KEY_HIFI_LLS, after running initialize,
 * reconfigure and prepareProcessCapture on the node in that order. In any other case, including a
 * null configuration, it disables the chain. Nothing is caught, so a failure during node setup
 * propagates before the chain is enabled.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.hifills.HifiLlsNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class HifiLlsNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public HifiLlsNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainHifiLlsSupportingNonD = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        if (nodeChainConfiguration != null && nodeChainConfiguration
                .isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_HIFI_LLS)) {
            // The node is looked up by HifiLlsNodeBase.class, the same class key addNode uses in
            // create.
            HifiLlsNodeBase hifiLlsNode = nodeChainHifiLlsSupportingNonD.getNode(HifiLlsNodeBase.class);
            hifiLlsNode.initialize(true);
            // reconfigure takes the bundle's capability, so a capability that differs from the one
            // given to create is applied here.
            hifiLlsNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            hifiLlsNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                    bundle.getSubProcessCount());
            nodeChainHifiLlsSupportingNonD.enableNodeChain(true);
            PLog.i(tag, "configureHifiLlsNodeChain: hifiLlsNode chain is enabled.");
        } else {
            nodeChainHifiLlsSupportingNonD.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainHifiLlsSupportingNonD =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_HIFI_LLS);

        nodeChainHifiLlsSupportingNonD.addNode(
                NodeFactory.createNode(HifiLlsNodeBase.class,
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("HifiLlsNode")),
                HifiLlsNodeBase.class, Node.PORT_TYPE_PICTURE);

        return nodeChainHifiLlsSupportingNonD;
    }
}
