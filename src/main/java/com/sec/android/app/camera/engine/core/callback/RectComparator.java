/*
 * Orders Rect objects by RectConverter.compareRectArea; both arguments must be Rects, or compare
 * throws ClassCastException.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return RectConverter.compareRectArea((Rect) obj, (Rect) obj2);
    }
}
