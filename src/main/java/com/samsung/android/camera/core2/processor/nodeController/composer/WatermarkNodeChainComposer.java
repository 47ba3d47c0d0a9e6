/*
 * Creates and configures the watermark node chain. create builds a chain with one watermark node
 * on the picture port, and that node's error callback throws InvalidOperationException. configure
 * initializes and reconfigures the node when the configuration supports the watermark key. An
 * argument, state or operation failure during configure leaves the chain disabled instead of
 * propagating. The context given at construction goes into every node init param.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class WatermarkNodeChainComposer implements NodeChainComposer {

    private final String tag;
    /**
     * Used both for the node built in create and for each reconfigure in configure.
     */
    private final Context context;

    public WatermarkNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    /**
     * Static, so it can be called without an instance, as WatermarkErrorCallback does for its
     * default selector.
     */
    public static void failWithCallbackError() {
        throw new InvalidOperationException("WatermarkNode.NodeCallback throws Error");
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        // A null configuration counts as unsupported and goes to the else branch.
        if (nodeChainConfiguration != null
                && nodeChainConfiguration.isSupportNodeChainKey(
                NodeChainKeyContainer.NODE_CHAIN_KEY_WATERMARK)) {
            try {
                // The chain, the capability and then the node are checked for null before any of
                // them is used.
                ConditionChecker.checkNotNull(nodeChain, "watermarkNodeChain");
                ConditionChecker.checkNotNull(camCapability, "camCapability");

                // main-node
                WatermarkNode watermarkNode = (WatermarkNode) nodeChain.getNode(WatermarkNode.class);
                ConditionChecker.checkNotNull(watermarkNode, "watermarkNode");

                // The node is initialized before reconfigure. Reconfigure gets a new init param
                // built from the stored context and the bundle's capability, with the same final
                // false that create uses.
                watermarkNode.initialize(true);
                watermarkNode.reconfigure(new WatermarkNode.WatermarkInitParam(context, camCapability, false));
                nodeChain.enableNodeChain(true);
                PLog.i(tag, "configureWatermarkNodeChain: watermark node chain is enabled.");
            } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
                nodeChain.enableNodeChain(false);
            }
        } else {
            // Without a configuration or without support for the watermark key, the chain is only
            // disabled.
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability cameraCapability) {
        // Keyed by the watermark key that configure checks.
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_WATERMARK);
        WatermarkNode watermarkNode = new WatermarkNode(new WatermarkNode.WatermarkInitParam(context, cameraCapability, false),
                () -> {
                    throw new InvalidOperationException("WatermarkNode.NodeCallback throws Error");
                });
        // Registered under WatermarkNode.class, the class configure uses with getNode.
        nodeChain.addNode(watermarkNode, WatermarkNode.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
