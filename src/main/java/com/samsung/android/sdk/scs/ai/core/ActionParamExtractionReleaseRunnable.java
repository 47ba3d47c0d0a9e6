/*
 * Asks the extension service to release mode 1000, the mode used for action-parameter-extraction
 * inference, and completes the task with true once the call returns.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import app.ipc2.ExtensionServiceProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ActionParamExtractionReleaseRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = ActionParamExtractionReleaseRunnable.class.getSimpleName();

    private final ExtensionServiceExecutor mServiceExecutor;

    public ActionParamExtractionReleaseRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_ACTION_PARAM_EXTRACTION";
    }

    @Override
    public void execute() {
        Log.i(TAG, "release runnable execute");
        try {
            ExtensionServiceProxy extension = (ExtensionServiceProxy) this.mServiceExecutor.getExtensionService();
            int mode = 1000;
            // Success is reported as soon as release returns; the result carries no status from
            // the service.
            extension.release(mode);
            this.mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // A RemoteException is rethrown unchecked rather than set on mSource, so the task gets
            // no result or exception from this path.
            throw new RuntimeException(e);
        }
    }
}
