/*
 * Task runnable that asks the connected LexRank service to run its D call and completes its task
 * with true once that call returns.
 */
package com.samsung.android.sdk.scs.ai.lexrank;

import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

import o3.a_2;

public class LexRankPrepareRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "LexRankPrefetchRunnable";

    LexRankServiceExecutor mServiceExecutor;

    public LexRankPrepareRunnable(LexRankServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "LexRankPrefetchRunnable -- execute");
        // Unlike the sentence runnable, a RemoteException here is rethrown as a RuntimeException
        // instead of being passed to mSource.setException.
        try {
            a_2 lexrankService = mServiceExecutor.getService();
            lexrankService.D();
            mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        Log.i(TAG, "LexRankPrefetchRunnable -- getFeatureName");
        return "FEATURE_AI_LEX_RANK";
    }
}
