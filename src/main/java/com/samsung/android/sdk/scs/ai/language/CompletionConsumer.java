/*
 * Runs a completion step on the value it is given, holding no state besides kind, so the accepted
 * value is the handler's only argument.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.base.tasks.Task;

import java.util.function.Consumer;

public final class CompletionConsumer implements Consumer {
    // Selects which handler receives the value.
    public final int kind;

    public CompletionConsumer(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a Dispatcher, kind 1 a Callback, and any other kind a Task; a
                // value of another type throws ClassCastException.
                SpacStreamingTaskImpl.Dispatcher.dispatchPending((SpacStreamingTaskImpl.Dispatcher) value);
                return;
            case 1:
                SpacStreamingTaskImpl.notifyComplete((SpacStreamingTaskImpl.Callback) value);
                return;
            default:
                SpacClient.onRequestComplete((Task) value);
                return;
        }
    }
}
