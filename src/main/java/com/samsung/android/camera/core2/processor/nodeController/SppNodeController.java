/*
 * Wraps an IppNodeController and forwards creation, lookups and the initialized check to it,
 * adding its own configuration pass. That pass first deactivates the wrapped controller's
 * post-processing chains and then configures a fixed set of chains by key, in a fixed order.
 * Deinitialize and release are empty, so the wrapped controller's chains are never torn down
 * through this object.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Map;

public class SppNodeController implements NodeController {

    /**
     * Owner of every chain this controller uses; this class creates none of its own.
     */
    private final IppNodeController mIppNodeController;

    public SppNodeController(@NonNull IppNodeController ippNodeController) {
        mIppNodeController = ippNodeController;
    }

    @Override
    public void createNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest) {
        mIppNodeController.createNodeChain(processRequest);
    }

    @Override
    public void configureNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest) {
        // The E and X log lines under the CameraPerformance tag mark the start and end of the
        // configuration pass.
        CLog.i("CameraPerformance", "SppNodeController - configureNodeChain E");

        Map<NodeChain.Key, NodeChain> nodeChainMap = mIppNodeController.getNodeChainMap();

        for (NodeChain.Key<ImageBuffer, ImageBuffer> key :
                mIppNodeController.getConnectPostNodeChainList()) {
            // Every post-processing chain is switched off first, and only the chains below are
            // configured afterwards. A key whose chain was never created returns null here and
            // is skipped.
            NodeChain nodeChain = mIppNodeController.getNodeChain(nodeChainMap, key);
            if (nodeChain != null) {
                nodeChain.setActivate(false);
            }
        }

        // Keys are configured one by one in the written order. The preprocessor and encoder are
        // configured here whether or not they appear in the post-processing key list.
        mIppNodeController.configureNodeChain(
                NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR, processRequest);
        mIppNodeController.configureNodeChain(
                NodeChainKeyContainer.NODE_CHAIN_KEY_SELFIE_CORRECTION, processRequest);
        mIppNodeController.configureNodeChain(NodeChainKeyContainer.NODE_CHAIN_KEY_FACE_RESTORATION, processRequest);
        mIppNodeController.configureNodeChain(
                NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH, processRequest);
        mIppNodeController.configureNodeChain(
                NodeChainKeyContainer.NODE_CHAIN_KEY_BEAUTY, processRequest);
        mIppNodeController.configureNodeChain(
                NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER, processRequest);

        CLog.i("CameraPerformance", "SppNodeController - configureNodeChain X");
    }

    /**
     * Does nothing; deinitializing is left to the wrapped controller.
     */
    @Override
    public void deinitializeNodeChain() {
    }

    @Override
    public void deinitializeNodeChain(@NonNull final NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
    }

    @Override
    public boolean hasInitializedNodeChain() {
        return mIppNodeController.hasInitializedNodeChain();
    }

    /**
     * Does nothing, so the wrapped controller's chains remain registered after this call.
     */
    @Override
    public void releaseNodeChain() {
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> getNodeChain(
            @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
        return mIppNodeController.getNodeChain(nodeChainKey);
    }
}
