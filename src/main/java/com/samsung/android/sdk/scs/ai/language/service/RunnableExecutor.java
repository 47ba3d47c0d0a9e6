/*
 * Executes each submitted task by passing it straight to SpacServiceRunnable.dispatch; no queue or
 * thread lives here.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import java.util.concurrent.Executor;

public final class RunnableExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        SpacServiceRunnable.dispatch(runnable);
    }
}
