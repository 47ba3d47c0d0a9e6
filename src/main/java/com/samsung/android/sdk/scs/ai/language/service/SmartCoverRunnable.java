/*
 * Sends input text to a remote service under the smart-cover feature name and completes the task
 * with the string it returns. After the input text and app info are set, execute passes them with
 * an inline observer to the service's U0 call. The observer sets the result or maps the error
 * bundle to an exception, and a RemoteException from the call fails the task.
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

public class SmartCoverRunnable extends TaskRunnable<String> {

    private static final String TAG = "SmartCoverRunnable";

    SmartCoverServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    String inputText;

    public SmartCoverRunnable(SmartCoverServiceExecutor executor) {
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer =
                    new LlmServiceObserver() {
                        @Override
                        public void onNext(String bundle) {
                            // Completes the task with the service's string unchanged.
                            mSource.setResult(bundle);
                        }

                        @Override
                        public void onError(Bundle error) {
                            // For error_code 4 and message "denied", the log shows "onError=
                            // 4denied" and the exception carries 500, 4, "denied"; a null bundle
                            // gives code 5.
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

            // The setters must run first because the header and the input are read only here.
            mServiceExecutor.getService().U0(authHeader, inputText, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SMART_COVER";
    }

    public void setInputText(String input) {
        inputText = input;
    }

    public void setAppInfo(AppInfo appInfo) {
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }
}
