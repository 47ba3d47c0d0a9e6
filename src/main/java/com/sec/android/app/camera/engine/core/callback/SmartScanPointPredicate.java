package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Point;

import java.util.function.Predicate;

/**
 * Keeps only Points that SmartScanEventCallback.isOriginPoint accepts (the origin, 0,0). Input that is not a Point
 * throws ClassCastException.
 */
public final class SmartScanPointPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return SmartScanEventCallback.isOriginPoint((Point) obj);
    }
}
