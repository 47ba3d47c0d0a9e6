package com.sec.android.app.camera.scanner.multi.interfaces;

/**
 * Save lifecycle states. isSavingState is true only for REQUESTED, STARTED and PROGRESSING, so
 * FAILED and COMPLETED count as not saving, like NOT_REQUESTED.
 */
public enum SaveState {
    NOT_REQUESTED(false),
    REQUESTED(true),
    STARTED(true),
    FAILED(false),
    COMPLETED(false),
    PROGRESSING(true);
    
    private final boolean mIsSavingState;

    SaveState(boolean z) {
        this.mIsSavingState = z;
    }

    public final boolean isSavingState() {
        return this.mIsSavingState;
    }
}
