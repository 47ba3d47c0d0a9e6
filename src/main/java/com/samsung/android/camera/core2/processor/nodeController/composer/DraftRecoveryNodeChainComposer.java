/*
 * Builds and configures a chain that decodes a stored draft picture, reapplies a filter and
 * watermark where its maker keys ask for them, and encodes the result again. create registers six
 * nodes, all on the picture port: decode, non-destruction, filter, watermark, encode, then the SEF
 * node. configure reads the maker private keys and the requested output format from the extra
 * bundle. It initializes only the steps that are needed and deactivates the rest. It enables the
 * chain only when the format changes or a filter or watermark has to be recovered; if any of the
 * caught exception types is raised, the chain is disabled.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NonDestructionNode;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import com.samsung.android.camera.core2.node.NodeTagComposer;

/**
 * Provides a DraftRecoveryNodeChain for draft recovery
 */
public class DraftRecoveryNodeChainComposer implements NodeChainComposer {
    /**
     * Passed to the non-destruction, filter and watermark nodes; tag is used only as the log tag.
     */
    private final Context context;
    private final String tag;

    public DraftRecoveryNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    /**
     * Every node receives a callback that throws InvalidOperationException, so a node error
     * becomes an exception instead of a callback report. Each NodeTag uses the DRAFT_RECOVERY
     * prefix.
     */
    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        PLog.i(this.tag, "createDraftRecoveryNodeChain E");
        NodeChain<ImageBuffer, ImageBuffer> chain = new NodeChain<>(
                NodeChainKeyContainer.NODE_CHAIN_KEY_DRAFT_RECOVERY);

        ImageCodecNodeBase decodeNode = NodeFactory.createNode(
                ImageCodecNodeBase.class,
                (NodeTagComposer) name -> new NodeTag(name, NodeTag.Prefix.DRAFT_RECOVERY,
                        NodeTag.Postfix.UNDEFINED),
                ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());
        NonDestructionNode nonDestructionNode = new NonDestructionNode(errorCode -> {
            throw new InvalidOperationException("NonDestructionNode.NodeCallback throws Error");
        }, this.context);
        // The filter node is built for exactly four modes, BASIC, USER_GENERATED, COLOR_TUNE and
        // FOOD.
        SecFilterNode secFilterNode = new SecFilterNode(
                name -> new NodeTag(name, NodeTag.Prefix.DRAFT_RECOVERY, NodeTag.Postfix.UNDEFINED),
                List.of(FilterMode.BASIC, FilterMode.USER_GENERATED, FilterMode.COLOR_TUNE, FilterMode.FOOD),
                errorCode -> {
                    throw new InvalidOperationException("SecFilterNode.NodeCallback throws Error");
                }, this.context);
        // This init param matches the one configure passes to reconfigure before it initializes
        // the node.
        WatermarkNode watermarkNode = new WatermarkNode(
                name -> new NodeTag(name, NodeTag.Prefix.DRAFT_RECOVERY, NodeTag.Postfix.UNDEFINED),
                new WatermarkNode.WatermarkInitParam(this.context, camCapability, false),
                () -> {
                    throw new InvalidOperationException("WatermarkNode.NodeCallback throws Error");
                });
        ImageCodecNodeBase encodeNode = NodeFactory.createNode(
                ImageCodecNodeBase.class,
                (NodeTagComposer) name -> new NodeTag(name, NodeTag.Prefix.DRAFT_RECOVERY,
                        NodeTag.Postfix.UNDEFINED),
                ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());
        SefNode sefNode = new SefNode(new SefNodeCallbackImpl());

        // Both codec nodes are registered under the same class. The name strings are what
        // configure uses to tell decode from encode, so they must match its getNode lookups.
        final Class<ImageCodecNodeBase> portTypeNamClass = ImageCodecNodeBase.class;
        PortType<ImageBuffer> portType = Node.PORT_TYPE_PICTURE;
        chain.addNode(decodeNode, portTypeNamClass, "decodeImageCodecNode", portType);
        chain.addNode(nonDestructionNode, NonDestructionNode.class, portType);
        chain.addNode(secFilterNode, SecFilterNode.class, portType);
        chain.addNode(watermarkNode, WatermarkNode.class, portType);
        chain.addNode(encodeNode, portTypeNamClass, "encodeImageCodecNode", portType);
        chain.addNode(sefNode, SefNode.class, portType);

