/*
 * Turns spoken camera commands into shutter and record clicks. A change to the voice-control
 * setting posts a VoiceControlTask to the background handler, and that task calls start or stop.
 * Start runs a chain of guards, then creates one SemSpeechRecognizer under a lock. onResults maps
 * each result code to a picture or video request. Each request rechecks capture or recording state
 * before clicking its button with the voice input type. Window focus registers the setting
 * listener; losing focus unregisters it and stops recognition.
 */
package com.sec.android.app.camera;

import android.util.Log;

import logging.DebugLogger;

import com.samsung.android.speech.SemSpeechRecognizer;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.util.AudioUtil;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

/**
 * Receives both speech results and camera setting changes; mSpeechRecognizer is the state shared
 * between them, created and cleared only inside the lock.
 */
class VoiceRecognizer implements SemSpeechRecognizer.ResultListener,
        CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "VoiceRecognizer";
    /**
     * Passed to startRecognition when a recognizer is started.
     */
    private static final int COMMAND_TYPE_CAMERA = 7;
    /**
     * Status values for handleVoiceRecognitionNoticeStatusChanged: standby hides the notice and
     * success shows it.
     */
    private static final int VOICE_STANDBY = 0;
    private static final int VOICE_SUCCESS = 1;

    // User Command Constants
    private static final int NO_RESULT = -1;
    /**
     * In onResults, codes 1 to 4 all make a picture request and 5 makes a video request; any other
     * code hides the notice. That includes NO_RESULT, which is used when no recognizer exists.
     */
    private static final int RESULT_SMILE = 1;
    private static final int RESULT_CHEESE = 2;
    private static final int RESULT_CAPTURE = 3;
    private static final int RESULT_SHOOT = 4;
    private static final int RESULT_RECORD_VIDEO = 5;
    private final ShootingActionProvider mShootingActionProvider;
    private final CameraContext mCameraContext;
    /**
     * Guards the null check and the create or stop that follows it in start and stop, so two
     * callers cannot both create a recognizer or both stop one.
     */
    private final Object mVoiceRecognizerLock = new Object();
    /**
     * Null means recognition is stopped; non-null means start created it and stop has not yet
     * cleared it.
     */
    private SemSpeechRecognizer mSpeechRecognizer = null;

    public static class SpeechRecognizerFactory {
        public static SemSpeechRecognizer create(){
            return new SemSpeechRecognizer();
        }
    }

    public VoiceRecognizer(CameraContext context, ShootingActionProvider shootingActionProvider) {
        mCameraContext = context;
        mShootingActionProvider = shootingActionProvider;
    }

    /**
     * Takes a picture only when not in recording mode, or when the custom-mode setting equals 42.
     * Capture must also be available and not already running. Each refusal only logs.
     */
    private void handlePictureRequest() {
        if (mCameraContext.getShootingModeFeature().isRecordingMode()
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
            Log.w(TAG, "handlePictureRequest : Returned because it is recording mode.");
        } else if (!mCameraContext.isCaptureAvailable()) {
            Log.w(TAG, "handlePictureRequest : Returned because capture is not available.");
        } else if(mCameraContext.isCapturing())  {
            Log.w(TAG, "handlePictureRequest : Returned because capture is now in progress.");
        } else {
            // The inactivity timer restarts on every accepted request, whether or not the notice
            // is shown.
            mCameraContext.restartInactivityTimer();
            // The success notice shows only for camera facing 0, timer setting 0 and non-resizable
            // mode; for example, with the timer at 3 the shutter is still clicked but no notice
            // appears.
            if (mCameraContext.getCameraSettings().getCameraFacing() == 0
                    && mCameraContext.getCameraSettings().get(CameraSettings.Key.TIMER) == 0
                    && mCameraContext.isCaptureAvailable()
                    && !mCameraContext.getCameraSettings().isResizableMode()) {
                handleVoiceRecognitionNoticeStatusChanged(VOICE_SUCCESS);
            }
            mShootingActionProvider.performShutterButtonClick(CameraContext.InputType.VOICE_COMMAND);
        }
    }

    /**
     * The video counterpart of handlePictureRequest: it acts only in recording mode with the
     * custom-mode setting not 42. Recording must then be available and not already in progress.
     */
    private void handleVideoRequest() {
        if (mCameraContext.getShootingModeFeature().isRecordingMode()
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
            if (!mCameraContext.isRecordingAvailable(true)) {
                Log.w(TAG, "handleVideoRequest : Returned because recording is not available.");
            } else if (mCameraContext.isRecording()) {
                Log.w(TAG, "handleVideoRequest : Returned because recording is now in progress.");
            } else {
                mCameraContext.restartInactivityTimer();
                // Same notice conditions as for pictures, but without the capture-available check.
                if (mCameraContext.getCameraSettings().getCameraFacing() == 0
                        && mCameraContext.getCameraSettings().get(CameraSettings.Key.TIMER) == 0
                        && !mCameraContext.getCameraSettings().isResizableMode()) {
                    handleVoiceRecognitionNoticeStatusChanged(VOICE_SUCCESS);
                }
                mShootingActionProvider.performRecordButtonClick(CameraContext.InputType.VOICE_COMMAND);
            }
        } else {
            Log.w(TAG, "handleVideoRequest : Returned because it is not recording mode.");
        }
    }

    /**
     * Status values other than the two constants fall through and change nothing.
     */
    private void handleVoiceRecognitionNoticeStatusChanged(int status) {
        switch (status) {
            case VOICE_STANDBY:
                Log.v(TAG, "handleVoiceRecognitionNoticeStatusChanged : VOICE_STANDBY");
                mCameraContext.getLayerManager().getOverlayLayerManager().hideVoiceRecognitionNotice();
                break;
            case VOICE_SUCCESS:
                Log.v(TAG, "handleVoiceRecognitionNoticeStatusChanged : VOICE_SUCCESS");
                DebugLogger.closeMenu(mCameraContext);
                DebugLogger.dismissPopups(mCameraContext);
                mCameraContext.getLayerManager().getOverlayLayerManager().showVoiceRecognitionNotice();
                break;
        }
    }

    /**
     * True only when the mode supports motion photo, the MOTION_PHOTO setting is nonzero and
     * attach mode is off; start uses it to skip waiting for the first preview.
     */
    private boolean isMotionPhotoAvailable() {
        if (!mCameraContext.getShootingModeFeature().isMotionPhotoSupported()) {
            return false;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.MOTION_PHOTO) == 0) {
            return false;
        }
        return !mCameraContext.getCameraSettings().isAttachMode();
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int reason, int value) {
        // Setting changes are ignored while the camera is not running, so no start or stop is
        // posted then.
        if (!mCameraContext.isRunning()) {
            return;
        }
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + value);
        // Only VOICE_CONTROL is acted on; value 1 posts a start and any other value posts a stop.
        if (key == CameraSettings.Key.VOICE_CONTROL) {
            if (value == 1) {
                mCameraContext.getBackgroundHandler().post(new VoiceControlTask(this, 1));
            } else {
                mCameraContext.getBackgroundHandler().post(new VoiceControlTask(this, 0));
            }
        }
    }

    /**
     * str[0] is read unconditionally, so the array must hold at least one element.
     */
    public void onResults(String[] str) {
        DebugLogger.logAppended(new StringBuilder("onResults : "), str[0], TAG);
        if (mCameraContext.isAttachFragmentVisible()) {
            Log.w(TAG, "onResults : Returned because attach fragment is visible.");
            return;
        }
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onResults : Returned because shooting mode is not activated.");
            return;
        }
        int result = NO_RESULT;
        // Copying the field to a local means a concurrent stop that nulls the field cannot leave a
        // null between the check and the call.
        SemSpeechRecognizer recognizer = mSpeechRecognizer;
        if (recognizer != null) {
            result =  recognizer.getRecognitionResult();
        }
        // When isElreVioPictureSupported is true, commands follow the current mode: for example,
        // "cheese" in recording mode goes to handleVideoRequest instead of taking a picture.
        switch (result) {
            case RESULT_SMILE:
            case RESULT_CHEESE:
            case RESULT_CAPTURE:
            case RESULT_SHOOT:
                if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()
                        && mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    handleVideoRequest();
                } else {
                    handlePictureRequest();
                }
                break;
            // The record command takes a picture only when that feature is supported and the mode
            // is not recording; otherwise handleVideoRequest runs, and outside recording mode it
            // just logs a refusal.
            case RESULT_RECORD_VIDEO:
                if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()
                        && !mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    handlePictureRequest();
                } else {
                    handleVideoRequest();
                }
                break;
            // Unrecognized or missing results hide the voice notice.
            default:
                handleVoiceRecognitionNoticeStatusChanged(VOICE_STANDBY);
                break;
        }
    }

    /**
     * Does nothing unless the voice command feature is enabled.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_VOICE_COMMAND)) {
            return;
        }
        // Gaining focus only registers the listener; it does not itself call start.
        if (hasFocus) {
            mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.VOICE_CONTROL, this);
        } else {
            // Losing focus both unregisters the listener and stops recognition directly on the
            // calling thread.
            mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.VOICE_CONTROL, this);
            stop();
        }
    }

    /**
     * Guards run in order and the first failure logs and returns; for example, with voice control
     * on and the camera running but CALL_STATUS at 1, nothing starts.
     */
    public void start() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOICE_CONTROL) != 1) {
            Log.w(TAG, "start : Returned because voice control setting is not active.");
            return;
        }
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "start : Returned because camera is not running.");
            return;
        }
        // Completion of the first preview is required only when motion photo is not available.
        if (!isMotionPhotoAvailable() && !mCameraContext.isFirstStartingPreviewCompleted()) {
            Log.w(TAG, "start : Returned because First starting preview is not yet complete.");
            return;
        }
        // Active audio recording blocks start unless the camera audio manager's monitor is
        // running.
        if (AudioUtil.isAudioRecordingActive(mCameraContext.getApplicationContext())
                && !mCameraContext.getCameraAudioManager().isAudioMonitorRunning()) {
            Log.w(TAG, "start : Returned because Audio recording is active.");
            return;
        }
        if (RestrictionPolicyUtil.isMicroPhoneRestricted(mCameraContext.getApplicationContext())) {
            Log.w(TAG, "start : Returned because microPhone is restricted.");
            return;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.CALL_STATUS) == 1) {
            Log.w(TAG, "start : Returned because call is ongoing.");
            return;
        }
        synchronized (mVoiceRecognizerLock) {
            // A second start while a recognizer exists only logs, so at most one recognizer is
            // live at a time.
            if (mSpeechRecognizer == null) {
                Log.v(TAG, "start");
                mSpeechRecognizer = SpeechRecognizerFactory.create();
                mSpeechRecognizer.setListener(this);
                mSpeechRecognizer.startRecognition(COMMAND_TYPE_CAMERA);
            } else {
                Log.w(TAG, "start : Returned because voice recognition is already started.");
            }
        }
    }

    /**
     * Calling stop when already stopped only logs, so repeated calls, such as from focus loss and
     * a setting change, have no further effect.
     */
    public void stop() {
        synchronized (mVoiceRecognizerLock) {
            if (mSpeechRecognizer != null) {
                Log.v(TAG, "stop");
                mSpeechRecognizer.stopRecognition();
                // Clearing the field lets the next start create a new recognizer.
                mSpeechRecognizer = null;
            } else {
                Log.w(TAG, "stop : Returned because voice recognition is already stopped.");
            }
        }
    }
}
