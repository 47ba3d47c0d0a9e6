/*
 * Sends one action-parameter-extraction request to the extension service and reports the outcome
 * through the task source. Callers first fill the request bundle with setInputData or setBundle,
 * and set the feature and input argument. execute then writes the feature, input argument and task
 * id into that bundle. It sends a copy of the bundle in mode 1000 to inference and passes the
 * reply to setResult, which turns it into a result or an exception on mSource.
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

import app.ipc2.ExtensionService;
import app.ipc2.ExtensionServiceProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ActionParamExtractionInferenceRunnable extends TaskRunnable<ActionParamExtractionResult> {
    private static final String TAG = ActionParamExtractionInferenceRunnable.class.getSimpleName();

    private final ExtensionServiceExecutor mServiceExecutor;
    /**
     * Request bundle owned by this runnable and built up over several calls; execute later adds
     * its own keys to it.
     */
    private final Bundle mRequestBundle = new Bundle();

    private int mMode;
    private String mFeature;
    private String mInputArg;

    public ActionParamExtractionInferenceRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
        // Mode 1000 is the same value the prepare and release runnables send for this feature.
        this.mMode = 1000;
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_ACTION_PARAM_EXTRACTION";
    }

    public void setInputData(Bundle bundle) {
        setBundle(bundle);
    }

    /**
     * Maps the service reply onto mSource: a missing reply fails with code 5; resultCode 1
     * succeeds; any other code fails.
     */
    private void setResult(@Nullable Bundle retBundle) {
        if (retBundle == null) {
            Log.e(TAG, "generate(). retBundle is null!!");
            ScsCoreUtils.setResultException(5, "retBundle is null", mSource);
            return;
        }

        ActionParamExtractionResult result = new ActionParamExtractionResult();
        int resultCode = retBundle.getInt("resultCode");
        result.setResult(resultCode);

        // A missing "resultCode" key reads as 0, so the reply goes down the failure path.
        if (resultCode != 1) {
            ScsCoreUtils.logError(resultCode, "generate(). Abnormal resultCode!!! resultCode: ", TAG);
            // Code 500 is reported through failWithResultCode, not through the reply's own
            // errorCode and errorMessage.
            if (resultCode == 500) {
                ObjectFormatUtils.failWithResultCode(500, this.mSource);
                return;
            }
            // Falls back to VisualErrorCode.NOT_SPECIFIED and an empty message when the reply
            // omits these keys.
            ScsCoreUtils.setResultException(retBundle.getInt("errorCode", VisualErrorCode.NOT_SPECIFIED.getCode()),
                    retBundle.getString("errorMessage", ""), mSource);
            return;
        }
        // On success the whole reply bundle is attached, so callers read output keys straight from
        // it.
        result.setBundle(retBundle);
        this.mSource.setResult(result);
    }

    private int getMode() {
        return this.mMode;
    }

    public void setFeature(String feature) {
        this.mFeature = feature;
    }

    public String getFeature() {
        return this.mFeature;
    }

    public void setInputArg(String inputArg) {
        this.mInputArg = inputArg;
    }

    public String getInputArg() {
        return this.mInputArg;
    }

    public Bundle getBundle() {
        return mRequestBundle;
    }

    public void setBundle(@NonNull Bundle bundle) {
        // putAll merges into the existing bundle, so repeated calls add keys and overwrite
        // duplicates rather than replacing the bundle.
        mRequestBundle.putAll(bundle);
    }

    @Override
    public void execute() {
        Log.d(TAG, "ActionParamExtractionInferenceRunnable execute()");
        if (getFeatureName() == null || getBundle() == null) {
            ObjectFormatUtils.failWithResultCode(700, this.mSource);
            return;
        }
        try {
            // Bitmaps are transformed and the feature, input argument and task id are stamped
            // before the copy below is taken, so the copy carries all of them.
            ExtensionParamUtils.transformBitmapsInBundle(getBundle());
            ExtensionParamUtils.setBundleFeature(getBundle(), getFeature());
            ExtensionParamUtils.setBundleInputArg(getBundle(), getInputArg());
            ExtensionParamUtils.setBundleTaskId(getBundle(), getTask().getTaskId());

            ExtensionService extensionService = this.mServiceExecutor.getExtensionService();
            int mode = getMode();
            // The service receives a new Bundle built from mRequestBundle rather than the field
            // itself.
            Bundle siBundle = new Bundle(getBundle());
            Bundle retBundle = ((ExtensionServiceProxy) extensionService).inference(mode, siBundle);

            setResult(retBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            this.mSource.setException(e);
        }
    }
}
