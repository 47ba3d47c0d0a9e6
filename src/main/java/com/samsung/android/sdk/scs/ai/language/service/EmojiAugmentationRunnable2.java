/*
 * Sends one text to a remote service and turns its callback into a Result holding content and a
 * safety value. Callers construct it with an executor and a completion source, then set the input,
 * app info and extra prompt entries. Execute then passes those fields and an inline observer to
 * the service, and the observer completes or fails the source.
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

public class EmojiAugmentationRunnable2 extends TaskRunnable<Result> {

    private static final String TAG = "EmojiAugmentationRunnable";

    EmojiAugmentationServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    String inputText;
    /**
     * Extra prompt entries accumulate across setExtraPrompt calls, and the service gets an empty
     * map if none were added.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    public EmojiAugmentationRunnable2(
            EmojiAugmentationServiceExecutor executor, TaskCompletionSource<Result> source) {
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
                            // Only the first bundle is read, and its content and safety strings
                            // become the Result.
                            mSource.setResult(new Result(
                                    bundle.get(0).getString("content"),
                                    bundle.get(0).getString("safety")
                            ));
                        }

                        @Override
                        public void onError(Bundle error) {
                            // A null error bundle fails the task with code 5; otherwise it fails
                            // with 500 plus the bundle's code and message, so error_code 7 with
                            // message "busy" logs as "onError= 7busy".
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

            // Fields are read here, so every setter must run before this call; a null authHeader
            // or inputText is passed on as it is.
            mServiceExecutor.getService().E0(authHeader, inputText, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_EMOJI_AUGMENTATION";
    }

    public void setInputText(String input) {
        inputText = input;
    }

    public void setAppInfo(AppInfo appInfo) {
        // Needs the executor's context, so it only works after the constructor has stored the
        // executor.
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> map) {
        extraPrompt.putAll(map);
    }
}
