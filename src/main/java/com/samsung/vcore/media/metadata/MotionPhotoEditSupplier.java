/*
 * No-argument function that calls one of three static MotionPhotoEditImpl suppliers on the bound
 * instance, chosen by kind. Kinds 0 and 1 pick the first two, and any other value, for example 2
 * or -1, falls to supplyThird.
 */
package com.samsung.vcore.media.metadata;

import kotlin.jvm.functions.Function0;

public final class MotionPhotoEditSupplier implements Function0 {
    public final MotionPhotoEditImpl impl;
    /**
     * Set once in the constructor, so each instance always calls the same supplier.
     */
    public final int kind;

    public MotionPhotoEditSupplier(MotionPhotoEditImpl motionPhotoEditImpl, int kind) {
        this.kind = kind;
        this.impl = motionPhotoEditImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MotionPhotoEditImpl.supplyFirst(this.impl);
            case 1:
                return MotionPhotoEditImpl.supplySecond(this.impl);
            default:
                return MotionPhotoEditImpl.supplyThird(this.impl);
        }
    }
}
