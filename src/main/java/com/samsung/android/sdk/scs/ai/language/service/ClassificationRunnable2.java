/*
 * Sends one text to the classification service, together with optional extra prompt entries, and
 * completes the caller-supplied source with a Result or an exception. The service reply arrives as
 * a list of bundles, and only the content and safety strings of the first one become the Result.
 * setAppInfo and setInputText must run before execute, since their fields are read only there.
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

public class ClassificationRunnable2 extends TaskRunnable<Result> {
    String inputText;
    Map<String, String> authHeader;
    /**
     * The map is final and starts empty, so the service always gets a map, even when
     * setExtraPrompt is never called.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    private final static String TAG = "ClassificationRunnable";
    ClassificationServiceExecutor mServiceExecutor;

    public ClassificationRunnable2(ClassificationServiceExecutor serviceExecutor, TaskCompletionSource<Result> inSource) {
        super(inSource);
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                // An empty list makes get(0) throw IndexOutOfBoundsException inside the callback,
                // and the source is then left unset.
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
                    // A null bundle gives a plain ResultException with the fixed code 5. A bundle
                    // is wrapped in a ResultErrorException carrying 500 plus the bundle's own code
                    // and message.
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

            // Entries are passed as accumulated at this moment.
            mServiceExecutor.getService().K(authHeader, inputText, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_SIVS_CLASSIFICATION";
    }

    public void setAppInfo(AppInfo appInfo) {
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String s) {
        inputText = s;
    }

    public void setExtraPrompt(Map<String, String> param) {
        // putAll merges rather than replaces. Keys given again overwrite earlier values, old keys
        // stay, and a null map throws NullPointerException.
        this.extraPrompt.putAll(param);
    }
}
