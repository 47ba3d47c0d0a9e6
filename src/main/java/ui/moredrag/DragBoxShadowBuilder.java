/*
 * Supplies an invisible drag shadow the size of the dragged view, with its touch point at the
 * view's centre, so a drag can run while the view itself is drawn elsewhere.
 */
package ui.moredrag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public final class DragBoxShadowBuilder extends View.DragShadowBuilder {
    public final ColorDrawable transparentShadow;

    public DragBoxShadowBuilder(View view) {
        super(view);
        this.transparentShadow = new ColorDrawable(0);
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onProvideShadowMetrics(Point point, Point point2) {
        int width = getView().getWidth();
        int height = getView().getHeight();
        this.transparentShadow.setBounds(0, 0, width, height);
        point.set(width, height);
        // Integer halving: a 101x51 view places the touch point at 50,25.
        point2.set(width / 2, height / 2);
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onDrawShadow(Canvas canvas) {
    }
}
