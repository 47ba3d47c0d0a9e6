/*
 * Builds a node chain holding one SecFilterNode, limited to the COLOR_TUNE and FOOD filter modes
 * and attached on the picture port, and decides for each bundle whether that chain runs. create()
 * assembles the chain. configure() later receives that chain inside a NodeChainCompositionBundle.
 * It enables the chain only when the chain configuration lists
 * NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D and the FilterInfo found in the extra bundle's maker
 * private keys is enabled. When the key is absent, or a step in the try block throws one of the
 * three caught exception types, configure disables the chain instead.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.List;
import java.util.Map;

/**
 * Holds only a log tag and the Context passed to the SecFilterNode it builds. It keeps no chain of
 * its own, so configure works on whatever chain the bundle carries.
 */
public class FilterNodeChainComposerNotSupportingNonD implements NodeChainComposer {
    private final String tag;
    private final Context context;

    public FilterNodeChainComposerNotSupportingNonD(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        // configure fetches the node from this chain by SecFilterNode.class, so the chain here is
        // expected to be one built by create().
        NodeChain<ImageBuffer, ImageBuffer> nodeChainFilterNotSupportingNonD = bundle.getNodeChain();
        ExtraBundle extraBundle = bundle.getExtraBundle();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        // A null configuration counts as unsupported and goes to the else branch, which disables
        // the chain without reading extraBundle at all.
        if (nodeChainConfiguration != null && nodeChainConfiguration
                .isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D)) {
            try {
                ConditionChecker.checkNotNull(extraBundle, "extraBundle");
                // FilterInfo is read from the maker private key map, not from a top-level extra
                // bundle entry. Each of the three lookups is checked before the next one uses it.
                Map<MakerPrivateKey, Object> doNotDistributeKeys =
                        extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
                ConditionChecker.checkNotNull(doNotDistributeKeys, "makerPrivateKeys");
                FilterInfo filterInfo =
                        (FilterInfo) doNotDistributeKeys.get(MakerPrivateKey.FILTER_INFO);
                ConditionChecker.checkNotNull(filterInfo, "filterInfo");

                if (filterInfo.isEnabled()) {
                    PLog.d(tag,
                            "configureFilterNodeChainNotSupportingNonD: " + filterInfo);

                    ConditionChecker.checkNotNull(nodeChainFilterNotSupportingNonD,
                            "filterNodeChain");
                    // The chain is initialized first, then its node gets the filter, and only then
                    // is the chain enabled. A caught failure in any of these steps jumps to the
                    // catch, which disables the chain.
                    nodeChainFilterNotSupportingNonD.initialize(true);
                    SecFilterNode secFilterNode =
                            nodeChainFilterNotSupportingNonD.getNode(SecFilterNode.class);

                    // The node is set up from FilterInfo alone; this composer has no path that
                    // loads filter data from a cached file.
                    secFilterNode.initFilterInfo(filterInfo, false);

                    nodeChainFilterNotSupportingNonD.enableNodeChain(true);
                    PLog.i(tag, "configureFilterNodeChainNotSupportingNonD:"
                            + " filter node chain is enabled.");
                } else {
                    PLog.d(tag,
                            "configureFilterNodeChainNotSupportingNonD: "
                                    + "filter is not enabled : " + filterInfo);
                    // to move to catch block and disable filter node chain.
                    throw new InvalidOperationException(
                            "configureFilterNodeChainNotSupportingNonD: filter is not enabled.");
                }
            } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
                // Reached for a missing bundle value, a disabled filter, or a caught failure
                // during setup. The exception is dropped without logging, and the chain ends up
                // disabled.
                nodeChainFilterNotSupportingNonD.enableNodeChain(false);
            }
        } else {
            nodeChainFilterNotSupportingNonD.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainFilterNotSupportingNonD =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D);

        // The node is registered under its own class, the same key configure passes to getNode.
        nodeChainFilterNotSupportingNonD
                .addNode(new SecFilterNode(List.of(FilterMode.COLOR_TUNE, FilterMode.FOOD),
                                errorCode -> {
                                    // Every error code the node reports becomes an
                                    // InvalidOperationException thrown out of the callback. The
                                    // code value itself is not put in the message.
                                    throw new InvalidOperationException("SecFilterNode.NodeCallback throws Error");
                                }, context),
                        SecFilterNode.class, Node.PORT_TYPE_PICTURE);

        return nodeChainFilterNotSupportingNonD;
    }
}
