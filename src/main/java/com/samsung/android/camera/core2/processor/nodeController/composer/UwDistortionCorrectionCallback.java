package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.UwDistortionCorrectionNode;

/**
 * The composer's node callback as a class (UwDistortionNodeChainComposer holds the same one
 * nested): every error throws InvalidOperationException.
 */
public final class UwDistortionCorrectionCallback implements UwDistortionCorrectionNode.UwDistortionCorrectionNodeCallback {
    @Override
    public void error(int error) {
        throw new InvalidOperationException("UwDistortionCorrectionNode.NodeCallback throws Error");
    }
}
