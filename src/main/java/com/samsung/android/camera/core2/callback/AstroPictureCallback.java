/*
 * Declares an empty callback interface that has no methods to implement.
 */
package com.samsung.android.camera.core2.callback;

public interface AstroPictureCallback {
}
