/*
 * Builds and configures the picture-processing node chain for the mid high-resolution key, which
 * holds a single mid high-res node. create registers the node, and configure finds it in the
 * bundle's chain, so configure expects a chain built by create. When the configuration is missing
 * or lacks the key, configure disables the chain. Otherwise it initializes, reconfigures and
 * prepares the node, then enables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.midHighRes.MidHighResNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class MidHighResNodeChainComposer implements NodeChainComposer {
    /**
     * Log tag for the enable message in configure.
     */
    private final String tag;
    /**
     * Context passed into the init parameters built in both create and configure.
     */
    private final Context context;

    public MidHighResNodeChainComposer(String tag, Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void configure(NodeChainCompositionBundle compositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> chain = compositionBundle.getNodeChain();
        CamCapability camCapability = compositionBundle.getCamCapability();
        NodeChainConfiguration config = compositionBundle.getNodeChainConfiguration();
        int dsCondition = compositionBundle.getDsCondition();

        // Returns before touching the node, so an unsupported key leaves the node uninitialized.
        if (config == null || !config.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_MID_HIGHRES)) {
            chain.setEnabled(false);
            return;
        }

        // There is no try block here, so any exception from these calls propagates and
        // setEnabled(true) is skipped. The order is initialize, then reconfigure with a fresh init
        // param, then capture preparation with the bundle's dsCondition.
        MidHighResNodeBase midHighResNodeBase = chain.getNode(MidHighResNodeBase.class, null);
        midHighResNodeBase.initialize(true);
        MidHighResNodeBase.MidHighResInitParam initParam = new MidHighResNodeBase.MidHighResInitParam(camCapability, context);
        midHighResNodeBase.reconfigure(initParam);
        midHighResNodeBase.prepareProcessCapture(dsCondition);

        chain.setEnabled(true);

        PLog.i(tag, "configureMidHighresNodeChain: midHighResNode chain is enabled.");
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> chain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_MID_HIGHRES);

        // Every callback method is empty, so completion, abort, progress and error reports from
        // this node have no effect here.
        MidHighResNodeBase midHighResNodeBase = (MidHighResNodeBase) NodeFactory.create(MidHighResNodeBase.class, new MidHighResNodeBase.MidHighResInitParam(camCapability, context), new MultiFrameNodeBase.MultiFrameNodeCallback() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onAborted(ExtraBundle debugInfo) {
            }

            @Override
            public void onError(int error, ExtraBundle debugInfo) {
            }

            @Override
            public void onProgress(int progress, ExtraBundle debugInfo) {
            }
        });

        // Added on the picture port with a null second key, matching the lookup in configure.
        chain.addNode(midHighResNodeBase, MidHighResNodeBase.class, null, Node.PORT_TYPE_PICTURE);

        return chain;
    }
}
