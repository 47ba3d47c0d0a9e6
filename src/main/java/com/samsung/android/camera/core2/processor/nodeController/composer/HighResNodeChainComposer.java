/*
 * Builds a node chain around one HighResNodeBase from NodeFactory and sets it up, or disables it,
 * for each bundle. create() makes the node from a multi-frame init parameter and an inline
 * callback whose onError throws InvalidOperationException, while onCompleted and onAborted do
 * nothing. configure() runs only when the configuration supports NODE_CHAIN_KEY_HIGH_RES. It then
 * initializes the node, reconfigures it with the bundle's capability, and prepares it with the
 * bundle's DS condition and process counts, in that order, before enabling the chain. No exception
 * is caught, so a failing step leaves configure before the chain is enabled.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.highRes.HighResNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Locale;
import java.util.Optional;

/**
 * Matches the fusion high-res composer in structure, apart from the node class and the chain key.
 */
public class HighResNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public HighResNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainHighResSupportingNonD = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        if (nodeChainConfiguration != null && nodeChainConfiguration
                .isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_HIGH_RES)) {
            // The node is fetched by HighResNodeBase.class, the key create registers it under.
            HighResNodeBase highResNode = nodeChainHighResSupportingNonD.getNode(HighResNodeBase.class);
            highResNode.initialize(true);
            // A new init parameter is built from the bundle's capability rather than reusing the
            // one from create.
            highResNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            // The DS condition and the process counts come straight from the bundle.
            highResNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                    bundle.getSubProcessCount());
            nodeChainHighResSupportingNonD.enableNodeChain(true);
            PLog.i(tag, "configureHighResNodeChain: highResNode chain is enabled.");
        } else {
            // Reached for a null configuration or an unsupported key; the node is left untouched.
            nodeChainHighResSupportingNonD.enableNodeChain(false);
        }
    }


    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainHighResSupportingNonD =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_HIGH_RES);

        // The node is created with the capability given to create; configure later reconfigures it
        // with the bundle's capability.
        nodeChainHighResSupportingNonD.addNode(
                NodeFactory.createNode(HighResNodeBase.class,
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        new MultiFrameNodeBase.MultiFrameNodeCallback() {
                            @Override
                            public void onError(int reason, @Nullable ExtraBundle out) {
                                // The id is -1 when out is null or lacks SEQUENCE_ID, because
                                // Optional.map turns a null result into empty. Locale.UK keeps the
                                // number's formatting independent of the device locale.
                                throw new InvalidOperationException(
                                        String.format(Locale.UK, "error occurred in HighResNode "
                                                        + "which is in nodeChain(key: %s) with sequence(id %d)",
                                                NodeChainKeyContainer.NODE_CHAIN_KEY_HIGH_RES.getName(),
                                                Optional.ofNullable(out).map(bundle -> bundle
                                                        .get(ExtraBundle.SEQUENCE_ID)).orElse(-1)));
                            }

                            @Override
                            public void onCompleted() {
                                //nothing to do.
                            }

                            @Override
                            public void onAborted(@Nullable ExtraBundle out) {
                                // nothing to do.
                            }
                        }),
                HighResNodeBase.class, Node.PORT_TYPE_PICTURE);


        return nodeChainHighResSupportingNonD;
    }
}
