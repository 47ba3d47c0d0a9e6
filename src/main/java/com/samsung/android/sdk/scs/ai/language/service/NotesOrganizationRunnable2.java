/*
 * Sends note text, a format type and optional extra prompt entries to a remote service under the
 * notes-organization feature name, then completes the task with a Result of content and safety
 * text. Callers construct it with an executor and a completion source and call the setters.
 * Execute passes the fields with an inline observer to the service's s0 call. The observer
 * completes the source from the first bundle or fails it from the error bundle, and a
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

public class NotesOrganizationRunnable2 extends TaskRunnable<Result> {

    /**
     * Shared with NotesOrganizationRunnable, so both classes log errors under the same tag.
     */
    private static final String TAG = "NotesOrganizationRunnable";

    NotesOrganizationServiceExecutor mServiceExecutor;
    Map<String, String> authHeader;
    String inputText;
    String formatType;
    /**
     * Accumulates entries across setExtraPrompt calls, and a later value replaces an earlier one
     * for the same key.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    public NotesOrganizationRunnable2(NotesOrganizationServiceExecutor executor, TaskCompletionSource<Result> source) {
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
                            // Builds the Result from index 0 only, and a missing key gives a null
                            // field.
                            mSource.setResult(new Result(
                                    bundle.get(0).getString("content"),
                                    bundle.get(0).getString("safety")
                            ));
                        }

                        @Override
                        public void onError(Bundle error) {
                            if (error == null) {
                                Log.e(TAG, "onError= error is null");
                                // Code 5 is used only when no error bundle arrives.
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

            mServiceExecutor.getService().s0(authHeader, inputText, formatType, observer, extraPrompt);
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
        // The header map is computed once here and reused by execute.
        authHeader = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> map) {
        extraPrompt.putAll(map);
    }
}
