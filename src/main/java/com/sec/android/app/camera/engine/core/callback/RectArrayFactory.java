/*
 * Allocates an array of the requested length through RectConverter, choosing the wrapper or crop
 * wrapper kind by selector.
 */
package com.sec.android.app.camera.engine.core.callback;

import java.util.function.IntFunction;

public final class RectArrayFactory implements IntFunction {
    // Chooses which array the factory creates
    public final int selector;

    public RectArrayFactory(int i) {
        this.selector = i;
    }

    @Override
    public final Object apply(int i) {
        switch (this.selector) {
            case 0:
                return RectConverter.createWrapperArray(i);
            // Any nonzero selector builds the crop wrapper array instead.
            default:
                return RectConverter.createCropWrapperArray(i);
        }
    }
}
