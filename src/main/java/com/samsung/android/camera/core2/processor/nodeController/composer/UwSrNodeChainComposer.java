/*
 * Builds and configures the node chain for the UW_SR key. create assembles a chain holding one
 * multi-frame node on the picture port. configure later either prepares that node for a capture
 * and enables the chain, or disables the chain. configure expects a chain built by create, because
 * it fetches the node by the class it was registered under.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.uwSuperResolution.UwSRNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class UwSrNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public UwSrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        // A missing configuration counts as unsupported, so the chain is disabled rather than
        // configured.
        if (nodeChainConfiguration != null
                && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_UW_SR)) {

            // Fetches the node registered under UwSRNodeBase.class in create.
            UwSRNodeBase uwSRNode = (UwSRNodeBase) nodeChain.getNode(UwSRNodeBase.class);
            // The order of steps is initialize, then reconfigure with a fresh init param built
            // from the bundle's current capability, then prepare the capture with the bundle's
            // condition and main and sub process counts. All of this completes before the chain is
            // enabled.
            uwSRNode.initialize(true);
            uwSRNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));

            uwSRNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(), bundle.getSubProcessCount());
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureUwSrNodeChain: uwSRNode chain is enabled.");
        } else {
            // Disabling happens with no log line, unlike the enabled path.
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability cameraCapability) {
        // The chain is keyed by the same UW_SR key that configure checks against the
        // configuration.
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_UW_SR);
        // The node gets the capability and a callback created under the name "UwSRNode", and is
        // built through NodeFactory by its base class.
        UwSRNodeBase uwSRNode = (UwSRNodeBase) NodeFactory.createNode(UwSRNodeBase.class, new Object[]{
                new MultiFrameNodeBase.MultiFrameInitParam(cameraCapability),
                MultiFrameNodeBase.MultiFrameNodeCallback.create("UwSRNode")
        });
        // Registering under UwSRNodeBase.class is what lets configure find the node with getNode.
        nodeChain.addNode(uwSRNode, UwSRNodeBase.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
