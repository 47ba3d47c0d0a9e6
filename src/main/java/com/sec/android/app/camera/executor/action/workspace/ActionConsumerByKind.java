/*
 * Adapts an AbstractAction to a Consumer so it can be passed where a callback is expected. The
 * kind fixed at construction decides the path: accept either applies a CommandId to a ModeAction
 * or hands a ResponseCallback to AbstractAction.dispatchResponse.
 */
package com.sec.android.app.camera.executor.action.workspace;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.function.Consumer;

public final class ActionConsumerByKind implements Consumer {
    public final int kind;
    public final AbstractAction action;

    public ActionConsumerByKind(AbstractAction abstractAction, int i) {
        this.kind = i;
        this.action = abstractAction;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Kind 0 needs a ModeAction in action and a CommandId argument. Any other kind needs a
        // ResponseCallback argument. A mismatched type throws ClassCastException only here, not at
        // construction.
        switch (kind) {
            case 0:
                ModeAction.applyCommand((ModeAction) this.action, (CommandId) obj);
                return;
            default:
                AbstractAction.dispatchResponse(this.action, (ResponseCallback) obj);
                return;
        }
    }
}
