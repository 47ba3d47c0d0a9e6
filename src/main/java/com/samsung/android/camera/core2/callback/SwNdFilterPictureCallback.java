package com.samsung.android.camera.core2.callback;

/**
 * A Callback interface for SW ND filter picture result.
 *
 */
public interface SwNdFilterPictureCallback {
}
