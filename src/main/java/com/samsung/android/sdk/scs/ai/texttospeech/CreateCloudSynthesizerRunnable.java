/*
 * Asks the text-to-speech service to create a cloud synthesizer for the calling app, using the
 * service handle from the executor, and turns the service's integer status into the task outcome.
 * The listener given at construction goes straight to the service, which reports initialization
 * through it. This task only reports whether the request was accepted.
 */
package com.samsung.android.sdk.scs.ai.texttospeech;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sivs.ai.sdkcommon.tts.ISynthesizerInitCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CreateCloudSynthesizerRunnable extends TaskRunnable<Integer> {
    private static final String TAG = "ScsApi@TTS:CreateCloudSynthesizerRunnable";
    private TextToSpeechServiceExecutor mServiceExecutor;
    private ISynthesizerInitCallback mListener;

    public CreateCloudSynthesizerRunnable(@NonNull TextToSpeechServiceExecutor serviceExecutor, @NonNull ISynthesizerInitCallback listener) {
        this.mServiceExecutor = serviceExecutor;
        this.mListener = listener;
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.TaskRunnable
    public void execute() {
        // @NonNull is not checked at run time, so a null listener is caught here and fails the
        // task before any service call is made.
        if (this.mListener == null) {
            this.mSource.setException(new IllegalArgumentException("createCloudSynthesizer fail : invalid listener"));
            return;
        }
        try {
            int caller_id = this.mServiceExecutor.callerId();
            String caller_name = this.mServiceExecutor.callerName();
            int res = this.mServiceExecutor.getTTService().createCloudSynthesizer(caller_name, caller_id, this.mListener);
            // Any nonzero status fails the task rather than becoming its result; a status of 3,
            // for example, becomes "createCloudSynthesizer fail : 3".
            if (res != 0) {
                this.mSource.setException(new IllegalArgumentException(String.format("createCloudSynthesizer fail : %d", Integer.valueOf(res))));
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
        return "FEATURE_AI_CLOUD_TEXT_TO_SPEECH";
    }
}
