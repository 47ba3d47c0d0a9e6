/*
 * Routes a non-destruction node's error to the static failure helper of one of two composers,
 * chosen by the selector. The error code is not passed on.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.NonDestructionNode;

public final class NonDestructionErrorCallback implements NonDestructionNode.NonDestructionNodeCallback {
    public final int selector;

    public NonDestructionErrorCallback(int i) {
        this.selector = i;
    }

    @Override // com.samsung.android.camera.core2.node.NonDestructionNode.NonDestructionNodeCallback
    public final void onError(int i) {
        switch (this.selector) {
            case 0:
                DraftRecoveryNodeChainComposer.throwNonDestructionNodeError();
                return;
            // Every selector except 0 goes to NonDestructionNodeChainComposer.
            default:
                NonDestructionNodeChainComposer.raiseCallbackError();
                return;
        }
    }
}
