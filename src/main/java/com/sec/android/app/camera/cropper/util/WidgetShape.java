package com.sec.android.app.camera.cropper.util;

/**
 * The outline of the launcher widget's picture: a plain rounded square or one of the four
 * irregular shapes (drawable widget_irregular_shape_1 to 4).
 */
public enum WidgetShape {
    SIMPLE,
    IRREGULAR_1,
    IRREGULAR_2,
    IRREGULAR_3,
    IRREGULAR_4
}
