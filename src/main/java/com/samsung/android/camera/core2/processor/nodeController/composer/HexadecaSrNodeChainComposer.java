/*
 * Builds and configures a processing chain that holds a single hexadeca SR node working on image
 * buffers. create must run first: it puts the node into a chain under the hexadeca SR key and
 * attaches a callback. configure then looks that node up again by class. It enables the chain only
 * when the bundle's configuration supports that key, and prepares the node with the capability and
 * process counts from the bundle.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.hexadecaSr.HexadecaSrNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class HexadecaSrNodeChainComposer implements NodeChainComposer {
    /**
     * Used only as the log tag for messages from this composer.
     */
    private final String tag;

    public HexadecaSrNodeChainComposer(String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> hexadecaSrNodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();
        // With no configuration there is nothing to check the key against, so the chain is
        // switched off rather than left in its previous state.
        if (nodeChainConfiguration == null) {
            hexadecaSrNodeChain.setEnabled(false);
            return;
        }
        if (nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_HEXADECA_SR)) {
            // The cast and lookup rely on the chain having come from create, which registers the
            // node under this class with a null id.
            HexadecaSrNodeBase hexadecaSrNode = (HexadecaSrNodeBase) hexadecaSrNodeChain.getNode(HexadecaSrNodeBase.class, null);
            // Order matters: the node is initialized, then reconfigured with an init param built
            // from this bundle's capability, and only then given the mode and main/sub process
            // counts for the capture.
            hexadecaSrNode.initialize(true);
            hexadecaSrNode.reconfigure(new MultiFrameNodeBase.MultiFrameInitParam(camCapability));
            hexadecaSrNode.prepareProcessCapture(
                    bundle.getDsMode(),
                    bundle.getMainProcessCount(),
                    bundle.getSubProcessCount()
            );
            hexadecaSrNodeChain.setEnabled(true);
            PLog.i(tag, "configureHexadecaSrNodeChain: hexadecaSrNode chain is enabled.");
        } else {
            // An unsupported key disables the chain, so a chain enabled by an earlier configure
            // call does not stay active.
            hexadecaSrNodeChain.setEnabled(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(CamCapability camCapability) {
        // The chain carries the same key that configure checks in the configuration.
        NodeChain<ImageBuffer, ImageBuffer> hexadecaSrNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_HEXADECA_SR);
        hexadecaSrNodeChain.addNode(
                NodeFactory.create(
                        HexadecaSrNodeBase.class,
                        new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                        new MultiFrameNodeBase.MultiFrameNodeCallback() {
                            @Override
                            public void onCompleted() {
                                // nop
                            }

                            public void onProgress(int terminatedInputPort, ExtraBundle callbackBundle) {
                                // nop
                            }

                            @Override
                            public void onError(int errorAt, ExtraBundle callbackBundle) {
                                // Node errors are turned into an exception thrown from the
                                // callback, while completion, progress and abort events are
                                // ignored.
                                throw new InvalidOperationException("error occurred in HexadecaSrNode");
                            }

                            @Override
                            public void onAborted(ExtraBundle callbackBundle) {
                                // nop
                            }
                        }
                ),
                HexadecaSrNodeBase.class,
                null,
                Node.PORT_TYPE_PICTURE
        );
        return hexadecaSrNodeChain;
    }
}
