/*
 * Runs one summarization request and settles the inherited mSource with a plain String. Callers
 * set authHeader, inputText, summarizeLevel and summarizeSubTask through the setters before
 * execute. execute reads all four when it runs and passes them, with two fixed empty strings and
 * an observer, to the executor's service. The text from onNext becomes the result; an error bundle
 * or a RemoteException fails the task.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.Map;

public class SummarizationRunnable extends TaskRunnable<String> {
    private static final String TAG = "SummarizationRunnable";
    SummarizationServiceExecutor mServiceExecutor;

    Map<String, String> authHeader;
    String inputText;
    /**
     * Passed through unchanged, and null if setSummarizeLevel was never called; summarizeSubTask
     * behaves the same.
     */
    String summarizeLevel;
    String summarizeSubTask;
    /**
     * The no-argument base constructor is used, so this class hands no completion source to the
     * base.
     */
    public SummarizationRunnable(SummarizationServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer = new LlmServiceObserver() {
                @Override
                public void onNext(String texts) {
                    // The text is taken whole as the result, with no safety value attached.
                    mSource.setResult(texts);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Bundle error) {

                    // A null bundle has nothing to report, so the task fails with ResultException
                    // code 5.
                    if (error == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new com.samsung.android.sdk.scs.base.ResultException(5,
                                "error is null"));
                    } else {
                        Log.e(TAG, "onError= " + error.getInt("error_code") +error.getString("error_message"));
                        // The fixed 500 wraps the service's error_code and error_message, which
                        // read as 0 and null when the keys are absent.
                        mSource.setException(new
                                ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    }

                }
            };
            // The two empty strings are fixed arguments between inputText and summarizeLevel, and
            // no setter in this class changes them.
            mServiceExecutor.getService().C0(authHeader, inputText, "", "", summarizeLevel, summarizeSubTask, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The RemoteException fails the task as it is.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SUMMARY";
    }

    public void setAppInfo(AppInfo appInfo) {
        // Call this before execute; otherwise authHeader is sent as null.
        this.authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setSummarizeLevel(String summarizeLevel) {
        this.summarizeLevel = summarizeLevel;
    }

    public void setSummarizeSubTask(String summarizeSubTask) {
        this.summarizeSubTask = summarizeSubTask;
    }
}
