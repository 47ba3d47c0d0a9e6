/*
 * Chooses between a free-form crop outline and a rectangular one.
 */
package com.sec.android.app.camera.cropper.util;

public enum CropShape {
    FREE_FORM,
    RECTANGLE
}
