/*
 * Runs one suggestion request against a SuggestionServiceExecutor's service and settles a
 * TaskCompletionSource<Result>. authHeader, inputText and extraPrompt are filled by the setters
 * and read only when execute runs, so the setters must come first. The observer builds a Result
 * from the first returned bundle. An error bundle, or a RemoteException from the call, fails the
 * task instead.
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

public class SuggestionRunnable extends TaskRunnable<Result> {
    private static final String TAG = "SuggestionRunnable";
    SuggestionServiceExecutor mServiceExecutor;

    Map<String, String> authHeader;
    /**
     * Final and owned by this object; callers' maps are copied in, so an untouched runnable sends
     * an empty map, never null.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();
    String inputText;

    public SuggestionRunnable(SuggestionServiceExecutor serviceExecutor, TaskCompletionSource<Result> source) {
        super(source);
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onNext(List<Bundle> texts) {
                    // Only the first bundle counts: its "content" and "safety" strings (null if
                    // absent) form the Result, and any further bundles are dropped.
                    mSource.setResult(new Result(texts.get(0).getString("content"), texts.get(0).getString("safety")));
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Bundle error) {

                    // A null bundle has no code to forward, so ResultException code 5 stands in
                    // for it.
                    if (error == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new com.samsung.android.sdk.scs.base.ResultException(5,
                                "error is null"));
                    } else {
                        // Missing keys read as 0 and null through Bundle, so a bare bundle still
                        // fails the task as ResultErrorException(500, 0, null).
                        Log.e(TAG, "onError= " + error.getInt("error_code") +error.getString("error_message"));
                        mSource.setException(new
                                ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    }

                }
            };
            mServiceExecutor.getService().M0(authHeader, inputText, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call fails the task directly with the RemoteException, not with the
            // 500 wrapper.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SUGGESTION";
    }

    public void setAppInfo(AppInfo appInfo) {
        // The header map is built from appInfo and the executor's context; execute passes null if
        // this was never called.
        this.authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> extraPrompt) {
        // Repeated calls accumulate entries, and a key set twice keeps the later value.
        this.extraPrompt.putAll(extraPrompt);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }
}
