/*
 * Runs one tone-conversion request and settles a TaskCompletionSource<Result>. The setters fill
 * authHeader, inputText, toneType and extraPrompt, and execute reads them when it runs, so the
 * setters must be called before it. They go with an observer to the executor's service. The
 * observer builds a Result from the first returned bundle, while an error bundle or a
 * RemoteException fails the task.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToneConvertRunnable2 extends TaskRunnable<Result> {
    /**
     * This tag is shared with ToneConvertRunnable, so log lines from both classes look alike.
     */
    private static final String TAG = "ToneConvertRunnable";
    ToneConvertServiceExecutor mServiceExecutor;

    Map<String, String> authHeader;
    /**
     * Final and owned here: caller maps are copied in, so the map sent is empty, never null, when
     * no extra prompt was set.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();
    String inputText;
    String toneType;

    public ToneConvertRunnable2(ToneConvertServiceExecutor serviceExecutor, TaskCompletionSource<Result> source) {
        super(source);
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onNext(List<Bundle> texts) {
                    // Only the first bundle is read; its "content" and "safety" strings, null when
                    // absent, make the Result, and further bundles are ignored.
                    mSource.setResult(new Result(texts.get(0).getString("content"), texts.get(0).getString("safety")));
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Bundle error) {
                    // A null bundle fails the task with ResultException code 5, since there is no
                    // code or message to forward.
                    if (error == null) {
                        Log.e(TAG, "onError= error is null");
                        mSource.setException(new com.samsung.android.sdk.scs.base.ResultException(5,
                                "error is null"));
                    } else {
                        Log.e(TAG, "onError= " + error.getInt("error_code") + error.getString("error_message"));
                        // A bare error bundle still fails the task, as ResultErrorException(500,
                        // 0, null), because Bundle reads missing keys as 0 and null.
                        mSource.setException(new
                                ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    }

                }
            };
            mServiceExecutor.getService().P0(authHeader, inputText, toneType, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call fails the task with the raw RemoteException, not the 500
            // wrapper.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_TONE";
    }

    public void setAppInfo(AppInfo appInfo) {
        // Call this before execute, or authHeader is sent as null.
        this.authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> extraPrompt) {
        // Entries accumulate across calls, and a key given twice keeps the later value.
        this.extraPrompt.putAll(extraPrompt);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setToneType(String toneType) {
        this.toneType = toneType;
    }
}
