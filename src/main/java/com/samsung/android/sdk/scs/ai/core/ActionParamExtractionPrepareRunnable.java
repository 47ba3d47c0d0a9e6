/*
 * Asks the extension service to prepare mode 1000, the mode the action-parameter-extraction
 * inference runnable uses, and completes the task with true once the call returns.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import app.ipc2.ExtensionServiceProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ActionParamExtractionPrepareRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = ActionParamExtractionPrepareRunnable.class.getSimpleName();

    private final ExtensionServiceExecutor mServiceExecutor;

    public ActionParamExtractionPrepareRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_ACTION_PARAM_EXTRACTION";
    }

    @Override
    public void execute() {
        Log.i(TAG, "prepare runnable execute");
        try {
            ExtensionServiceProxy extension = (ExtensionServiceProxy) this.mServiceExecutor.getExtensionService();
            int mode = 1000;
            // Reaching the next line means prepare returned without a RemoteException; no return
            // value from the service is checked.
            extension.prepare(mode);
            this.mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // A RemoteException is rethrown unchecked instead of being set on mSource, so the task
            // is not completed here.
            throw new RuntimeException(e);
        }
    }
}
