package com.sec.android.app.camera.engine.recordingsession;

import android.view.Surface;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

/**
 * This class is to manage operation of recording. It has a map to get the specified task to execute.
 * The task only executes the operation of the recording.
 */
public class SessionTaskExecutor {

    /**
     * Maps each id to its task's constructor. Every execute call builds a fresh task and thread
     * pool.
     */
    private static final EnumMap<SessionTaskId, SessionTaskBuilder> mTaskMap = new EnumMap<>(SessionTaskId.class);

    static {
        mTaskMap.put(SessionTaskId.STOP_RECORDING, StopRecordingTask::new);
        mTaskMap.put(SessionTaskId.CANCEL_RECORDING, CancelRecordingTask::new);
        mTaskMap.put(SessionTaskId.PAUSE_RECORDING, PauseRecordingTask::new);
        mTaskMap.put(SessionTaskId.RESUME_RECORDING, ResumeRecordingTask::new);
    }

    public static void execute(SessionTaskId taskId, Map<Surface, RecordingSession> recordingSessionMap) {
        // An id with no mapping throws NullPointerException. A failed operation surfaces as
        // RecordingException.
        Objects.requireNonNull(mTaskMap.get(taskId)).build(recordingSessionMap).execute();
    }

    @FunctionalInterface
    public interface SessionTaskBuilder {
        SessionTask build(Map<Surface, RecordingSession> recordingSessionMap);
    }

    public enum SessionTaskId {
        STOP_RECORDING,
        PAUSE_RECORDING,
        RESUME_RECORDING,
        CANCEL_RECORDING
    }

}
