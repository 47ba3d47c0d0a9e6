/*
 * Wraps MotionPhotoManager.newArray as an IntFunction, so an array factory taking a length can be
 * passed as a value.
 */
package com.samsung.android.camera.core2.processor;

import java.util.function.IntFunction;

public final class MotionPhotoFunction implements IntFunction {
    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        return MotionPhotoManager.newArray(i);
    }
}
