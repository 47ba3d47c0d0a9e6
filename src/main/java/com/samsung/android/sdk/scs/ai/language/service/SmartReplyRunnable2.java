/*
 * Runs one smart-reply request that may yield several candidates and settles a
 * TaskCompletionSource<List<Result>>. The setters fill authHeader, inputText and extraPrompt
 * before execute, which passes them with an observer to the executor's service. Every returned
 * bundle becomes one Result, kept in order, so three bundles give a three-element list. An error
 * bundle or a RemoteException fails the task instead.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartReplyRunnable2 extends TaskRunnable<List<Result>> {
    /**
     * This is the same tag as SmartReplyRunnable, so log lines from the two classes cannot be told
     * apart by tag.
     */
    private static final String TAG = "SmartReplyRunnable";
    SmartReplyServiceExecutor mServiceExecutor;

    Map<String, String> authHeader;
    /**
     * Owned here and never null; setExtraPrompt only adds entries to it.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();
    String inputText;

    public SmartReplyRunnable2(SmartReplyServiceExecutor serviceExecutor, TaskCompletionSource<List<Result>> source) {
        super(source);
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onNext(List<Bundle> texts) {
                    // A new list is built for each callback; an empty texts list settles the task
                    // with an empty list rather than failing it.
                    List<Result> resultList = new ArrayList<>();
                    for (Bundle bundle : texts) {
                        // Each bundle's "content" and "safety" strings, null when absent, make one
                        // Result.
                        resultList.add(new Result(bundle.getString("content"), bundle.getString("safety")));
                    }
                    mSource.setResult(resultList);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Bundle error) {

                    // A null error bundle fails the task with ResultException code 5.
                    if (error == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new com.samsung.android.sdk.scs.base.ResultException(5,
                                "error is null"));
                    } else {
                        Log.e(TAG, "onError= " + error.getInt("error_code") + error.getString("error_message"));
                        // Service errors keep their own code and message inside a
                        // ResultErrorException with the fixed 500; absent keys read as 0 and null.
                        mSource.setException(new
                                ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    }

                }
            };
            mServiceExecutor.getService().z(authHeader, inputText, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call fails the task with the RemoteException as it is.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SMART_REPLY";
    }

    public void setAppInfo(AppInfo appInfo) {
        // Call this before execute, or authHeader is sent as null.
        this.authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> extraPrompt) {
        // Entries merge with any set earlier, and equal keys take the newest value.
        this.extraPrompt.putAll(extraPrompt);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }
}
