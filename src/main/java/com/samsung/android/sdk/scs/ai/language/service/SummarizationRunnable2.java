/*
 * Runs one summarization request and settles a TaskCompletionSource<Result> built from the
 * service's reply. The setters fill authHeader, extraPrompt, inputText, summarizeLevel and
 * summarizeSubTask, and execute reads them all at call time. It passes them, along with two fixed
 * empty strings and an observer, to the executor's service. The observer turns the first returned
 * bundle into a Result. An error bundle or a RemoteException fails the task.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummarizationRunnable2 extends TaskRunnable<Result> {
    /**
     * This tag is shared with SummarizationRunnable, so logs from both appear under one name.
     */
    private static final String TAG = "SummarizationRunnable";
    SummarizationServiceExecutor mServiceExecutor;

    Map<String, String> authHeader;
    /**
     * Owned here and never null; an empty map is sent when setExtraPrompt was not called.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();
    String inputText;
    String summarizeLevel;
    String summarizeSubTask;

    public SummarizationRunnable2(SummarizationServiceExecutor serviceExecutor, TaskCompletionSource<Result> source) {
        super(source);
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onNext(List<Bundle> texts) {
                    // Only the first bundle is used: its "content" and "safety" strings, null when
                    // missing, form the Result, and later bundles are ignored.
                    mSource.setResult(new Result(texts.get(0).getString("content"), texts.get(0).getString("safety")));
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Bundle error) {

                    // A null bundle has no code or message, so ResultException code 5 is used
                    // instead.
                    if (error == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new com.samsung.android.sdk.scs.base.ResultException(5,
                                "error is null"));
                    } else {
                        Log.e(TAG, "onError= " + error.getInt("error_code") + error.getString("error_message"));
                        // Absent keys read as 0 and null, so a bare error bundle still fails the
                        // task, for example as ResultErrorException(500, 0, null).
                        mSource.setException(new
                                ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    }

                }
            };
            // The two empty strings sit fixed between inputText and summarizeLevel; no setter here
            // changes them, and extraPrompt goes last.
            mServiceExecutor.getService().w0(authHeader, inputText, "", "", summarizeLevel, summarizeSubTask, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call fails the task with the RemoteException itself.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SUMMARY";
    }

    public void setAppInfo(AppInfo appInfo) {
        // Builds the header map from appInfo and the executor's context; call this before execute.
        this.authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> extraPrompt) {
        // putAll merges, so repeated calls accumulate entries and a repeated key keeps its newest
        // value.
        this.extraPrompt.putAll(extraPrompt);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    /**
     * Stored without checks and passed through as is; null if never set.
     */
    public void setSummarizeLevel(String summarizeLevel) {
        this.summarizeLevel = summarizeLevel;
    }

    public void setSummarizeSubTask(String summarizeSubTask) {
        this.summarizeSubTask = summarizeSubTask;
    }
}
