/*
 * Supplies a rounded-rectangle outline that covers the view's full width and height, using the
 * radius given at construction.
 */
package app.camera2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final int shape;
    public final float radius;

    public RoundRectOutlineProvider(float radius, int shape) {
        this.shape = shape;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (shape) {
            case 0:
                // Width and height are read from the view on each call, so the outline follows the
                // view's size whenever it is recomputed.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                break;
            default:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }
}
