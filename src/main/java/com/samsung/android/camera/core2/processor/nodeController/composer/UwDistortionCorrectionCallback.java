package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.UwDistortionCorrectionNode;

/**
 * Declares no members, so the interface's default methods apply unchanged.
 */
public final class UwDistortionCorrectionCallback implements UwDistortionCorrectionNode.UwDistortionCorrectionNodeCallback {
}
