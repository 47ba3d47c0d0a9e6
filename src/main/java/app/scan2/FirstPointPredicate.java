/*
 * Tests whether a PointF equals, by PointF.equals, the first element of the list given at
 * construction; every mode value leads to that same comparison.
 */
package app.scan2;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class FirstPointPredicate implements Predicate {
    public final int mode;
    /**
     * Read on every test call, so the list must be non-empty by then.
     */
    public final ArrayList points;

    public FirstPointPredicate(ArrayList arrayList, int i) {
        this.mode = i;
        this.points = arrayList;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return ((PointF) obj).equals(this.points.get(0));
            case 1:
                return ((PointF) obj).equals(this.points.get(0));
            default:
                return ((PointF) obj).equals(this.points.get(0));
        }
    }
}
