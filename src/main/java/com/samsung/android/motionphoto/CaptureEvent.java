/*
 * Maps integer capture result codes to named constants and back. Non-negative codes count as
 * success, including the two shot signals, and negative codes count as errors. The from method
 * resolves a raw code by scanning the constants.
 */
package com.samsung.android.motionphoto;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.stream.Stream;

public enum CaptureEvent {
    LAST_SHOT(2),
    SUCCESSIVE_SHOT(1),
    OK(0),
    NO_VIDEO(-1),
    NO_AUDIO(-2),
    NO_IMAGE_PATH(-3),
    INVALID_PATH(-4),
    TRIM_BY_GYRO(-5),
    TRIM_BY_SHUTTER_SOUND(-6),
    SHORT_VIDEO(-7),
    ONE_FRAME_VIDEO(-8),
    ONE_FRAME_AUDIO(-9),
    INVALID_FILE(-10),
    NO_IMAGE_INFO(-11),
    NO_EXISTS_VIDEO_FILE(-12),
    INVALID_IMAGE_NO_SOI(-100),
    INVALID_IMAGE_NO_EOI(-101),
    INVALID_IMAGE_WRONG_MARKER(-102),
    INVALID_IMAGE_NO_IMAGE_DATA(-103),
    INVALID_IMAGE_BROKEN_FILE(-104),
    INVALID_IMAGE_WRONG_SEF(-110),
    MALFORMED(-1000);

    private final int value;

    CaptureEvent(int value) {
        this.value = value;
    }

    public static InvalidParameterException createInvalidValueException(int value) {
        return new InvalidParameterException("invalid CaptureResult value: " + value);
    }

    public static boolean matchesValue(int value, CaptureEvent captureEvent) {
        return captureEvent.value == value;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isError() {
        return this.value < OK.value;
    }

    /**
     * Also true for SUCCESSIVE_SHOT (1) and LAST_SHOT (2), so isOk and isError are exact
     * complements for every constant.
     */
    public boolean isOk() {
        return this.value >= OK.value;
    }

    /**
     * Linear search over all constants; their codes are distinct, so at most one matches. For
     * example, from(-5) yields TRIM_BY_GYRO, while from(3) throws InvalidParameterException.
     */
    public static CaptureEvent from(int value) {
        Stream<CaptureEvent> events = Arrays.stream(values());
        return (CaptureEvent) events.filter(event -> matchesValue(value, event)).findFirst()
                .orElseThrow(() -> createInvalidValueException(value));
    }
}
