/*
 * Lists five crop polygon kinds: SIMPLE and four numbered IRREGULAR variants.
 */
package com.sec.android.app.camera.cropper.util;

public enum CropPolygonType {
    SIMPLE,
    IRREGULAR_1,
    IRREGULAR_2,
    IRREGULAR_3,
    IRREGULAR_4
}
