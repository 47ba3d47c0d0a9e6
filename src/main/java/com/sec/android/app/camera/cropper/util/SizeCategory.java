/*
 * Three size buckets, SMALL, MEDIUM and LARGE, in ascending ordinal order.
 */
package com.sec.android.app.camera.cropper.util;

public enum SizeCategory {
    SMALL,
    MEDIUM,
    LARGE
}
