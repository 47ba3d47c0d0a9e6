/*
 * Lists eight resize directions in clockwise order, starting at left-top.
 */
package com.sec.android.app.camera.cropper.util;

public enum ResizeDirection {
    LEFT_TOP,
    TOP,
    RIGHT_TOP,
    RIGHT,
    RIGHT_BOTTOM,
    BOTTOM,
    LEFT_BOTTOM,
    LEFT
}
