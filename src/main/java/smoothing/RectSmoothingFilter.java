/*
 * Smooths a RectF edge by edge with four independent AdaptiveValueFilters, each seeded from the
 * initial rect with measurement noise 0.001.
 */
package smoothing;

import android.graphics.RectF;

public final class RectSmoothingFilter implements Filter<RectF> {
    public final AdaptiveValueFilter leftFilter;
    public final AdaptiveValueFilter topFilter;
    public final AdaptiveValueFilter rightFilter;
    public final AdaptiveValueFilter bottomFilter;

    /**
     * initial must be non-null; its four edges become the starting estimates.
     */
    public RectSmoothingFilter(RectF initial) {
        leftFilter = new AdaptiveValueFilter(0.001f, initial.left);
        topFilter = new AdaptiveValueFilter(0.001f, initial.top);
        rightFilter = new AdaptiveValueFilter(0.001f, initial.right);
        bottomFilter = new AdaptiveValueFilter(0.001f, initial.bottom);
    }

    @Override
    public RectF filter(RectF data) {
        return filterRect(data);
    }

    /**
     * Each edge moves toward its input separately, and the result is a new RectF, leaving the
     * argument unchanged.
     */
    public RectF filterRect(RectF rect) {
        float f = leftFilter.filter(rect.left);
        float filter = topFilter.filter(rect.top);
        return new RectF(f, filter, rightFilter.filter(rect.right), bottomFilter.filter(rect.bottom));
    }
}
