/*
 * Runs one smart-reply request through the service of a SmartReplyServiceExecutor and settles the
 * inherited mSource with a plain String. setAppInfo and setInputText must be called first, because
 * execute reads authHeader and inputText when it runs. The observer sets the received text as the
 * result and maps an error bundle to an exception. A RemoteException from the call fails the task
 * too.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.Map;

public class SmartReplyRunnable extends TaskRunnable<String> {
    private static final String TAG = "SmartReplyRunnable";
    SmartReplyServiceExecutor mServiceExecutor;

    Map<String, String> authHeader;
    String inputText;

    /**
     * The no-argument base constructor is used, so this class does not pass a completion source of
     * its own.
     */
    public SmartReplyRunnable(SmartReplyServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer = new LlmServiceObserver() {
                @Override
                public void onNext(String texts) {
                    // The string is stored as it arrives, with no content and safety split as in
                    // the Result-based runnables.
                    mSource.setResult(texts);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Bundle error) {

                    // Without a bundle there is no code or message to report, so ResultException
                    // code 5 is used.
                    if (error == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new com.samsung.android.sdk.scs.base.ResultException(5,
                                "error is null"));
                    } else {
                        Log.e(TAG, "onError= " + error.getInt("error_code") + error.getString("error_message"));
                        // The fixed 500 sits beside the service's own error_code and
                        // error_message; missing keys arrive as 0 and null.
                        mSource.setException(new
                                ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    }

                }
            };
            mServiceExecutor.getService().C(authHeader, inputText, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call fails the task with the raw RemoteException.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SMART_REPLY";
    }

    public void setAppInfo(AppInfo appInfo) {
        // Builds the header map from appInfo and the executor's context; execute sends null here
        // if this was never called.
        this.authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }
}
