/*
 * Maps each SessionTaskId to the constructor of its SessionTask subclass. On execute, it builds a
 * new task over the given session map and runs it, letting any RecordingSessionException propagate
 * to the caller.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class SessionTaskExecutor {

    private static final EnumMap<SessionTaskId, SessionTaskBuilder> mTaskMap = new EnumMap<>(SessionTaskId.class);

    public static void execute(@NonNull SessionTaskId taskId, @NonNull Map<Surface, RecordingSession> sessionMap) {
        // requireNonNull throws NullPointerException for an unmapped id; all four ids are
        // registered below. Each call builds a new task and thread pool.
        Objects.requireNonNull(mTaskMap.get(taskId)).build(sessionMap).execute();
    }

    static {
        mTaskMap.put(SessionTaskId.STOP_RECORDING, StopRecordingTask::new);
        mTaskMap.put(SessionTaskId.CANCEL_RECORDING, CancelRecordingTask::new);
        mTaskMap.put(SessionTaskId.PAUSE_RECORDING, PauseRecordingTask::new);
        mTaskMap.put(SessionTaskId.RESUME_RECORDING, ResumeRecordingTask::new);
    }

    public enum SessionTaskId {
        STOP_RECORDING,
        PAUSE_RECORDING,
        RESUME_RECORDING,
        CANCEL_RECORDING,
    }

    @FunctionalInterface
    public interface SessionTaskBuilder {
        SessionTask build(@NonNull Map<Surface, RecordingSession> sessionMap);
    }
}
