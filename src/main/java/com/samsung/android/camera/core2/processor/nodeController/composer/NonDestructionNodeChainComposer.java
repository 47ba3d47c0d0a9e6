/*
 * Builds and configures a picture node chain under NODE_CHAIN_KEY_NON_DESTRUCTION with three
 * nodes: an image codec node registered under the name "originImageCodecNode", a SefNode and a
 * NonDestructionNode. create() adds the nodes, and configure() later fetches them again by class
 * (and, for the codec node, by name), so both methods must agree on those registrations.
 * configure() turns the chain on only when the configuration supports the key and every setup step
 * finishes. An IllegalArgumentException, IllegalStateException or InvalidOperationException thrown
 * during setup turns the chain off instead of reaching the caller. The NonDestructionNode error
 * callback wired in create() reports failures by throwing InvalidOperationException.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;
import android.graphics.ImageFormat;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NonDestructionNode;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.List;
import java.util.Optional;

public class NonDestructionNodeChainComposer implements NodeChainComposer {

    private final String tag;
    /**
     * Passed to the NonDestructionNode built in create().
     */
    private final Context context;

    public NonDestructionNodeChainComposer(@NonNull String lifecycleTag, @NonNull Context context) {
        tag = lifecycleTag;
        this.context = context;
    }

    /**
     * Reads the chain and its inputs from the bundle. When there is no configuration or the key is
     * unsupported, the only effect is to disable the chain.
     */
    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        ExtraBundle extraBundle = bundle.getExtraBundle();
        ImageInfo imageInfo = bundle.getImageInfo();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();
        if (nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION)) {
            try {
                ConditionChecker.checkNotNull(imageInfo, "imageInfo");
                ConditionChecker.checkNotNull(camCapability, "camCapability");
                ConditionChecker.checkNotNull(extraBundle, "extraBundle");

                List<Class<? extends Node>> nodeClassList = nodeChainConfiguration.getNodeClassList(NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION);

                // The name must match the one passed to addNode in create(). This node is fetched
                // even when it will not be configured below.
                ImageCodecNodeBase originImageCodecNode = nodeChain.getNode(ImageCodecNodeBase.class, "originImageCodecNode");

                NonDestructionNode nonDestructionNode = nodeChain.getNode(NonDestructionNode.class);
                // The NonDestructionNode is initialized whether or not the class list names it.
                nonDestructionNode.initialize(true);

                // For example, if the list lacks ImageCodecNodeBase, the origin codec node gets no
                // initialize call and no codec configuration, while SefNode and NonDestructionNode
                // are still initialized.
                if (nodeClassList.contains(ImageCodecNodeBase.class)) {
                    originImageCodecNode.initialize(true);

                    // keep the original image when filter or watermark is supported
                    boolean needToKeepOriginal = nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D)
                            || nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_WATERMARK);

                    originImageCodecNode.setNeedToKeepOriginalImage(needToKeepOriginal);

                    // REQUESTED_FORMAT is optional in the extra bundle. When it is absent, the
                    // encoder falls back to ImageFormat.JPEG. The stored value is cast to Integer.
                    int outputFormat = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.REQUESTED_FORMAT)).orElse(ImageFormat.JPEG);
                    CodecConfiguration.EncodeBuilder codecConfiguration = new CodecConfiguration.EncodeBuilder(outputFormat, camCapability, imageInfo);
                    originImageCodecNode.setCodecConfiguration(new CodecConfiguration(codecConfiguration));
                    PLog.i(tag, "configureNonDestructionNodeChain - ImageCodecNode activate true");
                }

                SefNode sefNode = nodeChain.getNode(SefNode.class);
                // skipXmpWrite is true when either the dual bokeh key or the single bokeh key is
                // supported. It becomes SefNode's initialize argument.
                boolean skipXmpWrite = nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH)
                        || nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH);
                sefNode.initialize(skipXmpWrite);

                // Enabling comes last, so the chain is on only when every step above finished
                // without one of the caught exceptions.
                nodeChain.enableNodeChain(true);
            } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
                // If any abnormal is detected, don't process NonDestruction.
                nodeChain.enableNodeChain(false);
            }
        } else {
            // This path is taken when there is no configuration or the non-destruction key is
            // unsupported.
            nodeChain.enableNodeChain(false);
        }
    }

    /**
     * The nodes go into the chain in the order codec, SefNode, NonDestructionNode, all on the
     * picture port. No node is initialized here; configure() does that.
     */
    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nonDestructionNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION);

        // NonDestructionNode need (Origin ImageCodec + SefObject)
        ImageCodecNodeBase originImageCodecNode = NodeFactory.create(ImageCodecNodeBase.class, ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());
        SefNode sefNode = new SefNode(new SefNodeCallbackImpl());
        // The method reference makes any error status the node reports end in an
        // InvalidOperationException.
        NonDestructionNode nonDestructionNode = new NonDestructionNode(NonDestructionNodeChainComposer::throwCallbackError, context);

        nonDestructionNodeChain.addNode(originImageCodecNode, ImageCodecNodeBase.class, "originImageCodecNode",  Node.PORT_TYPE_PICTURE);
        nonDestructionNodeChain.addNode(sefNode, SefNode.class, Node.PORT_TYPE_PICTURE);
        nonDestructionNodeChain.addNode(nonDestructionNode, NonDestructionNode.class, Node.PORT_TYPE_PICTURE);

        return nonDestructionNodeChain;
    }

    /**
     * Triggers the same exception as the node callback, passing status 0, from outside the chain.
     */
    public static void raiseCallbackError() {
        throwCallbackError(0);
    }

    // Error callback of NonDestructionNode
    private static void throwCallbackError(int status) {
        // The status is ignored, so every call throws the same message.
        throw new InvalidOperationException("NonDestructionNode.NodeCallback throws Error");
    }
}
