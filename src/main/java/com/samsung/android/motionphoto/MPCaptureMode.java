/*
 * Names the supported pairs of capture duration and capture position, and resolves a raw pair back
 * to its mode by exact comparison.
 */
package com.samsung.android.motionphoto;

import java.util.Arrays;
import java.util.stream.Stream;

public enum MPCaptureMode {
    BEFORE_3_ONLY(3.0f, 1.0f),
    BEFORE_1_5_AFTER_1_5(3.0f, 0.5f);

    /**
     * Both modes use the same duration, so only the position tells them apart.
     */
    private final float captureDuration;
    private final float capturePosition;

    MPCaptureMode(float captureDuration, float capturePosition) {
        this.captureDuration = captureDuration;
        this.capturePosition = capturePosition;
    }

    public static IllegalArgumentException createNoMatchingModeException() {
        return new IllegalArgumentException("No matching MPCaptureMode found");
    }

    /**
     * Uses exact float equality. getMode(3.0f, 0.5f) returns BEFORE_1_5_AFTER_1_5, but
     * getMode(3.0f, 0.49f) matches nothing, and the no-argument orElseThrow then throws
     * NoSuchElementException.
     */
    public static MPCaptureMode getMode(float duration, float position) {
        Stream<MPCaptureMode> modes = Arrays.stream(values());
        return (MPCaptureMode) modes.filter(mode -> isMatchingMode(duration, position, mode)).findFirst().orElseThrow();
    }

    private static boolean isMatchingMode(float duration, float position, MPCaptureMode mode) {
        return mode.getCaptureDuration() == duration && mode.getCapturePosition() == position;
    }

    public float getCaptureDuration() {
        return this.captureDuration;
    }

    public float getCapturePosition() {
        return this.capturePosition;
    }
}
