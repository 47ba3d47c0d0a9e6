/*
 * Looks up a task constructor by SessionTaskId in a static EnumMap that is filled once when the
 * class loads. It builds a new SessionTask for the given session map and runs it synchronously on
 * the calling thread. Each call creates a new task and thread pool, which matches SessionTask's
 * single-use rule.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.view.Surface;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class SessionTaskExecutor {
    private static final EnumMap<SessionTaskId, SessionTaskBuilder> mTaskMap = new EnumMap<>(SessionTaskId.class);

    @FunctionalInterface
    public interface SessionTaskBuilder {
        SessionTask build(Map<Surface, RecordingSession> map);
    }

    public enum SessionTaskId {
        STOP_RECORDING,
        PAUSE_RECORDING,
        RESUME_RECORDING,
        CANCEL_RECORDING
    }

    static {
        mTaskMap.put(SessionTaskId.STOP_RECORDING, StopRecordingTask::new);
        mTaskMap.put(SessionTaskId.CANCEL_RECORDING, CancelRecordingTask::new);
        mTaskMap.put(SessionTaskId.PAUSE_RECORDING, PauseRecordingTask::new);
        mTaskMap.put(SessionTaskId.RESUME_RECORDING, ResumeRecordingTask::new);
    }

    public static void execute(SessionTaskId taskId, Map<Surface, RecordingSession> recordingSessionMap) {
        SessionTaskBuilder taskBuilder = mTaskMap.get(taskId);
        // An id with no registered builder, or a null id, ends in NullPointerException here. All
        // four current ids are registered above.
        Objects.requireNonNull(taskBuilder);
        taskBuilder.build(recordingSessionMap).execute();
    }
}
