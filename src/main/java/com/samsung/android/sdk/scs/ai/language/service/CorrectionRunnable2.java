/*
 * Sends a text, a correction sub-task and optional extra prompt entries to the correction service,
 * and completes the caller-supplied source with a Result. The Result is built from the first reply
 * bundle's content and safety strings, and failures become exceptions on the same source. All
 * setters must run before execute, because execute reads each field only at call time.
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

public class CorrectionRunnable2 extends TaskRunnable<Result> {
    String inputText;
    Map<String, String> authHeader;
    String correctionSubTask;

    /**
     * Never null and initially empty, so calls without extra prompt entries still send a map.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    private final static String TAG = "CorrectionRunnable";
    CorrectionServiceExecutor mServiceExecutor;

    public CorrectionRunnable2(CorrectionServiceExecutor serviceExecutor, TaskCompletionSource<Result> inSource) {
        super(inSource);
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                // Both strings come from index 0, so with two bundles the second is dropped, and
                // an empty list throws IndexOutOfBoundsException.
                @Override
                public void onNext(List<Bundle> results) {
                    // Only the first result bundle is used
                    mSource.setResult(new Result(
                            results.get(0).getString("content"),
                            results.get(0).getString("safety"))
                    );
                }

                @Override
                public void onError(Bundle errorBundle) {
                    if (errorBundle == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new ResultException(5, "error is null"));
                    } else {
                        // The numeric code is read as 0 and the message as null when the bundle
                        // lacks those keys. Those values then go into the log line and the
                        // exception.
                        Log.e(TAG, "onError= " + errorBundle.getInt("error_code") + errorBundle.getString("error_message"));
                        mSource.setException(new ResultErrorException(500, errorBundle.getInt("error_code"),
                                errorBundle.getString("error_message")));
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            // The auth header, text, sub-task and map are all passed as they stand now, and a
            // skipped setter leaves its field null.
            mServiceExecutor.getService().o(authHeader, inputText, correctionSubTask, observer, extraPrompt);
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
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String s) {
        inputText = s;
    }

    public void setCorrectionSubTask(String s) {
        correctionSubTask = s;
    }

    public void setExtraPrompt(Map<String, String> param) {
        // putAll adds to the existing entries, and for a repeated key the newer value wins. The
        // map is never cleared between runs.
        this.extraPrompt.putAll(param);
    }
}
