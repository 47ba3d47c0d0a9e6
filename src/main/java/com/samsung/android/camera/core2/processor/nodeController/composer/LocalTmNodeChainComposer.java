/*
 * Builds and switches a one-node LocalTm picture chain. create adds a node constructed from the
 * camera capability alone. configure initializes the whole chain, fetches that node by class,
 * reconfigures it with the bundle's capability, prepares it for capture and enables the chain. A
 * missing configuration, a configuration without the LOCAL_TM key, or a caught failure during
 * setup each leave the chain disabled.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class LocalTmNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public LocalTmNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainComposer.NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        if(nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_LOCAL_TM)) {
            // If initialize, reconfigure or prepareProcessCapture throws IllegalStateException or
            // InvalidOperationException, the remaining steps and the log are skipped. The catch
            // then disables the chain instead of letting the error reach the caller.
            try {
                // Here initialization is applied to the chain as a whole and runs before the node
                // is looked up.
                nodeChain.initialize(true);
                LocaltmNodeBase localtmNode = nodeChain.getNode(LocaltmNodeBase.class);
                // The capability is passed directly rather than wrapped in an init param, matching
                // the single constructor argument given in create.
                localtmNode.reconfigure(camCapability);
                localtmNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                        nodeChainCompositionBundle.getMainProcessCount(),
                        nodeChainCompositionBundle.getSubProcessCount());
                nodeChain.enableNodeChain(true);
                PLog.i(tag, "configureLocalTmNodeChain: localtmNode chain is enabled.");
            } catch(IllegalStateException | InvalidOperationException e) {
                nodeChain.enableNodeChain(false);
            }
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_LOCAL_TM);
        nodeChain.addNode(NodeFactory.createNode(LocaltmNodeBase.class,
                        new Object[]{camCapability}),
                LocaltmNodeBase.class,
                Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
