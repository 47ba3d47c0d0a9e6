/*
 * Serves as a Supplier whose get returns the result of one of five static factory methods, or a
 * fresh empty HashMap, depending on the classId set at construction.
 */
package com.samsung.android.camera.core2.maker;

import java.util.HashMap;
import java.util.function.Supplier;

/** Supplies a value from the source selected by classId. */
public final class MakerValueSupplier implements Supplier {
    public final int classId;

    public MakerValueSupplier(int i) {
        this.classId = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.classId) {
            case 0:
                return DualPanoramaPhotoMaker.createSuppliedValue();
            case 1:
                return PanoramaPhotoMaker.createSuppliedValue();
            case 2:
                return SlowMotionVideoMakerBase.createFirstSuppliedValue();
            case 3:
                return SlowMotionVideoMakerBase.createSecondSuppliedValue();
            case 4:
                return VideoMakerBase$3.createSuppliedValue();
            // Any classId above 4 or below 0 gets a new HashMap on each call, so two calls never
            // return the same map from this branch.
            default:
                return new HashMap<>();
        }
    }
}
