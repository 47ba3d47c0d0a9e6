/*
 * Builds and configures a one-node chain whose image codec node encodes draft output. configure
 * chooses the draft encoding format from the original image format recorded in the extra bundle.
 * It then installs a draft-mode encode configuration on the codec node, and finally initializes
 * and enables the chain. configure has no skip path, so it never disables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Objects;
import java.util.Optional;

public class DraftEncoderNodeChainComposer implements NodeChainComposer {

    private final String tag;

    public DraftEncoderNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    /**
     * Node tags built here combine the camera id with the DRAFT prefix and the UNDEFINED postfix.
     */
    private static NodeTag buildDraftTag(String camId) {
        return new NodeTag(camId, NodeTag.Prefix.DRAFT, NodeTag.Postfix.UNDEFINED);
    }

    public static NodeTag createDraftEncoderTag(String logicalCamId) {
        return buildDraftTag(logicalCamId);
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        final NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        final CamCapability camCapability = bundle.getCamCapability();
        // Image info and the extra bundle are both required; a null for either throws
        // NullPointerException before any node is touched.
        final ImageInfo imageInfo = Objects.requireNonNull(bundle.getImageInfo(), "imageInfo");
        final ExtraBundle extraBundle = Objects.requireNonNull(bundle.getExtraBundle(), "extraBundle");

        // A missing ORIGINAL_IMAGE_FORMAT entry falls back to JPEG; a present value is unboxed as
        // Integer and mapped through SemImageFormat.valueOf.
        SemImageFormat orignalImageFormat = (SemImageFormat) Optional
                .ofNullable(extraBundle.get(ExtraBundle.ORIGINAL_IMAGE_FORMAT))
                .map(format -> SemImageFormat.valueOf((Integer) format))
                .orElse(SemImageFormat.JPEG);
        SemImageFormat draftEncoderFormat;
        // Only the two formats listed map to a JPEG_R draft. For example, an original
        // HEIC_ULTRAHDR yields a JPEG_R draft, while JPEG, any other format or the missing-entry
        // default yields a JPEG draft.
        switch (orignalImageFormat) {
            case JPEG_R:
            case HEIC_ULTRAHDR:
                draftEncoderFormat = SemImageFormat.JPEG_R;
                break;
            default:
                draftEncoderFormat = SemImageFormat.JPEG;
                break;
        }

        // configure for ImageCodecNode
        final ImageCodecNodeBase imageCodecNode = nodeChain.getNode(ImageCodecNodeBase.class);
        // The encode configuration is built from the chosen format's numeric value plus the
        // capability and image info. It is switched to draft mode before being installed on the
        // codec node.
        CodecConfiguration.EncodeBuilder encodeBuilder = new CodecConfiguration.EncodeBuilder(
                draftEncoderFormat.getValue(), camCapability, imageInfo);
        encodeBuilder.enableDraftMode();
        imageCodecNode.setCodecConfiguration(new CodecConfiguration(encodeBuilder));

        // start enable node chain
        nodeChain.initialize(true);
        nodeChain.enableNodeChain(true);
        PLog.i(tag, "configureDraftEncoderNodeChain: draftEncodeNodeChain is enabled, draftFormat(%s)",
                draftEncoderFormat);
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_DRAFT_PROCESSING_ENCODER);

        ImageCodecNodeBase postProcessingImageCodecNode = NodeFactory.create(
                ImageCodecNodeBase.class,
                (NodeTagComposer) DraftEncoderNodeChainComposer::createDraftEncoderTag,
                ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());
        nodeChain.addNode(postProcessingImageCodecNode, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
