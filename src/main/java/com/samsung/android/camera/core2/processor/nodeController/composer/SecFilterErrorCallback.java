/*
 * Sends a filter node's error to the static error helper of one of four composers, picked by the
 * selector and ignoring the error code, so one class serves as the callback for each filter chain.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.filter.SecFilterNode;

public final class SecFilterErrorCallback implements SecFilterNode.SecFilterNodeCallback {
    public final int selector;

    public SecFilterErrorCallback(int selector) {
        this.selector = selector;
    }

    @Override // com.samsung.android.camera.core2.node.filter.SecFilterNode.SecFilterNodeCallback
    public final void onError(int i) {
        switch (this.selector) {
            case 0:
                DraftFilterNodeChainComposer.throwCallbackError();
                return;
            case 1:
                DraftRecoveryNodeChainComposer.throwSecFilterNodeError();
                return;
            case 2:
                FilterNodeChainComposerNotSupportingNonD.throwNodeCallbackError();
                return;
            // Selectors outside 0 to 2 all reach FilterNodeChainComposerSupportingNonD.
            default:
                FilterNodeChainComposerSupportingNonD.throwNodeCallbackError();
                return;
        }
    }
}
