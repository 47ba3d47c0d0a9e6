/*
 * Defines the recording contract. It holds mode codes and slow-motion profile constants, string
 * keys for recorder profiles and DB_ recording-mode values. Its methods prepare, start, pause,
 * resume, stop and cancel video, background, quick-take and slow-motion recordings, and answer
 * queries on availability and limits. Callers learn of progress through a
 * RecordingManagerEventListener passed to registerEventListener. getRecordingState reports where a
 * recording stands as a RecordingState, while RecordingEvent names the steps delivered to the
 * listener.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.content.ContentValues;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Range;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;

public interface RecordingManager {

    /**
     * Mode codes are written in hex and are not in numeric order, with SINGLE_TAKE (0x14) at the
     * end. No constant here uses 0x2, 0x3, 0x4, 0x6 or 0xB, and no two share a value, so a new
     * mode needs a free code to stay distinct.
     */
    int RECORDING_MODE_NORMAL = 0x0;
    int RECORDING_MODE_SLOW_MOTION_V1 = 0x1;
    int RECORDING_MODE_HYPER_MOTION = 0x5;
    int RECORDING_MODE_MULTI_SUPER_SLOW_MOTION = 0x8;
    int RECORDING_MODE_SINGLE_SUPER_SLOW_MOTION = 0x7;
    int RECORDING_MODE_SINGLE_FRC_SUPER_SLOW_MOTION = 0x9;
    int RECORDING_MODE_HDR10_PLUS = 0xA;
    int RECORDING_MODE_240FPS_SLOW_MOTION = 0xC;
    int RECORDING_MODE_120FPS_SLOW_MOTION = 0xD;
    int RECORDING_MODE_QUICK_TAKE = 0xE;
    int RECORDING_MODE_120FPS_SLOW_MOTION_FOR_MEDIATEK = 0xF;
    int RECORDING_MODE_PRO_VIDEO = 0x10;
    int RECORDING_MODE_SLOW_MOTION_V2_WITHOUT_SVC = 0x11;
    int RECORDING_MODE_SUPER_SLOW_MOTION_WITHOUT_SVC = 0x12;
    int RECORDING_MODE_240FPS_SLOW_MOTION_FOR_MEDIATEK = 0x13;
    int RECORDING_MODE_SLOW_MOTION_V2_HEVC = 0x15;
    int RECORDING_MODE_SINGLE_FRC_SUPER_SLOW_MOTION_HEVC = 0x16;
    int RECORDING_MODE_QFRC_SUPER_SLOW_MOTION = 0x17;
    int RECORDING_MODE_PORTRAIT = 0x18;
    int RECORDING_MODE_PRO_HDR10_PLUS = 0x19;
    int RECORDING_MODE_LOG = 0x1A;
    int RECORDING_MODE_PRO_LOG = 0x1B;
    int RECORDING_MODE_EDITABLE_PORTRAIT = 0x1C;
    int RECORDING_MODE_STEREO_VIDEO = 0x1D;
    int RECORDING_MODE_APV = 0x1E;
    int RECORDING_MODE_APV_LOG_VIDEO = 0x1F;
    int RECORDING_MODE_PRO_APV = 0x20;
    int RECORDING_MODE_PRO_APV_LOG_VIDEO = 0x21;
    int RECORDING_MODE_DUAL_SEPARATE_SAVE = 0x22;
    int RECORDING_MODE_SINGLE_TAKE = 0x14;

    /**
     * In decimal these six values are 120, 240, 240, 30, 12000 and 128000.
     */
    int SLOW_MOTION_RECORDING_120_CAPTURE_RATE = 0x0078;
    int SLOW_MOTION_RECORDING_240_CAPTURE_RATE = 0x00f0;
    /**
     * This has the same value as SLOW_MOTION_RECORDING_240_CAPTURE_RATE (0xf0, 240), but the two
     * are separate names, so changing one leaves the other at 240.
     */
    int SUPER_SLOW_MOTION_RECORDING_240_CAPTURE_RATE = 0x00f0;
    int SLOW_MOTION_RECORDING_FPS = 0x001e;
    int SLOW_MOTION_RECORDING_AUDIO_SAMPLING_RATE = 0x2ee0;
    int SLOW_MOTION_RECORDING_AUDIO_BITRATE = 0x1f400;

    int RECORDING_AUDIO_DISABLE = 0x0001;

    // Keys for MediaRecorder profiles

    String KEY_RECORDER_PROFILE_RECORDING_MODE = "recordingMode";
    String KEY_RECORDER_PROFILE_RECORDING_AUDIO_SAMPLING_RATE = "recordingAudioSamplingRate";
    String KEY_RECORDER_PROFILE_RECORDING_AUDIO_BITRATE = "recordingAudioBitrate";
    String KEY_RECORDER_PROFILE_RECORDING_FPS = "recordingFps";
    String KEY_RECORDER_PROFILE_RECORDING_CAPTURE_RATE = "recordingCaptureRate";
    String KEY_RECORDER_PROFILE_RECORDING_AUDIO_DISABLE = "recordingAudioDisable";

    /**
     * Each non-deprecated DB_ value is the decimal spelling of the matching RECORDING_MODE code,
     * for example 0xC and "12" for 240FPS_SLOW_MOTION. DB_RECORDING_MODE_SLOW_MOTION pairs with
     * SLOW_MOTION_V1 (0x1).
     */
    String DB_RECORDING_MODE_SLOW_MOTION = "1";
    /**
     * The deprecated "2", "3", "4" and "6" have no RECORDING_MODE constant with the same value.
     */
    @Deprecated
    String DB_RECORDING_MODE_FAST_MOTION = "2";
    @Deprecated
    String DB_RECORDING_MODE_VIDEO_COLLAGE = "3";
    @Deprecated
    String DB_RECORDING_MODE_MULTI_TRACK = "4";
    String DB_RECORDING_MODE_HYPER_MOTION = "5";
    @Deprecated
    String DB_RECORDING_MODE_SIGHT = "6";
    String DB_RECORDING_MODE_SINGLE_SUPER_SLOW_MOTION = "7";
    String DB_RECORDING_MODE_MULTI_SUPER_SLOW_MOTION = "8";
    String DB_RECORDING_MODE_SINGLE_FRC_SUPER_SLOW_MOTION = "9";
    /**
     * "10" equals RECORDING_MODE_HDR10_PLUS (0xA), although this name says HDR10 without PLUS.
     */
    String DB_RECORDING_MODE_HDR10 = "10";
    String DB_RECORDING_MODE_240FPS_SLOW_MOTION = "12";
    String DB_RECORDING_MODE_120FPS_SLOW_MOTION = "13";
    String DB_RECORDING_MODE_QUICK_TAKE = "14";
    String DB_RECORDING_MODE_120FPS_SLOW_MOTION_FOR_MEDIATEK = "15";
    String DB_RECORDING_MODE_PRO_VIDEO = "16";
    String DB_RECORDING_MODE_SLOW_MOTION_V2_WITHOUT_SVC = "17";
    /**
     * "19" matches 0x13. No DB_ entry exists for NORMAL (0x0), 0x12, 0x14 or any code above 0x17.
     */
    String DB_RECORDING_MODE_240FPS_SLOW_MOTION_FOR_MEDIATEK = "19";
    String DB_RECORDING_MODE_SLOW_MOTION_V2_HEVC = "21";
    String DB_RECORDING_MODE_SINGLE_FRC_SUPER_SLOW_MOTION_HEVC = "22";
    String DB_RECORDING_MODE_QFRC_SUPER_SLOW_MOTION = "23";

    String DB_RECORDING_MODE_KEY = "recording_mode";

    int MAIN_VIDEO_URI_INDEX = 0;

    void start();

    void stop();

    void stopVideoStream();

    void prepareQuickTakeRecording();

    void finalizeQuickTakeRecording();

    /**
     * Takes a Range<Integer>. Compare getRecordingFpsRange in InternalRecordingManager, which
     * returns one per Capability and Resolution.
     */
    void setFpsRange(Range<Integer> fpsRange);

    void prepareVideoRecording();

    void startVideoRecording();

    /**
     * Unlike stopVideoRecording, cancelVideoRecording takes a disableShutterSound flag, as
     * cancelSuperSlowMotionRecording does.
     */
    void cancelVideoRecording(boolean disableShutterSound);

    void pauseVideoRecording();

    void resumeVideoRecording();

    void stopVideoRecording();

    boolean isSnapshotAvailable();

    boolean isStopBackgroundRecordingRequested();

    boolean isStopRecordingAvailable();

    boolean isPauseRecordingAvailable();

    boolean isRecordingAvailable(boolean recordingFromShotMode);

    RecordingState getRecordingState();

    int getRecordingStorage();

    boolean isBlockingRequestRequiredOnStopRecording();

    boolean isRecordingControlAvailable();

    boolean isRecordingTimeLimited();

    boolean isAudioRecordingDisabled();

    /**
     * Time limits here are whole seconds as int, while getTotalRecordingTimeInMs and
     * onRecordingTick use milliseconds as long, so values must be converted before comparing, for
     * example 90 s is 90000 ms.
     */
    int getMaxRecordingTimeLimitInSecond();

    int getAvailableRecordingTimeInSecond();

    boolean isStereoRecordingAvailable();

    boolean isSwitchFacingWhileRecordingSupported();

    void startBackgroundRecording();

    void stopBackgroundRecording();

    int getRecordingOrientation();

    void setRestoreAutoTorchRequired(boolean restore);

    boolean isRestoreAutoTorchRequired();

    boolean is360RecordingAvailable();

    /**
     * unregisterEventListener takes no argument, so it cannot pick out one listener among several.
     */
    void registerEventListener(RecordingManagerEventListener eventListener);

    void unregisterEventListener();

    boolean isPreviousBackZoomValueSaved();

    boolean isAutoFlashEnabled();

    void switchFacing(int newFacing);

    void setRestoreTorchFlashMode(boolean enable);

    void setRecordingMotionMode(int motionMode);

    int getInitialRecordingFacing();

    void notifyStopCalneliaRecordingComplete();

    void setAutoFramingManualTrackingRegion(Point tapPoint, Rect autoFramingPointSize);

    void resetAutoFramingManualTrackingRegion();

    void setRecordingMotionSpeed(int motionSpeed);

    void startCleanupFileHandlerThread();

    void stopCleanupFileHandlerThread();

    void startSlowMotionRecording();

    void stopSlowMotionVideoRecording();

    void stopSlowMotionVideoPreview();

    void startSuperSlowMotionRecording(int fps);

    boolean isApvHlgAvailable();

    boolean isLogVideoAvailable();

    boolean isEditablePortraitVideoSupported();

    boolean isApvLogAvailable();

    boolean isHdr10PlusRecordingAvailable();

    boolean isHlgRecordingAvailable();

    /**
     * It has the same name and int return as RecordingInfo.getBrightnessValue in InternalEngine.
     */
    int getBrightnessValue();

    void startAudioMonitor();

    void stopAudioMonitor();

    boolean isRecordingInProgress();

    void deinitialize();

    void initialize();

    void closeFileDescriptors();

    void startMultiMicZoomFocus();

    void notifyCancelSuperSlowMotionCompleted();

    void changeSuperSlowMotionRecordingFPS(boolean increaseFps);

    void cancelSuperSlowMotionRecording(boolean disableShutterSound);

    void prepareSwitchMultiCamera(CameraId cameraId);

    void setMultiRecordingView(int currentOption);

    void switchRecordingCamera(CameraId nextCameraId);

    void handleSuperSlowMotionFrcStarted();

    /**
     * The only form takes an int detectAreaSizeScale and two Rects, detectArea and previewRect,
     * and there is no overload that leaves the rectangles out, even when enable is false.
     */
    void enableSuperSlowMotionAutoDetect(boolean enable, int detectAreaSizeScale,
                                         Rect detectArea, Rect previewRect);

    void onLensChangeWhileEffectRecording();

    void stopCalneLiaRecording(boolean onlyMute);

    void resetAfTrigger();

    void retryAttachVideoRecording();

    int getZoomValueByMultiRecordingLensType(int cameraType);

    void startAfTrigger();

    Resolution getAnamorphicResolution(Resolution currentResolution);

    boolean isAnamorphicLensAvailable(int mode, Resolution resolution);

    boolean isPreviewAnimationRequiredOnStopQuickTakeRecording();

    long getTotalRecordingTimeInMs();

    void startHdrBrightnessChecker();

    void stopHdrBrightnessChecker();

    /**
     * onRecordingTick reports elapsed and remaining time in milliseconds as two longs. The other
     * callbacks cover USB storage, SEF and DB update data, track start and the duration and
     * file-size limits.
     */
    interface RecordingManagerEventListener {
        void onRecordingEvent(RecordingEvent recordingEvent);

        void onRecordingTick(long elapsedInMs, long remainingInMs);

        void onUsbStorageAttached();

        void onUsbStorageDetached();

        void onUsbStorageSavingProgress(int progress);

        void onUsbStorageTooSlow();

        void onVideoSefUpdatePrepared(CameraId currentCameraId, Engine.SefDataHolder sefDataHolder);

        void onVideoDbUpdatePrepared(ContentValues values);

        void onRecordingTrackStarted();

        void onRecordingMaxDurationReached();

        void onRecordingMaxFileSizeReached();
    }

    /**
     * Returned by getRecordingState. Its PREPARED and PAUSED share names with RecordingEvent
     * constants but belong to a different enum, so the two cannot be compared with == or passed
     * for one another.
     */
    enum RecordingState {
        IDLE,
        PREPARING,
        PREPARED,
        STARTING,
        RECORDING,
        PAUSING,
        PAUSED,
        RESUMING,
        STOPPING,
        CANCELLING,
        SWITCHING_FACING
    }

    /**
     * Delivered through RecordingManagerEventListener.onRecordingEvent, and unlike RecordingState
     * it has no IDLE or -ING members, only six constants.
     */
    enum RecordingEvent {
        PREPARED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        CANCELLED
    }
}
