package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.WideDistortionCorrectionNode;

/**
 * Declares no members, so the interface's default methods apply unchanged.
 */
public final class WideDistortionCorrectionCallback implements WideDistortionCorrectionNode.WideDistortionCorrectionNodeCallback {
}
