package com.samsung.android.camera.core2.callback;

/**
 * This interface is marker for maker specific callback.
 */
public interface MakerCallback {
}
