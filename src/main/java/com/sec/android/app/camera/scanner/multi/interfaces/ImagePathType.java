/*
 * Tags how an image path is read: absolute, content, file or internal cache.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum ImagePathType {
    ABSOLUTE,
    CONTENT,
    FILE,
    INTERNAL_CACHE;

    ImagePathType() {
    }
}
