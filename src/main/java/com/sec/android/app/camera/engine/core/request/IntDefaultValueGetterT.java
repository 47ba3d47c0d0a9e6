/*
 * Implements IntFunction by forwarding each int argument to
 * TakeProcessingPictureRequest.newProcessingFileArray and returning its result unchanged.
 */
package com.sec.android.app.camera.engine.core.request;

import java.util.function.IntFunction;

public final class IntDefaultValueGetterT implements IntFunction {
    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        return TakeProcessingPictureRequest.newProcessingFileArray(i);
    }
}
