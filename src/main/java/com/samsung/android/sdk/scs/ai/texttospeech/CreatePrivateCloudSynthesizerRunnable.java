/*
 * Requests a private cloud synthesizer from the text-to-speech service for the caller that the
 * executor names and numbers, then settles this task from the returned status. Readiness of the
 * synthesizer arrives later through the listener passed to the service. The task result only says
 * whether the request itself succeeded, and 0 means success.
 */
package com.samsung.android.sdk.scs.ai.texttospeech;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sivs.ai.sdkcommon.tts.ISynthesizerInitCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CreatePrivateCloudSynthesizerRunnable extends TaskRunnable<Integer> {
    private static final String TAG = "ScsApi@TTS:CreatePrivateCloudSynthesizerRunnable";
    private TextToSpeechServiceExecutor mServiceExecutor;
    private ISynthesizerInitCallback mListener;

    public CreatePrivateCloudSynthesizerRunnable(@NonNull TextToSpeechServiceExecutor serviceExecutor, @NonNull ISynthesizerInitCallback listener) {
        this.mServiceExecutor = serviceExecutor;
        this.mListener = listener;
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public void execute() {
        // The constructor's @NonNull is only an annotation, so a null listener can still reach
        // this point; it fails the task without contacting the service.
        if (this.mListener == null) {
            this.mSource.setException(new IllegalArgumentException("createPrivateCloudSynthesizer fail : invalid listener"));
            return;
        }
        try {
            int caller_id = this.mServiceExecutor.callerId();
            String caller_name = this.mServiceExecutor.callerName();
            int res = this.mServiceExecutor.getTTService().createPrivateCloudSynthesizer(caller_name, caller_id, this.mListener);
            if (res != 0) {
                this.mSource.setException(new IllegalArgumentException(String.format("createPrivateCloudSynthesizer fail : %d", Integer.valueOf(res))));
            } else {
                this.mSource.setResult(0);
            }
        } catch (RemoteException e) {
            // A failed remote call is logged and then becomes the task's exception, so callers see
            // it instead of a status code.
            e.printStackTrace();
            this.mSource.setException(e);
        }
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public String getFeatureName() {
        return "FEATURE_AI_PRIVATE_CLOUD_TEXT_TO_SPEECH";
    }
}
