/*
 * Task runnable that sends a sentence list to the connected LexRank service and completes its task
 * with the list the service returns, or with the RemoteException if the call fails.
 */
package com.samsung.android.sdk.scs.ai.lexrank;

import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

import java.util.List;

public class LexRankMainSentenceRunnable extends TaskRunnable<List<String>> {
    private static final String TAG = "LexRankMainSentenceRunnable";

    LexRankServiceExecutor mServiceExecutor;

    /**
     * Stays null unless setInputText is called, and then null is what the service receives.
     */
    List<String> mSentences;

    public LexRankMainSentenceRunnable(LexRankServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "LexRankRunnable -- execute");
        // getService is read at run time, so the service must already be connected when this runs.
        try {
            List<String> output = mServiceExecutor.getService().y(mSentences);
            mSource.setResult(output);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            e.printStackTrace();

            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        Log.i(TAG, "LexRankMainSentenceRunnable -- getFeatureName");
        return "FEATURE_AI_LEX_RANK";
    }

    public void setInputText(List<String> sentences){
        mSentences = sentences;
    }

}
