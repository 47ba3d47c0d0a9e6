/*
 * Runs one smart-cover request against the service held by a SmartCoverServiceExecutor and settles
 * a TaskCompletionSource<Result> with the outcome. Callers fill authHeader, inputText and
 * extraPrompt through the setters before execute, because execute reads those fields when it runs
 * and passes them, with an observer, to the service. The observer turns the first returned bundle
 * into a Result or turns an error bundle into an exception. A RemoteException from the call also
 * fails the task.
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

public class SmartCoverRunnable2 extends TaskRunnable<Result> {
    private static final String TAG = "SmartCoverRunnable";
    SmartCoverServiceExecutor mServiceExecutor;

    /**
     * Stays null until setAppInfo runs; execute passes whatever this holds at that moment.
     */
    Map<String, String> authHeader;
    /**
     * Owned by this object and never null: setExtraPrompt copies entries in rather than keeping
     * the caller's map, so a runnable whose setter was never called sends an empty map.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();
    String inputText;

    public SmartCoverRunnable2(SmartCoverServiceExecutor serviceExecutor, TaskCompletionSource<Result> source) {
        super(source);
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onNext(List<Bundle> texts) {
                    // Only the first bundle is read, and its "content" and "safety" strings (null
                    // when absent) become the Result; any further bundles are ignored.
                    mSource.setResult(new Result(texts.get(0).getString("content"), texts.get(0).getString("safety")));
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Bundle error) {

                    // A null bundle carries no code or message, so the task fails with
                    // ResultException code 5 instead.
                    if (error == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new com.samsung.android.sdk.scs.base.ResultException(5,
                                "error is null"));
                    } else {
                        // Bundle.getInt gives 0 and getString gives null for missing keys, so an
                        // error bundle without them still fails the task, for example as
                        // ResultErrorException(500, 0, null).
                        Log.e(TAG, "onError= " + error.getInt("error_code") + error.getString("error_message"));
                        mSource.setException(new
                                ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    }

                }
            };
            mServiceExecutor.getService().F(authHeader, inputText, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The RemoteException itself fails the task, without the 500 wrapper used for errors
            // the service reports.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SMART_COVER";
    }

    public void setAppInfo(AppInfo appInfo) {
        // Builds the header map from appInfo and the executor's context; call this before execute.
        this.authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> extraPrompt) {
        // putAll merges, so repeated calls accumulate entries, and a later value replaces an
        // earlier one under the same key.
        this.extraPrompt.putAll(extraPrompt);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }
}
