/*
 * Turns spoken commands into picture or video capture requests, and keeps a speech recognizer only
 * while voice control is on. onRegionChanged starts or stops recognition when the VOICE_CONTROL
 * setting changes, and startVoiceRecognition checks several preconditions before creating a
 * recognizer that reports back to this object. onResults reads the recognizer's result code and
 * routes it to handlePictureRequest or handleVideoRequest. Those check the capture state, may show
 * the voice notice through handleVoiceRecognitionStatus, and pass a VOICE_COMMAND event to the
 * settings manager.
 */
package app.camera.events;

import android.animation.ValueAnimator;
import android.util.Log;

import app.camera.settings.InputEventType;
import app.camera.settings.RegionListener;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.lanroria.OverlayDelayedAction;
import app.lanroria.LanroRiaLayerPresenter;
import app.camera.ui.StateAnimatorListener;
import app.camera2.AudioUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import app.camera.touch.ViewVisibilityManager;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.speech.SemSpeechRecognizer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

public final class VoiceRecognizer implements SemSpeechRecognizer.ResultListener, RegionListener {
    public final Camera camera;
    public final CameraSettingsManager controller;
    /**
     * Held by start and stop so that the null check and the creation or release of recognizer
     * happen as one step; two starts cannot both create a recognizer.
     */
    public final Object lock = new Object();
    /**
     * Non-null from a successful start until the next stop; onResults reads it for the result code
     * and uses -1 when it is null.
     */
    public SemSpeechRecognizer recognizer;

    public VoiceRecognizer(Camera activity, CameraSettingsManager cameraSettingsController) {
        this.camera = activity;
        this.controller = cameraSettingsController;
    }

    /**
     * Rejects the request in recording mode, when capture is unavailable, or while a capture is
     * running; each case logs and returns without showing the notice.
     */
    public final void handlePictureRequest() {
        if (this.camera.captureCapability.isRecordingMode()) {
            Log.w("VoiceRecognizer", "handlePictureRequest : Returned because it is recording mode.");
            return;
        }
        if (!this.camera.isCaptureAvailable()) {
            Log.w("VoiceRecognizer", "handlePictureRequest : Returned because capture is not available.");
        } else if (this.camera.isCapturing()) {
            Log.w("VoiceRecognizer", "handlePictureRequest : Returned because capture is now in progress.");
        } else {
            this.camera.notifyUserInteraction();
            // The success notice appears only when facing is 0, the effective TIMER is 0 and the
            // settings store is not resizable; otherwise the command still proceeds without it.
            if (this.camera.cameraSettings2.getFacing() == 0 && this.camera.cameraSettings2.getEffectiveValue(SettingKey.TIMER) == 0 && !this.camera.cameraSettings2.settingsStore.isResizable()) {
                handleVoiceRecognitionStatus(1);
            }
            this.controller.checkShootingModeFeature(InputEventType.VOICE_COMMAND);
        }
    }

    /**
     * Mirror of handlePictureRequest for video: it needs recording mode, a startable recording,
     * and no recording or switch already in progress.
     */
    public final void handleVideoRequest() {
        if (!this.camera.captureCapability.isRecordingMode()) {
            Log.w("VoiceRecognizer", "handleVideoRequest : Returned because it is not recording mode.");
            return;
        }
        if (!this.camera.canStartRecording()) {
            Log.w("VoiceRecognizer", "handleVideoRequest : Returned because recording is not available.");
        } else if (this.camera.isRecordingOrSwitching()) {
            Log.w("VoiceRecognizer", "handleVideoRequest : Returned because recording is now in progress.");
        } else {
            this.camera.notifyUserInteraction();
            if (this.camera.cameraSettings2.getFacing() == 0 && this.camera.cameraSettings2.getEffectiveValue(SettingKey.TIMER) == 0 && !this.camera.cameraSettings2.settingsStore.isResizable()) {
                handleVoiceRecognitionStatus(1);
            }
            this.controller.hasCapability(InputEventType.VOICE_COMMAND);
        }
    }

