/*
 * Creates and configures a one-node picture chain for the AI high-res key. create registers an
 * AiHighResNodeBase on the picture port. Its inline callback ignores completion, and it turns node
 * errors and aborts into thrown exceptions. configure fetches the node by its class and runs
 * initialize, then reconfigure with the current capability, then prepareProcessCapture, and only
 * after that enables the chain. If the configuration is null or lacks the key, configure just
 * disables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.AbortProcessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Locale;
import java.util.Optional;

public class AiHighResNodeChainComposer implements NodeChainComposer {

    /**
     * Log tag from the caller, used only in configure's enable message.
     */
    private final String tag;

    public AiHighResNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfig = nodeChainCompositionBundle.getNodeChainConfiguration();

        // With no configuration the else branch runs, so the chain is disabled.
        if (nodeChainConfig != null
                && nodeChainConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_HIGH_RES)) {
            // The cast relies on create having registered an AiHighResNodeBase under this class
            // key.
            AiHighResNodeBase aiHighResNodeBase = (AiHighResNodeBase) nodeChain.getNode(AiHighResNodeBase.class);
            aiHighResNodeBase.initialize(true);
            aiHighResNodeBase.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            aiHighResNodeBase.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());
            nodeChain.enableNodeChain(true);

            PLog.i(tag, "configureAiHighResNodeChain: aiHighResNode chain is enabled.");
        } else { // Disable NodeChain
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        // The key is shared with configure's support check and with the error message below.
        NodeChain nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_HIGH_RES);

        // Create Node
        AiHighResNodeBase aiHighResNode = NodeFactory.createNode(AiHighResNodeBase.class,
                new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                new MultiFrameNodeBase.MultiFrameNodeCallback() {
                    // Completion is ignored; only errors and aborts are acted on.
                    @Override
                    public void onCompleted() {

                    }

                    // A node error is raised as an InvalidOperationException on whichever thread
                    // calls back, and errCode does not appear in the message. The message carries
                    // the chain key's name and the bundle's sequence id. It is formatted with
                    // Locale.UK so the %d digits do not depend on the device locale. For example,
                    // a null bundle, or a bundle whose get returns null for SEQUENCE_ID, yields
                    // "sequence(id -1)": the Optional is then empty and orElse supplies -1.
                    @Override
                    public void onError(int errCode, @Nullable ExtraBundle extraBundle) {
                        throw new InvalidOperationException(String
                                .format(Locale.UK, "error occurred in AiHighResNode which is in nodeChain(key: %s) with sequence(id %d)",
                                        NodeChainKeyContainer.NODE_CHAIN_KEY_AI_HIGH_RES.getName(),
                                        Optional.ofNullable(extraBundle)
                                                .map(bundle -> (Integer) bundle.get(ExtraBundle.SEQUENCE_ID))
                                                .orElse(-1)));
                    }

                    // An abort is rethrown as AbortProcessException, and the bundle's contents are
                    // dropped.
                    @Override
                    public void onAborted(@Nullable ExtraBundle extraBundle) {
                        throw new AbortProcessException("abort in AiHighResNode");
                    }
                });

        // Add Node to NodeChain
        nodeChain.addNode(aiHighResNode, AiHighResNodeBase.class, Node.PORT_TYPE_PICTURE);
        // The single node is already attached; enabling is left to configure.
        return nodeChain;
    }

}
