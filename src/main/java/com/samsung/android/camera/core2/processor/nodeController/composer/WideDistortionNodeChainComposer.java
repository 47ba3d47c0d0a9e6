/*
 * Creates and configures the wide distortion correction chain. create puts one correction node,
 * built with the capability and the context, on the picture port. configure re-initializes the
 * whole chain and reconfigures that node when the configuration supports the wide distortion key.
 * Failures during configure are logged and leave the chain disabled, and an unsupported
 * configuration also deactivates the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.WideDistortionCorrectionNode;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class WideDistortionNodeChainComposer implements NodeChainComposer {

    private final String tag;
    /**
     * Passed to the correction node only when create builds it; configure does not use it.
     */
    private final Context context;

    public WideDistortionNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        // A null configuration counts as unsupported.
        if (nodeChainConfiguration != null
                && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_WIDE_DISTORTION)) {
            try {
                // Here the whole chain is initialized, not just the node, before the node is
                // fetched by the class it was registered under in create.
                nodeChain.initialize(true);
                WideDistortionCorrectionNode node = (WideDistortionCorrectionNode) nodeChain.getNode(WideDistortionCorrectionNode.class);
                // Reconfigure takes only the bundle's capability; the context stays the one given
                // at creation.
                node.reconfigure(camCapability);

                nodeChain.enableNodeChain(true);
                PLog.i(tag, "configureWideDistortionNodeChain: wideDistortionNode chain is enabled.");
            } catch (IllegalStateException | InvalidOperationException e) {
                PLog.e(tag, "configureWideDistortionNodeChain: got exception " + e);
                nodeChain.enableNodeChain(false);
            }
        } else {
            // The unsupported branch marks the chain inactive as well as disabled, while the
            // failure branch above only disables it.
            nodeChain.setActivate(false);
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability cameraCapability) {
        // Keyed by the wide distortion key that configure checks.
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(
                NodeChainKeyContainer.NODE_CHAIN_KEY_WIDE_DISTORTION);

        // The callback ignores the error code and throws InvalidOperationException on every error.
        WideDistortionCorrectionNode wdcNode = new WideDistortionCorrectionNode(cameraCapability, context, errorCode -> {
            throw new InvalidOperationException("WideDistortionCorrectionNode.NodeCallback throws Error");
        });
        // Registered under its own class, which configure passes to getNode.
        nodeChain.addNode(wdcNode, WideDistortionCorrectionNode.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
