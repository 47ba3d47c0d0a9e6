/*
 * Runs one tone-conversion request and settles the inherited mSource with the converted text as a
 * plain String. setAppInfo, setInputText and setToneType must run before execute, which reads
 * authHeader, inputText and toneType at call time and passes them with an observer to the
 * executor's service. The text from onNext becomes the result. An error bundle or a
 * RemoteException fails the task.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.Map;

public class ToneConvertRunnable extends TaskRunnable<String> {
    private static final String TAG = "ToneConvertRunnable";
    ToneConvertServiceExecutor mServiceExecutor;

    Map<String, String> authHeader;
    String inputText;
    /**
     * Passed to the service exactly as set, with no check; it is null if setToneType was never
     * called.
     */
    String toneType;
    /**
     * The no-argument base constructor is used, so this class supplies no completion source of its
     * own.
     */
    public ToneConvertRunnable(ToneConvertServiceExecutor serviceExecutor) {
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

                    // A null bundle carries nothing to report, so ResultException code 5 is used.
                    if (error == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new com.samsung.android.sdk.scs.base.ResultException(5,
                                "error is null"));
                    } else {
                        Log.e(TAG, "onError= " + error.getInt("error_code") +error.getString("error_message"));
                        // The service's error_code and error_message sit beside the fixed 500;
                        // missing keys read as 0 and null.
                        mSource.setException(new
                                ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    }

                }
            };
            mServiceExecutor.getService().o0(authHeader, inputText, toneType, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The RemoteException fails the task directly.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_TONE";
    }

    public void setAppInfo(AppInfo appInfo) {
        // Builds the header map from appInfo and the executor's context; execute sends null if
        // this was skipped.
        this.authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setToneType(String toneType) {
        this.toneType = toneType;
    }
}
