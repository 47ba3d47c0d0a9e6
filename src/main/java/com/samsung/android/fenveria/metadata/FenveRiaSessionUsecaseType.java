/*
 * Maps each session use case to an integer code and back. getValue gives the code, and fromValue
 * searches all constants for a match or throws IllegalArgumentException.
 */
package com.samsung.android.fenveria.metadata;

import app.popup.TextFormatter;

public enum FenveRiaSessionUsecaseType {
    NONE(0),
    IMAGE(1),
    LIVE_IMAGE(2),
    SURFACE_TO_SURFACE(3),
    TEST_OUTPUT_SURFACE(10000);

    private final int value;

    public int getValue() {
        return this.value;
    }

    FenveRiaSessionUsecaseType(int value) {
        this.value = value;
    }

    /**
     * The codes are not contiguous: 0 to 3 and 10000 resolve, but 4 through 9999 all throw.
     */
    public static FenveRiaSessionUsecaseType fromValue(int value) {
        for (FenveRiaSessionUsecaseType e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        throw new IllegalArgumentException(TextFormatter.concatIntToString(value, "No enum constant FenveRiaSessionUsecaseType."));
    }
}
