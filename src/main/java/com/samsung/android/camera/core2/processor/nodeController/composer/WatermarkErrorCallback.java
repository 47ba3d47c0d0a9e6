/*
 * Turns a watermark node error into a call to one of three composers' static failure helpers,
 * chosen by the selector. The node's onError passes no error code.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.WatermarkNode;

public final class WatermarkErrorCallback implements WatermarkNode.WatermarkNodeCallback {
    public final int selector;

    public WatermarkErrorCallback(int i) {
        this.selector = i;
    }

    @Override // com.samsung.android.camera.core2.node.watermark.WatermarkNode.WatermarkNodeCallback
    public final void onError() {
        switch (this.selector) {
            case 0:
                DraftRecoveryNodeChainComposer.throwWatermarkNodeError();
                return;
            case 1:
                DraftWatermarkNodeChainComposer.throwNodeCallbackError();
                return;
            // Any selector other than 0 or 1 uses WatermarkNodeChainComposer, whose helper throws
            // InvalidOperationException.
            default:
                WatermarkNodeChainComposer.failWithCallbackError();
                return;
        }
    }
}
