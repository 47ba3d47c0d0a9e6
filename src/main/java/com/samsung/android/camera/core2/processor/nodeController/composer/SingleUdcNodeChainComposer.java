/*
 * Builds and sets up a one-node picture chain keyed NODE_CHAIN_KEY_SINGLE_UDC that holds a
 * SecUdcNodeBase. create builds the chain once from a capability. It adds a node made by
 * NodeFactory with a SINGLE_YUV_FRAME_RESTORATION_TYPE_1 init param and a callback labelled
 * UdcNode. configure later takes that chain from a bundle and either turns it off, or initializes
 * and prepares the node and turns it on. Because configure finds the node again by class, create
 * must have added it under SecUdcNodeBase.class first.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.udc.samsung.SecUdcNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Composer for single-udc node chain.
 * Configures and creates single-udc node chain.
 */
public class SingleUdcNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public SingleUdcNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        NodeChainConfiguration nodeConfig = bundle.getNodeChainConfiguration();
        // A null configuration counts as unsupported, so both the activate and the enabled flags
        // are cleared and no node call is made.
        if (nodeConfig == null || !nodeConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_UDC)) {
            // Disable node chain if single-udc chain is not supported
            nodeChain.setActivate(false);
            nodeChain.enableNodeChain(false);
            return;
        }

        try {
            SecUdcNodeBase secUdcNode = (SecUdcNodeBase) nodeChain.getNode(SecUdcNodeBase.class);
            secUdcNode.initialize(true);
            secUdcNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                    bundle.getSubProcessCount());
            // Activation and enabling come only after initialize and prepareProcessCapture return,
            // so a throw from either one skips both lines.
            nodeChain.setActivate(true);
            nodeChain.enableNodeChain(true);

            PLog.i(tag, "configureSingleUdcNodeChain: secUdcNode chain is enabled.");
        } catch (IllegalStateException | InvalidOperationException e) {
            // Only the enabled flag is cleared here. If initialize or prepareProcessCapture threw,
            // setActivate was never reached, so the activate flag keeps whatever value it had
            // before this call.
            PLog.e(tag, "configureSingleUdcNodeChain: got exception " + e);
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> singleUdcNodeChain = new NodeChain<>(
                NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_UDC);

        SecUdcNodeBase udcNode = (SecUdcNodeBase) NodeFactory.createNode(SecUdcNodeBase.class, new Object[]{
                new SecUdcNodeBase.SecUdcInitParam(camCapability,
                        SecUdcNodeBase.RestorationType.SINGLE_YUV_FRAME_RESTORATION_TYPE_1),
                MultiFrameNodeBase.MultiFrameNodeCallback.create("UdcNode")});
        // The node is registered under its base class, which is the same key configure passes to
        // getNode.
        singleUdcNodeChain.addNode(udcNode, SecUdcNodeBase.class, Node.PORT_TYPE_PICTURE);

        return singleUdcNodeChain;
    }
}
