/*
 * Builds a one-node chain under the original-draft processing key. Its DynamicFunctionNode stores
 * an ImageBuffer made from each passing draft into the ExtraBundle under ORIGINAL_DRAFT. Only the
 * first qualifying buffer per bundle is stored: later ones are skipped once the key is set, and
 * buffers whose image info says they come from the sub camera are never stored. configure()
 * initializes and enables the chain with no configuration or null checks. The static helpers
 * expose the tag factory and the store step for callers outside the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.DynamicFunctionNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

public class OriginalDraftNodeChainComposer implements NodeChainComposer {

    private final String tag;
    private final Context context;

    public OriginalDraftNodeChainComposer(@NonNull String lifecycleTag, @NonNull Context context) {
        tag = lifecycleTag;
        this.context = context;
    }

    /**
     * Public access to the same tag factory the chain's node uses.
     */
    public static NodeTag createDraftNodeTag(String nodeName) {
        return toDraftNodeTag(nodeName);
    }

    /**
     * Runs the store step on a given composer outside the chain. It logs under
     * "DynamicFunctionNode", matching the node's own calls.
     */
    public static void setOriginalDraft(OriginalDraftNodeChainComposer composer, ImageBuffer buffer, ExtraBundle bundle) {
        composer.setOriginalDraftForRecovery("DynamicFunctionNode", buffer, bundle);
    }

    /**
     * Builds a tag with the DRAFT prefix and the UNDEFINED postfix. It is passed to the
     * DynamicFunctionNode as its tag factory.
     */
    private static NodeTag toDraftNodeTag(String nodeName) {
        NodeTag.Prefix prefix = NodeTag.Prefix.DRAFT;
        NodeTag.Postfix postfix = NodeTag.Postfix.UNDEFINED;
        return new NodeTag(nodeName, prefix, postfix);
    }

    // Keeps a copy of the draft image unless one is already set or it comes from the sub camera
    private void setOriginalDraftForRecovery(@NonNull String logTag, @NonNull ImageBuffer buffer,
            @NonNull ExtraBundle bundle) {
        ExtraBundle.Key originalDraftKey = ExtraBundle.ORIGINAL_DRAFT;
        // The first write wins. For example, if frame one stored a draft, frame two returns here
        // and leaves it unchanged.
        if (bundle.get(originalDraftKey) != null) {
            PLog.i(logTag, "setOriginalDraftForRecovery is skipped - original draft has already been set");
            return;
        }
        // A sub-camera draft is skipped without touching the bundle, so a later main-camera buffer
        // can still be stored.
        if (buffer.getImageInfo().getImageComesFrom() == ImageInfo.CameraUsage.SUB_CAM) {
            PLog.i(logTag, "setOriginalDraftForRecovery is skipped - draft image comes from sub camera");
            return;
        }
        // The stored value comes from ImageBuffer.createFrom, not the incoming buffer object
        // itself.
        bundle.put(originalDraftKey, ImageBuffer.createFrom(buffer));
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = bundle.getNodeChain();
        // Nothing is checked here, so the chain is always initialized and enabled.
        nodeChain.initialize(true);
        nodeChain.enableNodeChain(true);
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> originalDraftNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_DRAFT_PROCESSING_ORIGINAL_DRAFT);
        // The lambda captures this composer and hands each buffer and extra bundle the node
        // processes to the store step.
        DynamicFunctionNode setDraftNode = new DynamicFunctionNode(
                OriginalDraftNodeChainComposer::toDraftNodeTag,
                (buffer, extraBundle) -> setOriginalDraftForRecovery("DynamicFunctionNode", buffer, extraBundle));

        originalDraftNodeChain.addNode(setDraftNode, DynamicFunctionNode.class, Node.PORT_TYPE_PICTURE);
        return originalDraftNodeChain;
    }

}
