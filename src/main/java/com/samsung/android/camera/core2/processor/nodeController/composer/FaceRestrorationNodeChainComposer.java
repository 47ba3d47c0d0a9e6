/*
 * Builds and configures a single-node chain that runs face restoration on picture buffers. create
 * adds one FaceRestoNodeBase whose error callback throws and whose progress callback does nothing.
 * configure enables the chain only when the node chain configuration supports the face restoration
 * key. In that case it re-initializes the chain, reconfigures the node from the camera capability,
 * and passes on the device orientation when the maker keys carry one.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.faceRestoration.FaceRestoNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.concurrent.ConcurrentHashMap;

public class FaceRestrorationNodeChainComposer implements NodeChainComposer {
    private final String tag;

    public FaceRestrorationNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> faceRestoNodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        ExtraBundle extraBundle = nodeChainCompositionBundle.getExtraBundle();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();

        // A null configuration, or one without the face restoration key, disables the chain.
        if (nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_FACE_RESTORATION)) {
            try {
                // The required inputs are checked before the chain is re-initialized; image info
                // is not read by this chain.
                ConditionChecker.checkNotNull(faceRestoNodeChain, "faceRestoNodeChain");
                ConditionChecker.checkNotNull(camCapability, "camCapability");
                ConditionChecker.checkNotNull(extraBundle, "extraBundle");
                faceRestoNodeChain.initialize(true);

                FaceRestoNodeBase nodeBase = faceRestoNodeChain.getNode(FaceRestoNodeBase.class);
                // The node is reconfigured with the capability alone; unlike the dual bokeh
                // composer, no init parameter is built for each capture.
                nodeBase.reconfigure(camCapability);

                ConcurrentHashMap<MakerPrivateKey, Object> makerPrivateKeys = (ConcurrentHashMap<MakerPrivateKey, Object>) extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
                // The orientation is set only when both the maker keys and their
                // DEVICE_ORIENTATION entry exist.
                if (makerPrivateKeys != null) {
                    Integer deviceOrientation = (Integer) makerPrivateKeys.get(MakerPrivateKey.DEVICE_ORIENTATION);
                    if (deviceOrientation != null) {
                        nodeBase.setDeviceOrientation(deviceOrientation);
                    }
                }

                faceRestoNodeChain.enableNodeChain(true);
                CLog.i(tag, "configureFaceRestoNodeChain enableNodeChain");
            } catch (IllegalStateException | InvalidOperationException e) {
                CLog.e(tag, "configureFaceRestoNodeChain: got exception " + e);
                faceRestoNodeChain.enableNodeChain(false);
            }
        } else {
            faceRestoNodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> faceRestoNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_FACE_RESTORATION);

        // onError always throws, so an error reported by the node becomes an
        // InvalidOperationException for whoever invokes the callback, while progress updates are
        // ignored.
        FaceRestoNodeBase.FaceRestoNodeCallback faceRestoNodeCallback = new FaceRestoNodeBase.FaceRestoNodeCallback() {
            @Override
            public void onError(ExtraBundle extraBundle) {
                throw new InvalidOperationException("FaceRestoNodeBase.NodeCallback mFaceRestoNodeCallback throws Error");
            }

            public void onProgress(ExtraBundle extraBundle, int i) {
            }
        };

        // The factory gets the capability passed to create; configure later reconfigures the node
        // with the capability of the current bundle.
        FaceRestoNodeBase faceRestoNode = NodeFactory.createNode(FaceRestoNodeBase.class, camCapability, faceRestoNodeCallback);
        faceRestoNodeChain.addNode(faceRestoNode, FaceRestoNodeBase.class, Node.PORT_TYPE_PICTURE);
        return faceRestoNodeChain;
    }
}
