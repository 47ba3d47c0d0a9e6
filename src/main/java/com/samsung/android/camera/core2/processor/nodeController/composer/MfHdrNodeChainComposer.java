/*
 * Manages a picture chain consisting of one MfHdrNodeBase node. create constructs the node with a
 * capability-derived multi-frame init param and a named callback. configure looks the node up by
 * its base class, initializes it, reconfigures it from the bundle's capability, prepares it with
 * the DS condition and process counts, and turns the chain on. A null configuration or a missing
 * MF_HDR key turns the chain off.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.mfhdr.MfHdrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class MfHdrNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public MfHdrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainComposer.NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        // The configuration is null when the bundle's builder never received one, and the null
        // test routes that case to disabling.
        if(nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_MF_HDR)) {
            MfHdrNodeBase mfHdrNode = nodeChain.getNode(MfHdrNodeBase.class);
            mfHdrNode.initialize(true);
            mfHdrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            // The three forwarded ints default to zero in the builder, so a bundle built without
            // setDsCondition or setProcessCount passes zeros here.
            mfHdrNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(),
                    nodeChainCompositionBundle.getSubProcessCount());
            // This line is reached only after setup returns normally. A thrown exception exits
            // configure with the chain's enabled state left as it was.
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureMfHdrNodeChain: mfHdrNode chain is enabled.");
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_MF_HDR);
        nodeChain.addNode(NodeFactory.createNode(MfHdrNodeBase.class, new Object[]{
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("MfHdrNode")}),
                MfHdrNodeBase.class,
                Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
