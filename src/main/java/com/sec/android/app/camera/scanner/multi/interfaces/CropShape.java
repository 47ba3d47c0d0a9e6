/*
 * Chooses whether a crop outline is free form or a rectangle.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum CropShape {
    FREE_FORM,
    RECTANGLE;

    CropShape() {
    }
}
