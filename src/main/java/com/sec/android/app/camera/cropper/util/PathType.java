/*
 * Enumerates four path kinds: absolute, content, file and internal cache.
 */
package com.sec.android.app.camera.cropper.util;

public enum PathType {
    ABSOLUTE,
    CONTENT,
    FILE,
    INTERNAL_CACHE
}
