/*
 * Sends input text plus a hyper-parameter string to a remote service and completes the task with
 * the string it returns. Setters fill in the input, the hyper-parameter and the auth header.
 * Execute passes them to the service's H call with an inline observer, which sets the result or
 * turns the error bundle into an exception.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.Map;

public class GenericRunnable extends TaskRunnable<String> {

    private static final String TAG = "GenericRunnable";

    GenericServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    private String inputText;
    /**
     * Passed to the service as it is, and it stays null if setHyperParam is never called.
     */
    private String hyperParam;

    public GenericRunnable(GenericServiceExecutor executor) {
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer =
                    new LlmServiceObserver() {
                        @Override
                        public void onNext(String bundle) {
                            // Completes the task with the raw string, without parsing it.
                            mSource.setResult(bundle);
                        }

                        @Override
                        public void onError(Bundle error) {
                            // For a bundle with error_code 3 and message "fail", the log reads
                            // "onError= 3fail" and the exception carries 500, 3, "fail".
                            if (error == null) {
                                Log.e(TAG, "onError= error is null");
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

            // A RemoteException here fails the task with that exception after its stack trace is
            // printed.
            mServiceExecutor.getService().H(authHeader, inputText, hyperParam, observer);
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
}
