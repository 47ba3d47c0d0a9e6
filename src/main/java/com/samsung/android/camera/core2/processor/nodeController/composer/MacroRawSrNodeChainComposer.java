/*
 * Sets up a picture chain with one MacroRawSrNodeBase node. create builds the node from the camera
 * capability plus a named multi-frame callback and registers it under its base class. configure
 * retrieves it by that class, runs initialize, reconfigure and prepareProcessCapture on it in that
 * order, and enables the chain. If the bundle's configuration is null or lacks the MACRO_RAW_SR
 * key, configure disables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.macroRawSr.MacroRawSrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class MacroRawSrNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public MacroRawSrNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainComposer.NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        // A null configuration occurs whenever the bundle was built without
        // setNodeChainConfiguration, and it is handled like an unsupported key.
        if(nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_MACRO_RAW_SR)) {
            MacroRawSrNodeBase macroRawSrNode = nodeChain.getNode(MacroRawSrNodeBase.class);
            macroRawSrNode.initialize(true);
            // The init param is rebuilt from the bundle's capability, which need not be the
            // instance that create received.
            macroRawSrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            macroRawSrNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(),
                    nodeChainCompositionBundle.getMainProcessCount(),
                    nodeChainCompositionBundle.getSubProcessCount());
            // The enable follows the setup calls, so an exception in any of them leaves configure
            // early, skipping both the enable and the log line.
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureMacroRawSrNodeChain: macroRawSrNode chain is enabled.");
        } else {
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_MACRO_RAW_SR);
        nodeChain.addNode(NodeFactory.createNode(MacroRawSrNodeBase.class, new Object[]{
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("MacroRawSrNode")}),
                MacroRawSrNodeBase.class,
                Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
