package camera.preset;

import android.view.View;

/**
 * Geometry of one recycler child, read at capture time. The width is the end width the chip grows
 * to; later layout changes are not reflected.
 */
public final class ViewSnapshot {
    public final View view;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    // False for MATCH_PARENT children, which keep their width.
    public final boolean scalable;
    // Translation target in recycler-local X (same frame as view.getLeft()).
    public final float translationTarget;
    // Already measured at its wrap width; not re-measured while animating.
    public final boolean skipMeasure;

    public ViewSnapshot(View view, boolean scalable, float translationTarget, boolean addReverseMeasure) {
        this.view = view;
        this.skipMeasure = addReverseMeasure;
        this.scalable = scalable;
        this.translationTarget = translationTarget;
        this.height = view.getHeight();
        this.left = view.getLeft();
        this.top = view.getTop();
        this.width = view.getWidth();
    }
}
