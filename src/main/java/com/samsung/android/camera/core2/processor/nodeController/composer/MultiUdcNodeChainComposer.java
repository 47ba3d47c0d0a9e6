/*
 * Builds and switches a one-node MultiUdc picture chain around a SecUdcNodeBase node. create
 * constructs the node with the capability, a fixed restoration type and a named multi-frame
 * callback. configure looks the node up by that class, initializes it, reconfigures it with the
 * same restoration type, prepares it for capture and enables the chain. When the configuration is
 * absent or lacks the MULTI_UDC key, configure disables the chain.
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

public class MultiUdcNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public MultiUdcNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainComposer.NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        if(nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_MULTI_UDC)) {
            SecUdcNodeBase secUdcNode = nodeChain.getNode(SecUdcNodeBase.class);
            secUdcNode.initialize(true);
            // The same restoration type as in create is passed again, with the capability now
            // taken from the bundle.
            secUdcNode.reconfigure(new SecUdcNodeBase.SecUdcInitParam(camCapability, SecUdcNodeBase.RestorationType.MULTI_RAW_FRAME_RESTORATION_TYPE_1));
            // The DS condition and both counts come from the bundle unchanged, and the builder
            // leaves each at zero unless it is set.
            secUdcNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(),
                    nodeChainCompositionBundle.getSubProcessCount());
            // Enabling runs only after every setup call returns. An exception from one of them
            // propagates and skips both the enable and the log.
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureMultiUdcNodeChain: secUdcNode chain is enabled.");
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_MULTI_UDC);
        nodeChain.addNode(NodeFactory.createNode(SecUdcNodeBase.class, new Object[]{
                        new SecUdcNodeBase.SecUdcInitParam(camCapability,
                                SecUdcNodeBase.RestorationType.MULTI_RAW_FRAME_RESTORATION_TYPE_1),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("UdcNode")}),
                SecUdcNodeBase.class,
                Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
