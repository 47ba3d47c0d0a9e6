/*
 * Declares how a caller builds, configures and tears down one node chain. Creation needs only a
 * camera capability, and configuration adds image info, extra data and an optional chain
 * configuration. The built chain is then fetched with its input and output data types chosen by
 * the caller.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.util.ImageInfo;

public interface DraftNodeChainAccessor {
    void createNodeChain(@NonNull CamCapability camCapability);

    /**
     * The chain configuration may be null, unlike the other three arguments.
     */
    void configureNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability, @NonNull ExtraBundle extraData, @Nullable NodeChainConfiguration nodeChainConfiguration);

    void deinitializeNodeChain();

    <InputData_T, OutputData_T> NodeChain<InputData_T, OutputData_T> getNodeChain();
}
