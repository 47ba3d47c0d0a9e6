/*
 * Runs the sessions behind a recording: it creates the recording Surface, drives prepare, start,
 * pause, resume, stop and cancel, and reports back through one RecordingSessionEventListener set
 * with setSessionEventListener. registerVideo returns the results as Uri pairs, and a cleanup file
 * handler thread has its own start and stop calls.
 */
package com.sec.android.app.camera.interfaces;

import android.content.ContentValues;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.util.Pair;
import android.view.Surface;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import java.util.List;

public interface RecordingSessionManager {

    void releaseMediaRecorder();

    void clearSessions();

    /**
     * Returns the registered videos as a list of Uri pairs.
     */
    List<Pair<Uri, Uri>> registerVideo(boolean resumeBackgroundRecording);

    void setSessionEventListener(RecordingSessionEventListener recordingSessionEventListener);

    void startCleanupFileHandlerThread();

    void stopCleanupFileHandlerThread();

    void setPreferredDevice(AudioDeviceInfo device);

    void prepareRecording(boolean isCommonCamera2BokehZoomEnabled);

    int getRecordingOrientation();

    void startRecording();

    void pauseRecording();

    void resumeRecording();

    void cancelRecording();

    void stopRecording();

    void closeFileDescriptors();

    void prepareStartRecording(InternalEngine.RecordingInfo recordingInfo);

    void prepareSwitchMultiCamera(int facing);

    Surface createRecordingSession(int videoRecordingMode, boolean isCommonCamera2BokehZoomEnabled);

    int getInitialFacing();

    boolean isAudioRecordingDisabled();

    boolean isMaxDurationLimited();

    /**
     * Both limit and total are in ms here, so they compare directly; isMaxDurationLimited tells
     * whether a limit applies.
     */
    int getMaxRecordingTimeInMs();

    long getTotalRecordingTimeInMs();

    int getExtra();

    boolean isHighSpeedRecording();

    boolean isSwitchFacingWhileRecordingSupported();

    boolean isStopRecordingAvailable();

    int getRecordingStorage();

    void prepareStartBackgroundRecording();

    void switchFacing();

    /**
     * Mirrors RecordingManager.RecordingManagerEventListener for ticks, limit signals and DB and
     * SEF updates, and adds file, media scan and error callbacks.
     */
    interface RecordingSessionEventListener {

        void onNextOutputFileStarted();

        void onRecordingTrackStarted();

        void onMediaScanCompleted(String path, Uri uri);

        void onRecordingMaxDurationReached();

        void onRecordingMaxFileSizeReached();

        void onRecordingTick(long totalRecordingTimeMs, long remainingRecordingTimeMs);

        void onError();

        void onDbUpdatePrepared(ContentValues videoDbValues);

        void onSefUpdatePrepared(int trackIndex, Engine.SefDataHolder sefDataHolder);
    }
}
