/*
 * Defines the controller contract over image-buffer node chains looked up by key. It covers
 * creating and configuring chains from a process request, fetching one by key, checking for an
 * initialized chain, and deinitializing all chains or a single keyed chain, or releasing them.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;

public interface NodeController {
    void releaseNodeChain();

    boolean hasInitializedNodeChain();

    NodeChain<ImageBuffer, ImageBuffer> getNodeChain(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey);

    void createNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest);

    void configureNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest);

    void deinitializeNodeChain();

    /**
     * This overload limits deinitialization to the chain registered under the given key.
     */
    void deinitializeNodeChain(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey);
}
