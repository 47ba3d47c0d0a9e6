/*
 * Builds a new ScanPositionStabilizer from the float array passed to apply on every call, and
 * throws ClassCastException if the argument is anything other than a float[].
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import com.sec.android.app.camera.util.stabilizer.ScanPositionStabilizer;

import java.util.function.Function;

public final class ScanPositionStabilizerFactory implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new ScanPositionStabilizer((float[]) obj);
    }
}
