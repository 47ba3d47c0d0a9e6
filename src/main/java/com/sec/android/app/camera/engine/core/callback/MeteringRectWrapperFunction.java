/*
 * Maps either a MeteringRectangle or a SecMeteringRect to a RectConverter.MeteringRectWrapper, so
 * both rectangle kinds can pass through one mapping step.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.container.SecMeteringRect;

import java.util.function.Function;

public final class MeteringRectWrapperFunction implements Function {
    // 0 wraps a MeteringRectangle, anything else a SecMeteringRect
    public final int selector;

    public MeteringRectWrapperFunction(int i) {
        this.selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return new RectConverter.MeteringRectWrapper<>((MeteringRectangle) obj);
            // Any nonzero selector casts the input to SecMeteringRect, so a MeteringRectangle
            // given here throws ClassCastException.
            default:
                return new RectConverter.MeteringRectWrapper<>((SecMeteringRect) obj);
        }
    }
}
