/*
 * Builds and configures a one-node picture chain keyed NODE_CHAIN_KEY_TETRA_SR that holds a
 * TetraSrNodeBase. create makes the node through NodeFactory with a MultiFrameInitParam and a
 * callback labelled TetraSrNode, then adds it on the picture port. configure later retrieves that
 * node by its class and prepares it in three steps: initialize, reconfigure with the bundle's
 * capability, and prepareProcessCapture. After those steps it enables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.tetraSr.TetraSrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Composer for TetraSr node Chain.
 * Configures and creates TetraSr node chain.
 */
public class TetraSrNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public TetraSrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeConfig = bundle.getNodeChainConfiguration();
        // A null configuration or an unsupported key disables the chain and ends the method. The
        // activate flag is never set here.
        if (nodeConfig == null || !nodeConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_TETRA_SR)) {
            // Disable node chain if tetraSr chain is not supported
            nodeChain.enableNodeChain(false);
            return;
        }

        TetraSrNodeBase tetraSrNode = (TetraSrNodeBase) nodeChain.getNode(TetraSrNodeBase.class);
        tetraSrNode.initialize(true);
        // reconfigure replaces the init param from create with one built from the bundle's
        // capability.
        tetraSrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
        tetraSrNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                bundle.getSubProcessCount());
        // With no try block in this method, a throw from initialize, reconfigure or
        // prepareProcessCapture goes to the caller before this line, and the chain stays not
        // enabled by this call.
        nodeChain.enableNodeChain(true);
        PLog.i(tag, "configureTetraSrNodeChain: tetraSrNode chain is enabled.");
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> tetraSrNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_TETRA_SR);

        TetraSrNodeBase tetraSrNode = (TetraSrNodeBase) NodeFactory.createNode(TetraSrNodeBase.class,
                new Object[]{new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("TetraSrNode")});
        tetraSrNodeChain.addNode(tetraSrNode, TetraSrNodeBase.class, Node.PORT_TYPE_PICTURE);

        return tetraSrNodeChain;
    }
}
