/*
 * Lookup contract behind Feature: one method per tag type, each returning that feature's value.
 */
package com.samsung.android.camera.feature;

import java.util.Map;

abstract class RuntimeFeature {

    abstract boolean get(BooleanTag tag);
    abstract int get(IntegerTag tag);
    abstract Map get(MapTag tag);
    abstract float get(FloatTag tag);
    abstract String get(StringTag tag);

}
