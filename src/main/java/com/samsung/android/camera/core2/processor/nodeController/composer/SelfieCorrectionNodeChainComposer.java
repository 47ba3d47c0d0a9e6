/*
 * Builds and configures the node chain keyed NODE_CHAIN_KEY_SELFIE_CORRECTION around one
 * SecSelfieCorrectionNode, which is constructed directly with the capability and an Android
 * Context. configure enables the chain only when the configuration lists the key and every setup
 * step finishes. An IllegalStateException or InvalidOperationException raised during setup is
 * logged, and the chain is disabled instead of the exception propagating.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.SecSelfieCorrectionNode;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class SelfieCorrectionNodeChainComposer implements NodeChainComposer {
    private final String tag;
    /**
     * Context kept from construction and passed to each SecSelfieCorrectionNode built in create.
     */
    private final Context context;

    public SelfieCorrectionNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();
        if (nodeChainConfiguration != null &&
                nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SELFIE_CORRECTION)) {
            try {
                // These checks run before initialize, so a missing chain or capability stops setup
                // before any state on the chain changes.
                ConditionChecker.checkNotNull(nodeChain, "selfieCorrectionNodeChain");
                ConditionChecker.checkNotNull(camCapability, "camCapability");
                // Unlike the other composers here, initialize is called on the whole chain rather
                // than on the node, and reconfigure takes the capability itself instead of an init
                // param object.
                nodeChain.initialize(true);
                PLog.i(tag, "configureSelfieCorrectionNodeChain - SecSelfieCorrectionNode activate true");
                SecSelfieCorrectionNode selfieCorrectionNode =
                        (SecSelfieCorrectionNode) nodeChain.getNode(SecSelfieCorrectionNode.class);
                selfieCorrectionNode.reconfigure(camCapability);
                nodeChain.enableNodeChain(true);
            } catch (IllegalStateException | InvalidOperationException e) {
                PLog.e(tag, "configureSelfieCorrectionNodeChain: got exception " + e);
                nodeChain.enableNodeChain(false);
            }
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_SELFIE_CORRECTION);
        // The node is built with new rather than through NodeFactory, so it receives the
        // capability and Context directly.
        nodeChain.addNode(new SecSelfieCorrectionNode(camCapability, context),
                SecSelfieCorrectionNode.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
