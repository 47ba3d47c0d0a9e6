/*
 * Lists the two crop shapes a scan supports, free-form and rectangle.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum CropMode {
    FREE_FORM,
    RECTANGLE
}
