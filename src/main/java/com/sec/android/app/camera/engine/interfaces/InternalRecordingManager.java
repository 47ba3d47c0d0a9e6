/*
 * Adds lower-level recording calls to RecordingManager: start, stop, pause, resume and cancel for
 * normal and ElreVio recording, creation of the Surfaces a recording session needs per CameraId,
 * an fps-range lookup per Capability and Resolution, and release of the media recorder.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;

public interface InternalRecordingManager extends RecordingManager {

    void cancelRecording();

    void cancelElreVioRecording();

    void clearRecordingSessions();

    Surface createDepthMapSurface(CameraId cameraId, Size recordSize);

    Surface createMetadataSurface(CameraId cameraId, Size recordSize);

    Surface createRecordingSession(CameraId cameraId, Resolution resolution, boolean option);

    Surface createRecordingSessionSubTrackSurface(CameraId cameraId, Size recordSize);

    Range<Integer> getRecordingFpsRange(Capability capability, Resolution resolution);

    void pauseRecording();

    void prepareRecording();

    void releaseMediaRecorder();

    void resumeRecording();

    void startRecording();

    void startElreVioRecording();

    void stopRecording();

    void stopElreVioRecording();

}
