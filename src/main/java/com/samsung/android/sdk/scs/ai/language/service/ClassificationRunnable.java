/*
 * Sends one text to the classification service and completes this task's source with the string
 * answer or an exception. setAppInfo and setInputText must run before execute, because execute
 * hands both fields to the service as they stand.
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

public class ClassificationRunnable extends TaskRunnable<String> {
    String inputText;
    Map<String, String> authHeader;

    private final static String TAG = "ClassificationRunnable";
    ClassificationServiceExecutor mServiceExecutor;

    public ClassificationRunnable(ClassificationServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            // Service callbacks become the task outcome here: onNext sets the result and onError
            // sets the exception. onComplete does nothing, so a call that ends without either
            // leaves the source unset.
            LlmServiceObserver observer = new LlmServiceObserver() {
                @Override
                public void onNext(String answer) {
                    mSource.setResult(answer);
                }

                @Override
                public void onError(Bundle errorBundle) {
                    if (errorBundle == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new ResultException(5, "error is null"));
                    } else {
                        // Code and message are joined with no separator, so code 7 with message
                        // "busy" logs as "onError= 7busy". A missing key reads as 0 or null from
                        // the Bundle.
                        Log.e(TAG, "onError= " + errorBundle.getInt("error_code") + errorBundle.getString("error_message"));
                        mSource.setException(new ResultErrorException(500, errorBundle.getInt("error_code"),
                                errorBundle.getString("error_message")));
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            // Any field whose setter was skipped is passed as null.
            mServiceExecutor.getService().R0(authHeader, inputText, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_SIVS_CLASSIFICATION";
    }

    public void setAppInfo(AppInfo appInfo) {
        // The header needs the executor's context, so this relies on the executor given to the
        // constructor.
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String s) {
        inputText = s;
    }
}
