/*
 * Declares how a node chain is reached: it is created from a creator bundle, configured with the
 * displayed image info, camera capability and extra settings, and returned with the input and
 * output types the caller asks for.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainCreator;
import com.samsung.android.camera.core2.util.ImageInfo;

public interface NodeChainAccessorInterface {
    <InputData_T, OutputData_T> NodeChain<InputData_T, OutputData_T> getNodeChain();
    void createNodeChain(NodeChainCreator.Bundle bundle);
    void configureNodeChain(ImageInfo displayedImageInfo, CamCapability camCapability, ExtraBundle extraBundle);
}
