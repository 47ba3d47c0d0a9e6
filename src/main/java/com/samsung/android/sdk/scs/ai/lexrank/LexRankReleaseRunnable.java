/*
 * Task runnable that calls release on the connected LexRank service and completes its task with
 * true once that call returns.
 */
package com.samsung.android.sdk.scs.ai.lexrank;

import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

import o3.a_2;

public class LexRankReleaseRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "LexRankUnbindRunnable";

    LexRankServiceExecutor mServiceExecutor;

    public LexRankReleaseRunnable(LexRankServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "LexRankPrefetchRunnable -- execute");
        // A RemoteException is wrapped in a RuntimeException and rethrown, without being logged
        // here or passed to mSource.setException.
        try {
            a_2 lexrankService = mServiceExecutor.getService();
            lexrankService.release();
            mSource.setResult(true);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        Log.i(TAG, "LexRankUnbindRunnable -- getFeatureName");
        return "FEATURE_AI_LEX_RANK";
    }
}
