package com.sec.android.app.camera.scanner.multi.interfaces;

/**
 * Outcome of one processing step, starting at NOT_PROCESSED.
 */
public enum ProcessStatus {
    NOT_PROCESSED,  // Processing has not happened yet
    SUCCEED,        // Processing happened and success
    FAILED,         // Processing happened and failed
    SKIPPED         // Processing is skipped
}
