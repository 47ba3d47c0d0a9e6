/*
 * Reacts to a finished Task with one of two SpacClient steps. Kind 0 passes the task to
 * onMapTaskComplete with a TaskCompletionSource and the ResultMapper that converts its result. Any
 * other kind passes it to onSubmitTaskComplete with the SpacClient and a SpacServiceRunnable.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.SpacServiceRunnable;
import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;

public final class SpacTaskCompleteListener implements OnCompleteListener {
    public final Object argument;
    // Selects which completion handler is run.
    public final int kind;
    public final Object target;

    public SpacTaskCompleteListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                // Target and argument change type with kind; a listener built with the wrong pair
                // fails with ClassCastException only when the task completes.
                SpacClient.onMapTaskComplete((TaskCompletionSource) this.target, (SpacClient.ResultMapper) this.argument, task);
                return;
            default:
                SpacClient.onSubmitTaskComplete((SpacClient) this.target, (SpacServiceRunnable) this.argument, task);
                return;
        }
    }
}
