/*
 * Maps each operation kind to a fixed integer code and back. getValue returns a constant's code,
 * and fromValue reverses it, so fromValue(x.getValue()) returns x for every constant.
 */
package com.samsung.android.fenveria.metadata;

import app.popup.TextFormatter;

public enum FenveRiaSessionOperationType {

    NONE(0),
    DOC_DETECTION(1),
    DOC_DEWARP(2),
    OBJ_SEGMENTATION(3),
    OBJ_ERASER(4),
    AIFRC(5),
    WINE_DETECTOR(6),
    DOC_REFINE(7);

    private final int value;

    public int getValue() {
        return this.value;
    }

    FenveRiaSessionOperationType(int value) {
        this.value = value;
    }

    /**
     * Scans values() linearly. For example, 5 returns AIFRC, while 8 or -1 match no constant and
     * throw IllegalArgumentException.
     */
    public static FenveRiaSessionOperationType fromValue(int value) {
        for (FenveRiaSessionOperationType e : FenveRiaSessionOperationType.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        throw new IllegalArgumentException(TextFormatter.concatIntToString(value, "No enum constant FenveRiaSessionOperationType."));
    }
}
