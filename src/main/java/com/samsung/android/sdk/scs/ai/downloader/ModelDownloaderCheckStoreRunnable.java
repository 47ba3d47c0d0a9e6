/*
 * Task runnable that, when executed, calls cancelDownload on the download service for the feature
 * name set beforehand and stores the returned integer as the task result. setParameters must be
 * called before execute, since mFeature starts as null and is passed on as is.
 */
package com.samsung.android.sdk.scs.ai.downloader;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import modeldownload.ModelDownloadServiceProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModelDownloaderCheckStoreRunnable extends TaskRunnable<Integer> {
    private static final String TAG = "ModelDownloaderCheckStoreRunnable";
    private final ModelDownloaderExecutor mServiceExecutor;
    private String mFeature = null;

    public ModelDownloaderCheckStoreRunnable(@NonNull ModelDownloaderExecutor executor) {
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");
        try {
            mSource.setResult(((ModelDownloadServiceProxy) mServiceExecutor.getDownloadService()).cancelDownload(mFeature));
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // A RemoteException is logged and rethrown unchecked, so on this path no result is set
            // on the task source.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_DOWNLOAD";
    }

    public void setParameters(@NonNull String featureName) {
        mFeature = featureName;
    }
}
