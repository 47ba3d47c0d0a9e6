/*
 * Routes a finished Task back to a GenericInference by calling one of its two static completion
 * handlers, chosen by the mode fixed at construction.
 */
package com.samsung.android.sdk.scs.ai.core;

import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;

public final class InferenceCompletionListener implements OnCompleteListener {
    public final GenericInference inference;
    // 0 dispatches to onInferenceComplete, any other value to onFeatureComplete
    public final int mode;

    /**
     * Neither argument is checked; the inference reference is handed unchanged to whichever static
     * handler runs, together with the completed task.
     */
    public InferenceCompletionListener(GenericInference inference, int mode) {
        this.mode = mode;
        this.inference = inference;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0:
                GenericInference.onInferenceComplete(inference, task);
                return;
            default:
                GenericInference.onFeatureComplete(inference, task);
                return;
        }
    }
}
