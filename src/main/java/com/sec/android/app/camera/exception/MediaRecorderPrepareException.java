/*
 * Unchecked exception for a failed media recorder preparation. It carries an int reason code,
 * which getReason returns, and a fixed message picked from that code.
 */
package com.sec.android.app.camera.exception;

public class MediaRecorderPrepareException extends RuntimeException {
    public static final int NOT_ENOUGH_FILE_SIZE = 1;
    public static final int MEDIA_RECORDER_FAIL = 2;
    public static final int SET_AUDIO_SOURCE_FAIL = 3;

    private final int mReason;

    public MediaRecorderPrepareException(int reason) {
        super(getDefaultMessage(reason));
        mReason = reason;
    }

    public MediaRecorderPrepareException(int reason, Throwable cause) {
        super(getDefaultMessage(reason), cause);
        mReason = reason;
    }

    public final int getReason() {
        return mReason;
    }

    /**
     * Only codes 1 and 2 have text. SET_AUDIO_SOURCE_FAIL (3) and any other code fall to default,
     * so getMessage() returns null for them.
     */
    private static String getDefaultMessage(int reason) {
        switch (reason) {
            case NOT_ENOUGH_FILE_SIZE:
                return "Not enough file size to prepare media recorder.";
            case MEDIA_RECORDER_FAIL:
                return "Fail to prepare media recorder.";
            default:
                return null;
        }
    }
}
