/*
 * Sends note text and a format type to a remote service under the notes-organization feature name,
 * then completes the task with the returned string. Input text, format type and app info are set
 * first. Execute then passes them with an inline observer to the service's q call, and the
 * observer sets the result or turns the error bundle into an exception.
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

public class NotesOrganizationRunnable extends TaskRunnable<String> {

    private static final String TAG = "NotesOrganizationRunnable";

    NotesOrganizationServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    String inputText;
    /**
     * Sent along with the input, and null if setFormatType is never called.
     */
    String formatType;

    public NotesOrganizationRunnable(NotesOrganizationServiceExecutor executor) {
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer =
                    new LlmServiceObserver() {
                        @Override
                        public void onNext(String bundle) {
                            // Hands the service's string to the task unchanged.
                            mSource.setResult(bundle);
                        }

                        @Override
                        public void onError(Bundle error) {
                            // A null bundle yields code 5; otherwise the task gets status 500 with
                            // the bundle's error_code and error_message, so error_code 2 with
                            // "timeout" logs as "onError= 2timeout".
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

            // Fields are read only at this point, so setters called after execute have no effect
            // on this request.
            mServiceExecutor.getService().q(authHeader, inputText, formatType, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_NOTES_ORGANIZATION";
    }

    public void setInputText(String input) {
        inputText = input;
    }

    public void setFormatType(String type) {
        formatType = type;
    }

    public void setAppInfo(AppInfo appInfo) {
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }
}
