/*
 * Client entry point for a LexRank service: each call wraps its request in a task runnable, queues
 * it on the shared LexRankServiceExecutor, and returns the runnable's Task at once so callers get
 * the result asynchronously.
 */
package com.samsung.android.sdk.scs.ai.lexrank;

import android.content.Context;

import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

import java.util.List;

public class LexRank {
    LexRankServiceExecutor mServiceExecutor;
    Context mContext;

    public LexRank(Context context) {
        mServiceExecutor = new LexRankServiceExecutor(context);
        mContext = context;
    }

    /**
     * The list is handed over by reference and read only when the runnable executes, so changes
     * made to it before then reach the service.
     */
    public Task<List<String>> getMainSentences(List<String> sentences) {
        LexRankMainSentenceRunnable runnable = new LexRankMainSentenceRunnable(mServiceExecutor);
        runnable.setInputText(sentences);
        mServiceExecutor.execute(runnable);
        return runnable.getTask();
    }

    public Task<Boolean> prepare() {
        TaskRunnable<Boolean> runnable = new LexRankPrepareRunnable(mServiceExecutor);
        mServiceExecutor.execute(runnable);
        return runnable.getTask();
    }

    public Task<Boolean> release() {
        TaskRunnable<Boolean> runnable = new LexRankReleaseRunnable(mServiceExecutor);
        mServiceExecutor.execute(runnable);
        return runnable.getTask();
    }
}
