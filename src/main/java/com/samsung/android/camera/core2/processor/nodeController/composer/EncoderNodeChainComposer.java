/*
 * Builds and configures a chain for picture buffers that holds an image codec node followed by a
 * SEF node. configure enables the chain when the node chain configuration supports the encoder
 * key. It then initializes only the nodes whose classes that configuration lists for the key. The
 * codec node also receives an encode configuration built from the image info and a redirection
 * value.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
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

public class EncoderNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public EncoderNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> encoderNodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        // These null checks run before the support check below, so a missing extraBundle or
        // imageInfo fails even when the chain would have been disabled.
        ExtraBundle extraBundle = ConditionChecker.checkNotNull(nodeChainCompositionBundle.getExtraBundle(), "extraBundle");
        ImageInfo imageInfo = ConditionChecker.checkNotNull(nodeChainCompositionBundle.getImageInfo(), "imageInfo");
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();

        if (nodeChainConfiguration == null || !nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER)) {
            encoderNodeChain.enableNodeChain(false);
            return;
        }

        // The class list decides which nodes are initialized. A node that is not listed is left
        // untouched here, and the chain is still enabled even when neither class is listed.
        List<Class<? extends Node>> nodeClassList = nodeChainConfiguration.getNodeClassList(NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER);
        ImageCodecNodeBase imageCodecNode = encoderNodeChain.getNode(ImageCodecNodeBase.class);

        if (nodeClassList.contains(ImageCodecNodeBase.class)) {
            imageCodecNode.initialize(true);

            // Defaults to 256 when IMAGE_REDIRECTION is absent, the same fallback the dual bokeh
            // composer uses.
            int redirection = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.IMAGE_REDIRECTION))
                    .orElse(256);

            CodecConfiguration.EncodeBuilder encoderBuilder = new CodecConfiguration.EncodeBuilder(redirection, camCapability, imageInfo);
            CodecConfiguration configuration = new CodecConfiguration(encoderBuilder);

            imageCodecNode.setCodecConfiguration(configuration);
            PLog.i(tag, "configureEncoderNodeChain: ImageCodecNode activate true");
        }

        if (nodeClassList.contains(SefNode.class)) {
            SefNode sefNode = encoderNodeChain.getNode(SefNode.class);
            sefNode.initialize(true);
            PLog.i(tag, "configureEncoderNodeChain: SefNode activate true");
        }

        encoderNodeChain.enableNodeChain(true);
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        // Both nodes are always added, codec first and then SEF; configure decides for each
        // capture which of them are initialized.
        NodeChain<ImageBuffer, ImageBuffer> encoderNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER);

        // Created without a tag composer, unlike the codec nodes of the draft and dual bokeh
        // chains.
        ImageCodecNodeBase imageEncoderNode = NodeFactory.createNode(ImageCodecNodeBase.class,
                ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());

        encoderNodeChain.addNode(imageEncoderNode, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);

        SefNode sefNode = new SefNode(new SefNodeCallbackImpl());

        encoderNodeChain.addNode(sefNode, SefNode.class, Node.PORT_TYPE_PICTURE);

        return encoderNodeChain;
    }
}
