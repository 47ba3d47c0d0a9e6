/*
 * Runs one generic inference request as a task. The caller fills a request Bundle and sets a
 * feature name. execute then completes that Bundle with transformed bitmaps, the feature and the
 * task id, and sends it with the mode value to the extension service. setResult turns the reply
 * into either a GenericInferenceResult or an exception on mSource. The request Bundle is created
 * once per runnable and is itself the outgoing request.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.samsung.android.camera.core2.container.ObjectFormatUtils;
import com.samsung.android.sdk.scs.ai.visual.VisualErrorCode;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import app.ipc2.ExtensionServiceProxy;

@RestrictTo({RestrictTo.Scope.LIBRARY})
class GenericInferenceInferenceRunnable extends TaskRunnable<GenericInferenceResult> {
    private static final String TAG = "GenericInferenceInferenceRunnable";
    private String mFeatureName;
    private final Bundle mRequestBundle;
    private final ExtensionServiceExecutor mServiceExecutor;
    // Stays at 1000 from the constructor. IntentQueryReleaseRunnable passes the same value to
    // release.
    private int mMode;

    public GenericInferenceInferenceRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        Bundle bundle = new Bundle();
        mRequestBundle = bundle;
        mServiceExecutor = serviceExecutor;
        mMode = 1000;
    }

    private int getMode() {
        return mMode;
    }

    private void setResult(@Nullable Bundle retBundle) {
        if (retBundle == null) {
            Log.e(TAG, "generate(). retBundle is null!!");
            ScsCoreUtils.setResultException(5, "retBundle is null", mSource);
            return;
        }
        // Set before any read so that parcelable values inside the reply are unmarshalled with the
        // library's class loader.
        retBundle.setClassLoader(TaskRunnable.class.getClassLoader());
        GenericInferenceResult res = new GenericInferenceResult();
        int resultCode = retBundle.getInt("resultCode");
        res.setResult(resultCode);
        // Only resultCode 1 yields a result. Code 500 goes to failWithResultCode. Any other code
        // becomes an exception built from errorCode and errorMessage, which default to
        // VisualErrorCode.NOT_SPECIFIED and an empty message.
        if (resultCode != 1) {
            ScsCoreUtils.logError(resultCode, "generate(). Abnormal resultCode!!! resultCode: ", TAG);
            if (resultCode == 500) {
                ObjectFormatUtils.failWithResultCode(500, mSource);
                return;
            } else {
                ScsCoreUtils.setResultException(retBundle.getInt("errorCode", VisualErrorCode.NOT_SPECIFIED.getCode()), retBundle.getString("errorMessage", ""), mSource);
                return;
            }
        }
        res.setBundle(retBundle);
        mSource.setResult(res);
    }

    @Override
    public void execute() {
        if (getBundle() == null) {
            Log.e(TAG, "invalid input error. bundle is null");
            ObjectFormatUtils.failWithResultCode(700, mSource);
            return;
        }
        try {
            // The Bundle is completed in place before the service call, so the service sees the
            // feature name and task id alongside the caller's inputs.
            ExtensionParamUtils.transformBitmapsInBundle(getBundle());
            ExtensionParamUtils.setBundleFeature(getBundle(), getFeatureName());
            ExtensionParamUtils.setBundleTaskId(getBundle(), getTask().getTaskId());
            setResult(((ExtensionServiceProxy) mServiceExecutor.getExtensionService()).request(getMode(), getBundle()));
        } catch (RemoteException ex) {
            ex.printStackTrace();
            mSource.setException(ex);
        }
    }

    public Bundle getBundle() {
        return mRequestBundle;
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public String getFeatureName() {
        return mFeatureName;
    }

    // Merges with putAll, so repeated calls accumulate, and a later value replaces an earlier one
    // under the same key.
    public void setBundle(@NonNull Bundle inputBundle) {
        mRequestBundle.putAll(inputBundle);
    }

    public void setFeatureName(String featureName) {
        mFeatureName = featureName;
    }

    public void setInputData(Bundle inputBundle) {
        setBundle(inputBundle);
    }
}
