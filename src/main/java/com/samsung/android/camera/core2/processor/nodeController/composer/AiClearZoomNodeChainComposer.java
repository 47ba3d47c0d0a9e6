/*
 * Creates and configures a one-node picture chain for the AI clear zoom key. create registers an
 * AiClearZoomNodeBase on the picture port, with a callback built by the factory method from a
 * fixed label. configure enables the chain only when the bundle's configuration is non-null and
 * supports the key. In that case it first runs initialize, reconfigure and prepareProcessCapture
 * on the node. In every other case it only disables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.aiClearZoom.AiClearZoomNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class AiClearZoomNodeChainComposer implements NodeChainComposer {

    /**
     * Caller-supplied log tag, read only when logging the enabled chain.
     */
    private final String tag;

    public AiClearZoomNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfig = nodeChainCompositionBundle.getNodeChainConfiguration();

        if (nodeChainConfig != null
                && nodeChainConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_CLEAR_ZOOM)) {
            // The lookup key AiClearZoomNodeBase.class matches the one create passes to addNode; a
            // chain from anywhere else may not hold this node.
            AiClearZoomNodeBase aiClearZoomNodeBase = (AiClearZoomNodeBase) nodeChain.getNode(AiClearZoomNodeBase.class);
            aiClearZoomNodeBase.initialize(true);
            aiClearZoomNodeBase.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            // The DS condition and the main and sub process counts are taken straight from the
            // bundle. They reach the node before the chain is enabled.
            aiClearZoomNodeBase.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());
            nodeChain.enableNodeChain(true);

            PLog.i(tag, "configureAiClearZoomNodeChain: aiClearZoomNode chain is enabled.");
        } else { // Disable NodeChain
            nodeChain.enableNodeChain(false);
        }

    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        // This is the same key that configure checks against the configuration, which ties the
        // chain to its support flag.
        NodeChain nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_CLEAR_ZOOM);
        // Create Node
        AiClearZoomNodeBase aiClearZoomNode = NodeFactory.createNode(AiClearZoomNodeBase.class,
                new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                MultiFrameNodeBase.MultiFrameNodeCallback.create("AiClearZoomNode"));

        // Add Node to NodeChain
        nodeChain.addNode(aiClearZoomNode, AiClearZoomNodeBase.class, Node.PORT_TYPE_PICTURE);

        // The chain is returned without any enable call; configure is the step that switches it on
        // or off.
        return nodeChain;
    }
}
