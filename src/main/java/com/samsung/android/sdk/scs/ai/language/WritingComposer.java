/*
 * Keeps one service executor, built from the Context, that every request shares. Each compose call
 * builds a fresh runnable loaded with the app info, input parameters and extra prompt map, queues
 * it on that executor and returns the runnable's task at once, so the result arrives
 * asynchronously. release logs the executor's connection state and then de-initialises it.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.content.Context;

import com.samsung.android.sdk.scs.ai.language.service.WritingComposerRunnable;
import com.samsung.android.sdk.scs.ai.language.service.WritingComposerServiceExecutor;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.tasks.TaskStreamingCompletionSource;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class WritingComposer {
    private static final String TAG = "WritingComposer";

    /**
     * Shared by every compose call and by release, so releasing affects any caller using this
     * instance.
     */
    private final WritingComposerServiceExecutor mServiceExecutor;

    public WritingComposer(Context context) {
        Log.d(TAG, "WritingComposer");
        mServiceExecutor = new WritingComposerServiceExecutor(context);
    }

    /**
     * Initiates the conversion of input text into the specified format and tone.
     *
     * @param   appInfo     Information about the application requesting the conversion.
     * @param   params      Parameters specifying the input text, desired format, and tone.
     *
     * @return  The result containing the converted text.
     */
    public Task<Result> compose(AppInfo appInfo, WritingComposerInputParams params) {
        // Passes an empty map, so the runnable always gets a non-null extra prompt map.
        return compose(appInfo, params, new HashMap<>());
    }

    public void release() {
        Log.i(TAG, "release: " + mServiceExecutor.isConnected());
        mServiceExecutor.deInit();
    }

    public Task<Result> compose(AppInfo appInfo, WritingComposerInputParams params, Map<String, String> extraParams) {
        // The streaming flag on appInfo picks the completion source: streaming mode uses the
        // streaming subclass, and any other mode uses the plain one.
        TaskCompletionSource<Result> taskCompletionSrc = appInfo.isStreamingMode() ? new TaskStreamingCompletionSource<>() : new TaskCompletionSource<>();
        WritingComposerRunnable runnable = new WritingComposerRunnable(mServiceExecutor, taskCompletionSrc);
        Log.i(TAG, "created: " + runnable.hashCode());

        // All inputs are set before the runnable is handed to the executor below, so they are in
        // place whenever it runs.
        runnable.setAppInfo(appInfo);
        runnable.setInputParams(params);
        runnable.setExtraPrompt(extraParams);

        // Hands the work off and returns without waiting; the task returned below is how the
        // caller gets the outcome.
        mServiceExecutor.execute(runnable);
        Log.i(TAG, "executed: " + runnable.hashCode());

        return runnable.getTask();
    }
}
