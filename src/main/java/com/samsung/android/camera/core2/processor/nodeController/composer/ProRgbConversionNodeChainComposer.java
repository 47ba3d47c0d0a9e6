/*
 * Builds and configures the pro RGB conversion chain: a conversion node, an encoder codec named
 * "encodeImageCodecNode", a DngManageNode and a decoder codec named "decodeImageCodecNode".
 * configure() checks the extra bundle and image info before looking at the configuration, and
 * then, if the key is supported, always sets up the conversion node. The encoder format comes from
 * the requested format, and the DngManageNode follows the class list. The decoder is activated
 * unless the request is plain JPEG, there is no color tune, and non-destruction is on. Only an
 * IllegalStateException inside the try block disables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;
import android.graphics.ImageFormat;
import android.util.Size;

import androidx.annotation.NonNull;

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
import com.samsung.android.camera.core2.node.proRgbConversion.ProRgbConversionNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.List;
import java.util.Optional;

public class ProRgbConversionNodeChainComposer implements NodeChainComposer {

    private final String tag;
    private final Context context;

    /**
     * The context goes into the conversion node's init parameters in both create() and
     * configure().
     */
    public ProRgbConversionNodeChainComposer(@NonNull String lifecycleTag, @NonNull Context context) {
        tag = lifecycleTag;
        this.context = context;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        // Both checks run before the key test, so they apply even when the chain will end up
        // disabled.
        ExtraBundle extraBundle = ConditionChecker.checkNotNull(bundle.getExtraBundle(), "extraBundle");
        ImageInfo imageInfo = ConditionChecker.checkNotNull(bundle.getImageInfo(), "imageInfo");
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        if (nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_PRO_RGB_CONVERSION)) {
            List<Class<? extends Node>> nodeClassList = nodeChainConfiguration.getNodeClassList(NodeChainKeyContainer.NODE_CHAIN_KEY_PRO_RGB_CONVERSION);

            ProRgbConversionNodeBase proRgbConversionNode = nodeChain.getNode(ProRgbConversionNodeBase.class);
            // These three calls sit outside the try block, so exceptions from them propagate to
            // the caller instead of disabling the chain.
            proRgbConversionNode.initialize(true);
            proRgbConversionNode.reconfigure(new ProRgbConversionNodeBase.ProRgbConversionInitParam(camCapability, context));
            proRgbConversionNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(), bundle.getSubProcessCount());

            try {
                // An absent REQUESTED_FORMAT counts as ImageFormat.JPEG.
                int requestedFormat = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.REQUESTED_FORMAT)).orElse(ImageFormat.JPEG);
                int outputImageFormat = ImageFormat.JPEG;
                // formats 4101 and 4102 are both encoded as 4101
                if (4101 == requestedFormat || 4102 == requestedFormat) {
                    // For example, a requested 4102 encodes as 4101, while any other request,
                    // including an absent one, encodes as JPEG.
                    outputImageFormat = 4101;
                }
                ImageCodecNodeBase encodeImageCodeNode = nodeChain.getNode(ImageCodecNodeBase.class, "encodeImageCodecNode");
                CodecConfiguration.EncodeBuilder encodeCodecConfiguration = new CodecConfiguration.EncodeBuilder(outputImageFormat, camCapability, imageInfo);
                // The encoder is configured not to keep the origin image.
                encodeCodecConfiguration.disableKeepOriginImage();
                // A null size counts as not high resolution. For example, 8000x6000 gives exactly
                // 48,000,000, which keeps normal quality, while 8160x6120 gives 49,939,200 and
                // switches to default quality.
                if (Optional.ofNullable(imageInfo.getSize()).map(ProRgbConversionNodeChainComposer::exceedsHighResolutionLimit).orElse(false)) {
                    encodeCodecConfiguration.useDefaultQuality();
                }
                encodeImageCodeNode.setCodecConfiguration(new CodecConfiguration(encodeCodecConfiguration));
                encodeImageCodeNode.initialize(true);

                // DngManageNode is initialized only when listed. Otherwise it is deactivated.
                if (nodeClassList.contains(DngManageNode.class)) {
                    DngManageNode dngManageNode = nodeChain.getNode(DngManageNode.class);
                    dngManageNode.initialize(true);
                } else {
                    nodeChain.getNode(DngManageNode.class).setActivate(false);
                }

                // Any requested format other than JPEG, including 4101 and 4102, counts as needing
                // re-encoding.
                boolean enableDecoderNode = (ImageFormat.JPEG != requestedFormat);

                boolean isReEncodingRequired = enableDecoderNode;
                boolean isColorTuneRequired = nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D);
                boolean isNonDestructionRequired = nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION);
                CLog.i(tag, "configureProRgbConversionNodeChain - isReEncodingRequired(%s), isColorTuneRequired(%s), isNonDestructionRequired(%s)",
                        isReEncodingRequired, isColorTuneRequired, isNonDestructionRequired);

                ImageCodecNodeBase decodeImageCodecNode = nodeChain.getNode(ImageCodecNodeBase.class, "decodeImageCodecNode");
                // The decoder is skipped only when all three hold: the request is JPEG, the
                // filter-not-supporting-non-D key is absent, and the non-destruction key is
                // present. For example, a JPEG request with no filter key and no non-destruction
                // key still activates it.
                boolean needToActivateCodecNode = isReEncodingRequired
                        || isColorTuneRequired
                        || !isNonDestructionRequired;
                if (needToActivateCodecNode) {
                    CodecConfiguration.DecodeBuilder decodeCodecConfiguration = new CodecConfiguration.DecodeBuilder(imageInfo, camCapability);
                    decodeCodecConfiguration.disableKeepOriginImage();
                    decodeImageCodecNode.setCodecConfiguration(new CodecConfiguration(decodeCodecConfiguration));
                    decodeImageCodecNode.initialize(true);
                } else {
                    decodeImageCodecNode.setActivate(false);
                }

                // Reached only after all codec and DNG setup succeeded.
                nodeChain.enableNodeChain(true);
            } catch (IllegalStateException e) {
                // If any abnormal is detected, don't process ProRgbConversion.
                nodeChain.enableNodeChain(false);
            }
        } else {
            // This path is taken when there is no configuration or the pro RGB key is unsupported.
            // The extra bundle and image info checks have already run by this point.
            nodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        // The nodes are added in the order conversion, encoder, DNG, decoder, all on the picture
        // port.
        NodeChain<ImageBuffer, ImageBuffer> proRgbConversionNodeChain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_PRO_RGB_CONVERSION);

        ProRgbConversionNodeBase proRgbConversionNode = NodeFactory.create(ProRgbConversionNodeBase.class,
                new ProRgbConversionNodeBase.ProRgbConversionInitParam(camCapability, context),
                MultiFrameNodeBase.MultiFrameNodeCallback.create("ProRgbConversionNode"));
        // DngManageNode reports errors by throwing InvalidOperationException.
        DngManageNode dngManageNode = new DngManageNode(() -> {
            throw new InvalidOperationException("DngManageNode.NodeCallback throws Error");
        });
        // The encoder and decoder are two separate instances of the same class. Only the names
        // given at addNode tell them apart for configure().
        ImageCodecNodeBase encodeImageCodecNode = NodeFactory.create(ImageCodecNodeBase.class, ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());
        ImageCodecNodeBase decodeImageCodecNode = NodeFactory.create(ImageCodecNodeBase.class, ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());

        proRgbConversionNodeChain.addNode(proRgbConversionNode, ProRgbConversionNodeBase.class, Node.PORT_TYPE_PICTURE);
        proRgbConversionNodeChain.addNode(encodeImageCodecNode, ImageCodecNodeBase.class, "encodeImageCodecNode", Node.PORT_TYPE_PICTURE);
        proRgbConversionNodeChain.addNode(dngManageNode, DngManageNode.class, Node.PORT_TYPE_PICTURE);
        proRgbConversionNodeChain.addNode(decodeImageCodecNode, ImageCodecNodeBase.class, "decodeImageCodecNode", Node.PORT_TYPE_PICTURE);

        return proRgbConversionNodeChain;
    }

    // true when the image has more than 48 million pixels
    private static Boolean exceedsHighResolutionLimit(Size size) {
        // The product is computed in int arithmetic and must be strictly greater than 48,000,000.
        // For example, 7000x7000 = 49,000,000 returns true.
        return (size.getWidth() * size.getHeight() > 48000000);
    }

    /**
     * Public access to the same pixel-count test.
     */
    public static Boolean isHighResolution(Size size) {
        return exceedsHighResolutionLimit(size);
    }

}
