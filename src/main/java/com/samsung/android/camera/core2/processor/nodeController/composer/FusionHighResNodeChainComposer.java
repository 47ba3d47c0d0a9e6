/*
 * Builds a node chain around one FusionHighResNodeBase obtained from NodeFactory, then prepares or
 * disables it for each bundle. create() makes the node with a multi-frame init parameter from the
 * given capability and an inline callback. The callback's onError throws, while onCompleted and
 * onAborted do nothing. configure() acts only when the configuration supports
 * NODE_CHAIN_KEY_FUSION_HIGH_RES. It then calls initialize, reconfigure with the bundle's
 * capability, and prepareProcessCapture with the bundle's DS condition and process counts, in that
 * order, before enabling the chain. Nothing is caught here, so a failure in those steps leaves
 * configure before the chain is enabled.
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
import com.samsung.android.camera.core2.node.fusionHighRes.FusionHighResNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Locale;
import java.util.Optional;

public class FusionHighResNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public FusionHighResNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainFusionHighRes = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        if (nodeChainConfiguration != null && nodeChainConfiguration
                .isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_FUSION_HIGH_RES)) {
            // The node is fetched by FusionHighResNodeBase.class, the same class key that create
            // passes to addNode.
            FusionHighResNodeBase fusionHighResNode =
                    nodeChainFusionHighRes.getNode(FusionHighResNodeBase.class);
            fusionHighResNode.initialize(true);
            // A fresh init parameter is built from the bundle's capability, which need not be the
            // one create() received.
            fusionHighResNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            // The DS condition and the main and sub process counts are passed through from the
            // bundle unchanged.
            fusionHighResNode
                    .prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                            bundle.getSubProcessCount());
            nodeChainFusionHighRes.enableNodeChain(true);
            PLog.i(tag, "configureFusionHighResNodeChain:"
                    + " fusionHighResNode chain is enabled.");
        } else {
            // A null configuration or an unsupported key disables the chain without touching the
            // node.
            nodeChainFusionHighRes.enableNodeChain(false);
        }
    }


    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainFusionHighRes =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_FUSION_HIGH_RES);

        nodeChainFusionHighRes.addNode(
                NodeFactory.createNode(FusionHighResNodeBase.class,
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        new MultiFrameNodeBase.MultiFrameNodeCallback() {
                            @Override
                            public void onError(int reason, @Nullable ExtraBundle out) {
                                // Locale.UK fixes how the id is formatted, whatever the device
                                // locale. When out is null or has no SEQUENCE_ID entry, the
                                // Optional chain yields -1. The reason code is not included in the
                                // message.
                                throw new InvalidOperationException(
                                        String.format(Locale.UK, "error occurred in HighResNode "
                                                        + "which is in nodeChain(key: %s) with sequence(id %d)",
                                                NodeChainKeyContainer.NODE_CHAIN_KEY_FUSION_HIGH_RES.getName(),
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
                FusionHighResNodeBase.class, Node.PORT_TYPE_PICTURE);


        return nodeChainFusionHighRes;
    }


}
