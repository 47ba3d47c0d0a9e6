/*
 * Creates and configures a node chain with one SecFilterNode, limited to the BASIC and
 * USER_GENERATED filter modes, on the picture port. create() builds the chain. configure()
 * receives it in a NodeChainCompositionBundle and enables it only when the configuration supports
 * NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D and an enabled FilterInfo sits in the extra bundle's
 * maker private keys. Before enabling, configure sets up the node from a cached filter file in the
 * recovery temp image directory, if the bundle carries valid FilterFileData and that file exists.
 * Otherwise it uses FilterInfo alone. An unsupported key, or one of the caught exception types
 * raised during setup, leaves the chain disabled.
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
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Differs from the other filter composer in its filter modes and in restoring filter state from a
 * cached file. The Context is kept only to hand to the node in create.
 */
public class FilterNodeChainComposerSupportingNonD implements NodeChainComposer {
    private final String tag;
    private final Context context;

    public FilterNodeChainComposerSupportingNonD(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainFilterSupportingNonD = bundle.getNodeChain();
        ExtraBundle extraBundle = bundle.getExtraBundle();
        NodeChainConfiguration nodeChainConfiguration = bundle.getNodeChainConfiguration();

        // A null configuration is treated as unsupported and only disables the chain.
        if (nodeChainConfiguration != null && nodeChainConfiguration
                .isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D)) {
            try {
                ConditionChecker.checkNotNull(extraBundle, "extraBundle");
                Map<MakerPrivateKey, Object> doNotDistributeKeys =
                        extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
                ConditionChecker.checkNotNull(doNotDistributeKeys, "makerPrivateKeys");
                FilterInfo filterInfo =
                        (FilterInfo) doNotDistributeKeys.get(MakerPrivateKey.FILTER_INFO);
                ConditionChecker.checkNotNull(filterInfo, "filterInfo");

                if (filterInfo.isEnabled()) {
                    PLog.d(tag,
                            "configureFilterNodeChainSupportingNonD: " + filterInfo);

                    // The steps run in order: initialize, fetch and set up the node, then enable.
                    // A caught failure at any step reaches the catch, which disables the chain
                    // instead.
                    ConditionChecker.checkNotNull(nodeChainFilterSupportingNonD, "filterNodeChain");
                    nodeChainFilterSupportingNonD.initialize(true);
                    SecFilterNode secFilterNode =
                            nodeChainFilterSupportingNonD.getNode(SecFilterNode.class);
                    // Missing FilterFileData, or data whose isValid() is false, gives null here
                    // and leads to FilterInfo-only setup. When the entry is present, the cast
                    // assumes it is FilterFileData.
                    File cachedFile =
                            Optional.ofNullable((FilterFileData) extraBundle
                                            .get(ExtraBundle.FILTER_FILE_DATA))
                                    .filter(FilterFileData::isValid).map(FilterFileData::getFilterSelFile)
                                    .orElse(null);

                    if (cachedFile != null) {
                        // The recovery data path is read only once a cached file is known, so
                        // bundles without usable filter file data need not carry it.
                        Path recoveryDataFilePath = (Path) extraBundle
                                .get(ExtraBundle.RECOVERY_DATA_FILE_PATH);
                        Objects.requireNonNull(recoveryDataFilePath, "recoveryDataFilePath");
                        Path recoveryTempImageDirPath = FileUtils.getRecoveryTempImageDirPath(recoveryDataFilePath);
                        // Only the cached file's name is kept and resolved under the recovery temp
                        // image directory; its own parent directory is ignored. For example, a
                        // cached file named f.sel is looked for as tempDir/f.sel.
                        Path cachedFilePath =
                                recoveryTempImageDirPath.resolve(cachedFile.getName());
                        // If the copy is not in the temp directory, setup falls back to
                        // FilterInfo, the same as when there is no cached file.
                        if (cachedFilePath.toFile().exists()) {
                            secFilterNode.initFilterInfoFromFile(filterInfo, cachedFilePath);
                        } else {
                            secFilterNode.initFilterInfo(filterInfo, false);
                        }
                    } else {
                        secFilterNode.initFilterInfo(filterInfo, false);
                    }
                    nodeChainFilterSupportingNonD.enableNodeChain(true);
                    PLog.i(tag, "configureFilterNodeChainSupportingNonD:"
                            + " filter node chain is enabled.");
                } else {
                    PLog.d(tag,
                            "configureFilterNodeChainSupportingNonD: "
                                    + "filter is not enabled : " + filterInfo);
                    // to move to catch block and disable filter node chain.
                    throw new InvalidOperationException(
                            "configureFilterNodeChainSupportingNonD: filter is not enabled.");
                }
            } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
                // Whichever step failed, the exception is discarded without logging and the chain
                // is disabled.
                nodeChainFilterSupportingNonD.enableNodeChain(false);
            }
        } else {
            nodeChainFilterSupportingNonD.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChainFilterSupportingNonD =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D);

        // The node is stored under SecFilterNode.class, the key configure uses in getNode.
        nodeChainFilterSupportingNonD
                .addNode(new SecFilterNode(List.of(FilterMode.BASIC, FilterMode.USER_GENERATED),
                                errorCode -> {
                                    // Every error code becomes an InvalidOperationException thrown
                                    // out of the callback. The message does not include the code
                                    // value.
                                    throw new InvalidOperationException("SecFilterNode.NodeCallback throws Error");
                                }, context),
                        SecFilterNode.class, Node.PORT_TYPE_PICTURE);

        return nodeChainFilterSupportingNonD;
    }
}
