/*
 * Maps any object, cast to FilterParam, to the int its total() returns; any other argument type
 * throws ClassCastException.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import app.camera.filter.FilterParam;

import java.util.function.ToIntFunction;

public final class AccessibilityFocusConsumer implements ToIntFunction {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        return ((FilterParam) obj).total();
    }
}
