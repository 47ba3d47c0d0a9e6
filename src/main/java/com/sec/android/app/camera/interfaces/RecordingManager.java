/*
 * Declares the recording side of the camera: string keys and values written to the media database,
 * int recording modes and slow-motion rates, recorder profile option keys, and the calls that
 * drive a recording. Recording is driven by prepare, start, pause, resume, stop and cancel calls,
 * state is read from getRecordingState, and progress comes back through a registered
 * RecordingManagerEventListener. initialize and deinitialize, registerEventListener and
 * unregisterEventListener, and startMicLevelMonitor and stopMicLevelMonitor come in pairs.
 */
package com.sec.android.app.camera.interfaces;

import android.content.ContentValues;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.util.Range;
import android.view.Surface;

import com.samsung.android.camera.core2.container.DynamicShotInfo;

public interface RecordingManager {

    String DB_KEY_RECORDING_TYPE = "recordingtype";
    String DB_KEY_RECORDING_VIDEO_CODEC_INFO = "video_codec_info";
    String DB_KEY_RECORDING_AUDIO_CODEC_INFO = "audio_codec_info";
    String DB_KEY_HDR10_RECORDING = "is_hdr10_video";

    /**
     * Maps a video resolution to the one used with an anamorphic lens; pairs with
     * isAnamorphicLensAvailable, which checks a facing and resolution.
     */
    Resolution getAnamorphicResolution(Resolution videoResolution);

    /** Recording mode values stored in the DB **/
    String DB_RECORDING_MODE_KEY = "recording_mode";

    /**
     * Each string here matches the int RECORDING_MODE_ constant for the same mode, e.g. 240 fps
     * slow motion is "12" in the database and 12 as a mode, so String.valueOf of the int gives the
     * stored value.
     */
    String DB_RECORDING_MODE_SLOW_MOTION = "1";
    String DB_RECORDING_MODE_240FPS_SLOW_MOTION = "12";
    String DB_RECORDING_MODE_240FPS_SLOW_MOTION_FOR_MEDIATEK = "19";
    String DB_RECORDING_MODE_SINGLE_FRC_SUPER_SLOW_MOTION = "9";
    String DB_RECORDING_MODE_SINGLE_FRC_SUPER_SLOW_MOTION_HEVC = "22";
    String DB_RECORDING_MODE_MULTI_SUPER_SLOW_MOTION = "8";
    String DB_RECORDING_MODE_QFRC_SUPER_SLOW_MOTION = "23";
    String DB_RECORDING_MODE_SLOW_MOTION_V2_HEVC = "21";
    String DB_RECORDING_MODE_SLOW_MOTION_V2_WITHOUT_SVC = "17";
    String DB_RECORDING_MODE_SINGLE_SUPER_SLOW_MOTION = "7";
    String DB_RECORDING_MODE_HDR10 = "10";
    String DB_RECORDING_MODE_PRO_VIDEO = "16";
    String DB_RECORDING_MODE_120FPS_SLOW_MOTION = "13";
    String DB_RECORDING_MODE_120FPS_SLOW_MOTION_FOR_MEDIATEK = "15";
    String DB_RECORDING_MODE_QUICK_TAKE = "14";

    /**
     * Values 2, 3, 4 and 6 are deprecated and have no int mode below, while HYPER_MOTION "5" among
     * them is current and matches RECORDING_MODE_HYPER_MOTION.
     */
    @Deprecated
    String DB_RECORDING_MODE_FAST_MOTION = "2";
    @Deprecated
    String DB_RECORDING_MODE_VIDEO_COLLAGE = "3";
    @Deprecated
    String DB_RECORDING_MODE_MULTI_TRACK = "4"; // For Multi Track Recording Mode
    String DB_RECORDING_MODE_HYPER_MOTION = "5"; // For Hyper Motion Recording Mode
    @Deprecated
    String DB_RECORDING_MODE_SIGHT = "6"; // For Sight Recording mode

