package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.WideDistortionCorrectionNode;

/**
 * The composer's node callback as a class: the error code is ignored, and every error throws
 * InvalidOperationException.
 */
public final class WideDistortionCorrectionCallback implements WideDistortionCorrectionNode.WideDistortionCorrectionNodeCallback {
    @Override
    public void onError(int errorCode) {
        throw new InvalidOperationException("WideDistortionCorrectionNode.NodeCallback throws Error");
    }
}
