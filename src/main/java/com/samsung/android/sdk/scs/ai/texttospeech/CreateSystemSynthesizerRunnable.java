/*
 * Creates a system synthesizer in the text-to-speech service for the caller that the executor
 * identifies. The task completes with 0 on success and with an exception otherwise. Initialization
 * results come back through the listener the service receives, not through this task.
 */
package com.samsung.android.sdk.scs.ai.texttospeech;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sivs.ai.sdkcommon.tts.ISynthesizerInitCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CreateSystemSynthesizerRunnable extends TaskRunnable<Integer> {
    private static final String TAG = "ScsApi@TTS:CreateSystemSynthesizerRunnable";
    private TextToSpeechServiceExecutor mServiceExecutor;
    private ISynthesizerInitCallback mListener;

    public CreateSystemSynthesizerRunnable(@NonNull TextToSpeechServiceExecutor serviceExecutor, @NonNull ISynthesizerInitCallback listener) {
        this.mServiceExecutor = serviceExecutor;
        this.mListener = listener;
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public void execute() {
        // Guards against a null listener before any remote call, because @NonNull does not prevent
        // one at run time.
        if (this.mListener == null) {
            this.mSource.setException(new IllegalArgumentException("createSystemSynthesizer fail : invalid listener"));
            return;
        }
        try {
            int caller_id = this.mServiceExecutor.callerId();
            String caller_name = this.mServiceExecutor.callerName();
            int res = this.mServiceExecutor.getTTService().createSystemSynthesizer(caller_name, caller_id, this.mListener);
            // Nonzero statuses are not returned as results; for instance, -1 fails the task with
            // "createSystemSynthesizer fail : -1".
            if (res != 0) {
                this.mSource.setException(new IllegalArgumentException(String.format("createSystemSynthesizer fail : %d", Integer.valueOf(res))));
            } else {
                this.mSource.setResult(0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            this.mSource.setException(e);
        }
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public String getFeatureName() {
        // Names this request as the system synthesizer feature, separate from the cloud and
        // private cloud variants.
        return "FEATURE_AI_SYSTEM_TEXT_TO_SPEECH";
    }
}
