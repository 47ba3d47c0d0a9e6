/*
 * Sends input text to a remote service under the smart-capture feature name and completes the task
 * with the string it returns. After the input text and app info are set, execute passes them with
 * an inline observer to the service's T0 call. The observer sets the result or maps the error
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

public class SmartCaptureRunnable extends TaskRunnable<String> {

    private static final String TAG = "SmartCaptureRunnable";

    SmartCaptureServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    String inputText;

    public SmartCaptureRunnable(SmartCaptureServiceExecutor executor) {
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer =
                    new LlmServiceObserver() {
                        @Override
                        public void onNext(String bundle) {
                            // The service's string becomes the task result as it is.
                            mSource.setResult(bundle);
                        }

                        @Override
                        public void onError(Bundle error) {
                            // A null bundle fails with code 5; otherwise status 500 wraps the
                            // service's error_code and error_message.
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

            // Only the auth header and the input are sent, and both must be set beforehand because
            // they are read here.
            mServiceExecutor.getService().T0(authHeader, inputText, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SMART_CAPTURE";
    }

    public void setInputText(String input) {
        inputText = input;
    }

    public void setAppInfo(AppInfo appInfo) {
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }
}
