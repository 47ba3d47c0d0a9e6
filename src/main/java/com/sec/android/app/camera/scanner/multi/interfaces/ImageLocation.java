/*
 * Four constants naming where an image is stored; they carry no data.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum ImageLocation {
    ABSOLUTE,
    CONTENT,
    FILE,
    INTERNAL_CACHE
}
