/*
 * Builds a two-node draft chain: an image codec node configured for decoding, followed by a filter
 * node. configure reads FilterInfo from the maker-private keys in the extra bundle and runs a
 * sequence of skip checks. When the checks pass, it initializes the chain, configures the decoder
 * and gives the filter node its info, then enables the chain. The filter node's error callback
 * throws InvalidOperationException. An IllegalStateException during setup disables the chain and
 * is rethrown wrapped in InvalidOperationException.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class DraftFilterNodeChainComposer implements NodeChainComposer {

    /**
     * Hints of 8 or more skip the chain; a hint of 7 or lower, or no hint at all, lets it run.
     */
    private static final int OVER_HEAT_THRESHOLD_LEVEL = 8;
    /**
     * Log tag, which holds the camera id from the constructor.
     */
    private final String tag;
    /**
     * Context passed to the SecFilterNode built in create.
     */
    private final Context context;

    public DraftFilterNodeChainComposer(@NonNull String camId, @NonNull Context context) {
        tag = camId;
        this.context = context;
    }

    /**
     * Both tag builders produce a DRAFT-prefixed, UNDEFINED-postfixed tag on the camera id. create
     * uses one for the filter node and the other for the decode node.
     */
    private static NodeTag buildDraftTag(String camId) {
        return new NodeTag(camId, NodeTag.Prefix.DRAFT, NodeTag.Postfix.UNDEFINED);
    }

    private static NodeTag buildDraftNodeTag(String camId) {
        return new NodeTag(camId, NodeTag.Prefix.DRAFT, NodeTag.Postfix.UNDEFINED);
    }

    public static NodeTag createDraftFilterTag(String logicalCamId) {
        return DraftFilterNodeChainComposer.buildDraftTag(logicalCamId);
    }

    public static NodeTag createDraftFilterNodeTag(String logicalCamId) {
        return DraftFilterNodeChainComposer.buildDraftNodeTag(logicalCamId);
    }

    /**
     * Returns null when the maker-private-key map is absent or has no FILTER_INFO entry, since
     * Optional.map turns a null lookup into empty; a present entry is cast to FilterInfo.
     */
    @Nullable
    private FilterInfo extractFilterInfo(@NonNull ExtraBundle extraBundle) {
        return Optional.ofNullable(extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS))
                .map(map -> (FilterInfo) map.get(MakerPrivateKey.FILTER_INFO))
                .orElse(null);
    }

    /**
     * An absent overheat hint counts as 0, so on its own it never causes a skip.
     */
    private boolean isDeviceOverheating(@NonNull ImageInfo imageInfo) {
        Integer overheatHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(imageInfo.getCaptureMetadata(),
                SemCaptureResult.overHeatHint)).orElse(0);

        if (overheatHint >= OVER_HEAT_THRESHOLD_LEVEL) {
            PLog.w(tag, "isDeviceOverheating: overheatHint(%d) is too high, so skip draftFilterNodeChain",
                    overheatHint);
            return true;
        }
        return false;
    }

    // Called by the SecFilterNode error callback; always throws
    public static void throwCallbackError() {
        failCallback(0);
    }
    private static void failCallback(int ignored) {
        throw new InvalidOperationException("SecFilterNode.NodeCallback throws Error");
    }

    /**
     * Runs only after shouldEnableFilter has passed, so filterInfo is known to be non-null. It
     * initializes the chain first, then sets the decoder configuration and passes the filter info
     * to the filter node. Both nodes are looked up by the class, and for the decoder the name,
     * that create registered them under.
     */
    private void setupDraftFilterChainNodes(@NonNull NodeChain<ImageBuffer, ImageBuffer> nodeChain,
                                            @NonNull CamCapability camCapability,
                                            @NonNull ImageInfo inputImageInfo,
                                            @NonNull FilterInfo filterInfo) {
        nodeChain.initialize(true);

        final ImageCodecNodeBase decodeImageCodecNode = nodeChain
                .getNode(ImageCodecNodeBase.class, "decodeImageCodecNode");
        CodecConfiguration.DecodeBuilder decodeBuilder = new CodecConfiguration.DecodeBuilder(
                inputImageInfo, camCapability);
        decodeBuilder.disableKeepOriginImage();
        decodeImageCodecNode.setCodecConfiguration(new CodecConfiguration(decodeBuilder));
        final SecFilterNode filterNode = nodeChain.getNode(SecFilterNode.class);
        filterNode.initFilterInfo(filterInfo, true);

    }

    /**
     * Checks run in order, and the first one that fails logs its reason and returns false. They
     * require the info to be present, the filter to be enabled, a mode other than FOOD, no other
     * draft processing flagged, and a device that is not overheating. The null check comes first,
     * so the later checks can safely dereference filterInfo.
     */
    private boolean shouldEnableFilter(@Nullable FilterInfo filterInfo,
                                       @NonNull ImageInfo imageInfo,
                                       @NonNull ExtraBundle extraBundle) {

        if (filterInfo == null) {
            PLog.d(tag, "shouldEnableFilter: filterInfo is null, so skip");
            return false;
        }
        if (!filterInfo.isEnabled()) {
            PLog.d(tag, "shouldEnableFilter: filter is not enabled, so skip");
            return false;
        }
        // FOOD is also outside the mode list that create gives the filter node.
        if (filterInfo.filterMode == FilterMode.FOOD) {
            PLog.d(tag, "shouldEnableFilter: foodBlur is not supported in draftFilterNodeChain, so skip");
            return false;
        }

        // Only an explicit true blocks the chain; a missing flag defaults to false.
        if (extraBundle.getOrDefault(ExtraBundle.IS_DRAFT_PROCESSING, false)) {
            PLog.d(tag, "shouldEnableFilter: another draft processing is in progress, so skip");
            return false;
        }

        if (isDeviceOverheating(imageInfo)) {
            PLog.d(tag, "shouldEnableFilter: high overheat level detected, so skip");
            return false;
        }

        return true;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        final NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        final ExtraBundle extraBundle = bundle.getExtraBundle();
        final CamCapability camCapability = bundle.getCamCapability();
        final ImageInfo imageInfo = bundle.getImageInfo();

        ConditionChecker.checkNotNull(extraBundle, "extraBundle");
        ConditionChecker.checkNotNull(imageInfo, "imageInfo");

        FilterInfo filterInfo = extractFilterInfo(extraBundle);

        if (!shouldEnableFilter(filterInfo, imageInfo, extraBundle)) {
            nodeChain.enableNodeChain(false);
            return;
        }

        try {
            // shouldEnableFilter has already returned false for a null filterInfo, so this check
            // passes whenever it is reached.
            Objects.requireNonNull(filterInfo, "filterInfo must not be null at this point");
            setupDraftFilterChainNodes(nodeChain, camCapability, imageInfo, filterInfo);
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureDraftFilterNodeChain: draftFilterNodeChain is enabled");
        } catch (IllegalStateException illegalStateException) {
            PLog.e(tag, "configureDraftFilterNodeChain: exception occurred: " + illegalStateException);
            nodeChain.enableNodeChain(false);
            throw new InvalidOperationException("configureDraftFilterNodeChain failed",
                    illegalStateException);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_DRAFT_PROCESSING_FILTER);

        final ImageCodecNodeBase decodeImageCodecNode = NodeFactory.create(
                ImageCodecNodeBase.class,
                (NodeTagComposer) DraftFilterNodeChainComposer::createDraftFilterNodeTag,
                ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());
        // The filter node is built for the BASIC, USER_GENERATED and COLOR_TUNE modes only, and
        // every error code it reports is routed to throwCallbackError.
        final SecFilterNode filterNode = new SecFilterNode((NodeTagComposer) DraftFilterNodeChainComposer::createDraftFilterTag,
                List.of(FilterMode.BASIC, FilterMode.USER_GENERATED, FilterMode.COLOR_TUNE),
                errorCode -> DraftFilterNodeChainComposer.throwCallbackError(), context);
        nodeChain.addNode(decodeImageCodecNode, ImageCodecNodeBase.class,
                "decodeImageCodecNode", Node.PORT_TYPE_PICTURE);
        nodeChain.addNode(filterNode, SecFilterNode.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
