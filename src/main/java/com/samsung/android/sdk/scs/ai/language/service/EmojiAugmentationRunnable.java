/*
 * Sends one text to the emoji augmentation service and completes this task's source with the
 * returned string or an exception. setAppInfo and setInputText prepare the auth header and input
 * before execute, which passes both to the service.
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

public class EmojiAugmentationRunnable extends TaskRunnable<String> {
    String inputText;
    Map<String, String> authHeader;

    private final static String TAG = "EmojiAugmentationRunnable";
    EmojiAugmentationServiceExecutor mServiceExecutor;

    public EmojiAugmentationRunnable(EmojiAugmentationServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            // onNext is the only callback that sets a result, and onError the only one that sets
            // an exception. onComplete leaves the task untouched.
            LlmServiceObserver observer = new LlmServiceObserver() {
                @Override
                public void onNext(String answer) {
                    mSource.setResult(answer);
                }

                @Override
                public void onError(Bundle errorBundle) {
                    if (errorBundle == null) {
                        Log.e(TAG, "onError= error is null");
                        // 5 is a fixed code used only when the service reports an error with no
                        // bundle.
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

            // A RemoteException is printed and then set on the source, so the task fails instead
            // of throwing to the caller.
            mServiceExecutor.getService().F0(authHeader, inputText, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_EMOJI_AUGMENTATION";
    }

    public void setAppInfo(AppInfo appInfo) {
        // The executor's context feeds the header map, and each call replaces the map built
        // before.
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String s) {
        inputText = s;
    }
}
