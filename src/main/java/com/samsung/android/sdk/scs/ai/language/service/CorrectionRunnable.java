/*
 * Sends one text and a correction sub-task to the correction service and completes this task's
 * source with the string answer or an exception. The auth header, text and sub-task are set
 * through their setters first, because execute passes the three fields to the service exactly as
 * they stand.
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

public class CorrectionRunnable extends TaskRunnable<String> {
    String inputText;
    Map<String, String> authHeader;
    /**
     * Forwarded unchanged beside the text and null unless setCorrectionSubTask was called.
     */
    String correctionSubTask;

    private final static String TAG = "CorrectionRunnable";
    CorrectionServiceExecutor mServiceExecutor;

    public CorrectionRunnable(CorrectionServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer = new LlmServiceObserver() {
                @Override
                public void onNext(String answer) {
                    mSource.setResult(answer);
                }

                @Override
                public void onError(Bundle errorBundle) {
                    // With no bundle there is no service code, so the fixed code 5 and a fixed
                    // message stand in.
                    if (errorBundle == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new ResultException(5, "error is null"));
                    } else {
                        Log.e(TAG, "onError= " + errorBundle.getInt("error_code") + errorBundle.getString("error_message"));
                        mSource.setException(new ResultErrorException(500, errorBundle.getInt("error_code"),
                                errorBundle.getString("error_message")));
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            // A RemoteException from this call goes to the source, so callers see it as a failed
            // task rather than a thrown error.
            mServiceExecutor.getService().D(authHeader, inputText, correctionSubTask, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_CORRECTION";
    }

    public void setAppInfo(AppInfo appInfo) {
        // The map is built once here from the app info and the executor's context. Calling it
        // again replaces the previous map.
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String s) {
        inputText = s;
    }

    public void setCorrectionSubTask(String s) {
        correctionSubTask = s;
    }
}
