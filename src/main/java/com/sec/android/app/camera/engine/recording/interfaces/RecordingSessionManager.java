/*
 * Declares the operations for driving video recording sessions, arranged by its section comments
 * into setup, in-recording control, finishing, status queries and release, plus a nested listener
 * through which a session reports events back. Setup calls return Surfaces for the main recording
 * stream and for optional sub-track, depth-map and metadata streams. Only signatures appear here,
 * so any call order beyond that grouping is set by the implementations.
 */
package com.sec.android.app.camera.engine.recording.interfaces;

import android.content.ContentValues;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.List;

public interface RecordingSessionManager {
    // Initialize - Start
    void setSessionEventListener(RecordingSessionEventListener recordingSessionEventListener);

    void setVideoMetadata(int shootingMode, VideoMetadataCallback.VideoMetadata videoMetaData);

    void setPreferredDevice(AudioDeviceInfo audioDeviceInfo);

    /**
     * Returns the Surface for the main recording stream; unlike the three extra-surface methods
     * below, it takes a Resolution plus a recording mode and a continuous-shot flag rather than a
     * plain Size.
     */
    Surface createRecordingSession(final CameraId cameraId, final Resolution resolution,
                                   final int recordingMode, final boolean isContinuousShotMode);

    Surface createRecordingSessionSubTrackSurface(final CameraId cameraId, final Size size);

    Surface createDepthMapSurface(final CameraId cameraId, final Size size);

    Surface createMetadataSurface(final CameraId cameraId, final Size size);

    boolean isSwitchFacingWhileRecordingSupported();

    void prepareRecording();

    void prepareStartRecording(InternalEngine.RecordingInfo recordingInfo);
    // Initialize - End

    // While recording - Start
    void startRecording();

    void prepareStartBackgroundRecording();

    void prepareSwitchMultiCamera(CameraId nextCameraId);

    void switchFacing();

    void pauseRecording();

    void resumeRecording();
    // While recording - End

    // Finish - Start
    boolean isStopRecordingAvailable();

    void stopRecording();

    void cancelRecording();

    /**
     * Results come back as a list of Uri pairs, so one call can report several videos; the flag
     * tells whether the capture ran in the background.
     */
    List<Pair<Uri, Uri>> registerVideo(boolean isBackgroundCapture);

    List<String> saveUsbVideo();
    // Finish - End

    // Recording information
    long getTotalRecordingTimeInMs();

    int getAvailableRecordingTimeInMs();

    int getRecordingOrientation();

    int getInitialFacing();

    int getRecordingStorage();

    boolean isAudioRecordingDisabled();

    boolean isMaxDurationLimited();

    int getMaxRecordingTimeInMs();

    boolean isHighSpeedRecording();

    boolean isCleared();

    // Release
    void closeFileDescriptors();

    void startCleanupFileHandlerThread();

    void stopCleanupFileHandlerThread();

    void clearSessions();

    void releaseMediaRecorder();

    /**
     * Callback interface installed through setSessionEventListener; onRecordingTick carries the
     * elapsed duration and file size, and the USB callbacks report slow storage and saving
     * progress in seconds.
     */
    interface RecordingSessionEventListener {
        void onDbUpdatePrepared(ContentValues values);

        void onError();

        void onMediaScanCompleted(String path, Uri uri);

        void onNextOutputFileStarted();

        void onRecordingMaxDurationReached();

        void onRecordingMaxFileSizeReached();

        void onRecordingTick(long duration, long fileSize);

        void onRecordingTrackStarted();

        void onUsbStorageTooSlow();
        void onUsbStorageSavingProgress(int timeInSec);

        void onSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder);
    }

}
