/*
 * When a text-to-speech utterance finishes, fires the shutter as if a centered face had been
 * detected and then clears the face voice guide flag. Start and error are ignored, so an utterance
 * that fails triggers no capture.
 */
package app.recording4;

import android.speech.tts.UtteranceProgressListener;

import app.camera.settings.InputEventType;

import com.sec.android.app.camera.Camera;

public final class SpeechDoneListener extends UtteranceProgressListener {
    public final AbstractShootingModePresenter presenter;

    public SpeechDoneListener(AbstractShootingModePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDone(String utteranceId) {
        // utteranceId is ignored, so the end of any utterance on this listener triggers a capture.
        InputEventType inputType = InputEventType.FACE_CENTER_DETECTED;
        AbstractShootingModePresenter presenter = this.presenter;
        ((Camera) presenter.activity).mainHandler.post(() -> {
            presenter.onShutterButtonClick(inputType);
            presenter.faceVoiceGuideActive = false;
        });
    }

    @Override
    public final void onError(String utteranceId) {
    }

    @Override
    public final void onStart(String utteranceId) {
    }
}
