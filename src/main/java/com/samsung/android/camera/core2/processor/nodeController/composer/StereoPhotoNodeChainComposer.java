/*
 * Builds and configures a one-node picture chain keyed NODE_CHAIN_KEY_STEREO_PHOTO that holds a
 * StereoPhotoNodeBase, using the Android Context stored at construction. Both create and configure
 * build a StereoPhotoInitParam in MOBILE_CAPTURE mode with the last flag false: once when the node
 * is made and again when it is reconfigured. configure also reads device orientation values from
 * the bundle's maker-private-key map and passes them to the node before it enables the chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class StereoPhotoNodeChainComposer implements NodeChainComposer {
    private final String tag;
    /**
     * Passed into every StereoPhotoInitParam this class builds, in both create and configure.
     */
    private final Context context;

    public StereoPhotoNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle bundle) {
        NodeChain nodeChain = bundle.getNodeChain();
        CamCapability camCapability = bundle.getCamCapability();
        ExtraBundle extraBundle = bundle.getExtraBundle();
        ImageInfo imageInfo = bundle.getImageInfo();
        NodeChainConfiguration nodeConfig = bundle.getNodeChainConfiguration();

        // Only the enabled flag is cleared on this path. This composer never calls setActivate.
        if (nodeConfig == null || !nodeConfig.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_STEREO_PHOTO)) {
            // Disable node chain if stereoPhoto chain is not supported
            nodeChain.enableNodeChain(false);
        } else {
            try {
                // All inputs are checked before any node call, so a missing image info,
                // capability, extra bundle, chain or node stops configuration before reconfigure
                // runs. imageInfo is only checked and is not used anywhere else in this method.
                ConditionChecker.checkNotNull(imageInfo, "imageInfo");
                ConditionChecker.checkNotNull(camCapability, "camCapability");
                ConditionChecker.checkNotNull(extraBundle, "extraBundle");
                ConditionChecker.checkNotNull(nodeChain, "stereoPhotoNodeChain");
                StereoPhotoNodeBase stereoPhotoNode = (StereoPhotoNodeBase) nodeChain.getNode(StereoPhotoNodeBase.class);
                ConditionChecker.checkNotNull(stereoPhotoNode, "stereoPhotoNode");

                // In this composer the node is reconfigured before the whole chain is initialized.
                // prepareProcessCapture runs last and is called on the node directly.
                stereoPhotoNode.reconfigure(
                        new StereoPhotoNodeBase.StereoPhotoInitParam(camCapability, context,
                                StereoPhotoNodeBase.StereoModeType.MOBILE_CAPTURE, false));
                nodeChain.initialize(true);
                stereoPhotoNode.prepareProcessCapture(bundle.getDsCondition(), bundle.getMainProcessCount(),
                        bundle.getSubProcessCount());

                // The maker-private-key entry is cast to ConcurrentHashMap. When the bundle has no
                // such entry, isp is null and both orientation setters are skipped.
                Map<MakerPrivateKey, Object> isp =
                        (ConcurrentHashMap<MakerPrivateKey, Object>) extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
                if (isp != null) {
                    // Each value is applied only if it is present. For example, if the map holds
                    // only DEVICE_ORIENTATION with value 90, setDeviceOrientation(90) runs and the
                    // previous/current setter is skipped.
                    Optional.ofNullable((Integer) isp.get(MakerPrivateKey.DEVICE_ORIENTATION)).ifPresent(
                            orientation -> stereoPhotoNode.setDeviceOrientation(orientation));
                    // The stored pair is copied into a new Pair with the same first and second
                    // values before it is handed to the node.
                    Optional.ofNullable((Pair<Integer, Integer>) isp.get(MakerPrivateKey.DEVICE_ORIENTATION_PREVIOUS_CURRENT)).ifPresent(
                            orientation -> stereoPhotoNode.setDeviceOrientationPreviousCurrent(new Pair<>(orientation.first, orientation.second)));
                }
                nodeChain.enableNodeChain(true);
                PLog.i(tag, "configureStereoPhotoNodeChain: stereoPhoto node chain is enabled.");
            } catch (IllegalArgumentException e) {
                nodeChain.enableNodeChain(false);
            } catch (IllegalStateException | InvalidOperationException e) {
                PLog.e(tag, "configureStereoPhotoNodeChain: got exception " + e);
                nodeChain.enableNodeChain(false);
            }
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> stereoPhotoNodeChain =
                new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_STEREO_PHOTO);

        StereoPhotoNodeBase stereoPhotoNodeBase = (StereoPhotoNodeBase) NodeFactory.createNode(
                StereoPhotoNodeBase.class, new Object[]{
                        new StereoPhotoNodeBase.StereoPhotoInitParam(camCapability, context,
                                StereoPhotoNodeBase.StereoModeType.MOBILE_CAPTURE, false),
                        MultiFrameNodeBase.MultiFrameNodeCallback.create("StereoPhotoNodeBase")});

        stereoPhotoNodeChain.addNode(stereoPhotoNodeBase, StereoPhotoNodeBase.class, Node.PORT_TYPE_PICTURE);

        return stereoPhotoNodeChain;
    }
}