    /**
     * Status 1 shows the voice notice, 0 hides it, and any other value does nothing.
     */
    public final void handleVoiceRecognitionStatus(int i) {
        if (i != 0) {
            if (i != 1) {
                return;
            }
            // Open menus and popups are hidden before the notice is announced as a visibility
            // event, rotated to the overlay's orientation and set VISIBLE.
            Log.v("VoiceRecognizer", "handleVoiceRecognitionNoticeStatusChanged : VOICE_SUCCESS");
            ((MenuLayerView) this.camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
            ((PopupLayerView) this.camera.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
            LanroRiaLayerView cameraMenuLayerManager = (LanroRiaLayerView) this.camera.getLayerManagerView().getOverlayLayerManager();
            ((ViewVisibilityManager) ((Camera) ((LanroRiaLayerPresenter) cameraMenuLayerManager.presenter).camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE, true);
            ((LanroRiaLayerPresenter) cameraMenuLayerManager.presenter).applyRotation(cameraMenuLayerManager.orientation);
            cameraMenuLayerManager.binding.voiceRecognitionNotice.setVisibility(0);
            // With animators enabled, the notice's end is left to a StateAnimatorListener and the
            // method returns here.
            if (ValueAnimator.areAnimatorsEnabled()) {
                cameraMenuLayerManager.binding.voiceRecognitionNotice.e();
                cameraMenuLayerManager.binding.voiceRecognitionNotice.a(new StateAnimatorListener(cameraMenuLayerManager, 6));
                return;
            }
            // without animators, run the end action after the animation's duration
            LottieAnimationView lottieAnimationView = cameraMenuLayerManager.binding.voiceRecognitionNotice;
            lottieAnimationView.postDelayed(new OverlayDelayedAction(cameraMenuLayerManager, 0), lottieAnimationView.getDuration());
            return;
        }
        Log.v("VoiceRecognizer", "handleVoiceRecognitionNoticeStatusChanged : VOICE_STANDBY");
        ((LanroRiaLayerView) this.camera.getLayerManagerView().getOverlayLayerManager()).hideVoiceRecognitionNotice();
    }

    @Override
    public final void onRegionChanged(int region, int value, SettingKey key) {
        if (this.camera.isRunning) {
            Log.v("VoiceRecognizer", "onCameraSettingChanged : key=" + key.name() + ", value=" + value);
            if (key == SettingKey.VOICE_CONTROL) {
                if (value == 1) {
                    startVoiceRecognition();
                } else {
                    stopVoiceRecognition();
                }
            }
        }
    }

    /**
     * The checks run in order, and the first one that fails logs and returns: the setting must be
     * 1, the camera running, no outside audio recording, no microphone policy restriction and no
     * ongoing call.
     */
    public final void startVoiceRecognition() {
        if (this.camera.cameraSettings2.getEffectiveValue(SettingKey.VOICE_CONTROL) != 1) {
            Log.w("VoiceRecognizer", "start : Returned because voice control setting is not active.");
            return;
        }
        if (!this.camera.isRunning) {
            Log.w("VoiceRecognizer", "start : Returned because camera is not running.");
            return;
        }
        // Recording counts as outside when AudioUtil reports active recording but the camera's own
        // recorder is not recording; while the camera itself records, start continues.
        if (AudioUtil.isRecordActive(this.camera.getApplicationContext()) && !this.camera.audioManager.recorder.isRecording()) {
            Log.w("VoiceRecognizer", "start : Returned because Audio recording is active.");
            return;
        }
        if (DeviceUtils.isRestrictedByPolicy(this.camera.getApplicationContext(), "content://com.sec.knox.provider/RestrictionPolicy2", "isMicrophoneEnabled")) {
            Log.w("VoiceRecognizer", "start : Returned because microPhone is restricted.");
            return;
        }
        if (this.camera.cameraSettings2.getEffectiveValue(SettingKey.CALL_STATUS) == 1) {
            Log.w("VoiceRecognizer", "start : Returned because call is ongoing.");
            return;
        }
        // A second start while a recognizer exists only logs and leaves the existing one in place.
        synchronized (this.lock) {
            if (this.recognizer != null) {
                Log.w("VoiceRecognizer", "start : Returned because voice recognition is already started.");
            } else {
                Log.v("VoiceRecognizer", "start");
                this.recognizer = SpeechRecognizerFactory.create();
                this.recognizer.setListener(this);
                this.recognizer.startRecognition(7);
            }
        }
    }

    /**
     * Calling this again after a stop only logs; clearing the field lets the next start create a
     * fresh recognizer.
     */
    public final void stopVoiceRecognition() {
        synchronized (this.lock) {
            if (this.recognizer == null) {
                Log.w("VoiceRecognizer", "stop : Returned because voice recognition is already stopped.");
            } else {
                Log.v("VoiceRecognizer", "stop");
                this.recognizer.stopRecognition();
                this.recognizer = null;
            }
        }
    }

    /**
     * strArr must hold at least one element, since the first one is logged before any check.
     */
    public final void onResults(String[] strArr) {
        androidx.room.coroutines.b.logInfoWithString(new StringBuilder("onResults : "), strArr[0], "VoiceRecognizer");
        if (this.camera.isAttachFragmentVisible()) {
            Log.w("VoiceRecognizer", "onResults : Returned because attach fragment is visible.");
            return;
        }
        if (!this.camera.isShootingModeActive()) {
            Log.w("VoiceRecognizer", "onResults : Returned because shooting mode is not activated.");
            return;
        }
        SemSpeechRecognizer semSpeechRecognizer = this.recognizer;
        // If recognition was stopped before this callback, the code is -1, which falls through to
        // status 0 and hides the notice.
        int recognitionResult = semSpeechRecognizer != null ? semSpeechRecognizer.getRecognitionResult() : -1;
        // results 1 to 4 default to a picture, 5 to a recording
        if (recognitionResult == 1 || recognitionResult == 2 || recognitionResult == 3 || recognitionResult == 4) {
            // Codes 1 to 4 go to video only in a single-shutter mode that is in recording mode.
            if (this.camera.captureCapability.shootingMode.isSingleShutterMode() && this.camera.captureCapability.isRecordingMode()) {
                handleVideoRequest();
                return;
            } else {
                handlePictureRequest();
                return;
            }
        }
        // Any code other than 1 to 5, including -1, hides the notice; code 5 goes to a picture
        // only in a single-shutter mode that is not in recording mode.
        if (recognitionResult != 5) {
            handleVoiceRecognitionStatus(0);
        } else if (this.camera.captureCapability.shootingMode.isSingleShutterMode() && !this.camera.captureCapability.isRecordingMode()) {
            handlePictureRequest();
        } else {
            handleVideoRequest();
        }
    }
}
