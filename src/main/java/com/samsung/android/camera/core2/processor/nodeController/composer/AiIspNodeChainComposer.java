/*
 * Creates and configures a one-node picture chain for the AI ISP key. create registers an
 * AiIspNodeBase on the picture port. Its callback does nothing on completion and throws on error
 * or abort, so failures surface as exceptions from the node's callback. configure looks up the
 * node by class and drives initialize, reconfigure and prepareProcessCapture in that order before
 * enabling the chain. When the configuration is absent or does not support the key, configure only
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
import com.samsung.android.camera.core2.node.aiIsp.AiIspNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Locale;
import java.util.Optional;

public class AiIspNodeChainComposer implements NodeChainComposer {

    /**
     * Tag passed in by the caller, used only for the log line when the chain is enabled.
     */
    private final String tag;

    public AiIspNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }


    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfig = nodeChainCompositionBundle.getNodeChainConfiguration();

        // The null check comes first, so a missing configuration goes to the disable branch
        // instead of failing.
        if (nodeChainConfig != null
                && nodeChainConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_ISP)) {
            // The node is found by the AiIspNodeBase.class key that create used in addNode.
            AiIspNodeBase aiIspNodeBase = (AiIspNodeBase) nodeChain.getNode(AiIspNodeBase.class);
            aiIspNodeBase.initialize(true);
            aiIspNodeBase.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            aiIspNodeBase.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());
            // This runs only after the node setup steps above complete without throwing.
            nodeChain.enableNodeChain(true);

            PLog.i(tag, "configureAiIspNodeChain: aiIspNode chain is enabled.");
        } else { // Disable NodeChain
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        // The same key is checked in configure and named in the error message.
        NodeChain nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_ISP);

        // Create Node
        AiIspNodeBase aiIspNode = NodeFactory.createNode(AiIspNodeBase.class,
                new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                new MultiFrameNodeBase.MultiFrameNodeCallback() {
                    // Nothing happens on completion.
                    @Override
                    public void onCompleted() {

                    }

                    // The error is turned into an InvalidOperationException naming the chain key
                    // and the sequence id; errCode itself is not reported. Using Locale.UK keeps
                    // the number format fixed. When the bundle is null, or its SEQUENCE_ID lookup
                    // gives null, the empty Optional falls back to -1, so the message ends
                    // "sequence(id -1)".
                    @Override
                    public void onError(int errCode, @Nullable ExtraBundle extraBundle) {
                        throw new InvalidOperationException(String
                                .format(Locale.UK, "error occurred in AiIspNode which is in nodeChain(key: %s) with sequence(id %d)",
                                        NodeChainKeyContainer.NODE_CHAIN_KEY_AI_ISP.getName(),
                                        Optional.ofNullable(extraBundle)
                                                .map(bundle -> (Integer) bundle.get(ExtraBundle.SEQUENCE_ID))
                                                .orElse(-1)));
                    }

                    // The abort is rethrown as AbortProcessException, and the bundle is not read.
                    @Override
                    public void onAborted(@Nullable ExtraBundle extraBundle) {
                        throw new AbortProcessException("abort in AiIspNode");
                    }
                });

        // Add Node to NodeChain
        nodeChain.addNode(aiIspNode, AiIspNodeBase.class, Node.PORT_TYPE_PICTURE);

        // The chain is returned with only the AI ISP node on the picture port.
        return nodeChain;
    }

}