    /** Camera Recording Mode **/
    int RECORDING_MODE_NORMAL = 0;
    /**
     * The ints are not in numeric order, and 18, 20, 24 and 25 have no database string above.
     */
    int RECORDING_MODE_SLOW_MOTION_V1 = 1;
    int RECORDING_MODE_HYPER_MOTION = 5;
    int RECORDING_MODE_SINGLE_SUPER_SLOW_MOTION = 7;
    int RECORDING_MODE_MULTI_SUPER_SLOW_MOTION = 8;
    int RECORDING_MODE_SINGLE_FRC_SUPER_SLOW_MOTION = 9;
    int RECORDING_MODE_HDR10 = 10;
    int RECORDING_MODE_PRO_VIDEO = 16;
    int RECORDING_MODE_240FPS_SLOW_MOTION = 12;
    int RECORDING_MODE_240FPS_SLOW_MOTION_FOR_MEDIATEK = 19;
    int RECORDING_MODE_120FPS_SLOW_MOTION = 13;
    int RECORDING_MODE_120FPS_SLOW_MOTION_FOR_MEDIATEK = 15;
    int RECORDING_MODE_QUICK_TAKE = 14;
    int RECORDING_MODE_SINGLE_FRC_SUPER_SLOW_MOTION_HEVC = 22;
    int RECORDING_MODE_QFRC_SUPER_SLOW_MOTION = 23;
    int RECORDING_MODE_SLOW_MOTION_V2_HEVC = 21;
    int RECORDING_MODE_SLOW_MOTION_V2_WITHOUT_SVC = 17;
    int RECORDING_MODE_SUPER_SLOW_MOTION_WITHOUT_SVC = 18;

    int RECORDING_MODE_PORTRAIT = 24;
    int RECORDING_MODE_SINGLE_TAKE = 20;

    int RECORDING_MODE_PRO_HDR10_PLUS = 25;

    /**
     * When passed as the recording fps and capture rate keys below, a 240 capture rate against 30
     * fps plays each captured second over 240 / 30 = 8 seconds, and 120 gives 4.
     */
    int SLOW_MOTION_RECORDING_FPS = 30;
    int SLOW_MOTION_RECORDING_AUDIO_BITRATE = 128000;
    int SLOW_MOTION_RECORDING_AUDIO_SAMPLING_RATE = 12000;
    int SUPER_SLOW_MOTION_RECORDING_240_CAPTURE_RATE = 240;
    int SLOW_MOTION_RECORDING_240_CAPTURE_RATE = 240;
    int SLOW_MOTION_RECORDING_120_CAPTURE_RATE = 120;

    /** recorder option **/
    String KEY_RECORDER_PROFILE_RECORDING_MODE = "recordingMode";
    /**
     * Option keys for a recorder profile; RECORDING_AUDIO_DISABLE (1) is a value for the
     * audio-disable key.
     */
    String KEY_RECORDER_PROFILE_RECORDING_AUDIO_DISABLE = "recordingAudioDisable";
    String KEY_RECORDER_PROFILE_RECORDING_FPS = "recordingFps";
    String KEY_RECORDER_PROFILE_RECORDING_CAPTURE_RATE = "recordingCaptureRate";
    String KEY_RECORDER_PROFILE_RECORDING_AUDIO_SAMPLING_RATE = "recordingAudioSamplingRate";
    String KEY_RECORDER_PROFILE_RECORDING_AUDIO_BITRATE = "recordingAudioBitrate";

    int RECORDING_AUDIO_DISABLE = 1;

    /**
     * The main video sits at the first position, index 0, among indexed video URIs.
     */
    int MAIN_VIDEO_URI_INDEX = 0;

    boolean is360RecordingAvailable();

    boolean isAnamorphicLensAvailable(int facing, Resolution resolution);

    /**
     * The flag says whether a completion is expected; notifyStopCalneliaRecordingComplete is the
     * matching completion call.
     */
    void stopCalneLiaRecording(boolean isExpectingComplete);

    void notifyStopCalneliaRecordingComplete();

    void registerEventListener(RecordingManagerEventListener recordingManagerEventListener);

    void stopBackgroundRecording();

    void startBackgroundRecording();

    void resetAfTrigger();

    void stopElreVioRecording();

    void stopSlowMotionVideoRecording();

    void prepareQuickTakeRecording();

    void setMultiRecordingView(int focusedView);

    /**
     * Receives progress: lifecycle changes as RecordingEvent values, ticks with total and
     * remaining time in ms, limit-reached signals, and database values and per-track SEF data.
     */
    interface RecordingManagerEventListener {

        void onRecordingEvent(RecordingEvent recordingEvent);

        void onRecordingTick(long totalRecordingTimeMs, long remainingRecordingTimeMs);

        void onRecordingMaxDurationReached();

        void onRecordingMaxFileSizeReached();

        void onRecordingTrackStarted();

        void onVideoDbUpdatePrepared(ContentValues videoDbValues);

        void onVideoSefUpdatePrepared(int trackIndex, Engine.SefDataHolder sefDataHolder);
    }

    /**
     * Each -ING value marks a change under way between settled states such as PREPARED, RECORDING
     * and PAUSED; SWITCHING_FACING covers a facing change through switchFacing.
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
     * Sent through onRecordingEvent; it has one value per settled outcome and none for steps in
     * progress or facing switches.
     */
    enum RecordingEvent {
        PREPARED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        CANCELLED
    }

