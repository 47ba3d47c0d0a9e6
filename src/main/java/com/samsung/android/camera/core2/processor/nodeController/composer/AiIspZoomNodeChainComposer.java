/*
 * Creates and configures a one-node picture chain for the AI ISP zoom key. create registers an
 * AiIspZoomNodeBase on the picture port with a callback made by the factory method from a fixed
 * label. configure turns the chain on only when the bundle's configuration is non-null and
 * supports the key. Before that, it initializes the node, reconfigures it with the current
 * capability and prepares it for capture. Otherwise configure only turns the chain off.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.aiIspZoom.AiIspZoomNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class AiIspZoomNodeChainComposer implements NodeChainComposer {

    /**
     * Caller-supplied log tag, read only by configure's enable message.
     */
    private final String tag;

    public AiIspZoomNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfig = nodeChainCompositionBundle.getNodeChainConfiguration();

        // A null configuration or one without this key sends control to the disable branch.
        if (nodeChainConfig != null
                && nodeChainConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_ISP_ZOOM)) {
            // The node is fetched by the class key that create registers, so the bundle must carry
            // a chain from create.
            AiIspZoomNodeBase aiIspZoomNodeBase = (AiIspZoomNodeBase) nodeChain.getNode(AiIspZoomNodeBase.class);
            aiIspZoomNodeBase.initialize(true);
            // Fresh parameters come from the capability in the bundle, not from the one used at
            // creation.
            aiIspZoomNodeBase.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            aiIspZoomNodeBase.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());
            nodeChain.enableNodeChain(true);

            PLog.i(tag, "configureAiIspZoomNodeChain: aiIspZoomNode chain is enabled.");
        } else { // Disable NodeChain
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        // This key must match the one configure checks, or the chain would never be enabled.
        NodeChain nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_ISP_ZOOM);

        // Create Node
        AiIspZoomNodeBase aiIspZoomNode =
                NodeFactory.createNode(AiIspZoomNodeBase.class,
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("AiIspZoomNode"));

        // Add Node to NodeChain
        nodeChain.addNode(aiIspZoomNode, AiIspZoomNodeBase.class, Node.PORT_TYPE_PICTURE);

        // No enable call is made here; configure decides whether the chain is on.
        return nodeChain;
    }

}
