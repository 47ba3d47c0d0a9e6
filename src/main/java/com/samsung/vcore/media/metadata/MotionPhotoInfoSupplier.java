/*
 * No-argument function over a bound MotionPhotoInfoImpl that returns one of five supplied values
 * selected by kind. Kinds 0 to 3 map to supplyFirst through supplyFourth, and every other kind
 * maps to supplyFifth. The result is returned exactly as the supplier gives it.
 */
package com.samsung.vcore.media.metadata;

import kotlin.jvm.functions.Function0;

public final class MotionPhotoInfoSupplier implements Function0 {
    public final MotionPhotoInfoImpl impl;
    public final int kind;

    public MotionPhotoInfoSupplier(MotionPhotoInfoImpl motionPhotoInfoImpl, int kind) {
        this.kind = kind;
        this.impl = motionPhotoInfoImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MotionPhotoInfoImpl.supplyFirst(this.impl);
            case 1:
                return MotionPhotoInfoImpl.supplySecond(this.impl);
            case 2:
                return MotionPhotoInfoImpl.supplyThird(this.impl);
            case 3:
                return MotionPhotoInfoImpl.supplyFourth(this.impl);
            // Catches 4 and any out-of-range kind: kind 9 still calls supplyFifth instead of
            // failing.
            default:
                return MotionPhotoInfoImpl.supplyFifth(this.impl);
        }
    }
}
