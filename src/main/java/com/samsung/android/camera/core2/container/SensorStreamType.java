/*
 * Sensor stream types with ids 0 and 1. matches tests an int for exact equality with the target's
 * id.
 */
package com.samsung.android.camera.core2.container;

public enum SensorStreamType {
    FULL(0),
    CROP(1);

    private final int id;

    SensorStreamType(int id) {
        this.id = id;
    }

    public static boolean matches(int scanInt, SensorStreamType target) {
        return target.id == scanInt;
    }
}
