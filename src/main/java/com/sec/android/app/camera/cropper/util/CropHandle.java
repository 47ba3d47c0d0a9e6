/*
 * Lists nine crop handle positions, each holding a fixed integer id from 0 to 8 that getId
 * returns.
 */
package com.sec.android.app.camera.cropper.util;

public enum CropHandle {
    LEFT_TOP(0),
    RIGHT_TOP(1),
    RIGHT_BOTTOM(2),
    LEFT_BOTTOM(3),
    TOP(4),
    RIGHT(5),
    BOTTOM(6),
    LEFT(7),
    INSIDE(8);

    final int id;

    CropHandle(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }
}
