/*
 * Lists post-processing task kinds, each pairing a mode number for the service with a priority,
 * where lower values win selection.
 */
package com.samsung.android.camera.core2.processor.gppm;

public enum GppmTaskType {
    NONE(0, 0),
    WATERMARK(1, 0),
    ;

    private final int mode;
    private final int priority;

    GppmTaskType(int mode, int priority) {
        this.mode = mode;
        this.priority = priority;
    }

    public int getMode() {
        return mode;
    }

    public int getPriority() {
        return priority;
    }
}
