/*
 * Predicate over PointF values for stream matching, built from a rectangle's four edges as
 * RectangleShape.containsAnyPoint does.
 */
package g3;

import android.graphics.PointF;

import java.util.function.Predicate;

public final class EdgeTestPredicate implements Predicate {
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public EdgeTestPredicate(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    // True when the point, shifted by the left/top offset, lies outside the bounds.
    @Override
    public final boolean test(Object obj) {
        // The Predicate is raw, so a non-PointF argument fails here with ClassCastException; with
        // left 10 and right 110, x 50 tests as 60 and passes, x 101 tests as 111 and fails.
        PointF point = (PointF) obj;
        float x = point.x + this.left;
        float y = point.y + this.top;
        return this.left > x || x > this.right || this.top > y || y > this.bottom;
    }
}
