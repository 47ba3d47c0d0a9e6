package com.sec.android.app.camera.cropper.util;

/**
 * The launcher widget's size, from the template sizes Tiny, Small, Medium and Large.
 */
public enum WidgetSize {
    TINY,
    SMALL,
    MEDIUM,
    LARGE
}
