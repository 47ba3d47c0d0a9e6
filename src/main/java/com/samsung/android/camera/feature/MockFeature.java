/*
 * RuntimeFeature that answers every tag with a fixed result (false, zero or null), installed
 * through Feature.setMockFeature in place of the DeviceFeature.
 */
package com.samsung.android.camera.feature;

import java.util.Map;

public class MockFeature extends RuntimeFeature {

    MockFeature() {
    }

    @Override
    public boolean get(BooleanTag tag) {
        return false;
    }

    @Override
    public int get(IntegerTag tag) {
        return 0;
    }

    @Override
    public Map get(MapTag tag) {
        return null;
    }

    @Override
    float get(FloatTag tag) {
        return 0;
    }

    @Override
    String get(StringTag tag) {
        return null;
    }
}
