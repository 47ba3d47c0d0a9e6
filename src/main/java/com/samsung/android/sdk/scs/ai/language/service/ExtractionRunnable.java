/*
 * Sends a text extraction request for a given category to a remote service and completes the task
 * with the plain string the service returns. After the input text, category and app info are set,
 * execute passes them with an inline observer to the service's I0 call. The observer sets the
 * result or maps the error bundle to an exception, and a RemoteException fails the task.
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

public class ExtractionRunnable extends TaskRunnable<String> {

    private static final String TAG = "ExtractionRunnable";

    ExtractionServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    String inputText;
    String category;

    /**
     * Takes no completion source, so results go to the mSource inherited from TaskRunnable.
     */
    public ExtractionRunnable(ExtractionServiceExecutor executor) {
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer =
                    new LlmServiceObserver() {
                        @Override
                        public void onNext(String bundle) {
                            // The service's string is handed to the task unchanged.
                            mSource.setResult(bundle);
                        }

                        @Override
                        public void onError(Bundle error) {
                            // A null bundle fails with code 5; otherwise error_code and
                            // error_message are wrapped with status 500.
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

            // Fields are read at call time, so the setters must run first; a RemoteException from
            // this call is caught below.
            mServiceExecutor.getService().I0(authHeader, inputText, category, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_SIVS_EXTRACTION";
    }

    public void setInputText(String input) {
        inputText = input;
    }

    public void setCategory(String ctgr) {
        category = ctgr;
    }

    public void setAppInfo(AppInfo appInfo) {
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }
}
