/*
 * Forwards the int argument to MotionPhotoDirector.newStringArray and returns whatever it builds.
 */
package com.samsung.android.motionphoto;

import java.util.function.IntFunction;

public final /* synthetic */ class DirectorIndexFunction implements IntFunction {
    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        return MotionPhotoDirector.newStringArray(i);
    }
}
