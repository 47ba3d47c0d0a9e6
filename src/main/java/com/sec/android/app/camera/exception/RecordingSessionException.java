package com.sec.android.app.camera.exception;

/**
 * Thrown when a recording session step fails; errorCode carries the cause the requests branch on
 * (1 the requested attach size can't be met, 2 a media recorder step failed, 3 the database update
 * failed, 4 the next output file could not be set, 8 the video capacity ran out).
 */
public class RecordingSessionException extends RuntimeException {
    public final int errorCode;

    public RecordingSessionException(int errorCode) {
        super("Recording session error " + errorCode);
        this.errorCode = errorCode;
    }
}
