/*
 * Builds a one-node chain that runs a DualBokehNodeBase node on the picture port under the draft
 * dual bokeh chain key, and turns that chain on or off for each capture. create assembles the
 * chain. configure later receives the chain through a NodeChainCompositionBundle and checks a
 * series of gates. It then either disables the chain, or reinitializes and prepares the bokeh node
 * and enables it. A setup failure of the caught kinds leaves the chain disabled and surfaces as
 * InvalidOperationException.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Optional;

public class DraftDualBokehNodeChainComposer implements NodeChainComposer {

    /**
     * Overheat hints at or above this level skip the draft chain: a hint of 8 skips it, while 7
     * still lets it run.
     */
    private static final int OVER_HEAT_THRESHOLD_LEVEL = 8;
    /**
     * Log tag, which holds the camera id passed to the constructor as it stands.
     */
    private final String tag;
    /**
     * Context handed to the bokeh node's init parameters, both in create and in every reconfigure
     * during setup.
     */
    private final Context context;

    public DraftDualBokehNodeChainComposer(@NonNull String camId, @NonNull Context context) {
        tag = camId;
        this.context = context;
    }

    /**
     * Node tags built here combine the given camera id with the DRAFT prefix and the UNDEFINED
     * postfix.
     */
    private static NodeTag buildDraftTag(String camId) {
        return new NodeTag(camId, NodeTag.Prefix.DRAFT, NodeTag.Postfix.UNDEFINED);
    }

    /**
     * Public entry to the tag builder, passed as a NodeTagComposer method reference when create
     * builds the node.
     */
    public static NodeTag createDraftDualBokehTag(String logicalCamId) {
        return DraftDualBokehNodeChainComposer.buildDraftTag(logicalCamId);
    }

    /**
     * Missing metadata counts as a hint of 0, so its absence never blocks the chain. The hint is
     * read from SemCaptureResult.overHeatHint.
     */
    private boolean isDeviceOverheating(@NonNull ImageInfo imageInfo) {
        Integer overheatHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(imageInfo.getCaptureMetadata(),
                SemCaptureResult.overHeatHint)).orElse(0);
        // The comparison is inclusive, so a hint equal to the threshold already counts as
        // overheating.
        if (overheatHint >= OVER_HEAT_THRESHOLD_LEVEL) {
            PLog.w(tag, "isDeviceOverheating: overheatHint(%d) is too high, so skip draftDualBokehNodeChain",
                    overheatHint);
            return true;
        }
        return false;
    }

    /**
     * Prepares the bokeh node for a draft run. It resets the chain, rebuilds the node with fresh
     * init parameters, prepares it for capture with dsCondition, and applies the device
     * orientation if the caller supplied one. Exceptions from these calls propagate to configure,
     * which disables the chain.
     */
    private void setupDraftDualBokehChainNodes(@NonNull NodeChain<ImageBuffer, ImageBuffer> nodeChain,
                                               @NonNull CamCapability camCapability,
                                               @NonNull ExtraBundle extraBundle, int dsCondition) {
        final DualBokehNodeBase dualBokehNode = nodeChain.getNode(DualBokehNodeBase.class);
        // The node is looked up by the same class key that create registered it under; a missing
        // node is rejected here before any chain or node state changes.
        ConditionChecker.checkNotNull(dualBokehNode, "dualBokehNode");

        // initialize(true) runs before the node's reconfigure and prepareProcessCapture calls;
        // keep that order when adding steps.
        nodeChain.initialize(true);
        dualBokehNode.reconfigure(new DualBokehNodeBase.DualBokehInitParam(
                camCapability, context, 1));
        dualBokehNode.prepareProcessCapture(
                dsCondition,
                1,
                1
        );

        // Orientation is optional. If the maker-private-key map or its DEVICE_ORIENTATION entry is
        // absent, setDeviceOrientation is not called at all; a present value is cast to int.
        Optional.ofNullable(extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS))
                .map(map -> map.get(MakerPrivateKey.DEVICE_ORIENTATION))
                .ifPresent(val -> dualBokehNode.setDeviceOrientation((int) val));
    }

    /**
     * Gates run in order, and the first one that fails logs its reason and returns false. They
     * require a configuration that supports the dual bokeh key, a capability that allows the draft
     * bokeh effect, no other draft processing flagged in the bundle, and a device that is not
     * overheating.
     */
    private boolean shouldEnableDualBokehNodeChain(@Nullable NodeChainConfiguration nodeChainConfiguration,
                                                   @NonNull CamCapability camCapability,
                                                   @NonNull ExtraBundle extraBundle,
                                                   @NonNull ImageInfo imageInfo) {

        if (nodeChainConfiguration == null) {
            PLog.d(tag, "shouldEnableDualBokehNodeChain: nodeChainConfiguration is null, so skip");
            return false;
        }
        if (!nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH)) {
            PLog.d(tag, "shouldEnableDualBokehNodeChain: dual bokeh node chain is not supported, so skip");
            return false;
        }
        if (!camCapability.isBokehDraftEffect()) {
            PLog.d(tag, "shouldEnableDualBokehNodeChain: bokeh draft effect is not available, so skip");
            return false;
        }
        // A missing IS_DRAFT_PROCESSING flag defaults to false, so only an explicit true blocks
        // the chain.
        if (extraBundle.getOrDefault(ExtraBundle.IS_DRAFT_PROCESSING, false)) {
            PLog.d(tag, "shouldEnableDualBokehNodeChain: another draft processing is in progress, so skip");
            return false;
        }
        if (isDeviceOverheating(imageInfo)) {
            PLog.d(tag, "shouldEnableDualBokehNodeChain: high overheat level detected, so skip");
            return false;
        }

        return true;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        ExtraBundle extraBundle = bundle.getExtraBundle();
        CamCapability camCapability = bundle.getCamCapability();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();
        ImageInfo imageInfo = bundle.getImageInfo();

        ConditionChecker.checkNotNull(imageInfo, "imageInfo");
        ConditionChecker.checkNotNull(extraBundle, "extraBundle");

        if (!shouldEnableDualBokehNodeChain(nodeChainConfiguration, camCapability, extraBundle, imageInfo)) {
            nodeChain.enableNodeChain(false);
            return;
        }

        // Any of the three caught exception types disables the chain before being rethrown inside
        // InvalidOperationException, so the chain is never left enabled after a failed setup of
        // those kinds.
        try {
            setupDraftDualBokehChainNodes(nodeChain, camCapability, extraBundle, bundle.getDsCondition());
            nodeChain.enableNodeChain(true);
            PLog.i(tag, "configureDraftDualBokehNodeChain: draftDualBokehNodeChain is enabled");
        } catch (IllegalStateException | InvalidOperationException | IllegalArgumentException exception) {
            PLog.e(tag, "configureDraftDualBokehNodeChain: exception occurred: " + exception);
            nodeChain.enableNodeChain(false);
            throw new InvalidOperationException("configureDraftDualBokehNodeChain failed", exception);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_DRAFT_PROCESSING_DUAL_BOKEH);
        final DualBokehNodeBase dualBokehNode = NodeFactory.create(DualBokehNodeBase.class,
                (NodeTagComposer) DraftDualBokehNodeChainComposer::createDraftDualBokehTag,
                new DualBokehNodeBase.DualBokehInitParam(camCapability, context, 1),
                MultiFrameNodeBase.MultiFrameNodeCallback.create("DualBokehNode"));
        nodeChain.addNode(dualBokehNode, DualBokehNodeBase.class, Node.PORT_TYPE_PICTURE);
        return nodeChain;
    }
}