    /**
     * Carries what a recording starts with, facing, light, brightness, dynamic shot data,
     * orientation and location, much as InternalEngine.CaptureInfo does for a picture.
     */
    interface RecordingInfo {
        int getInitialFacing();

        int getLightCondition();

        int getBrightnessValue();

        DynamicShotInfo getDynamicShotInfo();

        int getOrientation();

        Location getLocation();
    }

    void deinitialize();

    void initialize();

    void unregisterEventListener();

    @Deprecated
    void changeToRecordingPreview();

    @Deprecated
    void changeToEffectRecordingPreview();


    /**
     * Returns the Surface for a session in the given recording mode; clearRecordingSessions is its
     * counterpart.
     */
    Surface createRecordingSession(int videoRecordingMode, boolean isCommonCamera2BokehZoomEnabled);

    void clearRecordingSessions();

    void stopMicLevelMonitor();

    long getTotalRecordingTimeInMs();

    void startMicLevelMonitor();

    /**
     * Takes a capture rate such as SUPER_SLOW_MOTION_RECORDING_240_CAPTURE_RATE; the cancel calls
     * for super slow motion and video take a needRecover flag.
     */
    void startSuperSlowMotionRecording(int captureRate);

    void cancelSuperSlowMotionRecording(boolean needRecover);

    void stopSlowMotionVideoPreview();

    void onLensChangeWhileEffectRecording();

    /**
     * isDown picks the direction of the fps change.
     */
    void changeSuperSlowMotionRecordingFPS(boolean isDown);

    void enableSuperSlowMotionAutoDetect(boolean enable, int detectMode, Rect detectRegion, Rect cropRegion);

    void notifyCancelSuperSlowMotionCompleted();

    void switchFacing(int facing);

    void startRecording();

    void stopRecording();

    void cancelRecording();

    void pauseRecording();

    void resumeRecording();

    void setRestoreTorchFlashMode(boolean restoreTorchFlashMode);

    void prepareRecording(boolean isCommonCamera2BokehZoomEnabled);

    void prepareVideoRecording();

    void releaseMediaRecorder();

    void startVideoRecording();

    void stopVideoRecording();

    void stopVideoStream();

    void pauseVideoRecording();

    void resumeVideoRecording();

    void cancelVideoRecording(boolean needRecover);

    int getRecordingOrientation();

    RecordingState getRecordingState();

    void closeFileDescriptors();

    void switchRecordingCamera(int selectedCamera);

    void setRecordingMotionMode(int mode);

    void setRecordingMotionSpeed(int speed);

    int getBrightnessValue();

    int getZoomValueByMultiRecordingLensType(int lensType);

    boolean isRecordingControlAvailable();

    void retryAttachVideoRecording();

    void handleSuperSlowMotionFrcStarted();

    void setEffectRecordingPipRect(RectF layoutRect, float scaleCoverRatio);

    int getInitialRecordingFacing();

    boolean isHdr10RecordingAvailable();

    boolean isPauseRecordingAvailable();

    boolean is3HdrRecordingEnabled();

    boolean isAutoFlashEnabled();

    boolean isSnapshotAvailable();

    boolean isRecordingInProgress();

    boolean isRecordingAvailable(boolean isIntent);

    boolean isSwitchFacingWhileRecordingSupported();

    boolean isStopRecordingAvailable();

    boolean isAudioRecordingDisabled();

    boolean isRecordingTimeLimited();

    void takeMultiCameraEffectSnapshot(InternalEngine.CaptureInfo captureInfo);

    boolean isStopBackgroundRecordingRequested();

    void setRestoreAutoTorchRequired(boolean restoreAutoTorchRequired);

    boolean isRestoreAutoTorchRequired();

    void startAfTrigger();

    void handleTakePictureRequested(int streamType, InternalEngine.CaptureInfo captureInfo);

    /**
     * In seconds, unlike the millisecond totals: a 60 second limit reads 60 here but 60000 against
     * getTotalRecordingTimeInMs.
     */
    int getMaxRecordingTimeLimitInSecond();

    void setFpsRange(Range<Integer> fpsRange);

    void startSlowMotionRecording();

    void cancelElreVioRecording();

    void startElreVioRecording();

    /**
     * Chooses the fps range from both Capability and Resolution, in the same Range of Integer type
     * that setFpsRange takes.
     */
    Range<Integer> getRecordingFpsRange(Capability capability, Resolution resolution);

    void startMultiMicZoomFocus();

    int getRecordingStorage();

    boolean isPreviousBackZoomValueSaved();
}
