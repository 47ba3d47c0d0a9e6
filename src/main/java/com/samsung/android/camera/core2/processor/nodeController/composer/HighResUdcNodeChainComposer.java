/*
 * Creates a node chain with one SecUdcNodeBase from NodeFactory and configures it for each bundle.
 * Both create() and configure() build a SecUdcInitParam from a capability with restoration type
 * MULTI_RAW_FRAME_RESTORATION_TYPE_4. configure() enables the chain only when the configuration
 * supports NODE_CHAIN_KEY_HIGHRES_UDC. Before that it initializes the node, reconfigures it with
 * the bundle's capability, and prepares it with the bundle's DS condition and process counts, in
 * that order. Otherwise it disables the chain. Nothing is caught, so a failure in setup propagates
 * before the chain is enabled.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.udc.samsung.SecUdcNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class HighResUdcNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public HighResUdcNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainHighresUdc = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        if (nodeChainConfiguration != null && nodeChainConfiguration
                .isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_HIGHRES_UDC)) {
            // The node is fetched by SecUdcNodeBase.class, the same key create uses in addNode.
            SecUdcNodeBase secUdcNode = nodeChainHighresUdc.getNode(SecUdcNodeBase.class);
            secUdcNode.initialize(true);
            // This repeats the restoration type used in create. Changing one without the other
            // would make the node's setup here differ from how it was built.
            secUdcNode.reconfigure(new SecUdcNodeBase.SecUdcInitParam(camCapability,
                    SecUdcNodeBase.RestorationType.MULTI_RAW_FRAME_RESTORATION_TYPE_4));
            secUdcNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                    bundle.getSubProcessCount());
            nodeChainHighresUdc.enableNodeChain(true);
            PLog.i(tag, "configureHighresUdcNodeChain: secUdcNode chain is enabled.");
        } else {
            // A null configuration or an unsupported key disables the chain without touching the
            // node.
            nodeChainHighresUdc.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainHighresUdc =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_HIGHRES_UDC);

        nodeChainHighresUdc.addNode(
                NodeFactory.createNode(SecUdcNodeBase.class,
                        new SecUdcNodeBase.SecUdcInitParam(camCapability,
                                SecUdcNodeBase.RestorationType.MULTI_RAW_FRAME_RESTORATION_TYPE_4),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("UdcNode")),
                SecUdcNodeBase.class, Node.PORT_TYPE_PICTURE);


        return nodeChainHighresUdc;
    }
}
