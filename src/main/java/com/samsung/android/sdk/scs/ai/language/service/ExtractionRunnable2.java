/*
 * Runs a category-based text extraction on a remote service and completes the task with a Result
 * of content and safety text. Callers set the input text, category, app info and optional extra
 * prompt entries. Execute then hands them and an inline observer to the service's m1 call. The
 * observer completes the source from the first bundle or fails it from the error bundle, and a
 * RemoteException fails it directly.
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

public class ExtractionRunnable2 extends TaskRunnable<Result> {

    /**
     * Shares its log tag with ExtractionRunnable, so errors from both classes log under one name.
     */
    private static final String TAG = "ExtractionRunnable";

    ExtractionServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    String inputText;
    String category;
    /**
     * Entries from repeated setExtraPrompt calls merge here, and a repeated key keeps the latest
     * value.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    public ExtractionRunnable2(ExtractionServiceExecutor executor, TaskCompletionSource<Result> source) {
        super(source);
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer =
                    new LlmServiceObserver2() {
                        @Override
                        public void onNext(List<Bundle> bundle) {
                            // Reads only index 0 of the list; content or safety is null if that
                            // key is absent from the bundle.
                            mSource.setResult(new Result(
                                    bundle.get(0).getString("content"),
                                    bundle.get(0).getString("safety")
                            ));
                        }

                        @Override
                        public void onError(Bundle error) {
                            // Error code 5 marks a missing error bundle; otherwise 500 is paired
                            // with the service's own code and message.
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

            mServiceExecutor.getService().m1(authHeader, inputText, category, observer, extraPrompt);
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
        // Builds the header map at once from the executor's context, so a later AppInfo change
        // needs another call.
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> map) {
        extraPrompt.putAll(map);
    }
}
