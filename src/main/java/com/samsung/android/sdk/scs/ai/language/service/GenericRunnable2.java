/*
 * Sends input text, a hyper-parameter string and optional extra prompt entries to a remote
 * service, then completes the task with a Result of content and safety text. Callers construct it
 * with an executor and a completion source and call the setters. Execute then passes everything to
 * the service's f1 call with an inline observer. The observer completes the source from the first
 * bundle or fails it from the error bundle, and a RemoteException fails it directly.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericRunnable2 extends TaskRunnable<Result> {

    /**
     * Uses the same tag as GenericRunnable, so errors from both classes log under one name.
     */
    private static final String TAG = "GenericRunnable";

    GenericServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    private String inputText;
    private String hyperParam;
    /**
     * Final and created empty, so setExtraPrompt only adds entries, and the service gets an empty
     * map when none were set.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    public GenericRunnable2(GenericServiceExecutor executor, TaskCompletionSource<Result> source) {
        super(source);
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer =
                    new LlmServiceObserver2() {
                        @Override
                        public void onNext(List<Bundle> bundle) {
                            // Only the first bundle's content and safety strings are used, and any
                            // further bundles are ignored.
                            mSource.setResult(new Result(
                                    bundle.get(0).getString("content"),
                                    bundle.get(0).getString("safety")
                            ));
                        }

                        @Override
                        public void onError(Bundle error) {
                            if (error == null) {
                                Log.e(TAG, "onError= error is null");
                                // Code 5 marks a null error bundle; a delivered bundle becomes
                                // status 500 with its own code and message.
                                mSource.setException(new ResultException(5, "error is null"));
                            } else {
                                Log.e(TAG, "onError= " + error.getInt("error_code") + error.getString("error_message"));
                                mSource.setException(new ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    };

            mServiceExecutor.getService().f1(authHeader, inputText, hyperParam, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_GENERIC";
    }

    public void setInputText(String input) {
        inputText = input;
    }

    public void setHyperParam(String param) {
        hyperParam = param;
    }

    public void setAppInfo(AppInfo appInfo) {
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> map) {
        extraPrompt.putAll(map);
    }
}
