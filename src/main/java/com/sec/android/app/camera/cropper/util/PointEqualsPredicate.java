/*
 * Matches PointF values equal to the first point of the list given at construction.
 */
package com.sec.android.app.camera.cropper.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class PointEqualsPredicate implements Predicate {
    public final int mode;
    public final ArrayList points;

    public PointEqualsPredicate(ArrayList arrayList, int mode) {
        this.mode = mode;
        // The list is kept by reference, so test always reads its current first element, and an
        // empty list makes test throw.
        this.points = arrayList;
    }

    // Every mode compares against the first point of the list.
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((PointF) obj).equals(this.points.get(0));
    }
}