        PLog.i(this.tag, "createDraftRecoveryNodeChain X");
        return chain;
    }

    /**
     * Works on a chain built by create and looks up each node by class, or by class and name.
     */
    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        ExtraBundle extraBundle = bundle.getExtraBundle();
        CamCapability camCapability = bundle.getCamCapability();
        ImageInfo imageInfo = bundle.getImageInfo();

        try {
            // Configuration stops here if extraBundle, imageInfo or the maker key map is missing;
            // if the checker throws a caught type, the chain ends up disabled.
            ConditionChecker.checkNotNull(extraBundle, "extraBundle");
            ConditionChecker.checkNotNull(imageInfo, "imageInfo");

            Map<MakerPrivateKey, ?> makerPrivateKeys = extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
            ConditionChecker.checkNotNull(makerPrivateKeys, "makerPrivateKeys");
            FilterInfo filterInfo = (FilterInfo) makerPrivateKeys.get(MakerPrivateKey.FILTER_INFO);
            // Filter recovery needs a FilterInfo that is both present and enabled.
            boolean needFilterRecovery = (filterInfo != null && filterInfo.isEnabled());
            // Only BASIC and USER_GENERATED filters also need the non-destruction step. For
            // example, an enabled COLOR_TUNE filter gives needFilterRecovery true but
            // needNonDFilterRecovery false.
            boolean needNonDFilterRecovery =
                    needFilterRecovery && (filterInfo.filterMode == FilterMode.BASIC
                            || filterInfo.filterMode == FilterMode.USER_GENERATED);
            String logTag = this.tag;
            PLog.d(logTag, "configureDraftRecoveryNodeChain: needFilterRecovery %b, needNonDFilterRecovery %b",
                    needFilterRecovery, needNonDFilterRecovery);

            Object enableWatermark = makerPrivateKeys.get(MakerPrivateKey.ENABLE_WATERMARK);
            // A missing watermark key counts as false.
            boolean needWatermarkRecovery = (Boolean) (enableWatermark != null ? enableWatermark : Boolean.FALSE);
            PLog.d(logTag, "configureDraftRecoveryNodeChain: needWatermarkRecovery %b", needWatermarkRecovery);

            // With no OUTPUT_FORMAT entry, the target format defaults to JPEG.
            SemImageFormat outputFormat = (SemImageFormat) Optional
                    .ofNullable((Integer) extraBundle.get(ExtraBundle.OUTPUT_FORMAT))
                    .map(format -> SemImageFormat.valueOf((Integer) format))
                    .orElse(SemImageFormat.JPEG);

            // If no recovery is required, disable the node chain.
            if (outputFormat == imageInfo.getFormat() && !needFilterRecovery && !needWatermarkRecovery) {
                // Example: a JPEG input with no output format key, no enabled filter and no
                // watermark leaves every node uninitialized and the chain off.
                nodeChain.enableNodeChain(false);
                return;
            }

            // Decode Node
            ImageCodecNodeBase decodeImageCodecNode =
                    nodeChain.getNode(ImageCodecNodeBase.class, "decodeImageCodecNode");
            CodecConfiguration.DecodeBuilder decodeBuilder =
                    new CodecConfiguration.DecodeBuilder(imageInfo, camCapability);
            // The decoder is told the target format value as its extra original format.
            decodeBuilder.setExtraOriginalFormat(outputFormat.getValue());
            CodecConfiguration decodeConfig = new CodecConfiguration(decodeBuilder);
            decodeImageCodecNode.setCodecConfiguration(decodeConfig);
            decodeImageCodecNode.initialize(true);

            //NonDestructionNode, SecFilterNode, WatermarkNode
            NonDestructionNode nonDestructionNode = nodeChain.getNode(NonDestructionNode.class);
            // Non-destruction runs for a BASIC or USER_GENERATED filter or for a watermark. The
            // original image is kept unless DISABLE_NON_DESTRUCTION is true, and the decode node
            // and the non-destruction node receive the same flag.
            if (needNonDFilterRecovery || needWatermarkRecovery) {
                Object disableNonDestruction = makerPrivateKeys.get(MakerPrivateKey.DISABLE_NON_DESTRUCTION);
                boolean disableNonDestructive =
                        (Boolean) (disableNonDestruction != null ? disableNonDestruction : Boolean.FALSE);
                PLog.i(logTag, "configureDraftRecoveryNodeChain: disableNonDestructive = " + disableNonDestructive);
                final boolean keepOriginalImage = !disableNonDestructive;
                decodeImageCodecNode.setNeedToKeepOriginalImage(keepOriginalImage);
                nonDestructionNode.initialize(keepOriginalImage);
            } else {
                // Deactivated rather than removed, so the node stays in the chain.
                nonDestructionNode.setActivate(false);
            }

            SecFilterNode secFilterNode = nodeChain.getNode(SecFilterNode.class);
            if (needFilterRecovery) {
                secFilterNode.initialize(true);
                // Applies the FilterInfo that was stored with the image.
                secFilterNode.initFilterInfo(filterInfo, false);
            } else {
                secFilterNode.setActivate(false);
            }

            WatermarkNode watermarkNode = nodeChain.getNode(WatermarkNode.class);
            if (needWatermarkRecovery) {
                // The watermark node is reconfigured with a fresh init param before each
                // initialize.
                watermarkNode.reconfigure(new WatermarkNode.WatermarkInitParam(this.context, camCapability, false));
                watermarkNode.initialize(true);
            } else {
                watermarkNode.setActivate(false);
            }

            // EncodeNode
            ImageCodecNodeBase encodeImageCodecNode =
                    nodeChain.getNode(ImageCodecNodeBase.class, "encodeImageCodecNode");
            // The encoder targets outputFormat, so a change of format alone is enough to send the
            // image through decode and encode.
            CodecConfiguration.EncodeBuilder encodeBuilder = new CodecConfiguration.EncodeBuilder(
                    outputFormat.getValue(), camCapability, imageInfo);
            CodecConfiguration encodeConfig = new CodecConfiguration(encodeBuilder);
            encodeImageCodecNode.setCodecConfiguration(encodeConfig);
            encodeImageCodecNode.initialize(true);

            SefNode sefNode = nodeChain.getNode(SefNode.class);
            // The SEF node is initialized whenever the chain is enabled.
            sefNode.initialize(true);

            nodeChain.enableNodeChain(true);
            PLog.i(this.tag, "configureDraftRecoveryNodeChain: nodeChain is enabled.");
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
            // Failures only disable the chain; nothing is logged and nothing is rethrown.
            nodeChain.enableNodeChain(false);
        }
    }
}
