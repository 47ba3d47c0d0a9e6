/*
 * Maps sensor pixel modes to integer codes. getValue returns a constant's code, and matchesValue
 * tests a code against one constant, for use as a lookup predicate. The auto-resolution modes use
 * codes from 100 upward.
 */
package com.samsung.android.camera.core2.container;

public enum SensorPixelMode {
    // @formatter:off
    MODE_DEFAULT(0),
    MODE_MAXIMUM_RESOLUTION(1),
    MODE_MINIMUM_RESOLUTION(2),
    MODE_TETRA_CROP(3),
    MODE_AUTO_RES_24M(100),
    MODE_AUTO_RES_50M(101),
    MODE_AUTO_RES_200M(102);
    // @formatter:on

    private final int sensorPixelMode;

    SensorPixelMode(int sensorPixelMode) {
        this.sensorPixelMode = sensorPixelMode;
    }

    public int getValue() {
        return sensorPixelMode;
    }

    public static boolean matchesValue(int pixelMode, SensorPixelMode mode) {
        return mode.sensorPixelMode == pixelMode;
    }
}
