/*
 * Task runnable that, when executed, calls removeDownload on the download service for the feature
 * name given through setParameters and sets the returned integer as the task result. setParameters
 * must come before execute, because mFeature is null until then.
 */
package com.samsung.android.sdk.scs.ai.downloader;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import modeldownload.ModelDownloadServiceProxy;

/**
 * Runnable class to download model
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModelDownloaderDownloadRunnable extends TaskRunnable<Integer> {
    private static final String TAG = "ModelDownloaderDownloadRunnable";
    private final ModelDownloaderExecutor mServiceExecutor;
    private String mFeature = null;

    public ModelDownloaderDownloadRunnable(@NonNull ModelDownloaderExecutor executor) {
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");
        try {
            this.mSource.getTask().getTaskId();
            // The service is cast to ModelDownloadServiceProxy, so the executor's
            // getDownloadService must return that proxy type for the call to go ahead.
            mSource.setResult(((ModelDownloadServiceProxy) mServiceExecutor.getDownloadService()).removeDownload(mFeature));
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // Remote failures are logged and rethrown wrapped in a RuntimeException instead of
            // being set on the task source.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_DOWNLOAD";
    }

    public void setParameters(String featureName) { mFeature = featureName; }
}
