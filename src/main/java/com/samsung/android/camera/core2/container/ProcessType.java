/*
 * Processing types, each with a fixed integer id from 0 to 2 that getTypeId returns.
 */
package com.samsung.android.camera.core2.container;

public enum ProcessType {
    IMMEDIATE_PROCESS(0),
    POST_PROCESS(1),
    SINGLE_PROCESS(2);

    private final int typeId;

    ProcessType(int typeId) {
        this.typeId = typeId;
    }

    public final int getTypeId() {
        return typeId;
    }
}
