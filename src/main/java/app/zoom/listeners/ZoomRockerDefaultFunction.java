/*
 * Supplies a zoom rocker function that ignores its integer argument and returns Double.NaN for
 * every point.
 */
package app.zoom.listeners;

import java.util.EnumSet;
import java.util.function.IntToDoubleFunction;

public final class ZoomRockerDefaultFunction implements IntToDoubleFunction {
    @Override
    public final double applyAsDouble(int point) {
        EnumSet naturalBottom = ZoomRockerController.VIEW_EVENT_SET;
        return Double.NaN;
    }
}
