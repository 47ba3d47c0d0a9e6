/*
 * Runs the camera's video-recording lifecycle. Public calls such as prepare, start, pause, resume,
 * switch, stop and cancel set a RecordingState field and queue request ids on the engine's request
 * queue. Callbacks from the session manager and engine (prepared, started, paused, stopped,
 * cancelled, error) then settle that state, do the cleanup, and forward events to the one
 * registered listener on the UI thread. A RecordingInfo snapshot of orientation, light,
 * brightness, location and facing is built when recording starts and is dropped after stop or
 * cancel. Torch, zoom, flip, seamless-zoom and overheat maker settings are changed around a
 * recording and reset afterwards. initialize registers the broadcast receiver and audio-device
 * listener, and deinitialize removes them.
 */
package com.sec.android.app.camera.engine;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.request.CameraId;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingSessionManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CallStateManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import v5.PerfEvent;
import v5.PerfTracer;
import app.feature2.CameraFeature;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

/**
 * Acts both as the public recording manager and as the listener for three event sources: engine
 * recording events, recording-session events and preferred audio input changes. State lives in
 * mRecordingState, and only changeRecordingState writes it. Most commands take effect later, when
 * the queued requests run, so the state set here often runs ahead of the hardware until the
 * matching callback arrives.
 */
