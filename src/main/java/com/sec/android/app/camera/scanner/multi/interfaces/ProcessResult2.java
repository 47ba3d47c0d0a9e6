/*
 * Outcome of a processing step: not processed, succeeded, failed or skipped.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum ProcessResult2 {
    NOT_PROCESSED,
    SUCCEED,
    FAILED,
    SKIPPED;

    ProcessResult2() {
    }
}
