/*
 * Builds and configures the picture-processing node chain for the MFRP key, with an image codec
 * node registered between the MFRP node and the DNG manage node. create registers the three nodes,
 * and configure looks them up in the bundle's chain, so it expects a chain built by create.
 * configure requires a non-null extra bundle and image info, and disables the chain when the
 * configuration is missing or lacks the key. Otherwise it prepares the MFRP node, sets up the
 * encoder from the requested format and the input image info, handles the DNG node according to
 * the configured class list, and enables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.DngManageNode.DngManageNodeCallback;

import android.content.Context;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.mfrp.MfrpNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.List;
import java.util.Optional;

public class MfrpNodeChainComposer implements NodeChainComposer {
    /**
     * Log tag for the enable message in configure.
     */
    private final String tag;
    /**
     * Context passed into the MFRP init parameters built in both create and configure.
     */
    private final Context context;

    public MfrpNodeChainComposer(String tag, Context context) {
        this.tag = tag;
        this.context = context;
    }

    /**
     * Always throws InvalidOperationException; in this class it is reached only through
     * throwCallbackError.
     */
    private static void raiseCallbackError() {
        throw new InvalidOperationException("DngManageNode.NodeCallback throws Error");
    }

    @Override
    public void configure(NodeChainCompositionBundle compositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> chain = compositionBundle.getNodeChain();
        CamCapability camCapability = compositionBundle.getCamCapability();
        // These checks run before the configuration test, so they apply even when the chain ends
        // up disabled.
        ExtraBundle extraBundle = ConditionChecker.checkNotNull(compositionBundle.getExtraBundle(), "extraBundle");
        ImageInfo inputImageInfo = ConditionChecker.checkNotNull(compositionBundle.getImageInfo(), "imageInfo");
        NodeChainConfiguration config = compositionBundle.getNodeChainConfiguration();
        int dsCondition = compositionBundle.getDsCondition();

        if (config == null || !config.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_MFRP)) {
            chain.setEnabled(false);
            return;
        }

        List<Class<? extends Node>> preNodeList = config.getNodeClassList(NodeChainKeyContainer.NODE_CHAIN_KEY_MFRP);

        // This is outside the try, so an IllegalStateException from MFRP setup reaches the caller.
        // The init param's third argument is false here and in create, unlike in the
        // high-resolution composer.
        MfrpNodeBase mfrpNode = chain.getNode(MfrpNodeBase.class, null);
        mfrpNode.initialize(true);
        MfrpNodeBase.MfrpInitParam mfrpParam = new MfrpNodeBase.MfrpInitParam(camCapability, context, false);
        mfrpNode.reconfigure(mfrpParam);
        mfrpNode.prepareProcessCapture(dsCondition);

        try {
            // Falls back to format 256 when the extra bundle has no ENCODE_IMAGE_FORMAT entry. For
            // example, an empty bundle yields 256, while any stored value is used as is.
            int encodeFormat = Optional.ofNullable(extraBundle.get(ExtraBundle.ENCODE_IMAGE_FORMAT)).orElse(256);
            ImageCodecNodeBase imageCodecNode = chain.getNode(ImageCodecNodeBase.class, null);
            // The encoder settings combine the chosen format, the camera capability and the input
            // image info from the bundle, and they are applied before initialize is called.
            imageCodecNode.setCodecConfiguration(new CodecConfiguration(new CodecConfiguration.EncodeBuilder(encodeFormat, camCapability, inputImageInfo)));
            imageCodecNode.initialize(true);

            // The DNG node is always in the chain but is initialized only when the configuration
            // lists its class. Otherwise it is deactivated.
            if (preNodeList.contains(DngManageNode.class)) {
                DngManageNode dngManageNode = chain.getNode(DngManageNode.class, null);
                dngManageNode.initialize(true);
            } else {
                chain.getNode(DngManageNode.class, null).setActivate(false);
            }

            chain.setEnabled(true);

            PLog.i(tag, "configureMfrpNodeChain: mfrpNode chain is enabled.");
        } catch (IllegalStateException exception) {
            chain.setEnabled(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> chain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_MFRP);

        // Only onError acts, by throwing InvalidOperationException; completion, abort and progress
        // are ignored.
        MfrpNodeBase mfrpNode = (MfrpNodeBase) NodeFactory.create(MfrpNodeBase.class, new MfrpNodeBase.MfrpInitParam(camCapability, context, false), new MultiFrameNodeBase.MultiFrameNodeCallback() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onAborted(ExtraBundle debugInfo) {
            }

            @Override
            public void onError(int error, ExtraBundle debugInfo) {
                throw new InvalidOperationException("error occurred in MfrpNode");
            }

            @Override
            public void onProgress(int progress, ExtraBundle debugInfo) {
            }
        });

        ImageCodecNodeBase imageCodecNode = (ImageCodecNodeBase) NodeFactory.create(ImageCodecNodeBase.class, new ImageCodecNodeCallbackImpl());

        // Created directly, not through NodeFactory; whether it is initialized or deactivated is
        // decided in configure.
        DngManageNode dngManageNode = new DngManageNode(new DngManageNodeCallback(1));

        // The nodes are registered in the order MFRP, codec, then DNG, all on the picture port
        // with a null second key that configure's lookups reuse.
        chain.addNode(mfrpNode, MfrpNodeBase.class, null, Node.PORT_TYPE_PICTURE);
        chain.addNode(imageCodecNode, ImageCodecNodeBase.class, null, Node.PORT_TYPE_PICTURE);
        chain.addNode(dngManageNode, DngManageNode.class, null, Node.PORT_TYPE_PICTURE);

        return chain;
    }

    /**
     * Public entry that always throws InvalidOperationException through raiseCallbackError.
     */
    public static void throwCallbackError() {
        raiseCallbackError();
    }
}
