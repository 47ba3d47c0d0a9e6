/*
 * Gives a view an outline: a rectangle covering its full current width and height, with corners
 * rounded by a fixed radius.
 */
package app.animation.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Helper class creating a rounded shape for the generic View passed in.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius;
    public final int shape;

    public RoundedOutlineProvider(float radius, int shape) {
        super();
        this.shape = shape;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (shape) {
            default:
                // The size is read on each call, so the outline follows the view's size whenever
                // it is recomputed.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                break;
        }
    }
}
