/*
 * Releases the caller's synthesizer in the text-to-speech service and then tears down the
 * executor, whatever the outcome. Unlike the create runnables, this one passes the service's
 * status through unchanged as the task result, even when it is nonzero.
 */
package com.samsung.android.sdk.scs.ai.texttospeech;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ReleaseSynthesizerRunnable extends TaskRunnable<Integer> {
    private final TextToSpeechServiceExecutor mServiceExecutor;

    public ReleaseSynthesizerRunnable(@NonNull TextToSpeechServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public void execute() {
        try {
            try {
                int caller_id = this.mServiceExecutor.callerId();
                String caller_name = this.mServiceExecutor.callerName();
                int res = this.mServiceExecutor.getTTService().releaseSynthesizer(caller_name, caller_id);
                this.mSource.setResult(Integer.valueOf(res));
            } catch (RemoteException e) {
                e.printStackTrace();
                this.mSource.setException(e);
            }
        } finally {
            // Because this call sits in finally, deInit runs after a success, after a
            // RemoteException, and after any other exception thrown by the call.
            this.mServiceExecutor.deInit();
        }
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public String getFeatureName() {
        // Uses the general text-to-speech feature name rather than one specific to a synthesizer
        // type.
        return "FEATURE_AI_TEXT_TO_SPEECH";
    }
}
