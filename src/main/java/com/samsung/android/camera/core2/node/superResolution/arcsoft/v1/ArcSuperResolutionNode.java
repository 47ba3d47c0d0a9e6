/*
 * Builds the first super-resolution node on the shared Arc base by passing a fixed number, a log
 * tag prefixed with "V1/", and the caller's init parameter and callback to the base constructor.
 */
package com.samsung.android.camera.core2.node.superResolution.arcsoft.v1;

import com.samsung.android.camera.core2.node.superResolution.SuperResolutionNodeBase;
import com.samsung.android.camera.core2.node.superResolution.arcsoft.ArcSuperResolutionNodeBase;
import com.samsung.android.camera.core2.util.CLog;

public class ArcSuperResolutionNode extends ArcSuperResolutionNodeBase {
    private static final CLog.Tag ARC_SUPER_RESOLUTION_V1_TAG = new CLog.Tag(
            "V1/" + ArcSuperResolutionNode.class.getSimpleName());

    public ArcSuperResolutionNode(SuperResolutionNodeBase.SuperResolutionInitParam param,
            SuperResolutionNodeBase.NodeCallback callback) {
        super(2900100, ARC_SUPER_RESOLUTION_V1_TAG, param, callback);
    }
}
