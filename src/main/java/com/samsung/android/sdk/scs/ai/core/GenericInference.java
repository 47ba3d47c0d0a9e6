/*
 * Entry point for generic extension-service requests: each call builds a
 * GenericInferenceInferenceRunnable on a shared ExtensionServiceExecutor, runs it and returns its
 * task. inference takes the feature name from the caller's bundle; getFeature sends the fixed
 * "FEATURE_GET_FEATURE" with the requested name under "featureName". When either task completes, a
 * listener asks the executor to defer de-initialisation of the service.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.utils.Log;

public class GenericInference {
    private static final String TAG = "GenericInference";
    private final ExtensionServiceExecutor mServiceExecutor;

    public GenericInference(@NonNull Context context) {
        this.mServiceExecutor = new ExtensionServiceExecutor(context);
    }

    public Task<GenericInferenceResult> inference(Bundle inputBundle) {
        Log.d(TAG, "inference()");
        GenericInferenceInferenceRunnable inferenceRunnable = new GenericInferenceInferenceRunnable(this.mServiceExecutor);

        String featureName = ExtensionParamUtils.getBundleFeature(inputBundle);
        // An empty feature returns null instead of a task, so callers must null-check before
        // adding listeners.
        if (featureName.isEmpty()) {
            Log.w(TAG, "feature is empty");
            return null;
        }

        inferenceRunnable.setFeatureName(featureName);
        inferenceRunnable.setInputData(inputBundle);
        this.mServiceExecutor.execute(inferenceRunnable);
        // The listener calls deferredDeInit after every request, successful or not.
        inferenceRunnable.getTask().addOnCompleteListener(this::onInferenceComplete);
        return inferenceRunnable.getTask();
    }

    private void onInferenceComplete(Task task) {
        Log.i(TAG, "release runnable complete");
        this.mServiceExecutor.deferredDeInit();
    }

    public Task<GenericInferenceResult> getFeature(String feature) {
        Log.d(TAG, "getFeature()");
        GenericInferenceInferenceRunnable inferenceRunnable = new GenericInferenceInferenceRunnable(this.mServiceExecutor);

        // The runnable is already constructed, but nothing is executed when the check fails and
        // null is returned.
        if (feature.isEmpty()) {
            Log.w(TAG, "feature is empty");
            return null;
        }

        inferenceRunnable.setFeatureName("FEATURE_GET_FEATURE");
        // The requested feature travels as data under "featureName", while the runnable's own
        // feature name selects the get-feature operation.
        inferenceRunnable.getBundle().putString("featureName", feature);
        this.mServiceExecutor.execute(inferenceRunnable);
        inferenceRunnable.getTask().addOnCompleteListener(this::onFeatureComplete);
        return inferenceRunnable.getTask();
    }

    private void onFeatureComplete(Task task) {
        Log.i(TAG, "release runnable complete");
        this.mServiceExecutor.deferredDeInit();
    }
}
