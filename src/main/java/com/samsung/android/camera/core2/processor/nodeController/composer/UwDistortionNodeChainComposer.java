/*
 * Builds and configures a one-node picture chain keyed NODE_CHAIN_KEY_UW_DISTORTION whose node
 * type depends on whether the SWUWDC feature group is registered. When the group is registered,
 * create adds a UwDistortionCorrectionNode built directly with the Context and a callback.
 * Otherwise it adds a UwDistortionNodeBase from NodeFactory, given only the capability. configure
 * makes the same registration check to choose which class to look up, so both calls must see the
 * same registration state for getNode to find the node that create added.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.NodeFeatureUtil;
import com.samsung.android.camera.core2.node.UwDistortionCorrectionNode;
import com.samsung.android.camera.core2.node.uwDistortion.UwDistortionNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Composer for UwDistortion node Chain.
 * Configures and creates UwDistortion node chain.
 */
public class UwDistortionNodeChainComposer implements NodeChainComposer {
    private final String tag;
    /**
     * Used only by the UwDistortionCorrectionNode branch of create.
     */
    private final Context context;

    public UwDistortionNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeConfig = bundle.getNodeChainConfiguration();
        // A null or unsupported configuration clears both the activate and the enabled flags and
        // skips initialization.
        if (nodeConfig == null || !nodeConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_UW_DISTORTION)) {
            // Disable node chain if uw distortion chain is not supported
            nodeChain.setActivate(false);
            nodeChain.enableNodeChain(false);
            return;
        }

        try {
            // The whole chain is initialized before the chosen node is reconfigured with the
            // bundle's capability.
            nodeChain.initialize(true);
            if (NodeFeatureUtil.isGroupRegistered(NodeFeature.NodeFeatureGroup.SWUWDC)) {
                PLog.i(tag, "configureUwDistortionNodeChain - UwDistortionCorrectionNode activate true");
                UwDistortionCorrectionNode uwDistortionCorrectionNode = (UwDistortionCorrectionNode) nodeChain
                        .getNode(UwDistortionCorrectionNode.class);
                uwDistortionCorrectionNode.reconfigure(camCapability);
            } else {
                PLog.i(tag, "configureUwDistortionNodeChain - UwDistortionNode activate true");
                UwDistortionNodeBase uwDistortionNodeBase =
                        (UwDistortionNodeBase) nodeChain.getNode(UwDistortionNodeBase.class);
                uwDistortionNodeBase.reconfigure(camCapability);
            }
            // Reached only if initialize and the chosen reconfigure both return. setActivate(true)
            // is never called in this method, so on this path the activate flag keeps its prior
            // value.
            nodeChain.enableNodeChain(true);
        } catch (IllegalStateException | InvalidOperationException e) {
            // A throw from initialize or reconfigure is logged and leaves the chain disabled. The
            // activate flag is not changed.
            PLog.e(tag, "configureUwDistortionNodeChain: got exception " + e);
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> uwDistortionNodeChain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_UW_DISTORTION);

        if (NodeFeatureUtil.isGroupRegistered(NodeFeature.NodeFeatureGroup.SWUWDC)) {
            UwDistortionCorrectionNode uwDistortionCorrectionNode = new UwDistortionCorrectionNode(
                    camCapability, context, new UwDistortionCorrectionCallback());
            uwDistortionNodeChain.addNode(uwDistortionCorrectionNode, UwDistortionCorrectionNode.class,
                    Node.PORT_TYPE_PICTURE);
        } else {
            UwDistortionNodeBase uwDistortionNodeBase =
                    (UwDistortionNodeBase) NodeFactory.createNode(UwDistortionNodeBase.class,
                            new Object[]{camCapability});
            uwDistortionNodeChain.addNode(uwDistortionNodeBase, UwDistortionNodeBase.class,
                    Node.PORT_TYPE_PICTURE);
        }

        return uwDistortionNodeChain;
    }

    /**
     * Turns any error code reported by the node into an InvalidOperationException. The code itself
     * is not included in the message.
     */
    private static class UwDistortionCorrectionCallback implements UwDistortionCorrectionNode.UwDistortionCorrectionNodeCallback {
        @Override
        public void error(int error) {
            // error declares no throws clause, so InvalidOperationException must be unchecked, and
            // it passes to whatever code invoked the callback.
            throw new InvalidOperationException("UwDistortionCorrectionNode.NodeCallback throws Error");
        }
    }
}