public class RecordingManagerImpl implements RecordingManager,
                                             InternalEngine.RecordingEventListener,
                                             RecordingSessionManager.RecordingSessionEventListener,
                                             CameraAudioManager.PreferredAudioInputDeviceChangeListener {
    private static final String TAG = "RecordingManager";
    /**
     * Delay in milliseconds before onRecordingStopped abandons audio focus in the delayed-country
     * branch; postDelayed takes milliseconds, so this is one second.
     */
    private static final int DELAY_ABANDON_AUDIO_FOCUS = 1000;

    /**
     * Starts at IDLE. Availability checks and callback guards read it, so a state set too early or
     * too late changes which listener events are delivered.
     */
    private RecordingState mRecordingState = RecordingState.IDLE;
    /**
     * One listener at a time; registering again replaces the old one. Every UI-thread notification
     * checks it for null because unregisterEventListener may clear it before a posted runnable
     * runs.
     */
    private RecordingManagerEventListener mRecordingManagerEventListener = null;
    /**
     * Null until createRecordingInfo runs and set back to null by clearRecordingInfo.
     * getBrightnessValue, startMultiMicZoomFocus, updateTorchSetting and startElreVioRecording
     * read it without a null check, so each needs a recording prepared first.
     */
    private RecordingInfo mRecordingInfo;
    /**
     * Set when updateTorchSetting replaces the auto torch value 1 with a resolved 2 or 0.
     * restoreTorchSetting writes 1 back and clears the flag, so the user's auto choice survives
     * the recording.
     */
    private boolean mRestoreAutoTorchRequired = false;
    private final CommonEngine mEngine;
    private final CameraSettings mCameraSettings;
    private final CameraContext mCameraContext;
    private final AeAfManagerImpl mAeAfManager;
    private final ShootingModeFeature mShootingModeFeature;
    private final RecordingSessionManager mSessionController;
    private final SuperSlowMotionRecordingManager mSuperSlowMotionRecordingManager;
    private final RecordingSnapShotCallbackManager mRecordingSnapShotCallbackManager;
    private final Object mMediaRecorderResetLock = new Object();
    /**
     * Read through isAutoFlashEnabled and written through setRestoreTorchFlashMode;
     * unregisterEventListener clears it along with the listener.
     */
    private boolean mIsNeedToRestoreTorchSetting = false;
    /**
     * Zoom for each facing, saved during switchFacing so the old facing's zoom comes back when
     * switching back. Values use the same scale in which getZoomValueByMultiRecordingLensType
     * returns a factor times 1000, so the default 1000 matches a factor of 1.0.
     */
    private int mPreviousFrontZoomValue = 1000;
    private int mPreviousBackZoomValue = 1000;
    /**
     * True only after a back-facing zoom value is saved by switchFacing; resetPreviousZoomValues
     * clears it at the end of each recording.
     */
    private boolean mIsPreviousBackZoomValueSaved = false;

    /**
     * Set by onBackgroundRecordingStopped and cleared by releaseMediaRecorder, so it reports
     * whether a background stop has happened since the recorder was last released.
     */
    private boolean mIsStopBackgroundRecordingRequested = false;

    private int mUpdateRecordingFileSizeCount;

    private double mLastAverageRecordingFileSize;

    /**
     * Registers this object as the session's event listener right away, so session callbacks can
     * arrive before initialize has registered the broadcast receiver and audio listener.
     */
    public RecordingManagerImpl(CommonEngine engine, RecordingSessionManager sessionController, AeAfManagerImpl aeAfManager,
                                SuperSlowMotionRecordingManager superSlowMotionRecordingManager, RecordingSnapShotCallbackManager recordingSnapShotCallbackManager) {
        mEngine = engine;
        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
        mAeAfManager = aeAfManager;
        mShootingModeFeature = mCameraContext.getShootingModeFeature();

        mSessionController = sessionController;
        mSessionController.setSessionEventListener(this);

        mSuperSlowMotionRecordingManager = superSlowMotionRecordingManager;

        mRecordingSnapShotCallbackManager = recordingSnapShotCallbackManager;
    }

    @Override
    public RecordingState getRecordingState() {
        return mRecordingState;
    }

    @Override
    public void initialize() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM");
        filter.addAction("camera.action.OVERHEAT_LEVEL_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);

        mCameraContext.getCameraAudioManager().setPreferredDeviceChangeListener(this);
    }

    @Override
    public void deinitialize() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        mCameraContext.getCameraAudioManager().setPreferredDeviceChangeListener(null);

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(false);
        }
        setRecordingOverheatLevel(0);

        mEngine.getRequestQueue().addRequest(RequestId.RELEASE_MEDIA_RECORDER);
    }

    /**
     * True only when the multi-recording save option is 1 and the current camera id is a
     * multi-camera id. startVideoRecording uses it to choose the multi video preview request.
     */
    public boolean isMultiMediaRecorderRequired() {
        return mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1
                && CameraId.isMultiCameraId(mCameraSettings.getCameraId());
    }

    @Override
    public boolean isRecordingTimeLimited() {
        return mSessionController.isMaxDurationLimited();
    }

    @Override
    public boolean isAnamorphicLensAvailable(int facing, Resolution resolution) {
        if (!mCameraContext.getShootingModeFeature().isAnamorphicLensSupported(facing)) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE) == 0) {
            return false;
        }
        return CameraResolution.isAnamorphicSupported(resolution);
    }

    @Override
    public Resolution getAnamorphicResolution(Resolution resolution) {
        if (mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_PREVIEW_ONLY) == 1) {
            return resolution;
        }
        return CameraResolution.getAnamorphicResolution(resolution,
                mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE));
    }

    @Override
    public int getBrightnessValue() {
        // Reads from the recording snapshot, so it needs createRecordingInfo to have run for the
        // current recording.
        return mRecordingInfo.getBrightnessValue();
    }

    @Override
    public boolean isPauseRecordingAvailable() {
        // Pause needs the session to allow a stop and the state to be PREPARED, RECORDING or
        // PAUSED.
        return mSessionController.isStopRecordingAvailable() && isRecordingControlAvailable();
    }

    @Override
    public boolean isRecordingAvailable(boolean checkForUserAction) {
        // A mode that is not itself a recording mode still passes if it supports recording or
        // quick take; only a mode with neither is refused here.
        if (!mShootingModeFeature.isRecordingMode()) {
            if (!mShootingModeFeature.isRecordingSupported() && !mShootingModeFeature.isQuickTakeSupported()) {
                return false;
            }
        }

        if (CallStateManager.isCalling(mCameraContext.getContext())) {
            Log.w(TAG, "Recording is not available - Calling.");
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "Recording is not available - Capturing.");
            return false;
        }

        if (!checkRestrictionPolicyForRecording(checkForUserAction)) {
            Log.w(TAG, "Recording is not available - Restricted by recording policy");
            return false;
        }

        if (!checkStorageForRecording(checkForUserAction)) {
            Log.w(TAG, "Recording is not available - Storage is not available for recording.");
            return false;
        }

        if (mCameraContext.getCameraAudioManager().isInputTypeChanging()) {
            Log.w(TAG, "Recording is not available - Changing input type is in progress.");
            return false;
        }

        if (!mCameraContext.checkMediaResourceForRecording(checkForUserAction)) {
            Log.w(TAG, "Recording is not available - Media resource is not available for recording.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "Recording is not available - Shooting mode is translating.");
            return false;
        }

        // The engine-state and animation checks apply only to user actions, so internal callers
        // can ask before the preview has settled.
        if (checkForUserAction) {
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                Log.w(TAG, "Recording is not available - current state is not PREVIEWING");
                return false;
            }
            if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
                Log.w(TAG, "Recording is not available - preview animation is running");
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isStopRecordingAvailable() {
        return mSessionController.isStopRecordingAvailable();
    }

    @Override
    public boolean isRecordingControlAvailable() {
        return mRecordingState == RecordingState.PREPARED
                || mRecordingState == RecordingState.RECORDING
                || mRecordingState == RecordingState.PAUSED;
    }

    @Override
    public boolean isSnapshotAvailable() {
        // Delegates to the snapshot manager with the current state, which decides whether a still
        // can be taken during recording.
        return mRecordingSnapShotCallbackManager.isSnapshotAvailable(getRecordingState());
    }

    @Override
    public boolean isStopBackgroundRecordingRequested() {
        return mIsStopBackgroundRecordingRequested;
    }

    @Override
    public void registerEventListener(RecordingManagerEventListener listener) {
        Log.i(TAG, "registerEventListener : " + listener);
        mRecordingManagerEventListener = listener;
    }

    @Override
    public void unregisterEventListener() {
        Log.i(TAG, "unregisterEventListener");
        mRecordingManagerEventListener = null;
        mIsNeedToRestoreTorchSetting = false;
    }

    @Override
    public void setRestoreTorchFlashMode(boolean value) {
        mIsNeedToRestoreTorchSetting = value;
    }

    @Override
    public boolean isAutoFlashEnabled() {
        return mIsNeedToRestoreTorchSetting;
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING)) {
            return false;
        }
        if (!mShootingModeFeature.isSwitchFacingWhileRecordingSupported()) {
            return false;
        }
        if (mEngine.isEffectProcessorActivated()) {
            return false;
        }

        // The stored camcorder resolution setting is turned into a Resolution so it can be checked
        // against the target facing's features.
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(
                CameraSettings.Key.CAMCORDER_RESOLUTION));

        if (mCameraSettings.getCameraFacing() == 0) {
            if (!CameraResolution.isSupportedFrontCamcorderResolutionFeature(resolution)) {
                return false;
            }
            if (isHdr10RecordingAvailable() && !CameraResolution.getCamcorderHdr10AvailableFeature(1, resolution)) {
                return false;
            }
        } else {
            if (!CameraResolution.isSupportedBackCamcorderResolutionFeature(resolution)) {
                return false;
            }
            if (isHdr10RecordingAvailable() && !CameraResolution.getCamcorderHdr10AvailableFeature(0, resolution)) {
                return false;
            }
        }

        // Even after every local check passes, the session controller has the last word.
        return mSessionController.isSwitchFacingWhileRecordingSupported();
    }

    @Override
    public Range<Integer> getRecordingFpsRange(Capability capability, Resolution resolution) {
        Range<Integer> fpsRange = new Range<>(resolution.getMinFps(), resolution.getMaxFps());

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FPS) == 1) {
                fpsRange = capability.getRecodingFpsRange(resolution);
            } else if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FPS) == 2) {
                if (resolution.getMaxFps() == 30) {
                    fpsRange = capability.getRecodingFpsRange(resolution);
                }
            }
        }

        return mEngine.isEffectProcessorActivated() ? capability.getAvailableEffectRecordingFpsRange(fpsRange) : fpsRange;
    }

    @Override
    public boolean isHdr10RecordingAvailable() {
        return mCameraContext.getShootingModeFeature().isHdr10RecordingSupported()
                && mCameraSettings.get(CameraSettings.Key.HDR10_RECORDING) == 1;
    }

    @Override
    public boolean is360RecordingAvailable() {
        // Depends only on whether a Bluetooth LE microphone is available. It is also used to skip
        // the start and stop sounds unless the shutter sound is forced.
        return mCameraContext.getCameraAudioManager().isBluetoothLeMicAvailable();
    }

    @Override
    public boolean is3HdrRecordingEnabled() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_3HDR_RECORDING)) {
            return false;
        }

        return mCameraSettings.getCameraFacing() == 1
                && mCameraSettings.get(CameraSettings.Key.HDR_ENABLED) == 1
                && mCameraSettings.get3Hdr() == 1;
    }

    @Override
    public int getRecordingStorage() {
        return mSessionController.getRecordingStorage();
    }

    @Override
    public long getTotalRecordingTimeInMs() {
        return mSessionController.getTotalRecordingTimeInMs();
    }

    @Override
    public void handleTakePictureRequested(int uuid, InternalEngine.CaptureInfo captureInfo) {
        mRecordingSnapShotCallbackManager.startTakePictureSequence(uuid, captureInfo);
    }

    @Override
    public void resetAfTrigger() {
        Log.i(TAG, "resetAfTrigger");
        if (mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.IDLE) {
            mEngine.getRequestQueue().addRequest(RequestId.CANCEL_AUTO_FOCUS);
            int facing = mCameraSettings.getCameraFacing();
            if (mShootingModeFeature.isAeLockRequired(facing)) {
                mAeAfManager.unlockAe();
            }
        } else {
            mAeAfManager.resetAeAfAwb();
        }
    }

    @Override
    public void prepareVideoRecording() {
        Log.i(TAG, "prepareVideoRecording");
        changeRecordingState(RecordingState.PREPARING);
        mEngine.getRequestQueue().addRequest(RequestId.PREPARE_MEDIA_RECORDER, Boolean.FALSE);
    }

    @Override
    public void prepareQuickTakeRecording() {
        createRecordingInfo();
        updateTorchSetting(true);
    }

    public void prepareSwitchMultiCamera(int cameraId) {
        // Forwards to the session controller only; the recording state does not change.
        mSessionController.prepareSwitchMultiCamera(cameraId);
    }

    @Override
    public void startAfTrigger() {
        Log.i(TAG, "startAfTrigger");
        if (mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.IDLE
                || mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AE_LOCKED) {
            mEngine.getRequestQueue().addRequest(RequestId.START_AUTO_FOCUS);
            mEngine.getRequestQueue().addRequest(RequestId.WAIT_AE_AF_TRIGGER_STATE_CHANGED);
        }
        int facing = mCameraSettings.getCameraFacing();
        if (mShootingModeFeature.isAeLockRequired(facing)) {
            mAeAfManager.lockAe();
        }
    }

    @Override
    public void startMicLevelMonitor() {
        mEngine.updateOrientationForCapture();
        mCameraContext.getCameraAudioManager().prepareMultiMicController(mEngine.getOrientationForCapture(), new Range<>(mEngine.getMinZoomLevel(), mEngine.getMaxZoomLevel()));
        mCameraContext.getCameraAudioManager().startAudioMonitor();
    }

    @Override
    public void stopMicLevelMonitor() {
        mCameraContext.getCameraAudioManager().stopAudioMonitor();
    }

    @Override
    public void startVideoRecording() {
        PerfTracer.begin(PerfEvent.START_RECORDING).end();
        changeRecordingState(RecordingState.STARTING);
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            prepareStartQuickTakeRecording();
        } else {
            prepareStartRecording();
        }

        mEngine.getRequestQueue().addRequest(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED);
        // The multi video preview wins whenever a multi recorder is needed or the mode supports
        // the picture variant, even if an effect processor is active.
        if (isMultiMediaRecorderRequired() || mShootingModeFeature.isElreVioPictureSupported()) {
            mEngine.getRequestQueue().addRequest(RequestId.START_MULTI_VIDEO_PREVIEW);
        } else if (!mEngine.isEffectProcessorActivated() && !mEngine.isMultiCameraEffectProcessorActivated()) {
            mEngine.getRequestQueue().addRequest(RequestId.START_VIDEO_PREVIEW);
        }
        if (mEngine.isEffectProcessorActivated() || mEngine.isMultiCameraEffectProcessorActivated()) {
            setEffectRecordingHint(true);
        }
        mEngine.getRequestQueue().addRequest(RequestId.START_VIDEO_RECORDING);
    }

    @Override
    public void startElreVioRecording() {
        PerfTracer.begin(PerfEvent.START_RECORDING).end();
        changeRecordingState(RecordingState.STARTING);
        prepareStartRecording();
        mAeAfManager.resetAeAfAwb();
        mEngine.getRequestQueue().addRequest(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED);
        mEngine.getRequestQueue().addRequest(RequestId.START_SINGLE_TAKE_VIDEO, mRecordingInfo.getDynamicShotInfo());
    }

    @Override
    public void stopElreVioRecording() {
        Log.i(TAG, "stopElreVioRecording");
        PerfTracer.begin(PerfEvent.STOP_RECORDING).end();
        changeRecordingState(RecordingState.STOPPING);
        mEngine.getRequestQueue().addRequest(RequestId.STOP_SINGLE_TAKE_VIDEO);
        mEngine.getRequestQueue().addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        mEngine.getRequestQueue().addRequest(RequestId.START_PREVIEW);
        resetPreviousZoomValues();
    }

    @Override
    public void cancelElreVioRecording() {
        PerfTracer.begin(PerfEvent.STOP_RECORDING).end();
        changeRecordingState(RecordingState.CANCELLING);
        mEngine.getRequestQueue().addRequest(RequestId.CANCEL_SINGLE_TAKE_VIDEO);
        mEngine.getRequestQueue().addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        mEngine.getRequestQueue().addRequest(RequestId.START_PREVIEW);
    }

    @Override
    public void startBackgroundRecording() {
        changeRecordingState(RecordingState.STARTING);
        prepareStartBackgroundRecording();

        mEngine.getRequestQueue().addRequest(RequestId.START_VIDEO_PREVIEW);
        mEngine.getRequestQueue().addRequest(RequestId.START_BACKGROUND_RECORDING);
    }

    @Override
    public void stopBackgroundRecording() {
        Log.i(TAG, "stopBackgroundRecording");
        changeRecordingState(RecordingState.STOPPING);
        mEngine.getRequestQueue().addRequest(RequestId.STOP_BACKGROUND_RECORDING);
        restoreTorchSetting();
    }

    @Override
    public void pauseVideoRecording() {
        changeRecordingState(RecordingState.PAUSING);
        mEngine.getRequestQueue().addRequest(RequestId.PAUSE_VIDEO_RECORDING, Boolean.FALSE);
    }

    @Override
    public void resumeVideoRecording() {
        // Sets RESUMING; onRecordingResumed sets RECORDING once the session reports it.
        changeRecordingState(RecordingState.RESUMING);
        mEngine.getRequestQueue().addRequest(RequestId.RESUME_VIDEO_RECORDING);
    }

    @Override
    public void stopVideoRecording() {
        PerfTracer.begin(PerfEvent.STOP_RECORDING).end();
        changeRecordingState(RecordingState.STOPPING);
        mEngine.getRequestQueue().addRequest(RequestId.STOP_VIDEO_RECORDING);
        mEngine.getRequestQueue().addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        if (mEngine.isEffectProcessorActivated() || mEngine.isMultiCameraEffectProcessorActivated()) {
            setEffectRecordingHint(false);
        }
        mEngine.getRequestQueue().addRequest(RequestId.START_PREVIEW);
        restoreTorchSetting();
        resetPreviousZoomValues();

        if (mCameraSettings.getCameraFacing() == 1
                && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE,
                    mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_LENS_TYPE));
        }
    }

    @Override
    public void cancelVideoRecording(boolean stopPreview) {
        PerfTracer.begin(PerfEvent.STOP_RECORDING).end();
        changeRecordingState(RecordingState.CANCELLING);
        mEngine.getRequestQueue().addRequest(RequestId.CANCEL_VIDEO_RECORDING);
        if (stopPreview) {
            if (mShootingModeFeature.isElreVioPictureSupported()) {
                mEngine.getRequestQueue().addRequest(RequestId.STOP_MULTI_VIDEO_PREVIEW);
            } else {
                mEngine.getRequestQueue().addRequest(RequestId.STOP_VIDEO_PREVIEW);
            }
        } else {
            mEngine.getRequestQueue().addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        }
        if (mEngine.isEffectProcessorActivated() || mEngine.isMultiCameraEffectProcessorActivated()) {
            setEffectRecordingHint(false);
        }
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            mEngine.getRequestQueue().addRequest(RequestId.START_PREVIEW);
        }
        restoreTorchSetting();
        resetPreviousZoomValues();
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            SaLogUtil.sendSaLog(SaLogEventId.BASIC_STOP_QUICK_TAKE_RECORDING, SaLogDetailConverter.getDetailByRecordingTime(getTotalRecordingTimeInMs()).getId());
        }
    }

    /**
     * While switching facing, a full stop plus recorder release is queued. Otherwise, a quick-take
     * recording whose shooting mode is not active clears the override flag, switches to shooting
     * mode 0 and drops the snapshot, without queueing a stop.
     */
    public void stop() {
        if (getRecordingState() == RecordingState.SWITCHING_FACING) {
            stopVideoRecording();
            mEngine.getRequestQueue().addRequest(RequestId.RELEASE_MEDIA_RECORDER);
        } else if (mCameraSettings.isQuickTakeRecordingRunning() && !mCameraContext.isShootingModeActivated()) {
            mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
            mCameraContext.changeShootingMode(0, false);
            clearRecordingInfo();
        }
    }

    @Override
    public void stopSlowMotionVideoPreview() {
        // Passes TRUE with the stop request, unlike the plain stop in cancelVideoRecording.
        mEngine.getRequestQueue().addRequest(RequestId.STOP_VIDEO_PREVIEW, Boolean.TRUE);
    }

    @Override
    public void stopVideoStream() {
        mEngine.getRequestQueue().addRequest(RequestId.START_PREVIEW);
    }

    @Override
    public void changeToEffectRecordingPreview() {
        Log.v(TAG, "changeToEffectRecordingPreview");
        mEngine.getRequestQueue().addRequest(RequestId.STOP_PREVIEW, Boolean.TRUE);
        mEngine.getRequestQueue().addRequest(RequestId.START_CONNECTING_MAKER);
        mEngine.getRequestQueue().addRequest(RequestId.UPDATE_MAKER);
        mEngine.waitPreviewSurfaceRequest();
        mEngine.getRequestQueue().addRequest(RequestId.CHANGE_PREVIEW_SURFACE_SIZE,
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        mEngine.getRequestQueue().addRequest(RequestId.PREPARE_MAKER);
        mEngine.getRequestQueue().addRequest(RequestId.PREPARE_MEDIA_RECORDER);
        mEngine.connectMakerRequest();
        mEngine.getRequestQueue().addRequest(RequestId.PREPARE_START_PREVIEW);
        mEngine.getRequestQueue().addRequest(RequestId.START_PREVIEW);
    }

    @Override
    public void changeToRecordingPreview() {
        Log.v(TAG, "changeToRecordingPreview");
        mEngine.getRequestQueue().addRequest(RequestId.STOP_PREVIEW, Boolean.TRUE);
        mEngine.getRequestQueue().addRequest(RequestId.START_CONNECTING_MAKER);
        mEngine.getRequestQueue().addRequest(RequestId.UPDATE_MAKER);
        mEngine.waitPreviewSurfaceRequest();
        mEngine.getRequestQueue().addRequest(RequestId.CHANGE_PREVIEW_SURFACE_SIZE,
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        mEngine.getRequestQueue().addRequest(RequestId.PREPARE_VIDEO_MAKER);
        mEngine.getRequestQueue().addRequest(RequestId.PREPARE_MEDIA_RECORDER);
        mEngine.connectMakerRequest();
        mEngine.getRequestQueue().addRequest(RequestId.PREPARE_START_PREVIEW);
        mEngine.getRequestQueue().addRequest(RequestId.START_PREVIEW);
    }

    @Override
    public void startSlowMotionRecording() {
        Log.v(TAG, "startSlowMotionRecording");
        PerfTracer.begin(PerfEvent.START_RECORDING).end();
        changeRecordingState(RecordingState.STARTING);
        prepareStartRecording();
        if (MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)) != 1) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 3);
        }
        mEngine.applySettings(settings -> {
            int afMode = MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE));
            if (!settings.equals(MakerPublicKey.i, afMode)) {
                settings.set(MakerPublicKey.i, afMode);
                return true;
            }
            return false;
        });
        mEngine.getRequestQueue().addRequest(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED);
        mEngine.getRequestQueue().addRequest(RequestId.START_VIDEO_RECORDING);
    }

    @Override
    public void stopSlowMotionVideoRecording() {
        Log.i(TAG, "stopSlowMotionVideoRecording");
        PerfTracer.begin(PerfEvent.STOP_RECORDING).end();
        changeRecordingState(RecordingState.STOPPING);
        mEngine.getRequestQueue().addRequest(RequestId.STOP_VIDEO_RECORDING);

        mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 4);
        mEngine.applySettings(settings -> {
            int afMode = MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE));
            if (!settings.equals(MakerPublicKey.i, afMode)) {
                settings.set(MakerPublicKey.i, afMode);
                return true;
            }
            return false;
        });
        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(true);
        }
        resetPreviousZoomValues();
        restoreTorchSetting();
    }

    @Override
    public void startSuperSlowMotionRecording(int frcFactor) {
        Log.v(TAG, "startSuperSlowMotionRecording");
        PerfTracer.begin(PerfEvent.START_RECORDING).end();
        createRecordingInfo();
        mSessionController.prepareStartRecording(mRecordingInfo);
        mSuperSlowMotionRecordingManager.startSuperSlowMotionRecording(frcFactor);
    }

    @Override
    public void enableSuperSlowMotionAutoDetect(boolean enableMemo, int fps, Rect roi, Rect detectionRoi) {
        mSuperSlowMotionRecordingManager.enableSuperSlowMotionAutoDetect(enableMemo, fps, roi, detectionRoi);
    }

    @Override
    public void cancelSuperSlowMotionRecording(boolean isBackground) {
        Log.v(TAG, "cancelSuperSlowMotionRecording : forced(" + isBackground + ")");
        mSuperSlowMotionRecordingManager.cancelSuperSlowMotionRecording(isBackground);
    }

    @Override
    public void changeSuperSlowMotionRecordingFPS(boolean enabled) {
        mSuperSlowMotionRecordingManager.changeSuperSlowMotionRecordingFPS(enabled);
    }

    @Override
    public void stopCalneLiaRecording(boolean isPreviewStop) {
        if (isPreviewStop) {
            PerfTracer.begin(PerfEvent.STOP_RECORDING).end();
            changeRecordingState(RecordingState.STOPPING);
            mEngine.getRequestQueue().addRequest(RequestId.STOP_VIDEO_RECORDING);
            mEngine.getRequestQueue().addRequest(RequestId.STOP_VIDEO_PREVIEW);
            mEngine.getRequestQueue().addRequest(RequestId.START_PREVIEW);
            restoreTorchSetting();
        } else {
            // Queued before stopVideoRecording adds STOP_VIDEO_RECORDING.
            // notifyStopCalneliaRecordingComplete notifies this request.
            mEngine.getRequestQueue().addRequest(RequestId.SET_CALNELIA_RECORDING_STOP_TRIGGER);
            stopVideoRecording();
        }
    }


    @Override
    public void switchFacing(int facing) {
        boolean needToResume = (getRecordingState() != RecordingState.PAUSED);
        setPreviousZoomValue(mCameraSettings.getCameraFacing(), mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        if (mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA, SaLogDetail.SWITCH_CAMERA_VIDEO_RECORDING);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.FRONT_RECORDING_SWITCH_CAMERA, SaLogDetail.SWITCH_CAMERA_VIDEO_RECORDING);
        }
        changeRecordingState(RecordingManager.RecordingState.SWITCHING_FACING);
        mEngine.getRequestQueue().addRequest(RequestId.PAUSE_VIDEO_RECORDING, Boolean.TRUE);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            // Runs before changeShootingMode, while the setting still holds the old facing, so
            // restoreZoomValue loads the value of the facing being switched to.
            restoreZoomValue();
        }
        mCameraContext.changeShootingMode(facing, true);
        mEngine.getRequestQueue().addRequest(RequestId.START_VIDEO_PREVIEW);
        mEngine.getRequestQueue().addRequest(RequestId.PAUSE_VIDEO_RECORDING, Boolean.FALSE);
        if (needToResume) {
            // The WAIT request is queued only when the configured delay is nonzero; otherwise the
            // resume follows at once.
            if (FeatureChecker.getInt(CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING) != 0) {
                mEngine.getRequestQueue().addRequest(RequestId.WAIT, FeatureChecker.getInt(CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING));
            }
            mEngine.getRequestQueue().addRequest(RequestId.RESUME_VIDEO_RECORDING);
        }
        updateTorchSetting(mCameraSettings.isQuickTakeRecordingRunning());
    }

    @Override
    public void switchRecordingCamera(int cameraLensType) {

        int lensType;

        switch(cameraLensType) {
            case 0:
            case 1:
                lensType = 0;
                break;

            case 100:
                lensType = 2;
                break;
            default:
                lensType = 1;
        }
        boolean needToResume = (getRecordingState() != RecordingState.PAUSED);

        // Returns before any setting changes when a video snapshot is queued, so the lens setting
        // and the pause state are left as they were.
        if (mEngine.getRequestQueue().isRequested(RequestId.TAKE_VIDEO_SNAPSHOT)) {
            Log.i(TAG, "switchRecordingCamera: return, video snapshot requested.");
            return;
        }
        mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, lensType);
        mEngine.setCameraSwitchingWhileRecording(true);
        // Pauses only a recording that is not already paused, and the resume below runs only in
        // that same case, so a user pause is kept.
        if (getRecordingState() != RecordingState.PAUSED) {
            mEngine.getRequestQueue().addRequest(RequestId.PAUSE_VIDEO_RECORDING, Boolean.TRUE);
        }
        mEngine.switchRecordingCamera(cameraLensType);
        if (needToResume) {
            mEngine.getRequestQueue().addRequest(RequestId.RESUME_VIDEO_RECORDING);
        }
    }

    @Override
    public void takeMultiCameraEffectSnapshot(InternalEngine.CaptureInfo captureInfo) {
        mEngine.getMultiCameraEffectController().takeSnapshot(captureInfo);
        mEngine.postToUiThread(() -> {
            mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
        });
    }

    @Override
    public void stopRecording() {
        mSessionController.stopRecording();
    }

    @Override
    public void pauseRecording() {
        mSessionController.pauseRecording();
    }

    @Override
    public void onRecordingPaused(boolean immediately) {
        if (!immediately) {
            if (getRecordingState() == RecordingState.SWITCHING_FACING) {
                mSessionController.switchFacing();
            }
            changeRecordingState(RecordingState.PAUSED);
            mEngine.postToUiThread(() -> {
                if (mRecordingManagerEventListener != null) {
                    mRecordingManagerEventListener.onRecordingEvent(RecordingEvent.PAUSED);
                }
            });
        }
    }

    @Override
    public void onRecordingResumed() {
        changeRecordingState(RecordingState.RECORDING);
        mEngine.postToUiThread(() -> {
            if (mRecordingManagerEventListener != null) {
                mRecordingManagerEventListener.onRecordingEvent(RecordingEvent.RESUMED);
            }
        });
    }

    @Override
    public void resumeRecording() {
        mSessionController.resumeRecording();
    }

    @Override
    public void cancelRecording() {
        mSessionController.cancelRecording();
    }

    @Override
    public void prepareRecording(boolean needToStop) {
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "prepareRecording: Camera is not running");
            return;
        }
        mSessionController.prepareRecording(needToStop);
    }

    @Override
    public void clearRecordingSessions() {
        mSessionController.clearSessions();
        changeRecordingState(RecordingManager.RecordingState.PREPARING);
    }

    @Override
    public void releaseMediaRecorder() {
        mIsStopBackgroundRecordingRequested = false;
        mSessionController.releaseMediaRecorder();
    }

    @Override
    public int getMaxRecordingTimeLimitInSecond() {
        return mSessionController.getMaxRecordingTimeInMs() == -1
                ? -1 : mSessionController.getMaxRecordingTimeInMs() / 1000;
    }

    @Override
    public boolean isRecordingInProgress() {
        return getRecordingState() == RecordingState.RECORDING
                || getRecordingState() == RecordingState.PAUSED
                || getRecordingState() == RecordingState.PAUSING
                || getRecordingState() == RecordingState.RESUMING
                || getRecordingState() == RecordingState.SWITCHING_FACING;
    }

    @Override
    public int getInitialRecordingFacing() {
        return mSessionController.getInitialFacing();
    }

    @Override
    public int getRecordingOrientation() {
        return mSessionController.getRecordingOrientation();
    }

    @Override
    public Surface createRecordingSession(int targetCameraId, boolean stillCapture) {
        return mSessionController.createRecordingSession(targetCameraId, stillCapture);
    }

    @Override
    public void onPreferredAudioInputDeviceChanged(AudioDeviceInfo preferredDevice) {
        mSessionController.setPreferredDevice(preferredDevice);
    }

    @Override
    public boolean isAudioRecordingDisabled() {
        return mSessionController.isAudioRecordingDisabled();
    }

    public boolean isVideoBokehEffectEnabled() {
        return mCameraContext.getShootingModeFeature().getSupportedBokehEffectType() == ShootingModeFeature.SupportedBokehEffectType.VIDEO_BOKEH;
    }


    public void startCleanupFileHandlerThread() {
        mSessionController.startCleanupFileHandlerThread();
    }

    public void stopCleanupFileHandlerThread() {
        mSessionController.stopCleanupFileHandlerThread();
    }

    @Override
    public void closeFileDescriptors() {
        mSessionController.closeFileDescriptors();
    }

    @Override
    public void onRecordingStarted() {
        changeRecordingState(RecordingState.RECORDING);
        notifyRecordingStatus(true);
        mEngine.postToUiThread(() -> {
            mCameraContext.stopInactivityTimer();
            if (mShootingModeFeature.isElreVioPictureSupported()) {
                mEngine.getElreVioSessionEventListener().onElreVioVideoStarted();
            }
            if (mRecordingManagerEventListener != null) {
                mRecordingManagerEventListener.onRecordingEvent(RecordingEvent.STARTED);
            }
        });
    }

    @Override
    public void onRecordingTick(long elapsedTime, long remainingTime) {
        if (isRecordingInProgress()) {
            if (mRecordingManagerEventListener != null) {
                mRecordingManagerEventListener.onRecordingTick(elapsedTime, remainingTime);
            }
            if (elapsedTime == 0L) {
                CameraLocalBroadcastManager.send(mCameraContext.getApplicationContext(),
                        new Intent("camera.action.RECORDING_START_TIMER_TICK"));
            }
            // Seamless zoom is considered only on camera id 20 and only when the feature is on;
            // whether it is disabled depends on the temperature check.
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                    && elapsedTime / 1000L == FeatureChecker.getInt(CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION)
                    && mCameraSettings.getCameraId() == 20) {
                disableSeamlessZoom(CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToDualRecord());
            }
            if (elapsedTime / 1000L == FeatureChecker.getInt(CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE)) {
                setRecordingOverheatLevel(CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel());
            }
        }
    }

    @Override
    public void handleSuperSlowMotionFrcStarted() {
        mSuperSlowMotionRecordingManager.removeRecordSurface();
    }

    @Override
    public void notifyCancelSuperSlowMotionCompleted() {
        mSuperSlowMotionRecordingManager.notifyCancelSuperSlowMotionCompleted();
    }

    @Override
    public void notifyStopCalneliaRecordingComplete() {
        // Releases the trigger that stopCalneLiaRecording queued ahead of the stop.
        mEngine.getRequestQueue().notifyRequest(RequestId.SET_CALNELIA_RECORDING_STOP_TRIGGER);
    }

    @Override
    public void onBackgroundRecordingStopped() {
        mIsStopBackgroundRecordingRequested = true;
        changeRecordingState(RecordingState.IDLE);
        mCameraContext.getCameraAudioManager().abandonAudioFocus();
        mEngine.postToUiThread(() -> {
            if (mRecordingManagerEventListener != null) {
                mRecordingManagerEventListener.onRecordingEvent(RecordingEvent.STOPPED);
            }
        });
        notifyRecordingStatus(false);
    }

    @Override
    public void onMediaRecorderPrepared() {
        changeRecordingState(RecordingState.PREPARED);
        mEngine.postToUiThread(() -> {
            if (mRecordingManagerEventListener != null) {
                mRecordingManagerEventListener.onRecordingEvent(RecordingEvent.PREPARED);
            }
        });
    }

    @Override
    public void onRecordingStopped() {
        mEngine.postToUiThread(() -> {
            mCameraContext.playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);
            if (!is360RecordingAvailable() || mCameraContext.getCameraAudioManager().isShutterSoundForced()) {
                mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.RECORDING_STOP, 0);
            }
            // abandonAudioFocus is delayed in Japan and Korea.
            if (FeatureChecker.isEnabled(CameraFeature.IS_COUNTRY_JAPAN) || FeatureChecker.isEnabled(CameraFeature.IS_COUNTRY_KOREA)) {
                // The focus release is posted on the main handler with the delay, so sound and
                // haptics from other code can still hold focus briefly.
                mCameraContext.getMainHandler().postDelayed(() -> mCameraContext.getCameraAudioManager().abandonAudioFocus(),
                        DELAY_ABANDON_AUDIO_FOCUS);
            } else {
                mCameraContext.getCameraAudioManager().abandonAudioFocus();
            }
        });

        if (mCameraContext.getShootingModeFeature().isZoomInMicSupported(mCameraSettings.getCameraFacing())) {
            mCameraContext.getCameraAudioManager().releaseMultiMicZoomFocus();
        }

        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(true);
        }
        if (mCameraSettings.isAttachMode() && mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2) {
            mAeAfManager.setTorchFlashMode(0);
        }

        // saveVideo runs before IDLE, so registration and the thumbnail are done before any
        // observer sees the recording as finished.
        saveVideo();
        resetFlipMode();
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(false);
        }
        setRecordingOverheatLevel(0);
        if (mCameraSettings.isAttachMode() && mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2) {
            mAeAfManager.setTorchFlashMode(0);
        }
        changeRecordingState(RecordingState.IDLE);
        mEngine.postToUiThread(() -> {
            if (mShootingModeFeature.isElreVioPictureSupported()) {
                mEngine.getElreVioSessionEventListener().onElreVioVideoStopped();
            }

            if (mRecordingManagerEventListener != null) {
                mRecordingManagerEventListener.onRecordingEvent(RecordingEvent.STOPPED);
            }

            if (mCameraSettings.get(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE) == 1) {
                mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
            }

            // Cleared inside the UI runnable, after the listener event, so the snapshot outlives
            // the state change until that runnable runs.
            clearRecordingInfo();
        });

        notifyRecordingStatus(false);
        // Logs quick-take analytics only while the quick-take flag is still set, using the
        // session's total time.
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            SaLogUtil.sendSaLog(SaLogEventId.BASIC_STOP_QUICK_TAKE_RECORDING, SaLogDetailConverter.getDetailByRecordingTime(getTotalRecordingTimeInMs()).getId());
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        if (getRecordingState() == RecordingState.RECORDING) {
            Optional.ofNullable(mRecordingManagerEventListener)
                    .ifPresent(RecordingManagerEventListener::onRecordingMaxDurationReached);
        }
    }

    @Override
    public void onRecordingTrackStarted() {
        if (getRecordingState() == RecordingState.RECORDING) {
            Optional.ofNullable(mRecordingManagerEventListener)
                    .ifPresent(RecordingManagerEventListener::onRecordingTrackStarted);
        }
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        if (getRecordingState() == RecordingState.RECORDING) {
            Optional.ofNullable(mRecordingManagerEventListener)
                    .ifPresent(RecordingManagerEventListener::onRecordingMaxFileSizeReached);
        }
    }

    @Override
    public void onError() {
        if (getRecordingState() == RecordingState.CANCELLING) {
            Log.e(TAG, "onError - MEDIA_RECORDER_ERROR_UNKNOWN ignored : cancel recording is in progress.");
        } else {
            if (mSessionController.getExtra() == -1011 &&
                    mCameraSettings.get(CameraSettings.Key.STORAGE) == 1) {
                mEngine.getRecordingManager().cancelRecording();
                Log.e(TAG, "onError - MEDIA_RECORDER_ERROR_UNKNOWN ignored : cancel recording, storage state changing  is in progress.");
            } else {
                handleRecordingError(-14);
            }
        }
    }

    @Override
    public void onRecordingFailed(int error) {
        Log.e(TAG, "onRecordingFailed : " + error);
        handleRecordingError(error);
    }

    @Override
    public void onRecordingCancelled() {
        mCameraContext.getCameraAudioManager().abandonAudioFocus();
        if (mCameraContext.getShootingModeFeature().isZoomInMicSupported(mCameraSettings.getCameraFacing())) {
            mCameraContext.getCameraAudioManager().releaseMultiMicZoomFocus();
        }
        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(true);
        }
        resetFlipMode();
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(false);
        }
        setRecordingOverheatLevel(0);
        changeRecordingState(RecordingState.IDLE);

        mEngine.postToUiThread(() -> {
            if (mShootingModeFeature.isElreVioPictureSupported()) {
                mEngine.getElreVioSessionEventListener().onElreVioVideoCancelled();
            }

            if (mRecordingManagerEventListener != null) {
                mRecordingManagerEventListener.onRecordingEvent(RecordingEvent.CANCELLED);
            }

            if (mCameraSettings.get(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE) == 1) {
                mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
            }

            clearRecordingInfo();
        });

        notifyRecordingStatus(false);
    }

    @Override
    public int getZoomValueByMultiRecordingLensType(int lensType) {
        if (lensType == 0) {
            return (int)(mCameraSettings.getCameraFacing() == 1
                    ? mEngine.getCapability(CameraId.getSubCameraId(mCameraSettings.getCameraId())).getScalerAvailableMinDigitalZoom(3) * 1000.0f
                    : mEngine.getCapability().getScalerAvailableMinDigitalZoom(3) * 1000.0f);
        } else if (lensType == 2) {
            return (int)(FeatureChecker.getFloat(CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL) * 1000.0f);
        }

        return 1000;
    }

    @Override
    public void startMultiMicZoomFocus() {
        int orientation = mRecordingInfo.getOrientation();
        mCameraContext.getBackgroundHandler().post(() -> {
            mCameraContext.getCameraAudioManager().prepareMultiMicController(orientation,
                    new Range<>(mEngine.getMinZoomLevel(), mEngine.getMaxZoomLevel()));
            mCameraContext.getCameraAudioManager().enableMultiMicZoomFocus(
                    mCameraSettings.get(CameraSettings.Key.ZOOM_IN_MIC_V2) == 1);
        });
    }

    @Override
    public void onNextOutputFileStarted() {
        Toast.makeText(mCameraContext.getContext(), mCameraContext.getApplicationContext().getString(R.string.video_reach_4g_and_restart_recording, "4.29GB"), Toast.LENGTH_LONG).show();
        saveVideo();
    }

    @Override
    public void onDbUpdatePrepared(ContentValues contentValues) {
        Optional.ofNullable(mRecordingManagerEventListener)
                .ifPresent(l -> l.onVideoDbUpdatePrepared(contentValues));
    }

    @Override
    public void onSefUpdatePrepared(int sefType, Engine.SefDataHolder sefDataHolder) {
        Optional.ofNullable(mRecordingManagerEventListener)
                .ifPresent(l -> l.onVideoSefUpdatePrepared(sefType, sefDataHolder));

        if (mShootingModeFeature.isElreVioPictureSupported()) {
            mEngine.getElreVioSessionEventListener().onElreVioVideoSefUpdatePrepared(sefDataHolder);
        }
    }

    @Override
    public void onMediaScanCompleted(String path, Uri uri) {
        if (!isRequestedFileUriForAttachMode()) {
            BroadcastUtil.sendNewVideoBroadcast(mCameraContext.getApplicationContext(), uri);
        }
    }

    /**
     * Checks video, audio and microphone restrictions in that order. The first one that applies
     * fails the check, showing its own toast only when showToast is true.
     */
    private boolean checkRestrictionPolicyForRecording(boolean showToast) {
        if (RestrictionPolicyUtil.isVideoRecordRestricted(mCameraContext.getApplicationContext())) {
            if (showToast) {
                Toast.makeText(mCameraContext.getContext(), RestrictionPolicyUtil.getVideoRecordingRestrictedStringId(), Toast.LENGTH_SHORT).show();
            }
            Log.w(TAG, "checkRestrictionPolicyForRecording - Video recording is restricted.");
            return false;
        }

        if (RestrictionPolicyUtil.isAudioRecordRestricted(mCameraContext.getApplicationContext())) {
            if (showToast) {
                Toast.makeText(mCameraContext.getContext(), RestrictionPolicyUtil.getAudioRecordRestrictedStringId(), Toast.LENGTH_SHORT).show();
            }
            Log.w(TAG, "checkRestrictionPolicyForRecording - Audio recording is restricted,");
            return false;
        }

        if (RestrictionPolicyUtil.isMicroPhoneRestricted(mCameraContext.getApplicationContext())) {
            if (showToast) {
                Toast.makeText(mCameraContext.getContext(), RestrictionPolicyUtil.getMicrophoneRestrictedStringId(), Toast.LENGTH_SHORT).show();
            }
            Log.w(TAG, "checkRestrictionPolicyForRecording - Microphone is restricted.");
            return false;
        }

        return true;
    }

    /**
     * The SD-card write restriction applies only outside attach-video mode and only when the
     * session storage id is 1. The storage used for the last check is the STORAGE setting, which
     * can differ from the session storage id used above.
     */
    private boolean checkStorageForRecording(boolean showToast) {
        int storageId = getRecordingStorage();
        if (!mCameraSettings.isAttachVideoMode() && storageId == 1) {
            if (RestrictionPolicyUtil.isSdCardWriteRestricted(mCameraContext.getApplicationContext())) {
                if (showToast) {
                    Toast.makeText(mCameraContext.getContext(), RestrictionPolicyUtil.getSdCardWriteRestrictedStringId(), Toast.LENGTH_SHORT).show();
                }
                Log.w(TAG, "checkStorageForRecording - SD card writing is restricted.");
                return false;
            }
        }

        boolean availableStorageFeature = CameraResolution.getCamcorderExternalStorageAvailableFeature(mCameraSettings.getCameraFacing(),
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));

        // Applies only when the resolution does not allow external storage and the session storage
        // cannot record. Within it, the check fails only when a toast is requested and the STORAGE
        // setting differs from the session storage; otherwise it falls through to the final check.
        if (!availableStorageFeature && !StorageUtils.isRecordingAvailable(storageId)) {
            if (showToast && mCameraSettings.get(CameraSettings.Key.STORAGE) != storageId) {
                Toast.makeText(mCameraContext.getContext(), R.string.internal_storage_full, Toast.LENGTH_SHORT).show();
                Log.w(TAG, "checkStorageForRecording - Storage status is not ok (Available storage : "
                        + StorageUtils.getAvailableStorage(storageId) + ")");
                return false;
            }
        }

        // With showToast true, failure shows the storage-status dialog rather than a toast.
        if (!StorageUtils.isRecordingAvailable(mCameraSettings.get(CameraSettings.Key.STORAGE))) {
            if (showToast) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
            }

            Log.w(TAG, "checkStorageForRecording - Storage status is not ok (Available storage : "
                    + StorageUtils.getAvailableStorage(storageId) + ")");
            return false;
        }

        return true;
    }

    /**
     * The snapshot is built first because updateTorchSetting and startMultiMicZoomFocus read it.
     * Palm detection is turned off, audio focus is requested before the start sound, and the torch
     * is resolved only for the video-torch flash type. The override flag is set to 1 (stop and
     * cancel reset it), and the session is prepared last with the new snapshot.
     */
    private void prepareStartRecording() {
        createRecordingInfo();
        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(false);
        }

        mCameraContext.getCameraAudioManager().requestAudioFocus();
        if (!is360RecordingAvailable() || mCameraContext.getCameraAudioManager().isShutterSoundForced()) {
            mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.RECORDING_START, 0);
        }
        mCameraContext.playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);

        if (mCameraContext.getShootingModeFeature().getSupportedFlashType(mCameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            updateTorchSetting(false);
        }
        mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 1);
        if (mCameraContext.getShootingModeFeature().isZoomInMicSupported(mCameraSettings.getCameraFacing())) {
            startMultiMicZoomFocus();
        }
        mSessionController.prepareStartRecording(mRecordingInfo);
    }

    /**
     * Calls updateCaptureInfo first so the orientation, light, brightness and dynamic-shot getters
     * return fresh values for this recording; the initial facing is taken from the current
     * setting.
     */
    private void createRecordingInfo() {
        mEngine.updateCaptureInfo();
        mRecordingInfo = RecordingInfoData.Builder.createBuilder()
                .setOrientation(mEngine.getOrientationForCapture())
                .setLightCondition(mEngine.getLightConditionForCapture())
                .setBrightnessValue(mEngine.getBrightnessValueForCapture())
                .setDynamicShotInfo(mEngine.getDynamicShotInfoForCapture())
                .setLocation(CameraLocationManager.getInstance(mCameraContext).getCurrentLocation())
                .setInitialFacing(mCameraSettings.getCameraFacing()).build();
        Log.i(TAG, "updateRecordingInfo RecordingInfo is created : " + mRecordingInfo.hashCode());
    }

    /**
     * Does nothing when there is no snapshot, so calling it again after stop or cancel is
     * harmless.
     */
    private void clearRecordingInfo() {
        if (mRecordingInfo != null) {
            Log.i(TAG, "clearRecordingInfo RecordingInfo is cleared : " + mRecordingInfo.hashCode());
            mRecordingInfo = null;
        }
    }

    /**
     * Relies on the snapshot from prepareQuickTakeRecording; it skips the sound, haptic, torch and
     * audio-focus steps of the full path.
     */
    private void prepareStartQuickTakeRecording() {
        if (mCameraContext.getShootingModeFeature().isZoomInMicSupported(mCameraSettings.getCameraFacing())) {
            startMultiMicZoomFocus();
        }
        mSessionController.prepareStartRecording(mRecordingInfo);
    }

    private void prepareStartBackgroundRecording() {
        mSessionController.prepareStartBackgroundRecording();
    }

    /**
     * The single effect processor takes priority; the multi-camera controller gets the surface
     * only when the single one is inactive.
     */
    private void setEffectRecordingSurface(Surface surface) {
        if (mEngine.isEffectProcessorActivated()) {
            mEngine.getEffectController().startRecording(surface);
        } else if (mEngine.isMultiCameraEffectProcessorActivated()) {
            mEngine.getMultiCameraEffectController().startRecording(surface);
        }
    }

    /**
     * A missing current value counts as 0. Enabling turns 1 into 5 and disabling turns 5 into 1,
     * leaving the other bits alone. The lambda always returns true, so the setting is always
     * reapplied.
     */
    private void setEffectRecordingHint(final boolean enabled) {
        mEngine.applySettings(settings -> {
            Integer currentValue = (Integer) settings.get(MakerPublicKey.k0);
            int currentSsmHint = currentValue != null ? currentValue : 0;
            // Bit 4 marks effect recording
            int newSsmHint = enabled ? (currentSsmHint | 4) : (currentSsmHint & ~4);
            settings.set(MakerPublicKey.k0, newSsmHint);
            return true;
        });
    }

    @Override
    public boolean isRestoreAutoTorchRequired() {
        return mRestoreAutoTorchRequired;
    }

    @Override
    public void setRestoreAutoTorchRequired(boolean value) {
        mRestoreAutoTorchRequired = value;
    }

    @Override
    public void startRecording() {
        mSessionController.startRecording();
    }

    /**
     * Accepts any transition without checking, so callers alone keep the lifecycle order; each
     * change is logged as old to new.
     */
    public void changeRecordingState(RecordingState state) {
        Log.i(TAG, "changeRecordingState : " + mRecordingState.name() + " -> " + state.name());
        mRecordingState = state;
    }

    /**
     * True only in attach mode with a non-null requested save URI; that case skips registration,
     * the new-video broadcast and the file-path thumbnail.
     */
    private boolean isRequestedFileUriForAttachMode() {
        return mCameraSettings.isAttachMode() && mCameraContext.getAttachModeManager().getRequestedSaveUri() != null;
    }

    /**
     * Puts back auto torch (1) only when updateTorchSetting replaced it, then clears the flag so
     * later calls do nothing.
     */
    private void restoreTorchSetting() {
        if (mRestoreAutoTorchRequired) {
            mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 1);
            mRestoreAutoTorchRequired = false;
        }
    }

    /**
     * For quick take, and only while the quick-take status is 0, it sets the quick-take torch to 2
     * when back flash is 2, or when it is 1 and the snapshot's light condition needs flash, and to
     * 0 otherwise. For normal recording, auto torch 1 is resolved to 2 or 0 by the same light test
     * and marked for restore, and the resulting torch value is sent to the AE/AF manager. Example:
     * torch 1 in low light becomes 2 during recording and 1 again after restoreTorchSetting.
     */
    private void updateTorchSetting(boolean isQuickTakeRecording) {
        if (isQuickTakeRecording) {
            if (mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 0) {
                if (mCameraSettings.get(CameraSettings.Key.BACK_FLASH) == 2
                        || (mCameraSettings.get(CameraSettings.Key.BACK_FLASH) == 1
                                && mEngine.isAutoFlashRequired(mRecordingInfo.getLightCondition()))) {
                    mCameraSettings.set(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, 2);
                } else {
                    mCameraSettings.set(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, 0);
                }
            }
        } else {
            if (mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 1) {
                mRestoreAutoTorchRequired = true;
                if (mEngine.isAutoFlashRequired(mRecordingInfo.getLightCondition())) {
                    mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 2);
                } else {
                    mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
                }
            }
            mAeAfManager.setTorchFlashMode(mCameraSettings.get(CameraSettings.Key.BACK_TORCH));
        }
    }

    @Override
    public void setMultiRecordingView(int target) {
        MeteringRectangle meteringRegion = MeteringRectangleFactory.create(RectFactory.create(0,0,0,0), 0);
        MeteringRectangle meteringRegion1 = MeteringRectangleFactory.create(RectFactory.create(0,0,0,0), 1);

        MeteringRectangle[] meteringRectangle = MeteringRectangleFactory.createArray(9);
        for (int i = 0; i<=8; i++) {
            meteringRectangle[i] = i == target ? meteringRegion1 : meteringRegion;
        }

        mEngine.applySettings(settings -> {
            settings.set(MakerPublicKey.d0, meteringRectangle);
            return true;
        });
    }

    @Override
    public void setRecordingMotionMode(int value) {
        Log.d(TAG, "setRecordingMotionMode : value=" + value);
        mEngine.applySettings(MakerPublicKey.i0, MakerParameter.getRecordingMotionMode(value));
    }

    @Override
    public void setRecordingMotionSpeed(int value) {
        Log.d(TAG, "setRecordingMotionSpeed : value=" + value);
        mEngine.applySettings(MakerPublicKey.j0, MakerParameter.getRecordingMotionSpeed(value));
    }

    @Override
    public void setEffectRecordingPipRect(RectF rect, float alpha) {
        mEngine.getMultiCameraEffectController().setPipRectPosition(rect, alpha);
    }

    /**
     * For -17 and -16, a toast is shown and the activity finished on the UI thread, but only while
     * the camera is running; otherwise nothing happens. Every other code, including -14 from
     * onError, is reported to the engine error listener as -11.
     */
    private void handleRecordingError(int error) {
        Log.e(TAG, "handleRecordingError : " + error);
        switch (error) {
            case -17:
                if (mCameraContext.isRunning()) {
                    mEngine.postToUiThread(() -> {
                        Toast.makeText(mCameraContext.getContext(), R.string.recording_fail_lack_of_hw_resource, Toast.LENGTH_LONG).show();
                        mCameraContext.getActivity().finish();
                    });
                }
                break;
            case -16:
                if (mCameraContext.isRunning()) {
                    mEngine.postToUiThread(() -> {
                        Toast.makeText(mCameraContext.getContext(), R.string.unable_to_record_video_due_to_not_enough_space, Toast.LENGTH_LONG).show();
                        mCameraContext.getActivity().finish();
                    });
                }
                break;
            default:
                mEngine.getCameraErrorEventListener().onError(-11);
                break;
        }
    }

    @Override
    public void onLensChangeWhileEffectRecording() {
        Log.d(TAG, "onLensChangeWhileEffectRecording");
        if (mEngine.getEffectController().isEffectProcessorActivated()) {
            if (mEngine.getCapability().isFilterRecordingUsingVideoMakerSupported()) {
                setEffectRecordingSurface(
                        mSessionController.createRecordingSession(mCameraSettings.getCameraId(), true));
            } else {
                Surface surface = mSessionController.createRecordingSession(mCameraSettings.getCameraId(), true);
                if (surface != null) {
                    setEffectRecordingSurface(surface);
                }
            }
        }
    }

    @Override
    public boolean isPreviousBackZoomValueSaved() {
        // Reports the flag set by switchFacing for the back camera.
        return mIsPreviousBackZoomValueSaved;
    }

    /**
     * Outside attach-with-URI mode, it registers the recorded files (with the SEF flag for
     * attach-video mode or the picture variant). The first pair becomes the last content data, and
     * the first URIs are added in reverse order, so pairs A, B, C give the list C, B, A. The
     * thumbnail is built before onVideoSaved is posted, and in attach-with-URI mode the posted
     * list is empty.
     */
    private void saveVideo() {
        List<Uri> uriList = new ArrayList<>();
        if (!isRequestedFileUriForAttachMode()) {
            boolean isSEFRequired = mCameraSettings.isAttachVideoMode() || mShootingModeFeature.isElreVioPictureSupported();
            final List<Pair<Uri, Uri>> uriPairs = mSessionController.registerVideo(isSEFRequired);
            updateLastContentData(uriPairs.get(0));

            for (int i = uriPairs.size() - 1; i >= 0; --i) {
                uriList.add(uriPairs.get(i).first);
            }
        }
        updateVideoThumbnail();

        mEngine.postToUiThread(() -> {
            mEngine.getGenericEventListener().onVideoSaved(uriList);
        });
    }

    /**
     * updateLastContentData must have run first, because the file path comes from the last content
     * data. In attach-with-URI mode it opens the requested URI read-write and decodes from the
     * descriptor instead. A failed open, or a null descriptor, is caught and logged, leaving both
     * filePath and fileDescriptor null.
     */
    private void updateVideoThumbnail() {
        Log.i(TAG, "updateVideoThumbnail : start");
        Size thumbnailSize = RecordingUtil.getThumbnailSize(
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));

        LastContentData lastContentData = ((LastContentData) mEngine.getLastContentData());

        String filePath = null;
        FileDescriptor fileDescriptor = null;
        ParcelFileDescriptor parcelFileDescriptor = null;

        if (isRequestedFileUriForAttachMode()) {
            try {
                parcelFileDescriptor = mCameraContext.getContext()
                    .getContentResolver().openFileDescriptor(mCameraContext.getAttachModeManager().getRequestedSaveUri(), "rw");
                fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            } catch (IOException | NullPointerException ignored) {
                Log.e(TAG, "updateVideoThumbnail : Exception");
            }
        } else {
            filePath = lastContentData.getFilePath();
        }

        Bitmap videoThumbnail = ImageUtils.getVideoThumbnail(filePath,
                fileDescriptor,
                thumbnailSize.getWidth(), thumbnailSize.getHeight(), mSessionController.getRecordingOrientation());
        // The descriptor is closed right after decoding, so it is held only for the thumbnail
        // read.
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException ignored) {
                Log.e(TAG, "updateVideoThumbnail : close Exception");
            }
        }

        // The thumbnail is stored even when null, replacing any earlier one; only a non-null
        // bitmap is sent to the thumbnail processor.
        lastContentData.setThumbnail(videoThumbnail);
        lastContentData.setOrientation(getThumbnailOrientation());

        if (videoThumbnail != null) {
            mEngine.getThumbnailProcessor().process(videoThumbnail, 0);
        } else {
            Log.w(TAG, "video thumbnail is not updated because bitmap is null");
        }
        Log.i(TAG, "updateVideoThumbnail : end");
    }

    /**
     * Uses the session's recording orientation only when the embedded-thumbnail feature is on;
     * otherwise it reports 0.
     */
    private int getThumbnailOrientation() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_VIDEO_EMBEDDED_THUMBNAIL)) {
            return mSessionController.getRecordingOrientation();
        }
        return 0;
    }

    /**
     * The pair's first URI is stored as the SecMp URI and also gives the file name; the second is
     * stored as the Mp URI.
     */
    private void updateLastContentData(Pair<Uri, Uri> uriPair) {
        LastContentData lastContentData = ((LastContentData) mEngine.getLastContentData());
        lastContentData.setContentSecMpUri(uriPair.first);
        lastContentData.setContentMpUri(uriPair.second);
        lastContentData.updateLastContentData(null,
                RecordingUtil.getFileNameFromUri(mCameraContext.getApplicationContext(), uriPair.first), 0,
                getThumbnailOrientation(), Engine.ContentData.Type.VIDEO, 0);
    }

    /**
     * When starting, it sends one start broadcast for each name listed for the current resolution,
     * all with the same facing, HDR, stabilisation, effect and high-speed values; when stopping,
     * it sends a single stop broadcast.
     */
    private void notifyRecordingStatus(boolean isRecording) {
        if (isRecording) {
            int facing = mCameraSettings.getCameraFacing();
            int hdrSetting = mCameraSettings.getHdr();
            int videoStabSetting = mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION);
            boolean isHighSpeedRecording = mSessionController.isHighSpeedRecording();
            Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            List<String> ssrmNotifyNameList = RecordingUtil.getSsrmStatusNameList(resolution);
            for (String notifyName:ssrmNotifyNameList) {
                BroadcastUtil.notifyStartRecordingInfo(mCameraContext.getApplicationContext(),
                        notifyName,
                        facing,
                        hdrSetting,
                        videoStabSetting,
                        resolution.getString(),
                        mEngine.isEffectProcessorActivated(),
                        isHighSpeedRecording);
            }
        } else {
            BroadcastUtil.notifyStopRecordingInfo(mCameraContext.getApplicationContext());
        }
    }

    /**
     * Does nothing if the facing at stop equals the facing at start, or if the save-as-flipped
     * setting is 1. Otherwise, front facing (1) applies the mapped flip setting and back applies
     * the mapping of 0. Example: started on back, stopped on front, setting 0 gives the mapping of
     * 0.
     */
    private void resetFlipMode() {
        int facing = mCameraSettings.getCameraFacing();
        int flipMode = mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED);
        if (mSessionController.getInitialFacing() == facing) {
            return;
        }
        if (flipMode == 1) {
            return;
        }

        mEngine.applySettings(settings -> {
            int mode = (facing == 1) ?
                    MakerParameter.getScalerFlipMode(flipMode) : MakerParameter.getScalerFlipMode(0);
            Log.v(TAG, "resetFlipMode : " + mode);
            settings.set(MakerPublicKey.z0, mode);
            return true;
        });
    }

    /**
     * Passing true turns seamless zoom off and false turns it back on; stop, cancel and
     * deinitialize all pass false.
     */
    private void disableSeamlessZoom(boolean disable) {
        Log.d(TAG, "disableSeamlessZoom : disable=" + disable);
        mEngine.applySettings(MakerPublicKey.V, disable);
    }

    /**
     * Ignores intents with no action. Both actions act only while RECORDING and only once whole
     * recorded seconds are strictly above the configured value; with a value of 600, 600999 ms
     * gives 600 and is skipped, and 601000 ms acts. The seamless-zoom action also needs camera id
     * 20.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM":
                    if (getRecordingState() == RecordingState.RECORDING
                            && getTotalRecordingTimeInMs() / 1000 > FeatureChecker.getInt(CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION)
                            && mCameraSettings.getCameraId() == 20) {
                        disableSeamlessZoom(CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToDualRecord());
                    }
                    break;
                case "camera.action.OVERHEAT_LEVEL_CHANGED":
                    if (getRecordingState() == RecordingState.RECORDING
                            && getTotalRecordingTimeInMs() / 1000 > FeatureChecker.getInt(CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE)) {
                        setRecordingOverheatLevel(CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel());
                    }
                    break;
            }
        }
    };

    /**
     * Level 0 is what stop, cancel and deinitialize apply; the level is mapped through
     * MakerParameter before it is applied.
     */
    private void setRecordingOverheatLevel(int ssrmLevel) {
        Log.d(TAG, "setRecordingOverheatLevel : " + ssrmLevel);
        mEngine.applySettings(MakerPublicKey.m0, MakerParameter.getSsrmHintLevel(ssrmLevel));
    }

    /**
     * Facing 0 (back) also marks the back value as saved; other facing values go to the front
     * slot.
     */
    private void setPreviousZoomValue(int facing, int value) {
        if (facing == 0) {
            mPreviousBackZoomValue = value;
            mIsPreviousBackZoomValueSaved = true;
        } else {
            mPreviousFrontZoomValue = value;
        }
    }

    /**
     * Called at each stop or cancel path that ends a recording, so a later recording's switches
     * start from 1000 on both facings.
     */
    private void resetPreviousZoomValues() {
        mPreviousBackZoomValue = 1000;
        mPreviousFrontZoomValue = 1000;
        mIsPreviousBackZoomValueSaved = false;
    }

    /**
     * Must run before the facing setting changes: on back (0) it loads the front value, on front
     * the back value.
     */
    private void restoreZoomValue() {
        if (mCameraSettings.getCameraFacing() == 0) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mPreviousFrontZoomValue);
        } else {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mPreviousBackZoomValue);
        }
    }

    @Override
    public void retryAttachVideoRecording() {
        Log.i(TAG, "retryAttachVideoRecording");
        mAeAfManager.setTorchFlashMode(mCameraSettings.get(CameraSettings.Key.BACK_TORCH));
        prepareVideoRecording();
    }

    @Override
    public void setFpsRange(Range<Integer> fpsRange) {
        mEngine.applySettings(MakerPublicKey.h, fpsRange);
    }
}
