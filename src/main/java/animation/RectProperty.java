/*
 * Exposes one edge of a RectF as an animatable float property, scaled by the factor of a shared
 * ListenerDispatcher. Reads multiply the edge by that factor and writes divide by it, so left 0.25
 * with factor 400 animates as 100 and writing 100 restores 0.25. Each write then notifies the
 * owner dispatcher with the changed rectangle.
 */
package animation;

import android.graphics.RectF;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class RectProperty extends FloatPropertyCompat {
    public final int edge;
    public final ListenerDispatcher owner;
    public final ListenerDispatcher scale;

    /**
     * Edge 1 is named top, 2 right and 3 bottom; any other value, including 0, is named
     * "rectLeft".
     */
    private static String propertyName(int edge) {
        if (edge == 1) {
            return "rectTop";
        }
        if (edge != 2) {
            return edge != 3 ? "rectLeft" : "rectBottom";
        }
        return "rectRight";
    }

    public RectProperty(ListenerDispatcher scale, ListenerDispatcher owner, int edge) {
        super(propertyName(edge));
        this.edge = edge;
        this.scale = scale;
        this.owner = owner;
    }

    @Override
    public final float getValue(Object rect) {
        // Edge 0 reads left, 1 top, 2 right, and every other value reads bottom.
        switch (edge) {
            case 0:
                return ((RectF) rect).left * this.scale.factor;
            case 1:
                return ((RectF) rect).top * this.scale.factor;
            case 2:
                return ((RectF) rect).right * this.scale.factor;
            default:
                return ((RectF) rect).bottom * this.scale.factor;
        }
    }

    @Override
    public final void setValue(Object rect, float value) {
        RectF rectf = (RectF) rect;
        // The factor is read on each call rather than cached, so a changed factor takes effect on
        // the next frame; a zero factor gives infinite or NaN coordinates under float division.
        switch (edge) {
            case 0:
                rectf.left = value / this.scale.factor;
                ListenerDispatcher.notifyUpdate(this.owner, rectf);
                return;
            case 1:
                rectf.top = value / this.scale.factor;
                ListenerDispatcher.notifyUpdate(this.owner, rectf);
                return;
            case 2:
                rectf.right = value / this.scale.factor;
                ListenerDispatcher.notifyUpdate(this.owner, rectf);
                return;
            default:
                rectf.bottom = value / this.scale.factor;
                ListenerDispatcher.notifyUpdate(this.owner, rectf);
                return;
        }
    }
}
