/*
 * Asks the extension service to release intent query work as a task, completing with TRUE once the
 * release call returns.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import app.ipc2.ExtensionServiceProxy;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class IntentQueryReleaseRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "IntentQueryReleaseRunnable";
    private final ExtensionServiceExecutor mServiceExecutor;

    public IntentQueryReleaseRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "release runnable execute");
        // The release call passes 1000, the same mode value GenericInferenceInferenceRunnable
        // sends requests with.
        try {
            ((ExtensionServiceProxy) mServiceExecutor.getExtensionService()).release(1000);
            mSource.setResult(Boolean.TRUE);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // A RemoteException is rethrown unchecked instead of being set on mSource, so on this
            // path the task gets no result.
            throw new RuntimeException(e);
        }
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public String getFeatureName() {
        // Matches the value of GenericInferenceFeature.featureName.FEATURE_NUDGE_INTENT_QUERY.
        return "FEATURE_INTENT_QUERY";
    }
}
