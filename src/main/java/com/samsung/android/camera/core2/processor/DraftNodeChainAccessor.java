package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainCreator;
import com.samsung.android.camera.core2.util.ImageInfo;

/**
 * The interface of NodeChain manager.
 */
public interface DraftNodeChainAccessor {

    /**
     * Creates Node-Chain.
     *
     * @param bundle bundled parameters for node chain creation
     */
    void createNodeChain(NodeChainCreator.Bundle bundle);

    /**
     * Configures the Node-Chain.
     *
     * @param streamInfo            the stream information
     * @param cameraCapability      camera capability
     * @param extra                 the extra data
     * @param nodeChainConfig       configuration for the node chain
     */
    void configureNodeChain(ImageInfo streamInfo, CamCapability cameraCapability, ExtraBundle extra,
                            NodeChainConfiguration nodeChainConfig);

    /**
     * Deinitializes the current node-chain.
     */
    void deinitializeNodeChain();

    /**
     * Gets the current node chain.
     *
     * @param <InputData_T>  the type of input data
     * @param <OutputData_T> the type of output data
     * @return the current node chain
     */
    <InputData_T, OutputData_T> NodeChain<InputData_T, OutputData_T> getNodeChain();
}
