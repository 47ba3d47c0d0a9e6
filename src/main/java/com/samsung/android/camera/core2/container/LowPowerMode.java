package com.samsung.android.camera.core2.container;

/**
 * Low power levels with single-bit ids. matches checks for exact equality, so a combined value
 * like 3 matches no level.
 */
public enum LowPowerMode {
    NONE(0),
    L1(1),
    L2(2),
    L3(4),
    L4(8),
    L5(16),
    L6(32);

    private final int id;

    LowPowerMode(int id) {
        this.id = id;
    }

    public static boolean matches(int scanInt, LowPowerMode target) {
        return target.id == scanInt;
    }
}
